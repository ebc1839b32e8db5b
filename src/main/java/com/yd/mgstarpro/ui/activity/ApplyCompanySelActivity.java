/*
 * Lists the companies that can pay for an application, fetched from the server, and routes the
 * user's pick according to the target flag in the intent extras. Flag 0 returns the chosen company
 * to the caller as a result. Flags 1 to 5 each open a follow-up form, passing the company and the
 * extras that onCreate read for that flag. Follow-up screens are started with request code 2018,
 * and once one of them returns, this screen closes: onActivityResult passes a success back up, and
 * onResume finishes it after any pick. The list loads on open and on pull-to-refresh through
 * commonLoadData.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.ReimbursementItem;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申请选择支付公司
 */
@ContentView(R.layout.activity_apply_company_sel)
public class ApplyCompanySelActivity extends BaseActivity {
    public static final int REQUEST_CODE_GET_AC=9712;
    /**
     * The chosen ApplyCompany travels under this key, both in the result for flag 0 and in the
     * intents sent to follow-up screens.
     */
    public static final String KEY_SEL_AC="KEY_SEL_AC";
    public static final String KEY_TITLE_TEXT="KEY_TITLE_TEXT";//标题文本
    public static final String KEY_TARGET_FLAG="KEY_TARGET_FLAG";//跳转的目标
    /**
     * 0 returns a result, and 1 to 5 each pick a different follow-up activity in onItemClick; any
     * other value makes a tap only mark the screen as used.
     */
    private int targetFlag=0;//跳转的目标标记
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.hintTv)
    private TextView hintTv;
    @ViewInject(R.id.lv)
    private ListView lv;
    private LvAdapter lvAdapter;
    /**
     * Cleared on the first tap, so onResume can tell that a follow-up screen or the result has
     * already been handled.
     */
    private boolean isFirstOpen=true;
    private String mTypeMerge = "";
    /**
     * Forwarded only for flag 5, with the flag number appended to it.
     */
    private String mTypeInside = "";
    private ArrayList<ApplyCompany> applyCompanies;
    private String titleText = "";
    private EventTypeInfo eti;

    private ReimbursementItem ri;//报销单

    private String eaiId;
    private String eaiType;
    private long StartTime;
    private ArrayList<Destination> eaiDes;
    /**
     * For flag 3, a value of -1 means no budget was given; flag 1 reads it with the default 0.
     */
    private double budget;
    private int isPointAverage;
    private String group;

    private String event_hint;//事物提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two extras are read before the null check; getStringExtra yields null when an
        // extra is absent.
        mTypeMerge = getIntent().getStringExtra("Type");
        mTypeInside = getIntent().getStringExtra("TypeInside");
        if (getIntent() != null && getIntent().getExtras()!= null) {
            titleText = getIntent().getExtras().getString(KEY_TITLE_TEXT);
            targetFlag = getIntent().getExtras().getInt(KEY_TARGET_FLAG);
            // Defaults to 2; only a value of 1 adds the reimbursement amount in the flag 4 branch.
            isPointAverage = getIntent().getIntExtra("IsPointAverage", 2);
            // Each case reads just the extras its follow-up screen needs; flags 0 and 2 read none.
            switch (targetFlag){
                case 1:
                    budget=getIntent().getExtras().getDouble("budget");
                    event_hint=getIntent().getExtras().getString("event_hint");
                    break;
                case 3:
                    eaiId=getIntent().getExtras().getString("eaiId");
                    eaiType=getIntent().getExtras().getString("eaiType");
                    StartTime=getIntent().getExtras().getLong("StartTime");
                    eaiDes=getIntent().getExtras().getParcelableArrayList("eaiDes");
                    budget=getIntent().getExtras().getDouble("budget",-1);
                    group=getIntent().getExtras().getString("group");
                    break;
                case 4:
                    ri=getIntent().getExtras().getParcelable("ri");
                    break;
                case 5:
                    eti=getIntent().getExtras().getParcelable("EventTypeInfo");
                    break;
            }
        }
        // An empty or missing title falls back to a default title, and the hint text then stays as
        // the layout sets it.
        if(!TextUtils.isEmpty(titleText)) {
            setTitle(titleText);
            hintTv.setText(titleText);
        }else{
            setTitle("请选择支付公司");
        }
        applyCompanies=new ArrayList<>();
        // The adapter wraps this same list object, so a tapped position indexes applyCompanies
        // directly.
        lvAdapter=new LvAdapter(this,applyCompanies);
        lv.setAdapter(lvAdapter);
        AppUtil.setColorSchemeResources(srl);
        // The activity itself is the refresh listener, so a pull calls commonLoadData again.
        srl.setOnRefreshListener(this);
        // Posted to the view's queue, so the first load and its spinner start after onCreate has
        // returned.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    @Event(value = R.id.lv,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        isFirstOpen=false;
        switch (targetFlag) {
            case 0:
                // intent is declared in this case, but the switch shares one scope, so the later
                // cases reuse the variable by assignment.
                Intent intent=new Intent();
                intent.putExtra(KEY_SEL_AC,applyCompanies.get(position));
                setResult(RESULT_OK,intent);
                animFinish();
                break;
            case 1:
                intent=new Intent(this, CityInsideTrafficActivity.class);
                intent.putExtra(KEY_SEL_AC,applyCompanies.get(position));
                intent.putExtra("budget",budget);
                intent.putExtra("event_hint",event_hint);
                animStartActivityForResult(intent,2018);
                break;

            case 2:
                intent = new Intent(this, PersonalLoanApplyAddActivity.class);
                intent.putExtra(KEY_SEL_AC,applyCompanies.get(position));
                animStartActivityForResult(intent,2018);
                break;
            case 3:
                intent = new Intent(this, EvectionReimbursementApplyActivity.class);
                intent.putExtra(KEY_SEL_AC,applyCompanies.get(position));
                intent.putExtra("eaiId",eaiId);
                intent.putExtra("eaiType",eaiType);
                intent.putExtra("StartTime",StartTime);
                intent.putParcelableArrayListExtra("eaiDes",eaiDes);
                // Omitted when budget is the -1 sentinel, so the next screen receives no budget
                // extra at all.
                if(budget>=0) {
                    intent.putExtra("budget", budget);
                }
                intent.putExtra("group",group);
                animStartActivityForResult(intent,2018);
                break;
            case 4:
                intent = new Intent(this, CommonEventReimApplyActivity.class);
                intent.putExtra(KEY_SEL_AC,applyCompanies.get(position));
                intent.putExtra("ri",ri);
                if(isPointAverage == 1){
                    intent.putExtra("money",ri.getAmount());
                }
                animStartActivityForResult(intent,2018);
                break;
            case 5:
                intent = new Intent(this, EventCommonAddActivity.class);
                intent.putExtra(KEY_SEL_AC,applyCompanies.get(position));
                intent.putExtra("EventTypeInfo", eti);
                intent.putExtra("Type",mTypeMerge);
                // The flag is appended as text, e.g. "A" becomes "A5".
                intent.putExtra("TypeInside",mTypeInside+targetFlag);
                animStartActivityForResult(intent,2018);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on return from a follow-up screen: after any tap the list closes, whether or not a
        // result came back.
        if(!isFirstOpen){
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume, so a successful follow-up passes RESULT_OK up to
        // this screen's caller before the screen finishes.
        if(resultCode==RESULT_OK&&requestCode==2018){
            setResult(RESULT_OK);
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds each ApplyCompany to a row whose layout comes from the ResId annotation.
     */
    @ResId(R.layout.listview_apply_company_item)
    private class LvAdapter extends BaseListViewAdapter<ApplyCompany>{

        public LvAdapter(Context context, List<ApplyCompany> datas) {
            super(context, datas);
        }

        /**
         * Each row shows only the company name.
         */
        @Override
        public void convert(BaseViewHolder holder, ApplyCompany bean, int postion) {
            ((TextView)holder.getView(R.id.companyNameTv)).setText(bean.getCompanyName());
        }
    }
    @Override
    public void commonLoadData() {
        // The list is emptied before the request, so stale rows disappear even if the request
        // fails.
        applyCompanies.clear();
        lvAdapter.notifyDataSetChanged();
        srl.setRefreshing(true);
        RequestParams params=new RequestParams("https://service.example/API_Star/Work_PayCompanyList.aspx?");
        params.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try{
                    JSONObject jsonObject=new JSONObject(result);
                    // Only success "1" is read; data must be a JSON array of ApplyCompany, which
                    // is appended to the shared list.
                    if("1".equals(jsonObject.optString("success",""))){
                        Gson gson=new Gson();
                        Type type=new TypeToken<ArrayList<ApplyCompany>>(){}.getType();
                        ArrayList<ApplyCompany> jApplyCompanies=gson.fromJson(jsonObject.getString("data"),type);
                        applyCompanies.addAll(jApplyCompanies);
                        lvAdapter.notifyDataSetChanged();
                    }else{
                        toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"));
                    }
                }catch (JSONException e){
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The spinner is turned off on every callback path: after parsing, on invalid
                // login and on network error.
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
                LogUtil.e("onError",ex);
            }
        });
    }
}
