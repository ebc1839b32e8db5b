/*
 * Adapts a SmartRefreshLayout init callback into a call on one shared Listener. It adds the source
 * id set at construction, so one listener can serve many bound views.
 */
package com.yd.mgstarpro.generated.callback;
public final class InitSrlListener implements com.yd.mgstarpro.ui.util.InitSrlListener {
    final Listener mListener;
    final int mSourceId;
    public InitSrlListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }


    @Override
    public void initSrl(com.scwang.smartrefresh.layout.SmartRefreshLayout callbackArg_0) {
        mListener._internalCallbackInitSrl(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackInitSrl(int sourceId , com.scwang.smartrefresh.layout.SmartRefreshLayout callbackArg_0);
    }
}
