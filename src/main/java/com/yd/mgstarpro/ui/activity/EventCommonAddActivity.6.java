package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.modular.event_correct.util.EventCommonLogGroup;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * Screen that builds the event payload from the collected fields. goNext hands the JSON to another
 * instance of this screen, while commitApply and commitApplyMerge post it to the server. The three
 * builders fill the same keys, except that RoleId is set only by goNext and commitApplyMerge, and
 * IsEditForComplete only by the two commit methods.
 */
@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    private EventTypeInfo eti;
    private String remark;
    private double totalAmount;
    private String BudgetAdjustmentID;
    /**
     * One entry per payment. Its size is sent as PayTimes, so an empty list gives PayTimes 0 and
     * an empty EventsAmountList.
     */
    private ArrayList<Double> amounts;
    private ArrayList<EventLitigation> plaintiffs; //原告
    private ArrayList<EventLitigation> defendants; //被告
    /**
     * Read only for category "2" or "20" when IsPointAverage is not 1. It must then be non-null,
     * but its items' cost lists may be null.
     */
    private ArrayList<PointAmount> pointAmounts;
    /**
     * Read only for category "2" or "20" when IsPointAverage is 1, and must then be non-null.
     */
    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2;//各项费用均摊
    private String mPayType, PayeeBankName;
    private ArrayList<EventParty> eventParties;
    private ApplyCompany selAc; //公司
    private String fullName, bankNumber; //收款人，银行卡号
    private String mTypeMerge,bindMonthStr;
    /**
     * Must be non-null in point-average mode, because its Id is read without a check. Only
     * JSONException is caught, so a null here escapes the builders.
     */
    private PointAverageItemBean mPointAverageItemBean;//各项费用均摊
    private boolean isEnableEditOther;
    private int editCorrect;
    private EventCommonLogGroup logGroup;

    /**
     * Builds the same payload as the commit methods but does not send it. It is passed as the
     * "dataObj" extra to a new instance of this screen, started for result with request code 2018.
     * The progress dialog is closed first, so it is already gone if building fails.
     */
    private void goNext(JSONArray efArray) {
        dismissProgressDialog();
        JSONObject dataObj = new JSONObject();
        try {
            // An empty or null ID is sent as "0" rather than omitted.
            if (!TextUtils.isEmpty(eti.getID())) dataObj.put("ID", eti.getID());
            else dataObj.put("ID", "0");
            // Without an XgRole the role is sent as "0".
            dataObj.put("RoleId", eti.getXgRole() != null ? eti.getXgRole().getRoleId() : "0");
            dataObj.put("FlowEventID", eti.getFlowEventID()); //审批流编号
            dataObj.put("FlowEventName", eti.getEventName());
            dataObj.put("FlowBasisID", eti.getFlowBasisID());
            dataObj.put("BudgetAdjustmentID", BudgetAdjustmentID);
            dataObj.put("Type", eti.getCategory());
            dataObj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount)); //事件总金额
            String str = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + str);
            dataObj.put("Months", str);//选择的月份
            // Derived from the list, not stored. For example, amounts [100.0, 50.5] gives PayTimes
            // 2 and EventsAmountList [{"Amount":100.0},{"Amount":50.5}]. Each entry's Amount is
            // the raw double, unlike the event and point Amounts, which go through
            // AppUtil.getMoneyFormated.
            dataObj.put("PayTimes", amounts.size());
            dataObj.put("Memo", remark); //备注
            dataObj.put("EventsDocumentList", efArray); //档案list
            JSONArray amountsArray = new JSONArray();
            for (double a : amounts) {
                JSONObject obj = new JSONObject();
                obj.put("Amount", a);
                amountsArray.put(obj);
            }
            dataObj.put("EventsAmountList", amountsArray);
            // PointAmountList is sent only for these two categories. Every other category leaves
            // it out entirely.
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {//各项费用均摊
                    JSONArray averArr = new JSONArray();
                    String averageId = mPointAverageItemBean.Id;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AverageId", averageId);
                    averArr.put(jsonObject);
                    dataObj.put("EventsAverageList", averArr);

                    // In average mode each point's Amount is copied as held by the bean, not
                    // passed through getMoneyFormated, and its cost list is always empty.
                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAverageItemBean.PointListBean pa : pointAmountsType2) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.PointNo);
                        obj.put("PointName", pa.PointName);
                        obj.put("Amount", pa.Amount);
                        obj.put("PointCostList", new JSONArray()); //费用对象集合(为空)
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                    // Average mode always sends Type "20", even when the category was "2". Because
                    // this overwrites the Type set earlier, it has to stay after that put.
                    dataObj.remove("Type");
                    dataObj.put("Type", "20");//各项费用均摊模式需要将Type置为"20"
                } else {
                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAmount pa : pointAmounts) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.getPointNO());
                        obj.put("PointName", pa.getPointName());
                        obj.put("Amount", AppUtil.getMoneyFormated(null, pa.getAmount()));
                        JSONArray costArray = new JSONArray();
                        // A null cost list becomes an empty array, so PointCostList is present on
                        // every point.
                        if (pa.getPointCostList() != null) {
                            for (PointCost pc : pa.getPointCostList()) {
                                JSONObject pcObj = new JSONObject();
                                pcObj.put("ObjId", pc.getObjId());
                                pcObj.put("ObjType", pc.getObjType());
                                costArray.put(pcObj);
                            }
                        }
                        obj.put("PointCostList", costArray); //费用对象集合
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                }
            }

            // Respondents is added only when IsRespondent is exactly 1. Any other value leaves the
            // key out.
            if (eti.getIsRespondent() == 1) {
                dataObj.put("Respondents", getEventPartyListStr());
            }
            // Plaintiffs come first, then defendants, in one array. Nothing here marks the side,
            // so only the entries' own Type fields and the order tell them apart. Both lists must
            // be non-null for this event type.
            if ("2".equals(eti.getEventType())) {
                JSONArray array = new JSONArray();
                for (EventLitigation l : plaintiffs) { //原告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                for (EventLitigation l : defendants) { //被告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                dataObj.put("EventsLitigationObjectList", array);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }
        Intent intent = new Intent(this, EventCommonAddActivity.class);
        intent.putExtra("EventTypeInfo", eti); //事件信息
        intent.putExtra("Type", mTypeMerge);//合并报销类型
        intent.putExtra("TypeInside", "报销");
        intent.putExtra("dataObj", dataObj.toString()); //json对象
        intent.putExtra("KEY_PAY_TYPE", mPayType); //报销打款方式
        intent.putExtra("KEY_SEL_AC", selAc);
        intent.putExtra("KEY_PAYEE", fullName);
        intent.putExtra("KEY_BANK_NUMBER", bankNumber);
        intent.putExtra("KEY_BANK_PAYEE", PayeeBankName);
        // When the list is null the extra is left out altogether rather than sent as an empty
        // list.
        if (eventParties != null)
            intent.putParcelableArrayListExtra("KEY_EVENT_PARTY_LIST", eventParties);
        intent.putExtra("KEY_EVENT_CORRECT", editCorrect);
        intent.putExtra("KEY_EVENT_CORRECT_LOG_GROUP", logGroup);
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Posts a single event item. The body is multipart with the user's token and the JSON text
     * under "data".
     */
    private void commitApply(JSONArray efArray) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventsItemAdd.aspx?");
        params.setMultipart(true);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject dataObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eti.getID())) dataObj.put("ID", eti.getID());
            else dataObj.put("ID", "0");
            dataObj.put("FlowEventID", eti.getFlowEventID()); //审批流编号
            dataObj.put("FlowEventName", eti.getEventName());
            dataObj.put("FlowBasisID", eti.getFlowBasisID());
            dataObj.put("BudgetAdjustmentID", BudgetAdjustmentID);
            dataObj.put("Type", eti.getCategory());
            dataObj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount)); //事件总金额
            String str = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + str);
            dataObj.put("Months", str);//选择的月份
            dataObj.put("PayTimes", amounts.size());
            dataObj.put("Memo", remark); //备注
            // Unlike goNext, this carries the edit-permission flag but no RoleId.
            dataObj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//1：开放编辑权限给其它人，2：关闭其它人编辑权限
            dataObj.put("EventsDocumentList", efArray); //档案list
            JSONArray amountsArray = new JSONArray();
            for (double a : amounts) {
                JSONObject obj = new JSONObject();
                obj.put("Amount", a);
                amountsArray.put(obj);
            }
            dataObj.put("EventsAmountList", amountsArray);
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {//各项费用均摊
                    JSONArray averArr = new JSONArray();
                    String averageId = mPointAverageItemBean.Id;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AverageId", averageId);
                    averArr.put(jsonObject);
                    dataObj.put("EventsAverageList", averArr);

                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAverageItemBean.PointListBean pa : pointAmountsType2) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.PointNo);
                        obj.put("PointName", pa.PointName);
                        obj.put("Amount", pa.Amount);
                        obj.put("PointCostList", new JSONArray()); //费用对象集合(为空)
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                    dataObj.remove("Type");
                    dataObj.put("Type", "20");//各项费用均摊模式需要将Type置为"20"
                } else {
                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAmount pa : pointAmounts) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.getPointNO());
                        obj.put("PointName", pa.getPointName());
                        obj.put("Amount", AppUtil.getMoneyFormated(null, pa.getAmount()));
                        JSONArray costArray = new JSONArray();
                        if (pa.getPointCostList() != null) {
                            for (PointCost pc : pa.getPointCostList()) {
                                JSONObject pcObj = new JSONObject();
                                pcObj.put("ObjId", pc.getObjId());
                                pcObj.put("ObjType", pc.getObjType());
                                costArray.put(pcObj);
                            }
                        }
                        obj.put("PointCostList", costArray); //费用对象集合
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                }
            }

            if (eti.getIsRespondent() == 1) {
                dataObj.put("Respondents", getEventPartyListStr());
            }
            if ("2".equals(eti.getEventType())) {
                JSONArray array = new JSONArray();
                for (EventLitigation l : plaintiffs) { //原告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                for (EventLitigation l : defendants) { //被告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                dataObj.put("EventsLitigationObjectList", array);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("data", dataObj.toString());
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // optString also turns a numeric 1 into "1", so either form counts as success.
                    // A missing flag reads as "" and counts as failure.
                    if ("1".equals(obj.optString("success", ""))) {
                        //删除图片缓存文件
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        // RESULT_OK goes back to the caller, which then learns the submit went
                        // through.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        // The server's msg is shown when present, otherwise a generic retry text.
                        toast(obj.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // Runs after both the success and failure branches, and after a parse error, so
                // the dialog always closes once a response arrives.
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

    //合并事件提交
    private void commitApplyMerge(JSONArray efArray) {
        // Merged submit. It goes to the point-event merge endpoint only when IsPointEvent is
        // exactly 1, otherwise to the general merge endpoint. Apart from the endpoint, this
        // payload matches commitApply's plus RoleId.
        RequestParams params = new RequestParams(eti.getIsPointEvent() == 1 ?
                "https://api.example/API_Star/Work_PointEventsMergeAdd.aspx?" : "https://api.example/API_Star/Work_EventsMergeAdd.aspx?");
        params.setMultipart(true);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject dataObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eti.getID())) dataObj.put("ID", eti.getID());
            else dataObj.put("ID", "0");
            // Same "0" fallback as goNext when no XgRole is set.
            dataObj.put("RoleId", eti.getXgRole() != null ? eti.getXgRole().getRoleId() : "0");
            dataObj.put("FlowEventID", eti.getFlowEventID()); //审批流编号
            dataObj.put("FlowEventName", eti.getEventName());
            dataObj.put("FlowBasisID", eti.getFlowBasisID());
            dataObj.put("BudgetAdjustmentID", BudgetAdjustmentID);
            dataObj.put("Type", eti.getCategory());
            dataObj.put("Amount", AppUtil.getMoneyFormated(null, totalAmount)); //事件总金额
            String str = EventUtil.getCommitMonthStr(bindMonthStr);
            LogUtil.d("选择的月份：" + str);
            dataObj.put("Months", str);//选择的月份
            dataObj.put("PayTimes", amounts.size());
            dataObj.put("Memo", remark); //备注
            dataObj.put("IsEditForComplete", isEnableEditOther ? 1 : 2);//1：开放编辑权限给其它人，2：关闭其它人编辑权限
            dataObj.put("EventsDocumentList", efArray); //档案list
            JSONArray amountsArray = new JSONArray();
            for (double a : amounts) {
                JSONObject obj = new JSONObject();
                obj.put("Amount", a);
                amountsArray.put(obj);
            }
            dataObj.put("EventsAmountList", amountsArray);
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {//各项费用均摊
                    JSONArray averArr = new JSONArray();
                    String averageId = mPointAverageItemBean.Id;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AverageId", averageId);
                    averArr.put(jsonObject);
                    dataObj.put("EventsAverageList", averArr);

                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAverageItemBean.PointListBean pa : pointAmountsType2) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.PointNo);
                        obj.put("PointName", pa.PointName);
                        obj.put("Amount", pa.Amount);
                        obj.put("PointCostList", new JSONArray()); //费用对象集合(为空)
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                    // Must follow the earlier Type put. Otherwise the category value would replace
                    // "20".
                    dataObj.remove("Type");
                    dataObj.put("Type", "20");//各项费用均摊模式需要将Type置为"20"
                } else {
                    JSONArray pointAmountsArr = new JSONArray();
                    for (PointAmount pa : pointAmounts) {
                        JSONObject obj = new JSONObject();
                        obj.put("PointNO", pa.getPointNO());
                        obj.put("PointName", pa.getPointName());
                        obj.put("Amount", AppUtil.getMoneyFormated(null, pa.getAmount()));
                        JSONArray costArray = new JSONArray();
                        if (pa.getPointCostList() != null) {
                            for (PointCost pc : pa.getPointCostList()) {
                                JSONObject pcObj = new JSONObject();
                                pcObj.put("ObjId", pc.getObjId());
                                pcObj.put("ObjType", pc.getObjType());
                                costArray.put(pcObj);
                            }
                        }
                        obj.put("PointCostList", costArray); //费用对象集合
                        pointAmountsArr.put(obj);
                    }
                    dataObj.put("PointAmountList", pointAmountsArr);
                }
            }

            if (eti.getIsRespondent() == 1) {
                dataObj.put("Respondents", getEventPartyListStr());
            }
            if ("2".equals(eti.getEventType())) {
                JSONArray array = new JSONArray();
                // As in goNext, plaintiffs precede defendants in the single
                // EventsLitigationObjectList.
                for (EventLitigation l : plaintiffs) { //原告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                for (EventLitigation l : defendants) { //被告
                    JSONObject obj = new JSONObject();
                    obj.put("Type", l.getType());
                    obj.put("LitigationObject", l.getLitigationObject());
                    obj.put("Name", l.getName()); //名称
                    obj.put("Number", l.getNumber());
                    array.put(obj);
                }
                dataObj.put("EventsLitigationObjectList", array);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("data", dataObj.toString());
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Same success rule as commitApply: the string "1" or the number 1 counts as
                    // success.
                    if ("1".equals(obj.optString("success", ""))) {
                        //删除图片缓存文件
                        PictureCacheManager.deleteAllCacheDirFile(EventCommonAddActivity.this);
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(obj.optString("msg", "数据提交失败，请稍后重试！"));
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
}
