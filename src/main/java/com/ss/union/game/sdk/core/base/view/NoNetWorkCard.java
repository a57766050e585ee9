/*
 * Card shown when there is no network, inflated from "lg_common_no_network". initView finds the
 * retry button, and listenRetryClick attaches an anti-shake click listener to it. Every time the
 * card becomes VISIBLE, a network-error toast is shown, except the first time.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import sdk.game.lib.core.base.common.utils.ResUtils;
import sdk.game.lib.core.base.common.utils.ToastUtils;

/**
 * 无网络卡片
 */
@Keep
public class NoNetWorkCard extends CardView {
    private View mBtnRetry;
    private boolean showToast = true;

    public NoNetWorkCard(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public String getLayoutName() {
        return "lg_common_no_network";
    }

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void toastNetworkError() {
        ToastUtils.getInstance().show(
                ResUtils.getString("lg_common_toast_network_error"));
    }

    @Override
    public void initView() {
        super.initView();
        // Runs from onFinishInflate, so mBtnRetry is set only after that hook has run.
        mBtnRetry = findViewById(ResUtils.getId("lg_tv_retry"));
    }

    /**
     * Requires initView to have found the retry button; until then mBtnRetry is null.
     */
    public void listenRetryClick(OnClickListener listener) {
        mBtnRetry.setOnClickListener(antiShake(listener));
    }

    /**
     * Lets the first VISIBLE call pass without a toast; later VISIBLE calls each toast.
     */
    private boolean isFirstToast = true;

    @Override
    public void setVisibility(int visibility) {
        // The toast check runs only for VISIBLE. GONE and INVISIBLE change nothing here, including
        // isFirstToast.
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE){
            if(showToast){
                if (!isFirstToast) {
                    toastNetworkError();
                } else {
                    isFirstToast = false;
                }
            }
        }
    }
}
