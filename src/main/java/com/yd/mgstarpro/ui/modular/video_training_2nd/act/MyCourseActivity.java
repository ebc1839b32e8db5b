/*
 * Shows the user's course page. It has today's and total study time, a line chart of minutes
 * studied per day, the first two watched course hours, and a paged list of purchased course
 * catalogs. The refresh layout drives all loading: a pull or automatic refresh sets mPage to 1 and
 * calls loadData. A first-page response replaces every section, while a load-more response only
 * appends catalogs. mPage is shared between the listener and the network callback, which advances
 * it after each successful response. Clicks open other screens with request code 2018, and a
 * RESULT_OK return for that code starts a new first-page load.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.video_training.act.TrainVideoPlayerActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.LineChartDataBean;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.MyCourseBean;
import com.yd.mgstarpro.ui.modular.video_training_2nd.util.DateUtil;
import com.yd.mgstarpro.ui.modular.video_training_2nd.view.LineChartManager;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Activity whose layout and views are injected by xUtils through the ContentView, ViewInject and
 * Event annotations.
 */
@SuppressLint("SetTextI18n")
@ContentView(R.layout.activity_my_course)
public class MyCourseActivity extends BaseActivity {

  /**
   * imageOptions center-crops the pictures in both adapters, and imageOptions2 stretches the two
   * watched-course pictures with FIT_XY; both use the same loading and failure drawables.
   */
  private ImageOptions imageOptions, imageOptions2;

  /**
   * mLimit is the page size sent as limit, and mPage is the page number the next loadData call
   * requests.
   */
  private int mLimit = 10, mPage = 1;

  @ViewInject(R.id.timeTodayTv)
  private TextView timeTodayTv;// 今日学习
  @ViewInject(R.id.timeTotalTv)
  private TextView timeTotalTv;// 总学时

  @ViewInject(R.id.srlView) private SmartRefreshLayout srlView;

  @ViewInject(R.id.chart) private LineChart lineChart;
  private LineChartManager lineChartManager;

  @ViewInject(R.id.scrollView)
  private NestedScrollView scrollView;
  @ViewInject(R.id.leftImageContainer)
  private LinearLayout leftImageContainer;
  @ViewInject(R.id.rightImageContainer)
  private LinearLayout rightImageContainer;
  @ViewInject(R.id.ivLeft)
  private ImageView ivLeft;
  @ViewInject(R.id.ivRight)
  private ImageView ivRight;
  @ViewInject(R.id.tvLeft)
  private TextView tvLeft;
  @ViewInject(R.id.tvRight)
  private TextView tvRight;

  @ViewInject(R.id.watchLogRecyclerView)
  private RecyclerView watchLogRecyclerView;
  private WatchLogAdapter watchLogAdapter;
  /**
   * Holds the course hours from the latest first-page response; the click listeners on the two
   * watched-course containers read it at click time.
   */
  private List<MyCourseBean.CourseHourListBean> watchLogBeanList;

  @ViewInject(R.id.purchasedLessonRecyclerView)
  private RecyclerView purchasedLessonRecyclerView;
  private PurchasedLessonAdapter purchasedLessonAdapter;
  /**
   * Catalogs from the latest first-page response, given to a newly built PurchasedLessonAdapter;
   * later pages go in through the adapter's addData.
   */
  private List<MyCourseBean.CourseCatalogListBean> purchasedLessonBeanList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("我的课程");

    // Whichever screen started this activity gets RESULT_OK when it closes, so that screen can
    // react to a visit here.
    setResult(RESULT_OK);

    imageOptions = new ImageOptions.Builder()
        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        .setFailureDrawableId(R.drawable.jzsb).setLoadingDrawableId(R.drawable.jzz)
        .build();
    imageOptions2 = new ImageOptions.Builder()
        .setImageScaleType(ImageView.ScaleType.FIT_XY)
        .setFailureDrawableId(R.drawable.jzsb).setLoadingDrawableId(R.drawable.jzz)
        .build();

    AppUtil.initSmartRefreshLayout(srlView);
    srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData();
      }
    });
    // The refresh goes through onRefresh, so the first request asks for page 1; the response later
    // reaches setLineChartData, which uses lineChartManager created just below.
    srlView.autoRefresh();

    // 折线图管理器
    lineChartManager = new LineChartManager(lineChart, this);
  }

  /**
   * Posts the token, page size and current page, then fills the screen from the callback; the
   * response must carry success "1" and a data object to be used.
   */
  public void loadData() {
    RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseMy.aspx?");
    params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
    params.addBodyParameter("limit", mLimit);
    params.addBodyParameter("page", mPage);
    x.http().post(params, new StringCallback(this) {
      @Override
      public void onResultSuccess(String result) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          String success = jsonObject.optString("success", "");
          if ("1".equals(success)) {
            Gson gson = new Gson();
            Type type = new TypeToken<MyCourseBean>() {
            }.getType();
            MyCourseBean dataBean = gson.fromJson(jsonObject.getString("data"), type);

            // Page 1 resets the whole screen: scroll position, study times, watched courses,
            // catalog list and chart.
            if (mPage == 1) {
              scrollView.smoothScrollTo(0, 0);
              // Study times come as strings of seconds, parsed to long before DateUtil formats
              // them.
              timeTodayTv.setText(DateUtil.secondToTime2(Long.parseLong(dataBean.getTodayStudyTime())));
              timeTotalTv.setText(DateUtil.secondToTime2(Long.parseLong(dataBean.getTotalStudyTime())));

              watchLogBeanList = dataBean.getCourseHourList();
              purchasedLessonBeanList = dataBean.getCourseCatalogList();
              setWatchLogRecyclerView();
              setPurchasedLessonRecyclerView();

              setLineChartData(dataBean.getEverydayStudyList());
            } else {
              // Later pages contribute only their catalog list; an empty list means no more data,
              // and nothing is appended.
              if (dataBean.getCourseCatalogList().size() == 0) {
                toast("没有更多数据");
              } else {
                purchasedLessonAdapter.addData(dataBean.getCourseCatalogList());
              }
            }
            // Runs after every successful response, including an empty later page, so the next
            // load-more asks for the following page.
            mPage++;
          } else {
            toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
          }
        } catch (JSONException e) {
          toast("数据加载失败，请稍后重试！");
        }
        // Both are closed because the callback does not know whether a refresh or a load-more
        // started this request.
        srlView.finishRefresh();
        srlView.finishLoadMore();
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        toast("数据加载失败，请检查您的网络连接是否正常。");
        srlView.finishRefresh();
        srlView.finishLoadMore();
      }
    });
  }

  /**
   * Turns each day's study seconds into whole minutes rounded up, feeds them to the chart as
   * scores with the dates as x labels, then sizes the y axis from the largest value.
   */
  private void setLineChartData(List<MyCourseBean.EverydayStudyListBean> everydayStudyList) {
    ArrayList<LineChartDataBean> dataList = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();

    ArrayList<Integer> yaxis = new ArrayList<Integer>();

    for (MyCourseBean.EverydayStudyListBean bean : everydayStudyList) {
      LineChartDataBean bean2 = new LineChartDataBean();
      String time = bean.getDate();
      bean2.setTime(time);
      // 设置到线条上的值必须为整型
      // 是否可以被60整除
      float f = Integer.valueOf(bean.getStudyTime()) / 60f;
      // Locale.ROOT keeps the decimal separator a dot, so the ".00" test below works in any device
      // locale.
      String ffs = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(f);
      // Seconds are integers, so any remainder adds at least 1/60, about 0.017, which formats to
      // ".02" or more. The test is therefore true only on exact division: 120 gives "2.00" and a
      // score of 2, while 150 gives "2.50" and a score of 3.
      if (ffs.endsWith(".00")) {
        bean2.setScore(String.valueOf(Integer.valueOf(bean.getStudyTime()) / 60));

        yaxis.add(Integer.valueOf(bean.getStudyTime()) / 60);
      } else {
        bean2.setScore(String.valueOf((Integer.valueOf(bean.getStudyTime()) / 60) + 1));

        yaxis.add((Integer.valueOf(bean.getStudyTime()) / 60) + 1);
      }
      dataList.add(bean2);
      labels.add(time);
    }

    //颜色
    lineChartManager.showLineChart(dataList, "", Color.parseColor("#193CFF"));

    //设置x轴的数据
    lineChartManager.setXAxisData(labels, 10);

    //y轴数据格式
    Collections.sort(yaxis, new Comparator<Integer>() {
      // Sorts in descending order so that index 0 holds the largest minute count.
      @Override
      public int compare(Integer lhs, Integer rhs) {
        return rhs - lhs;
      }
    });
    // When there are no days or every day is zero, a fixed value of 5.0f is used in place of a computed peak.
    if (yaxis.isEmpty() || yaxis.get(0).equals(0)) {
      lineChartManager.setYAxisData(5.0f, 0f, 6);
    } else {
      // Raises the peak to the next multiple of ten unless it already ends in 0.
      int rawPeak = yaxis.get(0);
      String sRawPeak = String.valueOf(rawPeak);
      if (!sRawPeak.endsWith("0")) {
        // split("") breaks the number into single characters, so the last element is the ones
        // digit. For 37 the result is 37 - 7 + 10 = 40, while 40 stays 40.
        List<String> list = new ArrayList<String>(Arrays.asList(sRawPeak.split("")));
        rawPeak = rawPeak - Integer.valueOf(list.get(list.size() - 1)) + 10;
      }

      lineChartManager.setYAxisData(rawPeak, 0f, 6);
    }
  }

  /**
   * Runs on every first-page load, replacing the layout manager, the adapter and its click
   * listener.
   */
  private void setPurchasedLessonRecyclerView() {
    purchasedLessonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    purchasedLessonAdapter = new PurchasedLessonAdapter(purchasedLessonBeanList);
    purchasedLessonRecyclerView.setAdapter(purchasedLessonAdapter);
    purchasedLessonAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(MyCourseActivity.this, VideoCourseActivity.class);
        // Reads from the adapter's data rather than purchasedLessonBeanList, so rows appended by
        // load-more resolve by position too.
        intent.putExtra("ID",purchasedLessonAdapter.getData().get(position).getID());
        intent.putExtra("CatalogName",purchasedLessonAdapter.getData().get(position).getCatalogName());
        animStartActivityForResult(intent,2018);
      }
    });
  }

  /**
   * Shows at most the first two course hours in the fixed left and right slots, with pictures,
   * names and click targets.
   */
  private void setWatchLogRecyclerView() {
    if (watchLogBeanList!=null&&watchLogBeanList.size()>0) {
      if (watchLogBeanList.size()==1) {
        leftImageContainer.setVisibility(View.VISIBLE);
        x.image().bind(ivLeft,watchLogBeanList.get(0).getCatalogPic(),imageOptions2);
        tvLeft.setText(watchLogBeanList.get(0).getCourseHourName());
        // The listener indexes watchLogBeanList when clicked, so after a refresh it opens the
        // entry from the newer list.
        leftImageContainer.setOnClickListener(new OnSingleClickListener() {
          @Override
          public void onClick(View v, long time) {
            Intent intent = new Intent(MyCourseActivity.this,TrainVideoPlayerActivity.class);
            intent.putExtra("course_hour_id",watchLogBeanList.get(0).getID());
            animStartActivityForResult(intent,2018);
          }
        });

        // With a single entry the right slot is hidden, so no stale picture or click target from
        // an earlier load stays visible.
        rightImageContainer.setVisibility(View.GONE);

      } else {
        leftImageContainer.setVisibility(View.VISIBLE);
        x.image().bind(ivLeft,watchLogBeanList.get(0).getCatalogPic(),imageOptions2);
        tvLeft.setText(watchLogBeanList.get(0).getCourseHourName());
        leftImageContainer.setOnClickListener(new OnSingleClickListener() {
          @Override
          public void onClick(View v, long time) {
            Intent intent = new Intent(MyCourseActivity.this,TrainVideoPlayerActivity.class);
            intent.putExtra("course_hour_id",watchLogBeanList.get(0).getID());
            animStartActivityForResult(intent,2018);
          }
        });

        rightImageContainer.setVisibility(View.VISIBLE);
        x.image().bind(ivRight,watchLogBeanList.get(1).getCatalogPic(),imageOptions2);
        tvRight.setText(watchLogBeanList.get(1).getCourseHourName());
        rightImageContainer.setOnClickListener(new OnSingleClickListener() {
          @Override
          public void onClick(View v, long time) {
            Intent intent = new Intent(MyCourseActivity.this,TrainVideoPlayerActivity.class);
            intent.putExtra("course_hour_id",watchLogBeanList.get(1).getID());
            animStartActivityForResult(intent,2018);
          }
        });

      }
    } else {
      // A null or empty list hides both slots.
      leftImageContainer.setVisibility(View.GONE);
      rightImageContainer.setVisibility(View.GONE);
    }
  }

  /**
   * xUtils binds clicks on R.id.button to this method, which opens the full watch log with the
   * shared request code.
   */
  @Event(value = R.id.button)
  private void checkOutDetailsOnClick(View view) {
    animStartActivityForResult(new Intent(this,MyWatchLogActivity.class),2018);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every screen opened from here uses 2018, so returning with RESULT_OK from any of them
    // reloads from page 1.
    if (resultCode == RESULT_OK && requestCode==2018) {
      mPage = 1;
      srlView.autoRefresh();
    } else {
      // Other results go to the base activity; the reload case is handled here without calling
      // super.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Binds a course hour's name and center-cropped picture into an item_watch_log row.
   */
  private class WatchLogAdapter extends BaseQuickAdapter<MyCourseBean.CourseHourListBean, BaseViewHolder> {

    public WatchLogAdapter(@Nullable List<MyCourseBean.CourseHourListBean> data) {
      super(R.layout.item_watch_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseBean.CourseHourListBean item) {
      helper.setText(R.id.tv, item.getCourseHourName());
      ImageView iv = helper.getView(R.id.iv);
      x.image().bind(iv,item.getCatalogPic(),imageOptions);
    }
  }

  /**
   * Binds a catalog row: speaker and post, title, duration, picture, price or progress depending
   * on purchase state, and the study button.
   */
  private class PurchasedLessonAdapter extends BaseQuickAdapter<MyCourseBean.CourseCatalogListBean, BaseViewHolder> {

    public PurchasedLessonAdapter(@Nullable List<MyCourseBean.CourseCatalogListBean> data) {
      super(R.layout.item_purchased_lesson, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseBean.CourseCatalogListBean item) {
      ImageView iv = helper.getView(R.id.iv);
      TextView tvButton = helper.getView(R.id.button);
      TextView tvStudyProgress = helper.getView(R.id.studyProgress);
      LinearLayout containerOfPrices = helper.getView(R.id.containerOfPrices);
      TextView originalPrice = helper.getView(R.id.originalPrice);
      TextView price = helper.getView(R.id.price);
      // For speaker A and post B the text is "A／B", and the span greys "／B"; indexOf finds the
      // first occurrence of that suffix.
      String speaker = item.getSpeaker() + "／" + item.getSpeakerPost();
      SpannableString sp = new SpannableString(speaker);
      int start = speaker.indexOf("／" + item.getSpeakerPost());
      int end = start + ("／" + item.getSpeakerPost()).length();
      sp.setSpan(new ForegroundColorSpan(Color.parseColor("#A3A3A3")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      helper.setText(R.id.speaker, sp);
      helper.setText(R.id.titleTv, item.getCatalogName());
      // Duration is parsed as a long before DateUtil.secondToTime formats it.
      helper.setText(R.id.durationTv, "时长:" + DateUtil.secondToTime(Long.parseLong(item.getDuration())));
      x.image().bind(iv, item.getCatalogPic(), imageOptions);

      // "1" marks a bought catalog, which shows progress instead of prices. "2" shows the
      // struck-through unit price next to the discount price.
      switch (item.getIsBuy()) {
        case "1":
          containerOfPrices.setVisibility(View.GONE);
          tvStudyProgress.setVisibility(View.VISIBLE);
          break;
        case "2":
          tvStudyProgress.setVisibility(View.GONE);
          containerOfPrices.setVisibility(View.VISIBLE);
          originalPrice.setText("¥" + item.getUnitPrice());
          // OR-ing adds the strike-through while keeping the paint's other flags.
          originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          price.setText("¥" + item.getDiscountPrice());
          break;
      }

      // Progress "0" or "0%" counts as not started and shows the start-learning label and its
      // drawable; any other value means learning has begun.
      if ("0".equals(item.getStudySpeed()) || "0%".equals(item.getStudySpeed())) {
        tvButton.setText("去学习");
        tvButton.setBackground(getResources().getDrawable(R.drawable.shape_content_437dff_radius_2dp));
        tvStudyProgress.setText("已购买，未学习");
      } else {
        tvButton.setText("继续学习");
        tvButton.setBackground(getResources().getDrawable(R.drawable.shape_content_00cc55_radius_2dp));
        String studySpeed = item.getStudySpeed();
        // Progress may come with or without a percent sign, so "35" and "35%" both display as 35%.
        if (!studySpeed.contains("%")) {
          studySpeed = studySpeed + "%";
        }
        tvStudyProgress.setText("已学习" + studySpeed);
      }
    }
  }
}
