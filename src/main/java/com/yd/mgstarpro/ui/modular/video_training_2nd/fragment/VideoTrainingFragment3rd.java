/*
 * Renders the video-classroom home screen: a banner carousel, a card for one scheduled course
 * session, and a list of recommended course catalogs, all filled from a single POST request.
 * onCreate builds the two backing lists and their adapters, myOnViewCreated attaches them to the
 * views and queues the first load, and commonLoadData clears both lists, sends the request and
 * refills them in place from the JSON reply. The isLoading flag is shared by the initial load and
 * pull-to-refresh so that only one request runs at a time, and one ImageOptions instance serves
 * both the banner and the list icons.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.AllLessonsActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.LiveLessonsActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.MyCourseActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.VideoCourseActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.RecommendedLessonBean;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.TrainBannerData;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频课堂
 */
@ContentView(R.layout.fragment_video_training_3rd)
public class VideoTrainingFragment3rd extends BaseFragment {

    /**
     * Its collapse offset decides whether pull-to-refresh is allowed, see the listener in
     * myOnViewCreated.
     */
    @ViewInject(R.id.abl)
    private AppBarLayout abl;
    @ViewInject(R.id.banner)
    private Banner banner;


    @ViewInject(R.id.tranGroup)
    private Group tranGroup;
    @ViewInject(R.id.videoPosTv)
    private TextView videoPosTv;
    @ViewInject(R.id.videoInfoNameTv)
    private TextView videoInfoNameTv;
    @ViewInject(R.id.tranTimeTv)
    private TextView tranTimeTv;


    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclRverView;
    /**
     * rvAdapter is built over this exact list, so it is cleared and refilled in place and never
     * reassigned; item clicks also index it directly by adapter position.
     */
    private List<RecommendedLessonBean> mRecommendedLessonBeans;
    private RvAdapter rvAdapter;

    private ImageAdapter imageAdapter;

    /**
     * Shared with imageAdapter the same way as mRecommendedLessonBeans: mutate in place, then
     * notify the adapter.
     */
    private List<TrainBannerData> trainBannerDatas;
    private ImageOptions options;
    /**
     * Gray used for the " / post" suffix after a speaker name, both in the session card and in
     * every list row.
     */
    private int textColorA3;//讲师职位颜色

    @ViewInject(R.id.contentView)
    private View contentView;

    /**
     * Set at the start of commonLoadData and reset by each of the three callbacks; while true,
     * further load calls return at once.
     */
    private boolean isLoading = false;
    /**
     * Assigned only when the reply contains CourseIntervalInfo, so a later reply without it leaves
     * the previous values in place.
     */
    private String courselist_id;//培训课程id
    private String course_user_id;//培训课程用户id


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textColorA3 = Color.parseColor("#A3A3A3");
        // Center-crop with loading and failure placeholders; used by RvAdapter.convert and
        // ImageAdapter.onBindView.
        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz)
                .build();
        // Lists and adapters are created before any view exists, so myOnViewCreated can attach
        // them directly.
        mRecommendedLessonBeans = new ArrayList<>();
        trainBannerDatas = new ArrayList<>();

        rvAdapter = new RvAdapter(mRecommendedLessonBeans);

        imageAdapter = new ImageAdapter(trainBannerDatas);
    }


    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        setMytoolEnabled(false);
        setSwipeRefreshEnable(true);

        // verticalOffset is 0 when the app bar is fully expanded and negative once it scrolls,
        // e.g. -40 disables refresh, so a downward swipe over a collapsed header scrolls it open
        // instead of starting a reload.
        abl.addOnOffsetChangedListener((layout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                getSrl().setEnabled(true);
            } else {
                getSrl().setEnabled(false);
            }
        });


        //初始化轮播图
        banner.addBannerLifecycleObserver(this)
                .setAdapter(imageAdapter)
                .setIndicator(new CircleIndicator(getActivity()))
                .start();

        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                // Passes the catalog's ID and name; the same request code is used for every screen
                // this fragment opens.
                Intent intent = new Intent(getActivity(), VideoCourseActivity.class);//视频课程 系列课程
                intent.putExtra("ID", mRecommendedLessonBeans.get(position).getID());
                intent.putExtra("CatalogName", mRecommendedLessonBeans.get(position).getCatalogName());
                animStartActivityForResult(intent, 2018);
            }
        });

        mRecyclRverView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclRverView.setAdapter(rvAdapter);

        // Posting defers the first load until the RecyclerView has been attached and laid out.
        mRecyclRverView.post(() -> commonLoadData());

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the full load path; if a load is already running the isLoading
        // guard drops this one.
        commonLoadData();
    }

    @Event(R.id.liveLessonsTv)
    private void liveLessonsOnClick(View view) {//直播课堂
        animStartActivityForResult(new Intent(getActivity(), LiveLessonsActivity.class), 2018);
    }

    @Event(R.id.allLessonsTv)
    private void allLessonsOnClick(View view) {//全部课程
        animStartActivityForResult(new Intent(getActivity(), AllLessonsActivity.class), 2018);
    }

    @Event(R.id.goToLearnTv)
    private void goToLearnOnClick(View view) {//去学习
        // Opens the same LiveLessonsActivity as the live-lessons entry.
        animStartActivityForResult(new Intent(getActivity(), LiveLessonsActivity.class), 2018);
    }

    @Event(R.id.myCourseTv)
    private void myCourseOnClick(View view) {//我的课程
        animStartActivityForResult(new Intent(getActivity(), MyCourseActivity.class), 2018);
    }


    @Override
    public void commonLoadData() {
        if (isLoading) return;
        isLoading = true;
        // Both lists are emptied and the content hidden before the request, so stale data is never
        // shown; if this load fails, the content stays hidden until a later load succeeds.
        mRecommendedLessonBeans.clear();
        rvAdapter.notifyDataSetChanged();

        trainBannerDatas.clear();
        imageAdapter.notifyDataSetChanged();
        getSrl().setRefreshing(true);
        contentView.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseList_MainPage.aspx?");
        // Requires a logged-in user on the application object to supply the token.
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        setContentCan(x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.optString("success", "");
                    // success is compared as a string; any other value shows the server's msg, or
                    // the fallback text when msg is absent.
                    if ("1".equals(success)) {

                        JSONObject jsonObject = object.getJSONObject("data");
                        Gson gson = new Gson();

                        // optString returns the JSON text of an array value, which Gson then
                        // parses; a missing key gives null, TextUtils.isEmpty treats it as empty
                        // and the banner is hidden.
                        String BannerList = jsonObject.optString("BannerList", null);
                        if (!TextUtils.isEmpty(BannerList)) {
                            banner.setVisibility(View.VISIBLE);
                            List<TrainBannerData> trainBannerDataT = gson.fromJson(BannerList, new TypeToken<List<TrainBannerData>>() {
                            }.getType());
                            trainBannerDatas.addAll(trainBannerDataT);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            banner.setVisibility(View.GONE);
                        }


                        // optJSONObject yields null when the key is missing or not an object,
                        // hiding the card. Inside, each getString/getLong throws JSONException on
                        // a missing field, which jumps to the catch with the banner already filled
                        // but contentView still hidden.
                        JSONObject CourseIntervalInfo = jsonObject.optJSONObject("CourseIntervalInfo");
                        if (CourseIntervalInfo != null) {
                            tranGroup.setVisibility(View.VISIBLE);

                            courselist_id = CourseIntervalInfo.getString("CourseListID");
                            course_user_id = CourseIntervalInfo.getString("CourseUserID");


                            videoPosTv.setText(CourseIntervalInfo.getString("Speaker"));
                            // The gray span covers the slash too: speaker "Speaker" with post
                            // "Lecturer" shows "Speaker / Lecturer" with " / Lecturer" in gray.
                            SpannableStringBuilder builder = new SpannableStringBuilder(" / ");
                            builder.append(CourseIntervalInfo.getString("SpeakerPost"));
                            builder.setSpan(new ForegroundColorSpan(textColorA3), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            videoPosTv.append(builder);

                            videoInfoNameTv.setText(CourseIntervalInfo.getString("CatalogName"));
                            // Produces "catalog name-course hour name".
                            videoInfoNameTv.append("-");
                            videoInfoNameTv.append(CourseIntervalInfo.getString("CourseHourName"));

                            tranTimeTv.setText("上课时间：");
                            // StartTime is read as a long and formatted by AppUtil with the given
                            // pattern.
                            tranTimeTv.append(AppUtil.getUnixTimeToString(CourseIntervalInfo.getLong("StartTime"), "yyyy/MM/dd HH:mm:ss"));

                        } else {
                            tranGroup.setVisibility(View.GONE);
                        }
                        // Layout is requested again after the Group's visibility changes so the
                        // views it references are re-measured.
                        tranGroup.requestLayout();


                        // Same optString/Gson pattern as the banner; an empty or missing list
                        // leaves the RecyclerView empty but the content is still shown.
                        String CourseCatalogList = jsonObject.optString("CourseCatalogList", null);
                        if (!TextUtils.isEmpty(CourseCatalogList)) {
                            List<RecommendedLessonBean> data = gson.fromJson(CourseCatalogList, new TypeToken<List<RecommendedLessonBean>>() {
                            }.getType());
                            mRecommendedLessonBeans.addAll(data);
                            rvAdapter.notifyDataSetChanged();
                        }


                        contentView.setVisibility(View.VISIBLE);

                    } else {
                        toast(object.optString("msg", "数据加载失败，请下拉刷新重试！"));
                    }

                } catch (JSONException e) {
                    toast("数据加载失败，请下拉刷新重试！");
                    LogUtil.e("数据加载失败", e);
                }
                // Runs after both the success path and the JSONException catch, so the spinner and
                // the guard are reset in either case.
                getSrl().setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onLoginInvalid() {
                // The base class handles the invalid login; the spinner and guard must still be
                // reset here or every later load would return early.
                super.onLoginInvalid();
                getSrl().setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server failure: same cleanup as the other callbacks so refresh can be
                // retried.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                getSrl().setRefreshing(false);
                isLoading = false;
            }
        }));
    }

    /**
     * 课程适配器
     */
    private class RvAdapter extends BaseQuickAdapter<RecommendedLessonBean, BaseViewHolder> {
        /**
         * Light gray for the struck-through original price.
         */
        private int textColorC9;//原价颜色

        public RvAdapter(List<RecommendedLessonBean> data) {
            super(R.layout.item_recommended_lesson, data);
            textColorC9 = Color.parseColor("#C9C9C9");
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendedLessonBean item) {
            ImageView iconIv = helper.getView(R.id.iconIv);
            TextView nameTv = helper.getView(R.id.nameTv);
            TextView videoNameTv = helper.getView(R.id.videoNameTv);
            TextView videoInfoTv = helper.getView(R.id.videoInfoTv);
            TextView priceTv = helper.getView(R.id.price);
            TextView studyUserCountTv = helper.getView(R.id.studyUserCountTv);
            TextView button = helper.getView(R.id.button);


            x.image().bind(iconIv, item.getCatalogPic(), options);

            nameTv.setText(item.getSpeaker());
            SpannableStringBuilder builder = new SpannableStringBuilder(" / ");
            builder.append(item.getSpeakerPost());
            builder.setSpan(new ForegroundColorSpan(textColorA3), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.append(builder);

            videoNameTv.setText(item.getCatalogName());
            videoInfoTv.setText("时长：");
            videoInfoTv.append(AppUtil.secondToTime(item.getDuration()));

            // isBuy == 1 hides the price. A StudySpeed of "0" means not started; any other value
            // is appended as given after the progress label.
            if (item.getIsBuy() == 1) {//已购买
                priceTv.setVisibility(View.GONE);
                if (!"0".equals(item.getStudySpeed())) {
                    videoInfoTv.append("\n已学习");
                    videoInfoTv.append(item.getStudySpeed());
                    button.setText("继续学习");
                    button.setBackgroundResource(R.drawable.shape_content_00cc55_radius_2dp);
                } else {
                    videoInfoTv.append("\n已购买，未学习");
                    button.setText("去学习");
                    button.setBackgroundResource(R.drawable.shape_content_437dff_radius_2dp);
                }
            } else {                                                                                //未购买
                // Unpurchased price reads "¥discount ¥unit": e.g. 99 and 199 give "¥99 ¥199", the
                // second part gray, struck through and at 70% size.
                priceTv.setVisibility(View.VISIBLE);
                priceTv.setText("¥");
                priceTv.append(item.getDiscountPrice());
                priceTv.append(" ");

                SpannableString spannableString = new SpannableString("¥" + item.getUnitPrice());
                spannableString.setSpan(new ForegroundColorSpan(textColorC9), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//中划线
                spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceTv.append(spannableString);
                // Here the button depends only on StudySpeed, the same rule as for purchased rows.
                if (!"0".equals(item.getStudySpeed())) {
                    button.setText("继续学习");
                    button.setBackgroundResource(R.drawable.shape_content_00cc55_radius_2dp);
                } else {
                    button.setText("去学习");
                    button.setBackgroundResource(R.drawable.shape_content_437dff_radius_2dp);
                }
            }

            studyUserCountTv.setText(String.valueOf(item.getStudyUserCount()));
            studyUserCountTv.append("人已学习");

            // Hides the divider only on the last row: with 3 items, position 2 hides it and
            // positions 0 and 1 show it.
            if (helper.getAdapterPosition() == (getData().size() - 1)) {
                helper.setVisible(R.id.bottomLine, false);
            } else {
                helper.setVisible(R.id.bottomLine, true);
            }
        }
    }

    /**
     * 轮播图适配器
     */
    public class ImageAdapter extends BannerAdapter<TrainBannerData, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<TrainBannerData> mDatas) {
            super(mDatas);
        }

        @Override
        public ImageAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Views are built in code rather than inflated; each fills the banner page and is
            // center-cropped.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, TrainBannerData data, int position, int size) {
            // Loads PicUrl with the fragment's shared options, so loading and failure placeholders
            // match the list icons.
            x.image().bind(holder.imageView, data.getPicUrl(), options);
        }

        /**
         * Holds the ImageView so onBindView can reach it without a lookup.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(ImageView view) {
                super(view);
                this.imageView = view;
            }
        }


    }
}
