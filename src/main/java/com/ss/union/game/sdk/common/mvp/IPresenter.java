/*
 * Lifecycle hooks that bind a presenter to a view and release it.
 */
package com.ss.union.game.sdk.common.mvp;

public interface IPresenter<V extends BaseView> {
    void attach(V view);

    void detach();
}
