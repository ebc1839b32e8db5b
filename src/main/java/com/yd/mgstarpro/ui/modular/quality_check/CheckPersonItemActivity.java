/*
 * Shows the check items for one duty person at a checkpoint and opens the screen that handles each
 * item. onCreate reads the check ID, CheckPoint, AllowScore and CheckPointDutyPer from the intent
 * extras, shows the person's name and then calls commonLoadData. commonLoadData posts the token,
 * point number and user number, parses the returned item list with Gson and puts an
 * identity-verification entry in front of it. It then binds the list to RvAdapter, which draws one
 * header row per item. Tapping a header opens FaceCheckingActivity for the identity entry or
 * PointCheckResultActivity for any other item. isGroupClick blocks repeat taps until onResume runs
 * again.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.FaceCheckingActivity;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPersonItem;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPoint;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPointDutyPer;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_person_item)
public class CheckPersonItemActivity extends BaseActivity{
    @ViewInject(R.id.perNameTv)
    private TextView perNameTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    /**
     * Holds the server items with the identity entry at index 0. The adapter keeps this same list,
     * so an adapter group position is also an index into it.
     */
    private List<CheckPersonItem> checkPersonItems;
    private final int REQUEST_CODE_FACE_CHECK = 1963;//扫脸检查
    private final int REQUEST_CODE_OTHER_CHECK = 1964;//手动检查
    private String ID;
    private CheckPoint checkPoint;
    private CheckPointDutyPer cpdp;//需要检查的人员信息
    /**
     * Read with Bundle.getInt, so it is 0 when the extra is absent. It is passed unchanged to
     * whichever child screen is opened.
     */
    private int AllowScore;//是否可以评分
    /**
     * Set to false after a child screen is launched and back to true in onResume, which runs when
     * that screen returns. Taps that arrive in between are ignored.
     */
    private boolean isGroupClick = true;
    private int checkGroupIndex = -1;//当前要处理的检查大项的序号，身份验证是0
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before anything loads, so the caller sees RESULT_OK however this
        // screen is closed, back press included.
        setResult(RESULT_OK);
        // The launching intent must carry these extras. A missing CheckPointDutyPer leaves cpdp
        // null, and the getTrueName call below then throws.
        ID = getIntent().getExtras().getString("ID");
        checkPoint = getIntent().getExtras().getParcelable("CheckPoint");
        AllowScore = getIntent().getExtras().getInt("AllowScore");
        cpdp = getIntent().getExtras().getParcelable("CheckPointDutyPer");
        setTitle(String.format("检查%s",cpdp.getTrueName()));
        perNameTv.setText(cpdp.getTrueName());
        // Whatever AppUtil.textIsEmpty returns for the origin place is appended straight after the
        // name, with no separator added here.
        perNameTv.append(AppUtil.textIsEmpty(cpdp.getOriginPlace()));
        rv.setLayoutManager(new LinearLayoutManager(this));
        commonLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isGroupClick = true;
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://service.example/API_Star/QualityCheck_UserCheckList.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("point_no",checkPoint.getPointNO());
        params.addBodyParameter("user_no",cpdp.getUserNO());
        // The request handle from post is handed to the progress dialog together with the message.
        // Every callback path below dismisses the dialog.
        showProgressDialog("正在加载数据...",null,x.http().post(params, new StringCallback(CheckPersonItemActivity.this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only the string "1" counts as success. A missing key falls back to "", so it
                    // takes the failure branch and shows the server's msg or the default text.
                    if("1".equals(object.optString("success",""))){
                        JSONObject jsonObject = object.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CheckPersonItem>>() {}.getType();
                        // The item list arrives as a JSON array inside a string field. getString
                        // throws JSONException when the key is missing, which is handled in the
                        // catch below.
                        checkPersonItems = gson.fromJson(jsonObject.getString("QualityCheckItemList"), type);
                        // Group 0 is the identity entry, built from the response's UserNO and
                        // CheckStatus. Server items therefore start at group 1; with three server
                        // items the adapter shows four rows.
                        checkPersonItems.add(0,new CheckPersonItem(jsonObject.getString("UserNO"),"身份验证",jsonObject.getInt("CheckStatus")));
                        // Each successful load creates a new adapter and click listener for the
                        // freshly parsed list.
                        rvAdapter = new RvAdapter(CheckPersonItemActivity.this,checkPersonItems);
                        rv.setAdapter(rvAdapter);
                        rvAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
                            if(!isGroupClick){
                                return;
                            }
                            // The identity entry goes to face checking, which needs only the point
                            // and user numbers. Any other row passes the whole CheckPoint plus
                            // that item's ID.
                            if(groupPosition == 0){
                                Intent intent = new Intent(CheckPersonItemActivity.this,FaceCheckingActivity.class);
                                intent.putExtra("AllowScore",AllowScore);
                                intent.putExtra("ID",ID);
                                intent.putExtra("point_no",checkPoint.getPointNO());
                                intent.putExtra("user_no",cpdp.getUserNO());
                                // Both branches use request code 2018. onActivityResult in this
                                // class passes every result to the base class.
                                animStartActivityForResult(intent,2018);
                            }else{
                                checkGroupIndex = groupPosition;
                                Intent intent = new Intent(CheckPersonItemActivity.this,PointCheckResultActivity.class);
                                intent.putExtra("AllowScore",AllowScore);
                                intent.putExtra("ID",ID);
                                intent.putExtra("CheckPoint",checkPoint);
                                intent.putExtra("user_no",cpdp.getUserNO());
                                // groupPosition can index checkPersonItems directly because the
                                // adapter was built on this same list.
                                intent.putExtra("check_item_id",checkPersonItems.get(groupPosition).getID());
                                animStartActivityForResult(intent,2018);
                            }
                            // Cleared only after a screen has been started. A tap rejected at the
                            // gate above leaves the flag unchanged.
                            isGroupClick = false;//避免短时间内重复打开界面
                        });
                    }else{
                        toast(object.optString("msg","数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("数据加载失败",e);
                }
                // Runs after the try/catch, so the dialog closes on a failed success flag and on a
                // JSONException alike.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError",ex);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Returns early if the identity entry has status 0 or any later item has status 2. For
     * example, statuses [1, 1, 2] return at index 2. Only when no entry matches does it set
     * RESULT_OK.
     */
    private void chekcSuccess(){
        for (int i = 0; i < checkPersonItems.size(); i++) {
            if(i == 0){
                if(checkPersonItems.get(i).getCheckStatus() == 0){
                    return;
                }
            }else{
                if(checkPersonItems.get(i).getCheckStatus() == 2){
                    return;
                }
            }
        }
        setResult(RESULT_OK);
    }

    /**
     * Every entry is a group made of a header row alone. Groups have no children and no footers,
     * so all drawing happens in onBindHeaderViewHolder.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        private List<CheckPersonItem> datas;
        /**
         * The three status colours are resolved once in the constructor rather than on every bind.
         */
        private int text_green_2;
        private int text_red_1;
        private int text_yellow_4;
        public RvAdapter(Context context,List<CheckPersonItem> datas) {
            super(context);
            this.datas = datas;
            text_green_2 = ContextCompat.getColor(context,R.color.text_green_2);
            text_red_1 = ContextCompat.getColor(context,R.color.text_red_1);
            text_yellow_4 = ContextCompat.getColor(context,R.color.text_yellow_4);
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_point_check_item_child;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return 0;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            View lineView1 = holder.get(R.id.lineView1);
            View lineView2 = holder.get(R.id.lineView2);
            TextView checkItemTv = holder.get(R.id.checkItemTv);
            TextView checkTv = holder.get(R.id.checkTv);
            // The last row shows lineView1 and hides lineView2; every other row does the reverse.
            // With four rows, only position 3 shows lineView1. INVISIBLE keeps the hidden line's
            // space in the layout.
            if(groupPosition == datas.size() -1){
                lineView1.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
            }else{
                lineView2.setVisibility(View.VISIBLE);
                lineView1.setVisibility(View.INVISIBLE);
            }
            // setText replaces any earlier text, so a recycled holder does not pile up status
            // suffixes from previous binds.
            checkItemTv.setText(datas.get(groupPosition).getTitel());
            // For the identity entry, status 1 and 2 show green pass labels and 3 shows a yellow
            // fail label. Any other value, 0 included, shows the red not-checked label. Each
            // suffix starts with three spaces and is drawn at 0.8 of the text size.
            if(groupPosition == 0){
                checkTv.setText("验证》");
                if(datas.get(groupPosition).getCheckStatus() == 1) {
                    SpannableString spannableString = new SpannableString("   验证通过");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_green_2), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }else if(datas.get(groupPosition).getCheckStatus()  == 2){
                    SpannableString spannableString = new SpannableString("   手动通过");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_green_2), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }else if(datas.get(groupPosition).getCheckStatus()  == 3){
                    SpannableString spannableString = new SpannableString("   未通过");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_yellow_4), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }else {
                    SpannableString spannableString = new SpannableString("   未检查");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_red_1), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }
            }else{
                // For server items, only status 1 gives the green all-checked label. Every other
                // value gets the red not-all-checked label.
                checkTv.setText("录入》");
                if(datas.get(groupPosition).getCheckStatus() == 1) {
                    SpannableString spannableString = new SpannableString("   已全部检查");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_green_2), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }else{
                    SpannableString spannableString = new SpannableString("   未全部检查");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(text_red_1), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkItemTv.append(spannableString);
                }
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        }
    }

    /**
     * Forwards every result to the base class. Request code 2018 is not handled separately here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
