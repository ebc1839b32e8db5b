/*
 * Collects one trip destination: a province and city from SelCityDialog2, a positive number of
 * stay days and a remark, which is required unless IS_REMARK is false. The result goes back to the
 * caller as an EvectionDestination under "ADD". When the screen is opened with an
 * "EvectionDestination" extra, the fields are prefilled from it, and a non-negative "position"
 * extra is sent back so the caller can replace that entry.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EvectionDestination;
import com.yd.mgstarpro.beans.Region;
import com.yd.mgstarpro.ui.dialog.SelCityDialog2;
import com.yd.mgstarpro.util.InputFilterEmoji;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_evection_destination_add)
public class EvectionDestinationAddActivity extends BaseActivity implements SelCityDialog2.OnSelectRegionListener {

    @ViewInject(R.id.destinationTv)
    private TextView destinationTv;
    @ViewInject(R.id.daysEt)
    private EditText daysEt;
    @ViewInject(R.id.remarkEt)
    private EditText remarkEt;
    @ViewInject(R.id.remarkLl)
    private LinearLayout remarkLl;

    /**
     * 是否显示行程说明
     */
    private boolean isRemark = true;
    /**
     * Index of the entry being edited; it is -1 when the extra is absent, and only a non-negative
     * value is returned.
     */
    private int position;
    public static final int REQUEST_CODE_EVECTION_DESTINATION_ADD = 996;
    public static final int REQUEST_CODE_EVECTION_DESTINATION_EDIT = 997;

    public static final String KEY_CODE_IS_REMARK = "IS_REMARK";
    public static final String KEY_CODE_EVECTION_DESTINATION_ADD = "ADD";
    private EvectionDestination editEd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The remark is required by default; passing false hides it and makes it optional.
            isRemark = getIntent().getExtras().getBoolean(EvectionDestinationAddActivity.KEY_CODE_IS_REMARK, true);
            this.position = getIntent().getExtras().getInt("position", -1);
            this.editEd = getIntent().getExtras().getParcelable("EvectionDestination");

        }
        setTitle("添加目的地");

        // Blocks emoji through InputFilterEmoji and caps the remark at 250 characters.
        remarkEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});

        if (!isRemark) {
            // INVISIBLE keeps the row's space in the layout; any prefilled remark text is still
            // returned on commit.
            remarkLl.setVisibility(View.INVISIBLE);
        }

        // Prefill expects the passed destination to carry non-null province and city regions,
        // since both are read directly.
        if (editEd != null){
            province = editEd.getProvince();
            city = editEd.getCity();
            destinationTv.setText(province.getRegionName());
            destinationTv.append("-");
            destinationTv.append(city.getRegionName());
            daysEt.setText(String.valueOf(editEd.getDays()));
            daysEt.setSelection(daysEt.getText().toString().length());
            remarkEt.setText(editEd.getMemo());
        }
    }

    @Event(value = {R.id.destinationTv})
    private void destinationTvOnClick(View v){
        new SelCityDialog2(this, this).show();
    }

    @Event(value = {R.id.commitTv})
    private void commitTvOnClick(View v){
        // Either a selection in the dialog or the prefill must have set both regions.
        if (province == null || city == null) {
            toast("请选择目的地！");
            return;
        }
        int days = 0;
        try {
            // Non-numeric or empty text throws and is rejected, and the check below also rejects
            // zero and negative counts.
            days = Integer.valueOf(daysEt.getText().toString());
        } catch (Exception e) {
            toast("请输入正确的预计停留天数！");
            return;
        }
        if (days <= 0) {
            toast("请输入正确的预计停留天数！");
            return;
        }

        String remark = remarkEt.getText().toString().trim();
        if (isRemark && TextUtils.isEmpty(remark)) {
            toast("请输入行程说明！");
            return;
        }
        Intent it = new Intent();
        it.putExtra(EvectionDestinationAddActivity.KEY_CODE_EVECTION_DESTINATION_ADD, new EvectionDestination(province, city, days, remark));
        if (position >= 0) {
            it.putExtra("position", position);
        }
        setResult(RESULT_OK, it);
        animFinish();
    }

    /**
     * Both stay null until onSelect or the prefill sets them.
     */
    private Region province, city;
    @Override
    public void onSelect(Region province, Region city) {
        this.province = province;
        this.city = city;
        destinationTv.setText(province.getRegionName());
        destinationTv.append("-");
        destinationTv.append(city.getRegionName());
    }
}
