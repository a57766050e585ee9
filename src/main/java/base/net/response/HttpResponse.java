/*
 * Immutable result of one request: the HTTP status, a message, and the parsed body, which is null
 * whenever the request did not succeed.
 */
package base.net.response;

import base.net.request.HttpRequest;

public class HttpResponse<T, R extends HttpRequest> {

    public final T body;
    private final int code;
    private final String message;

    public HttpResponse(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /**
     * The HTTP status, -1 when the server did not answer.
     */
    public int getCode() {
        return code;
    }

    /**
     * The server's reason phrase, or the exception's message text when the request failed.
     */
    public String getMessage() {
        return message;
    }
}
