/*
 * Shows a two-pane lesson browser: a left list of course categories from one endpoint, and a right
 * list of lessons for the selected category from a second endpoint that takes a page size.
 * Pull-to-refresh loads the categories when none are held, and that load chains into the first
 * lesson page for the category at mPosition. Load-more sends the IDs of the lessons already listed
 * and appends the reply. The selection is kept both in the category beans' flags and in mPosition,
 * which the refresh listener, the left adapter's click handler and getRightData all read or write.
 * Returning from a lesson with RESULT_OK starts a fresh refresh.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.AlternativeOfAllLessonsBean;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.ContentOfAllLessonsBean;
import com.yd.mgstarpro.ui.modular.video_training_2nd.util.DateUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_all_lessons)
public class AllLessonsActivity extends BaseActivity {

    @ViewInject(R.id.leftRecyclerView)
    private RecyclerView leftRecyclerView;
    @ViewInject(R.id.rightRecyclerView)
    private RecyclerView rightRecyclerView;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;

    /**
     * Null until getData gets a successful reply. Once it is non-empty, refresh stops calling
     * getData and only reloads lessons.
     */
    private List<AlternativeOfAllLessonsBean> mAlternativeList;
    /**
     * A first-page reply replaces this list, and load-more reads its IDs to build mExistedLessons.
     */
    private List<ContentOfAllLessonsBean> mContentOfAllLessonsBeanList;
    private ImageOptions imageOptions;

    /**
     * Sent as "limit" with every lesson request.
     */
    private int mLimit = 10;
    /**
     * Comma-joined IDs of the lessons already shown. An empty string marks a first-page request,
     * so the reply replaces the list instead of being appended.
     */
    private String mExistedLessons = "";
    /**
     * Index into mAlternativeList of the selected category. It is also compared against each
     * reply's position so that stale replies are dropped.
     */
    private int mPosition = 0;

    /**
     * Rebuilt on every first-page reply. Load-more appends through it, so it must exist before a
     * non-empty mExistedLessons request is sent.
     */
    private ContentRvAdapter contentRvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("所有课程");
        setToolsTvEnabled(true);
        setToolsTvText("搜索");
        // Set before anything loads, so the caller receives RESULT_OK however this screen is
        // closed.
        setResult(RESULT_OK);
        // Thumbnail options: center-crop, with separate placeholder drawables while loading and on
        // failure.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz)
                .build();
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animStartActivity(new Intent(AllLessonsActivity.this, SearchLessonActivity.class));
            }
        });
        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With categories held, a refresh only reloads the first lesson page of the
                // selected category. Without them, getData runs and chains into the lesson load.
                if (mAlternativeList != null && mAlternativeList.size() > 0) {
                    // Clearing the field makes the request a first page, so the reply replaces the
                    // list.
                    mExistedLessons = "";
                    getRightData(mPosition);
                } else {
                    getData();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more only stops the indicator until categories and a first lesson page have
                // loaded.
                if (mAlternativeList != null && mAlternativeList.size() > 0 && mContentOfAllLessonsBeanList != null) {
                    mExistedLessons = "";
                    // Joins the IDs without a trailing comma. For example, IDs 7, 9 and 12 become
                    // "7,9,12".
                    for (int i = 0; i < mContentOfAllLessonsBeanList.size(); i++) {
                        if (i == mContentOfAllLessonsBeanList.size() - 1) {
                            mExistedLessons += mContentOfAllLessonsBeanList.get(i).getID();
                        } else {
                            mExistedLessons += mContentOfAllLessonsBeanList.get(i).getID() + ",";
                        }
                    }
                    getRightData(mPosition);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // This drives the initial load. With no categories yet, onRefresh calls getData.
        srlView.autoRefresh();
    }

    /**
     * Posts the user token and, on a "1" success flag, parses "data" into categories. It then
     * selects the first category and builds the left list, which requests lessons. On that path
     * the refresh indicator is left running and is closed by getRightData's callback. Every other
     * outcome closes it here.
     */
    private void getData() {
        String url = "https://api.example/API_Star/Square_CourseList.aspx?";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    // Defaulting to "" sends a missing flag into the failure branch.
                    String success = data.optString("success", "");
                    if ("1".equals(success)) {
                        // getString throws when "data" is absent, and the catch below handles it.
                        String dataToGson = data.getString("data");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<AlternativeOfAllLessonsBean>>() {
                        }.getType();
                        mAlternativeList = gson.fromJson(dataToGson, listType);
                        if (mAlternativeList != null && mAlternativeList.size() > 0) {
                            // Flags index 0, matching mPosition's initial value. getData only runs
                            // while no categories are held.
                            mAlternativeList.get(0).setSelectedOrNot(true);

                            setAlternativeRecyclerView();
                        } else {
                            srlView.finishRefresh();
                        }
                    } else {
                        toast(data.optString("msg", "数据加载失败，请稍后重试！"));
                        srlView.finishRefresh();
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    srlView.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srlView.finishRefresh();
            }
        });
    }

    /**
     * Posts the token, the category ID at position, the page size and the IDs already shown. A
     * first-page reply replaces the lesson list and adapter, while a later page is appended. Both
     * the refresh and load-more indicators are closed on every outcome.
     */
    private void getRightData(int position) {
        String url = "https://api.example/API_Star/Square_CourseCatalogList.aspx?";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The position must be a valid index. Every caller runs only after mAlternativeList is
        // known to be non-empty.
        params.addBodyParameter("course_id", mAlternativeList.get(position).getID());
        params.addBodyParameter("limit", mLimit);
        params.addBodyParameter("course_catalog_ids", mExistedLessons);
        // Snapshot taken at send time, so the reply is classified by the request it answers even
        // if the field changes before the reply arrives.
        final String existedLessons = mExistedLessons;
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    String success = data.optString("success", "");
                    if ("1".equals(success)) {
                        String dataToGson = data.getString("data");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<ContentOfAllLessonsBean>>() {
                        }.getType();
                        // Drops stale replies. For example, if the user taps category 2 while
                        // category 0's page is loading, the reply for position 0 no longer matches
                        // mPosition 2 and is ignored.
                        if (position != mPosition) {
                            // The selected category changed while this reply was in flight.
                        } else if (existedLessons.equals("")) {
                            // A first page replaces the data and rebuilds the adapter.
                            mContentOfAllLessonsBeanList = gson.fromJson(dataToGson, listType);
                            setRightRecyclerView();
                        } else {
                            List<ContentOfAllLessonsBean> moreLessons = gson.fromJson(dataToGson, listType);
                            // An empty later page leaves the list as it is and only shows a toast.
                            if (moreLessons.size() == 0) {
                                toast("没有更多数据");
                            } else {
                                contentRvAdapter.addData(moreLessons);
                            }
                        }

                    } else {
                        toast(data.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Placed after the try/catch so the indicators close on success, on a server
                // failure flag and on a parse failure alike.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }
        });
    }

    /**
     * Installs a new layout manager and adapter on each first-page reply. Tapping a lesson opens
     * VideoCourseActivity with its ID and name under request code 2018, which onActivityResult
     * handles.
     */
    private void setRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRvAdapter = new ContentRvAdapter(mContentOfAllLessonsBeanList);
        rightRecyclerView.setAdapter(contentRvAdapter);
        contentRvAdapter.addChildClickViewIds(R.id.button);
        contentRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AllLessonsActivity.this, VideoCourseActivity.class);
                // Reads from the adapter's data so the clicked position matches what is displayed,
                // including appended pages.
                intent.putExtra("ID", contentRvAdapter.getData().get(position).getID());
                intent.putExtra("CatalogName", contentRvAdapter.getData().get(position).getCatalogName());
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    /**
     * Builds the category list and then requests lessons for mPosition right away, which chains
     * the category load into the lesson load.
     */
    private void setAlternativeRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        AlternativeRvAdapter alternativeRvAdapter = new AlternativeRvAdapter(mAlternativeList);
        leftRecyclerView.setAdapter(alternativeRvAdapter);
        getRightData(mPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2018 matches the request code used for lesson clicks. An OK result reloads from the
        // first page.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            srlView.autoRefresh();
        }
    }

    /**
     * Each row holds an unselected text and a selected block, and the bean's flag decides which
     * one is visible. Tapping the unselected text moves the selection and reloads the lessons.
     */
    private class AlternativeRvAdapter extends BaseQuickAdapter<AlternativeOfAllLessonsBean, BaseViewHolder> {

        /**
         * Holds the list passed in, mAlternativeList at the only call site, so the click handler
         * can clear the flag on every category.
         */
        private final List<AlternativeOfAllLessonsBean> data;

        public AlternativeRvAdapter(@Nullable List<AlternativeOfAllLessonsBean> data) {
            super(R.layout.item_alternative, data);
            this.data = data;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, AlternativeOfAllLessonsBean alternativeOfAllLessonsBean) {
            holder.setText(R.id.unselectedTv, alternativeOfAllLessonsBean.getCourseName());
            holder.setText(R.id.selectedTv, alternativeOfAllLessonsBean.getCourseName());
            holder.getView(R.id.unselectedTv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long curClickTime) {
                    // Clearing all flags before setting this one leaves exactly one category
                    // selected.
                    for (AlternativeOfAllLessonsBean bean : data) {
                        bean.setSelectedOrNot(false);
                    }
                    alternativeOfAllLessonsBean.setSelectedOrNot(true);
                    // Takes the position at click time instead of bind time, so it stays correct
                    // even after the rows are rebound.
                    mPosition = holder.getAdapterPosition();
                    // A new category starts from its first page, so the reply replaces the list.
                    mExistedLessons = "";
                    getRightData(mPosition);
                    // Rebinds every row so each one's visibility matches the new flags.
                    notifyDataSetChanged();
                }
            });
            // The click listener is on unselectedTv, which is hidden in the selected row, so
            // tapping the selected category sends no request.
            if (alternativeOfAllLessonsBean.isSelectedOrNot()) {
                holder.getView(R.id.selected).setVisibility(View.VISIBLE);
                holder.getView(R.id.unselectedTv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.unselectedTv).setVisibility(View.VISIBLE);
                holder.getView(R.id.selected).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds one lesson card: thumbnail, title, learner count, duration, purchase-dependent views
     * and a start or continue button.
     */
    private class ContentRvAdapter extends BaseQuickAdapter<ContentOfAllLessonsBean, BaseViewHolder> {

        public ContentRvAdapter(@Nullable List<ContentOfAllLessonsBean> data) {
            super(R.layout.item_recommended_lesson_without_name_and_title, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ContentOfAllLessonsBean contentOfAllLessonsBean) {
            TextView buttonTv = holder.getView(R.id.button);
            holder.setText(R.id.studyUserCountTv, contentOfAllLessonsBean.getStudyUserCount() + "人已学习");
            ImageView iv = holder.getView(R.id.iv);
            LinearLayout containerOfPrices = holder.getView(R.id.containerOfPrices);
            TextView studyProgressTv = holder.getView(R.id.studyProgress);
            TextView originalPrice = holder.getView(R.id.originalPrice);
            TextView price = holder.getView(R.id.price);
            x.image().bind(iv, contentOfAllLessonsBean.getCatalogPic(), imageOptions);
            holder.setText(R.id.titleTv, contentOfAllLessonsBean.getCatalogName());
            // Duration is parsed as whole seconds. A non-numeric string throws
            // NumberFormatException while the row is bound.
            holder.setText(R.id.durationTv, "时长:" + DateUtil.secondToTime(Long.parseLong(contentOfAllLessonsBean.getDuration())));
            // "1" shows the study progress. "2" shows the unit price struck through next to the
            // discount price. Any other value hides both views.
            switch (contentOfAllLessonsBean.getIsBuy()) {
                case "1":
                    containerOfPrices.setVisibility(View.GONE);
                    studyProgressTv.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    studyProgressTv.setVisibility(View.GONE);
                    containerOfPrices.setVisibility(View.VISIBLE);
                    originalPrice.setText("¥" + contentOfAllLessonsBean.getUnitPrice());
                    // OR-ing keeps the paint's existing flags and adds the strike-through.
                    originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    price.setText("¥" + contentOfAllLessonsBean.getDiscountPrice());
                    break;
                default:
                    containerOfPrices.setVisibility(View.GONE);
                    studyProgressTv.setVisibility(View.GONE);
                    break;
            }
            // Both "0%" and "0" count as not started. These rows get the blue "go study" button
            // and the bought-but-unstudied progress text.
            if ("0%".equals(contentOfAllLessonsBean.getStudySpeed()) || "0".equals(contentOfAllLessonsBean.getStudySpeed())) {
                buttonTv.setText("去学习");
                buttonTv.setBackground(getResources().getDrawable(R.drawable.shape_content_437dff_radius_2dp));
                studyProgressTv.setText("已购买，未学习");
            } else {
                buttonTv.setText("继续学习");
                buttonTv.setBackground(getResources().getDrawable(R.drawable.shape_content_00cc55_radius_2dp));
                // 已学习50%
                String graspRatio = contentOfAllLessonsBean.getStudySpeed();
                // Adds a missing percent sign. For example, "50" becomes "已学习50%", while "50%" is
                // left unchanged.
                if (!graspRatio.contains("%")) {
                    graspRatio = graspRatio + "%";
                }
                studyProgressTv.setText("已学习" + graspRatio);
            }
        }
    }
}
