/*
 * Groups three single-method callbacks: an init result, an ad result as code plus message, and log
 * lines.
 */
package app.ad.core.api;

public class AdCallbacks {

    public interface InitCallback {
        void onResult(int code, String msg);
    }

    public interface AdListener {
        void onAdResult(int code, String msg);
    }

    public interface AdLogListener {
        void onLog(String msg);
    }
}
