/*
 * Lists the points of one member category, chosen by an intent extra, with how many members each
 * point holds, and shows the total in a highlighted header. onCreate maps the category code to a
 * label and sets up the list and its refresh control. It then posts the first load. commonLoadData
 * sends the session token and the category code to the server and parses the returned point list
 * into the adapter's backing list. It then sums every point's members for the header. Each row's
 * button opens the member detail screen for that point, passing the label along.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.VisitPoint;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述:	   队员点位列表界面
 */
@ContentView(R.layout.activity_member_point_list)
public class MemberPointListActivity extends BaseActivity {
	/**
	 * Intent extra key holding the category code; the TYPE_ constants are its expected values.
	 */
	public static final String KEY_TYPE = "KEY_TYPE";
	public static final String TYPE_1 = "1";//上岗
	public static final String TYPE_2 = "2";//调动
	public static final String TYPE_3 = "3";//请假
	public static final String TYPE_4 = "4";//可调


	@ViewInject(R.id.topTitleTv)
	private TextView topTitleTv;
	@ViewInject(R.id.contentLayout)
	private LinearLayout contentLayout;
	@ViewInject(R.id.srl)
	private SwipeRefreshLayout srl;
	@ViewInject(R.id.lv)
	private MyListView lv;

	private LvAdapter lvAdapter;
	private ArrayList<VisitPoint> visitPoints;

	/**
	 * Raw category code; it is sent to the server unchanged, even when it matches none of the
	 * constants.
	 */
	private String type;
	/**
	 * Display label derived from type; it is used in the title, the header and the detail screen's
	 * extra.
	 */
	private String typeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		type = getIntent().getExtras().getString(KEY_TYPE);
		switch (type) {
			case TYPE_1:
				typeStr = "上岗";
				break;
			case TYPE_2:
				typeStr = "调动";
				break;
			case TYPE_3:
				typeStr = "请假";
				break;
			case TYPE_4:
				typeStr = "可调";
				break;
			// An unrecognised code gets the same label as TYPE_1, but the request still carries
			// the original code.
			default:
				typeStr = "上岗";
				break;
		}
		setTitle(typeStr + "队员");


		setSwipeRefreshLayoutColorScheme(srl);
		srl.setOnRefreshListener(this);
		// Posting defers the load until onCreate has returned, so visitPoints and lvAdapter,
		// created further down and used by commonLoadData, already exist.
		srl.post(new Runnable() {
			@Override
			public void run() {
				commonLoadData();
			}
		});

		lv.setFocusable(false);

		visitPoints = new ArrayList<>();
		lvAdapter = new LvAdapter(visitPoints);
		lv.setAdapter(lvAdapter);
	}

	/**
	 * The highlighted span starts at index 3 because "共有 " is three characters long. For countNum
	 * "12" it covers indices 3 to 5, and those two digits are drawn in red at 1.2 times the size.
	 */
	private void setTopTitleText(String countNum, String typeStr) {
		String text = "共有 " + countNum + " 名队员" + typeStr;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 3, 3 + countNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 3, 3 + countNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		topTitleTv.setText(spannableStringBuilder);
	}

	@Override
	public void commonLoadData() {
		// The list is emptied and the content hidden before each request, so stale rows and the
		// old total never show. The content becomes visible again only after a successful parse.
		srl.setRefreshing(true);
		contentLayout.setVisibility(View.GONE);
		visitPoints.clear();
		lvAdapter.notifyDataSetChanged();
		RequestParams requestParams = new RequestParams("https://service.example/API_Star/Work_PointVisitList_UserCount.aspx?");
		requestParams.setConnectTimeout(1000000);
		requestParams.setReadTimeout(1000000);
		requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
		requestParams.addBodyParameter("type", type);
		x.http().post(requestParams, new StringCallback(this) {
			@Override
			public void onResultSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("1".equals(jsonObject.optString("success", ""))) {
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<VisitPoint>>() {
						}.getType();
						ArrayList<VisitPoint> fromJson = gson.fromJson(jsonObject.getString("data"), type);
						visitPoints.addAll(fromJson);
						lvAdapter.notifyDataSetChanged();
						// The total counts members, not points: two points holding 3 and 5 members
						// give 8.
						int countNum=0;
						for (VisitPoint visitPoint : visitPoints) {
							countNum+=visitPoint.getUserInfos().size();
						}
						setTopTitleText(String.valueOf(countNum), typeStr);
						contentLayout.setVisibility(View.VISIBLE);
					} else {
						toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
					}
				} catch (JSONException e) {
					LogUtil.e("onSuccess", e);
					toast("数据加载失败，请稍后重试！");
				}
				// The spinner is stopped after both the success branch and the failure branch;
				// onLoginInvalid and onError stop it separately.
				srl.setRefreshing(false);
			}

			@Override
			public void onLoginInvalid() {
				super.onLoginInvalid();
				srl.setRefreshing(false);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast("数据加载失败，请检查您的网络连接是否正常！");
				srl.setRefreshing(false);
				LogUtil.e("onError", ex);
			}
		});
	}

	@ResId(R.layout.listview_member_point_list)
	private class LvAdapter extends BaseListViewAdapter<VisitPoint> {

		public LvAdapter(List<VisitPoint> datas) {
			super(MemberPointListActivity.this, datas);
		}

		@Override
		public void convert(BaseViewHolder holder, VisitPoint visitPoint, int position) {
			LinearLayout rootView = (LinearLayout) holder.getView(R.id.rootView);
			TextView tv1 = (TextView) holder.getView(R.id.tv1);
			TextView tv2 = (TextView) holder.getView(R.id.tv2);
			TextView tv3 = (TextView) holder.getView(R.id.tv3);
			TextView tv4 = (TextView) holder.getView(R.id.tv4);

			// Row numbers are 1-based. Rows alternate backgrounds, with gray at even positions (0,
			// 2, …) and white at odd ones.
			tv1.setText(String.valueOf(holder.mPosition + 1));
			tv2.setText(visitPoint.getPointName());
			tv3.setText(String.valueOf(visitPoint.getUserInfos().size()));
			if (holder.mPosition % 2 == 0) {
				rootView.setBackgroundResource(R.color.bg_gray_7);
			} else {
				rootView.setBackgroundResource(R.color.bg_white);
			}
			// A new listener is set on each bind, so a recycled row always opens the point it
			// currently shows.
			tv4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MemberPointListActivity.this, PointMemberInfoListActivity.class);
					intent.putExtra("typeStr", typeStr);
					intent.putExtra("visitPoint", visitPoint);
					animStartActivity(intent);
				}
			});

		}
	}
}
