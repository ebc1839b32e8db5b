/*
 * Shows one check point's spot-check list in two groups, on-duty staff and other check items, and
 * submits the finished check to the server. onCreate reads the point from the Intent and starts an
 * automatic refresh; onRefresh calls commonLoadData, which clears the shared checkPointItems list,
 * posts a request and rebuilds both groups with their checked counts. Tapping a child opens a
 * per-person or per-item check screen, and a RESULT_OK return from it triggers another refresh.
 * The commit button posts completion and closes the screen on success.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPoint;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPointDutyPer;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPointItem;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPointOther;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 检查项目
 */
@ContentView(R.layout.activity_point_check_item)
public class PointCheckItemActivity extends BaseActivity implements OnRefreshListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    private CheckPoint checkPoint;
    /**
     * Shared by reference with RvAdapter, which reads it by position: index 0 must be the staff
     * group and index 1 the other-items group.
     */
    private List<CheckPointItem> checkPointItems;
    /**
     * Received from the Intent and forwarded unchanged to both child screens.
     */
    private String ID;
    private int AllowScore;

    private final int REQUEST_CODE_USER = 1380; // 员工-请求码
    private final int REQUEST_CODE_OTHER = 1381; // 其他-请求码

    /**
     * Set false on the first child tap and reset in onResume, so a second tap before the new
     * screen appears is ignored.
     */
    private boolean isChildClick = true; // 防止快速点击
    private int resultChildIndex = -1; // 当前点击子项的索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller receives RESULT_OK however this screen is closed.
        setResult(RESULT_OK);
        ID = getIntent().getExtras().getString("ID");
        checkPoint = getIntent().getExtras().getParcelable("CheckPoint");
        AllowScore = getIntent().getExtras().getInt("AllowScore");
        setTitle(String.format("抽查%s", checkPoint.getPointName()));

        checkPointItems = new ArrayList<>();
        rvAdapter = new RvAdapter(this, checkPointItems);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        AppUtil.initSmartRefreshLayout(srl);
        srl.setEnableLoadMore(false);
        // The listener must be registered before autoRefresh, because autoRefresh reaches the data
        // load only through onRefresh.
        srl.setOnRefreshListener(this);
        srl.autoRefresh();

        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            if (!isChildClick) return;
            isChildClick = false;
            resultChildIndex = childPosition;
            // Group 0 is always staff, because commonLoadData adds the staff group first.
            if (groupPosition == 0) {
                // 员工
                Intent intent = new Intent(PointCheckItemActivity.this, CheckPersonItemActivity.class);
                intent.putExtra("AllowScore", AllowScore);
                intent.putExtra("ID", ID);
                intent.putExtra("CheckPoint", checkPoint);
                // The cast compiles only because CheckPointDutyPer is passed as a Parcelable
                // extra; the child screen receives the whole person object.
                intent.putExtra("CheckPointDutyPer", (Parcelable) checkPointItems.get(groupPosition).getUserList().get(childPosition));
                animStartActivityForResult(intent, REQUEST_CODE_USER);
            } else {
                // 其他
                Intent intent = new Intent(PointCheckItemActivity.this, PointCheckResultActivity.class);
                intent.putExtra("AllowScore", AllowScore);
                intent.putExtra("ID", ID);
                intent.putExtra("CheckPoint", checkPoint);
                // The other-items screen gets only the item's ID, not the item object.
                intent.putExtra("check_item_id", checkPointItems.get(groupPosition).getQualityCheckItemList().get(childPosition).getID());
                animStartActivityForResult(intent, REQUEST_CODE_OTHER);
            }

        });
    }

    @Event(value = {R.id.commitTv}, type = View.OnClickListener.class)
    private void commitTvOnClick(View v) {
        successCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isChildClick = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Emptying the list and notifying at once keeps the adapter from binding stale rows while
        // the request runs; if the load fails, the list stays empty.
        checkPointItems.clear();
        rvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://star-v1.example/API_Star/QualityCheck_PointCheckList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", checkPoint.getPointNO());

        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject js = new JSONObject(result);
                    String success = js.optString("success", "");
                    // Only the string "1" counts as success; a missing field becomes "" and goes
                    // to the msg toast.
                    if ("1".equals(success)) {
                        JSONObject data = js.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type_CheckPointDutyPer = new TypeToken<List<CheckPointDutyPer>>() {
                        }.getType();
                        Type type_CheckPointOther = new TypeToken<List<CheckPointOther>>() {
                        }.getType();
                        // getString throws JSONException when UserList or QualityCheckItemList is
                        // absent, which ends in the generic failure toast.
                        List<CheckPointDutyPer> checkPointDutyPers = gson.fromJson(data.getString("UserList"), type_CheckPointDutyPer);
                        List<CheckPointOther> checkPointOthers = gson.fromJson(data.getString("QualityCheckItemList"), type_CheckPointOther);

                        // The group that does not use a list gets null for it; getChildrenCount
                        // relies on group 0 reading only UserList and group 1 reading only
                        // QualityCheckItemList.
                        checkPointItems.add(new CheckPointItem("当班队员检查",checkPointDutyPers,null));
                        checkPointItems.add(new CheckPointItem("其它检查",null,checkPointOthers));

                        // 统计当班队员已检查数量
                        for(CheckPointDutyPer cdp:checkPointDutyPers){
                            if(cdp.getCheckStatus() == 1){
                                checkPointItems.get(0).setCheckUserCount(checkPointItems.get(0).getCheckUserCount()+1);
                            }
                        }
                        // 统计其他类型包含的项目是否全部抽检
                        for(CheckPointOther cpo:checkPointOthers){
                            if(cpo.getCheckStatus() == 1){
                                checkPointItems.get(1).setCheckOtherCount(checkPointItems.get(1).getCheckOtherCount()+1);
                            }
                        }

                        rvAdapter.notifyDataSetChanged();
                    } else {
                        toast(js.optString("msg", "数据加载失败，请重试！"));
                    }

                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("数据加载失败", e);
                }
                // Runs after both the success and the error branch inside onResultSuccess, so the
                // refresh spinner always stops.
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srl.finishRefresh();
            }
        });
    }

    /**
     * 检查结束提交结果
     */
    private void successCheck() {
        // The server decides whether the point's check can be closed; refusal comes back as
        // success not "1" plus a msg.
        RequestParams params = new RequestParams("https://star-v1.example/API_Star/QualityCheck_PointCheckOver.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", checkPoint.getPointNO());

        Callback.Cancelable cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject js = new JSONObject(result);
                    String success = js.optString("success", "");
                    if ("1".equals(success)) {
                        toast("提交成功！");
                        // Repeats the result set in onCreate before the screen finishes.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(js.optString("msg", "数据提交失败，请重试！"));
                    }

                } catch (JSONException e) {
                    toast("数据提交失败，请重试！");
                    LogUtil.e("数据提交失败", e);
                }
                // Runs on both JSON paths, so the dialog closes whether or not the submit
                // succeeded.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        // Shown after post() returns, because the dialog needs the cancelable that post()
        // produces.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: any RESULT_OK return reloads the whole list
        // and recounts both groups.
        if (resultCode == RESULT_OK) {
            srl.autoRefresh();
        }
    }

    /**
     * RecyclerView 适配器
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        /**
         * The same list object as the activity's checkPointItems, so clears and adds there show
         * here after a notify.
         */
        private List<CheckPointItem> datas;
        /**
         * Resolved colour ints for the green checked and red unchecked suffixes on child rows.
         */
        private int text_green_2, text_red_1;
        private Drawable duihao;
        private Drawable chahao;

        public RvAdapter(Context context, List<CheckPointItem> datas) {
            super(context);
            this.datas = datas;
            text_green_2 = ContextCompat.getColor(context, R.color.text_green_2);
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);

            duihao = ContextCompat.getDrawable(context, R.drawable.duihao);
            // setCompoundDrawables draws only within explicit bounds, so each icon is sized once
            // here to its minimum size.
            duihao.setBounds(0, 0, duihao.getMinimumWidth(), duihao.getMinimumHeight());
            chahao = ContextCompat.getDrawable(context, R.drawable.chahao);
            chahao.setBounds(0, 0, chahao.getMinimumWidth(), chahao.getMinimumHeight());
        }

        @Override
        public int getGroupCount() {
            // Returns 0 while a load is in progress, because commonLoadData empties the list
            // first.
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Position 0 takes its rows from UserList and every other position from
            // QualityCheckItemList, matching the order set in commonLoadData.
            if (groupPosition == 0) {
                return datas.get(groupPosition).getUserList().size();
            } else {
                return datas.get(groupPosition).getQualityCheckItemList().size();
            }
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            // Each group has a header and no footer, so getFooterLayout's 0 is never inflated.
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_point_check_item_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_point_check_item_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            TextView statusTv = (TextView) holder.get(R.id.statusTv);
            TextView checkTitleTv = (TextView) holder.get(R.id.checkTitleTv);
            checkTitleTv.setText(datas.get(groupPosition).getCheckTitle());

            if (groupPosition == 0) {
                statusTv.setVisibility(View.VISIBLE);
                // At most five staff must be checked: with 8 staff the header says 5 are needed,
                // with 3 staff it says 3.
                int total = 5;
                if(datas.get(groupPosition).getUserList().size() < 5){
                    total = datas.get(groupPosition).getUserList().size();
                }
                statusTv.setText(String.format("需检查%s人，已检查%s人", String.valueOf(total), String.valueOf(datas.get(groupPosition).getCheckUserCount())));
                // 检查状态（已检查人数达到需检查人数，为绿色）
                if (datas.get(groupPosition).getCheckUserCount()>= total) {
                    checkTitleTv.setCompoundDrawables(duihao, null, null, null);
                } else {
                    checkTitleTv.setCompoundDrawables(chahao, null, null, null);
                }
            } else {
                // The count text applies only to staff, so it is hidden for the other group.
                statusTv.setVisibility(View.GONE);
                // 检查状态（其他类型要所有子项目都检查完毕，为绿色）
                if (datas.get(groupPosition).getCheckOtherCount()== datas.get(groupPosition).getQualityCheckItemList().size()) {
                    checkTitleTv.setCompoundDrawables(duihao, null, null, null);
                } else {
                    checkTitleTv.setCompoundDrawables(chahao, null, null, null);
                }
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            View lineView1 = holder.get(R.id.lineView1);
            View lineView2 = holder.get(R.id.lineView2);
            TextView checkItemTv = (TextView) holder.get(R.id.checkItemTv);

            if (groupPosition == 0) {
                // setText comes first and the later appends build on it, so the text is rebuilt in
                // full on every bind of a recycled holder.
                checkItemTv.setText(datas.get(groupPosition).getUserList().get(childPosition).getTrueName());
                // Post equal to 1 adds the team-leader suffix after the name.
                if(datas.get(groupPosition).getUserList().get(childPosition).getPost() == 1){
                    checkItemTv.append("-队长");
                }
                checkItemTv.append(AppUtil.textIsEmpty(datas.get(groupPosition).getUserList().get(childPosition).getOriginPlace()));

                if (datas.get(groupPosition).getUserList().get(childPosition).getCheckStatus() == 1) {
                    // The leading spaces separate the status from the name; the span shrinks it to
                    // 0.8 size and colours it green for checked or red for unchecked.
                    SpannableString spannableString = new SpannableString("   已全部检查");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_green_2), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString("   未全部检查");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_red_1), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }

                // The last row of a group shows lineView1 and every other row shows lineView2;
                // both branches set both views because holders are recycled.
                if (childPosition == datas.get(groupPosition).getUserList().size() - 1) {
                    lineView1.setVisibility(View.VISIBLE);
                    lineView2.setVisibility(View.INVISIBLE);
                } else {
                    lineView1.setVisibility(View.INVISIBLE);
                    lineView2.setVisibility(View.VISIBLE);
                }
            } else {
                // getTitel is the item's title as the bean names it; the row then gets the same
                // status suffix as the staff rows.
                checkItemTv.setText(datas.get(groupPosition).getQualityCheckItemList().get(childPosition).getTitel());

                if (datas.get(groupPosition).getQualityCheckItemList().get(childPosition).getCheckStatus() == 1) {
                    SpannableString spannableString = new SpannableString("   已全部检查");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_green_2), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString("   未全部检查");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_red_1), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }
                // Same last-row divider rule as the staff group, applied to the other-items list.
                if (childPosition == datas.get(groupPosition).getQualityCheckItemList().size() - 1) {
                    lineView1.setVisibility(View.VISIBLE);
                    lineView2.setVisibility(View.INVISIBLE);
                } else {
                    lineView1.setVisibility(View.INVISIBLE);
                    lineView2.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
