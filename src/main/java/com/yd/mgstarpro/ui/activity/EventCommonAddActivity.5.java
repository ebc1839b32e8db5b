package com.yd.mgstarpro.ui.activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.CachetInfo;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.FlowDocument;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.other.qcloud.FileInfo;
import com.yd.mgstarpro.other.qcloud.OnUploadFileListener;
import com.yd.mgstarpro.other.qcloud.QCloudBatchUpload;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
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

@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {

    private EventTypeInfo eti;

    private String remark;

    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2;
    private PointAmountLvAdapter paLvAdapter;

    private ArrayList<Double> amounts;
    private PerAmountsLvAdapter perAmountsLvAdapter;

    private double totalAmount;

    private String BudgetAdjustmentID;

    private QCloudBatchUpload qCloudBatchUpload;

    private ArrayList<EventParty> eventParties;
    private ArrayList<EventLitigation> plaintiffs;
    private ArrayList<EventLitigation> defendants;

    private String bindMonthStr;

    private String mTypeMerge;

    private ElsLvAdapter elsLvAdapter;

    private boolean isEnableEditOther;

    /**
     * Status 2, 3 and 4 append a red suffix after the point name. Any other status shows the name
     * alone.
     */
    private void setPointNameText(TextView pointNameMsgTv, PointAverageItemBean.PointListBean pointListBean) {
        pointNameMsgTv.setText(pointListBean.PointName);
        String pointStatusStr = null;
        switch (pointListBean.PointStatus) {
            case 2:
                pointStatusStr = "（已删除）";
                break;
            case 3:
                pointStatusStr = "（已撤点）";
                break;
            case 4:
                pointStatusStr = "（已结束）";
                break;
        }
        if (pointStatusStr != null) {
            SpannableString spannableString = new SpannableString(pointStatusStr);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointNameMsgTv.append(spannableString);
        }
    }

    private void showPointMenuDialog(View v, int clickedPosition) {
        View view = View.inflate(this, R.layout.dialog_popup_menu, null);
        // The menu is measured unconstrained so the popup is sized to its content.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(view, width, height);

        TextView editTv = view.findViewById(R.id.editTv);
        // editTv carries the delete action and delTv the edit action. Each click handler matches
        // the label it sets.
        editTv.setText("删除");
        editTv.setOnClickListener(v1 -> {
            popupWindow.dismiss();

            AppUtil.showUserDialog(this, "", "确认要移除该条驻点信息吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickedPosition was captured when the menu opened, so the list must be
                    // unchanged by then. The total is recomputed before the list refreshes.
                    pointAmounts.remove(clickedPosition);
                    getPointTotalAmount();
                    paLvAdapter.notifyDataSetChanged();
                }
            });
        });
        TextView delTv = view.findViewById(R.id.delTv);
        delTv.setText("编辑");
        delTv.setOnClickListener(v12 -> {
            popupWindow.dismiss();

            // The editor receives the whole selected list, the item and its position, and returns
            // under request code 3202.
            Intent intent = new Intent(this, AddPointAmountActivity.class);
            intent.putExtra("EventTypeInfo", eti);
            intent.putParcelableArrayListExtra("selPas", pointAmounts);
            intent.putExtra("editPa", pointAmounts.get(clickedPosition));
            intent.putExtra("position", clickedPosition);
            // TypeMerge is passed on only when it is "3".
            if (mTypeMerge != null && mTypeMerge.equals("3")) {
                intent.putExtra("TypeMerge", mTypeMerge);
            }
            animStartActivityForResult(intent, 3202);
        });

        // Together, the transparent background, outside-touchable and focusable settings let a tap
        // outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(v);
    }

    private void showAmountMenuDialog(View v, int clickedPosition) {
        View view = View.inflate(this, R.layout.dialog_popup_menu, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(view, width, height);

        TextView editTv = view.findViewById(R.id.editTv);
        editTv.setText("删除");
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                AppUtil.showUserDialog(EventCommonAddActivity.this, "", "确认要移除该条金额吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing by index relies on clickedPosition still matching the list. The
                        // total is recomputed before the list refreshes.
                        amounts.remove(clickedPosition);
                        getTotalAmount();
                        perAmountsLvAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        TextView delTv = view.findViewById(R.id.delTv);
        delTv.setText("编辑");
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                showInputContentDialog("修改金额", "输入金额", AppUtil.getMoneyFormated(null, amounts.get(clickedPosition)), InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER, 15, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String content) {
                        // Empty, non-numeric and non-positive inputs are rejected with the same
                        // toast. The amount is stored only after all three checks pass.
                        if (TextUtils.isEmpty(content)) {
                            toast("请输入正确的金额！");
                            return false;
                        }
                        double money;
                        try {
                            money = Double.valueOf(content);
                        } catch (Exception e) {
                            toast("请输入正确的金额！");
                            return false;
                        }
                        if (money <= 0) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        amounts.set(clickedPosition, Double.valueOf(content));
                        getTotalAmount();
                        perAmountsLvAdapter.notifyDataSetChanged();

                        return true;
                    }
                });
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(v);
    }

    private void showLitigationMenuDialog(View v, String type, int clickedPosition) {
        View view = View.inflate(this, R.layout.dialog_popup_menu, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        PopupWindow popupWindow = new PopupWindow(view, width, height);

        TextView editTv = view.findViewById(R.id.editTv);
        editTv.setText("删除");
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Type "1" means plaintiff. Any other value is treated as defendant, both here and
                // when editing.
                AppUtil.showUserDialog(EventCommonAddActivity.this, "", "确认删除该条" + ("1".equals(type) ? "原告" : "被告") + "信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(type)) {
                            plaintiffs.remove(clickedPosition);
                        } else {
                            defendants.remove(clickedPosition);
                        }
                        elsLvAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        TextView delTv = view.findViewById(R.id.delTv);
        delTv.setText("编辑");
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                Intent intent = new Intent(EventCommonAddActivity.this, EditLitigationObjectActivity.class);
                if ("1".equals(type)) {
                    intent.putExtra("editEl", plaintiffs.get(clickedPosition));
                } else {
                    intent.putExtra("editEl", defendants.get(clickedPosition));
                }
                intent.putExtra("position", clickedPosition);
                // The edited party comes back under request code 8701 with its position.
                animStartActivityForResult(intent, 8701);
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(v);
    }

    /**
     * Validates the form in a fixed order. Each failed check shows one toast and returns before
     * anything is uploaded or submitted.
     */
    private void commit() {
        if (TextUtils.isEmpty(remark)) {
            toast("请输入申请事由！");
            return;
        }
        // The total goes through the money formatter and back, so comparisons use the displayed
        // precision. In double arithmetic 0.1 + 0.2 gives 0.30000000000000004, which would never
        // equal 0.3 without this rounding.
        totalAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, totalAmount));
        // A BudgetAdjustmentID other than "0", including null, takes this branch. The rounded
        // total must then equal the budget amount exactly.
        if (!"0".equals(BudgetAdjustmentID)) {//预算调整
            if (eti.getBudgetAmount() != totalAmount) {
                toast("提交总金额必须等于任务金额！");
                return;
            }
        }

        // For categories "2" and "20" with IsPointAverage 1, only selected points are required.
        // Otherwise points and payment amounts are both required, and the payments must sum to the
        // point total.
        if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {//驻点
            if (eti.getIsPointAverage() == 1){
                if (pointAmountsType2.size() <= 0) {
                    toast("请选择驻点！");
                    return;
                }
            } else {
                if (pointAmounts.size() <= 0) {
                    toast("请选择驻点！");
                    return;
                }
                if (amounts.size() <= 0) {
                    toast("请至少输入一条付款金额！");
                    return;
                }
                double tmpAmount = 0;
                for (double amount : amounts) {
                    tmpAmount += amount;
                }
                // The sum is rounded the same way as totalAmount. Otherwise amounts like 0.1 and
                // 0.2 would fail the equality check against a point total of 0.3.
                tmpAmount = Double.parseDouble(AppUtil.getMoneyFormated(null, tmpAmount));
                if (tmpAmount != totalAmount) {
                    toast("付款总金额必须等于驻点总金额！");
                    return;
                }
            }
        } else {//其他
            if (amounts.size() <= 0) {
                toast("请输入付款金额！");
                return;
            }
            // The budget limit applies only when isEnableEditOther is set and Budget is 1.
            if (isEnableEditOther) {
                if (1 == eti.getBudget()) {//超出预算时不能提交申请
                    if (totalAmount > eti.getBudgetAmount()) {
                        toast("总金额已超出预算金额，无法提交！");
                        return;
                    }
                }
            }
        }

        if (eti.getIsRespondent() == 1) {
            if (eventParties.size() <= 0) {
                toast("请选择当事人！");
                return;
            }
        }

        if ("2".equals(eti.getEventType())) {//诉讼
            if (plaintiffs.size() <= 0 || defendants.size() <= 0) {
                toast("请填写原告和被告信息！");
                return;
            }
        }
        if (eti.getIsAcrossMonth() == 1) {
            if (TextUtils.isEmpty(bindMonthStr)) {
                toast("请选择绑定月份");
                return;
            }
        }

        Map<String, List<FileInfo>> fileMap = new HashMap<>();
        Map<String, List<String>> oldFileMap = new HashMap<>();

        // This list is final because the upload callback reads it and fills in Pic for each entry.
        final JSONArray eventsDocumentList = new JSONArray();

        try {
            // Only selected documents are checked and sent. A document that requires uploads needs
            // at least one picture, and every selected document needs a memo.
            for (FlowDocument flowDocument : eti.getFlowDocumentList()) {
                if ("1".equals(flowDocument.getIsSeleted())) {
                    if ("1".equals(flowDocument.getIsUpload())) {
                        if (flowDocument.getPics().size() <= 0) {
                            toast("请上传" + flowDocument.getFlowDocumentName() + "照片！");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(flowDocument.getMemo())) {
                        toast("请填写" + flowDocument.getFlowDocumentName() + "备注！");
                        return;
                    }

                    for (int i = 0; i < flowDocument.getPics().size(); i++) {
                        // Pictures whose path starts with "http" were uploaded earlier and are not
                        // sent again. Only the name after the last '/' is kept, so a path ending
                        // in /docs/abc.jpg gives abc.jpg.
                        if (flowDocument.getPics().get(i).startsWith("http")) {
                            List<String> oldFiles = oldFileMap.get(flowDocument.getFlowDocumentID());
                            if (oldFiles == null) {
                                oldFiles = new ArrayList<>();
                                oldFileMap.put(flowDocument.getFlowDocumentID(), oldFiles);
                            }
                            oldFiles.add(flowDocument.getPics().get(i).substring(flowDocument.getPics().get(i).lastIndexOf('/') + 1));
                        } else {
                            // Local pictures are grouped by FlowDocumentID so uploaded names can
                            // be matched back to their document.
                            List<FileInfo> files = fileMap.get(flowDocument.getFlowDocumentID());
                            if (files == null) {
                                files = new ArrayList<>();
                                fileMap.put(flowDocument.getFlowDocumentID(), files);
                            }
                            files.add(new FileInfo(flowDocument.getFlowDocumentID(), 0, "document", flowDocument.getPics().get(i), null, null));
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append("|");
                    for (CachetInfo cachetInfo : flowDocument.getCachetList()) {
                        if ("1".equals(cachetInfo.getIsSeleted())) {
                            sb.append(cachetInfo.getType()).append("|");
                        }
                    }
                    // The builder starts with a leading "|", so a length of 1 means no stamp type
                    // was selected and the text is cleared to "". With types 1 and 3 selected the
                    // value is "|1|3|"; with none it is "".
                    if (sb.length() == 1) {
                        sb.delete(0, 1);
                    }
                    if (flowDocument.getCachetList().size() > 0) {
                        // When the document offers stamp types, at least one must be selected. An
                        // empty value has length 0 here, while any real selection has length 3 or
                        // more.
                        if (sb.length() < 2) {
                            toast("请选择" + flowDocument.getFlowDocumentName() + "的用章类型！");
                            return;
                        }
                    }

                    JSONObject object = new JSONObject();
                    object.put("FlowDocumentID", flowDocument.getFlowDocumentID());
                    object.put("DocumentName", flowDocument.getFlowDocumentName());
                    object.put("CachetType", sb.toString());
                    object.put("Memo", flowDocument.getMemo());

                    eventsDocumentList.put(object);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        // If the event type lists documents, at least one must be selected.
        if (eti.getFlowDocumentList().size() > 0 && eventsDocumentList.length() <= 0) {
            toast("请至少选择一个文书！");
            return;
        }
        // The progress dialog is shown here only when there are no credentials. The upload-failure
        // path dismisses it in either case.
        if (eti.getFlowBillCredentialsList() == null || eti.getFlowBillCredentialsList().size() <= 0) {//有凭证时，在下一步提交
            showProgressDialog("正在提交数据...", null, null);
        }

        if (fileMap.size() > 0) {
            qCloudBatchUpload.startUploadFiles(this, fileMap, new OnUploadFileListener() {
                @Override
                public void onSuccess(Map<String, ? extends List<FileInfo>> successFiles) {
                    // The upload result is handled through runOnUiThread, so the toasts, dialogs
                    // and submit calls run on the main thread.
                    runOnUiThread(() -> {
                        try {
                            for (int i = 0; i < eventsDocumentList.length(); i++) {
                                JSONObject object = eventsDocumentList.getJSONObject(i);
                                String key = object.getString("FlowDocumentID");

                                // Pic joins the earlier file names first and then the newly
                                // uploaded ones, separated by "|". For example, old a.jpg and new
                                // b.jpg give "a.jpg|b.jpg". A document with no pictures gets "".
                                StringBuilder sb = new StringBuilder();
                                List<String> oldFiles = oldFileMap.get(key);
                                if (oldFiles != null) {
                                    for (String oldFileName : oldFiles) {
                                        sb.append(oldFileName).append("|");
                                    }
                                }
                                List<FileInfo> successFileInfos = successFiles.get(key);
                                if (successFileInfos != null) {
                                    for (FileInfo fileInfo : successFileInfos) {
                                        sb.append(fileInfo.getNewName()).append("|");
                                    }
                                }
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                object.put("Pic", sb.toString());
                            }
                        } catch (JSONException e) {
                            LogUtil.e("数据错误！", e);
                            toast("数据错误,请重试！");
                            return;
                        }

                        // For TypeMerge "3", the merged apply is submitted directly only when
                        // there are no credentials and the display type is not 3. Otherwise the
                        // documents go to the next step. Other types submit at once.
                        if (mTypeMerge != null && mTypeMerge.equals("3")) {
                            if ((eti.getFlowBillCredentialsList() == null || eti.getFlowBillCredentialsList().size() <= 0) && eti.getEventDisplayType() != 3) {//没有凭证
                                commitApplyMerge(eventsDocumentList);
                            } else {
                                goNext(eventsDocumentList);
                            }
                        } else {//提交申请
                            commitApply(eventsDocumentList);
                        }
                    });
                }

                @Override
                public void onFail() {
                    runOnUiThread(() -> {
                        toast("图片上传失败，请检查您的网络连接是否正常！");
                        dismissProgressDialog();
                    });
                }
            });
        } else {
            try {
                for (int i = 0; i < eventsDocumentList.length(); i++) {
                    JSONObject object = eventsDocumentList.getJSONObject(i);
                    String key = object.getString("FlowDocumentID");

                    // With nothing to upload, Pic is built from the earlier file names only, in
                    // the same "|" format as the upload path.
                    StringBuilder sb = new StringBuilder();
                    List<String> oldFiles = oldFileMap.get(key);
                    if (oldFiles != null) {
                        for (String oldFileName : oldFiles) {
                            sb.append(oldFileName).append("|");
                        }
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    object.put("Pic", sb.toString());
                }
            } catch (JSONException e) {
                LogUtil.e("数据错误！", e);
                toast("数据错误,请重试！");
                return;
            }

            if (mTypeMerge != null && mTypeMerge.equals("3")) {
                if ((eti.getFlowBillCredentialsList() == null || eti.getFlowBillCredentialsList().size() <= 0) && eti.getEventDisplayType() != 3) {//没有凭证
                    commitApplyMerge(eventsDocumentList);
                } else {
                    goNext(eventsDocumentList);
                }
            } else {//提交申请
                commitApply(eventsDocumentList);
            }
        }
    }

    /**
     * Returns true when the input is accepted and stored, and false when it is rejected.
     */
    private interface OnDialogInputListener {
        boolean onDialogInput(String content);
    }

}
