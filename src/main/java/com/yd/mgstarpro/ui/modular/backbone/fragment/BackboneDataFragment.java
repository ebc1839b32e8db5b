/*
 * Shows the profile of one backbone member. It fetches the member's data from the server using the
 * card id and type held by the hosting BackboneInfoActivity. The data fills a RecyclerView whose
 * header holds the photo, name, follow days, impression tags and management counts, and whose rows
 * list experience entries. The host's isBackBoneArea flag picks area mode or point mode once at
 * setup and again when each response is parsed, so panels, adapter and parsing always match. init
 * must run before any load, since it creates the header views and the lists the response writes
 * into; pull-to-refresh and a successful return from impression management both reload through
 * autoRefresh.
 */
package com.yd.mgstarpro.ui.modular.backbone.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.PersonInfoActivity;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneImpressManageActivity;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneInfoActivity;
import com.yd.mgstarpro.ui.modular.backbone.beans.BackboneImpress;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description 管干数据
 */
@SuppressWarnings("unchecked")
@ContentView(R.layout.fragment_backbone_data)
public class BackboneDataFragment extends BaseFragment implements OnRefreshListener{
	@ViewInject(R.id.srl)
	private SmartRefreshLayout srl;
	@ViewInject(R.id.rv)
	private RecyclerView rv;

	/**
	 * Header link whose label and click action are set by initArea or initPoint.
	 */
	private TextView checkInfoAndPostTv;
	private ImageView userPhotoIv;
	private TextView userNameTv;
	private TextView attentionCountTv;
	private TextView dzTv;
	private TextView jgTv;
	/**
	 * Container that receives the mode-specific management panel.
	 */
	private FrameLayout manageFl;
	private View areaExpTitLl;
	private TextView pointExpTitTv;
	private TextView headerEmptyTv;
	private FlexboxLayout impressFl;
	/**
	 * Assigned only by initArea and written only in the area branch of the response, so it stays
	 * null in point mode.
	 */
	private TextView leaderNumTv;
	private TextView teamNumTv;
	private TextView pointNumTv;
	private TextView entryTimeTv;
	/**
	 * Assigned only by initPoint and written only in the point branch.
	 */
	private TextView memoNumTv;
	private TextView footerEmptyTv;

	/**
	 * Backing list shared with areaRvAdapter; it is cleared and refilled in place so the adapter
	 * sees new rows without being rebuilt.
	 */
	private List<ExpArea> expAreas;
	private AreaRvAdapter areaRvAdapter;
	private List<ExpPoint> expPoints;
	private PointRvAdapter pointRvAdapter;
	/**
	 * Largest dayCount in the last point response, used as the progress bar maximum so the longest
	 * experience fills its bar.
	 */
	private int expPointDayMax=0;
	/**
	 * Nine progress backgrounds, cycled through by row position.
	 */
	private Drawable[] pbBgDraws;
	/**
	 * Replaced on each area-mode response and may be null when the server sends none.
	 */
	private List<OtherPost> otherPosts;
	private ImageOptions imageOptions;
	private LayoutInflater inflater;
	private List<BackboneImpress> biList;
	/**
	 * Filled from the point-mode response; it stays null until the first successful load.
	 */
	private String userNo;
	private int dialogWidth;
	private int dialogHeight;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVisibilityBaseView(false);
		// Screen size is read once; the other-posts dialog uses 80% of its width and 50% of its
		// height, e.g. 1080x1920 gives 864x960.
		Point point=new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(point);
		dialogWidth=(int) (point.x*0.8f);
		dialogHeight=(int) (point.y*0.5f);
		inflater=LayoutInflater.from(getActivity());
		// Avatars are cropped to a circle, with the default icon shown while loading and on
		// failure.
		imageOptions=new ImageOptions.Builder().setCircular(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setFailureDrawableId(R.drawable.default_user_icon).setLoadingDrawableId(R.drawable.default_user_icon).build();
	}

	@Override
	public void myOnViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.myOnViewCreated(view, savedInstanceState);
		init();
	}

	/**
	 * Header and footer are inflated before the mode setup because initArea and initPoint hide or
	 * fill views those two methods assign.
	 */
	private void init(){
		AppUtil.initSmartRefreshLayout(srl,false);
		srl.setOnRefreshListener(this);
		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		View headerView=initRvHeaderView();
		View footerView=initRvFooterView();

		// The cast requires the host to be BackboneInfoActivity; any other host throws
		// ClassCastException here.
		if (((BackboneInfoActivity)getActivity()).isBackBoneArea()){
			initArea(headerView,footerView);
		}else {
			initPoint(headerView,footerView);
		}
		// Triggers onRefresh, which runs the first load.
		srl.autoRefresh();
	}

	private Drawable getDraw(int id){
		return ContextCompat.getDrawable(getActivity(),id);
	}

	private void initPoint(View headerView,View footerView){
		// Row n of the list, counting from zero, uses entry n % 9, so the tenth row reuses the
		// first colour.
		pbBgDraws=new Drawable[]{
				getDraw(R.drawable.pb_bg_tran_fad961_ff8b49),
				getDraw(R.drawable.pb_bg_tran_aff57a_54d169),
				getDraw(R.drawable.pb_bg_tran_15eded_029cf5),
				getDraw(R.drawable.pb_bg_tran_ff9d92_ff6459),
				getDraw(R.drawable.pb_bg_tran_dce4ef_b6c5d9),
				getDraw(R.drawable.pb_bg_tran_7496ff_405dff),
				getDraw(R.drawable.pb_bg_tran_fffb93_ecda00),
				getDraw(R.drawable.pb_bg_tran_ff7c6e_f5317f),
				getDraw(R.drawable.pb_bg_tran_2cbfc7_46eeaa)
		};
		View manageView=View.inflate(getActivity(),R.layout.layout_backbone_manage_point,null);
		teamNumTv=manageView.findViewById(R.id.teamNumTv);
		pointNumTv=manageView.findViewById(R.id.pointNumTv);
		entryTimeTv=manageView.findViewById(R.id.entryTimeTv);
		memoNumTv=manageView.findViewById(R.id.memoNumTv);
		manageFl.addView(manageView);

		// The area-mode experience title is hidden; only the point title stays.
		areaExpTitLl.setVisibility(View.GONE);
		checkInfoAndPostTv.setText("查看他的个人信息》");
		checkInfoAndPostTv.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onClick(View v, long times) {
				Intent intent=new Intent(getActivity(), PersonInfoActivity.class);
				// userNo is read at click time, so it carries the last loaded value, or null
				// before a load succeeds.
				intent.putExtra("userNo",userNo);
				animStartActivity(intent);
			}
		});

		expPoints = new ArrayList<>();
		pointRvAdapter=new PointRvAdapter(expPoints);
		pointRvAdapter.addHeaderView(headerView);
		pointRvAdapter.addFooterView(footerView);
		rv.setAdapter(pointRvAdapter);
	}

	private void initArea(View headerView,View footerView){
		View manageView=View.inflate(getActivity(),R.layout.layout_backbone_manage_area,null);
		leaderNumTv=manageView.findViewById(R.id.leaderNumTv);
		teamNumTv=manageView.findViewById(R.id.teamNumTv);
		pointNumTv=manageView.findViewById(R.id.pointNumTv);
		entryTimeTv=manageView.findViewById(R.id.entryTimeTv);
		manageFl.addView(manageView);

		// The reward and punish counts and the point title apply only to point mode.
		dzTv.setVisibility(View.GONE);
		jgTv.setVisibility(View.GONE);
		pointExpTitTv.setVisibility(View.GONE);

		checkInfoAndPostTv.setText("查看他的其他职务》");
		checkInfoAndPostTv.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onClick(View v, long times) {
				showOtherPostDialog();
			}
		});

		expAreas = new ArrayList<>();
		areaRvAdapter=new AreaRvAdapter(expAreas);
		areaRvAdapter.addHeaderView(headerView);
		areaRvAdapter.addFooterView(footerView);
		rv.setAdapter(areaRvAdapter);
	}

	private View initRvHeaderView(){
		View headerView=View.inflate(getActivity(),R.layout.layout_backbone_data_header,null);
		checkInfoAndPostTv = headerView.findViewById(R.id.checkInfoAndPostTv);
		userPhotoIv=headerView.findViewById(R.id.userPhotoIv);
		userNameTv=headerView.findViewById(R.id.userNameTv);
		attentionCountTv=headerView.findViewById(R.id.attentionCountTv);
		dzTv=headerView.findViewById(R.id.dzTv);
		jgTv=headerView.findViewById(R.id.jgTv);
		manageFl=headerView.findViewById(R.id.manageFl);
		areaExpTitLl=headerView.findViewById(R.id.areaExpTitLl);
		pointExpTitTv=headerView.findViewById(R.id.pointExpTitTv);
		headerEmptyTv=headerView.findViewById(R.id.emptyHintTv);
		headerEmptyTv.setText("暂无印象");
		impressFl=headerView.findViewById(R.id.impressFl);
		// Opens impression management with request code 2018, the code onActivityResult matches to
		// reload.
		View impressManageTv=headerView.findViewById(R.id.impressManageTv);
		impressManageTv.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onClick(View v, long times) {
				Intent intent = new Intent(getActivity(), BackboneImpressManageActivity.class);
				intent.putExtra("cardId",((BackboneInfoActivity)getActivity()).getCardId());
				animStartActivityForResult(intent,2018);
			}
		});
		// biList is still null on this first call, so the empty hint shows until data arrives.
		setImpressView();
		return headerView;
	}

	private View initRvFooterView(){
		View footerView=View.inflate(getActivity(),R.layout.layout_backbone_data_footer,null);
		footerEmptyTv=footerView.findViewById(R.id.emptyHintTv);
		footerEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.no_exp_icon,0,0);
		footerEmptyTv.setText("暂无经验");
		return footerView;
	}

	/**
	 * Rebuilds the tag views from scratch; removeAllViews keeps repeated refreshes from stacking
	 * duplicate tags.
	 */
	private void setImpressView() {
		impressFl.removeAllViews();
		if (biList != null && biList.size() > 0) {
			headerEmptyTv.setVisibility(View.GONE);
			for (BackboneImpress bi : biList) {
				TextView tv = (TextView) inflater.inflate(R.layout.rv_backbone_impress_manage, null);
				tv.setText(bi.getImpressContent());
				impressFl.addView(tv);
			}
		} else {
			headerEmptyTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A new dialog is built on each click and lists otherPosts as it stands at that moment.
	 */
	private void showOtherPostDialog(){
		final Dialog dialog=new Dialog(getActivity(),R.style.UserDialog);
		dialog.setContentView(R.layout.dialog_backbone_other_post);
		dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onClick(View v, long times) {
				dialog.dismiss();
			}
		});

		// This local list view shadows the fragment's rv field.
		RecyclerView rv=dialog.findViewById(R.id.postRv);
		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		PostRvAdapter adapter=new PostRvAdapter(otherPosts);
		rv.setAdapter(adapter);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The size is applied after show(), overriding the dialog style's own dimensions.
		WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
		params.width=dialogWidth;
		params.height=dialogHeight;
		dialog.getWindow().setAttributes(params);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		commonLoadData();
	}

	@Override
	public void commonLoadData() {
		// The list stays hidden until a response parses successfully; on any failure it is left
		// invisible.
		rv.setVisibility(View.INVISIBLE);
		RequestParams params=new RequestParams("https://app.example/go-rel/api/coreMem/info");
		params.addHeader("token",((MyApplication)getActivity().getApplication()).user.getToken());
		params.addBodyParameter("cardId",((BackboneInfoActivity)getActivity()).getCardId());
		params.addBodyParameter("userType",String.valueOf(((BackboneInfoActivity)getActivity()).getBackboneType()));
		x.http().get(params, new StringCallback(this) {
			@Override
			public void onResultSuccess(String result) {
				try {
					JSONObject jo=new JSONObject(result);
					// Only a success field equal to "1" counts as success; anything else shows the
					// server's msg or a default message.
					if ("1".equals(jo.optString("success",""))){
						JSONObject dataJaObo=jo.getJSONObject("data");
						x.image().bind(userPhotoIv,dataJaObo.getString("photo"),imageOptions);

						userNameTv.setText(dataJaObo.getString("trueName"));
						attentionCountTv.setText(String.format("已关注了TA %s 天",dataJaObo.getString("followDays")));

						Gson gson=new Gson();
						Type type=new TypeToken<List<BackboneImpress>>(){}.getType();
						// The parsed list is kept in biList and redrawn as tags.
						biList=gson.fromJson(dataJaObo.getString("impressionList"),type);
						setImpressView();

						// The mode is checked again here, so the fields written below exist for
						// the branch taken.
						if (((BackboneInfoActivity)getActivity()).isBackBoneArea()){
							type=new TypeToken<List<OtherPost>>(){}.getType();
							otherPosts=gson.fromJson(dataJaObo.getString("postList"),type);
							// INVISIBLE rather than GONE keeps the link's space in the header when
							// there are no other posts.
							if (otherPosts!=null&&otherPosts.size()>0){
								checkInfoAndPostTv.setVisibility(View.VISIBLE);
							}else {
								checkInfoAndPostTv.setVisibility(View.INVISIBLE);
							}

							// getInt throws JSONException when a key is missing or not numeric;
							// the catch below then shows the failure toast and the list stays
							// hidden.
							leaderNumTv.setText(String.format("管理队长\n%d",dataJaObo.getInt("leaderNum")));
							teamNumTv.setText(String.format("涉及队员\n%d",dataJaObo.getInt("teamNum")));
							pointNumTv.setText(String.format("涉及驻点\n%d",dataJaObo.getInt("pointNum")));
							entryTimeTv.setText(String.format("入职时间\n%d",dataJaObo.getInt("entryTime")));

							type=new TypeToken<List<ExpArea>>(){}.getType();
							expAreas.clear();
							// The list is cleared and refilled in place so areaRvAdapter, which
							// holds the same list, picks up the new rows.
							expAreas.addAll((Collection<? extends ExpArea>) gson.fromJson(dataJaObo.getString("expressionList"),type));
							if (expAreas.size()>0){
								footerEmptyTv.setVisibility(View.GONE);
							}else {
								footerEmptyTv.setVisibility(View.VISIBLE);
							}
							areaRvAdapter.notifyDataSetChanged();
						}else {
							// Kept for the person-info link set up in initPoint.
							userNo=dataJaObo.getString("userNo");

							dzTv.setText(dataJaObo.getString("rewardCount"));
							jgTv.setText(dataJaObo.getString("punishCount"));

							teamNumTv.setText(String.format("管理队员\n%d",dataJaObo.getInt("teamNum")));
							pointNumTv.setText(String.format("管理驻点\n%d",dataJaObo.getInt("pointNum")));
							entryTimeTv.setText(String.format("入职时间\n%d",dataJaObo.getInt("entryTime")));
							memoNumTv.setText(String.format("收到评价\n%d",dataJaObo.getInt("memoNum")));

							type=new TypeToken<List<ExpPoint>>(){}.getType();
							expPoints.clear();
							expPoints.addAll((Collection<? extends ExpPoint>) gson.fromJson(dataJaObo.getString("expressionList"),type));
							if (expPoints.size()>0){
								footerEmptyTv.setVisibility(View.GONE);

								// The maximum is reset before the scan; for day counts 30, 120 and
								// 45 it ends at 120, so that row fills its bar and the 30-day row
								// fills a quarter.
								expPointDayMax=0;
								for (ExpPoint expPoint:expPoints){
									if (expPoint.dayCount>expPointDayMax){
										expPointDayMax=expPoint.dayCount;
									}
								}
							}else {
								footerEmptyTv.setVisibility(View.VISIBLE);
							}
							pointRvAdapter.notifyDataSetChanged();
						}
						// The list is shown only after a success response parsed without error.
						rv.setVisibility(View.VISIBLE);
					}else {
						toast(jo.optString("msg","数据加载失败，请稍后重试！"));
					}
				} catch (JSONException e) {
					LogUtil.e("onSuccess",e);
					toast("数据加载失败，请稍后重试！");
				}
				// The refresh spinner is stopped here and in onLoginInvalid and onError.
				srl.finishRefresh();
			}

			@Override
			public void onLoginInvalid() {
				super.onLoginInvalid();
				srl.finishRefresh();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast("数据加载失败，请检查您的网络连接是否正常！");
				srl.finishRefresh();
				LogUtil.e("onError",ex);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from impression management reloads the page; every other result goes
		// to the superclass.
		if (resultCode==Activity.RESULT_OK&&requestCode==2018){
			//刷新印象
			srl.autoRefresh();
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Gson fills these fields from JSON keys of the same names.
	 */
	private static class OtherPost{
		String companyName;
		String deptName;
		String postName;
	}

	/**
	 * dayCount drives both the number shown and the bar's progress.
	 */
	private static class ExpPoint{
		String typeName;
		int dayCount;
	}

	private static class ExpArea{
		String typeName;
		int pointNum;
		int dayCount;
	}

	/**
	 * Used only by the other-posts dialog.
	 */
	private class PostRvAdapter extends BaseQuickAdapter<OtherPost, BaseViewHolder> {

		public PostRvAdapter(@Nullable List<OtherPost> data) {
			super(R.layout.rv_backbone_other_post, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, OtherPost item) {
			// Joins company, department and post with hyphens, e.g. "A-B-C".
			helper.setText(R.id.postNameTv,String.format("%s-%s-%s",item.companyName,item.deptName,item.postName));
		}
	}

	private class PointRvAdapter extends BaseQuickAdapter<ExpPoint, BaseViewHolder> {

		public PointRvAdapter(@Nullable List<ExpPoint> data) {
			super(R.layout.rv_backbone_data_exp_point, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, ExpPoint item) {
			helper.setText(R.id.expNameTv,item.typeName);
			helper.setText(R.id.expDayTv,String.valueOf(item.dayCount));
			// Each bar gets a mutated copy of its background, so bars sharing a colour do not
			// share drawable state.
			ProgressBar pb=helper.getView(R.id.expPb);
			// position 0 is the header view
			pb.setProgressDrawable(pbBgDraws[(helper.getAdapterPosition() - 1) % pbBgDraws.length].getConstantState().newDrawable(getResources()).mutate());
			// When no positive day count was seen, the max falls back to 100 instead of 0.
			if (expPointDayMax<=0){
				pb.setMax(100);
			}else {
				pb.setMax(expPointDayMax);
			}
			pb.setProgress(item.dayCount);
		}
	}

	private class AreaRvAdapter extends BaseQuickAdapter<ExpArea, BaseViewHolder> {

		public AreaRvAdapter(@Nullable List<ExpArea> data) {
			super(R.layout.rv_backbone_data_exp_area, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, ExpArea item) {
			helper.setText(R.id.expNameTv,item.typeName);
			// Shows the point count followed by the unit "个".
			helper.setText(R.id.numTv,String.format("%d个",item.pointNum));
			helper.setText(R.id.expDayTv,String.valueOf(item.dayCount));
		}
	}
}
