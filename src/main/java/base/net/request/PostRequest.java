/*
 * Opens a POST connection and writes the URL-encoded params as the form body before returning, so
 * the body is already sent when perform reads the response code.
 */
package base.net.request;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Its params go in a form body.
 */
public class PostRequest extends HttpRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection open() throws Exception {
        HttpURLConnection connection = connect(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        // With no params the body is empty.
        out.write(encodedParams().getBytes("UTF-8"));
        out.close();
        return connection;
    }
}
