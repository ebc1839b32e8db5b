/*
 * Shows a full-screen comment box with an input field and a commit button, and opens the soft
 * keyboard with it. Input is limited to 200 characters and passed through an emoji filter. The
 * button's selected state follows whether the text holds anything besides spaces and newlines. A
 * tap on the button goes to the listener set through setOnWriteCommentClickListener, and a tap on
 * the backdrop closes the dialog.
 */
package com.yd.mgstarpro.ui.modular.notice.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.InputFilterEmoji;

public class WriteCommentDialog extends DialogFragment {

    private EditText mEt;
    private TextView mTv;
    /**
     * Called on every commit tap without a null check, so it must be set before the dialog is
     * shown.
     */
    private OnWriteCommentDialogListener mOnWriteCommentDialogListener;

    /**
     * Both getters return null until onCreateView has run, because the views are only looked up
     * there.
     */
    public EditText getEt() {
        return mEt;
    }

    public TextView getTv() {
        return mTv;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // STATE_VISIBLE opens the keyboard with the dialog, and ADJUST_RESIZE shrinks the window
        // so the input stays above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   //   设置弹出软件盘
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped here, before DialogFragment sets the content view on
        // the dialog; requesting it later throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_write_comment, container, false);
        initView(v);
        initListener();
        return v;
    }

    private void initListener() {
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is forwarded even when the text is empty; checking getEt's content is up
                // to the listener.
                mOnWriteCommentDialogListener.onCommitButtonClick();
            }
        });

        // The emoji filter needs a BaseActivity, so the host activity must be one. The length
        // filter caps the text at 200 characters.
        mEt.setFilters(new InputFilter[]{new InputFilterEmoji((BaseActivity) getActivity()), new InputFilter.LengthFilter(200)});
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence mCharSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces and newlines are stripped before the test: "  \n" becomes empty and
                // deselects the button, while " a " becomes "a" and selects it.
                String listToString = mEt.getText().toString().replaceAll(" ", "").replaceAll("\n", "");
                if (!TextUtils.isEmpty(listToString) && listToString.length() > 0)
                    mTv.setSelected(true);
                else mTv.setSelected(false);
            }
        });
    }

    private void initView(View v) {
        mEt = (EditText) v.findViewById(R.id.et);
        mTv = (TextView) v.findViewById(R.id.tv);
        // A tap on the root view closes the dialog without calling the listener.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnWriteCommentClickListener(OnWriteCommentDialogListener mOnWriteCommentDialogListener) {
        this.mOnWriteCommentDialogListener = mOnWriteCommentDialogListener;
    }


    public interface OnWriteCommentDialogListener {
        void onCommitButtonClick();
    }
}
