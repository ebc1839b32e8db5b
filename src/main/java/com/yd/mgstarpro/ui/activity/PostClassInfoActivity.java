/*
 * Shows the details of one post and its list of shift classes, fetched from the server by post
 * number. onCreate reads the PostClassInfo and PointItem extras, sets the title and starts the
 * first load with the refresh indicator on. A swipe refresh or the onRefreshDataToUi hook runs the
 * same loadData. On success the header fields are filled, a fresh LvAdapter is bound to the shift
 * list and the content is revealed; on every outcome the refresh indicator is turned off.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.PostClassInfo;
import com.yd.mgstarpro.beans.PostClassInfo1;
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

// 岗位明细
@ContentView(R.layout.activity_post_class_info)
public class PostClassInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.srl)
	private SwipeRefreshLayout srl;

	@ViewInject(R.id.contentLayout)
	private LinearLayout contentLayout;
	@ViewInject(R.id.postNameTv)
	private TextView postNameTv;
	@ViewInject(R.id.postPropertyTv)
	private TextView postPropertyTv;
	@ViewInject(R.id.userCountTv)
	private TextView userCountTv;

	@ViewInject(R.id.lv)
	private MyListView lv;

	/**
	 * Used only for its post number in the request; pointItem serves only the title.
	 */
	private PostClassInfo postClassInfo;
	private PointItem pointItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		postClassInfo = getIntent().getExtras().getParcelable("PostClassInfo");
		pointItem = getIntent().getExtras().getParcelable("PointItem");
		setTitle("岗位明细-" + pointItem.getPointName());

		setSwipeRefreshLayoutColorScheme(srl);
		srl.setOnRefreshListener(this);

		// Posting to the layout's queue runs the first load after the view is attached, so the
		// indicator set here is actually shown.
		srl.post(new Runnable() {

			@Override
			public void run() {
				srl.setRefreshing(true);
				loadData();
			}
		});
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	/**
	 * This base-class hook does the same full reload as a pull-to-refresh.
	 */
	@Override
	public void onRefreshDataToUi() {
		loadData();
	}

	private void loadData() {
		// The content stays hidden until a successful response, so a failed or malformed reply
		// leaves it hidden rather than showing stale values.
		contentLayout.setVisibility(View.GONE);

		String url = "https://service.example/API_Star/PointDetailed_PostClassList.aspx?";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
		params.addBodyParameter("post_no", postClassInfo.getPostNO());
		x.http().post(params, new StringCallback(PostClassInfoActivity.this) {
			@Override
			public void onResultSuccess(String result) {
				try {
					JSONObject js = new JSONObject(result);
					// Only a success value of "1" fills the page; anything else shows the server's
					// msg, or a default message if msg is absent.
					if ("1".equals(js.optString("success", ""))) {
						// 有值
						JSONObject dataJs = js.getJSONObject("data");

						postNameTv.setText("岗位名称：" + dataJs.optString("PostName", "--"));
						postPropertyTv.setText("岗位类型：" + dataJs.optString("PostProperty", "--"));
						// A missing or non-numeric UserCount shows "岗位数：0" rather than an error.
						int userCount = dataJs.optInt("UserCount", 0);
						userCountTv.setText("岗位数：" + userCount);

						Gson gson = new Gson();
						java.lang.reflect.Type type = new TypeToken<ArrayList<PostClassInfo1>>() {
						}.getType();
						// A missing PostClassInfos field throws JSONException, which skips binding
						// and keeps the content hidden.
						ArrayList<PostClassInfo1> postClassInfo1s = gson.fromJson(dataJs.getString("PostClassInfos"),
								type);

						// Each load binds a new adapter instead of updating the previous one, so
						// the list always matches the latest response.
						lv.setAdapter(new LvAdapter(PostClassInfoActivity.this, postClassInfo1s));

						contentLayout.setVisibility(View.VISIBLE);
					} else {
						// 无值
						toast(js.optString("msg", "数据加载失败，请稍后重试！"));
					}
				} catch (JSONException e) {
					LogUtil.e("onSuccess", e);
					toast("数据加载失败，请稍后重试！");
				}

				// Reached after success, server failure and parse errors; onLoginInvalid and
				// onError stop the indicator too, so it never stays spinning.
				srl.setRefreshing(false);
			}

			@Override
			public void onLoginInvalid() {
				// The base callback's login-invalid handling runs first; this override only adds
				// stopping the refresh indicator.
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

	@ResId(R.layout.listview_post_class_info1)
	private class LvAdapter extends BaseListViewAdapter<PostClassInfo1> {

		public LvAdapter(Context context, List<PostClassInfo1> dataList) {
			super(context, dataList);
		}

		@Override
		public void convert(BaseViewHolder helper, PostClassInfo1 item, int position) {
			TextView postClassNameTv = (TextView) helper.getView(R.id.postClassNameTv);
			TextView workTimeSlotTv = (TextView) helper.getView(R.id.workTimeSlotTv);
			TextView postTypeTv = (TextView) helper.getView(R.id.postTypeTv);
			TextView userCountTv = (TextView) helper.getView(R.id.userCountTv);
			TextView certificateTv = (TextView) helper.getView(R.id.certificateTv);

			// TextUtils.isEmpty treats null and "" alike, so either one shows "--".
			postClassNameTv.setText("岗位班次：" + (TextUtils.isEmpty(item.getPostClassName()) ? "--"
					: item.getPostClassName()));
			workTimeSlotTv.setText("执勤时间：" + (TextUtils.isEmpty(item.getWorkTimeSlot()) ? "--" : item.getWorkTimeSlot()));
			postTypeTv.setText("岗位性质：" + (TextUtils.isEmpty(item.getPostType()) ? "--" : item.getPostType()));
			// Here the count is a string taken from the item, unlike the header's integer count,
			// so an empty value shows "--" instead of 0.
			userCountTv.setText("岗位数：" + (TextUtils.isEmpty(item.getUserCount()) ? "--" : item.getUserCount()));

			certificateTv
					.setText("证书要求：" + (!TextUtils.isEmpty(item.getCertificate()) ? item.getCertificate() : "--"));
		}

	}

}
