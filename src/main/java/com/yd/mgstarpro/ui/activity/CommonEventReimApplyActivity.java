/*
 * Collects and submits a reimbursement claim, or a refusal to claim, for one reimbursement item
 * passed in through the Intent. onCreate reads the extras and initView fills the screen. Click
 * handlers and small input dialogs then write the user's choices into shared fields: money,
 * moneyType, selAc, fullName, PayeeBankName and bankNumber. For event types "2" and "20" the
 * amount is not typed in; it is the sum of the per-point amounts edited in PointAmountLvAdapter
 * rows. On submit, commitExpense validates and splits pictures into names already on the server
 * and local files, uploads the local files in one batch, and then commitExpenseData posts a single
 * JSON "data" field.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.beans.ReimbursementItem;
import com.yd.mgstarpro.other.qcloud.FileInfo;
import com.yd.mgstarpro.other.qcloud.OnUploadFileListener;
import com.yd.mgstarpro.other.qcloud.QCloudBatchUpload;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SelItemUtil;
import com.yd.mgstarpro.util.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_common_event_reim_apply)
public class CommonEventReimApplyActivity extends BaseActivity {
    @ViewInject(R.id.docLv)
    private MyListView docLv;
    @ViewInject(R.id.applyCompanyTv)
    private TextView applyCompanyTv;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.amountTv)
    private TextView amountTv;
    @ViewInject(R.id.amountTv1)
    private TextView amountTv1;
    @ViewInject(R.id.moneyTypeTv)
    private TextView moneyTypeTv;
    @ViewInject(R.id.moneyLl)
    private LinearLayout moneyLl;
    @ViewInject(R.id.moneyTv)
    private TextView moneyTv;
    @ViewInject(R.id.moneyUserTv)
    private TextView moneyUserTv;
    @ViewInject(R.id.PayeeBankNameTv)
    private TextView PayeeBankNameTv;
    @ViewInject(R.id.moneyAccountTv)
    private TextView moneyAccountTv;
    @ViewInject(R.id.pointAmountLv)
    private MyListView pointAmountLv;
    @ViewInject(R.id.pointAmountLl)
    private LinearLayout pointAmountLl;

    /**
     * Created in initView, where it deletes all stored images before any picture is chosen on this
     * screen.
     */
    private FileUtil fileUtil;
    /**
     * Colour ints resolved once in onCreate from the app's colour resources.
     */
    private int text_black_1, text_gray_2;

    /**
     * Item from the "ri" extra; its picture lists and point amounts are changed in place by this
     * screen and read back when submitting.
     */
    private ReimbursementItem ri;
    /**
     * Paying company, from the KEY_SEL_AC extra or from the ApplyCompanySelActivity result;
     * required only for the claim path.
     */
    private ApplyCompany selAc;
    /**
     * Options for the payment type picker: the SelItemUtil list with its first entry removed in
     * initView.
     */
    private ArrayList<EvectionNature> moneyTypes;
    /**
     * Picture list the selector will append to; OnPicItemClickListener sets it before opening the
     * selector, so onActivityResult adds to the grid that was tapped.
     */
    private ArrayList<String> selPics;

    /**
     * Current claim amount, always built from strings so compareTo against limits is not skewed by
     * binary doubles (new BigDecimal("0.1") is exact, new BigDecimal(0.1) is not).
     */
    private BigDecimal money;
    /**
     * Selected payment type; an id of "2" locks the amount to ri.getAmount2() and clears the payee
     * fields in setMoneyViewVis.
     */
    private EvectionNature moneyType;
    /**
     * Payee values sent on submit; they are kept in step with the three payee TextViews by every
     * path that edits them.
     */
    private String fullName, PayeeBankName = "", bankNumber;

    /**
     * Payee values from the Intent, used only in initView to override defaults when non-empty;
     * mGroup picks the endpoint and payload shape in commitExpenseData.
     */
    private String fullName1, PayeeBankName1, bankNumber1, mGroup;

    /**
     * Adapter of the grid whose list is in selPics, refreshed after pictures are added.
     */
    private PicGvAdapter picGvAdapter;
    /**
     * Only created for event types "2" or "20" when the item has a point list; the other branches
     * never create it.
     */
    private PointAmountLvAdapter paLvAdapter;

    /**
     * Uploads local picture files before the claim is posted; results come back through
     * OnUploadFileListener.
     */
    private QCloudBatchUpload qCloudBatchUpload;

    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;

    /**
     * paymentMethod comes from the extra (default 1) and only chooses the initial text;
     * mIsPointAverage == 1 switches point rows to read-only display.
     */
    private int paymentMethod, mIsPointAverage;
    /**
     * Picker options in fixed order; commitExpenseData maps the displayed text back to 2 for "汇票"
     * and 1 otherwise.
     */
    private ArrayList<String> paymentMethods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: index 0 and 1 of this list are what the picker returns in options1.
        paymentMethods.add("银行转账");
        paymentMethods.add("汇票");

        // getExtras() and "ri" must be present, since ri is dereferenced right away by setTitle.
        ri = getIntent().getExtras().getParcelable("ri");
        moneyType = getIntent().getExtras().getParcelable("moneyType");
        // Going through String.valueOf keeps the decimal text of the double, e.g. 12.5 becomes
        // "12.5"; a missing extra gives 0.0 and so money 0.
        money = new BigDecimal(String.valueOf(getIntent().getExtras().getDouble("money")));
        fullName1 = getIntent().getExtras().getString("fullName");
        mGroup = getIntent().getExtras().getString("KEY_GROUP");
        PayeeBankName1 = getIntent().getExtras().getString("PayeeBankName");
        bankNumber1 = getIntent().getExtras().getString("bankNumber");
        paymentMethod = getIntent().getExtras().getInt("paymentMethod", 1);
        mIsPointAverage = getIntent().getExtras().getInt("IsPointAverage", 0);
        selAc = getIntent().getExtras().getParcelable("KEY_SEL_AC");
        setTitle(ri.getType());

        text_black_1 = ContextCompat.getColor(this, R.color.text_black_1);
        text_gray_2 = ContextCompat.getColor(this, R.color.text_gray_2);

        qCloudBatchUpload = new QCloudBatchUpload();

        // The icon watchers are attached after initView has filled the payee texts, so they react
        // only to later text changes.
        initView();
        setDrawableShowOrHideCollection();
    }

    /**
     * Attaches the show-or-hide edit icon behaviour to the three payee fields.
     */
    private void setDrawableShowOrHideCollection() {
        setDrawableShowOrHide(moneyUserTv);
        setDrawableShowOrHide(PayeeBankNameTv);
        setDrawableShowOrHide(moneyAccountTv);
    }

    /**
     * Each call adds one more TextWatcher to the view; none are removed, so repeated calls on the
     * same view stack watchers.
     */
    private void setDrawableShowOrHide(TextView tv) {
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon state is recomputed from the whole current text after every edit, so an
                // empty field never shows it.
                if (TextUtils.isEmpty(tv.getText().toString())) {
                    tv.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(CommonEventReimApplyActivity.this, R.drawable.shuru);
                    // setCompoundDrawables draws using the drawable's own bounds, so they must be
                    // set first or nothing appears.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
    }

    /**
     * Used for the amount field when it is locked to a fixed value; every text change strips any
     * compound drawable from it.
     */
    private void setDrawableHide(TextView tv) {
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv.setCompoundDrawables(null, null, null, null);
            }
        });
    }


    /**
     * Fills the screen from ri and the extras and chooses between the single-amount layout and the
     * per-point list layout.
     */
    private void initView() {
        // Any paymentMethod other than 1 shows the second option.
        paymentMethodTv.setText(paymentMethod == 1 ? "银行转账" : "汇票");

        if (selAc != null) applyCompanyTv.setText(selAc.getCompanyName());

        amountTv.setText("申请金额：¥" + AppUtil.getMoneyFormated(null, ri.getAmount()));
        // Shows ri.getAmount1(), the remaining amount that the typed amount is checked against in
        // the amount dialog.
        amountTv1.setText("剩余申请金额：¥" + AppUtil.getMoneyFormated(null, ri.getAmount1()));

        moneyTypes = SelItemUtil.getMoneyType();
        // Assumes getMoneyType() returns at least one entry; its first entry is not offered as a
        // payment type.
        moneyTypes.remove(0);

        pointAmountLv.setFocusable(false);
        // Event types "2" and "20" hide the single amount row and show per-point rows instead; all
        // other types hide the point section.
        if ("2".equals(ri.getEventsType()) || "20".equals(ri.getEventsType())) {
            moneyLl.setVisibility(View.GONE);

            if (ri.getEventsPointAmountList() != null) {
                paLvAdapter = new PointAmountLvAdapter(this, ri.getEventsPointAmountList());
                pointAmountLv.setAdapter(paLvAdapter);
            }
        } else {
            pointAmountLl.setVisibility(View.GONE);
        }

        fileUtil = new FileUtil(this);
        // Stored images are cleared at startup.
        fileUtil.delAllImg();

        docLv.setFocusable(false);
        docLv.setAdapter(new BillCredentialsLvAdapter(this, ri.getFlowBillCredentialsList()));
        // A preset payment type first resets amount and payee fields through
        // setMoneyViewVis(true), and then non-empty Intent values override them. For example, an
        // empty "fullName" extra leaves the logged-in user's name in place.
        if (moneyType != null) {
            moneyTypeTv.setText(moneyType.getName());
            setMoneyViewVis(true);

            fullName = TextUtils.isEmpty(fullName1) ? fullName : fullName1;
            PayeeBankName = TextUtils.isEmpty(PayeeBankName1) ? PayeeBankName : PayeeBankName1;
            bankNumber = TextUtils.isEmpty(bankNumber1) ? bankNumber : bankNumber1;

            if (!TextUtils.isEmpty(fullName)) {
                moneyUserTv.setText(fullName);
            }
            if (!TextUtils.isEmpty(PayeeBankName)) {
                PayeeBankNameTv.setText(PayeeBankName);
            }
            if (!TextUtils.isEmpty(bankNumber)) {
                moneyAccountTv.setText(bankNumber);
            }
        }

        // The invoice section is only added when the item carries an invoice.
        if (ri.getInvoice() != null) {
            addInvoiceView();
        }

        // The picker only changes the displayed text; the chosen method is read back from this
        // text in commitExpenseData.
        paymentMethodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.showCommOptionsDialog(CommonEventReimApplyActivity.this, paymentMethods, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        paymentMethodTv.setText(paymentMethods.get(options1));
                    }
                });
            }
        });
    }

    /**
     * Applies the layout and defaults for the current moneyType. isInit is true only from
     * initView, so a money value passed in the Intent survives the first call but is reset to 0
     * when the user later changes the type.
     */
    private void setMoneyViewVis(boolean isInit) {
        // Type "2": the amount is fixed. Plain events show ri.getAmount2() in a disabled field;
        // point events only refresh the list so its footer can show that fixed amount.
        if ("2".equals(moneyType.getId())) {
            if (!"2".equals(ri.getEventsType()) && !"20".equals(ri.getEventsType())) {
                setDrawableHide(moneyTv);
                money = new BigDecimal(String.valueOf(ri.getAmount2()));
                moneyTv.setText(AppUtil.getMoneyFormated(null, money.doubleValue()));
                moneyTv.setEnabled(false);
            } else {
                paLvAdapter.notifyDataSetChanged();
            }

            // Payee fields are cleared so the user must enter them before the claim can pass
            // validation.
            fullName = "";
            PayeeBankName = "";
            bankNumber = "";

            moneyUserTv.setText("");
            PayeeBankNameTv.setText("");
            moneyAccountTv.setText("");
        } else {
            // Any other type: the amount is editable, and the payee defaults to the logged-in
            // user's name and bank number with an empty bank name.
            if (!"2".equals(ri.getEventsType()) && !"20".equals(ri.getEventsType())) {
                setDrawableShowOrHide(moneyTv);
                if (isInit && money != null) {
                    moneyTv.setText(AppUtil.getMoneyFormated(null, money.doubleValue()));
                } else {
                    money = new BigDecimal("0");
                    moneyTv.setText("");
                }
                moneyTv.setEnabled(true);
            } else {
                paLvAdapter.notifyDataSetChanged();
            }

            fullName = ((MyApplication) getApplication()).user.getFullName();
            PayeeBankName = "";
            bankNumber = ((MyApplication) getApplication()).user.getBankNumber();

            moneyUserTv.setText(fullName);
            PayeeBankNameTv.setText(PayeeBankName);
            moneyAccountTv.setText(bankNumber);
        }
    }

    /**
     * Inflates the invoice picture section. The grid is bound to the invoice's own picture list,
     * so pictures added through it are the ones commitExpense later uploads.
     */
    private void addInvoiceView() {
        View view = View.inflate(this, R.layout.layout_invoice_img, null);
        TextView titleTv = view.findViewById(R.id.ceTitleTv);
        MyGridView picGv = view.findViewById(R.id.picGv);
        picGv.setFocusable(false);
        titleTv.setText("发票");
        PicGvAdapter picGvAdapter = new PicGvAdapter(this, ri.getInvoice().getPics());
        picGv.setAdapter(picGvAdapter);
        picGv.setOnItemClickListener(new OnPicItemClickListener(ri.getInvoice().getPics(), picGvAdapter));
        contentView.addView(view);
    }

    /**
     * xUtils binds this method to clicks on each listed view id.
     */
    @Event({R.id.applyCompanyTv, R.id.moneyUserTv, R.id.moneyTypeTv, R.id.PayeeBankNameTv, R.id.moneyAccountTv, R.id.moneyTv, R.id.commitTv, R.id.noReimbursementTv})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.moneyTypeTv:
                AppUtil.showCommOptionsDialog(this, moneyTypes, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        moneyType = moneyTypes.get(options1);
                        moneyTypeTv.setText(moneyType.getName());
                        setMoneyViewVis(false);
                    }
                });
                break;
            case R.id.applyCompanyTv:
                animStartActivityForResult(new Intent(this, ApplyCompanySelActivity.class), ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
                break;
            case R.id.moneyTv:
                // Opens the amount dialog prefilled with the current amount unless it is zero,
                // accepting decimal numbers up to 25 characters.
                showInputContentDialog("金额", "请输入金额", (money.doubleValue() != 0 ? AppUtil.getMoneyFormated(null, money.doubleValue()) : null),
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 25, new OnDialogInputListener() {
                            @Override
                            public boolean onDialogInput(String s) {
                                if (TextUtils.isEmpty(s)) {
                                    toast("请输入正确的金额！");
                                    return false;
                                }
                                double v;
                                try {
                                    v = Double.valueOf(s);
                                } catch (Exception e) {
                                    toast("请输入正确的金额！");
                                    return false;
                                }

                                // The input is first normalised through getMoneyFormated and then
                                // compared with the remaining amount. For example, with 100
                                // remaining an input of 120 is rejected and the dialog stays open
                                // because false is returned.
                                BigDecimal b = new BigDecimal(AppUtil.getMoneyFormated(null, v));
                                BigDecimal b1 = new BigDecimal(String.valueOf(ri.getAmount1()));
                                if (b.compareTo(b1) > 0) {
                                    toast("当前输入金额已超过剩余申请金额！");
                                    return false;
                                }
                                money = b;
                                // Adds another show-or-hide watcher before setting the text, so
                                // the edit icon follows the new value.
                                setDrawableShowOrHide(moneyTv);
                                moneyTv.setText(AppUtil.getMoneyFormated(null, money.doubleValue()));
                                return true;
                            }
                        });
                break;
            case R.id.moneyUserTv:
                // Any text, including empty, is accepted here; empty payee fields are rejected at
                // submit time.
                showInputContentDialog("收款对象", "输入收款对象", fullName, InputType.TYPE_CLASS_TEXT, 200, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        fullName = s;
                        moneyUserTv.setText(fullName);
                        return true;
                    }
                });
                break;
            case R.id.PayeeBankNameTv:
                showInputContentDialog("收款银行名称", "输入收款银行名称", PayeeBankName, InputType.TYPE_CLASS_TEXT, 50, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        PayeeBankName = s;
                        PayeeBankNameTv.setText(PayeeBankName);
                        return true;
                    }
                });
                break;
            case R.id.moneyAccountTv:
                // Account input is limited to digits and 30 characters.
                showInputContentDialog("收款账号", "输入收款账号", bankNumber, InputType.TYPE_CLASS_NUMBER, 30, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        bankNumber = s;
                        moneyAccountTv.setText(bankNumber);
                        return true;
                    }
                });
                break;
            // The claim path needs a paying company and an explicit confirmation showing the
            // company's name before commitExpense("1") runs.
            case R.id.commitTv:
                if (selAc == null) {
                    toast("请选择支付公司！");
                    return;
                }

                AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitExpense("1");
                    }
                });
                break;
            // The refusal path skips all field validation in commitExpense and submits with
            // IsReimbursement "2".
            case R.id.noReimbursementTv:
                AppUtil.showUserDialog(this, "", "请确认是否不申请本次报销!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitExpense("2");
                    }
                });
                break;
        }
    }

    /**
     * Shared single-field input dialog. The listener's return value decides whether OK closes it.
     * Cancel and the back key close it without calling the listener, and touches outside are
     * ignored.
     */
    private void showInputContentDialog(String title, String title1, String defTxt, int inputType, int maxLength, OnDialogInputListener listener) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView((R.layout.dialog_input_evection_money));

        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText(title);

        TextView title1Tv = dialog.findViewById(R.id.titleTv1);
        title1Tv.setText(title1);

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        moneyEt.setInputType(inputType);
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (!TextUtils.isEmpty(defTxt)) {
            moneyEt.setText(defTxt);
            moneyEt.setSelection(defTxt.length());
        }

        // The decimal formatting watcher is only attached for the exact number-plus-decimal input
        // type used by the amount dialog.
        if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        }

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onDialogInput(moneyEt.getText().toString())) {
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
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * One row per credential type, each with a picture grid bound directly to that credential's
     * live picture list.
     */
    @ResId(R.layout.listview_common_event_content)
    private class BillCredentialsLvAdapter extends BaseListViewAdapter<FlowBillCredentials> {

        public BillCredentialsLvAdapter(Context context, List<FlowBillCredentials> mData) {
            super(context, mData);
        }

        @Override
        public void convert(BaseViewHolder holder, final FlowBillCredentials fbc, final int position) {
            TextView contentNameTv = holder.getView(R.id.contentNameTv);
            MyGridView picGv = holder.getView(R.id.picGv);

            contentNameTv.setText(fbc.getBillCredentialsName());

            PicGvAdapter picGvAdapter = new PicGvAdapter(mContext, fbc.getPics());
            picGv.setFocusable(false);
            picGv.setAdapter(picGvAdapter);
            picGv.setOnItemClickListener(new OnPicItemClickListener(fbc.getPics(), picGvAdapter));
        }
    }

    private interface OnDialogInputListener {
        //true: 隐藏dialog
        boolean onDialogInput(String text);
    }

    /**
     * One row per point, showing its entered amount, contract amount and remaining amount, with an
     * edit button that opens showPointMoneyDialog.
     */
    @ResId(R.layout.listview_cera_point_add_content)
    private class PointAmountLvAdapter extends BaseListViewAdapter<PointAmount> {

        public PointAmountLvAdapter(Context context, List<PointAmount> mData) {
            super(context, mData);
        }

        @Override
        public void convert(BaseViewHolder holder, final PointAmount item, int position) {
            TextView pointAmountTv = holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = holder.getView(R.id.pointMonthAmountTv);
            ImageView editIv = holder.getView(R.id.editIv);

            TableLayout pointMoneyTl = holder.getView(R.id.pointMoneyTl);
            TableRow pointMoneyTr2 = holder.getView(R.id.pointMoneyTr2);
            TextView pointTotalMoneyTv = holder.getView(R.id.pointTotalMoneyTv);
            TextView pointMoneyTv = holder.getView(R.id.pointMoneyTv);
            View lineView2 = holder.getView(R.id.lineView2);

            // Name with any status suffix, followed by the amount currently entered for this
            // point.
            setPointNameText(pointAmountTv, item);
            pointAmountTv.append("：¥");
            pointAmountTv.append(AppUtil.getMoneyFormated(null, item.getAmount()));

            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(item.getPointContractAmount());

            pointBudgetTv.setText("剩余申请金额：¥");
            pointBudgetTv.append(AppUtil.getMoneyFormated(null, item.getEventsAmount()));

            //类型为20或驻点均摊时，隐藏剩余申请金额与编辑按钮
            if ("20".equals(CommonEventReimApplyActivity.this.ri.getEventsType())
                    || CommonEventReimApplyActivity.this.mIsPointAverage == 1) {
                pointBudgetTv.setVisibility(View.GONE);
                editIv.setVisibility(View.GONE);

                setPointNameText20(pointAmountTv, item);
                pointAmountTv.append("：¥");
                pointAmountTv.append(AppUtil.getMoneyFormated(null, item.getEventsAmount()));
            }

            // Only the last row carries the totals footer: the running total in money and, for
            // payment type "2", the fixed amount it must equal at submit.
            if (holder.mPosition == mData.size() - 1) {
                pointMoneyTl.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                pointTotalMoneyTv.setText("¥" + AppUtil.getMoneyFormated(null, money.doubleValue()));

                if (moneyType != null && "2".equals(moneyType.getId())) {
                    pointMoneyTr2.setVisibility(View.VISIBLE);
                    pointMoneyTv.setText("¥" + AppUtil.getMoneyFormated(null, ri.getAmount2()));
                } else {
                    pointMoneyTr2.setVisibility(View.GONE);
                }
            } else {
                pointMoneyTl.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
            }

            // The listener is set even when editIv is hidden, where it cannot be tapped.
            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPointMoneyDialog(item);
                }
            });
        }
    }

    /**
     * Statuses 2, 3 and 4 append a red suffix to the name; any other status leaves the plain name.
     */
    private void setPointNameText(TextView tv, PointAmount pa) {
        tv.setText(pa.getPointName());

        String status = null;
        switch (pa.getPointStatus()) {
            case 2:
                status = "（已删除）";
                break;
            case 3:
                status = "（已撤点）";
                break;
            case 4:
                status = "（已结束）";
                break;
        }

        if (status != null) {
            SpannableString redSpan = new SpannableString(status);
            redSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)),
                    0, redSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.append(redSpan);
        }
    }

    /**
     * Plain name without any status suffix, used for type "20" and averaged points.
     */
    private void setPointNameText20(TextView tv, PointAmount pa) {
        tv.setText(pa.getPointName());
    }

    /**
     * Edits one point's amount. It prefills only when the current amount is positive, and accepted
     * input is written straight into the PointAmount object.
     */
    private void showPointMoneyDialog(final PointAmount item) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_point_money);

        TextView pointNameTv = dialog.findViewById(R.id.titleTv);
        pointNameTv.setText(item.getPointName());

        TextView budgetTv = dialog.findViewById(R.id.titleTv2);
        budgetTv.setText("剩余申请金额：" + AppUtil.getMoneyFormated(null, item.getEventsAmount()));

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        if (item.getAmount() > 0) {
            moneyEt.setText(AppUtil.getMoneyFormated(null, item.getAmount()));
            moneyEt.setSelection(moneyEt.length());
        }

        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or unparsable input stays 0, which clears this point's amount rather than
                // being rejected.
                double v1 = 0;
                try {
                    v1 = Double.valueOf(moneyEt.getText().toString().trim());
                } catch (Exception e) {

                }

                // Input above the point's remaining amount is refused and the dialog stays open;
                // equal is allowed.
                if (v1 > item.getEventsAmount()) {
                    toast("输入金额已超过驻点剩余申请金额！");
                    return;
                }

                item.setAmount(v1);
                // The total is recomputed before the refresh so the last row's footer shows the
                // new sum.
                getTotalAmount();
                paLvAdapter.notifyDataSetChanged();

                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Replaces money with the sum of all point amounts, whatever the payment type. For example,
     * points at 10.1 and 20.2 give money 30.3.
     */
    private void getTotalAmount() {
        double result = 0;
        for (PointAmount pa : ri.getEventsPointAmountList()) {
            result = AppUtil.addDouble(result, pa.getAmount());
        }
        money = new BigDecimal(AppUtil.getMoneyFormated(null, result));
    }

    /**
     * Click handler for a picture grid. A tap on a position within the list previews the pictures
     * from that one; a position past the end opens the selector.
     */
    private class OnPicItemClickListener extends OnItemSingleClickListener {

        private ArrayList<String> selPics;
        private PicGvAdapter picGvAdapter;

        OnPicItemClickListener(ArrayList<String> selPics, PicGvAdapter picGvAdapter) {
            this.selPics = selPics;
            this.picGvAdapter = picGvAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, long id1) {
            if (position < selPics.size()) {
                PicPreviewActivity.startPicPreview(CommonEventReimApplyActivity.this, selPics, position);
            } else {
                CommonEventReimApplyActivity.this.selPics = selPics;
                CommonEventReimApplyActivity.this.picGvAdapter = picGvAdapter;
                // Allows up to 15 pictures per grid; with 4 already present, at most 11 more can
                // be picked.
                SelPhotoUtil.pictureSelector(CommonEventReimApplyActivity.this, 15 - selPics.size());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; cancelled or failed results leave everything
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188://相册选择
                        // 图片选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                        if (selectList.size() > 0) {
                            for (LocalMedia item : selectList) {
                                LogUtil.d(item.toString());
                                // The compressed file is used when the selector compressed the
                                // image, otherwise the original path.
                                if (item.isCompressed()) {
                                    selPics.add(item.getCompressPath());
                                } else {
                                    selPics.add(item.getPath());
                                }
                            }
                            // Refreshes the grid adapter that was saved together with the target
                            // list.
                            picGvAdapter.notifyDataSetChanged();
                        }
                        break;
                    case ApplyCompanySelActivity.REQUEST_CODE_GET_AC://公司选择
                        // Overwrites the paying company chosen earlier or passed in the Intent.
                        selAc = intent.getExtras().getParcelable("KEY_SEL_AC");
                        applyCompanyTv.setText(selAc.getCompanyName());
                        break;
                }
                break;
        }
    }

    /**
     * Builds the credential and invoice JSON and starts the upload-then-post sequence. Field
     * validation runs only for the claim path "1".
     */
    private void commitExpense(String isReimbursement) {
        if ("1".equals(isReimbursement)) {
            if (moneyType == null) {
                toast("请选择付款类型！");
                return;
            }
            if ("2".equals(moneyType.getId())) {
                // For point events with payment type "2", the per-point total must exactly equal
                // ri.getAmount2(). BigDecimal.compareTo ignores scale, so 30.30 and 30.3 count as
                // equal.
                if (("2".equals(ri.getEventsType()) || "20".equals(ri.getEventsType()))
                        && money.compareTo(new BigDecimal(String.valueOf(ri.getAmount2()))) != 0) {
                    toast("驻点总金额必须等于本次付款金额！");
                    return;
                }
                if (money.compareTo(new BigDecimal("0")) <= 0) {
                    toast("金额必须大于0！");
                    return;
                }
            } else {
                if (money.compareTo(new BigDecimal("0")) <= 0) {
                    toast("金额必须大于0！");
                    return;
                }
            }
            // Payee fields are checked after the amount, so only the first missing field is
            // reported.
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
        }

        // pics maps a credential ID to local files that still need uploading; oldNames maps it to
        // file names of pictures already on the server.
        Map<String, List<FileInfo>> pics = new HashMap<>();
        Map<String, List<String>> oldNames = new HashMap<>();
        List<String> invoiceOldNameList = new ArrayList<>();

        JSONArray eventsCredentialsList = new JSONArray();
        JSONObject invoiceObj = new JSONObject();
        try {
            // 网络图片只保留文件名，本地图片需要先上传
            for (FlowBillCredentials fbc : ri.getFlowBillCredentialsList()) {
                for (int i = 0; i < fbc.getPics().size(); i++) {
                    if (fbc.getPics().get(i).startsWith("http")) {
                        List<String> oldNameList = oldNames.get(fbc.getBillCredentialsID());
                        if (oldNameList == null) {
                            oldNameList = new ArrayList<>();
                            oldNames.put(fbc.getBillCredentialsID(), oldNameList);
                        }
                        // Only the last path segment is kept, e.g. ".../dir/abc.jpg" becomes
                        // "abc.jpg".
                        oldNameList.add(fbc.getPics().get(i).substring(fbc.getPics().get(i).lastIndexOf('/') + 1));
                    } else {
                        List<FileInfo> fis = pics.get(fbc.getBillCredentialsID());
                        if (fis == null) {
                            fis = new ArrayList<>();
                            pics.put(fbc.getBillCredentialsID(), fis);
                        }
                        // Credential pictures are tagged type 1 so they can be told apart from
                        // invoice pictures stored under the same ID.
                        fis.add(new FileInfo(fbc.getBillCredentialsID(), 1, "credentials", fbc.getPics().get(i), null, null));
                    }
                }

                JSONObject bc = new JSONObject();
                bc.put("BillCredentialsID", fbc.getBillCredentialsID());
                bc.put("CredentialsName", fbc.getBillCredentialsName());

                // Each credential entry gets its "Pic" string later, once upload results, if any,
                // are known.
                eventsCredentialsList.put(bc);
            }

            if (ri.getInvoice() != null) {
                FlowBillCredentials fbc = ri.getInvoice();
                for (int i = 0; i < fbc.getPics().size(); i++) {
                    if (fbc.getPics().get(i).startsWith("http")) {
                        invoiceOldNameList.add(fbc.getPics().get(i).substring(fbc.getPics().get(i).lastIndexOf('/') + 1));
                    } else {
                        List<FileInfo> fis = pics.get(fbc.getBillCredentialsID());
                        if (fis == null) {
                            fis = new ArrayList<>();
                            pics.put(fbc.getBillCredentialsID(), fis);
                        }
                        // Invoice pictures share the pics map keyed by the invoice's credential ID
                        // and are tagged type 2, which onSuccess uses to route them to invoiceObj.
                        fis.add(new FileInfo(fbc.getBillCredentialsID(), 2, "credentials", fbc.getPics().get(i), null, null));
                    }
                }

                invoiceObj.put("BillCredentialsID", fbc.getBillCredentialsID());
                invoiceObj.put("CredentialsName", fbc.getBillCredentialsName());
            }

            // The upload is only started when there is at least one local file; otherwise the
            // server names are enough.
            if (pics.size() > 0) {
                final String finalIsReimbursement = isReimbursement;
                qCloudBatchUpload.startUploadFiles(this, pics, new OnUploadFileListener() {
                    @Override
                    public void onSuccess(final Map<String, ? extends List<FileInfo>> datas) {
                        runOnUiThread(() -> {
                            try {
                                // Each "Pic" value is the old names, then the newly uploaded names
                                // of type 1, joined by "|". For example, old "a.jpg" and new
                                // "b.jpg" give "a.jpg|b.jpg"; with none it is "".
                                for (int i = 0; i < eventsCredentialsList.length(); i++) {
                                    JSONObject c = eventsCredentialsList.getJSONObject(i);
                                    String fbcID = c.getString("BillCredentialsID");

                                    StringBuilder newPics = new StringBuilder();

                                    List<String> oldNameList = oldNames.get(fbcID);
                                    if (oldNameList != null) {
                                        for (String oldName : oldNameList) {
                                            newPics.append(oldName).append("|");
                                        }
                                    }

                                    List<FileInfo> fis = datas.get(fbcID);
                                    if (fis != null) {
                                        for (FileInfo f : fis) {
                                            if (f.getType() == 1) {
                                                newPics.append(f.getNewName()).append("|");
                                            }
                                        }
                                    }

                                    if (newPics.length() > 0) {
                                        // Drops the trailing "|" left by the append loop.
                                        newPics.deleteCharAt(newPics.length() - 1);
                                    }
                                    c.put("Pic", newPics.toString());
                                }

                                if (ri.getInvoice() != null) {
                                    FlowBillCredentials fbc = ri.getInvoice();
                                    StringBuilder sb = new StringBuilder();

                                    for (String oldName : invoiceOldNameList) {
                                        sb.append(oldName).append("|");
                                    }

                                    List<FileInfo> fis = datas.get(fbc.getBillCredentialsID());
                                    if (fis != null) {
                                        for (FileInfo f : fis) {
                                            if (f.getType() == 2) {
                                                sb.append(f.getNewName()).append("|");
                                            }
                                        }
                                    }
                                    if (sb.length() > 0) {
                                        sb.deleteCharAt(sb.length() - 1);
                                    }

                                    // Same joining rule for the invoice, using only uploads tagged
                                    // type 2.
                                    invoiceObj.put("Pic", sb.toString());
                                }
                            } catch (JSONException e) {
                                LogUtil.e("数据错误！", e);
                                toast("数据错误,请重试！");
                                return;
                            }
                            commitExpenseData(finalIsReimbursement, eventsCredentialsList, invoiceObj);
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
                // The progress dialog is shown after the upload starts; onFail or the post
                // callbacks dismiss it.
                showProgressDialog("正在提交数据...", null, null);
            } else {
                // With no local files, the "Pic" values are built from server names alone and the
                // post is sent immediately.
                try {
                    for (int i = 0; i < eventsCredentialsList.length(); i++) {
                        JSONObject c = eventsCredentialsList.getJSONObject(i);
                        String fbcID = c.getString("BillCredentialsID");

                        StringBuilder newPics = new StringBuilder();

                        List<String> oldNameList = oldNames.get(fbcID);
                        if (oldNameList != null) {
                            for (String oldName : oldNameList) {
                                newPics.append(oldName).append("|");
                            }
                        }

                        if (newPics.length() > 0) {
                            newPics.deleteCharAt(newPics.length() - 1);
                        }
                        c.put("Pic", newPics.toString());
                    }

                    if (ri.getInvoice() != null) {
                        StringBuilder sb = new StringBuilder();
                        for (String oldName : invoiceOldNameList) {
                            sb.append(oldName).append("|");
                        }

                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }

                        invoiceObj.put("Pic", sb.toString());
                    }
                } catch (JSONException e) {
                    LogUtil.e("数据错误！", e);
                    toast("数据错误,请重试！");
                    return;
                }
                commitExpenseData(isReimbursement, eventsCredentialsList, invoiceObj);
                showProgressDialog("正在提交数据...", null, null);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
        }
    }

    /**
     * Parsed from the Intent's JSON string in commitExpenseData, only for group "36", to supply
     * its memo and months.
     */
    private Bean_WorkEventsMergeInfo bean_workEventsMergeInfo;

    /**
     * Posts the assembled claim as one multipart request with the user's token and a JSON "data"
     * field; mGroup "36" uses a different endpoint and adds memo and months from the Intent bean.
     */
    private void commitExpenseData(String isReimbursement, JSONArray eventsCredentialsList, JSONObject invoiceObj) {
        RequestParams rp;
        if (mGroup != null && mGroup.equals("36")) {
            rp = new RequestParams("https://api.example/API_Star/Work_EventsMergeAdd.aspx?");
            String bean = getIntent().getStringExtra("Bean_WorkEventsMergeInfo");
            bean_workEventsMergeInfo = new Gson().fromJson(bean, Bean_WorkEventsMergeInfo.class);
        } else {
            rp = new RequestParams("https://api.example/API_Star/Work_EventsPayItemAdd.aspx?");
        }

        rp.setMultipart(true);
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        JSONObject obj = new JSONObject();
        try {
            // An item without ReimID is sent with ID "0".
            if (!TextUtils.isEmpty(ri.getReimID())) {
                obj.put("ID", ri.getReimID());
            } else {
                obj.put("ID", "0");
            }
            obj.put("FlowEventID", ri.getFlowEventID());
            obj.put("FlowEventName", ri.getType());
            obj.put("EventID", ri.getID());
            obj.put("BudgetAdjustmentID", ri.getBudgetAdjustmentID());

            obj.put("FlowBasisID", ri.getFlowBasisID());
            obj.put("Type", ri.getEventsType());
            // Amount is the current money value, which for point events is the per-point total
            // from getTotalAmount.
            obj.put("Amount", AppUtil.getMoneyFormated(null, money.doubleValue()));
            obj.put("PayType", moneyType == null ? "" : moneyType.getId());
            // selAc may be null when declining without a paying company, so an empty ID is sent
            // then.
            obj.put("PayCompanyID", selAc == null ? "" : selAc.getID());
            // Empty or null payee fields are sent as "", which happens on the refusal path.
            obj.put("Payee", TextUtils.isEmpty(fullName) ? "" : fullName);
            obj.put("PayeeBank", TextUtils.isEmpty(PayeeBankName) ? "" : PayeeBankName);
            obj.put("BankNumber", TextUtils.isEmpty(bankNumber) ? "" : bankNumber);
            obj.put("IsReimbursement", isReimbursement);
            obj.put("Respondents", ri.getRespondents());
            obj.put("EventsCredentialsList", eventsCredentialsList);

            // The method is taken from the displayed text: 2 for "汇票" and 1 for anything else.
            obj.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);

            if (mGroup != null && mGroup.equals("36")) {
                // For group "36" the bean must have been passed in the Intent, since its fields
                // are read here.
                obj.put("Memo", bean_workEventsMergeInfo.memo);
                obj.put("Months", bean_workEventsMergeInfo.months);
            } else {
                obj.put("Memo", "");
            }
            if (ri.getInvoice() != null) {
                obj.put("Invoice", invoiceObj);
            }

            // Point events send every point with its entered amount and its cost objects; a point
            // without cost objects gets an empty array.
            if ("2".equals(ri.getEventsType()) || "20".equals(ri.getEventsType())) {
                JSONArray pas = new JSONArray();
                for (PointAmount pa : ri.getEventsPointAmountList()) {
                    JSONObject item = new JSONObject();

                    item.put("PointNO", pa.getPointNO());
                    item.put("PointName", pa.getPointName());
                    item.put("Amount", AppUtil.getMoneyFormated(null, pa.getAmount()));

                    //成本对象
                    JSONArray pointCostList = new JSONArray();
                    if (pa.getPointCostList() != null) {
                        for (PointCost pc : pa.getPointCostList()) {
                            JSONObject pointCost = new JSONObject();
                            pointCost.put("ObjId", pc.getObjId());
                            pointCost.put("ObjType", pc.getObjType());
                            pointCostList.put(pointCost);
                        }
                    }
                    item.put("PointCostList", pointCostList);

                    pas.put(item);
                }
                obj.put("PointAmountList", pas);
            }
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        rp.addBodyParameter("data", obj.toString());
        LogUtil.d(rp.toString());
        x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a "success" value of "1" counts as success: cached selector files are
                    // deleted, RESULT_OK is set and the screen closes; otherwise the server's
                    // "msg" is shown.
                    if ("1".equals(json.optString("success", ""))) {
                        PictureCacheManager.deleteAllCacheDirFile(CommonEventReimApplyActivity.this);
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
                // Runs on every path of the success callback, including JSON parse failures.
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
