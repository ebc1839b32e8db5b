/*
 * Static helper that asks the given FlutterView to deliver the event stream of the given motion
 * event without buffering.
 */
package io.flutter.util;

import android.view.MotionEvent;

import io.flutter.view.FlutterView;

public final class PathUtils$$ExternalSyntheticApiModelOutline0 {
    public static void requestUnbufferedDispatch(FlutterView flutterView, MotionEvent motionEvent) {
        flutterView.requestUnbufferedDispatch(motionEvent);
    }
}
