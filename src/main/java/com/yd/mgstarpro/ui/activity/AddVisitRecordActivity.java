/*
 * Collects one visit record for a point and posts it to the server. onCreate installs input
 * filters and, when the launching intent carries a VisitRecordPointInfo extra, fixes the point and
 * disables its selector; otherwise the point comes back from SelPointActivity through
 * onActivityResult. The visit date comes from a picker dialog into departureTimeCal, and the visit
 * content and result come from one shared multi-line input dialog. submit reads pointInfo,
 * departureTimeCal and the four text views, stops at the first missing value, and on server
 * success returns RESULT_OK and closes.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointInfo;
import com.yd.mgstarpro.beans.VisitRecordPointInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_visit_record)
public class AddVisitRecordActivity extends BaseActivity{
    @ViewInject(R.id.selPointTv)
    private TextView selPointTv;
    @ViewInject(R.id.departureTimeTv)
    private TextView departureTimeTv;
    @ViewInject(R.id.targetTv)
    private EditText targetTv;
    @ViewInject(R.id.postTv)
    private EditText postTv;
    @ViewInject(R.id.contentTv)
    private TextView contentTv;
    @ViewInject(R.id.resultTv)
    private TextView resultTv;
    //拜访时间
    private Calendar departureTimeCal;
    /**
     * Request code checked in onActivityResult, so only results from the point picker overwrite
     * pointInfo.
     */
    public static final int REQUEST_CODE_SEL_POINT = 111;
    private int text_black_1;
    /**
     * Point whose number is sent as point_no; it stays null until onCreate sets it from the extra
     * or the picker returns one, and submit refuses to send while it is null.
     */
    private PointInfo pointInfo;
    private VisitRecordPointInfo visitRecordPointInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            visitRecordPointInfo = getIntent().getExtras().getParcelable("VisitRecordPointInfo");
        }
        setTitle("添加拜访记录");
        text_black_1 = ContextCompat.getColor(this,R.color.text_black_1);

        // Both single-line fields pass through the emoji filter and are capped at 50 characters,
        // while the dialog input below allows 250.
        targetTv.setFilters(new InputFilter[]{new InputFilterEmoji(this),new InputFilter.LengthFilter(50)});
        postTv.setFilters(new InputFilter[]{new InputFilterEmoji(this),new InputFilter.LengthFilter(50)});

        // A preset point builds a fresh PointInfo from its number and name, then removes the
        // selector's drawables and disables it, so the selPointTv click handler cannot replace the
        // point.
        if (visitRecordPointInfo != null) {
            pointInfo = new PointInfo();
            pointInfo.setPointNO(visitRecordPointInfo.getPointNO());
            pointInfo.setPointName(visitRecordPointInfo.getPointName());
            selPointTv.setText(visitRecordPointInfo.getPointName());
            selPointTv.setCompoundDrawables(null,null,null,null);
            selPointTv.setEnabled(false);
        }
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        submit();
    }

    @Event(R.id.selPointTv)
    private void selPointTvOnClick(View view) {
        Intent intent = new Intent(this, SelPointActivity.class);
        animStartActivityForResult(intent,REQUEST_CODE_SEL_POINT);
    }

    @Event(R.id.departureTimeTv)
    private void departureTimeTvOnClick(View view) {
        // The soft keyboard is hidden first because focus may still be in one of the EditText
        // fields when the picker opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The current calendar, null before the first pick, is handed to the dialog; the Calendar
        // is created on the first confirmed date, and although it keeps the full picked time only
        // the year, month and day are shown.
        AppUtil.showCommTimeDialog(this, departureTimeCal, (date, v) -> {
            if (departureTimeCal == null) {
                departureTimeCal = Calendar.getInstance();
            }
            departureTimeCal.setTime(date);
            departureTimeTv.setText(AppUtil.getTimeToString(departureTimeCal.getTimeInMillis(),"yyyy/MM/dd"));
        });
    }

    @Event(R.id.contentTv)
    private void contentTvOnClick(View view) {
        showDocMemoDialog(contentTv, "拜访内容", "请输入拜访内容");
    }

    @Event(R.id.resultTv)
    private void resultTvOnClick(View view) {
        showDocMemoDialog(resultTv, "拜访结果", "请输入拜访结果");
    }

    /**
     * Shared by the content and result fields: the parameter targetTv is the view that receives
     * the text and shadows the field of the same name. Existing text is copied in with the cursor
     * at its end, so reopening edits the earlier entry instead of starting blank.
     */
    private void showDocMemoDialog(TextView targetTv, String titleStr, String hintStr) {
        Dialog mDialog = new Dialog(this, R.style.UserDialog);
        mDialog.setContentView(R.layout.dialog_input_evection_other_memo);
        ((TextView) mDialog.findViewById(R.id.titleTv)).setText(titleStr);
        ((TextView) mDialog.findViewById(R.id.titleTv1)).setText(hintStr);
        EditText moneyEt = (EditText) mDialog.findViewById(R.id.moneyEt);
        moneyEt.setFilters(new InputFilter[]{new InputFilterEmoji(this),new InputFilter.LengthFilter(250)});
        if (!TextUtils.isEmpty(targetTv.getText())) {
            moneyEt.setText(targetTv.getText());
            moneyEt.setSelection(targetTv.getText().length());
        }
        // The confirm button trims the input and, if nothing is left, shows the hint as a toast
        // and keeps the dialog open, so only non-blank text reaches the target view.
        mDialog.findViewById(R.id.okTv).setOnClickListener(v -> {
            String str = moneyEt.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                toast(hintStr);
                return;
            }
            targetTv.setText(str);
            mDialog.dismiss();
        });

        mDialog.findViewById(R.id.clearTv).setOnClickListener(v -> mDialog.dismiss());
        // Back dismisses the dialog without changing the field, but a touch outside it does not.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the point picker is taken; a cancelled pick leaves the
        // previous pointInfo and label as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEL_POINT) {
            pointInfo = data.getExtras().getParcelable("PointInfo");
            selPointTv.setTextColor(text_black_1);
            selPointTv.setText(pointInfo.getPointName());
        }
    }

    /**
     * Checks run in screen order and the first failure shows its toast and returns, so at most one
     * message appears and nothing is sent until every field has a value.
     */
    private void submit() {
        if (pointInfo == null) {
            toast("请选择驻点！");
            return;
        }
        if (departureTimeCal == null) {
            toast("请输入拜访时间！");
            return;
        }
        // The server gets whole seconds, with milliseconds dropped: 90,500 ms becomes 90.
        long departureTime = departureTimeCal.getTimeInMillis() / 1000;
        if (departureTime == 0) {
            toast("请选择拜访时间！");
            return;
        }
        String target = targetTv.getText().toString();
        if (TextUtils.isEmpty(target)) {
            toast("请输入拜访对象！");
            return;
        }
        String post = postTv.getText().toString();
        if (TextUtils.isEmpty(post)) {
            toast("请输入对方职务！");
            return;
        }
        String content = contentTv.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入拜访内容！");
            return;
        }
        String result = resultTv.getText().toString();
        if (TextUtils.isEmpty(result)) {
            toast("请输入拜访结果！");
            return;
        }
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_PointVisitAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointInfo.getPointNO());
        params.addBodyParameter("target", target);
        params.addBodyParameter("post", post);
        params.addBodyParameter("content", content);
        params.addBodyParameter("result", result);
        params.addBodyParameter("visit_time", String.valueOf(departureTime));
        // The request handle goes to showProgressDialog together with the callback, and each
        // callback branch shown here closes the progress dialog itself.
        showProgressDialog("正在加载数据...",null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // success is compared as the string "1"; a missing field yields "" and falls
                    // to the else branch, which shows the server's msg or a default message.
                    if ("1".equals(json.optString("success", ""))) {
                        toast("添加成功！");
                        // RESULT_OK tells the caller that a record was added before this screen
                        // closes.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                // The base handling for an expired login runs first, then the progress dialog is
                // closed here.
                super.onLoginInvalid();
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError",ex);
            }
        }));

    }
}
