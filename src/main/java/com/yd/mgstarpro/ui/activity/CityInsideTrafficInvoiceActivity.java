/*
 * Shows one city-transport invoice-supplement record loaded from the server. Depending on the
 * launch extras, it either lets the user edit voucher pictures and attachment files and resubmit
 * them, or shows the approval log with approve/reject or edit/revoke actions. onCreate reads the
 * extras, sets the title and header, and posts commonLoadData. That method fills the views,
 * rebuilds the picture list and adapters, and reveals at most one action bar. The user's choice
 * then leads to commit, revokeApply or commitData, each of which finishes the screen on success.
 * The pics and deletePicList lists are shared by PicGvAdapter, onActivityResult and commit, and
 * the status field gates editing throughout.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 市内交通补发票页面
 */
@ContentView(R.layout.activity_city_inside_traffic_invoice)
public class CityInsideTrafficInvoiceActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    /**
     * Serves both as the "resultType" extra given to an edit copy of this screen and as the result
     * code that copy returns. onActivityResult closes this screen when request 1 comes back with
     * it.
     */
    private final int RESULT_OK_EDIT = 2020;
    /**
     * Caps the picture count. getCount adds the add cell only below this cap, and the selector is
     * asked for the remaining slots, e.g. 15 - 4 pictures = 11.
     */
    private final int MAX_IMGS = 15;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.addLl)
    private LinearLayout addLl;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;
    @ViewInject(R.id.fullNameTv)
    private TextView fullNameTv;
    @ViewInject(R.id.bankNumberTv)
    private TextView bankNumberTv;
    @ViewInject(R.id.moneyTv)
    private TextView moneyTv;
    @ViewInject(R.id.fileGv)
    private MyGridView fileGv;
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.picGv)
    private MyGridView picGv;//凭证，发票图片
    private LogViewUtil logViewUtil;
    /**
     * When this equals "APPROVAL_FLAG", the approval title, the hint and the approve/reject bar
     * are used.
     */
    private String approvalFlag;
    /**
     * "1" means editable: no log header, an add cell and delete icons, an editable file adapter
     * and the submit bar. "2" outside approval mode shows the edit/revoke bar. Any other value is
     * read-only.
     */
    private String status;
    /**
     * Exists only after initLogView, so it is touched only when status is not "1".
     */
    private TextView applyHintTv;
    /**
     * Entries starting with "http" are server pictures. Any other entry is a local path and is
     * uploaded as a file part by commit.
     */
    private ArrayList<String> pics;//凭证，发票照片
    private PicGvAdapter picGvAdapter;
    /**
     * Filled only when a server picture is deleted in the grid, and recreated empty on each load.
     */
    private ArrayList<String> deletePicList;//删除了的网络图片的文件名
    /**
     * Identifies the record in every request and is passed on to the edit copy.
     */
    private String ID;
    /**
     * Copied from the loaded data and sent back unchanged by commit.
     */
    private String PayCompanyID;
    /**
     * Read from the "Group" extra, forwarded to the edit copy and sent by commit.
     */
    private int group;
    /**
     * Decides which result code a successful commit returns.
     */
    private int resultType = 0;
    /**
     * May stay null after loading; commit and the upload callback rely on it.
     */
    private FlowEventFileAdapter flowEventFileAdapter;
    /**
     * Kept so commitData can dismiss the reject dialog after a successful rejection.
     */
    private Dialog rejectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller receives RESULT_OK even if the user backs out without submitting; later
        // success paths may replace it with RESULT_OK_EDIT.
        setResult(Activity.RESULT_OK);
        // The launching intent must carry extras; ID and Group are read without defaults.
        resultType = getIntent().getExtras().getInt("resultType", 0);
        ID = getIntent().getExtras().getString("ID");
        group = getIntent().getExtras().getInt("Group");
        approvalFlag = getIntent().getExtras().getString("APPROVAL_FLAG", null);
        status = getIntent().getExtras().getString("status", null);
        // Both grids are made non-focusable so filling them does not pull focus to them.
        fileGv.setFocusable(false);
        picGv.setFocusable(false);
        // Editable mode has no approval header. The other modes append the header to contentView
        // and create logViewUtil, which commonLoadData later fills with the log list.
        if ("1".equals(status)) {
            setTitle("市内交通补发票");
        } else {
            initLogView();
            logViewUtil = new LogViewUtil(this, "市内交通", 0, "-补发票");
            logViewUtil.setPersonalLoanType(100);
            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                setTitle("市内交通审批");
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            } else {
                setTitle("市内交通审批信息");
            }
            // This extra shows the same hint even outside approval mode.
            if ("showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"))) {
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            }
        }

        // Positions below pics.size() open the preview at that index. The only other position is
        // the trailing add cell, which exists only in editable mode under the cap, so the selector
        // is asked for exactly the slots left.
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long otherId) {
                if (position < pics.size()) {
                    PicPreviewActivity.startPicPreview(CityInsideTrafficInvoiceActivity.this, pics, position);
                } else {
                    SelPhotoUtil.pictureSelector(CityInsideTrafficInvoiceActivity.this, MAX_IMGS - pics.size());
                }
            }
        });
        // The refresh listener is set but pulling is disabled, so the spinner serves only as a
        // loading indicator. Posting the load lets setRefreshing show after the layout pass.
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);
        srl.post(() -> commonLoadData());
    }

    /**
     * Must run before applyHintTv is used; it keeps the header's hint view and appends the header
     * to contentView.
     */
    private void initLogView() {
        View headView = View.inflate(this, R.layout.layout_approval_info_1, null);
        applyHintTv = headView.findViewById(R.id.applyHintTv);
        contentView.addView(headView);
    }

    @Override
    public void commonLoadData() {
        // Every section starts hidden. A failed load therefore leaves an empty page, and
        // contentView appears only after a successful parse.
        srl.setRefreshing(true);
        editLl.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
        addLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://star.example/API_Star/Work_CityTrafficInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Success is the string "1". Otherwise the server's msg is shown, or the
                    // fallback text if msg is absent.
                    if ("1".equals(jsonObject1.optString("success", ""))) {
                        JSONObject item = jsonObject1.getJSONObject("data");
                        // getString and getDouble throw on a missing key, so one absent field
                        // aborts filling and ends in the catch toast.
                        orderNoTv.setText("单号：" + item.getString("OrderNO"));
                        remarkTv.setText(item.getString("Memo"));
                        PayCompanyID = item.getString("PayCompanyID");
                        payCompanyNameTv.setText("支付公司：" + item.getString("PayCompanyName"));
                        payeeBankTv.setText("收款银行：" + item.getString("PayeeBank"));
                        fullNameTv.setText("收款对象：" + item.getString("Payee"));
                        bankNumberTv.setText("收款账号：" + item.getString("PayeeAccount"));
                        moneyTv.setText("市内交通费：");
                        double amount = item.getDouble("Amount");
                        moneyTv.append(AppUtil.getMoneyFormated(null, amount));
                        moneyTv.append("元");
                        paymentMethodTv.setText("支付方式：");
                        // Only 2 shows a draft; every other value, including a missing one
                        // (default 1), becomes 1. For example, 0 becomes 1 and shows bank
                        // transfer.
                        int flag = item.optInt("PaymentMethod", 1);
                        if (flag != 2) {
                            flag = 1;
                        }
                        paymentMethodTv.append(flag == 1 ? "银行转账" : "汇票");
                        JSONArray picInfoList = item.getJSONArray("PicList");
                        // Both lists are rebuilt on every load, so deletions recorded before a
                        // reload are dropped and the grid is rebound to the fresh list.
                        deletePicList = new ArrayList<>();
                        pics = new ArrayList<>();
                        // Only each picture's Name is kept. These strings are what the grid loads
                        // and what the "http" checks in delete and commit test.
                        for (int j = 0; j < picInfoList.length(); j++) {
                            JSONObject item0 = picInfoList.getJSONObject(j);
                            pics.add(item0.getString("Name"));
                        }
                        picGvAdapter = new PicGvAdapter(pics);
                        picGv.setAdapter(picGvAdapter);

                        JSONArray fileInfoList = item.optJSONArray("FileList");
                        // The file adapter is created when the server returns at least one file or
                        // the form is editable. Otherwise it stays null, and commit sends an empty FileList.
                        if (fileInfoList != null && fileInfoList.length() > 0 || "1".equals(status)) {
                            ArrayList<FlowEventFileInfo> fileInfoListReal = new ArrayList<>();
                            // The null check is needed because editable mode builds the adapter
                            // even when FileList is absent, leaving it with an empty list.
                            for (int j = 0; fileInfoList != null && j < fileInfoList.length(); j++) {
                                JSONObject item0 = fileInfoList.getJSONObject(j);
                                fileInfoListReal.add(new FlowEventFileInfo(item0.getString("InitName"), item0.getString("FileName"), item0.getString("ETag"), item0.getString("FileUrl")));
                            }
                            // The adapter lets files be added or removed only when status is "1";
                            // this activity receives its file-picking request through onSelFile.
                            flowEventFileAdapter = new FlowEventFileAdapter(CityInsideTrafficInvoiceActivity.this, fileInfoListReal, "1".equals(status), 15);
                            flowEventFileAdapter.setOnItemActionListener(CityInsideTrafficInvoiceActivity.this);
                            fileGv.setAdapter(flowEventFileAdapter);
                        }

                        // Editable mode shows the submit bar. Otherwise the log is parsed into
                        // logViewUtil, then approval mode shows approve/reject, status "2" shows
                        // edit/revoke, and any other status shows no bar.
                        if ("1".equals(status)) {
                            addLl.setVisibility(View.VISIBLE);
                        } else {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            // The log list is read as a JSON string and parsed by Gson into
                            // EventLog beans.
                            ArrayList<EventLog> beans1 = (ArrayList) gson.fromJson(item.getString("CompleteInvoiceLogList"), type);
                            logViewUtil.setViewData(beans1, 1, item.optString("Status", "0"));
                            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                                bottomLl.setVisibility(View.VISIBLE);
                            } else {
                                if ("2".equals(status)) {
                                    editLl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject1.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both success and parse failure; onLoginInvalid and onError clear
                // the spinner on their own.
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

    /**
     * Submit asks for confirmation and then calls commit.
     */
    @Event(R.id.addTv)
    private void addTvOnClick(View view) {//提交
        AppUtil.showUserDialog(this, "", "是否确认？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long time) {
                commit();
            }
        });
    }

    /**
     * Opens a new copy of this screen in editable mode with request code 1 and resultType
     * RESULT_OK_EDIT. If that copy commits, it returns RESULT_OK_EDIT and onActivityResult closes
     * this screen as well.
     */
    @Event(R.id.editTv)
    private void editTvOnClick(View view) {//重新编辑
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long time) {
                Intent intent = new Intent(CityInsideTrafficInvoiceActivity.this, CityInsideTrafficInvoiceActivity.class);
                intent.putExtra("resultType", RESULT_OK_EDIT);
                intent.putExtra("ID", ID);
                intent.putExtra("status", "1");
                intent.putExtra("Group", group);
                animStartActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Revoke asks for confirmation and then calls revokeApply.
     */
    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View view) {//撤回
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long time) {
                revokeApply();
            }
        });
    }

    /**
     * Rejection goes through a dialog that requires a reason.
     */
    @Event(R.id.approvalNoTv)
    private void approvalNoTvOnClick(View view) {//审批不通过
        showRejectApplyDialog();
    }

    /**
     * Approval sends status "2" with no memo.
     */
    @Event(R.id.approvalOkTv)
    private void approvalOkTvOnClick(View view) {//审批通过
        AppUtil.showUserDialog(this, "", "确定审核通过吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long time) {
                commitData("2", null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture and file results are handled only with RESULT_OK; a cancelled pick changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Results under request code 188 are read as a picture-selector list. The compressed
            // path is preferred, and the new local paths are appended after the existing pictures.
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia l : selectList) {
                        LogUtil.d(l.toString());
                        if (l.isCompressed()) {
                            pics.add(l.getCompressPath());
                        } else {
                            pics.add(l.getPath());
                        }
                    }
                    picGvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE) {
                Uri fileUri = data.getData();//获取文件的Uri
                String srcFileName = AppUtil.getUriFileName(this, fileUri);
                if (srcFileName != null) {
                    startUploadFile(srcFileName, fileUri);
                }
            }
        } else if (resultCode == RESULT_OK_EDIT) {
            if (requestCode == 1) {
                animFinish();
            }
        }
    }

    /**
     * The upload helper calls back with a FlowEventFileInfo, which is appended to the file
     * adapter. A file appears in commit's FileList only after this callback has run.
     */
    private void startUploadFile(String srcFileName, Uri fileUri) {
        AppUtilNewKt.startUploadFlowEventFile(this, srcFileName, fileUri, fileInfo -> {
            flowEventFileAdapter.addFile(fileInfo);
        });
    }

    /**
     * Called by the file adapter's add action; the picked file returns to onActivityResult under
     * REQUEST_CODE_SEL_SYSTEM_FILE.
     */
    @Override
    public void onSelFile(FlowEventFileAdapter flowEventFileAdapter) {
        AppUtil.selSystemFile(CityInsideTrafficInvoiceActivity.this);
    }

    /**
     * Builds a multipart request. Each local picture becomes its own file part, and a JSON "data"
     * field carries ID, Group, PayCompanyID, DeletePicList and FileList. FileUrl is not sent back.
     */
    private void commit() {
        List<FlowEventFileInfo> fileData = flowEventFileAdapter != null ? flowEventFileAdapter.getData() : new ArrayList<>();

        RequestParams params = new RequestParams("https://star.example/API_Star/Work_CompleteInvoiceEdit.aspx?");
        params.setMultipart(true);
        JSONObject params1 = new JSONObject();
        try {
            params1.put("ID", ID);
            params1.put("Group", group);
            params1.put("PayCompanyID", PayCompanyID);
            for (int i = 0; i < pics.size(); i++) {
                // Server pictures, which start with "http", are skipped because they already
                // exist. A local path such as /storage/a/b.jpg is sent as a part named "b.jpg".
                if (pics.get(i) != null && !pics.get(i).startsWith("http")) {
                    File file = new File(pics.get(i));
                    params.addBodyParameter(file.getName(), file);
                }
            }

            JSONArray deletePicList1 = new JSONArray();
            for (int i = 0; i < deletePicList.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("Name", deletePicList.get(i));
                deletePicList1.put(item);
            }
            params1.put("DeletePicList", deletePicList1);

            JSONArray fileList = new JSONArray();
            for (FlowEventFileInfo item : fileData) {
                JSONObject file = new JSONObject();
                file.put("InitName", item.getSrcFileName());
                file.put("FileName", item.getUploadFileName());
                file.put("ETag", item.getETag());
                fileList.put(file);
            }
            params1.put("FileList", fileList);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", params1.toString());
        LogUtil.d(params.toString());

        // The request starts first, then its Cancelable is handed to the progress dialog so
        // closing the dialog can cancel the request.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if ("1".equals(jsonObject1.optString("success", ""))) {
                        // On success the picture-selector cache is cleared. An edit copy returns
                        // RESULT_OK_EDIT so its parent closes too; otherwise RESULT_OK is
                        // returned.
                        PictureCacheManager.deleteAllCacheDirFile(CityInsideTrafficInvoiceActivity.this);
                        toast("提交成功！");
                        if (resultType == RESULT_OK_EDIT) {
                            setResult(RESULT_OK_EDIT);
                        } else {
                            setResult(RESULT_OK);
                        }
                        animFinish();
                    } else {
                        toast(jsonObject1.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // The progress dialog is dismissed after both success and failure responses.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Posts the record id with type "53" to the delete endpoint and closes with RESULT_OK on
     * success. On failure the screen stays open with a toast.
     */
    public void revokeApply() {
        RequestParams params = new RequestParams("https://star.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", "53");
        params.addBodyParameter("id", ID);
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if ("1".equals(jsonObject1.optString("success", ""))) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject1.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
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
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * The reason field filters emoji and caps input at 250 characters. A blank trimmed reason is
     * refused, and otherwise status "20" is sent with the memo. The dialog stays open until
     * commitData succeeds, then it is dismissed there.
     */
    private void showRejectApplyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        rejectDialog = dialog;
        dialog.setContentView(R.layout.dialog_reject_apply);
        EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                commitData("20", memo);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back dismisses the dialog, a touch outside does not, and the clear button dismisses it
        // explicitly.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The status parameter shadows the field here: "2" approves and "20" rejects. The memo is
     * attached only for "20".
     */
    public void commitData(String status, String memo) {
        RequestParams params = new RequestParams("https://star.example/API_Star/Work_Events_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        params.addBodyParameter("type", "53");
        params.addBodyParameter("status", status);
        if ("20".equals(status)) {
            params.addBodyParameter("memo", memo);
        }
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if ("1".equals(jsonObject1.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        if (rejectDialog != null) {
                            rejectDialog.dismiss();
                        }
                        animFinish();
                    } else {
                        toast(jsonObject1.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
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
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Caches the four child views of a recycled grid cell so getView avoids repeated lookups.
     */
    private class ViewHolder {
        private ImageView picIv;
        private ImageView delIv;
        private ImageView addPicIv;
        private TextView addPicTv;
    }

    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> pics;
        private ImageOptions options;

        public PicGvAdapter(ArrayList<String> pics) {
            this.pics = pics;
            inflater = LayoutInflater.from(CityInsideTrafficInvoiceActivity.this);
            options = AppUtil.getImageOptions();
        }

        @Override
        public int getCount() {
            // For example, editable mode with 3 pictures gives 4 cells, the last being the add
            // cell. At 15 pictures, or in read-only mode, the count equals the list size.
            if ("1".equals(status) && pics.size() < MAX_IMGS) {
                return pics.size() + 1;
            }
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
                holder = new ViewHolder();
                holder.picIv = convertView.findViewById(R.id.picIv);
                holder.delIv = convertView.findViewById(R.id.delIv);
                holder.addPicIv = convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = convertView.findViewById(R.id.addPicTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add cell clears the image and background because a recycled view may still show
            // an earlier picture.
            if (position == pics.size()) {
                holder.addPicIv.setVisibility(View.VISIBLE);
                holder.addPicTv.setVisibility(View.VISIBLE);

                holder.delIv.setVisibility(View.INVISIBLE);
                holder.picIv.setImageResource(0);
                holder.picIv.setBackground(null);
            } else {
                holder.addPicIv.setVisibility(View.INVISIBLE);
                holder.addPicTv.setVisibility(View.INVISIBLE);

                if ("1".equals(status)) {
                    holder.delIv.setVisibility(View.VISIBLE);
                } else {
                    holder.delIv.setVisibility(View.INVISIBLE);
                }
                // Binds either a server URL or a local path, whichever the entry holds.
                x.image().bind(holder.picIv, pics.get(position), options);

                holder.delIv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View view, long time) {
                        AppUtil.showUserDialog(CityInsideTrafficInvoiceActivity.this, "", "确认删除这张照片吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A removed server picture records the text after its last "/" for
                                // DeletePicList, so ".../img/p1.jpg" gives "p1.jpg". Local
                                // pictures are simply dropped.
                                String imgUrl = pics.remove(position);
                                if (imgUrl != null && imgUrl.startsWith("http")) {
                                    deletePicList.add(imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
            return convertView;
        }
    }
}
