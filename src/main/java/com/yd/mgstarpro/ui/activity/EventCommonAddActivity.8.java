package com.yd.mgstarpro.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * Screen that builds a single or merged expense item and posts it. A single item finishes with
 * RESULT_OK and a merged one with 1993, so the caller can tell the two apart.
 */
@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity  implements FlowEventFileAdapter.OnItemActionListener {

    private ArrayList<EventParty> eventParties;
    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2;
    private ArrayList<EventLitigation> plaintiffs;//原告
    private ArrayList<EventLitigation> defendants;//被告
    private EvectionNature moneyType;
    private ApplyCompany selAc;
    private String fullName, PayeeBankName, bankNumber;
    private EventTypeInfo eti;
    private String EventID;
    private String remark;
    private double totalAmount;
    private TextView paymentMethodTv;//支付方式
    private TextView bindMonthTv;//绑定的月份
    private String bindMonthStr;
    private String mTypeInside;
    /**
     * Holds the base payload for merges other than "报销5". It is modified in place when submitting.
     */
    private JSONObject dataObj_jsonObject;//非常规合并报销需要用的接口参数
    private PointAverageItemBean mPointAverageItemBean;
    private BaseListViewAdapter bindMonthAdapter;
    /**
     * Sent as IsEditForComplete, where true gives 1 and false gives 2. It also decides whether
     * months can be added.
     */
    private boolean isEnableEditOther;

    /**
     * 提交报销条目
     */
    private void commitExpenseData(JSONArray eventsCredentialsArr, JSONObject invoiceObjs) {
        String url = "https://api.example/API_Star/Work_EventsPayItemAdd.aspx?";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//设置用于支持文件上传的表单模式
        MyApplication app = (MyApplication) getApplication();
        params.addBodyParameter("token", app.user.getToken());

        JSONObject obj = new JSONObject();
        try {
            // An empty ID is sent as "0", the same rule as EventID below.
            if (!TextUtils.isEmpty(eti.getID())) {
                obj.put("ID", eti.getID());//事件报销条目的ID
            } else {
                obj.put("ID", "0");
            }

            // FlowEventID, FlowEventName and FlowBasisID are copied from eti as they are, with no
            // empty-value check.
            obj.put("FlowEventID", eti.getFlowEventID());//事件流程的ID
            obj.put("FlowEventName", eti.getEventName());  //流程名称
            if (!TextUtils.isEmpty(EventID)) {
                obj.put("EventID", EventID);//事件的ID，没有则传0
            } else {
                obj.put("EventID", "0");
            }
            obj.put("FlowBasisID", eti.getFlowBasisID());//流程内容

            obj.put("Type", eti.getCategory());
            obj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount));//金额
            // The chosen month text is converted by EventUtil before sending. bindMonthStr may be
            // empty when no month was bound.
            String commitMonthStr = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + commitMonthStr);
            obj.put("Months", commitMonthStr);//月份

            // moneyType and selAc are dereferenced without checks. A null here throws past the
            // JSONException catch.
            obj.put("PayType", moneyType.getId());//付款类型
            obj.put("PayCompanyID", selAc.getID());//付款抬头
            obj.put("Payee", TextUtils.isEmpty(fullName) ? "" : fullName);//收款方
            obj.put("PayeeBank", TextUtils.isEmpty(PayeeBankName) ? "" : PayeeBankName);//开户行
            obj.put("BankNumber", !TextUtils.isEmpty(bankNumber) ? bankNumber : "");//银行账号
            obj.put("IsReimbursement", "1");//是否报销
            obj.put("Memo", remark);//备注
            // The flag is sent as 1 or 2, never as a boolean.
            obj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//是否需要其他人完善 1：是，2：否
            obj.put("EventsCredentialsList", eventsCredentialsArr);//凭证上传列表
            // The payment method is read from the displayed label. Only the exact text "汇票" maps
            // to 2, and any other text, including empty, maps to 1.
            obj.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);//支付方式 2：汇票
            // invoiceObjs is sent only when the event type defines an invoice. Otherwise it is
            // ignored even if it is non-null.
            if (eti.getInvoice() != null) {
                obj.put("Invoice", invoiceObjs);//发票信息
            }

            // Point rows are sent only for category "2" or "20". Other categories send no
            // PointAmountList at all.
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                //需要进行拼装
                if (eti.getIsPointAverage() == 1) {//摊派平均事件
                    //此处单独选取一个摊派平均 数据
                    JSONArray pointAverageArr = new JSONArray();
                    String selectedAverageId = mPointAverageItemBean.Id;
                    JSONObject averageObj = new JSONObject();
                    averageObj.put("AverageId", selectedAverageId);//摊派平均id
                    pointAverageArr.put(averageObj);
                    obj.put("EventsAverageList", pointAverageArr);//摊派平均id

                    JSONArray pointsArr = new JSONArray();//网点/员工对象
                    for (PointAverageItemBean.PointListBean pointListBean : pointAmountsType2) {
                        JSONObject pointObj = new JSONObject();
                        pointObj.put("PointNO", pointListBean.PointNo);//网点编号或人员id
                        pointObj.put("PointName", pointListBean.PointName);//网点名称或人员名称
                        // Averaged amounts are passed as the bean holds them, unformatted, and
                        // every averaged point gets an empty cost-bearer list.
                        pointObj.put("Amount", pointListBean.Amount);//网点费用
                        pointObj.put("PointCostList", new JSONArray());
                        pointsArr.put(pointObj);
                    }
                    obj.put("PointAmountList", pointsArr);//网点/员工对象
                    //类型固定为20
                    obj.remove("Type");
                    obj.put("Type", "20");
                } else {
                    JSONArray pointsArr = new JSONArray();//网点/员工对象
                    for (PointAmount pointAmount : pointAmounts) {
                        JSONObject pointObj = new JSONObject();
                        pointObj.put("PointNO", pointAmount.getPointNO());//网点编号或人员id
                        pointObj.put("PointName", pointAmount.getPointName());//网点名称或人员名称
                        // Here each point amount goes through the same money formatting as the
                        // total.
                        pointObj.put("Amount", AppUtil.getMoneyFormated(null, pointAmount.getAmount()));//网点费用

                        JSONArray pointCostListArr = new JSONArray();//费用承担方
                        // A null cost list still yields an empty array, so PointCostList is always
                        // present.
                        if (pointAmount.getPointCostList() != null) {
                            for (PointCost pointCost : pointAmount.getPointCostList()) {
                                JSONObject co = new JSONObject();
                                co.put("ObjId", pointCost.getObjId());
                                co.put("ObjType", pointCost.getObjType());
                                pointCostListArr.put(co);
                            }
                        }

                        pointObj.put("PointCostList", pointCostListArr);//费用承担方 list

                        pointsArr.put(pointObj);
                    }

                    obj.put("PointAmountList", pointsArr);//网点/员工对象
                }
            }

            // Respondents go out as the joined string from getEventPartyListStr, not as a JSON
            // array.
            if (eti.getIsRespondent() == 1) {
                //被申请人
                obj.put("Respondents", getEventPartyListStr());
            }

            // Litigation parties go into one array, plaintiffs first and then defendants. Each
            // entry carries its own Type, and both lists must be non-null when EventType is "2".
            if ("2".equals(eti.getEventType())) {
                JSONArray EventsLitigationObjectList = new JSONArray(); //诉讼对象
                for (EventLitigation plaintiff : plaintiffs) {
                    JSONObject o = new JSONObject();
                    o.put("Type", plaintiff.getType());
                    o.put("LitigationObject", plaintiff.getLitigationObject());
                    o.put("Name", plaintiff.getName());
                    o.put("Number", plaintiff.getNumber());
                    EventsLitigationObjectList.put(o);
                }
                for (EventLitigation defendant : defendants) {
                    JSONObject o = new JSONObject();
                    o.put("Type", defendant.getType());
                    o.put("LitigationObject", defendant.getLitigationObject());
                    o.put("Name", defendant.getName());
                    o.put("Number", defendant.getNumber());
                    EventsLitigationObjectList.put(o);
                }

                obj.put("EventsLitigationObjectList", EventsLitigationObjectList);
            }
        } catch (JSONException e) {
            // A build error returns before any request is made, so nothing is posted.
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        // The whole payload travels as one string field "data", beside the token.
        params.addBodyParameter("data", obj.toString());
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optString turns a numeric 1 into "1" too, so both forms count as success.
                    String state = json.optString("success", "");
                    if ("1".equals(state)) {
                        // Cached picture files are cleared only after a successful submit, so a
                        // failed attempt keeps them for a retry.
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // The dialog is dismissed on both the accepted and the rejected or unparsable
                // path.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * 提交合并报销
     */
    private void commitExpenseDataMerge(JSONArray eventsCredentialsArr, JSONObject invoiceObjs) {
        // Point events post to the point merge endpoint, and all others to the general merge
        // endpoint.
        String url = eti.getIsPointEvent() == 1 ? "https://api.example/API_Star/Work_PointEventsMergeAdd.aspx?" :
                "https://api.example/API_Star/Work_EventsMergeAdd.aspx?";//网点事件使用网点合并接口
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//设置用于支持文件上传的表单模式
        MyApplication app = (MyApplication) getApplication();
        params.addBodyParameter("token", app.user.getToken());
        JSONObject obj = new JSONObject();

        // mTypeInside must be non-null here. "报销5" builds the full payload, like commitExpenseData
        // plus RoleId. Any other value reuses dataObj_jsonObject and only sets the payment,
        // credential and invoice fields, so Amount, Months, Memo and point data must already be in
        // that object.
        if (mTypeInside.equals("报销5")) {
            try {
                if (!TextUtils.isEmpty(eti.getID())) {
                    obj.put("ID", eti.getID());//事件报销条目的ID
                } else {
                    obj.put("ID", "0");
                }
                // Without a special role, RoleId is sent as "0".
                if (eti.getXgRole() != null) {//特殊角色有角色信息
                    obj.put("RoleId", eti.getXgRole().getRoleId());//角色
                } else {
                    obj.put("RoleId", "0");
                }
                obj.put("FlowEventID", eti.getFlowEventID());//事件流程的ID
                obj.put("FlowEventName", eti.getEventName());  //流程名称

                if (!TextUtils.isEmpty(EventID)) {
                    obj.put("EventID", EventID);//事件的ID，没有则传0
                } else {
                    obj.put("EventID", "0");
                }
                obj.put("FlowBasisID", eti.getFlowBasisID());//流程内容
                obj.put("Type", eti.getCategory());
                obj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount));//金额
                String commitMonthStr = EventUtil.getCommitMonthStr(bindMonthStr);
                LogUtil.d("选择的月份：" + commitMonthStr);
                obj.put("Months", commitMonthStr);//月份

                obj.put("PayType", moneyType.getId());//付款类型
                obj.put("PayCompanyID", selAc.getID());//付款抬头
                obj.put("Payee", TextUtils.isEmpty(fullName) ? "" : fullName);//收款方
                obj.put("PayeeBank", TextUtils.isEmpty(PayeeBankName) ? "" : PayeeBankName);//开户行
                obj.put("BankNumber", TextUtils.isEmpty(bankNumber) ? "" : bankNumber);//银行账号
                obj.put("IsReimbursement", "1");//是否报销
                obj.put("Memo", remark);//备注
                obj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//是否需要其他人完善 1：是，2：否
                obj.put("EventsCredentialsList", eventsCredentialsArr);//凭证上传列表

                obj.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);//支付方式 2：汇票
                if (eti.getInvoice() != null) {
                    obj.put("Invoice", invoiceObjs);//发票信息
                }
                if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                    //需要进行拼装
                    if (eti.getIsPointAverage() == 1) {//摊派平均事件
                        //此处单独选取一个摊派平均 数据
                        JSONArray pointAverageArr = new JSONArray();
                        String selectedAverageId = mPointAverageItemBean.Id;
                        JSONObject averageObj = new JSONObject();
                        averageObj.put("AverageId", selectedAverageId);//摊派平均id
                        pointAverageArr.put(averageObj);
                        obj.put("EventsAverageList", pointAverageArr);//摊派平均id

                        JSONArray pointsArr = new JSONArray();//网点/员工对象
                        for (PointAverageItemBean.PointListBean pointListBean : pointAmountsType2) {
                            JSONObject pointObj = new JSONObject();
                            pointObj.put("PointNO", pointListBean.PointNo);//网点编号或人员id
                            pointObj.put("PointName", pointListBean.PointName);//网点名称或人员名称
                            pointObj.put("Amount", pointListBean.Amount);//网点费用
                            pointObj.put("PointCostList", new JSONArray());
                            pointsArr.put(pointObj);
                        }
                        obj.put("PointAmountList", pointsArr);//网点/员工对象
                        //类型固定为20
                        obj.remove("Type");
                        obj.put("Type", "20");
                    } else {
                        JSONArray pointsArr = new JSONArray();//网点/员工对象
                        for (PointAmount pointAmount : pointAmounts) {
                            JSONObject pointObj = new JSONObject();
                            pointObj.put("PointNO", pointAmount.getPointNO());//网点编号或人员id
                            pointObj.put("PointName", pointAmount.getPointName());//网点名称或人员名称
                            pointObj.put("Amount", AppUtil.getMoneyFormated(null, pointAmount.getAmount()));//网点费用

                            JSONArray pointCostListArr = new JSONArray();//费用承担方
                            if (pointAmount.getPointCostList() != null) {
                                for (PointCost pointCost : pointAmount.getPointCostList()) {
                                    JSONObject co = new JSONObject();
                                    co.put("ObjId", pointCost.getObjId());
                                    co.put("ObjType", pointCost.getObjType());
                                    pointCostListArr.put(co);
                                }
                            }
                            pointObj.put("PointCostList", pointCostListArr);//费用承担方 list

                            pointsArr.put(pointObj);
                        }
                        obj.put("PointAmountList", pointsArr);//网点/员工对象
                    }

                }

                if (eti.getIsRespondent() == 1) {
                    //被申请人
                    obj.put("Respondents", getEventPartyListStr());
                }

                if ("2".equals(eti.getEventType())) {
                    JSONArray EventsLitigationObjectList = new JSONArray(); //诉讼对象
                    for (EventLitigation plaintiff : plaintiffs) {
                        JSONObject o = new JSONObject();
                        o.put("Type", plaintiff.getType());
                        o.put("LitigationObject", plaintiff.getLitigationObject());
                        o.put("Name", plaintiff.getName());
                        o.put("Number", plaintiff.getNumber());
                        EventsLitigationObjectList.put(o);
                    }
                    for (EventLitigation defendant : defendants) {
                        JSONObject o = new JSONObject();
                        o.put("Type", defendant.getType());
                        o.put("LitigationObject", defendant.getLitigationObject());
                        o.put("Name", defendant.getName());
                        o.put("Number", defendant.getNumber());
                        EventsLitigationObjectList.put(o);
                    }
                    obj.put("EventsLitigationObjectList", EventsLitigationObjectList);
                }
            } catch (JSONException e) {
                LogUtil.e("数据错误！", e);
                toast("数据错误,请重试！");
                return;
            }
        } else {
            // This aliases the field, not a copy, so the puts below also change
            // dataObj_jsonObject. A repeated submit overwrites the same keys. If the field is
            // null, the first put throws NullPointerException, which the JSONException catch does
            // not handle.
            obj = dataObj_jsonObject;//非常规合并报销，公共枚举参数
            try {
                obj.put("PayType", moneyType.getId());//付款类型
                obj.put("PayCompanyID", selAc.getID());//付款抬头
                obj.put("Payee", TextUtils.isEmpty(fullName) ? "" : fullName);//收款方
                obj.put("PayeeBank", TextUtils.isEmpty(PayeeBankName) ? "" : PayeeBankName);//开户行
                obj.put("BankNumber", TextUtils.isEmpty(bankNumber) ? "" : bankNumber);//银行账号
                obj.put("IsReimbursement", "1");//是否报销
                obj.put("EventsCredentialsList", eventsCredentialsArr);//凭证上传列表

                obj.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);//支付方式 2：汇票
                obj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//是否需要其他人完善 1：是，2：否
                if (eti.getInvoice() != null) {
                    obj.put("Invoice", invoiceObjs);//发票信息
                }

            } catch (JSONException e) {
                LogUtil.e("数据错误！", e);
                toast("数据错误,请重试！");
                return;
            }

        }

        params.addBodyParameter("data", obj.toString());
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.optString("success", "");
                    if ("1".equals(state)) {
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        // 1993 marks a finished merged submit, distinct from RESULT_OK in
                        // commitExpenseData.
                        setResult(1993);//合并报销完成
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Joins parties as "cardId-type" pairs separated by commas and drops the trailing comma. For
     * example, parties (A1, 1) and (B2, 2) give "A1-1,B2-2". An empty list gives "", and
     * eventParties must be non-null.
     */
    private String getEventPartyListStr() {
        StringBuilder sb = new StringBuilder();

        for (EventParty p : eventParties) {
            sb.append(p.getCardId());
            sb.append("-");
            sb.append(p.getType());
            sb.append(",");
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * One row per averaged point. Only the last row also shows the total and, for cross-month
     * events, the month binding.
     */
    @ResId(R.layout.listview_ce_point_add_content_type_2)
    private class PointAmountLvAdapterType2 extends BaseListViewAdapter<PointAverageItemBean.PointListBean> {

        public PointAmountLvAdapterType2(Context context, List<PointAverageItemBean.PointListBean> data) {
            super(context, data);
        }


        @Override
        public void convert(BaseViewHolder holder, PointAverageItemBean.PointListBean item, int position) {
            TextView pointAmountTv = (TextView) holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = (TextView) holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = (TextView) holder.getView(R.id.pointMonthAmountTv);//月合同金额
            ImageView editIv = (ImageView) holder.getView(R.id.editIv);
            // Averaged amounts are shown read-only, so the edit icon is always hidden.
            editIv.setVisibility(View.GONE);

            TextView titleTv = (TextView) holder.getView(R.id.titleTv1);
            TextView pointAmountTotalTv = (TextView) holder.getView(R.id.pointAmountTotalTv);
            View lineView2 = holder.getView(R.id.lineView2);
            View bindMonthLl = holder.getView(R.id.bindMonthLl);

            setPointNameText(pointAmountTv, item);
            pointAmountTv.append("：¥");
            pointAmountTv.append(item.Amount);
            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(item.ContractAmount);

            pointBudgetTv.setVisibility(View.GONE);
            // The last row is detected against pointAmountsType2's size, not the adapter's own
            // data, so this adapter must be built on that same list or the total and month block
            // lands on the wrong row.
            if (holder.mPosition == pointAmountsType2.size() - 1) {//最后一条数据
                titleTv.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setText("¥");
                // The total shown is the bean's Amounts value as given, not a sum of the rows.
                pointAmountTotalTv.append(mPointAverageItemBean.Amounts);

                if (eti.getIsAcrossMonth() == 1) {//跨月显示
                    bindMonthLl.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = (TextView) holder.getView(R.id.bindMonthTv);
                    if (!TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    } else {
                        bindMonthTv.setVisibility(View.GONE);
                    }
                    TextView addBindMonthTv = (TextView) holder.getView(R.id.addBindMonthTv);
                    // Months can be added only when isEnableEditOther is set, the same flag sent
                    // as IsEditForComplete.
                    if (!isEnableEditOther) {
                        addBindMonthTv.setVisibility(View.GONE);
                    } else {
                        addBindMonthTv.setVisibility(View.VISIBLE);
                        addBindMonthTv.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onClick(View v, long singleId) {
                                // This adapter is kept in bindMonthAdapter before request 1898
                                // starts. The current bindMonthStr is passed so the picker opens
                                // with it.
                                bindMonthAdapter = PointAmountLvAdapterType2.this;
                                Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                                intent.putExtra("bindMonthStr", bindMonthStr);
                                animStartActivityForResult(intent, 1898);
                            }
                        });
                    }

                } else {
                    bindMonthLl.setVisibility(View.GONE);
                }

            } else {
                // Every view's visibility is set in both branches because list rows can be reused
                // for another position.
                titleTv.setVisibility(View.GONE);
                pointAmountTotalTv.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
                bindMonthLl.setVisibility(View.GONE);

            }
        }
    }

}
