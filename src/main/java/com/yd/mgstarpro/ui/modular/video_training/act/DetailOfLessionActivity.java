/*
 * Shows one course's details. It reads the course id and a purchase-state flag from the Intent
 * extras, posts them with the user's token to the course service, and turns the JSON reply into a
 * DetailOfLessionBean through Gson. setDataIntoViews fills the header, price block and
 * introduction, then hands the catalogue to a two-level list: FirstAdapter shows sections, and
 * each section holds a nested list driven by SecondAdapter for its lessons. Two tabs switch
 * between the introduction and catalogue panels, and pull-to-refresh reruns the same request.
 * Tapping a lesson opens the video player only when the lesson carries an order user id other than
 * "0".
 */
package com.yd.mgstarpro.ui.modular.video_training.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.ui.modular.video_training_2nd.util.DateUtil;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.video_training.beans.DetailOfLessionBean;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * @desc   :课程详细
 */
@ContentView(R.layout.activity_detail_of_lession)
public class DetailOfLessionActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout mSrlView;
    private ImageView mIv;
    private TextView mTitle;
    private TextView mInfo;
    private TextView mPrice;
    private TextView mOriginalPrice;
    private LinearLayout mContainerOfPrices;
    private TextView mIntroTv;
    private View mBottomLineBelowIntroTv;
    private RelativeLayout mLeftContainer;
    private TextView mCatalogueTv;
    private View mBottomLineBelowCatalogueTv;
    private RelativeLayout mRightContainer;
    private TextView mTitleOfLeftContent;
    private TextView mContentOfLeftContent;
    private LinearLayout mLeftContent;
    private RecyclerView mRecyclerViewOfRightContent;
    private LinearLayout mRightContent;
    private ImageOptions imageOptions;
    /**
     * Course id from the "ID" extra; sent as the id parameter on every load and refresh.
     */
    private String id;
    /**
     * Handle of the latest post request, reassigned on each load.
     */
    private Callback.Cancelable mCancelable;
    /**
     * Purchase-state extra, compared against "1" and "2" in setDataIntoViews; any other value
     * skips both price branches and leaves the price block as the layout sets it.
     */
    private String isBuy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("课程详细");
        id = getIntent().getExtras().getString("ID");
        isBuy = getIntent().getExtras().getString("isBuy");
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.zhanwei).build();
        // Views must be bound before commonLoadData, which touches mSrlView at once.
        initView();
        commonLoadData();
        // Runs after commonLoadData so the dialog receives the request handle just stored in
        // mCancelable instead of null.
        showProgressDialog("正在加载数据...",null,mCancelable);
        // The listener is attached after the first load has started, so that load is driven
        // directly and not by a refresh gesture.
        setRefreshLayout();
    }

    /**
     * Tab switch: the tapped side's panel becomes visible and its label takes the darker color and
     * underline, while the other side is hidden, greyed and loses its underline. Both branches set
     * all six views, so the tabs stay consistent whatever the previous state was.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftContainer:
                mLeftContent.setVisibility(View.VISIBLE);
                mRightContent.setVisibility(View.GONE);
                mIntroTv.setTextColor(Color.parseColor("#4A4A4A"));
                mCatalogueTv.setTextColor(Color.parseColor("#C9C9C9"));
                mBottomLineBelowIntroTv.setVisibility(View.VISIBLE);
                mBottomLineBelowCatalogueTv.setVisibility(View.GONE);
                break;
            case R.id.rightContainer:
                mRightContent.setVisibility(View.VISIBLE);
                mLeftContent.setVisibility(View.GONE);
                mCatalogueTv.setTextColor(Color.parseColor("#4A4A4A"));
                mIntroTv.setTextColor(Color.parseColor("#C9C9C9"));
                mBottomLineBelowCatalogueTv.setVisibility(View.VISIBLE);
                mBottomLineBelowIntroTv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only pull-to-refresh does any work; onLoadMore is empty because load-more is disabled in
     * initView.
     */
    private void setRefreshLayout() {
        mSrlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                DetailOfLessionActivity.this.commonLoadData();
            }
        });

    }

    private void initView() {
        mIv = (ImageView) findViewById(R.id.iv);
        mTitle = (TextView) findViewById(R.id.title);
        mInfo = (TextView) findViewById(R.id.info);
        mPrice = (TextView) findViewById(R.id.price);
        mOriginalPrice= (TextView) findViewById(R.id.originalPrice);
        mContainerOfPrices = (LinearLayout) findViewById(R.id.containerOfPrices);
        mIntroTv = (TextView) findViewById(R.id.introTv);
        mBottomLineBelowIntroTv = findViewById(R.id.bottomLineBelowIntroTv);
        mLeftContainer = (RelativeLayout) findViewById(R.id.leftContainer);
        mLeftContainer.setOnClickListener(this);
        mCatalogueTv = (TextView) findViewById(R.id.catalogueTv);
        mBottomLineBelowCatalogueTv = findViewById(R.id.bottomLineBelowCatalogueTv);
        mRightContainer = (RelativeLayout) findViewById(R.id.rightContainer);
        mRightContainer.setOnClickListener(this);
        mTitleOfLeftContent = (TextView) findViewById(R.id.titleOfLeftContent);
        mContentOfLeftContent = (TextView) findViewById(R.id.contentOfLeftContent);
        mLeftContent = (LinearLayout) findViewById(R.id.leftContent);
        mRecyclerViewOfRightContent = (RecyclerView) findViewById(R.id.recyclerViewOfRightContent);
        mRightContent = (LinearLayout) findViewById(R.id.rightContent);
        mSrlView = (SmartRefreshLayout) findViewById(R.id.srlView);
        mSrlView.setEnableLoadMore(false);
        AppUtil.initSmartRefreshLayout(mSrlView);
        // Set again after the shared setup call so that load-more stays off whatever that helper
        // configures.
        mSrlView.setEnableLoadMore(false);

    }

    /**
     * Also called by pull-to-refresh. The course is shown only when the network call succeeds and
     * the reply's "success" field equals "1"; any other reply, a JSON error or a network error
     * shows a failure toast instead. Every path dismisses the progress dialog and ends the refresh
     * animation.
     */
    @Override
    public void commonLoadData() {
        // Plays the header animation without firing onRefresh, so a load started from code still
        // shows the spinner and a refresh does not loop back into this method.
        mSrlView.autoRefreshAnimationOnly();
        RequestParams requestParams = new RequestParams("https://service.example/API_Star/Square_CourseItem.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", id);
        mCancelable = x.http().post(requestParams, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        // The TypeToken gives Gson the target type; for this non-generic bean it
                        // matches DetailOfLessionBean.class.
                        Type type = new TypeToken<DetailOfLessionBean>() {
                        }.getType();
                        DetailOfLessionBean detailOfLessionBean = gson.fromJson(jsonObject.getString("data"), type);
                        setDataIntoViews(detailOfLessionBean);
                    } else {
                        toast("数据加载失败！");
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败！");
                }

                // Placed outside the try so the dialog and spinner stop after both parsed and
                // failed replies.
                dismissProgressDialog();
                mSrlView.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
                mSrlView.finishRefresh();
            }
        });
    }

    /**
     * Called on each successful load, so every refresh rebuilds the catalogue adapter and
     * collapses all sections again.
     */
    private void setDataIntoViews(DetailOfLessionBean detailOfLessionBean) {
        x.image().bind(mIv,detailOfLessionBean.getCoursePic(),imageOptions);
        mTitle.setText(detailOfLessionBean.getCourseName());
        mContentOfLeftContent.setText(detailOfLessionBean.getMemo());
        String s = DateUtil.secondToTime(Long.valueOf(detailOfLessionBean.getDuration()));
        mInfo.setText("时长："+s );
        if(isBuy.equals("1")){
            mContainerOfPrices.setVisibility(View.GONE);
            // For a bought course, the price block is hidden and the study progress value is
            // appended after the duration text.
            mInfo.setText(mInfo.getText().toString() + " I  已学：" + detailOfLessionBean.getStudySpeed());
        }else if(isBuy.equals("2")){
            mContainerOfPrices.setVisibility(View.VISIBLE);
            // Adds strike-through while keeping anti-aliasing, because setFlags replaces the whole
            // flag set rather than adding to it.
            mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            String unitPrice = detailOfLessionBean.getUnitPrice();
            String discountPrice = detailOfLessionBean.getDiscountPrice();
            // The shown price is unit price minus discountPrice. A decimal point in either price
            // selects double arithmetic, otherwise int: "30" and "5" give ¥25, while "30.0" and
            // "5" give ¥25.0.
            if(unitPrice.contains(".") || discountPrice.contains(".")){
                mOriginalPrice.setText("¥"+unitPrice);
                mPrice.setText("¥"+(Double.parseDouble(unitPrice)-Double.parseDouble(discountPrice)));
            }else{
                mOriginalPrice.setText("¥"+unitPrice);
                mPrice.setText("¥"+(Integer.parseInt(unitPrice)-Integer.parseInt(discountPrice)));
            }
        }
        // A new FirstAdapter is attached on each load, which discards the expansion state of the
        // previous one.
        setRecyclerView();
        List<DetailOfLessionBean.CourseCatalogListBean> courseCatalogList = detailOfLessionBean.getCourseCatalogList();
        // Every section starts collapsed after a load, whatever showOrHide value came from the
        // server.
        for (DetailOfLessionBean.CourseCatalogListBean courseCatalogListBean:courseCatalogList) {
            courseCatalogListBean.setShowOrHide(false);
        }
        mFirstAdapter.setData(detailOfLessionBean.getCourseCatalogList());
    }

    private FirstAdapter mFirstAdapter;

    private void setRecyclerView() {
        mRecyclerViewOfRightContent.setLayoutManager(new LinearLayoutManager(this));
        mFirstAdapter = new FirstAdapter();
        mRecyclerViewOfRightContent.setAdapter(mFirstAdapter);
    }

    /**
     * Outer list of catalogue sections. Expansion state lives on each CourseCatalogListBean rather
     * than in the view holder, so it survives view recycling.
     */
    private class FirstAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<DetailOfLessionBean.CourseCatalogListBean> courseCatalogList = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_first_adapter_of_detail_of_lesson,parent,false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final DetailOfLessionBean.CourseCatalogListBean bean = courseCatalogList.get(position);
            holder.tv.setText(bean.getCatalogName());
            // A new layout manager and SecondAdapter are created on every bind, so a recycled row
            // never keeps the lessons of the section it showed before.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(DetailOfLessionActivity.this));
            SecondAdapter mSecondAdapter = new SecondAdapter();
            holder.recyclerView.setAdapter(mSecondAdapter);
            // An expanded section shows the nested list with a dash label; a collapsed one hides
            // the list and shows a plus.
            if(bean.isShowOrHide()){
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.showOrHide.setText("—");
            }else{
                holder.recyclerView.setVisibility(View.GONE);
                holder.showOrHide.setText("+");
            }
            mSecondAdapter.setData(bean.getCourseHourList());
            holder.clickToShowOrHide.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastTime) {
                    // Flips the section's flag and rebinds the whole list, which redraws this row
                    // in its new state.
                    bean.setShowOrHide(!bean.isShowOrHide());
                    FirstAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return courseCatalogList.size();
        }

        /**
         * Keeps the given list reference rather than copying it, so the adapter reads the same
         * bean objects that setDataIntoViews reset.
         */
        public void setData(List<DetailOfLessionBean.CourseCatalogListBean> courseCatalogList) {
            this.courseCatalogList = courseCatalogList;
            FirstAdapter.this.notifyDataSetChanged();
        }
    }
    /**
     * One catalogue section row: the section title, the +/— label, the tappable header area and
     * the nested lesson list.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView showOrHide;
        private final TextView tv;
        private final RecyclerView recyclerView;
        private final View clickToShowOrHide;

        public ViewHolder(View itemView) {
            super(itemView);
            showOrHide = (TextView) itemView.findViewById(R.id.showOrHide);
            tv = (TextView) itemView.findViewById(R.id.tv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            clickToShowOrHide = itemView.findViewById(R.id.clickToShowOrHide);
        }
    }
    /**
     * Lesson rows inside one section. Each row shows the lesson name and a status prefix taken
     * from answerTime and completeTime, where the string "0" means that step is not done.
     */
    private class SecondAdapter extends RecyclerView.Adapter<DetailOfLessionActivity.SecondViewHolder> {
        private List<DetailOfLessionBean.CourseCatalogListBean.CourseHourListBean> courseHourList = new ArrayList<>();

        @Override
        public DetailOfLessionActivity.SecondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_second_adapter_of_detail_of_lesson,parent,false);

            return new DetailOfLessionActivity.SecondViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final DetailOfLessionActivity.SecondViewHolder holder, int position) {
            final DetailOfLessionBean.CourseCatalogListBean.CourseHourListBean bean = courseHourList.get(position);
            holder.title.setText(bean.getCourseHourName());
            Long second = Long.valueOf(bean.getDuration());
            String s = DateUtil.secondToTime2(second);
            // The duration text is written first, and each status branch reads it back and
            // prepends the status, so this line must come before the branches.
            holder.info.setText(" I  时长：" + s);
            String answerTime = bean.getAnswerTime();
            String completeTime = bean.getCompleteTime();
            // The four branches cover every combination of the two "0" tests, so each bound row
            // gets a status and a title color; this matters when holders are recycled.
            if(answerTime.equals("0")&&completeTime.equals("0")){
                holder.info.setText("未学完，未考试"+holder.info.getText().toString());
                // Nothing done: no highlight and a darker title, while the other three branches
                // use a lighter title color.
                holder.title.setTextColor(Color.parseColor("#4A4A4A"));
            }else if(!completeTime.equals("0")&&answerTime.equals("0")){
                holder.info.setText("已学完，未考试"+holder.info.getText().toString());
                String s1 = holder.info.getText().toString();
                SpannableString spannableString = new SpannableString(s1);
                // Worked example: for text "已学完，未考试 I  时长：…" the span starts at 0 (index of "已学完")
                // and ends at 3 (index of "，未考试"), so only the first three characters are
                // highlighted.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#437DFF")),s1.indexOf("已学完"),s1.indexOf("，未考试"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.info.setText(spannableString);
                holder.title.setTextColor(Color.parseColor("#9B9B9B"));
            }else if(!completeTime.equals("0")&&!answerTime.equals("0")){
                holder.info.setText("已学完，已考试"+holder.info.getText().toString());
                String s1 = holder.info.getText().toString();
                SpannableString spannableString = new SpannableString(s1);
                // The span runs from 0 to 7, covering the whole seven-character status before " I
                // 时长：" because the prefix starts at index 0.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#437DFF")),s1.indexOf("已学完，已考试"),s1.indexOf(" I  时长："),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.info.setText(spannableString);
                holder.title.setTextColor(Color.parseColor("#9B9B9B"));
            }else if(completeTime.equals("0")&&!answerTime.equals("0")){
                holder.info.setText("未学完，已考试"+holder.info.getText().toString());
                String s1 = holder.info.getText().toString();
                SpannableString spannableString = new SpannableString(s1);
                // Highlights only the exam part: "已考试" starts at index 4 in "未学完，已考试", and the
                // span ends at 7, where " I  时长：" begins.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#437DFF")),s1.indexOf("已考试"),s1.indexOf(" I  时长："),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.info.setText(spannableString);
                holder.title.setTextColor(Color.parseColor("#9B9B9B"));
            }
            holder.cliclToWatch.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastTime) {
                  // An OrderUserID of "0" blocks playback with a toast; any other value is passed
                  // to the player together with the lesson ID, under request code 2018.
                  if(bean.getOrderUserID().equals("0")){
                      toast("请先购买该课程才能观看");
                  }else{
                      Intent intent = new Intent(DetailOfLessionActivity.this, TrainVideoPlayerActivity.class);
                      intent.putExtra("CourseHourID", bean.getID());
                      intent.putExtra("OrderUserID", bean.getOrderUserID());
                      animStartActivityForResult(intent, 2018);
                  }
                }
            });
        }

        @Override
        public int getItemCount() {
            return courseHourList.size();
        }

        public void setData(List<DetailOfLessionBean.CourseCatalogListBean.CourseHourListBean> courseHourList) {
            this.courseHourList = courseHourList;
            DetailOfLessionActivity.SecondAdapter.this.notifyDataSetChanged();
        }
    }
    /**
     * One lesson row: the title, the info line and the tappable area that starts playback.
     */
    private class SecondViewHolder extends RecyclerView.ViewHolder{
        private final TextView title;
        private final TextView info;
        private final View cliclToWatch;

        public SecondViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            info = (TextView) itemView.findViewById(R.id.info);
            cliclToWatch = itemView.findViewById(R.id.cliclToWatch);
        }
    }
}
