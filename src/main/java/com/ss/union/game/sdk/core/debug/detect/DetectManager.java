package com.ss.union.game.sdk.core.debug.detect;

import base.net.HttpClient;
import base.net.request.PostRequest;
import base.net.request.HttpCallback;
import base.net.response.HttpResponse;
import app.config2.SdkHosts;
import com.ss.union.game.sdk.core.common.init.InitParams;
import app.debug.DebugConfig;

import org.json.JSONObject;

/**
 * Lazily created singleton that posts a detection request with the current init parameters and
 * reports the answer through a DetectCallback. A successful reply whose body holds a "data" object
 * is parsed into a DetectResult. Other replies, HTTP errors and exceptions while sending all go to
 * onFailure. When DebugConfig has detection disabled, detect returns at once and never calls the
 * callback.
 */
public class DetectManager {
    public static final String DETECT_PATH = SdkHosts.buildUrl("/game_sdk/light_game/detect");
    /**
     * The holder class defers building the instance until getInstance first touches it.
     */
    private static class InstanceHolder{
        static DetectManager INSTANCE = new DetectManager();
    }


    private DetectManager(){

    }


    public static DetectManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * 检测是否已开启
     *
     * @return true: 已开启，false: 未开启
     */
    private boolean isEnabled() {
        return DebugConfig.isDetectEnabled();
    }

    /**
     * 触发检测
     */
    public void detect(DetectCallback<DetectResult> callback) {
        if(!isEnabled()){
            return;
        }
        try {
            // ad_rit and detect_items are sent as an empty JSON object and an empty JSON array.
            PostRequest postRequest = (PostRequest) HttpClient.post(DETECT_PATH)
                    .addParam("init_param", InitParams.getInitParam())
                    .addParam("ad_rit", "{}")
                    .addParam("detect_items", "[]");

            postRequest.execute(new HttpCallback<JSONObject, PostRequest>() {
                @Override
                public void onSuccess(PostRequest request, HttpResponse<JSONObject, PostRequest> response) {
                    super.onSuccess(request, response);
                    if (null != callback) {
                        DetectResult data = new DetectResult();
                        // A response without a "data" object is the server's refusal: its code
                        // and message go to onFailure.
                        JSONObject json = response.body.optJSONObject("data");
                        if (json == null) {
                            callback.onFailure(response.body.optInt("code"), response.body.optString("message"));
                            return;
                        }
                        data.parse(json.toString());
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onError(PostRequest request, HttpResponse<JSONObject, PostRequest> response) {
                    super.onError(request, response);
                    if (null != callback) {
                        // HTTP-level errors pass the response's own code and message through
                        // unchanged.
                        callback.onFailure(response.getCode(), response.getMessage());
                    }
                }
            });
        } catch (Exception e){
            // -202 marks a failure thrown locally while building or sending the request, and
            // carries the exception's message.
            callback.onFailure(-202, e.getMessage());
        }


    }

}
