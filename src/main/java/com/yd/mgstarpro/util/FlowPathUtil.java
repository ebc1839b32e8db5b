/*
 * Asks in two steps whether the invoices are complete. The first dialog offers two coloured
 * buttons. The chosen button dismisses it and opens AppUtil.showUserDialog with a bold
 * confirmation sentence that has the chosen words coloured. The second dialog is given the
 * caller's matching listener, completeOnClick or incompleteOnClick.
 */
package com.yd.mgstarpro.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;

//流程相关
public class FlowPathUtil {

    /**
     * 开票：验证发票是否齐全
     */
    public static void showInvoiceDialog(Context context, final OnSingleClickListener completeOnClick, final OnSingleClickListener incompleteOnClick) {
        //dialog
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        // requestFeature has to run before setContentView; Android throws if the content view is
        // already set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去掉Dialog标题
        dialog.setContentView(R.layout.dialog_user_layout);//加载页面布局

        // The shared layout's clearTv becomes the "complete" button and its okTv the "incomplete"
        // button.
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        //内容
        titleTv.setText("");
        contentTv.setTypeface(Typeface.DEFAULT_BOLD);
        contentTv.setText("请确定发票是否齐全");
        //发票齐全
        TextView qjTv = (TextView) dialog.findViewById(R.id.clearTv);
        qjTv.setTextColor(ContextCompat.getColor(context, R.color.text_green_2));
        qjTv.setText("发票齐全");
        qjTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                dialog.dismiss();
                SpannableStringBuilder builder = new SpannableStringBuilder("确定 发票齐全 吗");
                // In "确定 发票齐全 吗", index 2 is a space, so the span [3, 7) covers exactly the four
                // characters 发票齐全; the same range works for the "incomplete" text below.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_green_2)), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//所有字体加粗
                AppUtil.showUserDialog(context, "", builder, completeOnClick);
            }
        });
        //发票不全
        TextView bqTv = (TextView) dialog.findViewById(R.id.okTv);
        bqTv.setTextColor(ContextCompat.getColor(context, R.color.text_red_1));
        bqTv.setText("发票不全");
        bqTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                dialog.dismiss();
                SpannableStringBuilder builder = new SpannableStringBuilder("确定 发票不全 吗");
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_red_1)), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//所有字体加粗
                AppUtil.showUserDialog(context, "", builder, incompleteOnClick);
            }
        });
        // The dialog cannot be dismissed with back or an outside touch, so the user has to pick
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示
    }


}
