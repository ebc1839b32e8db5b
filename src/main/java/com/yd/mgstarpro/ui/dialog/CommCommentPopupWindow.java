/*
 * Shows a full-width popup whose height fits its content, holding one text field for a comment.
 * The field starts with the given text and the cursor at its end. The keyboard opens once the
 * field is laid out, and the commit button passes the current text to onCommitClick. Every
 * dismissal hides the keyboard and passes the same text to onSaveContent, so the caller can keep a
 * draft.
 */
package com.yd.mgstarpro.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.OnSingleClickListener;

public class CommCommentPopupWindow extends PopupWindow {

    private EditText commentEt;
    private TextView commitCommentTv;

    private OnCommitClickListener onCommitClickListener;

    private InputMethodManager imm;

    public CommCommentPopupWindow(Context context, String content, OnCommitClickListener onCommitClickListener) {
        this.onCommitClickListener = onCommitClickListener;
        init(context, content);
    }

    private void init(final Context context, String content) {
        View view = View.inflate(context, R.layout.popupwindow_comm_comment_layout, null);
        commentEt = (EditText) view.findViewById(R.id.commentEt);
        commitCommentTv = (TextView) view.findViewById(R.id.commitCommentTv);
        commentEt.setText(content);
        commentEt.setSelection(commentEt.getText().length());
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Resize mode lets the window shrink when the keyboard opens, so the field stays visible
        // above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Outside touch and focus let a tap elsewhere close the popup through the overridden
        // dismiss below, and let the field take key input.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 点击确定按钮
        commitCommentTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                // Committing does not close the popup; the listener decides whether to dismiss it.
                onCommitClickListener.onCommitClick(commentEt.getText().toString());
            }
        });

        // 显示键盘
        commentEt.post(() -> {
            // Posting waits until the field is attached, so the keyboard request has a window to
            // target.
            imm.showSoftInput(commentEt, 0);
        });

        // 限制输入汉字、英文、数字及标点符号
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                // Surrogate halves and OTHER_SYMBOL characters are rejected. Returning an empty
                // string drops the whole inserted range, so a paste with one such character loses
                // all its text. Returning null keeps the input as typed. The toast requires the
                // context to be a BaseActivity.
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    ((BaseActivity) context).toast("只能输入汉字、英文、数字及标点符号");
                    return "";
                }
            }
            return null;
        };

        commentEt.setFilters(new InputFilter[]{filter});
    }

    // 消失的时候隐藏键盘
    @Override
    public void dismiss() {
        imm.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
        onCommitClickListener.onSaveContent(commentEt.getText().toString());
        super.dismiss();
    }

    public interface OnCommitClickListener {
        void onCommitClick(String content);

        void onSaveContent(String content);
    }

}
