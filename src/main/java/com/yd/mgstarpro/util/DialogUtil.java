/*
 * Shows a short toast built from a custom layout, with the message set into its msgTv and the
 * toast placed in the centre of the screen.
 */
package com.yd.mgstarpro.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.mgstarpro.R;

public class DialogUtil {

    /**
     * 显示大Toast提示
     */
    public static void showBigToast(Context context, String msg) {
        Toast toast = new Toast(context);
        View toastView = View.inflate(context, R.layout.toast_big_layout, null);
        TextView msgTv = toastView.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
