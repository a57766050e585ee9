/*
 * Abstract FrameLayout base for cards. The three-argument constructor inflates the layout named by
 * getLayoutName into the card itself. After XML inflation, onFinishInflate runs initData and then
 * initView. The remaining hooks are empty for subclasses to override, and antiShake wraps click
 * listeners in AntiShakeClickListener.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import sdk.game.lib.core.base.common.utils.AntiShakeClickListener;
import sdk.game.lib.core.base.common.utils.ResUtils;

/**
 * 卡片视图
 */
public abstract class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }
    protected View.OnClickListener antiShake(View.OnClickListener listener) {
        return new AntiShakeClickListener(listener);
    }

    /**
     * Called from the constructor before subclass fields are initialized, so it must return a
     * value that does not depend on instance fields.
     */
    public abstract String getLayoutName();

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        int layoutId = ResUtils.getLayoutId(getLayoutName());
        // With attachToRoot true, the layout's views become children of this card.
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initData runs before initView, so views can be set up from data already loaded.
        initData();
        initView();
    }

    public void initData() {

    }

    /**
     * 初始化控件
     */
    public void initView() {

    }

    /**
     * 数据重加载
     */
    public void reloadData() {

    }

    public void onDestroy() {

    }

    public void onStart() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStop() {

    }
}
