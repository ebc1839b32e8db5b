/*
 * Relays item selections from ChartViewOfJixiaoDefen to a shared Listener. The selected int passes
 * through unchanged, together with the source id set at construction.
 */
package com.yd.mgstarpro.generated.callback;
public final class OnItemSelectListener implements com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.OnItemSelectListener {
    final Listener mListener;
    final int mSourceId;
    public OnItemSelectListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }


    @Override
    public void onItemSelect(int callbackArg_0) {
        mListener._internalCallbackOnItemSelect(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnItemSelect(int sourceId , int callbackArg_0);
    }
}
