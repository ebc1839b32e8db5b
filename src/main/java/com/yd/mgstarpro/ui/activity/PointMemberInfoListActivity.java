/*
 * Lists the members of one visit point, taken from the VisitPoint in the extras, under a header
 * that names the point and counts the members. No request is made; the rows come straight from the
 * point's user list. Tapping a row's detail view opens PersonInfoActivity for that member's user
 * number.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.VisitPoint;
import com.yd.mgstarpro.beans.VisitPointUserInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 队员信息界面
 */
@ContentView(R.layout.activity_point_member_info_list)
public class PointMemberInfoListActivity extends BaseActivity {
    @ViewInject(R.id.topTitleTv)
    private TextView topTitleTv;
    @ViewInject(R.id.lv)
    private ListView lv;

    private String typeStr;
    private VisitPoint visitPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // typeStr is used in both the title and the header, for example title T followed by the
        // member suffix.
        typeStr = getIntent().getExtras().getString("typeStr");
        visitPoint = getIntent().getExtras().getParcelable("visitPoint");
        setTitle(typeStr + "队员");
        // The member count is the size of the parcelled user list, passed as a string so it can be
        // styled.
        setTopTitleText(visitPoint.getPointName(), String.valueOf(visitPoint.getUserInfos().size()), typeStr);

        lv.setAdapter(new LvAdapter(visitPoint.getUserInfos()));

    }

    /**
     * Builds the header as str1, " 共 ", the count, " 名", str3, "队员". With name X, count "5" and
     * type T it reads "X 共 5 名T队员". Only the count is red and 1.2 times larger, because both spans
     * cover 0 to str2.length().
     */
    private void setTopTitleText(String str1, String str2, String str3) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str2);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 0, str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.2f), 0, str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        topTitleTv.setText(str1);
        topTitleTv.append(" 共 ");
        topTitleTv.append(ssb);
        topTitleTv.append(" 名");
        topTitleTv.append(str3);
        topTitleTv.append("队员");
    }

    @ResId(R.layout.listview_point_member_info_list)
    private class LvAdapter extends BaseListViewAdapter<VisitPointUserInfo> {

        public LvAdapter(List<VisitPointUserInfo> dataList) {
            super(PointMemberInfoListActivity.this, dataList);
        }

        @Override
        public void convert(BaseViewHolder holder,  final VisitPointUserInfo visitPointUserInfo, int position) {

            LinearLayout rootView = (LinearLayout) holder.getView(R.id.rootView);
            TextView indexTv = (TextView) holder.getView(R.id.tv1);
            TextView nameTv = (TextView) holder.getView(R.id.tv2);
            TextView detailTv = (TextView) holder.getView(R.id.tv4);

            // Numbering is 1-based, so the first row shows 1.
            indexTv.setText(String.valueOf(holder.mPosition + 1));
            nameTv.setText(visitPointUserInfo.getTrueName());
            // Even rows, including the first, use gray and odd rows use white.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_gray_7); // 灰色
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }

            // A new listener is set on every bind, so a recycled row always opens the member it is
            // currently showing. The final parameter is what the anonymous class captures.
            detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(PointMemberInfoListActivity.this, PersonInfoActivity.class);
                    // Passes the member's user number under the key "userNo".
                    it.putExtra("userNo", visitPointUserInfo.getUserNO());
                    animStartActivity(it);
                }
            });

        }
    }
}
