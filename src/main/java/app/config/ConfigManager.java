/*
 * Fetches the SDK configuration for a package name over HTTP, parses the JSON reply into a
 * ConfigDataResponse and caches it in a static field. A successful reply with data also has its
 * three strings written to ConfigStore. It is then handed to a callback that registered through
 * getConfig before the reply arrived. getConfig answers at once from the cache when there is one,
 * so it depends on fetchConfig having been started.
 */
package app.config;

import android.text.TextUtils;

import app.common.ConfigStore;
import app.base.game.sdk.lib.common.utils.logger.SdkLog;
import base.net.HttpClient;
import base.net.request.HttpCallback;
import base.net.request.HttpRequest;
import base.net.response.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Set on every successful HTTP response, even when the parsed code is a failure, and left
     * untouched by network errors.
     */
    private static ConfigDataResponse configData;
    /**
     * Holds a single callback: a second getConfig before the reply replaces the first callback,
     * which is then never called.
     */
    private static ConfigCallback pendingCallback;

    public static void fetchConfig(String packageName) {
        String urlStr = "https://api.sdkhost.example/vapp/buyout/sdk_config";
        urlStr += "?pkg_name=" + packageName;
        HttpClient.get(urlStr).execute(new HttpCallback<JSONObject, HttpRequest>() {
            @Override
            public void onError(HttpRequest httpRequest, HttpResponse<JSONObject, HttpRequest> response) {
                SdkLog.log("配置请求失败 code = " + response.getCode() + " msg = " + response.getMessage());
            }

            @Override
            public void onSuccess(HttpRequest httpRequest, HttpResponse<JSONObject, HttpRequest> response) {
                configData = parseConfig(response.body);
                if (configData == null) {
                    SdkLog.log("配置请求失败：configDataResponse == null");
                    return;
                }
                if (configData.isSuccess()) {
                    if (configData.getData() != null) {
                        ConfigStore.getInstance().setWebUrl(configData.getData().getWebUrl());
                        ConfigStore.getInstance().setConfigInfo(configData.getData().getConfigInfo());
                        ConfigStore.getInstance().setDestinationUrl(configData.getData().getDestinationUrl());
                        // The waiting callback is called only for a successful reply with data,
                        // then cleared so it fires once.
                        if (pendingCallback != null) {
                            pendingCallback.onConfigLoaded(configData);
                            pendingCallback = null;
                        }
                        SdkLog.log("设置下发的config配置: " + configData.getData().getConfigInfo());
                    } else {
                        SdkLog.log("配置请求失败：无数据，服务端异常！" + configData.toString());
                    }
                } else {
                    SdkLog.log("配置请求失败：" + configData.toString());
                }
            }
        });
    }

    /**
     * A missing or wrongly typed field stops parsing at that point. Fields read before it are
     * kept, data stays null if the failure comes before setData, and a code that would count as
     * success becomes -1. A null body throws a NullPointerException rather than a JSONException.
     */
    private static ConfigDataResponse parseConfig(JSONObject json) {
        ConfigDataResponse config = new ConfigDataResponse();

        try {
            int code = json.getInt("code");
            String message = json.getString("message");

            config.setCode(code);
            config.setMessage(TextUtils.isEmpty(message) ? "" : message);

            ConfigDataResponse.DataBean data = new ConfigDataResponse.DataBean();
            JSONObject dataObj = json.getJSONObject("data");


            String webUrl = dataObj.getString("mmy_web_url");
            String configInfo = dataObj.getString("config_info");
            String destinationUrl = dataObj.getString("destination_url");


            webUrl = TextUtils.isEmpty(webUrl) ? "" : webUrl;
            configInfo = TextUtils.isEmpty(configInfo) ? "" : configInfo;
            destinationUrl = TextUtils.isEmpty(destinationUrl) ? "" : destinationUrl;

            data.setConfigInfo(configInfo);
            data.setWebUrl(webUrl);
            data.setDestinationUrl(destinationUrl);

            config.setData(data);

        } catch (JSONException e) {
            SdkLog.log("JSON解析异常！" + e.getMessage());
            if (config.isSuccess()) {
                config.setCode(-1);
            }
        }
        return config;
    }

    public static void getConfig(ConfigCallback callback) {
        if (callback == null) return;
        // Any cached response, including a failed one, is returned at once. Only a null cache,
        // meaning no HTTP reply has arrived yet, makes the callback wait.
        if (configData != null) {
            callback.onConfigLoaded(configData);
        } else {
            pendingCallback = callback;
        }
    }

    public interface ConfigCallback {
        void onConfigLoaded(ConfigDataResponse config);
    }
}
