/*
 * Shows the user's course-hour watch history as a paged list with pull-to-refresh and load-more,
 * and opens the player for a tapped entry. Both gestures go through loadData, which posts the
 * token with limit and the page counter mPage. A first-page response rebuilds the adapter, later
 * pages are appended, and mPage advances only after a successful response. Returning from the
 * player with RESULT_OK resets mPage to 1 and refreshes, so the status shown for each entry is
 * reloaded.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.video_training.act.TrainVideoPlayerActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.MyWatchLogBean;
import com.yd.mgstarpro.ui.modular.video_training_2nd.util.DateUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_watch_log)
public class MyWatchLogActivity extends BaseActivity {


    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Page size, sent as limit on every request.
     */
    private int mLimit = 10;

    /**
     * Next page to request; a refresh resets it to 1 and only a successful response increments it,
     * so a failed or rejected load asks for the same page again.
     */
    private int mPage = 1;

    /**
     * Created by setRecyclerView on each first-page load. Later pages are appended to it, and
     * mPage only passes 1 after a first page has succeeded, so it is set by then.
     */
    private Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的观看记录");
        // Reports RESULT_OK to the caller whenever this screen closes, whatever happened
        // here.
        setResult(RESULT_OK);
        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so the first-page branch replaces the
                // whole list instead of appending to it.
                mPage = 1;
                loadData();
            }
        });
        // Triggers the refresh listener at once, so the first page loads as the screen opens.
        srlView.autoRefresh();
        srlView.setEnableLoadMore(true);
    }

    public void loadData(){
        String url="https://api.example/API_Star/Square_CourseStudyList.aspx?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        requestParams.addBodyParameter("limit",mLimit);
        requestParams.addBodyParameter("page",mPage);

        x.http().post(requestParams, new StringCallback(MyWatchLogActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Only a "success" value of "1" counts; otherwise the server's msg is shown,
                    // or a generic message when msg is absent.
                    if ("1".equals(jsonObject.optString("success",""))){
                        Gson gson=new Gson();
                        Type type = new TypeToken<List<MyWatchLogBean>>() {}.getType();
                        if (mPage==1){
                            List<MyWatchLogBean> list=gson.fromJson(jsonObject.getString("data"),type);
                            setRecyclerView(list);
                        }else {
                            List<MyWatchLogBean> list=gson.fromJson(jsonObject.getString("data"),type);
                            // An empty later page only shows a toast, but mPage still advances
                            // below, so the next load-more asks for the page after it.
                            if (list.size()==0){
                                toast("没有更多数据");
                            }else{
                                mAdapter.addData(list);
                            }
                        }
                        mPage++;
                    }else{
                        toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"));
                    }
                }catch (JSONException e){
                    toast("数据加载失败，请稍后重试！");
                }
                // Both indicators are finished whichever gesture started the load, since the
                // callback does not know which one did.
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

    private void setRecyclerView(List<MyWatchLogBean> list){
        // Called for every first-page response, so a refresh replaces the layout manager and
        // adapter rather than updating the old ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new Adapter(list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent playIntent = new Intent(MyWatchLogActivity.this, TrainVideoPlayerActivity.class);
                // Reads the tapped row from the adapter's current data, which includes appended
                // pages, so a position beyond the first page still finds its entry.
                playIntent.putExtra("course_hour_id",mAdapter.getData().get(position).getID());
                // Request code 2018 is the one onActivityResult checks before reloading.
                animStartActivityForResult(playIntent,2018);
            }
        });
    }



    private class Adapter extends BaseQuickAdapter<MyWatchLogBean,BaseViewHolder>{
        public Adapter(List<MyWatchLogBean> list) {
            super(R.layout.item_my_watch_log, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyWatchLogBean item) {
            TextView statusTv= (TextView) helper.getView(R.id.status);
            helper.setText(R.id.title,item.getCourseHourName());
            String text;
            // A CompleteTime of "0" is labelled unfinished and any other value finished; an
            // AnswerStatus other than "0", "1" or "2" appends nothing.
            if ("0".equals(item.getCompleteTime())){
                text="未学完";
            }else{
                text="已学完";
            }
            switch (item.getAnswerStatus()){
                case "0":
                    text+="，无考试";
                    break;
                case "1":
                    text+="，已考试";
                    break;
                case "2":
                    text+="，未考试";
                    break;
            }
            // Duration is parsed as whole seconds and formatted by DateUtil.secondToTime; for
            // example CompleteTime "300" with AnswerStatus "1" gives "已学完，已考试 I  时长：" followed by
            // the formatted duration.
            text=text+" I  时长："+ DateUtil.secondToTime(Long.parseLong(item.getDuration()));
            SpannableString spannableString = new SpannableString(text);
            // The view's original colours are stored in its tag on first bind, so a recycled row
            // that was given the fixed colour below can get them back.
            if (statusTv.getTag() == null){
                statusTv.setTag(statusTv.getTextColors());
            }
            // Only the unfinished-and-not-taken combination is drawn wholly in one fixed colour;
            // every other row restores the saved colours and highlights the finished parts.
            if (text.contains("未学完，未考试")){
                statusTv.setTextColor(Color.parseColor("#9B9B9B"));
            }else{
                statusTv.setTextColor((ColorStateList) statusTv.getTag());
                if (text.contains("已学完")){
                    // The span covers the three characters of 已学完; in the example above it runs
                    // from 0 to 3.
                    int index = text.indexOf("已学完");
                    ForegroundColorSpan colorSpan= new ForegroundColorSpan(Color.parseColor("#47A7FF"));
                    spannableString.setSpan(colorSpan, index, index+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                if (text.contains("，已考试")){
                    // The match includes the leading comma, so the span is four characters long;
                    // in the example it runs from 3 to 7.
                    int index = text.indexOf("，已考试");
                    ForegroundColorSpan colorSpan= new ForegroundColorSpan(Color.parseColor("#47A7FF"));
                    spannableString.setSpan(colorSpan, index, index+4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            statusTv.setText(spannableString);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the player started with code 2018 triggers a reload from
        // page 1.
        if (requestCode==2018&&resultCode==RESULT_OK){
            mPage=1;
            srlView.autoRefresh();
        }
    }
}
