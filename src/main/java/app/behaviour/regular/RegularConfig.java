/*
 * Holds detection rules from two sources and answers lookups against them. One source is a JSON
 * asset bundled with the app; the other is a copy fetched from a remote endpoint and kept in
 * shared preferences. refresh() loads both into static fields, then starts at most one network
 * fetch per calendar day. A successful response rewrites the stored copy and reloads it, so later
 * lookups see the remote rules. Until refresh() has run, both fields are null and every lookup
 * returns null.
 */
package app.behaviour.regular;

import android.text.TextUtils;

import base.net.HttpClient;
import base.net.request.HttpRequest;
import base.net.request.GetRequest;
import base.net.request.HttpCallback;
import base.net.response.HttpResponse;
import core.util.AppInfoUtils;
import base.util.AssetUtils;
import core.util.ContextHolder;
import base.util.SpUtils;
import base.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测规则配置：本地+远程
 */
public class RegularConfig {
    private static final String PREFS_NAME = "SP_NAME_BEHAVIOUR_CHECK";
    private static final String PREFS_KEY_REGULAR = "SP_KEY_BEHAVIOUR_CHECK_REGULAR";
    private static final String PREFS_KEY_LAST_FETCH = "SP_KEY_LAST_FETCH_TIME";

    private static JSONObject bundledRegular;
    private static JSONObject cachedRegular;

    // 规则查询逻辑
    public static JSONObject findRegular(String type, String module, String code) {
        // Walks type, then module, then code as nested objects. The remote copy wins whenever it
        // holds the full path; otherwise the bundled asset is tried, and null means neither has
        // it. A partial match in the remote copy does not block the bundled lookup.
        JSONObject r = null;
        // 优先从远程配置里取
        if (cachedRegular != null) {
            JSONObject t = cachedRegular.optJSONObject(type);
            if (t != null) {
                JSONObject m = t.optJSONObject(module);
                if (m != null) {
                    r = m.optJSONObject(code);
                    if (r != null) return r;
                }
            }
        }

        // 从本地配置里取
        if (bundledRegular != null) {
            JSONObject t = bundledRegular.optJSONObject(type);
            if (t != null) {
                JSONObject m = t.optJSONObject(module);
                if (m != null) {
                    r = m.optJSONObject(code);
                    if (r != null) return r;
                }
            }
        }
        return null;
    }

    /**
     * Reads both sources synchronously before fetching, so lookups made right after this call
     * already use the last stored remote copy.
     */
    public static void refresh() {
        bundledRegular = readBundled();
        cachedRegular = readCached();
        fetchRegular();
    }


    private static final String REGULAR_URL = "https://api.sdk.example/client/tools/behavior/v/detectionRegular";
    // 拉取远程规则并写入缓存
    private static void fetchRegular() {
        long lastFetchTime = SpUtils.getInstance(PREFS_NAME).getLong(PREFS_KEY_LAST_FETCH);
        long now = System.currentTimeMillis();
        // The fetch time is stored before the request is sent, so a request that later fails still
        // counts as this day's fetch and is not retried until the date changes.
        if (TimeUtils.isSameDay(lastFetchTime, now)) {
            return;
        }
        SpUtils.getInstance(PREFS_NAME).putLong(PREFS_KEY_LAST_FETCH, now);

        HttpClient.get(REGULAR_URL)
                .addParam("lg_package", AppInfoUtils.getPackageName())
                .execute(new HttpCallback() {
            // 转发到带具体类型的处理方法
            @Override
            public void onSuccess(HttpRequest c, HttpResponse r) {
                handleSuccess((GetRequest) c, r);
            }

            // Only the body's "data" object is stored; a response without it leaves both the
            // stored rules and the in-memory copy unchanged.
            public void handleSuccess(GetRequest c, HttpResponse<JSONObject, GetRequest> r) {
                super.onSuccess(c, r);
                JSONObject data = r.body.optJSONObject("data");
                if (data != null) {
                    writeCached(data.toString());
                }
            }
        });
    }

    // 读取缓存的规则
    private static JSONObject readCached() {
        String v = SpUtils.getInstance(PREFS_NAME).getString(PREFS_KEY_REGULAR);
        if (TextUtils.isEmpty(v)) return null;
        try {
            return new JSONObject(v);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any failure while storing is ignored; re-reading afterwards makes the in-memory copy match
     * whatever the preferences actually hold.
     */
    private static void writeCached(String c) {
        try {
            SpUtils.getInstance(PREFS_NAME).putString(PREFS_KEY_REGULAR, c);
        } catch (Throwable t) {
        }
        cachedRegular = readCached();
    }

    private static JSONObject readBundled() {
        try {
            String content = AssetUtils.readAsset(
                ContextHolder.getContext(),
                "VBDError.json"
            );
            return new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
