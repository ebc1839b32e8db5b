/*
 * Shows one video course: its cover, speaker, duration, price or study progress, introduction and
 * list of course hours, all loaded in one POST when the screen opens. commonLoadData fills the
 * header views and replaces the contents of the list that RvAdapter was built on, so the adapter
 * must keep sharing that same list. The rule "IsBuy == 1 or DiscountPrice <= 0" is checked in
 * three places: the header text, each row's status, and whether tapping a row opens the player. A
 * ViewPager with an introduction page and a list page is kept in step with a RadioGroup.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.ViewPagerAdapter;
import com.yd.mgstarpro.ui.modular.video_training.act.TrainVideoPlayerActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.CourseHourInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_video_course)
public class VideoCourseActivity extends BaseActivity {
    private String ID, CatalogName;
    private TextView memoTv;
    @ViewInject(R.id.speakerInfoTv)
    private TextView speakerInfoTv;
    @ViewInject(R.id.catalogNameTv)
    private TextView catalogNameTv;
    @ViewInject(R.id.catalogInfoTv)
    private TextView catalogInfoTv;
    /**
     * Created once in initViewPager and handed to RvAdapter; later loads refill it in place and
     * never reassign it.
     */
    private List<CourseHourInfo> courseHourInfos;
    private ImageOptions options;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    private List<View> views;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    private RvAdapter rvAdapter;
    @ViewInject(R.id.catalogIv)
    private ImageView catalogIv;
    @ViewInject(R.id.priceTv)
    private TextView priceTv;
    @ViewInject(R.id.buyLl)
    private View buyLl;
    private double DiscountPrice;//折扣价格，0表示免费
    /**
     * Set from the response; 1 unlocks playing, as does a DiscountPrice of zero or less.
     */
    private int IsBuy;
    private int textColorC9;
    @ViewInject(R.id.contentView)
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller gets RESULT_OK however this screen is closed, because nothing later in this
        // class sets another result.
        setResult(RESULT_OK);
        // The starting Intent must carry extras; if there are none, getExtras() returns null and
        // this line throws. CatalogName is used both as the title and as the header name, not
        // taken from the response.
        ID = getIntent().getExtras().getString("ID");
        CatalogName = getIntent().getExtras().getString("CatalogName");
        setTitle(CatalogName);
        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz)
                .build();
        textColorC9 = Color.parseColor("#C9C9C9");
        // Must run before commonLoadData, because the response handler writes into memoTv,
        // courseHourInfos and rvAdapter, which are created here.
        initViewPager();
        commonLoadData();
    }

    private void initViewPager() {
        views = new ArrayList<>();
        View intro = View.inflate(this, R.layout.layout_course_introduce, null);
        memoTv = (TextView) intro.findViewById(R.id.memoTv);
        views.add(intro);

        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rvAdapter = new RvAdapter(courseHourInfos = new ArrayList<>());
        recyclerView.setAdapter(rvAdapter);
        views.add(recyclerView);
        // Page 0 is the introduction and page 1 is the course-hour list. The two listeners below
        // map these pages to rb1 and rb2 in both directions.
        vp.setAdapter(new ViewPagerAdapter(views));
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rg.check(R.id.rb1);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1:
                    vp.setCurrentItem(0);
                    break;
                case R.id.rb2:
                    vp.setCurrentItem(1);
                    break;
            }
        });
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                // Before the first response, IsBuy and DiscountPrice are still 0, so this test
                // passes; the list is still empty then, so there is no row to tap. Locked rows
                // ignore taps without any message.
                if (IsBuy == 1 || DiscountPrice <= 0) {
                    Intent videoPlayerIntent = new Intent(VideoCourseActivity.this, TrainVideoPlayerActivity.class);
                    // Only the tapped hour's ID is passed, under the key "course_hour_id"; the
                    // player gets nothing else from here.
                    videoPlayerIntent.putExtra("course_hour_id", courseHourInfos.get(position).getID());
                    animStartActivityForResult(videoPlayerIntent, 2018);
                }
            }
        });
    }

    @Event(value = {R.id.buyTv})
    private void buyTvOnClick(View v) {//暂不支持购买，仅公司统一购买
        AppUtil.showUserDialog(this, "", "目前仅支持公司统一购买", 0, Gravity.CENTER, null, true, null, false, null, null);
    }

    @Override
    public void commonLoadData() {
        // The whole content area stays hidden until a response is parsed without error; a failed
        // load leaves it hidden with only a toast.
        contentView.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams("https://server.example/API_Star/Square_CourseItem.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", ID);

        // The progress dialog is given the request returned by post, and both onResultSuccess and
        // onError dismiss it.
        showProgressDialog("正在加载数据...", null, x.http().post(requestParams, new StringCallback(VideoCourseActivity.this) {
            @Override
            public void onResultSuccess(String bean) {
                try {
                    JSONObject result = new JSONObject(bean);
                    // optString turns a numeric 1 into "1", so the server may send the flag as a
                    // string or a number. Any other value shows the server's msg, or a default
                    // retry text.
                    if ("1".equals(result.optString("success", ""))) {

                        JSONObject jsonObject = result.getJSONObject("data");
                        x.image().bind(catalogIv, jsonObject.getString("CatalogPic"), options);
                        catalogNameTv.setText(CatalogName);
                        speakerInfoTv.setText("主讲人：");
                        speakerInfoTv.append(jsonObject.getString("SpeakerPost"));
                        speakerInfoTv.append("-");
                        speakerInfoTv.append(jsonObject.getString("Speaker"));
                        catalogInfoTv.setText("时长：");
                        catalogInfoTv.append(AppUtil.secondToTime(jsonObject.getInt("Duration")));
                        // getInt and getDouble throw JSONException when a key is missing, and the
                        // catch below turns that into a toast. Views written before the failure
                        // stay written but hidden, because contentView is only shown at the end.
                        IsBuy = jsonObject.getInt("IsBuy");
                        DiscountPrice = jsonObject.getDouble("DiscountPrice");

                        if (IsBuy == 1 || DiscountPrice <= 0) {
                            catalogInfoTv.append("  |  ");
                            // A zero study count shows a status that depends on IsBuy. For
                            // example, IsBuy 0 with DiscountPrice 0 gives "未购买，未学习", since free
                            // courses are unlocked without a purchase. Otherwise StudySpeed is
                            // appended exactly as the server sent it.
                            if (jsonObject.getInt("CourseStudyCount") <= 0) {
                                if (IsBuy == 1)
                                    catalogInfoTv.append("已购买，未学习");
                                else
                                    catalogInfoTv.append("未购买，未学习");
                            } else {
                                catalogInfoTv.append("已学：");
                                catalogInfoTv.append(jsonObject.getString("StudySpeed"));
                            }
                            buyLl.setVisibility(View.GONE);
                        } else {
                            buyLl.setVisibility(View.VISIBLE);

                            priceTv.setText("¥");
                            // String.valueOf on a double always keeps a decimal part: 19.9 becomes
                            // "19.9" and 20 becomes "20.0". The number is drawn 1.5 times larger
                            // than the "¥" in front of it.
                            SpannableString span = new SpannableString(String.valueOf(DiscountPrice));
                            span.setSpan(new RelativeSizeSpan(1.5f), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            priceTv.append(span);

                            //原价
                            String unitPrice = jsonObject.getString("UnitPrice");
                            priceTv.append(" ");
                            // The original price is shown after the discount price in grey, struck
                            // through and at 0.7 size. For example, DiscountPrice 19.9 and
                            // UnitPrice "29.9" give "¥19.9 ¥29.9", with the second price crossed
                            // out.
                            SpannableString spannableString = new SpannableString("¥" + unitPrice);
                            spannableString.setSpan(new ForegroundColorSpan(textColorC9), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            priceTv.append(spannableString);

                        }
                        memoTv.setText(jsonObject.getString("Memo"));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CourseHourInfo>>() {
                        }.getType();
                        // getString also returns a JSON array as its text, so CourseHourList can
                        // come as an array or as a string holding one; Gson parses either into the
                        // list.
                        List<CourseHourInfo> courseHourInfos = gson.fromJson(jsonObject.getString("CourseHourList"), type);
                        // Clearing and refilling the shared list, rather than assigning this local
                        // list to the field, keeps rvAdapter pointing at the data it shows.
                        VideoCourseActivity.this.courseHourInfos.clear();
                        VideoCourseActivity.this.courseHourInfos.addAll(courseHourInfos);
                        rvAdapter.notifyDataSetChanged();
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(result.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("数据加载失败", e);
                }
                // This runs after both the success branch and the failure branches, including the
                // JSONException path, so the dialog never stays open after a reply.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        }));
    }

    private class RvAdapter extends BaseQuickAdapter<CourseHourInfo, BaseViewHolder> {
        /**
         * These hold the colors for finished rows and locked rows. Both are read once in the
         * constructor from the color resources.
         */
        private int text_blue_3, text_red_4;

        public RvAdapter(List<CourseHourInfo> data) {
            super(R.layout.rv_video_course_hour_layout, data);
            text_blue_3 = ContextCompat.getColor(VideoCourseActivity.this, R.color.text_blue_1);
            text_red_4 = ContextCompat.getColor(VideoCourseActivity.this, R.color.text_red_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseHourInfo item) {
            helper.setText(R.id.hourNameTv, item.getCourseHourName());
            TextView textView = helper.getView(R.id.courInfoTv);
            // The same unlock rule as the header. IsBuy and DiscountPrice are read when each row
            // is bound, so rows only change after notifyDataSetChanged.
            if (IsBuy == 1 || DiscountPrice <= 0) {
                helper.setVisible(R.id.checkIconIv, true);
                // A CompleteTime above zero means the hour is finished. An AnswerTime above zero
                // means the exam was taken, and an AnswerStatus of 0 means the hour has no exam.
                if (item.getCompleteTime() > 0) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder("已学完");
                    if (item.getAnswerTime() > 0) {
                        ssb.append("，已考试");
                        ssb.setSpan(new ForegroundColorSpan(text_blue_3), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    } else {
                        ssb.setSpan(new ForegroundColorSpan(text_blue_3), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                        if (item.getAnswerStatus() == 0) {
                            // This text is appended after the span was set, so it keeps the
                            // default color. For example, a finished hour with no exam taken and
                            // AnswerStatus 1 shows "已学完" in blue followed by an uncolored "，未考试".
                            textView.append("，无考试");
                        } else {
                            textView.append("，未考试");
                        }
                    }
                } else {
                    if (item.getAnswerStatus() == 0) {
                        textView.setText("未学完，无考试");
                    } else {
                        textView.setText("未学完，未考试");
                    }
                }
            } else {
                helper.setVisible(R.id.checkIconIv, false);
                SpannableStringBuilder ssb = new SpannableStringBuilder("未购买无法学习");
                ssb.setSpan(new ForegroundColorSpan(text_red_4), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ssb);
            }
            // Every path through this method reaches here, so each row ends with its duration,
            // formatted by AppUtil.secondToTime.
            textView.append("  |  ");
            textView.append("时长：");
            textView.append(AppUtil.secondToTime(item.getDuration()));
        }
    }
}
