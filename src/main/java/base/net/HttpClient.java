/*
 * Factory for requests: get sends params in the query string, post sends them in a form body, and
 * both run through HttpRequest.execute.
 */
package base.net;

import base.net.request.GetRequest;
import base.net.request.HttpRequest;
import base.net.request.PostRequest;

public class HttpClient {

    public static HttpRequest get(String url) {
        return new GetRequest(url);
    }

    public static HttpRequest post(String url) {
        return new PostRequest(url);
    }
}
