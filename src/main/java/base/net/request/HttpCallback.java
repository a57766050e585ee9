/*
 * Receives the finished request with its response; both methods do nothing by default, so a
 * subclass overrides only the case it needs.
 */
package base.net.request;

import base.net.response.HttpResponse;

public abstract class HttpCallback<T, R extends HttpRequest> {

    public void onSuccess(R request, HttpResponse<T, R> response) {
    }

    public void onError(R request, HttpResponse<T, R> response) {
    }
}
