/*
 * Stand-in for the SDK's backend server, which is not rebuilt: an HTTPS server on 127.0.0.1:443
 * (the hosts file stubs/hosts points the backend's names here) that answers three endpoints from
 * each request and the app registry stubs/apps.json.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import base.util.AssetUtils;

public class StubServer {

    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.jks"));
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/client/tools/behavior/v/detectionRegular", new Endpoint() {
            @Override
            JSONObject answer(Map<String, String> params, JSONObject app) throws Exception {
                JSONObject json = new JSONObject();
                if (app == null) {
                    return json.put("code", 40401).put("message", "包名不存在于本平台");
                }
                return json.put("code", 0).put("data", app.optJSONObject("rules"));
            }
        });
        server.createContext("/vapp/buyout/sdk_config", new Endpoint() {
            @Override
            JSONObject answer(Map<String, String> params, JSONObject app) throws Exception {
                JSONObject json = new JSONObject();
                if (app == null) {
                    return json.put("code", 40401).put("message", "包名不存在于本平台");
                }
                return json.put("code", 0).put("message", "success").put("data", app.getJSONObject("config"));
            }
        });
        server.createContext("/game_sdk/light_game/detect", new Endpoint() {
            @Override
            JSONObject answer(Map<String, String> params, JSONObject ignored) throws Exception {
                JSONObject init = new JSONObject(params.get("init_param"));
                JSONObject app = registry().optJSONObject(init.optString("package_name"));
                JSONArray errors = new JSONArray();
                if (init.optString("app_id").isEmpty()) {
                    errors.put("归一化id无法解析");
                } else if (app == null) {
                    errors.put("包名不存在于本平台");
                } else if (!app.getString("app_id").equals(init.optString("app_id"))) {
                    errors.put("包名与app_id不匹配");
                }
                long now = System.currentTimeMillis() / 1000;
                JSONArray items = new JSONArray()
                        .put(new JSONObject().put("key", "ad").put("name", "广告")
                                .put("successful", "{}".equals(params.get("ad_rit")) ? 0 : 1))
                        .put(new JSONObject().put("key", "init").put("name", "初始化")
                                .put("successful", errors.length() == 0 ? 1 : 2).put("errors", errors));
                JSONObject data = new JSONObject().put("id", now).put("created_at", now)
                        .put("finished_at", now).put("detect_items", items);
                return new JSONObject().put("code", 0).put("data", data);
            }
        });
        server.start();
    }

    static JSONObject registry() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("stub.registry", "stubs/apps.json"))), "UTF-8"));
    }

    private abstract static class Endpoint implements HttpHandler {

        abstract JSONObject answer(Map<String, String> params, JSONObject app) throws Exception;

        @Override
        public void handle(HttpExchange exchange) {
            try {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(AssetUtils.read(exchange.getRequestBody())));
                String pkg = params.containsKey("lg_package") ? params.get("lg_package") : params.get("pkg_name");
                byte[] body = answer(params, registry().optJSONObject(String.valueOf(pkg))).toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } catch (Exception e) {
                try {
                    exchange.sendResponseHeaders(500, -1);
                } catch (Exception ignored) {
                }
            } finally {
                exchange.close();
            }
        }

        private static Map<String, String> parse(String text) throws Exception {
            Map<String, String> params = new HashMap<>();
            if (text == null || text.isEmpty()) {
                return params;
            }
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            return params;
        }
    }
}
