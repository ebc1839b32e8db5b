/*
 * Shows a cancelable dialog with a message and two actions. Cancel only dismisses it, while sure
 * calls the listener set through setOnClickListener.
 */
package com.yd.mgstarpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yd.mgstarpro.R;

public class YesAndNoNewStyleDialog extends Dialog {

    public YesAndNoNewStyleDialog(Context context, String messageString) {
        super(context, R.style.UserDialog);
        this.messageString = messageString;
    }

    private String messageString;
    private TextView mCancelTv, mMessageTv, mSureTv;
    private onClickListener mOnClickListener;

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onSure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yes_and_no_new_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    public void initView() {
        mMessageTv = findViewById(R.id.message);
        mCancelTv = findViewById(R.id.cancel);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSureTv = findViewById(R.id.sure);
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after onSure, so the listener decides whether to dismiss
                // it. A listener must be registered before this view is tapped.
                mOnClickListener.onSure();
            }
        });
        mMessageTv.setText(messageString);
    }
}
