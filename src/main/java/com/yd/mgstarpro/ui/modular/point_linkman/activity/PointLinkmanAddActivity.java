/*
 * Edits one contact record and hands it back to the calling screen as the activity result. The
 * record may be passed in with its list position, or the screen starts with a new empty record.
 * onCreate reads the extras, picks the edit or add title, installs the input filters and fills the
 * fields. On commit, the name, post and 11-character phone are checked, the record is updated, and
 * it is returned with RESULT_OK and the same position.
 */
package com.yd.mgstarpro.ui.modular.point_linkman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.point_linkman.beans.PointLinkman;
import com.yd.mgstarpro.util.InputFilterEmoji;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_point_linkman_add)
public class PointLinkmanAddActivity extends BaseActivity {
    @ViewInject(R.id.nameEt)
    private EditText nameEt;
    @ViewInject(R.id.postEt)
    private EditText postEt;
    @ViewInject(R.id.phoneEt)
    private EditText phoneEt;
    @ViewInject(R.id.memoEt)
    private EditText memoEt;

    private PointLinkman pl;
    /**
     * A value of -1 marks a new record; the caller appends on -1 and replaces the row at any other
     * index.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the screen stays in add mode with pl null and position -1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            pl = getIntent().getExtras().getParcelable("pl");
            position = getIntent().getExtras().getInt("position", -1);
        }
        if (pl != null) {
            setTitle("修改甲方联系人");
        } else {
            setTitle("添加甲方联系人");
            // An empty record lets setViewText and the commit handler use pl with no null checks.
            pl = new PointLinkman();
        }
        // Name and post are capped at 10 characters and the memo at 250, each with emoji
        // filtering; the phone field gets no filter here and is checked on commit.
        nameEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(10)});
        postEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(10)});
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        setViewText();
    }

    private void setViewText() {
        nameEt.setText(pl.getLinkmanName());
        postEt.setText(pl.getLinkmanPost());
        phoneEt.setText(pl.getLinkmanPhone());
        memoEt.setText(pl.getLinkmanMemo());
    }

    @Event(value = {R.id.commitTv})
    private void commitTvOnClick(View view) {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入联系人姓名");
            return;
        }
        String post = postEt.getText().toString().trim();
        if (TextUtils.isEmpty(post)) {
            toast("请输入联系人部门/职务");
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        // Only the trimmed length is checked, so a 10-character entry such as "1380013800" is
        // rejected.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            toast("请输入正确的联系人手机");
            return;
        }
        pl.setLinkmanName(name);
        pl.setLinkmanPost(post);
        pl.setLinkmanPhone(phone);
        // The memo is optional and is saved as typed, without trimming.
        pl.setLinkmanMemo(memoEt.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("pl", pl);
        // The position is echoed back unchanged so the caller can replace the same row it opened.
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        animFinish();
    }
}
