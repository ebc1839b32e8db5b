/*
 * Builds a merged payment request by letting the user move payment applications from a chosen
 * month into a selection. The screen starts in edit mode when a selection and a PaymentMerge
 * arrive as extras; otherwise it starts empty at the month given by selTime. commonLoadData
 * fetches that month's applications and leaves out any already selected. Tapping a row flies a
 * snapshot of it into the top-right badge, adds it to selCpis and removes it from the list. The
 * badge opens the check screen, whose result either replaces the selection and reloads, or ends
 * this screen after a commit.
 */
package com.yd.mgstarpro.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.PaymentMerge;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述:	   合并申请界面
 */
@ContentView(R.layout.activity_merge_payment)
public class MergePaymentActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener, OnRefreshListener {
	/**
	 * Request code that onActivityResult matches against the check screen's result.
	 */
	private final int REQUEST_CODE_CHECK_MERGE_PAYMENT = 0x531;
	@ViewInject(R.id.srlView)
	private SmartRefreshLayout srlView;
	@ViewInject(R.id.rv)
	private RecyclerView rv;
	@ViewInject(R.id.sdl)
	private SelDateLayout sdl;
	/**
	 * Badge count view from the inflated toolbar layout rather than injected; initToolsView must
	 * run before any setCountNumText call.
	 */
	private TextView countNumTv;

	private RvAdapter rvAdapter;
	private PaymentMerge pm;
	/**
	 * Rows shown in the list: the month's applications minus those already in selCpis.
	 */
	private ArrayList<CashierPaymentInfo> cashierPaymentInfos;
	/**
	 * Current selection; it is sent to the check screen and replaced by the list it returns.
	 */
	private ArrayList<CashierPaymentInfo> selCpis;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The toolbar view is added first because it assigns countNumTv, which setCountNumText
		// uses a few lines below.
		getRightToolsRl().addView(initToolsView(), layoutParams);

		sdl.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
		sdl.setDateTextColor(ContextCompat.getColor(this, R.color.text_white));
		sdl.setOnDateChangerListener(this);
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				selCpis = getIntent().getExtras().getParcelableArrayList("selCpis");
				pm = getIntent().getExtras().getParcelable("PaymentMerge");
			}
		}
		// A selection passed in means an existing merge is being edited; otherwise the date picker
		// is moved to the month given by selTime.
		if (selCpis != null) {
			setTitle("修改合并");
		} else {
			setTitle("合并申请");
			selCpis = new ArrayList<>();
			long selTime = getIntent().getExtras().getLong("selTime");
			sdl.setTime(selTime);
		}
		cashierPaymentInfos = new ArrayList<>();
		setCountNumText(selCpis.size());
		rvAdapter = new RvAdapter(cashierPaymentInfos);
		rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position, long time) {
				// The row snapshot is copied with createBitmap so the image outlives the row,
				// which is removed from the adapter right after the animation starts.
				view.setDrawingCacheEnabled(true);
				final Bitmap bmp = view.getDrawingCache();
				if (bmp != null && !bmp.isRecycled()) {
					final Bitmap newItemBmp = Bitmap.createBitmap(bmp);
					int[] location = new int[2];
					view.getLocationInWindow(location);
					int[] countNumLocation = new int[2];
					countNumTv.getLocationInWindow(countNumLocation);
					final ImageView itemIv = new ImageView(MergePaymentActivity.this);
					itemIv.setImageBitmap(newItemBmp);
					itemIv.setX(location[0]);
					itemIv.setY(location[1]);
					final ViewGroup vg = (ViewGroup) getWindow().getDecorView();
					vg.addView(itemIv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					// The targets centre the snapshot on the badge. For example, with the badge at
					// x 900 and 40 wide and a row 1000 wide, the X target is 900 − 500 + 20 = 420.
					// The Y target subtracts half the row height in the same way.
					ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(itemIv, "translationX", location[0],
							countNumLocation[0] - view.getWidth() / 2 + countNumTv.getWidth() / 2);
					objectAnimatorX.setDuration(1000);
					ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(itemIv, "translationY", location[1],
							countNumLocation[1] - view.getHeight() / 2);
					objectAnimatorY.setDuration(1000);

					ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(itemIv, "scaleX", 1.0f, 0f);
					objectAnimatorScaleX.setDuration(1000);
					ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(itemIv, "scaleY", 1.0f, 0f);
					objectAnimatorScaleY.setDuration(1000);

					// All four animations run together for 1000 ms, and the scale goes to 0 so the
					// snapshot shrinks into the badge as it moves.
					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorScaleX, objectAnimatorScaleY);
					animatorSet.start();

					// The selection and the list change right away, so the tapped row disappears
					// at once; only the badge count waits for the animation to end.
					final CashierPaymentInfo cpi = cashierPaymentInfos.get(position);
					addSelCpi(cpi);
					rvAdapter.remove(position);

					animatorSet.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// When the animation ends, the badge is updated, the copied bitmap is
							// recycled and the overlay is removed from the decor view.
							super.onAnimationEnd(animation);
							setCountNumText(selCpis.size());
							newItemBmp.recycle();
							vg.removeView(itemIv);
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
							super.onAnimationRepeat(animation);
						}
					});
				}
			}
		});
		AppUtil.initSmartRefreshLayout(srlView);
		srlView.setEnableLoadMore(false);
		srlView.setOnRefreshListener(this);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.setAdapter(rvAdapter);

		srlView.autoRefresh();
	}

	//初始化右上角已选数量布局
	private View initToolsView() {
		View view = View.inflate(this, R.layout.view_check_payment_merge, null);
		countNumTv = view.findViewById(R.id.countNumTv);
		View userToolsTv = view.findViewById(R.id.userToolsTv);
		userToolsTv.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onClick(View v, long time) {
				Intent intent = new Intent(MergePaymentActivity.this, MergePaymentCheckActivity.class);
				intent.putExtra("PaymentMerge", pm);
				intent.putExtra("selCpis", selCpis);
				animStartActivityForResult(intent, REQUEST_CODE_CHECK_MERGE_PAYMENT);
			}
		});
		return view;
	}

	/**
	 * Zero or less hides the badge with INVISIBLE, which keeps its space in the layout; counts
	 * above 99 show "99+".
	 */
	private void setCountNumText(int countNum) {
		if (countNum <= 0) {
			countNumTv.setText("0");
			countNumTv.setVisibility(View.INVISIBLE);
		} else {
			countNumTv.setVisibility(View.VISIBLE);
			if (countNum > 99)
				countNumTv.setText("99+");
			else
				countNumTv.setText(String.valueOf(countNum));
		}
	}

	//添加已选申请，已存在时返回false
	private boolean addSelCpi(CashierPaymentInfo cashierPaymentInfo) {
		// Duplicate detection relies on CashierPaymentInfo's equals; a repeat is not added again.
		if (selCpis.contains(cashierPaymentInfo))
			return false;
		selCpis.add(cashierPaymentInfo);
		return true;
	}

	@Override
	public void onDateChanger(Date nowDate) {
		// autoRefresh triggers onRefresh, which reloads the list for the new month.
		srlView.autoRefresh();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		commonLoadData();
	}

	@Override
	public void commonLoadData() {
		// The date picker stays disabled while a request is in flight and is re-enabled in all
		// three callback paths, so only one month is requested at a time.
		srlView.autoRefreshAnimationOnly();
		sdl.setSelDateEnable(false);
		cashierPaymentInfos.clear();
		rvAdapter.notifyDataSetChanged();
		RequestParams requestParams = new RequestParams("https://service.example/API_Star/Work_PaymentMergeOrderList.aspx?");
		requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
		// The range covers the whole month of the picker's date. For a date of 15 March, the start
		// is 1 March; adding one month gives 1 April, and stepping back one day gives 31 March as
		// the end. Both bounds pass through AppUtil.weeHours, with 0 and 1 respectively, and are
		// sent as Unix times.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(sdl.getNowDate().getTime());
		calendar.set(Calendar.DATE, 1);
		Date startDate = AppUtil.weeHours(calendar.getTime(), 0);
		requestParams.addBodyParameter("start_time", String.valueOf(AppUtil.getUnixTime(startDate.getTime())));
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DATE, -1);
		Date endDate = AppUtil.weeHours(calendar.getTime(), 1);
		requestParams.addBodyParameter("end_time", String.valueOf(AppUtil.getUnixTime(endDate.getTime())));
		x.http().post(requestParams, new StringCallback(this) {
			@Override
			public void onResultSuccess(String result) {
				try {
					LogUtil.d(result);
					JSONObject jsonObject = new JSONObject(result);
					if ("1".equals(jsonObject.optString("success", ""))) {
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<CashierPaymentInfo>>() {
						}.getType();
						ArrayList<CashierPaymentInfo> fromJson = gson.fromJson(jsonObject.getString("data"), type);
						// Items already selected are skipped, so an application never shows in the
						// list and the selection at once.
						for (CashierPaymentInfo cashierPaymentInfo : fromJson) {
							if (!selCpis.contains(cashierPaymentInfo))
								cashierPaymentInfos.add(cashierPaymentInfo);
						}
						rvAdapter.notifyDataSetChanged();
					} else {
						toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
					}
				} catch (JSONException e) {
					LogUtil.e("onSuccess", e);
					toast("数据加载失败，请稍后重试！");
				}
				srlView.finishRefresh();
				srlView.finishLoadMore();
				sdl.setSelDateEnable(true);
			}

			@Override
			public void onLoginInvalid() {
				super.onLoginInvalid();
				srlView.finishRefresh();
				srlView.finishLoadMore();
				sdl.setSelDateEnable(true);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast("数据加载失败，请检查您的网络连接是否正常！");
				srlView.finishRefresh();
				srlView.finishLoadMore();
				sdl.setSelDateEnable(true);
				LogUtil.e("onError", ex);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK carries the edited selection back; reloading makes any items removed on the
		// check screen reappear in the list. The commit code instead passes the data up to this
		// screen's caller and closes this screen.
		if (requestCode == REQUEST_CODE_CHECK_MERGE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				selCpis = data.getExtras().getParcelableArrayList("selCpis");
				setCountNumText(selCpis.size());
				commonLoadData();
			}else if(resultCode == MergePaymentCheckActivity.RESULT_CODE_COMMIT_OK){
				// 合并提交完成
				setResult(Activity.RESULT_OK,data);
				animFinish();
			}
		}
	}

	private class RvAdapter extends BaseQuickAdapter<CashierPaymentInfo, BaseViewHolder> {

		public RvAdapter(List<CashierPaymentInfo> data) {
			super(R.layout.rv_merge_payment, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, CashierPaymentInfo item) {
			TextView applyDateTv = helper.getView(R.id.applyDateTv);
			TextView applyPerTv = helper.getView(R.id.applyPerTv);
			TextView applyEventTv = helper.getView(R.id.applyEventTv);
			TextView orderNoTv = helper.getView(R.id.orderNoTv);
			TextView moneyTv = helper.getView(R.id.moneyTv);

			// The labels are reset with setText before each append because rows are recycled;
			// appending alone would pile up the previous item's text.
			applyDateTv.setText("付款时间：");
			applyPerTv.setText("申请人：");
			applyEventTv.setText("申请事件：");

			applyDateTv.append(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
			applyPerTv.append(item.getName());
			applyEventTv.append(item.getType());
			orderNoTv.setText("单号：" + item.getOrderNO());
			// The money line is hidden when the amount is empty. Group "9" is labelled as a loan
			// (借支). Group "10" is labelled as a reimbursement (报销) when amountType is empty or
			// "1", and as a repayment (还款) when it is "2". Any other group keeps the generic 金额
			// label.
			if (TextUtils.isEmpty(item.getAmount())) {
				moneyTv.setVisibility(View.GONE);
			} else {
				moneyTv.setVisibility(View.VISIBLE);
				moneyTv.setText("金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
				if (item.getGroup().equals("9")) {
					moneyTv.setText("借支金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");

				} else if (item.getGroup().equals("10")) {

					if (TextUtils.isEmpty(item.getAmountType()))
						moneyTv.setText("报销金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");

					else if (!TextUtils.isEmpty(item.getAmountType())) {
						if (item.getAmountType().equals("1"))
							moneyTv.setText("报销金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");

						else if (item.getAmountType().equals("2"))
							moneyTv.setText("还款金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
					}
				}
			}
		}
	}
}
