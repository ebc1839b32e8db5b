/*
 * Relays SelDateLayout date changes to a shared Listener. It adds the source id given at
 * construction so the listener knows which binding expression fired.
 */
package com.yd.mgstarpro.generated.callback;
public final class OnDateChangerListener implements com.yd.mgstarpro.ui.view.SelDateLayout.OnDateChangerListener {
    final Listener mListener;
    final int mSourceId;
    public OnDateChangerListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }


    @Override
    public void onDateChanger(java.util.Date callbackArg_0) {
        mListener._internalCallbackOnDateChanger(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnDateChanger(int sourceId , java.util.Date callbackArg_0);
    }
}
