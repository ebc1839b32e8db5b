/*
 * Collects one litigation party and returns it through the activity result. onCreate reads the
 * optional party being edited and the party type, then sets the title and the name filters. It
 * installs the radio listener before checking a button so the field labels match the initial kind.
 * The commit handler validates both fields and returns a newly built EventLitigation.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.util.InputFilterEmoji;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Form for one litigation party of the event form: a plaintiff (extra "type" "1") or a defendant
 * ("2"), either a person (LitigationObject "1": name and ID card number) or a company ("2": name
 * and tax number). A new party comes back in the list "els"; an edited one (extra "editEl") comes
 * back as "editEl" with its "position".
 */
@ContentView(R.layout.activity_litigation_object)
public class AddLitigationObjectActivity extends BaseActivity {

    @ViewInject(R.id.objRg)
    private RadioGroup objRg;
    @ViewInject(R.id.nameTitleTv)
    private TextView nameTitleTv;
    @ViewInject(R.id.nameEt)
    private EditText nameEt;
    @ViewInject(R.id.numberTitleTv)
    private TextView numberTitleTv;
    @ViewInject(R.id.numberEt)
    private EditText numberEt;

    private String type;
    private EventLitigation editEl;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editEl = getIntent().getParcelableExtra("editEl");
        position = getIntent().getIntExtra("position", 0);
        // When editing, the party's own type wins and the "type" extra is ignored.
        type = editEl != null ? editEl.getType() : getIntent().getStringExtra("type");
        // Any type other than "1", including null, is labelled as a defendant.
        String party = "1".equals(type) ? "原告" : "被告";
        if (editEl != null) {
            // Titles are 1-based: editing position 0 shows party number 1, and adding with
            // addIndex 2 shows 3.
            setTitle("编辑" + party + (position + 1));
        } else {
            setTitle("添加" + party + (getIntent().getIntExtra("addIndex", 0) + 1));
        }
        nameEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(50)});
        // This must be set before the check below, because that call fires it and sets the labels
        // for the first kind shown.
        objRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean person = checkedId == R.id.personRb;
                nameTitleTv.setText(person ? "姓名：" : "公司名：");
                numberTitleTv.setText(person ? "身份证号：" : "税号：");
            }
        });
        // Only "2" selects company; null or any other value falls back to person.
        if (editEl != null && "2".equals(editEl.getLitigationObject())) {
            objRg.check(R.id.companyRb);
        } else {
            objRg.check(R.id.personRb);
        }
        if (editEl != null) {
            nameEt.setText(editEl.getName());
            numberEt.setText(editEl.getNumber());
        }
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        // The kind comes from the radio group, so switching it while editing changes the returned
        // party.
        boolean person = objRg.getCheckedRadioButtonId() == R.id.personRb;
        String name = nameEt.getText().toString().trim();
        String number = numberEt.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input is rejected. The number gets no
        // format check beyond being non-empty.
        if (TextUtils.isEmpty(name)) {
            toast(person ? "请输入姓名！" : "请输入公司名！");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            toast(person ? "请输入身份证号！" : "请输入税号！");
            return;
        }
        // Built fresh even when editing, so only type, kind, name and number come back; other
        // fields of editEl are not copied.
        EventLitigation el = new EventLitigation();
        el.setType(type);
        el.setLitigationObject(person ? "1" : "2");
        el.setName(name);
        el.setNumber(number);
        Intent it = new Intent();
        if (editEl != null) {
            it.putExtra("editEl", el);
            it.putExtra("position", position);
        } else {
            // A new party is returned as a one-element list under "els".
            ArrayList<EventLitigation> els = new ArrayList<>();
            els.add(el);
            it.putParcelableArrayListExtra("els", els);
        }
        setResult(RESULT_OK, it);
        animFinish();
    }
}
