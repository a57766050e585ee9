/*
 * Dialog fragment asking whether to give up a reward or watch the next ad. Each button logs,
 * reports a giveupreward event with its click name ("giveup" or "nextad"), dismisses the fragment
 * and then calls the matching Callback method if one was set.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import com.ss.union.game.sdk.v.ad.report.AdEventReporter;

import app.base.game.sdk.lib.common.mvp.BasePresenter;

public class AdReplayTipsFragment extends BaseFragment<AdReplayTipsFragment.Callback, BasePresenter> {

    View giveUpView, nextAdView;

    public static AdReplayTipsFragment newInstance(Callback callback) {
        AdReplayTipsFragment fragment = new AdReplayTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected void initListener() {
        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("AdReplayTipsFragment close");
                AdEventReporter.reportGiveUpReward("giveup");
                // Both buttons dismiss first, so the callback runs after the dialog is gone,
                // unlike the retry path of the init-failure dialog.
                back();
                if (getCallback() != null) {
                    getCallback().onGiveUp();
                }
            }
        });

        nextAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("AdReplayTipsFragment retry init ad");
                AdEventReporter.reportGiveUpReward("nextad");
                back();
                if (getCallback() != null) {
                    getCallback().onNextAd();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // These names must match views in the layout named by getLayoutName, because initListener
        // dereferences both fields.
        giveUpView = findViewById("v_fragment_ad_replay_exit");
        nextAdView = findViewById("v_fragment_ad_replay_retry");
    }

    @Override
    protected String getLayoutName() {
        return "v_fragment_ad_replay_tips";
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
     * Passed in through newInstance; onNextAd and onGiveUp map to the two buttons.
     */
    public interface Callback {
        void onNextAd();

        void onGiveUp();
    }
}
