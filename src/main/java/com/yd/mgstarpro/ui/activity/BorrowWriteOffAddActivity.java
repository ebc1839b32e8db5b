/*
 * Screen for recording a write-off (借支冲销) against a borrowing, or editing an existing one.
 * onCreate reads the borrowed and remaining amounts from the launching intent. When an "ID" extra
 * is present, it also preloads the earlier amount and pictures. The user enters the amount in a
 * dialog that rejects values above the remaining amount. The user then adds voucher pictures
 * through the picture selector, and commit validates everything and posts it as a multipart
 * request. On success the picture cache is cleared, RESULT_OK is set and the screen closes.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_borrow_write_off_add)
public class BorrowWriteOffAddActivity extends BaseActivity {

    @ViewInject(R.id.amountTv)
    private TextView amountTv;// 借支金额
    @ViewInject(R.id.amountTv1)
    private TextView amountTv1;// 剩余借支金额
    @ViewInject(R.id.headerMoneyTv)
    private TextView headerMoneyTv;// 金额
    @ViewInject(R.id.picGv)
    private MyGridView picGv;

    private PicGvAdapter photoAdapter;
    /**
     * Mixes remote URLs from an existing record, which start with "http", and local file paths
     * added from the selector. commit relies on that prefix to decide which ones to upload again.
     */
    private ArrayList<String> pics;

    private String EventsPayID;// 借支ID
    private BigDecimal amount;// 借支金额
    private BigDecimal amount1;// 剩余借支金额
    /**
     * Stays null until the dialog accepts a value, or until edit mode preloads one. commit refuses
     * to submit while it is null or zero.
     */
    private BigDecimal addMoney;// 冲销金额
    /**
     * Empty on a new write-off, and commit then sends "0" as the ID.
     */
    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        EventsPayID = getIntent().getExtras().getString("EventsPayID");// 借支ID
        // Going through String.valueOf keeps the short decimal text. For example, 0.1 becomes
        // BigDecimal "0.1" instead of the long binary expansion that new BigDecimal(0.1) would
        // give. A missing extra reads as 0.0.
        amount = new BigDecimal(String.valueOf(getIntent().getExtras().getDouble("amount")));// 借支金额
        amount1 = new BigDecimal(String.valueOf(getIntent().getExtras().getDouble("amount1")));// 剩余借支金额
        setTitle("借支冲销");
        amountTv.setText("借支金额：¥" + AppUtil.formatDouble(amount.doubleValue()));
        amountTv1.setText("剩余借支金额：¥" + AppUtil.formatDouble(amount1.doubleValue()));

        ID = getIntent().getExtras().getString("ID");
        // A non-empty ID means edit mode, so the previous amount and picture list come from the
        // caller's extras.
        if (TextUtils.isEmpty(ID)) {
            pics = new ArrayList<>();
        } else {
            addMoney = new BigDecimal(String.valueOf(getIntent().getExtras().getDouble("addMoney")));
            pics = getIntent().getExtras().getStringArrayList("pics");
            headerMoneyTv.setText(AppUtil.formatDouble(addMoney.doubleValue()));
        }
        photoAdapter = new PicGvAdapter(this, pics);
        picGv.setFocusable(false);
        picGv.setAdapter(photoAdapter);
    }

    @Event(value = R.id.picGv, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any index past the last picture opens the selector. With two pictures, positions 0 and 1
        // preview, and position 2 picks more.
        if (position < pics.size()) {
            PicPreviewActivity.startPicPreview(this, pics, position);
        } else {
            // Passes how many more pictures fit under 15. With 3 already chosen, it asks for up to
            // 12.
            SelPhotoUtil.pictureSelector(this, 15 - pics.size());
        }
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        AppUtil.showUserDialog(this, "", "确定提交吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Event(R.id.headerMoneyTv)
    private void headerMoneyTvOnClick(View view) {
        // Pre-fills the dialog with the current amount, formatted. Input is limited to
        // decimal-number entry and 25 characters.
        showInputContentDialog("金额", "请输入金额", addMoney == null ? null : AppUtil.formatDouble(addMoney.doubleValue()), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 25, new OnDialogInputListener() {
            @Override
            public boolean onDialogInput(String input) {
                if (TextUtils.isEmpty(input)) {
                    toast("请输入正确的金额！");
                    return false;
                }
                BigDecimal money;
                try {
                    money = new BigDecimal(input);
                } catch (Exception e) {
                    toast("请输入正确的金额！");
                    return false;
                }
                // Equal to the remaining amount is allowed. With 100 remaining, an input of 100
                // passes but 100.01 is rejected.
                if (money.compareTo(amount1) > 0) {
                    toast("输入的金额不能大于剩余借支金额");
                    return false;
                }
                addMoney = money;
                // Shows the text as typed rather than reformatting it. The parsed BigDecimal is
                // kept separately for submission.
                headerMoneyTv.setText(input);
                return true;
            }
        });
    }

    private void showInputContentDialog(String title, String hint, String defaultContent, int inputType, int maxLength, final OnDialogInputListener onDialogInputListener) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);

        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView titleTv1 = (TextView) dialog.findViewById(R.id.titleTv1);
        titleTv.setText(title);
        titleTv1.setText(hint);

        final EditText editText = (EditText) dialog.findViewById(R.id.moneyEt);
        // The watcher is attached before the default text is set, so the pre-filled value also
        // passes through it.
        editText.addTextChangedListener(new DecimalFormatTextWatcher(editText));
        editText.setInputType(inputType);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (!TextUtils.isEmpty(defaultContent)) {
            editText.setText(defaultContent);
            editText.setSelection(defaultContent.length());
        }


        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning false keeps the dialog open, so the user can correct an invalid amount
                // without retyping it from scratch.
                if (onDialogInputListener.onDialogInput(editText.getText().toString())) {
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        // Back still dismisses the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private interface OnDialogInputListener {
        boolean onDialogInput(String input);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only successful results from this request code are handled. Any other result leaves
            // pics unchanged.
            if (requestCode == 188) {
                // 图片选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        LogUtil.d(localMedia.toString());
                        // Uses the compressed copy when the selector made one, so the smaller file
                        // is what gets uploaded.
                        if (localMedia.isCompressed()) {
                            pics.add(localMedia.getCompressPath());
                        } else {
                            pics.add(localMedia.getPath());
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void commit() {
        // Comparing the double value against 0 also catches inputs such as "0.00", which a
        // BigDecimal equals check against zero would miss.
        if (addMoney == null || addMoney.doubleValue() == 0) {
            toast("请输入正确的金额！");
            return;
        }
        if (pics.size() <= 0) {
            toast("请上传凭证！");
            return;
        }
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Work_EventsWriteOffAdd.aspx?");
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject jsonObject = new JSONObject();
        try {
            // The server receives "0" for a new record and the real ID when editing.
            if (!TextUtils.isEmpty(ID)) {
                jsonObject.put("ID", ID);
            } else {
                jsonObject.put("ID", "0");
            }
            jsonObject.put("EventsPayID", EventsPayID);
            // The BigDecimal is stored as a JSON number, so the submitted amount matches the
            // accepted input rather than a rounded display value.
            jsonObject.put("Amount", addMoney);
            StringBuilder oldPic = new StringBuilder();
            for (int i = 0; i < pics.size(); i++) {
                // Existing remote pictures are referenced only by file name, each followed by "|".
                // For example, ".../img/a.jpg" adds "a.jpg|". Local files are instead attached as
                // multipart parts keyed by their own file name.
                if (pics.get(i).startsWith("http")) {
                    oldPic.append(pics.get(i).substring(pics.get(i).lastIndexOf('/') + 1)).append("|");
                } else {
                    File file = new File(pics.get(i));
                    requestParams.addBodyParameter(file.getName(), file);
                }
            }
            jsonObject.put("OldPic", oldPic.toString());

        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }
        // The JSON is added only after the picture loop, because that loop also adds file parts to
        // the same request.
        requestParams.addBodyParameter("data", jsonObject.toString());
        // The returned request handle is passed along with the progress dialog. The dialog is
        // dismissed in both callbacks below.
        showProgressDialog("正在提交数据...", null, x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "success" value of "1" counts. Anything else, including a missing
                    // field, shows the server's "msg" or a generic failure text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // Clears the selector's cached and compressed files only after the server
                        // has accepted the upload, because a failed attempt still needs them for a
                        // retry.
                        PictureCacheManager.deleteAllCacheDirFile(BorrowWriteOffAddActivity.this);
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // Runs after both the success branch and the parse-error branch, so the progress
                // dialog closes whatever the response content was.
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

}
