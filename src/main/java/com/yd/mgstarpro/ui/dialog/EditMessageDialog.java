/*
 * Shows a cancelable dialog with a title, one text field, and cancel and confirm buttons. Views
 * are looked up in onCreate, so getEt returns null until the dialog has been created. Cancel
 * dismisses the dialog. Confirm only calls onSure, so the caller reads getEt and dismisses the
 * dialog itself.
 */
package com.yd.mgstarpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yd.mgstarpro.R;

public class EditMessageDialog extends Dialog {


    private TextView mTitleTv;
    private TextView mCancelTv;
    private TextView mSureTv;
    private EditText mEt;

    private String titleString;

    public EditText getEt() {
        return mEt;
    }

    private onClickListener mOnClickListener;

    /**
     * The listener must be set before confirm is tapped, because the click handler calls it
     * without a null check.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public EditMessageDialog(@NonNull Context context, String title) {
        super(context, R.style.UserDialog);
        this.titleString = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_edit_message);
        setCancelable(true);
        // Back presses and taps outside both close the dialog, the same as cancel.
        setCanceledOnTouchOutside(true);

        initView();
    }

    public void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mCancelTv = (TextView) findViewById(R.id.cancel);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        mSureTv = (TextView) findViewById(R.id.sure);
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onSure();
            }
        });

        // The title comes from the constructor, so it is fixed once the dialog is built.
        mTitleTv.setText(titleString);
        mEt = ((EditText) findViewById(R.id.et));
    }

    public interface onClickListener {
        void onSure();

    }
}
