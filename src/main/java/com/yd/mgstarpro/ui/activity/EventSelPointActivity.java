/*
 * Lets the user pick one point from the full list passed in the intent by typing part of its name.
 * The list starts empty and is rebuilt on every text change by searchPoint, which copies matching
 * entries out of allPointAmounts into pointAmounts, the list the adapter shows. Tapping a row
 * returns that entry under "selItem" with RESULT_OK and closes the screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.OnItemSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_event_sel_point)
public class EventSelPointActivity extends BaseActivity {

    public static final int REQUEST_CODE_SEL=3203;

    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.searchPointEt)
    private EditText searchPointEt;
    @ViewInject(R.id.bzyzdtsTv)
    private TextView bzyzdtsTv;

    private ArrayList<PointAmount> pointAmounts;
    private LvAdapter lvAdapter;
    private EventTypeInfo eti;
    private ArrayList<PointAmount> selPas;
    private ArrayList<PointAmount> allPointAmounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择驻点");

        // The extras must include "EventTypeInfo" and "pointAmounts". getParcelable returns null
        // for a missing key, which then throws when eti or allPointAmounts is first used.
        eti=getIntent().getExtras().getParcelable("EventTypeInfo");
        selPas=getIntent().getExtras().getParcelableArrayList("selPas");
        allPointAmounts=getIntent().getExtras().getParcelableArrayList("pointAmounts");
        //驻点支援
        if("驻点支援-驻点支援".equals(eti.getFlowEventNameAll())){
            bzyzdtsTv.setVisibility(View.VISIBLE);
        }else{
            bzyzdtsTv.setVisibility(View.GONE);
        }

        pointAmounts=new ArrayList<>();
        lvAdapter=new LvAdapter(this,pointAmounts);
        lv.setAdapter(lvAdapter);

        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long longId) {
                Intent intent=new Intent();
                // position indexes the filtered pointAmounts, the same list the adapter displays,
                // so the returned entry is the row that was tapped.
                intent.putExtra("selItem", pointAmounts.get(position));
                setResult(RESULT_OK, intent);
                animFinish();
            }
        });

        //搜索驻点
        searchPointEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchPoint(s.toString());
            }
        });
    }

    private void searchPoint(String point) {
        // Clearing first means an empty query shows no rows at all rather than every point.
        pointAmounts.clear();
        if(TextUtils.isEmpty(point)){
            lvAdapter.notifyDataSetChanged();
            return;
        }
        for (PointAmount pointAmount : allPointAmounts) {
            // Matching is a case-sensitive substring test on the point name, so any part of the
            // name matches, not only its start.
            if(pointAmount.getPointName().contains(point)){
                pointAmounts.add(pointAmount);
            }
        }
        lvAdapter.notifyDataSetChanged();
    }

    @ResId(R.layout.listview_event_sel_point)
    private class LvAdapter extends BaseListViewAdapter<PointAmount>{


        public LvAdapter(Context context, List<PointAmount> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, PointAmount item, int position) {
            TextView pointNameTv=holder.getView(R.id.pointNameTv);
            pointNameTv.setText(item.getPointName());
        }
    }
}
