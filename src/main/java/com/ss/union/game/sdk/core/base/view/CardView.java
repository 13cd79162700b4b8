/*
 * Defines a base frame layout for cards: each subclass names a layout resource, the card inflates
 * it into itself and exposes empty hooks for setup, reloading and host lifecycle events. When the
 * card is inflated from XML, onFinishInflate runs initData and then initView.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.AntiShakeClickListener;
import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * 卡片视图，布局由子类按名称提供
 */
public abstract class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutName is called during the base constructor, before subclass field initializers
        // run, so overrides must return a value that does not depend on instance fields.
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutIdByName(getLayoutName()), this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Data setup runs before view lookup. onFinishInflate is called by layout inflation, so a
        // card constructed directly in code does not get these two calls on its own.
        initData();
        initView();
    }


    public void initView() {
    }

    public void initData() {
    }

    public void reloadData() {
    }

    public void onResume() {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onStart() {

    }

    public void onPause() {

    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Wraps the listener in AntiShakeClickListener so subclasses attach their clicks through one
     * helper.
     */
    protected View.OnClickListener antiShake(OnClickListener onClickListener) {
        return new AntiShakeClickListener(onClickListener);
    }

    /**
     * 子类必须实现并返回自己布局的文件名
     */
    public abstract String getLayoutName();

}
