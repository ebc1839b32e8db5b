/*
 * Shows one seal-use application fetched by ID from the server and, depending on the extras it was
 * started with, offers approve and reject actions or edit and withdraw actions. onCreate reads the
 * extras and posts commonLoadData, which fills the text fields, the attachment grid and the event
 * log from one JSON response. Approve, reject (through a reason dialog) and withdraw each post a
 * request and finish the screen with RESULT_OK on success. Editing opens ChapterApplyAddActivity
 * and closes this screen when that returns RESULT_OK. The ID field is shared by every request, and
 * pics is only filled once a load succeeds.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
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
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * @Description (用章申请审核信息)<br/>
 */

@ContentView(R.layout.activity_chapter_apply_checking)
public class ChapterApplyCheckingActivity extends BaseActivity {

    /**
     * Used both as the extra key and as the value that must be stored under it to turn on approval
     * mode.
     */
    public static final String APPROVAL_FLAG = "APPROVAL_FLAG";
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.businessTv)
    private TextView businessTv;
    @ViewInject(R.id.chapterInfoTv)
    private TextView chapterInfoTv;
    @ViewInject(R.id.outTv)
    private TextView outTv;
    @ViewInject(R.id.contractTypeTv)
    private TextView contractTypeTv;
    @ViewInject(R.id.partyATv)
    private TextView partyATv;
    @ViewInject(R.id.partyBTv)
    private TextView partyBTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    private ArrayList<String> pics;

    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;// 文书盖章提醒

    private LogViewUtil logViewUtil;

    /**
     * Request ID from the "ID" extra, sent as "id" by every request this screen makes.
     */
    private String ID;// 用章申请ID
    /**
     * Status passed in by the caller rather than read from the server; only "1" reveals the
     * edit/withdraw row after a load.
     */
    private String status;// 用章申请单状态
    /**
     * Holds APPROVAL_FLAG when opened for approval; that gates the title, the hint and the
     * approve/reject bar.
     */
    private String approvalFlag;
    /**
     * The latest reject dialog, kept so a successful commitData can dismiss it before the screen
     * finishes.
     */
    private Dialog rejectDialog;// 驳回理由输入框

    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果用印申请 发生了变化（修改或者撤销），则需要通知上一页面
        setResult(RESULT_OK);
        // getExtras() must be non-null, so callers have to supply at least one extra, normally
        // "ID".
        ID = getIntent().getExtras().getString("ID");
        status = getIntent().getExtras().getString("status",null);
        approvalFlag = getIntent().getExtras().getString(APPROVAL_FLAG, null);
        // Approval mode is on only when the extra holds this same constant string; null or any
        // other value gives the read-only title.
        if (APPROVAL_FLAG.equals(approvalFlag)) {// 审批流程
            setTitle("用章申请审批");
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_yellow_4));
            applyHintTv.setText("文书盖章");
        } else {
            setTitle("用章申请审批信息");
        }
        // 文书盖章提醒
        String showApplyHintTv = getIntent().getExtras().getString("showApplyHintTv");
        // A second way to show the hint: the extra must hold exactly the literal
        // "showApplyHintTv", independent of approval mode.
        if("showApplyHintTv".equals(showApplyHintTv)) {
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_yellow_4));
            applyHintTv.setText("文书盖章");
        }

        logViewUtil = new LogViewUtil(this, "用章申请", 1);// 日志信息
        logViewUtil.setPersonalLoanType(100);// 印章申请
        picGv.setFocusable(false);
        // pics is built only in a successful load, and the grid has no adapter before then, so an
        // item click always finds a filled list.
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                PicPreviewActivity.startPicPreview(ChapterApplyCheckingActivity.this, pics, position);
            }
        });

        AppUtil.setColorSchemeResources(srl);
        // The listener is registered but pulling is disabled, so the spinner is driven only by
        // commonLoadData.
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);

        // Posted to the view's queue so the first load starts after onCreate returns and the
        // spinner can be shown on the laid-out view.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }


    // 审批
    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        AppUtil.showUserDialog(this, "", "确定审核通过吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "3" is the approve status; no memo is sent for it.
                commitData("3", null);
            }
        });
    }

    // 驳回
    @Event(R.id.noTv)
    private void noTvOnClick(View view) {
        showRejectApplyDialog();
    }


    // 修改申请
    @Event(R.id.editTv)
    private void editTvOnClick(View v) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterApplyCheckingActivity.this, ChapterApplyAddActivity.class);
                intent.putExtra("ID", ID);
                // Request code 2018 is matched in onActivityResult to close this screen once
                // editing succeeds.
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    // 撤回申请
    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeApply();
            }
        });
    }

    @Override
    public void commonLoadData() {
        // All three sections are hidden for the load; only a fully parsed success shows
        // contentView again, so a failed reload leaves the screen blank.
        srl.setRefreshing(true);
        editLl.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_CachetInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    // Anything other than "1" shows the server's msg, or a default message when
                    // msg is absent.
                    if ("1".equals(success)) {
                        jsonObject = jsonObject.getJSONObject("data");
                        orderNoTv.setText("单号：" + jsonObject.getString("OrderNO"));
                        // Seal kinds are found by substring, so the order in the string is
                        // ignored: "3,1" yields "公章、合同章". Codes outside 1 to 3 add nothing.
                        String typeStr = jsonObject.getString("Type");
                        StringBuilder cachetTypeStr = new StringBuilder();
                        if(typeStr.contains("1")) {
                            cachetTypeStr.append("公章、");
                        }
                        if(typeStr.contains("2")) {
                            cachetTypeStr.append("法人章、");
                        }
                        if(typeStr.contains("3")) {
                            cachetTypeStr.append("合同章、");
                        }
                        // The length check covers a Type with no known code; without it charAt(-1)
                        // would throw on the empty builder.
                        if(cachetTypeStr.length() > 0 && cachetTypeStr.charAt(cachetTypeStr.length() - 1) == '、') {
                            cachetTypeStr.delete(cachetTypeStr.length() - 1, cachetTypeStr.length());
                        }
                        chapterInfoTv.setText(cachetTypeStr);

                        outTv.setText("是否借章外出：");
                        outTv.append("1".equals(jsonObject.getString("IsGoOut")) ? "是" : "否");
                        businessTv.setText("上一级审批人：");
                        // Sales-contract requests show contract type and both parties; the other
                        // branch hides those and reuses partyBTv to show the sealing company.
                        if("1".equals(jsonObject.getString("IsBusiness"))) {
                            businessTv.append("销售合同相关");
                            contractTypeTv.setVisibility(View.VISIBLE);
                            contractTypeTv.setText("合同类型：");
                            // A missing ContractType defaults to 1, so it is shown as 业务合同.
                            contractTypeTv.append(jsonObject.optInt("ContractType", 1) == 1 ? "业务合同" : "采购合同");
                            partyATv.setVisibility(View.VISIBLE);
                            partyBTv.setVisibility(View.VISIBLE);
                            partyATv.setText("甲方：");
                            partyATv.append(jsonObject.optString("PartyA", "--"));
                            partyBTv.setText("乙方：");
                            partyBTv.append(jsonObject.optString("PartyB", "--"));
                        } else {
                            businessTv.append("人事行政相关");
                            contractTypeTv.setVisibility(View.GONE);
                            partyATv.setVisibility(View.GONE);
                            partyBTv.setVisibility(View.VISIBLE);
                            partyBTv.setText("盖章公司：");
                            partyBTv.append(jsonObject.optString("SealCompany", "--"));
                        }
                        remarkTv.setText(jsonObject.getString("Memo"));

                        // 附件
                        JSONArray picArr = jsonObject.getJSONArray("PicList");
                        pics = new ArrayList<>();
                        for (int i = 0; i < picArr.length(); i++) {
                            JSONObject picObj = picArr.getJSONObject(i);
                            pics.add(picObj.getString("Name"));
                        }
                        picGv.setAdapter(new PicGvAdapter(pics));

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<EventLog>>() {}.getType();
                        // CachetLogList holds a JSON array encoded as a string, so it is read as
                        // text and then parsed into EventLog objects by Gson.
                        ArrayList<EventLog> eventLogs = gson.fromJson(jsonObject.getString("CachetLogList"), type);
                        // A missing Status is passed as "0".
                        logViewUtil.setViewData(eventLogs, jsonObject.optString("Status", "0"));

                        // The approve/reject bar is visible only in approval mode, which comes
                        // from the extras, not from the response.
                        if(APPROVAL_FLAG.equals(approvalFlag)) {// 审批流程
                            bottomLl.setVisibility(View.VISIBLE);
                        } else {
                            bottomLl.setVisibility(View.GONE);
                        }

                        if("1".equals(status)) {
                            editLl.setVisibility(View.VISIBLE);
                        }

                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after success, a server failure and a parse failure alike, so the
                // spinner always stops here.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // super handles the invalid session; the spinner still has to be stopped here.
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
        // RESULT_OK from the edit screen means the request was resubmitted, so this screen passes
        // the result on and closes instead of reloading.
        if(resultCode == RESULT_OK && requestCode == 2018) {
            setResult(RESULT_OK);
            animFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 点击驳回时显示的驳回理由输入框
     */
    private void showRejectApplyDialog() {
        // Each tap builds a new dialog and replaces rejectDialog, so only the latest one is
        // dismissed after a successful submit.
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        rejectDialog = dialog;
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        // Emoji are filtered and the reason is capped at 250 characters.
        memoEt.setFilters(new InputFilter[] {new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        // 确定
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                // The text is trimmed first, so a whitespace-only reason is refused. The dialog is
                // left open, and on success it is dismissed before the activity finishes.
                if(TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                } else {
                    commitData("4", memo);
                }
            }
        });
        // 取消
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back closes the dialog but an outside tap does not, so a typed reason is not lost by a
        // stray touch.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 提交（审批通过，驳回）
     * @param status 审批，驳回状态
     * @param content 驳回时有驳回理由
     */
    public void commitData(String status, String content) {
        // Shared by approve and reject; status chooses the action and content is read only for
        // "4".
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Cachet_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        params.addBodyParameter("status", status);// 审批状态
        if("4".equals(status)) {// 驳回
            params.addBodyParameter("memo", content);
        }
        // The handle returned by post is given to the progress dialog together with the message.
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if("1".equals(success)) {
                        toast("提交成功！");
                        // Only a reject has this dialog open; for an approve rejectDialog is null
                        // or already closed, so the check skips it.
                        if (rejectDialog != null && rejectDialog.isShowing()) {
                            rejectDialog.dismiss();
                        }
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                // Called after animFinish on success as well, so the progress dialog does not
                // outlive the screen.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }


    /**
     * 撤回自己的申请
     */
    public void revokeApply() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        // Type "3" marks the item being deleted as a seal-use request, per the inline note.
        params.addBodyParameter("type", "3");// 用章申请
        params.addBodyParameter("id", ID);
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if("1".equals(success)) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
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
        }));
    }


    /**
     * 图片九宫格列表适配器
     */
    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<String> pics;
        private ImageOptions options;

        public PicGvAdapter(ArrayList<String> pics) {
            this.pics = pics;
            inflater = LayoutInflater.from(ChapterApplyCheckingActivity.this);
            options = AppUtil.getImageOptions();
        }

        @Override
        public int getCount() {
            // pics is the list built during load; each item is an image address passed to
            // x.image().bind.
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
            ViewHolder holder;
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
                holder = new ViewHolder();
                holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
                holder.delIv = (ImageView) convertView.findViewById(R.id.delIv);
                holder.addPicIv = (ImageView) convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = (TextView) convertView.findViewById(R.id.addPicTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset on every call, including recycled views, so no cell shows add or delete
            // controls; INVISIBLE keeps the cell size unchanged.
            holder.addPicIv.setVisibility(View.INVISIBLE);
            holder.addPicTv.setVisibility(View.INVISIBLE);
            holder.delIv.setVisibility(View.INVISIBLE);

            x.image().bind(holder.picIv, pics.get(position), options);

            return convertView;
        }

        private class ViewHolder {
            ImageView picIv;
            ImageView delIv;
            ImageView addPicIv;
            TextView addPicTv;
        }

    }

}
