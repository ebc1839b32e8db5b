/*
 * Gives every xUtils request callback an empty body so subclasses override only what they need;
 * any event they don't handle, errors included, is simply ignored.
 */
package com.yd.mgstarpro.util;

import org.xutils.common.Callback;

public class SimpleCommonCallback<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

}
