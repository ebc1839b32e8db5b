/*
 * Shows the staff list of one point (a location passed in through the intent extra "PointItem")
 * and a header with its staff counts. loadData posts the user token and the point number to the
 * server, writes the counts into userCountTv, parses "UserInfos" into ranksUserInfos and binds it
 * to the list through RanksUserInfoLvAdapter. Pull-to-refresh and onRefreshDataToUi both call
 * loadData again, and the first load starts from a posted Runnable. Tapping a row opens
 * PersonInfoActivity for that user. The content area stays hidden from the start of each request
 * until a load succeeds.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.RanksUserInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ranks_info)
public class RanksInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.userCountTv)
    private TextView userCountTv;
    @ViewInject(R.id.lv)
    private MyListView lv;

    // 值跟页面相关的全局变量
    private PointItem pointItem;
    /**
     * Holds the list from the last successful load, and each load replaces it. Row clicks index
     * into it by position, so it has to be the same list the current adapter shows.
     */
    private ArrayList<RanksUserInfo> ranksUserInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The starting intent must carry extras with a Parcelable "PointItem". Both the title and
        // every request read pointItem, so it is loaded first.
        this.pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle("队伍情况-" + pointItem.getPointName());
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);

        // Posting defers the call until the layout is attached, so the spinner can show. A
        // programmatic setRefreshing(true) does not call onRefresh, so loadData is called
        // directly.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);// 第一次加载数据：开始进行下拉刷新
                loadData();
            }
        });

        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long tag) {
                Intent intent = new Intent(RanksInfoActivity.this, PersonInfoActivity.class);
                // The position indexes ranksUserInfos because the adapter was built from that same
                // list.
                intent.putExtra("userNo", ranksUserInfos.get(position).getUserNO());
                animStartActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // The content is hidden while the request runs. Only the success branch makes it visible
        // again, so after a failure it stays hidden.
        contentLayout.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/PointDetailed_UserList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());

        // Every way this callback ends stops the refresh spinner: the success handler after its
        // try/catch, onLoginInvalid and onError.
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    org.json.JSONObject jsonResult = new org.json.JSONObject(result);
                    String success = jsonResult.optString("success", "");
                    if ("1".equals(success)) {
                        org.json.JSONObject jsonObjectData = jsonResult.getJSONObject("data");
                        // The header is built piece by piece. For example, UserCount "12" and
                        // UserCount1 3 give "队伍人数：主岗12人-支援3人". When UserCount1 is 0 or below, the
                        // "-支援…人" part is left off.
                        userCountTv.setText("队伍人数：主岗");
                        userCountTv.append(jsonObjectData.getString("UserCount"));
                        userCountTv.append("人");
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type. The catch then shows a toast, and the header may already
                        // hold part of the text.
                        int userCount1 = jsonObjectData.getInt("UserCount1");
                        if (userCount1 > 0) {
                            userCountTv.append("-支援");
                            userCountTv.append(String.valueOf(userCount1));
                            userCountTv.append("人");
                        }

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<RanksUserInfo>>() {
                        }.getType();
                        // The "UserInfos" value is read as a string and parsed by Gson into the
                        // RanksUserInfo list. A new adapter is set on each load, so old rows are
                        // dropped.
                        ranksUserInfos = gson.fromJson(jsonObjectData.getString("UserInfos"), type);
                        lv.setAdapter(new RanksUserInfoLvAdapter(RanksInfoActivity.this, ranksUserInfos));

                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A success value other than "1" shows the server's "msg", or a default
                        // message when it has none.
                        toast(jsonResult.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // This runs after the success branch, the failure branch and the parse-error path
                // alike.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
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

    @ResId(R.layout.listview_ranks_user_info)
    private class RanksUserInfoLvAdapter extends BaseListViewAdapter<RanksUserInfo> {

        /**
         * The colour ints are resolved once per adapter, not once for every row bound.
         */
        private int text_black_1, text_gray_1, text_red_1, text_red_2, text_blue_3, text_green_1;

        public RanksUserInfoLvAdapter(Context context, List<RanksUserInfo> list) {
            super(context, list);
            text_black_1 = ContextCompat.getColor(context, R.color.text_black_1);
            text_gray_1 = ContextCompat.getColor(context, R.color.text_gray_1);
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
            text_red_2 = ContextCompat.getColor(context, R.color.text_red_2);
            text_blue_3 = ContextCompat.getColor(context, R.color.text_blue_3);
            text_green_1 = ContextCompat.getColor(context, R.color.text_green_1);
        }

        @Override
        public void convert(BaseViewHolder helper, RanksUserInfo item, int position) {
            LinearLayout rootView = helper.getView(R.id.rootView);
            TextView idNumberTv = helper.getView(R.id.idNumberTv);
            TextView trueNameTv = helper.getView(R.id.trueNameTv);
            TextView postStatus_StrTv = helper.getView(R.id.postStatus_StrTv);
            TextView memoTv = helper.getView(R.id.memoTv);

            // The row number is 1-based, so mPosition 0 shows "1".
            idNumberTv.setText(String.valueOf(helper.mPosition + 1));
            trueNameTv.setText(item.getTrueName());
            // Status codes "2" to "6" each get their own label and colour. Any other value falls
            // through to the default "在岗" in black.
            switch (item.getPostStatus_Str()) {
                case "2":
                    postStatus_StrTv.setText("调动");
                    postStatus_StrTv.setTextColor(text_blue_3);
                    break;
                case "3":
                    postStatus_StrTv.setText("休息");
                    postStatus_StrTv.setTextColor(text_gray_1);
                    break;
                case "4":
                    postStatus_StrTv.setText("请假");
                    postStatus_StrTv.setTextColor(text_red_1);
                    break;
                case "5":
                    postStatus_StrTv.setText("年假");
                    postStatus_StrTv.setTextColor(text_red_2);
                    break;
                case "6":
                    postStatus_StrTv.setText("支援");
                    postStatus_StrTv.setTextColor(text_green_1);
                    break;
                default:
                    postStatus_StrTv.setText("在岗");
                    postStatus_StrTv.setTextColor(text_black_1);
                    break;
            }
            // A null or empty memo is shown as "无".
            memoTv.setText(TextUtils.isEmpty(item.getMemo()) ? "无" : item.getMemo());

            // Backgrounds alternate by row position: even positions use colorBackground and odd
            // positions use bg_white.
            if (helper.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
        }
    }
}
