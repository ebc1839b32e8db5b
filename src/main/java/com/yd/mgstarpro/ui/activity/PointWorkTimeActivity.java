/*
 * Shows a company's work-hour consumption and conversion figures for a chosen month, along with
 * two ranked point lists. onCreate seeds the date picker from the year and month extras and
 * triggers commonLoadData; each date change reloads it. commonLoadData resets the summary views,
 * clears both lists and posts the company number, year and month; on success it fills the rate,
 * the two work-time totals and both lists. The radio group chooses which list the shared LvAdapter
 * shows, and LvAdapter renders each point's rank, work times and schedule rate on alternating
 * backgrounds.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyRanking;
import com.yd.mgstarpro.beans.PointWorkTime;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 工时消耗转化情况
@ContentView(R.layout.activity_point_work_time)
public class PointWorkTimeActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

	@ViewInject(R.id.selDateLayout)
	private SelDateLayout selDateLayout;

	@ViewInject(R.id.companyNameTv)
	private TextView companyNameTv;
	@ViewInject(R.id.rateTv)
	private TextView rateTv;
	@ViewInject(R.id.contractWorkTimeTv)
	private TextView contractWorkTimeTv;
	@ViewInject(R.id.operateWorkTimeTv)
	private TextView operateWorkTimeTv;

	@ViewInject(R.id.lv)
	private ListView lv;

	/**
	 * Supplies the company name for the header and the company number sent with every request.
	 */
	private CompanyRanking cr;

	private LvAdapter lvAdapter;
	/**
	 * Filled from "TmpPointList_Highest"; it is the adapter's initial list and the one shown when
	 * rb1 is checked.
	 */
	private ArrayList<PointWorkTime> pwts;
	/**
	 * Filled from "TmpPointList" and shown for any other radio selection; both lists are cleared
	 * and refilled in place, never replaced.
	 */
	private ArrayList<PointWorkTime> pwts1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("工时消耗转化情况");

		cr = getIntent().getExtras().getParcelable("CompanyRanking");

		int year = getIntent().getExtras().getInt("year");
		int month = getIntent().getExtras().getInt("month");
		// The month extra is 1-based while Calendar.MONTH is 0-based, so month 3 becomes 2
		// (March); pinning the day to 1 stops a current day such as the 31st rolling a 30-day
		// month into the next one.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, month - 1);

		selDateLayout.setCalendar(c);
		selDateLayout.setOnDateChangerListener(this);
		companyNameTv.setText(cr.getCompanyName());

		pwts = new ArrayList<>();
		pwts1 = new ArrayList<>();

		lvAdapter = new LvAdapter(this, pwts);
		lv.setAdapter(lvAdapter);

		commonLoadData();
	}

	@Event(type = RadioGroup.OnCheckedChangeListener.class, value = R.id.rgFilter)
	private void rgOnCheckedChanged(RadioGroup rg, int checkedId) {
		// Only rb1 maps to pwts; every other checked id falls to pwts1.
		switch (checkedId) {
		case R.id.rb1:
			// 选中第1个rb
			lvAdapter.reflushData(pwts);
			break;
		default: // 选中第2个rb
			lvAdapter.reflushData(pwts1);
			break;
		}
	}

	@Override
	public void commonLoadData() {
		// Clearing the figures and lists before the request means a failed load for a new month
		// shows placeholders instead of the previous month's data.
		rateTv.setText("转化率：--");
		contractWorkTimeTv.setText("--");
		operateWorkTimeTv.setText("--");
		pwts.clear();
		pwts1.clear();
		lvAdapter.notifyDataSetChanged();

		String url = "https://service.example/API_Star/AI_PointInfo_CompanyInfo_PointWorkTime.aspx?";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
		// Year and month are both taken from the picker's current date, with the month
		// zero-padded, e.g. "03".
		params.addBodyParameter("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
		params.addBodyParameter("month", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM"));
		params.addBodyParameter("company_no", cr.getCompanyNO());

		final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {

			@Override
			public void onResultSuccess(String result) {
				try {
					JSONObject js = new JSONObject(result);
					// Only a success value of exactly "1" counts as success; any other value or a
					// missing field shows the server's msg or a default toast.
					if ("1".equals(js.optString("success", ""))) {
						// 成功
						JSONObject js1 = js.getJSONObject("data");

						rateTv.setText("转化率：");
						// A negative Rate is the no-data marker; otherwise the server's text is
						// shown as sent, so "85.5" becomes "转化率：85.5%". A missing or non-numeric
						// Rate throws JSONException and goes to the catch block.
						if (js1.getDouble("Rate") < 0) {
							rateTv.append("无数据");
						} else {
							rateTv.append(js1.getString("Rate"));
							rateTv.append("%");
						}
						contractWorkTimeTv.setText(js1.getString("ContractWorkTime"));
						operateWorkTimeTv.setText(js1.getString("OperateWorkTime"));

						Gson gson = new Gson();
						java.lang.reflect.Type type = new TypeToken<ArrayList<PointWorkTime>>() {
						}.getType();
						ArrayList<PointWorkTime> pwts11 = gson.fromJson(js1.getString("TmpPointList_Highest"), type);
						pwts.addAll(pwts11);

						ArrayList<PointWorkTime> pwts111 = gson.fromJson(js1.getString("TmpPointList"), type);
						pwts1.addAll(pwts111);

						// Both lists were filled in place, so one notify refreshes whichever list
						// the adapter is showing.
						lvAdapter.notifyDataSetChanged();
					} else {
						toast(js.optString("msg", "数据加载失败，请重试！"));
					}
				} catch (JSONException e) {
					LogUtil.e("onSuccess", e);
					toast("数据加载失败，请重试！");
				}
				// Runs after either branch and after a JSON error, so the progress dialog closes
				// on every response.
				dismissProgressDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast("数据加载失败，请检查您的网络连接是否正常！");
				dismissProgressDialog();
				LogUtil.e("onError", ex);
			}
		});

		// 设置cancelable
		showProgressDialog("正在加载数据...", null, cancelable);
	}

	@Override
	public void onDateChanger(Date date) {
		// Any date picked in SelDateLayout triggers a full reload with the new year and month.
		commonLoadData();
	}

	@ResId(R.layout.listview_point_work_time)
	private class LvAdapter extends BaseListViewAdapter<PointWorkTime> {

		public LvAdapter(Context context, List<PointWorkTime> dataList) {
			super(context, dataList);
		}

		@Override
		public void convert(BaseViewHolder helper, PointWorkTime item, int position) {
			View rootView = helper.getView(R.id.rootView);

			TextView rankingTv = (TextView) helper.getView(R.id.rankingTv);
			TextView pointNameTv = (TextView) helper.getView(R.id.pointNameTv);
			TextView contractWorkTimeTv = (TextView) helper.getView(R.id.contractWorkTimeTv);
			TextView operateWorkTimeTv = (TextView) helper.getView(R.id.operateWorkTimeTv);
			TextView scheduleRateTv = (TextView) helper.getView(R.id.scheduleRateTv);

			// Ranks are 1-based list positions, so the list is expected to arrive from the server
			// already in rank order.
			rankingTv.setText(String.valueOf(helper.mPosition + 1));
			pointNameTv.setText(item.getPointName());
			contractWorkTimeTv.setText(String.valueOf(item.getContractWorkTime()));
			operateWorkTimeTv.setText(String.valueOf(item.getOperateWorkTime()));

			// Starting at -1 means a null or unparseable rate, caught below, is handled like a
			// negative one: "abc" shows "无数据", while "92" shows "92%".
			double scheduleRate = -1d;
			try {
				scheduleRate = Double.valueOf(item.getScheduleRate());
			} catch (Exception e) {
			}
			if (scheduleRate < 0) {
				scheduleRateTv.setText("无数据");
			} else {
				scheduleRateTv.setText(item.getScheduleRate());
				scheduleRateTv.append("%");
			}

			// 背景区分
			if (helper.mPosition % 2 == 0) {
				// Even positions (0, 2, …) use colorBackground and odd ones use white, giving
				// striped rows.
				rootView.setBackgroundResource(R.color.colorBackground);
			} else {
				rootView.setBackgroundResource(R.color.bg_white);
			}
		}

	}

}
