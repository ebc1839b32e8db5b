/*
 * Wraps a Toast whose view is inflated from a caller-supplied layout, centered on screen and shown
 * for the short duration. The message is set once in the constructor, and each later show() call
 * displays that same view.
 */
package com.yd.mgstarpro.ui.modular.video_training.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.mgstarpro.R;

public class ToastUtil {
    private TextView mTextView;
    private Toast mToast;

    public ToastUtil(Context context, int layoutId, String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, null);
        // The inflated layout must contain a TextView with id toast_msg; otherwise this line fails
        // while the object is being built.
        mTextView = (TextView) view.findViewById(R.id.toast_msg);
        mTextView.setText(msg);
        if (mToast == null) {
            mToast = new Toast(context);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    public void show() {
        mToast.show();
    }
}
