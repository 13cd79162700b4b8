/*
 * Stores the view given to attach until detach clears it; subclasses read it through getView.
 */
package com.ss.union.game.sdk.common.mvp;

public class BasePresenter<V extends BaseView> implements IPresenter<V> {
    private V view;

    @Override
    public void attach(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    // null once the page is gone
    protected V getView() {
        return view;
    }
}
