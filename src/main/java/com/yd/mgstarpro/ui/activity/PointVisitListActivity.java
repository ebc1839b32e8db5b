/*
 * Shows the visit records of one point for one visit type, built entirely from the PointItem,
 * visitType code and PointVisitLogItem passed in the launching intent, with no network request.
 * onCreate picks the title from the visit-type code, prints the required period and the number of
 * visits, then either binds the visit list to LvAdapter or reveals the empty-state text. LvAdapter
 * renders each PointVisitLogInfo as a numbered card with its visit date, visitor target, post,
 * content, result and add date.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.PointVisitLogInfo;
import com.yd.mgstarpro.beans.PointVisitLogItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

// 拜访记录列表
@ContentView(R.layout.activity_point_visit_list)
public class PointVisitListActivity extends BaseActivity {

	@ViewInject(R.id.lv)
	private ListView lv;
	@ViewInject(R.id.emptyTv)
	private TextView emptyTv;

	@ViewInject(R.id.timeDateTv)
	private TextView timeDateTv;
	@ViewInject(R.id.visitCountTv)
	private TextView visitCountTv;

	private PointVisitLogItem pvli;

	private PointItem pointItem;
	private String visitType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All three extras must be on the intent; the rest of onCreate reads them without null
		// checks.
		pointItem = getIntent().getExtras().getParcelable("PointItem");
		visitType = getIntent().getExtras().getString("visitType");
		pvli = getIntent().getExtras().getParcelable("PointVisitLogItem");

		// A Java switch on a null String throws, so visitType must be present; a code outside the
		// five listed skips setTitle here.
		switch (visitType) {
		case "10":
			setTitle("总经理拜访记录-" + pointItem.getPointName());
			break;
		case "11":
			setTitle("区域经理拜访记录-" + pointItem.getPointName());
			break;
		case "12":
			setTitle("运营总监拜访记录-" + pointItem.getPointName());
			break;
		case "20":
			setTitle("客服总监拜访记录-" + pointItem.getPointName());
			break;
		case "21":
			setTitle("客服经理拜访记录-" + pointItem.getPointName());
			break;
		}

		// Start and end are Unix times shown only to month precision, giving text of the form
		// "要求时段：yyyy/MM-yyyy/MM".
		timeDateTv.setText("要求时段：");
		timeDateTv.append(AppUtil.getUnixTimeToString(pvli.getStartTime(), "yyyy/MM"));
		timeDateTv.append("-");
		timeDateTv.append(AppUtil.getUnixTimeToString(pvli.getEndTime(), "yyyy/MM"));

		// The visit count is the list size, so three entries print "3次".
		visitCountTv.setText(String.valueOf(pvli.getPointVisitLogInfos().size()));
		visitCountTv.append("次");
		// With an empty list no adapter is set, so the ListView stays blank and only emptyTv is
		// shown.
		if (pvli.getPointVisitLogInfos().size() > 0) {
			lv.setAdapter(new LvAdapter(this, pvli.getPointVisitLogInfos()));
		} else {
			emptyTv.setVisibility(View.VISIBLE);
		}
	}

	@ResId(R.layout.listview_point_visit_info)
	private class LvAdapter extends BaseListViewAdapter<PointVisitLogInfo> {

		public LvAdapter(Context context, List<PointVisitLogInfo> dataList) {
			super(context, dataList);
		}

		@Override
		public void convert(BaseViewHolder helper, PointVisitLogInfo item, int position) {
			TextView numIconTv = (TextView) helper.getView(R.id.numIconTv);
			TextView dateTv = (TextView) helper.getView(R.id.dateTv);
			TextView targetTv = (TextView) helper.getView(R.id.targetTv);
			TextView postTv = (TextView) helper.getView(R.id.postTv);
			TextView contentTv = (TextView) helper.getView(R.id.contentTv);
			TextView resultTv = (TextView) helper.getView(R.id.resultTv);

			// The badge is 1-based: position 0 shows "1".
			numIconTv.setText(String.valueOf(helper.mPosition + 1));
			dateTv.setText("拜访时间：" + AppUtil.getUnixTimeToString(item.getVisitTime(), "yyyy/MM/dd"));
			targetTv.setText("拜访对象：" + item.getTarget());
			postTv.setText("职务：" + item.getPost());
			contentTv.setText(item.getContent());
			resultTv.setText(item.getResult());
			
			// The record's add time is shown separately from the visit time, both formatted to the
			// day.
			TextView contentTvTime = (TextView) helper.getView(R.id.contentTvTime);
			contentTvTime.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
		}
	}
}
