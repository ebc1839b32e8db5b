/*
 * Shows a list of captains, either on duty or on leave, passed in by the caller, under a headline
 * that states their count. onCreate reads everything from the launching Intent's extras and then
 * builds the headline and attaches the adapter. setTopTitleText reads the unCaptainNum field, so
 * that field must be set before it runs. Each row can open PersonInfoActivity for its point user.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.LeaveCaptainInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_captain_list)
public class CaptainListActivity extends BaseActivity {

    /**
     * Key for an int extra: only CAPTAIN_STAUS_2 selects the leave wording, and any other value
     * (including 0 when the extra is absent) gets the on-duty wording.
     */
    public static final String CAPTAIN_STAUS = "CAPTAIN_STAUS";//传入类型
    public static final int CAPTAIN_STAUS_1 = 1;//在岗
    public static final int CAPTAIN_STAUS_2 = 2;//请假

    @ViewInject(R.id.topTitleTv)
    private TextView topTitleTv;
    @ViewInject(R.id.lv)
    private ListView lv;

    private ArrayList<LeaveCaptainInfo> leaveCaptainInfos;
    private int captainNum = 0;
    private int unCaptainNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() must be non-null, and the "leaveCaptainInfos" list must be present, because
        // its size() is the default for captainNum.
        int captainStatus = getIntent().getExtras().getInt(CAPTAIN_STAUS);
        leaveCaptainInfos = getIntent().getExtras().getParcelableArrayList("leaveCaptainInfos");
        // With no "captainNum" extra and a list of 5 items, the headline shows 5.
        captainNum = getIntent().getExtras().getInt("captainNum", leaveCaptainInfos.size());
        // -1 means no unassigned-point count was passed, which selects the short headline without
        // the second sentence.
        unCaptainNum = getIntent().getExtras().getInt("unCaptainNum", -1);

        if (captainStatus == CAPTAIN_STAUS_2) {
            setTitle("请假队长");
            setTopTitleText(String.valueOf(captainNum), "请假");
        } else {
            setTitle("在岗队长");
            setTopTitleText(String.valueOf(captainNum), "在岗");
        }
        lv.setAdapter(new LvAdapter(leaveCaptainInfos));
    }

    private void setTopTitleText(String text, String text2) {
        SpannableStringBuilder sp;
        // Offset 3 is the length of "共有 " (two characters plus a space). With text "12", red and
        // 1.2x size cover indices 3 to 5, exactly the digits.
        if (unCaptainNum < 0) {
            sp = new SpannableStringBuilder("共有 " + text + " 名队长" + text2);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 3, text.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(1.2F), 3, text.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // t1 ends with "共有 ", so the second number starts at t1.length(). With unCaptainNum 4,
            // it is styled from t1.length() to t1.length()+1.
            String t1 = "共有 " + text + " 名队长" + text2 + "，共有 ";
            String t2 = unCaptainNum + " 个驻点未分配队长。";
            sp = new SpannableStringBuilder(t1);
            sp.append(t2);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 3, text.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(1.2F), 3, text.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), t1.length(), t1.length() + String.valueOf(unCaptainNum).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(1.2F), t1.length(), t1.length() + String.valueOf(unCaptainNum).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        topTitleTv.setText(sp);
    }

    /**
     * Row adapter whose item layout comes from the ResId annotation.
     */
    @ResId(R.layout.listview_captain_list)
    private class LvAdapter extends BaseListViewAdapter<LeaveCaptainInfo> {

        public LvAdapter(List<LeaveCaptainInfo> list) {
            super(CaptainListActivity.this, list);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, final LeaveCaptainInfo item, int position) {
            LinearLayout rootView = baseViewHolder.getView(R.id.rootView);
            TextView tv1 = baseViewHolder.getView(R.id.tv1);
            TextView tv2 = baseViewHolder.getView(R.id.tv2);
            TextView tv3 = baseViewHolder.getView(R.id.tv3);
            TextView tv4 = baseViewHolder.getView(R.id.tv4);
            // Row numbers are 1-based and taken from the holder's mPosition, not the position
            // parameter.
            tv1.setText(String.valueOf(baseViewHolder.mPosition + 1));
            tv2.setText(item.getPointName());
            tv3.setText(item.getTrueUser());
            // Rows alternate backgrounds: even indexes are gray and odd ones white.
            if (baseViewHolder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_gray_7);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
            // INVISIBLE rather than GONE keeps tv4's space, so the columns stay aligned when a row
            // has no point user.
            if (TextUtils.isEmpty(item.getPointUser())) {
                tv4.setVisibility(View.INVISIBLE);
            } else {
                tv4.setVisibility(View.VISIBLE);
                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CaptainListActivity.this, PersonInfoActivity.class);
                        // The point user is passed as the "userNo" extra that PersonInfoActivity
                        // reads.
                        intent.putExtra("userNo", item.getPointUser());
                        animStartActivity(intent);
                    }
                });
            }
        }
    }
}
