/*
 * Dialog fragment shown when ad initialisation fails, offering exit and retry. Both buttons report
 * an adfail event with their click name, dismiss the fragment and notify the caller's Callback.
 * initListener relies on initView having already filled both view fields.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import com.ss.union.game.sdk.v.ad.report.AdEventReporter;

import app.base.game.sdk.lib.common.mvp.BasePresenter;

public class AdInitFailTipsFragment extends BaseFragment<AdInitFailTipsFragment.Callback, BasePresenter> {

    View exitView, retryView;

    public static AdInitFailTipsFragment newInstance(Callback callback) {
        AdInitFailTipsFragment fragment = new AdInitFailTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected void initListener() {
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("AdInitFailTipsFragment close");
                AdEventReporter.reportAdFail("close");
                // Exit dismisses before notifying, so onExit runs after the dialog is gone.
                back();
                if (getCallback() != null) {
                    getCallback().onExit();
                }
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("AdInitFailTipsFragment retry init ad");
                AdEventReporter.reportAdFail("retry");
                // Retry notifies before dismissing, the reverse of the exit order, so onRetry runs
                // while this fragment is still shown.
                if (getCallback() != null) {
                    getCallback().onRetry();
                }
                back();
            }
        });
    }

    @Override
    protected void initView() {
        // View ids are resolved by string name; they must match the layout returned by
        // getLayoutName, or the listeners will fail.
        exitView = findViewById("v_fragment_ad_init_fail_tips_exit");
        retryView = findViewById("v_fragment_ad_init_fail_tips_retry");
    }

    @Override
    protected String getLayoutName() {
        return "v_fragment_ad_init_fail_tips";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Set through newInstance; with a null callback both buttons still report and dismiss but
     * notify no one.
     */
    public interface Callback {
        void onRetry();

        void onExit();
    }
}
