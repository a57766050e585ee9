package com.ss.union.game.sdk.core.debug.detect;

/**
 * Receives the outcome of one detection request; the type parameter is the parsed result type.
 */
public interface DetectCallback<T> {

    /**
     * 检测完毕
     *
     * @param data 检测结果
     */
    void onSuccess(T data);

    /**
     * 检测错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailure(int code, String msg);
}
