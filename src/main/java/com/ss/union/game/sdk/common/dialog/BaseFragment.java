/*
 * A DialogFragment base that subclasses fill in by naming a layout resource and implementing the
 * setup steps. ResUtils turns resource names into ids, both when the layout is inflated and in
 * findViewById. The class also carries one callback of type C, which callers set and subclasses
 * read.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.game.sdk.lib.common.mvp.BasePresenter;
import sdk.game.lib.core.base.common.utils.ResUtils;

/**
 * A dialog whose layout is named by the subclass; once it is inflated the subclass steps run in
 * order: initArgument (false closes it), initView, initData, initListener, loadData.
 */
public abstract class BaseFragment<C, P extends BasePresenter> extends DialogFragment {

    /**
     * Stays null until setCallback is called; nothing here checks it.
     */
    private C callback;

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public C getCallback() {
        return callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(ResUtils.getLayoutId(getLayoutName()), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null when no bundle was set, so each initArgument must accept null.
        if (!initArgument(getArguments())) {
            // Returning right after dismissing keeps the later steps from running on a fragment
            // whose arguments were rejected.
            back();
            return;
        }
        initView();
        initData();
        initListener();
        loadData();
    }

    protected void back() {
        // The state-loss variant lets back() run even after the host has saved its state, where
        // plain dismiss() would throw.
        dismissAllowingStateLoss();
    }

    protected <T extends View> T findViewById(String name) {
        // Uses getView(), so it works only once onCreateView has returned, that is from initView
        // onward. It gives null when the id is not in the inflated layout.
        return getView().findViewById(ResUtils.getId(name));
    }

    protected abstract String getLayoutName();

    protected abstract boolean initArgument(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();
}
