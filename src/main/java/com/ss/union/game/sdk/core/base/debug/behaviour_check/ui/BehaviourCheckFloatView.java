/*
 * Builds its whole UI in code: a toggle button on top, then a hidden panel with the log list, a
 * clear button, a details button and a hidden info list. On each attach it makes a fresh log
 * adapter and registers as a store listener, and it unregisters on detach. The store's callbacks
 * add, remove or clear log entries, and onShow opens the panel. Opening the panel, whether by
 * button or by the store, reports the list view.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.contract.BehaviourListener;
import app.behaviour.store.error.BehaviourItem;
import app.debug.behaviour.report.BehaviourReporter;
import app.debug.info.DetectionItem;
import app.debug.info.GameInfoCollector;
import app.debug.info.SdkInfoCollector;

/**
 * The behaviour check tool's button and its panel: the log, a clear button, and the game and SDK
 * info behind "打开详情". While attached it follows the store.
 */
public class BehaviourCheckFloatView extends LinearLayout implements BehaviourListener {

    private final LinearLayout panel;
    private final ExpandableListView logList;
    private final ExpandableListView paramsList;
    /**
     * Not final because every attach replaces it with a new adapter.
     */
    private LogListAdapter logAdapter;

    public BehaviourCheckFloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 300 dp is converted to pixels once and shared by both lists, so the two are the same
        // width.
        int width = dp(300);
        addView(button("检测", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: a visible panel is hidden, and any other state opens the
                // panel and reports it.
                if (panel.getVisibility() == VISIBLE) {
                    panel.setVisibility(GONE);
                } else {
                    openPanel();
                }
            }
        }));
        panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(0xEE202020);
        panel.setVisibility(GONE);
        logList = new ExpandableListView(context);
        panel.addView(logList, new LayoutParams(width, dp(240)));
        panel.addView(button("清空", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the store to clear. This view changes the list only through the
                // onCleared callback.
                BehaviourStoreProvider.getStore().clearErrors();
            }
        }));
        panel.addView(button("打开详情", new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo();
            }
        }));
        paramsList = new ExpandableListView(context);
        paramsList.setVisibility(GONE);
        panel.addView(paramsList, new LayoutParams(width, dp(240)));
        addView(panel);
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(int value) {
        // The cast truncates, so 300 at density 2.625 gives 787 pixels, not 788.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void openPanel() {
        panel.setVisibility(VISIBLE);
        BehaviourReporter.reportErrorList();
    }

    private void showInfo() {
        // The copy means that adding the SDK items does not change the game collector's list. Game
        // items come first.
        List<DetectionItem> items = new ArrayList<>(GameInfoCollector.getInstance().getItems());
        items.addAll(SdkInfoCollector.getInstance().getItems());
        // A new adapter on each press, so the list shows the collectors' items at that moment.
        paramsList.setAdapter(new SdkParamsListAdapter(items));
        paramsList.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Built before addListener, so a callback that arrives right after registering already
        // finds an adapter.
        logAdapter = new LogListAdapter();
        logList.setAdapter(logAdapter);
        BehaviourStoreProvider.getStore().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super keeps the store from calling into a detached view and from
        // holding on to it.
        BehaviourStoreProvider.getStore().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemAdded(BehaviourItem item) {
        logAdapter.addEntry(item);
    }

    @Override
    public void onItemRemoved(String id) {
        logAdapter.removeEntryById(id);
    }

    @Override
    public void onCleared() {
        logAdapter.clear();
    }

    @Override
    public void onShow() {
        openPanel();
    }
}
