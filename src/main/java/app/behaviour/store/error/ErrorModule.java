/*
 * Error modules whose Chinese labels key rule lookups and error caches.
 */
package app.behaviour.store.error;

public enum ErrorModule {

    INIT("初始化"),
    AD("广告"),
    NO_ACCOUNT_PAY("无账号支付");

    public String label;

    ErrorModule(String l) {
        label = l;
    }

}
