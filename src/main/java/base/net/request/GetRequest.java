package base.net.request;

import java.net.HttpURLConnection;

/**
 * Its params go in the query string.
 */
public class GetRequest extends HttpRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection open() throws Exception {
        String query = encodedParams();
        if (query.isEmpty()) {
            return connect(url);
        }
        // A URL that already has a query gets '&': a?x=1 plus y=2 becomes a?x=1&y=2.
        return connect(url + (url.contains("?") ? "&" : "?") + query);
    }
}
