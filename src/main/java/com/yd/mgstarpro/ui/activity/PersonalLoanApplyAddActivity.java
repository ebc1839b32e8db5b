/*
 * Shows and submits a personal loan application form, either blank for a new request or filled
 * from the server when an ID is passed in. onCreate reads the ID, a preselected paying company and
 * a correction mode from the extras, locks fields through setEnableEditItem, wires the picture
 * grid, the attachment grid and the amount watchers, then calls commonLoadData if an ID exists.
 * Amount and interest edits update shared fields that setTotalAmountText turns into the amount
 * due, while pictures and attachments collect in pics and flowEventFileAdapter. The submit button
 * confirms the company first, then commit validates the fields and posts one multipart request.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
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
 * 个人借款申请新增
 */
@ContentView(R.layout.activity_personal_loan_apply_add)
public class PersonalLoanApplyAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    /**
     * Rebuilt by setTotalAmountText as a fixed label plus an enlarged money span, so its text is
     * replaced each time rather than edited in place.
     */
    @ViewInject(R.id.totalAmountTv)
    private TextView totalAmountTv;
    /**
     * Hidden while commonLoadData is loading and shown again only after a successful response, so
     * a failed load leaves the form hidden.
     */
    @ViewInject(R.id.contentView)
    private View contentView;
    /**
     * Grid for the photo vouchers, backed by PicGvAdapter over pics; a click on a photo previews
     * it, and a click on the trailing add tile opens the picture selector.
     */
    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    @ViewInject(R.id.hopeTimeTv)
    private TextView hopeTimeTv;
    @ViewInject(R.id.returnTimeTv)
    private TextView returnTimeTv;
    @ViewInject(R.id.loanMoneyEt)
    private EditText loanMoneyEt;
    @ViewInject(R.id.loanInterestEt)
    private EditText loanInterestEt;
    @ViewInject(R.id.applyCompanyTv)
    private TextView applyCompanyTv;
    @ViewInject(R.id.fullNameEt)
    private EditText fullNameEt;

    @ViewInject(R.id.PayeeBankNameEt)
    private EditText PayeeBankNameEt;
    @ViewInject(R.id.bankNumberEt)
    private EditText bankNumberEt;



    /**
     * Displays memoStr; the text is set only through the memo dialog or from loaded data, never
     * typed here directly.
     */
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.paymentMethodIv)
    private ImageView paymentMethodIv;

    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    /**
     * Made visible only in the locked mode set by setEnableEditItem; commonLoadData fills it with
     * the order number.
     */
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    /**
     * Shown only after loading a record whose other fields are locked.
     */
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;
    /**
     * Holds the approval log filled by logViewUtil; it stays visible only when the other fields
     * are locked, and commonLoadData hides it otherwise.
     */
    @ViewInject(R.id.logRootView)
    private View logRootView;
    /**
     * Grid for file attachments; each file is uploaded when it is picked, and commit sends only
     * its names and ETag.
     */
    @ViewInject(R.id.fileGv)
    private MyGridView fileGv;

    private FlowEventFileAdapter flowEventFileAdapter;

    private LogViewUtil logViewUtil;

    /**
     * Both stay null until the user picks a date or a record loads; commit refuses to submit while
     * either one is null.
     */
    private Calendar hopeTimeCal, returnTimeCal;
    /**
     * Record ID from the extras; if it is empty the form is a new application and commit sends "0"
     * as the id.
     */
    private String ID;
    /**
     * Paying company, from the extras, from ApplyCompanySelActivity or from loaded data; commit
     * relies on it being non-null, which commitTvOnClick checks before confirming.
     */
    private ApplyCompany selAc;
    private PicGvAdapter picGvAdapter;
    /**
     * File names, taken from the last path segment, of server-side pictures the user removed;
     * commit joins them with "|" into delete_pic.
     */
    private ArrayList<String> delPics;
    /**
     * Mixes server URLs starting with "http" and local file paths; only the local paths are
     * uploaded as files on commit, while URLs count as pictures already stored.
     */
    private ArrayList<String> pics;
    private String memoStr;
    /**
     * Kept in step with the two edit fields by their watchers; totalAmount is derived from the
     * other two by setTotalAmountText and is never typed directly.
     */
    private double loanMoney = 0, loanInterest = 0, totalAmount = 0;
    private ArrayList<String> paymentMethods = new ArrayList<>();
    /**
     * All three default to true for a new application; onCreate narrows them from
     * KEY_EVENT_CORRECT, and setEnableEditItem and the adapters read them afterwards.
     */
    private boolean isEnableEditOther = true, isEnableEditVoucher = true, isEnableEditPayment = true;

    /**
     * Either 1 or 0: the number of extra add tiles PicGvAdapter appends after the photos, and also
     * the switch for showing delete icons.
     */
    private int picEditCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Value 2 locks vouchers and value 1 locks payee details, and the remaining fields are
        // editable only when neither is locked. For example, KEY_EVENT_CORRECT 2 gives voucher
        // false, payment true, other false; the default 0 leaves all three true.
        if (getIntent() != null && getIntent().getExtras() != null) {
            ID = getIntent().getExtras().getString("ID", null);
            selAc = getIntent().getExtras().getParcelable("KEY_SEL_AC");
            int eventCorrect = getIntent().getExtras().getInt("KEY_EVENT_CORRECT", 0);
            isEnableEditVoucher = eventCorrect != 2;
            isEnableEditPayment = eventCorrect != 1;
            isEnableEditOther = (isEnableEditVoucher && isEnableEditPayment);
        }
        setTitle("个人借款");
        // Must run after the flags are set and before the adapters are built, because it sets
        // picEditCount, which PicGvAdapter.getCount reads.
        setEnableEditItem();

        logViewUtil = new LogViewUtil(this, "个人借款", 0);
        logViewUtil.setPersonalLoanType(100);

        delPics = new ArrayList<>();
        pics = new ArrayList<>();
        picGvAdapter = new PicGvAdapter();
        picGv.setAdapter(picGvAdapter);
        // Positions below pics.size() are photos, and the only other position is the add tile; the
        // selector is asked for the remaining slots toward 15, for example 12 when 3 photos are
        // present.
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                if (position < pics.size()) {
                    PicPreviewActivity.startPicPreview(PersonalLoanApplyAddActivity.this, pics, position);
                } else {
                    SelPhotoUtil.pictureSelector(PersonalLoanApplyAddActivity.this, (15 - pics.size()));
                }
            }
        });


        // The attachment adapter gets the voucher flag and the same 15 limit, so locking vouchers
        // also locks attachments.
        flowEventFileAdapter = new FlowEventFileAdapter(this, new ArrayList<>(), isEnableEditVoucher, 15);
        flowEventFileAdapter.setOnItemActionListener(this);
        fileGv.setFocusable(false);
        fileGv.setAdapter(flowEventFileAdapter);

        setTotalAmountText();
        // New applications default the payee name and account to the logged-in user; a loaded
        // record overwrites them in commonLoadData.
        fullNameEt.setText(((MyApplication) getApplication()).user.getFullName());
        bankNumberEt.setText(((MyApplication) getApplication()).user.getBankNumber());
        if (selAc != null) {
            applyCompanyTv.setText(selAc.getCompanyName());
        }

        // DecimalFormatTextWatcher is registered before the parsing watcher, so the parser reads
        // the text after any change the format watcher makes.
        loanMoneyEt.addTextChangedListener(new DecimalFormatTextWatcher(loanMoneyEt));
        loanMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that cannot be parsed, including an empty field, counts as 0 and triggers
                // the toast below, so clearing the field shows the warning too.
                try {
                    loanMoney = Double.valueOf(s.toString());
                } catch (Exception ignored) {
                    loanMoney = 0;
                }

                if (loanMoney <= 0) {
                    toast("请输入正确的借款金额！");
                }
                setTotalAmountText();
            }
        });

        loanInterestEt.addTextChangedListener(new DecimalFormatTextWatcher(loanInterestEt));
        loanInterestEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or unparsable interest counts as 0, which is allowed; only a negative
                // value brings the warning.
                try {
                    loanInterest = Double.valueOf(s.toString());
                } catch (Exception ignored) {
                    loanInterest = 0;
                }
                if (loanInterest < 0) {
                    toast("请输入正确的借款利息！");
                }
                setTotalAmountText();
            }
        });


        // Loading runs after the watchers are registered, so the setText calls in commonLoadData
        // also go through them and refresh the parsed values.
        if (!TextUtils.isEmpty(ID)) {
            commonLoadData();
        }

        // Index 0 is bank transfer and index 1 is a bill; commit maps the displayed text back to
        // codes 2 for the bill and 1 for anything else.
        paymentMethods.add("银行转账");
        paymentMethods.add("汇票");
        paymentMethodTv.setOnClickListener(view -> {
            AppUtil.showCommOptionsDialog(PersonalLoanApplyAddActivity.this, paymentMethods, (options1, option2, options3, v) -> {
                paymentMethodTv.setText(paymentMethods.get(options1));
            });
        });

    }

    @Override
    public void onSelFile(FlowEventFileAdapter flowEventFileAdapter) {
        AppUtil.selSystemFile(this);
    }

    /**
     * 设置不可编辑的条目
     */
    private void setEnableEditItem() {
        // In locked mode the right-hand drawables are swapped for empty ones so that the disabled
        // fields no longer look selectable.
        if (!isEnableEditOther) {
            hopeTimeTv.setEnabled(false);
            hopeTimeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            returnTimeTv.setEnabled(false);
            returnTimeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            loanMoneyEt.setEnabled(false);
            loanInterestEt.setEnabled(false);
            applyCompanyTv.setEnabled(false);
            applyCompanyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            paymentMethodIv.setVisibility(View.INVISIBLE);
            paymentMethodTv.setEnabled(false);
            remarkTv.setEnabled(false);
            orderNoTv.setVisibility(View.VISIBLE);
        }
        // With picEditCount at 0 the picture grid has no add tile and no delete icons, leaving the
        // photos view-only.
        if (!isEnableEditVoucher) {
            picEditCount = 0;
        }
        if (!isEnableEditPayment) {
            fullNameEt.setEnabled(false);
            fullNameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            PayeeBankNameEt.setEnabled(false);
            PayeeBankNameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            bankNumberEt.setEnabled(false);
            bankNumberEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
        }
    }

    private void setTotalAmountText() {
        // Due amount equals the formatted loan amount times one plus the interest percent divided
        // by 100. For example, 1000 at 5 gives 1000 × 1.05 = 1050. The interest goes through
        // Double.toString so BigDecimal gets its decimal text, and dividing by 100 always ends, so
        // the divide cannot throw.
        totalAmount = new BigDecimal(AppUtil.getMoneyFormated(null, loanMoney)).multiply(new BigDecimal("1").add(new BigDecimal(Double.toString(loanInterest)).divide(new BigDecimal("100")))).doubleValue();
        totalAmountTv.setText("应还金额：");
        SpannableString ss = new SpannableString("¥" + AppUtil.getMoneyFormated(null, totalAmount));
        ss.setSpan(new RelativeSizeSpan(1.3F), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalAmountTv.append(ss);
    }

    @Event(R.id.hopeTimeTv)
    private void hopeTimeTvOnClick(View view) {
        AppUtil.hideSoftInput(this, view);
        // The current calendar, which may still be null, is passed in as the starting value; the
        // calendar is created only when the first date is picked.
        AppUtil.showCommTimeDialog(this, hopeTimeCal, (date, v) -> {
            if (hopeTimeCal == null) {
                hopeTimeCal = Calendar.getInstance();
            }
            hopeTimeCal.setTime(date);
            hopeTimeTv.setText(AppUtil.getTimeToString(hopeTimeCal.getTimeInMillis(), "yyyy/MM/dd"));
        });
    }

    @Event(R.id.returnTimeTv)
    private void returnTimeTvOnClick(View view) {
        AppUtil.hideSoftInput(this, view);
        AppUtil.showCommTimeDialog(this, returnTimeCal, (date, v) -> {
            if (returnTimeCal == null) {
                returnTimeCal = Calendar.getInstance();
            }
            returnTimeCal.setTime(date);
            returnTimeTv.setText(AppUtil.getTimeToString(returnTimeCal.getTimeInMillis(), "yyyy/MM/dd"));
        });
    }


    @Event(R.id.remarkTv)
    private void remarkTvOnClick(View view) {
        showMemoDialog(memoStr);
    }

    @Event(R.id.applyCompanyTv)
    private void applyCompanyTvOnClick(View view) {
        // The chosen company returns in onActivityResult under REQUEST_CODE_GET_AC and replaces
        // selAc.
        animStartActivityForResult(new Intent(this, ApplyCompanySelActivity.class), ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
    }


    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        // Checking here keeps commit from being reached without a company, since the confirm
        // dialog shows selAc's name and commit reads its ID.
        if (selAc == null) {
            toast("请选择支付公司！");
            return;
        }
        AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * The parameter only prefills the input and moves the cursor to its end; memoStr changes only
     * when OK is pressed with non-blank text.
     */
    private void showMemoDialog(String time) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);
        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        if (!TextUtils.isEmpty(time)) {
            moneyEt.setText(time);
            moneyEt.setSelection(time.length());
        }
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);

        titleTv.setText("申请事由");
        titleTv1.setText("请输入申请事由");
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = moneyEt.getText().toString().trim();
                // Blank input keeps the dialog open and leaves the previous memo as it was.
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入申请事由！");
                    return;
                }
                memoStr = memo;
                remarkTv.setText(memoStr);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back dismisses the dialog, but a tap outside does not, so a stray touch cannot throw
        // away typed text.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes, so data is read only on
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == ApplyCompanySelActivity.REQUEST_CODE_GET_AC) {
                selAc = data.getExtras().getParcelable("KEY_SEL_AC");
                applyCompanyTv.setText(selAc.getCompanyName());
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selList = PictureSelector.obtainMultipleResult(data);
                if (selList.size() > 0) {
                    for (LocalMedia lm : selList) {
                        LogUtil.d(lm.toString());
                        // The compressed file is preferred when the selector produced one, so the
                        // smaller file is what commit uploads.
                        if (lm.isCompressed()) {
                            pics.add(lm.getCompressPath());
                        } else {
                            pics.add(lm.getPath());
                        }
                    }
                    picGvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE) {
                Uri fileUri = data.getData();
                String fileName = AppUtil.getUriFileName(this, fileUri);
                // A URI whose name cannot be resolved is dropped without upload or message.
                if (fileName != null) {
                    startUploadFile(fileName, fileUri);
                }
            }
        }

    }


    private void startUploadFile(String fileName, Uri uri) {
        // The file is uploaded now, and the callback adds its info to the grid; commit later sends
        // only this metadata in fileList.
        AppUtilNewKt.startUploadFlowEventFile(this, fileName, uri, flowEventFileInfo -> flowEventFileAdapter.addFile(flowEventFileInfo));
    }


    private void commit() {
        // Checks run in the order the fields appear and stop at the first failure, so only one
        // message shows at a time.
        if (hopeTimeCal == null) {
            toast("请选择希望到款时间！");
            return;
        }
        if (returnTimeCal == null) {
            toast("请选择预计归还日期！");
            return;
        }
        if (loanMoney <= 0) {
            toast("请输入正确的借款金额！");
            return;
        }
        if (loanInterest < 0) {
            toast("请输入正确的借款利息！");
            return;
        }
        // Can still fail after both checks above, because the due amount is computed from the
        // formatted loan amount and could round to zero.
        if (totalAmount <= 0) {
            toast("请输入正确的借款金额和借款利息！");
            return;
        }
        if (TextUtils.isEmpty(fullNameEt.getText().toString().trim())) {
            toast("请输入收款人姓名！");
            return;
        }
        if (TextUtils.isEmpty(PayeeBankNameEt.getText().toString().trim())) {
            toast("请输入收款银行名称！");
            return;
        }

        if (TextUtils.isEmpty(bankNumberEt.getText().toString().trim())) {
            toast("请输入收款账号！");
            return;
        }
        if (TextUtils.isEmpty(memoStr)) {
            toast("请输入申请事由！");
            return;
        }

        List<FlowEventFileInfo> fileList = flowEventFileAdapter.getData();

        RequestParams requestParams = new RequestParams("https://service.example/API_Star/Work_LoanAdd.aspx?");
        requestParams.setMultipart(true);
        // The loop index is the part name, so a local file keeps its position in pics; for
        // example, with pics [URL, path] only part "1" is sent.
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i) != null && !pics.get(i).startsWith("http")) {
                requestParams.addBodyParameter(String.valueOf(i), new File(pics.get(i)));
            }
        }
        if (!TextUtils.isEmpty(ID)) {
            requestParams.addBodyParameter("id", ID);
        } else {
            requestParams.addBodyParameter("id", "0");
        }
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("start_time", String.valueOf(AppUtil.getUnixTime(hopeTimeCal.getTimeInMillis())));
        requestParams.addBodyParameter("end_time", String.valueOf(AppUtil.getUnixTime(returnTimeCal.getTimeInMillis())));
        requestParams.addBodyParameter("amount", String.valueOf(loanMoney));
        requestParams.addBodyParameter("interest", String.valueOf(loanInterest));
        requestParams.addBodyParameter("total_amount", String.valueOf(totalAmount));
        requestParams.addBodyParameter("memo", memoStr);
        requestParams.addBodyParameter("pay_company_id", selAc.getID());
        requestParams.addBodyParameter("payee", fullNameEt.getText().toString().trim());
        requestParams.addBodyParameter("payee_bank", PayeeBankNameEt.getText().toString().trim());
        requestParams.addBodyParameter("payee_account", bankNumberEt.getText().toString().trim());
        requestParams.addBodyParameter("payment_method", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);
        // 1 marks a full edit, and 2 marks a correction where some fields were locked.
        requestParams.addBodyParameter("isEditForComplete", isEnableEditOther ? 1 : 2);
        StringBuilder delPicFileNames = new StringBuilder();
        for (String delFileName : delPics) {
            delPicFileNames.append(delFileName).append("|");
        }
        // Removes the trailing "|" so that ["a.jpg", "b.jpg"] becomes "a.jpg|b.jpg"; with nothing
        // deleted the parameter is an empty string.
        if (delPicFileNames.length() > 0) {
            delPicFileNames.delete(delPicFileNames.length() - 1, delPicFileNames.length());
        }
        requestParams.addBodyParameter("delete_pic", delPicFileNames.toString());

        try {
            JSONArray fileJsonArray = new JSONArray();
            for (FlowEventFileInfo flowEventFileInfo : fileList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("init_name", flowEventFileInfo.getSrcFileName());
                jsonObject.put("file_name", flowEventFileInfo.getUploadFileName());
                jsonObject.put("etag", flowEventFileInfo.getETag());
                fileJsonArray.put(jsonObject);
            }
            requestParams.addBodyParameter("fileList", fileJsonArray.toString());
        } catch (Exception ex) {
            LogUtil.e("数据错误！", ex);
            toast("数据错误,请重试！");
            return;
        }

        LogUtil.d(requestParams.toString());

        // The request handle goes to showProgressDialog together with the message; every branch of
        // both callbacks dismisses the dialog.
        showProgressDialog("正在提交数据...", null, x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String isSuccess = jsonObject.optString("success", "");
                    // Only the string "1" counts as success; it clears the picture selector cache,
                    // returns RESULT_OK to the caller and closes the screen.
                    if ("1".equals(isSuccess)) {
                        PictureCacheManager.deleteAllCacheDirFile(PersonalLoanApplyAddActivity.this);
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

    @Override
    public void commonLoadData() {
        // Both views stay hidden until the record is fully applied, so a failed or partial load
        // never shows a half-filled form.
        contentView.setVisibility(View.GONE);
        totalAmountTv.setVisibility(View.GONE);

        RequestParams requestParams = new RequestParams("https://service.example/API_Star/Work_LoanInfo.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", ID);

        showProgressDialog("正在加载数据...", null, x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String isSuccess = jsonObject.optString("success", "");
                    if ("1".equals(isSuccess)) {
                        JSONObject orderInfoObject = jsonObject.getJSONObject("data");
                        hopeTimeCal = Calendar.getInstance();
                        // Server times are Unix seconds, converted to milliseconds; a missing
                        // field gives 0, which goes through the same conversion.
                        hopeTimeCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(orderInfoObject.optLong("StartTime", 0)));
                        hopeTimeTv.setText(AppUtil.getTimeToString(hopeTimeCal.getTimeInMillis(), "yyyy/MM/dd"));
                        returnTimeCal = Calendar.getInstance();
                        returnTimeCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(orderInfoObject.optLong("EndTime", 0)));
                        returnTimeTv.setText(AppUtil.getTimeToString(returnTimeCal.getTimeInMillis(), "yyyy/MM/dd"));
                        loanMoney = orderInfoObject.getDouble("Amount");
                        // setText fires the amount watchers, which parse the text again and
                        // recompute the total before the explicit setTotalAmountText below.
                        loanMoneyEt.setText(String.valueOf(loanMoney));
                        loanInterest = orderInfoObject.getDouble("Interest");
                        loanInterestEt.setText(String.valueOf(loanInterest));
                        selAc = new ApplyCompany(orderInfoObject.getString("PayCompanyID"), orderInfoObject.getString("PayCompanyName"));
                        applyCompanyTv.setText(selAc.getCompanyName());
                        int paymentMethodInt = orderInfoObject.optInt("PaymentMethod", 1);
                        // Any code other than 2, including a missing field, is treated as bank
                        // transfer, matching the mapping commit uses.
                        if (paymentMethodInt != 2)
                            paymentMethodInt = 1;
                        orderNoTv.setText("单号：" + orderInfoObject.getString("OrderNO"));
                        paymentMethodTv.setText(paymentMethodInt == 1 ? "银行转账" : "汇票");

                        fullNameEt.setText(orderInfoObject.getString("Payee"));
                        PayeeBankNameEt.setText(orderInfoObject.getString("PayeeBank"));
                        bankNumberEt.setText(orderInfoObject.getString("PayeeAccount"));
                        setTotalAmountText();
                        memoStr = orderInfoObject.getString("Memo");
                        remarkTv.setText(memoStr);

                        JSONArray picArray = orderInfoObject.getJSONArray("PicList");
                        for (int i = 0; i < picArray.length(); i++) {
                            // Loaded names fill pics, and since commit skips strings starting with
                            // "http", these names are not uploaded again.
                            pics.add(picArray.getJSONObject(i).getString("Name"));
                        }
                        picGvAdapter.notifyDataSetChanged();

                        JSONArray flowEventFileArray = orderInfoObject.optJSONArray("FileList");
                        // A missing or empty FileList leaves the adapter as built in onCreate
                        // instead of clearing it.
                        if (flowEventFileArray != null && flowEventFileArray.length() > 0) {
                            List<FlowEventFileInfo> fileInfos = new ArrayList<>();
                            for (int i = 0; i < flowEventFileArray.length(); i++) {
                                JSONObject jo = flowEventFileArray.getJSONObject(i);
                                fileInfos.add(new FlowEventFileInfo(jo.getString("InitName"), jo.getString("FileName"), jo.getString("ETag"), jo.getString("FileUrl")));
                            }
                            flowEventFileAdapter.setNewData(fileInfos);
                        }

                        // The approval log is parsed and shown only in locked mode, where Status
                        // defaults to "0" when absent.
                        if (!isEnableEditOther) {
                            applyHintTv.setVisibility(View.VISIBLE);
                            applyHintTv.setTextColor(0xFF3F6FFF);
                            applyHintTv.setText("付款申请");
                            logRootView.setVisibility(View.VISIBLE);
                            TypeToken<ArrayList<EventLog>> typeToken = new TypeToken<ArrayList<EventLog>>() {
                            };
                            ArrayList<EventLog> eventLogList = new Gson().fromJson(orderInfoObject.getString("LoanLogList"), typeToken.getType());
                            logViewUtil.setViewData(eventLogList, orderInfoObject.optString("Status", "0"));
                        } else {
                            logRootView.setVisibility(View.GONE);
                        }

                        contentView.setVisibility(View.VISIBLE);
                        totalAmountTv.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * 照片适配器
     */
    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(PersonalLoanApplyAddActivity.this);
        private ImageOptions options = AppUtil.getImageOptions();

        @Override
        public int getCount() {
            // One extra position for the add tile when editing is allowed; for example, 3 photos
            // give 4 cells, or 3 when picEditCount is 0.
            return pics.size() + picEditCount;
        }

        @Override
        public Object getItem(int position) {
            // Only valid for photo positions; the add tile position is outside pics.
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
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
            // Views are recycled, so every visibility and image below is reset on each call rather
            // than kept from an earlier position.
            holder.addPicTv.setText("点击上传文件");

            // This position exists only when picEditCount is 1, because getCount otherwise ends
            // before it.
            if (position == pics.size()) {
                holder.addPicIv.setVisibility(View.VISIBLE);
                holder.addPicTv.setVisibility(View.VISIBLE);
                holder.delIv.setVisibility(View.INVISIBLE);
                holder.picIv.setImageResource(0);
                holder.picIv.setBackground(null);
            } else {
                holder.addPicIv.setVisibility(View.INVISIBLE);
                holder.addPicTv.setVisibility(View.INVISIBLE);
                x.image().bind(holder.picIv, pics.get(position), options);
                if (picEditCount > 0) {
                    holder.delIv.setVisibility(View.VISIBLE);
                    holder.delIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.showUserDialog(PersonalLoanApplyAddActivity.this, "", "确认删除这张照片吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes by the captured position, then records a server
                                    // picture by its last path segment, for example
                                    // ".../p/abc.jpg" gives "abc.jpg"; a local path is just
                                    // dropped.
                                    String delFileName = pics.remove(position);
                                    if (delFileName != null && delFileName.startsWith("http")) {
                                        delPics.add(delFileName.substring(delFileName.lastIndexOf("/") + 1));
                                    }
                                    picGvAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } else {
                    holder.delIv.setVisibility(View.INVISIBLE);
                }
            }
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
