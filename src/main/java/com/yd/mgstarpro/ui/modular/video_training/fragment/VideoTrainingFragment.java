/*
 * Shows a pull-to-refresh list of video training courses fetched page by page from a server, and
 * opens a course's detail screen when a row is tapped. Refresh and load-more both run
 * commonLoadData, which posts the token, a cursor and a page size of 50, then appends the parsed
 * courses to the list backing the adapter. The cursor mCourseIDs is "0" for a first page, which
 * clears the list, and otherwise holds the comma-joined IDs of the batch last received. The isLoad
 * flag is false while a request is in flight, so refreshData does not start another.
 */
package com.yd.mgstarpro.ui.modular.video_training.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.fragment.SquareFragment;
import com.yd.mgstarpro.ui.modular.video_training.act.DetailOfLessionActivity;
import com.yd.mgstarpro.ui.modular.video_training.beans.VideoTrainingListBean;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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

/**
 * 视频培训fragment界面
 */
@ContentView(R.layout.fragment_company_news)
public class VideoTrainingFragment extends BaseFragment{

    /**
     * Page size sent as the limit parameter of each request.
     */
    private final int LIMIT = 50;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    /**
     * Backs lvAdapter; the click handler indexes it by row position, so it must stay in step with
     * what the adapter shows.
     */
    private ArrayList<VideoTrainingListBean> videoTrainingListBeanArrayList;
    private LvAdapter lvAdapter;

    /**
     * Cleared when a request starts and set again by every callback of that request; refreshData
     * only triggers a refresh while it is true.
     */
    private boolean isLoad = true;
    private ImageOptions imageOptions;

    public VideoTrainingFragment(){

    }

    public VideoTrainingFragment(SquareFragment squareFragment){

    }

    /**
     * Paging cursor: "0" asks for the first page, otherwise it holds the comma-joined IDs of the
     * previous batch, e.g. "12,15,18".
     */
    private String mCourseIDs = "0";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);

        // Shared by every row's cover image; stretches the image to fill its view and shows a
        // placeholder while loading.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.zhanwei)
                .build();

        AppUtil.initSmartRefreshLayout(srlView);

        videoTrainingListBeanArrayList = new ArrayList<>();
        lvAdapter = new LvAdapter(videoTrainingListBeanArrayList);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long viewId) {
                Intent intent = new Intent(getActivity(),DetailOfLessionActivity.class);
                // Passes the tapped course's ID and purchase state to the detail screen; position
                // indexes the backing list directly.
                intent.putExtra("ID",videoTrainingListBeanArrayList.get(position).getID());
                intent.putExtra("isBuy",videoTrainingListBeanArrayList.get(position).getIsBuy());
                animStartActivityForResult(intent,2018);
            }
        });
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current cursor so the server continues after the last batch.
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets the cursor so commonLoadData clears the list and requests
                // the first page.
                mCourseIDs = "0";
                commonLoadData();
            }
        });
    }

    /**
     * Public entry for reloading from the start; ignored while a request is pending so two loads
     * do not append into the same list.
     */
    public void refreshData(){
        if (isLoad) {
            mCourseIDs = "0";
            // autoRefresh shows the refresh animation and fires onRefresh, which resets the cursor
            // again and calls commonLoadData.
            srlView.autoRefresh();
        }
    }


    @Override
    public void commonLoadData() {
        isLoad = false;
        // A first-page load empties the list before the request so the new results replace, rather
        // than follow, the old ones.
        if (mCourseIDs.equals("0")){
            videoTrainingListBeanArrayList.clear();
            lvAdapter.notifyDataSetChanged();
        }
        RequestParams requestParams = new RequestParams("https://service.example/API_Star/Square_CourseList.aspx?");

        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        requestParams.addBodyParameter("course_ids",mCourseIDs);
        requestParams.addBodyParameter("limit", LIMIT+"");

        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject responseJson = new JSONObject(result);
                    if ("1".equals(responseJson.optString("success", ""))){
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<VideoTrainingListBean>>(){}.getType();
                        // The data field is read as a JSON string and parsed into course beans
                        // with Gson.
                        ArrayList<VideoTrainingListBean> videoTrainingListBeanList = gson.fromJson(responseJson.getString("data"), type);

                        if (videoTrainingListBeanList.size()>0){
                            // The cursor becomes this batch's IDs joined by commas, with no
                            // trailing comma: IDs 3, 4 and 5 give "3,4,5".
                            mCourseIDs = "";
                            for (int i=0; i<videoTrainingListBeanList.size(); i++){
                                if (i==videoTrainingListBeanList.size()-1){
                                    mCourseIDs += videoTrainingListBeanList.get(i).getID();
                                } else {
                                    mCourseIDs += videoTrainingListBeanList.get(i).getID()+",";
                                }
                            }
                        } else {
                            // An empty batch leaves the cursor unchanged; the end-of-data toast is
                            // only shown on load-more, not on an empty first page.
                            if (!mCourseIDs.equals("0")) {
                                toast("没有更多数据啦！");
                            }
                        }
                        videoTrainingListBeanArrayList.addAll(videoTrainingListBeanList);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(responseJson.optString("msg","数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run whatever the outcome, since the same callback serves
                // refresh and load-more; isLoad is then set again.
                srlView.finishRefresh();
                srlView.finishLoadMore();
                isLoad = true;
            }

            @Override
            public void onLoginInvalid() {
                // On an expired login the base callback does its own handling, and only the
                // spinners and the in-flight flag are reset here.
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
                isLoad = true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError",throwable);
                isLoad = true;
            }
        });
    }

    /**
     * Binds one course per row, choosing between a study-progress view and a price view from the
     * item's isBuy value.
     */
    @ResId(R.layout.listview_video_training_item)
    private class LvAdapter extends BaseListViewAdapter<VideoTrainingListBean>{

        public LvAdapter(List<VideoTrainingListBean> mDatas) {
            super(getActivity(), mDatas);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoTrainingListBean item, int position) {
            ImageView iv = helper.getView(R.id.iv);
            TextView title = helper.getView(R.id.title);
            TextView duration = helper.getView(R.id.duration);
            TextView percent = helper.getView(R.id.percent);
            TextView button = helper.getView(R.id.button);
            TextView price = helper.getView(R.id.price);
            TextView originalPrice = helper.getView(R.id.originalPrice);
            LinearLayout containerOfPrices = helper.getView(R.id.containerOfPrices);

            // Duration arrives as a string of whole seconds and is parsed before formatting.
            Long durationLong = Long.valueOf(item.getDuration());
            duration.setText("时长："+secondToTime(durationLong));

            x.image().bind(iv,item.getCoursePic(),imageOptions);
            title.setText(item.getCourseName());
            // "1" hides prices and shows progress; a study speed of exactly "0%" gets the start
            // label and blue button, anything else the continue label and green button.
            if (item.getIsBuy().equals("1")){
                containerOfPrices.setVisibility(View.GONE);
                percent.setVisibility(View.VISIBLE);
                if (item.getStudySpeed().equals("0%")){
                    percent.setText("已购买，未学习");
                    button.setText("去学习");
                    button.setBackground(getResources().getDrawable(R.drawable.shape_content_437dff_radius_2dp));
                } else {
                    percent.setText(" 已学："+item.getStudySpeed());
                    button.setText("继续学习");
                    button.setBackground(getResources().getDrawable(R.drawable.shape_content_00cc55_radius_2dp));
                }
            } else if (item.getIsBuy().equals("2")){
                // "2" shows the struck-through unit price and the discounted price, and hides the
                // progress text.
                containerOfPrices.setVisibility(View.VISIBLE);
                percent.setVisibility(View.GONE);

                // setFlags replaces the paint's whole flag set, so anti-aliasing is set again
                // alongside the strike-through.
                originalPrice.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG |TextPaint.ANTI_ALIAS_FLAG);//中划线

                String unitPrice = item.getUnitPrice();
                String discountPrice = item.getDiscountPrice();
                // A decimal unit or discount price is subtracted as doubles; otherwise both prices
                // are parsed as integers ("30" minus "5" shows "¥25").
                if (unitPrice.contains(".") || discountPrice.contains(".")) {
                    originalPrice.setText("¥"+unitPrice);
                    price.setText("¥"+String.valueOf(Double.parseDouble(unitPrice)-Double.parseDouble(discountPrice)));
                } else {
                    originalPrice.setText("¥"+unitPrice);
                    price.setText("¥"+String.valueOf(Integer.parseInt(unitPrice)-Integer.parseInt(discountPrice)));
                }
                button.setText("去学习");
                button.setBackground(getResources().getDrawable(R.drawable.shape_content_437dff_radius_2dp));
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds; hours are omitted when zero, so 3725 gives
     * 1小时2分5秒 and 125 gives 2分5秒.
     */
    private String secondToTime(long second){
        long hours = second / 3600 ;            //转换小时
        second = second % 3600;                 //剩余秒数
        long minutes = second / 60 ;            //转换分钟
        second = second % 60;                   //剩余秒数
        if (0 < hours) {
            return hours+"小时"+minutes+"分"+second+"秒";
        } else {
            return minutes+"分"+second+"秒";
        }
    }
}
