package com.yd.mgstarpro.ui.activity;

import android.text.TextUtils;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.other.qcloud.FileInfo;
import com.yd.mgstarpro.other.qcloud.OnUploadFileListener;
import com.yd.mgstarpro.other.qcloud.QCloudBatchUpload;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

/**
 * Form screen whose commitExpense validates the entered fields, uploads local credential and
 * invoice images, then submits.
 */
@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    private EventTypeInfo eti;
    //付款类型
    private EvectionNature moneyType;
    //支付公司
    private ApplyCompany selAc;
    //收款人姓名
    private String fullName;
    //收款银行名称
    private String PayeeBankName;
    //收款账号
    private String bankNumber;
    //涉案当事人
    private ArrayList<EventParty> eventParties;
    //原告
    private ArrayList<EventLitigation> plaintiffs;
    //被告
    private ArrayList<EventLitigation> defendants;
    //申请事由
    private String remark;
    //提交金额
    private double totalAmount;
    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2;
    //QCloud管理
    private QCloudBatchUpload qCloudBatchUpload;

    private String mTypeInside;

    private String bindMonthStr;
    private String BudgetAdjustmentID;

    private String mTypeMerge;

    //提交费用申请
    private void commitExpense() {
        // Validates, uploads local images, then submits. eti and the party, litigation and station
        // lists must be non-null because size() is called on them. Each failed check shows a toast
        // and returns before any upload. The flag remembers the merge branch so the party and
        // litigation checks further down apply the same "报销5" rule.
        boolean isMergeFeeCate = false;
        //mTypeMerge为"3"时只校验"报销5"类型
        if (mTypeMerge != null && mTypeMerge.equals("3")) {
            isMergeFeeCate = true;
            if (mTypeInside != null && !mTypeInside.equals("")) {
                if (mTypeInside.equals("报销5")) {
                    if (TextUtils.isEmpty(remark)) {
                        toast("请输入申请事由！");
                        return;
                    }
                    // The formatted amount is stored back into totalAmount, so the exact !=
                    // against the budget amount and the later submit both see the formatted value,
                    // not the raw double.
                    totalAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, totalAmount));
                    // Any BudgetAdjustmentID other than "0", including null, forces the amount to
                    // equal eti's budget amount.
                    if (!"0".equals(BudgetAdjustmentID) && eti.getBudgetAmount() != totalAmount) {
                        toast("提交金额必须等于任务金额！");
                        return;
                    }
                    // Categories "2" and "20" need at least one station instead of a positive
                    // amount. Which list is checked depends on getIsPointAverage().
                    if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                        if (eti.getIsPointAverage() == 1) {
                            if (pointAmountsType2.size() <= 0) {
                                toast("请选择驻点！");
                                return;
                            }
                        } else {
                            if (pointAmounts.size() <= 0) {
                                toast("请选择驻点！");
                                return;
                            }
                        }
                    } else {
                        // Zero or negative amounts are rejected only outside categories "2" and
                        // "20".
                        if (totalAmount <= 0) {
                            toast("请输入正确的金额！");
                            return;
                        }
                    }

                    // Across-month events need a bound month.
                    if (eti.getIsAcrossMonth() == 1 && TextUtils.isEmpty(bindMonthStr)) {
                        toast("请选择绑定月份");
                        return;
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(remark)) {
                toast("请输入申请事由！");
                return;
            }
            totalAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, totalAmount));
            if (!"0".equals(BudgetAdjustmentID) && eti.getBudgetAmount() != totalAmount) {
                toast("提交金额必须等于任务金额！");
                return;
            }
            if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                if (eti.getIsPointAverage() == 1) {
                    if (pointAmountsType2.size() <= 0) {
                        toast("请选择驻点！");
                        return;
                    }
                } else {
                    if (pointAmounts.size() <= 0) {
                        toast("请选择驻点！");
                        return;
                    }
                }
            } else {
                if (totalAmount <= 0) {
                    toast("请输入正确的金额！");
                    return;
                }
            }
            if (eti.getIsAcrossMonth() == 1 && TextUtils.isEmpty(bindMonthStr)) {
                toast("请选择绑定月份");
                return;
            }
        }

        // Payment type, paying company and payee details are required on every path.
        if (moneyType == null) {
            toast("请选择付款类型！");
            return;
        }

        if (selAc == null) {
            toast("请选择支付公司！");
            return;
        }
        if (TextUtils.isEmpty(fullName)) {
            toast("请输入收款人姓名！");
            return;
        }
        if (TextUtils.isEmpty(PayeeBankName)) {
            toast("请输入收款银行名称！");
            return;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            toast("请输入收款账号！");
            return;
        }

        // These checks follow the payee checks, so a missing party is reported only once the
        // payment details are complete.
        if (isMergeFeeCate) {
            if (mTypeInside != null && !mTypeInside.equals("")) {
                if (mTypeInside.equals("报销5")) {
                    if (eti.getIsRespondent() == 1 && eventParties.size() <= 0) {
                        toast("请选择当事人！");
                        return;
                    }
                    // Event type "2" needs at least one plaintiff and one defendant. Both missing
                    // cases show the same message.
                    if ("2".equals(eti.getEventType())) {
                        if (plaintiffs.size() <= 0) {
                            toast("请填写原告和被告信息！");
                            return;
                        }

                        if (defendants.size() <= 0) {
                            toast("请填写原告和被告信息！");
                            return;
                        }
                    }
                }
            }
        } else {
            if (eti.getIsRespondent() == 1 && eventParties.size() <= 0) {
                toast("请选择当事人！");
                return;
            }
            if ("2".equals(eti.getEventType())) {
                if (plaintiffs.size() <= 0) {
                    toast("请填写原告和被告信息！");
                    return;
                }

                if (defendants.size() <= 0) {
                    toast("请填写原告和被告信息！");
                    return;
                }
            }
        }

        try {
            Map<String, List<FileInfo>> fMap = new HashMap<>();
            Map<String, List<String>> oldNameMap = new HashMap<>();
            final JSONArray EventsCredentialsList = new JSONArray();
            final List<String> invoiceOldNameList = new ArrayList<>();

            // Stays an empty object when eti has no invoice, and is still passed to the submit.
            final JSONObject invoiceObj = new JSONObject();
            for (FlowBillCredentials credentials : eti.getFlowBillCredentialsList()) {
                for (int i = 0; i < credentials.getPics().size(); i++) {
                    if (credentials.getPics().get(i).startsWith("http")) {
                        List<String> fileList = oldNameMap.get(credentials.getBillCredentialsID());
                        if (null == fileList) {
                            fileList = new ArrayList<>();
                            oldNameMap.put(credentials.getBillCredentialsID(), fileList);
                        }
                        // A pic starting with "http" is already uploaded, so it is not uploaded
                        // again. Only the part after the last '/' is kept, e.g. a URL ending in
                        // "/ab12.jpg" gives "ab12.jpg".
                        fileList.add(credentials.getPics().get(i).substring(credentials.getPics().get(i).lastIndexOf('/') + 1));
                    } else {
                        List<FileInfo> fileList = fMap.get(credentials.getBillCredentialsID());
                        if (null == fileList) {
                            fileList = new ArrayList<>();
                            fMap.put(credentials.getBillCredentialsID(), fileList);
                        }
                        // Credentials files are tagged type 1 and invoice files type 2 because
                        // both share fMap keyed by BillCredentialsID. onSuccess uses the type to
                        // keep them apart if the two IDs coincide.
                        fileList.add(new FileInfo(credentials.getBillCredentialsID(), 1, "credentials", credentials.getPics().get(i), null, null));
                    }
                }
                // FileList is built from getFlowEventFileInfos, separately from the Pics handled
                // above. Each entry repeats its BillCredentialsID.
                final JSONArray fileList = new JSONArray();
                final JSONObject object = new JSONObject();
                for (FlowEventFileInfo feFileInfo : credentials.getFlowEventFileInfos()) {
                    JSONObject obj = new JSONObject();
                    obj.put("BillCredentialsID", credentials.getBillCredentialsID());
                    obj.put("InitName", feFileInfo.getSrcFileName());
                    obj.put("FileName", feFileInfo.getUploadFileName());
                    obj.put("ETag", feFileInfo.getETag());
                    fileList.put(obj);
                }
                object.put("BillCredentialsID", credentials.getBillCredentialsID());
                object.put("CredentialsName", credentials.getBillCredentialsName());
                object.put("FileList", fileList);

                EventsCredentialsList.put(object);
            }

            if (eti.getInvoice() != null) {
                FlowBillCredentials invoice = eti.getInvoice();
                for (int i = 0; i < invoice.getPics().size(); i++) {
                    if (invoice.getPics().get(i).startsWith("http")) {
                        // Invoice URLs keep only the name after the last '/', as for credentials.
                        invoiceOldNameList.add(invoice.getPics().get(i).substring(invoice.getPics().get(i).lastIndexOf('/') + 1));
                    } else {
                        List<FileInfo> fileList = fMap.get(invoice.getBillCredentialsID());
                        if (null == fileList) {
                            fileList = new ArrayList<>();
                            fMap.put(invoice.getBillCredentialsID(), fileList);
                        }
                        fileList.add(new FileInfo(invoice.getBillCredentialsID(), 2, "credentials", invoice.getPics().get(i), null, null));
                    }
                }

                final JSONArray fileList = new JSONArray();
                for (FlowEventFileInfo feFileInfo : invoice.getFlowEventFileInfos()) {
                    JSONObject obj = new JSONObject();
                    obj.put("BillCredentialsID", invoice.getBillCredentialsID());
                    obj.put("InitName", feFileInfo.getSrcFileName());
                    obj.put("FileName", feFileInfo.getUploadFileName());
                    obj.put("ETag", feFileInfo.getETag());
                    fileList.put(obj);
                }
                invoiceObj.put("BillCredentialsID", eti.getInvoice().getBillCredentialsID());
                invoiceObj.put("CredentialsName", eti.getInvoice().getBillCredentialsName());
                invoiceObj.put("FileList", fileList);
            }

            // Only local files need uploading. When every pic already has a URL, Pic is filled
            // from the existing names and the data is submitted directly.
            if (fMap.size() > 0) {
                qCloudBatchUpload.startUploadFiles(EventCommonAddActivity.this, fMap, new OnUploadFileListener() {
                    @Override
                    public void onSuccess(final Map<String, ? extends List<FileInfo>> fs) {
                        // The upload result is handled on the UI thread because it shows toasts
                        // and starts the submit.
                        runOnUiThread(() -> {
                            try {
                                for (int i = 0; i < EventsCredentialsList.length(); i++) {
                                    JSONObject jsonObject = EventsCredentialsList.getJSONObject(i);
                                    String billCredentialsID = jsonObject.getString("BillCredentialsID");
                                    StringBuilder stringBuilder = new StringBuilder();

                                    // Pic is rebuilt as already-uploaded names first, then newly
                                    // uploaded names, joined by "|" with the trailing "|" removed.
                                    // For example, old "a.jpg" and new "b.jpg" give "a.jpg|b.jpg",
                                    // and no files give "".
                                    List<String> fileNameList = oldNameMap.get(billCredentialsID);
                                    if (fileNameList != null) {
                                        for (String name : fileNameList) {
                                            stringBuilder.append(name);
                                            stringBuilder.append("|");
                                        }
                                    }
                                    List<FileInfo> fList = fs.get(billCredentialsID);
                                    if (fList != null) {
                                        for (FileInfo info : fList) {
                                            if (info.getType() == 1) {
                                                stringBuilder.append(info.getNewName());
                                                stringBuilder.append("|");
                                            }
                                        }
                                    }
                                    // The guard avoids deleteCharAt(-1) when there are no names.
                                    if (stringBuilder.length() > 0)
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    jsonObject.put("Pic", stringBuilder.toString());
                                }

                                if (eti.getInvoice() != null) {
                                    String billCredentialsID = eti.getInvoice().getBillCredentialsID();
                                    StringBuilder stringBuilder = new StringBuilder();

                                    for (String name : invoiceOldNameList) {
                                        stringBuilder.append(name);
                                        stringBuilder.append("|");
                                    }

                                    List<FileInfo> fList = fs.get(billCredentialsID);
                                    if (fList != null) {
                                        for (FileInfo info : fList) {
                                            if (info.getType() == 2) {
                                                stringBuilder.append(info.getNewName());
                                                stringBuilder.append("|");
                                            }
                                        }
                                    }
                                    if (stringBuilder.length() > 0)
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    invoiceObj.put("Pic", stringBuilder.toString());
                                }
                            } catch (JSONException e) {
                                LogUtil.e("数据错误！", e);
                                toast("数据错误,请重试！");
                                return;
                            }
                            // In merge mode an empty or null mTypeInside submits nothing here.
                            if (mTypeMerge != null && mTypeMerge.equals("3")) {
                                if (mTypeInside != null && !mTypeInside.equals(""))
                                    commitExpenseDataMerge(EventsCredentialsList, invoiceObj);
                            } else {
                                commitExpenseData(EventsCredentialsList, invoiceObj);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        // An upload failure ends the submission and dismisses the progress dialog
                        // shown at the end of commitExpense.
                        runOnUiThread(() -> {
                            toast("图片上传失败，请检查您的网络连接是否正常！");
                            dismissProgressDialog();
                        });
                    }
                });
            } else {
                try {
                    for (int i = 0; i < EventsCredentialsList.length(); i++) {
                        JSONObject jsonObject = EventsCredentialsList.getJSONObject(i);
                        String billCredentialsID = jsonObject.getString("BillCredentialsID");
                        StringBuilder stringBuilder = new StringBuilder();

                        List<String> fList = oldNameMap.get(billCredentialsID);
                        if (fList != null) {
                            for (String name : fList) {
                                stringBuilder.append(name);
                                stringBuilder.append("|");
                            }
                        }
                        if (stringBuilder.length() > 0)
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        jsonObject.put("Pic", stringBuilder.toString());
                    }

                    if (eti.getInvoice() != null) {
                        StringBuilder stringBuilder = new StringBuilder();

                        for (String name : invoiceOldNameList) {
                            stringBuilder.append(name);
                            stringBuilder.append("|");
                        }
                        if (stringBuilder.length() > 0)
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        invoiceObj.put("Pic", stringBuilder.toString());
                    }
                } catch (JSONException e) {
                    LogUtil.e("数据错误！", e);
                    toast("数据错误,请重试！");
                    return;
                }
                if (mTypeMerge != null && mTypeMerge.equals("3")) {
                    if (mTypeInside != null && !mTypeInside.equals("")) {
                        commitExpenseDataMerge(EventsCredentialsList, invoiceObj);
                    }
                } else {
                    commitExpenseData(EventsCredentialsList, invoiceObj);
                }
            }
            // Reached after the upload starts or the direct submit call returns. A JSONException
            // caught earlier returns before this, so no dialog is shown then.
            showProgressDialog("正在提交数据...", null, null);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
        }
    }
}
