/*
 * Base of GET and POST requests. Params collect in insertion order, subclasses open and configure
 * the connection, and execute runs perform on a new thread and posts the outcome to the main
 * thread through ThreadUtils. perform returns an HttpResponse whose body is a parsed JSONObject
 * only for a 2xx status with valid JSON. Any other outcome, including network and parse errors,
 * carries a null body and is routed to onError.
 */
package base.net.request;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import base.net.response.HttpResponse;
import base.util.AssetUtils;
import core.util.ThreadUtils;

/**
 * One HTTP call: runs on a background thread, answers on the main thread.
 */
public abstract class HttpRequest {

    protected final String url;
    /**
     * LinkedHashMap keeps params in the order added; adding a key again replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    protected String encodedParams() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    protected abstract HttpURLConnection open() throws Exception;

    protected static HttpURLConnection connect(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 15 seconds; a timeout surfaces in perform as an exception, reported
        // with whatever code had been read by then.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    /**
     * onSuccess for a 2xx answer with a JSON body, onError otherwise.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(final HttpCallback callback) {
        // Each execute call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = perform();
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is chosen only by body: non-null means onSuccess, so a 2xx
                        // answer whose JSON failed to parse still goes to onError.
                        if (response.body != null) {
                            callback.onSuccess(HttpRequest.this, response);
                        } else {
                            callback.onError(HttpRequest.this, response);
                        }
                    }
                });
            }
        }).start();
    }

    private HttpResponse<JSONObject, HttpRequest> perform() {
        // Stays -1 unless getResponseCode returns. A failure before the server answers therefore
        // reports -1, while a parse failure of a 2xx body keeps the real status, e.g. 200.
        int code = -1;
        try {
            HttpURLConnection connection = open();
            code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            // A non-2xx status, e.g. 404, returns at once with a null body, and the body stream is
            // never read.
            if (code < 200 || code >= 300) {
                return new HttpResponse<>(code, message, null);
            }
            return new HttpResponse<>(code, message, new JSONObject(AssetUtils.read(connection.getInputStream())));
        } catch (Exception e) {
            return new HttpResponse<>(code, String.valueOf(e.getMessage()), null);
        }
    }
}
