/*
 * Shows the details of one borrowing record, passed in the launching intent under "bmi", and lets
 * the user start a write-off for it. onCreate posts commonLoadData, which sends the user token and
 * the record's EventsPayID to the server. The JSON reply fills the payment and payee texts, a list
 * of credential groups with pictures, and the event log view. The content and the bottom bar stay
 * hidden until that reply parses fully. The commit button opens BorrowWriteOffAddActivity for a
 * result, and an OK result from it closes this screen with OK as well.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.BorrowMoneyItem;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.PicProviewGvAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_borrow_money_info)
public class BorrowMoneyInfoActivity extends BaseActivity {
    /**
     * Read once in onCreate and used by both the request and the commit button, so it must be
     * non-null for the life of the screen.
     */
    private BorrowMoneyItem bmi;
    private LogViewUtil logViewUtil;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;

    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.amountTv)
    private TextView amountTv;
    @ViewInject(R.id.amountTv1)
    private TextView amountTv1;
    @ViewInject(R.id.moneyUserTv)
    private TextView moneyUserTv;
    @ViewInject(R.id.moneyAccountTv)
    private TextView moneyAccountTv;
    @ViewInject(R.id.docLv)
    private MyListView docLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before commonLoadData is posted, because the request body and the amount
        // texts read from bmi.
        bmi = getIntent().getExtras().getParcelable("bmi");
        setTitle("个人借支");
        logViewUtil=new LogViewUtil(this, "个人借支",0);
        docLv.setFocusable(false);
        AppUtil.setColorSchemeResources(srl);
        // The refresh listener is registered but the swipe gesture is disabled, so loading starts
        // only when code calls commonLoadData, as the post below does.
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);
        // Posting defers the first load until the layout has been attached, so the
        // setRefreshing(true) call inside commonLoadData acts on a laid-out view.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        Intent intent = new Intent(this, BorrowWriteOffAddActivity.class);
        intent.putExtra("EventsPayID",bmi.getEventsPayID());
        intent.putExtra("amount",bmi.getAmount());
        intent.putExtra("amount1",bmi.getSurplusAmount());
        // Request code 2018 is the one onActivityResult checks; any other code goes to the
        // superclass.
        animStartActivityForResult(intent,2018);
    }

    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        // Both containers are hidden at the start of every load, so a failed reload leaves nothing
        // on screen instead of old or half-filled data.
        bottomLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://backend.example/API_Star/Work_EventsPayItemInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", bmi.getEventsPayID());
        x.http().post(params, new StringCallback(this) {

            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObjectGeneral = new JSONObject(result);
                    // Only the string "1" counts as success; anything else, including a missing
                    // field, shows the server's msg or a default message.
                    if("1".equals(jsonObjectGeneral.optString("success", ""))){
                        JSONObject jsonObject=jsonObjectGeneral.getJSONObject("data");
                        paymentMethodTv.setText("支付方式：");
                        int paymentMethod=jsonObject.optInt("PaymentMethod",1);
                        // Any value other than 2, including a missing field (default 1) or 0,
                        // becomes 1, so only 2 selects the second label.
                        if(paymentMethod!=2){
                            paymentMethod=1;
                        }
                        paymentMethodTv.append(paymentMethod==1?"银行转账":"汇票");
                        amountTv.setText("借支金额：¥");
                        // Both amounts come from the item passed in the intent, not from this
                        // response.
                        amountTv.append(AppUtil.getMoneyFormated(null,bmi.getAmount()));
                        amountTv1.setText("剩余借支金额：¥");
                        amountTv1.append(AppUtil.getMoneyFormated(null,bmi.getSurplusAmount()));
                        moneyUserTv.setText("收款对象：");
                        moneyUserTv.append(jsonObject.optString("Payee",""));
                        moneyAccountTv.setText("收款账号：");
                        moneyAccountTv.append(jsonObject.optString("BankNumber",""));
                        ArrayList<FlowBillCredentials> fbcs=new ArrayList<>();
                        // getJSONArray throws if the list is missing; the catch below then reports
                        // a failure, and any text already set stays hidden.
                        JSONArray fbcArray=jsonObject.getJSONArray("EventsCredentialsList");
                        for (int i = 0; i < fbcArray.length(); i++) {
                            JSONObject fbcO=fbcArray.getJSONObject(i);
                            FlowBillCredentials fbc=new FlowBillCredentials();
                            fbc.setBillCredentialsID(fbcO.getString("BillCredentialsID"));
                            fbc.setBillCredentialsName(fbcO.getString("CredentialsName"));
                            JSONArray pArray=fbcO.getJSONArray("PicList");
                            for (int j = 0; j < pArray.length(); j++) {
                                JSONObject photoO=pArray.getJSONObject(j);
                                // Only each picture's "Name" string is kept, and it is what the
                                // preview grid and PicPreviewActivity receive.
                                fbc.getPics().add(photoO.getString("Name"));
                            }
                            fbcs.add(fbc);
                        }
                        docLv.setAdapter(new BillCredentialsLvAdapter(BorrowMoneyInfoActivity.this,fbcs));
                        Gson gson = new Gson();
                        Type t = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        // getString returns the array as JSON text, and Gson parses that text into
                        // EventLog objects using the generic type captured above.
                        ArrayList<EventLog> el2s = gson.fromJson(jsonObject.getString("EventsLogList"), t);
                        // StatusPay defaults to "0" when the field is absent.
                        logViewUtil.setViewData(el2s, jsonObject.optString("StatusPay","0"));
                        bottomLl.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObjectGeneral.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after the success branch, the server-error branch and a JSONException
                // alike, so the spinner stops in each of those cases.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Each callback stops the spinner itself, because onResultSuccess is not called on
                // these paths.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for code 2018 finishes this screen, and it passes RESULT_OK on to this
        // screen's own caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            setResult(Activity.RESULT_OK);
            animFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @ResId(R.layout.listview_common_event_content)
    private class BillCredentialsLvAdapter extends BaseListViewAdapter<FlowBillCredentials> {
        public BillCredentialsLvAdapter(Context ctx, List<FlowBillCredentials> mDatas) {
            super(ctx, mDatas);
        }

        @Override
        public void convert(BaseViewHolder holder, final FlowBillCredentials fbc, final int position) {
            TextView contentNameTv = (TextView) holder.getView(R.id.contentNameTv);
            MyGridView picGv = (MyGridView) holder.getView(R.id.picGv);
            contentNameTv.setText(fbc.getBillCredentialsName());

            // A new picture adapter is built on every convert call, so a reused row always shows
            // the pictures of its current group.
            PicProviewGvAdapter picProviewGvAdapter = new PicProviewGvAdapter(mContext, fbc.getPics());
            picGv.setFocusable(false);
            picGv.setAdapter(picProviewGvAdapter);
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long lastClickTime) {
                    // Here position is the picture's index inside this group's grid, because it
                    // shadows the row position of convert.
                    PicPreviewActivity.startPicPreview(BorrowMoneyInfoActivity.this, fbc.getPics(), position);
                }
            });
        }
    }
}
