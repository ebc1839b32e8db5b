/*
 * Builds and submits a travel-expense reimbursement form. A list header holds the payment company,
 * payment method, payee name, bank, account and departure date. One ListView shows the trip's
 * destinations, a title row, and one row per cost category with its amount, remark, voucher photos
 * and attached files. onCreate reads the launching extras, builds the header, then either loads an
 * existing record by ID or seeds nine empty cost categories. Dialogs, onActivityResult and both
 * adapters all change the same activity fields, which the submit methods turn into JSON. The group
 * extra picks the layout, the load endpoint and whether commit or commitLoan submits.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.CostFill;
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EvectionDestination;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.Region;
import com.yd.mgstarpro.other.qcloud.FileInfo;
import com.yd.mgstarpro.other.qcloud.OnUploadFileListener;
import com.yd.mgstarpro.other.qcloud.QCloudBatchUpload;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.dialog.TravelReimbursementCommitDialog;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * 出差报销申请表
 */
@ContentView(R.layout.activity_evection_reimbursement_apply)
public class EvectionReimbursementApplyActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {

    /**
     * Cap on voucher photos per cost row: PicGvAdapter drops its add cell once a row holds this
     * many, the picker is asked only for the remaining slots, and each row's file adapter also
     * receives it.
     */
    private final int MAX_IMGS = 15;
    private LogViewUtil logViewUtil;
    private TextView evectionNatureTv;
    private View orderNoLl;
    private TextView orderNoTv;
    private LinearLayout paymentMethodContainer;
    private TextView paymentMethodTv;
    private ImageView paymentMethodIv;
    /**
     * Options for the payment-method picker. commit sends 2 only when the shown text equals the
     * second entry and 1 otherwise, and commonLoadData maps the loaded code back to these same
     * strings, so wording and order must stay in step with both.
     */
    private ArrayList<String> paymentMethods = new ArrayList<>();
    private LinearLayout acLl;
    private TextView applyCompanyTv;
    private ImageView applyCompanyIv;
    private TextView fullNameTv;
    private String fullName;
    private TextView bankNumberTv;
    private String bankNumber;
    private TextView PayeeBankNameTv;
    /**
     * Unlike fullName and bankNumber it has no profile default, so it stays empty until the user
     * types it or a record is loaded, and the submit checks reject it while empty.
     */
    private String PayeeBankName = "";
    private TextView departureTimeTv;
    /**
     * Null until a date is picked, passed in with the destinations, or loaded from a record; both
     * submit paths refuse to send while it is null, and the picker callback creates it on first
     * selection.
     */
    private Calendar departureTimeCal;
    private TextView addDestinationTv;
    private ContentLvAdapter cLvAdapter;
    /**
     * Backs the first rows of cLvAdapter, whose positions index this list directly, so every
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<EvectionDestination> destinations;
    /**
     * One entry per cost category, seeded by initCostFill or filled from a loaded record; list
     * rows after the title row read index position - destinations.size() - 1.
     */
    private ArrayList<CostFill> costFills;
    private int text_black_1;
    private int text_gray_2;
    private int text_red_1;
    private int text_yellow_3;

    /**
     * Injected from the activity layout, unlike the header views above, which are found by hand in
     * initLvHeaderView because they live in the inflated list header.
     */
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.bottomLl)
    private View bottomLl;
    @ViewInject(R.id.cashAdvanceAmount)
    private TextView cashAdvanceAmount;
    @ViewInject(R.id.cashAdvanceAmount1)
    private TextView cashAdvanceAmount1;

    @ViewInject(R.id.budgetTv)
    private TextView budgetTv;
    @ViewInject(R.id.budgetTv1)
    private TextView budgetTv1;
    @ViewInject(R.id.budgetHintTv)
    private TextView budgetHintTv; //预算金额不足说明

    @ViewInject(R.id.countMoneyTv)
    private TextView countMoneyTv; // 合计金额

    private FileUtil fileUtil;
    private PicGvAdapter picGvAdapter;

    private String eaiId; // 出差申请ID
    private String eaiType; // 1-省内  2-省外
    /**
     * Compared against countMoney by the in-province checks and shown in the budget row only when
     * it is zero or more.
     */
    private double budget;
    /**
     * A non-empty value makes onCreate load a record instead of seeding empty categories, and
     * commit sends it so the server updates that record rather than creating one.
     */
    private String ID;
    private boolean mToEdit = false; //是否是编辑

    /**
     * Role code that picks the layout, the load endpoint and the submit path; onCreate switches on
     * it directly, and a switch on a null String throws, so the extra must be present.
     */
    private String group;
    /**
     * Chosen payment company, set from the extras, from the company picker result or from a loaded
     * record, and always rendered through setApplyCompanyText.
     */
    private ApplyCompany selAc;

    /**
     * Only the group 9/10 loads fill this and amount; both are passed to the confirmation dialog
     * before commitLoan runs.
     */
    private String payCompanyName;
    private double amount;
    private QCloudBatchUpload qCloudBatchUpload;

    /**
     * Edit rights set once in onCreate from KEY_EVENT_CORRECT and read by setEnableEditItem, the
     * row adapter and commit's IsEditForComplete value.
     */
    private boolean isEnableEditOther = true;
    private boolean isEnableEditVoucher = true;
    private boolean isEnableEditPayment = true;

    /**
     * The file adapter of the row whose add-file cell was tapped last, stored by onSelFile so the
     * system-file result is added to that row.
     */
    private FlowEventFileAdapter flowEventFileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        paymentMethods.add("银行转账");
        paymentMethods.add("汇票");

        qCloudBatchUpload = new QCloudBatchUpload();
        // Every extra is read through getExtras(), so the launching intent must carry a bundle.
        mToEdit = getIntent().getExtras().getBoolean("ToEdit", false); // 是否是编辑
        eaiId = getIntent().getExtras().getString("eaiId"); // 出差申请ID
        eaiType = getIntent().getExtras().getString("eaiType"); // 1-省内  2-省外
        ArrayList<Destination> destinationList = getIntent().getExtras().getParcelableArrayList("eaiDes");
        ID = getIntent().getExtras().getString("ID", null);

        budget = getIntent().getExtras().getDouble("budget", -1); //预算,-1表示无预算
        group = getIntent().getExtras().getString("group");
        selAc = getIntent().getExtras().getParcelable("KEY_SEL_AC");

        // Correction mode: 0 or any other value leaves everything editable, 1 locks the payee
        // fields and 2 locks the vouchers. Either lock also turns off isEnableEditOther, so type 2
        // gives voucher false, payment true and other false.
        int type = getIntent().getExtras().getInt("KEY_EVENT_CORRECT", 0);

        isEnableEditVoucher = (type != 2);
        isEnableEditPayment = (type != 1);
        isEnableEditOther = (isEnableEditVoucher && isEnableEditPayment);

        // Both lists must exist before initLvHeaderView attaches cLvAdapter, whose getCount reads
        // their sizes.
        destinations = new ArrayList<>();
        text_gray_2 = ContextCompat.getColor(this, R.color.text_gray_2);
        text_black_1 = ContextCompat.getColor(this, R.color.text_black_1);
        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);
        text_yellow_3 = ContextCompat.getColor(this, R.color.text_yellow_3);
        fileUtil = new FileUtil(this);
        costFills = new ArrayList<>();

        // Payee name and account default to the logged-in user's profile; a loaded record
        // overwrites them.
        fullName = ((MyApplication) getApplication()).user.getFullName();
        bankNumber = ((MyApplication) getApplication()).user.getBankNumber();

        // Runs after the colours, selAc and payee defaults are set, because the header renders
        // them at once, and before any later code touches the header views.
        initLvHeaderView();

        // Destinations passed in from the trip application become EvectionDestination rows. The
        // start time is taken from the extras only in this case.
        if (destinationList != null) {
            for (Destination s : destinationList) {
                EvectionDestination ed = new EvectionDestination();
                ed.setProvince(new Region(s.getProvince(), s.getProvinceName()));
                ed.setCity(new Region(s.getCity(), s.getCityName()));
                // Days falls back to 1 when the string is missing or not an integer: "3" gives 3,
                // while "" or "2.5" gives 1.
                int tempD = 1;
                try {
                    tempD = Integer.valueOf(s.getDays());
                } catch (Exception e) {
                }
                ed.setDays(tempD);
                destinations.add(ed);
            }

            departureTimeCal = Calendar.getInstance();
            // StartTime arrives as a Unix time and is converted to milliseconds; a missing value
            // becomes 0, which setViewEnptyTextDate shows as the placeholder.
            departureTimeCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(getIntent().getExtras().getLong("StartTime", 0L)));
            setViewEnptyTextDate(departureTimeTv, departureTimeCal.getTimeInMillis());
        }

        setTitle("出差报销");

        // The budget row appears only for a budget of zero or more, so the -1 default hides it.
        if (budget >= 0) {
            budgetTv1.setVisibility(View.VISIBLE);
            budgetTv.setVisibility(View.VISIBLE);
            budgetTv.setText(AppUtil.getMoneyFormated(null, budget));
        } else {
            budgetTv1.setVisibility(View.GONE);
            budgetTv.setVisibility(View.GONE);
        }

        // Any eaiType other than "1", including null, is labelled as an out-of-province trip.
        evectionNatureTv.setText("1".equals(eaiType) ? "省内出差" : "省外出差");  //直接显示省内外出差信息
        // With a record ID the categories come from the server; otherwise the nine empty defaults
        // are seeded here.
        if (!TextUtils.isEmpty(ID)) {
            commonLoadData();
        } else {
            initCostFill();
        }

        // Groups 1 and 2 hide the cash-advance row and show the payment method. Groups 9 and 10
        // show the cash advance, hide the payment method and lock the company picker. Any other
        // group keeps the layout defaults.
        switch (group) {
            case "1":
            case "2":
                cashAdvanceAmount1.setVisibility(View.GONE);
                cashAdvanceAmount.setVisibility(View.GONE);
                paymentMethodContainer.setVisibility(View.VISIBLE);
                break;
            case "9":
            case "10":
                cashAdvanceAmount1.setVisibility(View.VISIBLE);
                cashAdvanceAmount.setVisibility(View.VISIBLE);
                applyCompanyIv.setVisibility(View.INVISIBLE);
                applyCompanyTv.setEnabled(false);
                paymentMethodContainer.setVisibility(View.GONE);
                break;
        }
        // Runs last so its locks win over the visibility set above; for example, the budget row is
        // hidden again when other editing is off.
        setEnableEditItem();
    }

    /**
     * Inflates the list header, binds its views with click handlers that open pickers or input
     * dialogs, adds an optional log footer, and attaches cLvAdapter. Header text is drawn from the
     * current fields, so those must be set before the call.
     */
    private void initLvHeaderView() {
        View view = View.inflate(this, R.layout.listview_header_evection_reimbursement, null);
        evectionNatureTv = view.findViewById(R.id.evectionNatureTv);  //显示省内外出差信息
        orderNoLl = view.findViewById(R.id.orderNoLl);  // 审批单号布局
        orderNoTv = view.findViewById(R.id.orderNoTv);
        paymentMethodContainer = view.findViewById(R.id.paymentMethodContainer);
        paymentMethodTv = view.findViewById(R.id.paymentMethodTv);
        paymentMethodIv = view.findViewById(R.id.paymentMethodIv);

        paymentMethodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's first-column index maps straight back into paymentMethods; only the
                // label is stored, and commit later turns it into a code.
                AppUtil.showCommOptionsDialog(EvectionReimbursementApplyActivity.this, paymentMethods, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        paymentMethodTv.setText(paymentMethods.get(options1));
                    }
                });
            }
        });

        acLl = view.findViewById(R.id.acLl);
        applyCompanyTv = view.findViewById(R.id.applyCompanyTv);
        applyCompanyIv = view.findViewById(R.id.applyCompanyIv);
        // In correction mode the company may already come from the extras, so it is shown at once;
        // otherwise the text keeps its layout default until a company is chosen.
        if (selAc != null) {
            setApplyCompanyText();
        }
        applyCompanyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvectionReimbursementApplyActivity.this, ApplyCompanySelActivity.class);
                animStartActivityForResult(intent, ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
            }
        });

        fullNameTv = view.findViewById(R.id.fullNameTv);
        // Empty values show the grey placeholder; the profile defaults read in onCreate fill the
        // name and account here.
        setViewEnptyText(fullNameTv, fullName);
        PayeeBankNameTv = view.findViewById(R.id.PayeeBankNameTv);
        setViewEnptyText(PayeeBankNameTv, PayeeBankName);
        bankNumberTv = view.findViewById(R.id.bankNumberTv);
        setViewEnptyText(bankNumberTv, bankNumber);

        fullNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes for showUserInfoDialog: 0 edits the payee name, 1 the account number
                // and 2 the bank name.
                showUserInfoDialog(0);
            }
        });
        PayeeBankNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserInfoDialog(2);
            }
        });
        bankNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserInfoDialog(1);
            }
        });

        departureTimeTv = view.findViewById(R.id.departureTimeTv);
        departureTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened on departureTimeCal, which may still be null when no date
                // is set yet.
                AppUtil.showCommTimeDialog(EvectionReimbursementApplyActivity.this, departureTimeCal, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The Calendar is created lazily here, which is what lets the submit
                        // checks pass after a first pick.
                        if (departureTimeCal == null) {
                            departureTimeCal = Calendar.getInstance();
                        }
                        departureTimeCal.setTime(date);

                        setViewEnptyTextDate(departureTimeTv, departureTimeCal.getTimeInMillis());
                    }
                });
            }
        });

        addDestinationTv = view.findViewById(R.id.addDestinationTv);
        addDestinationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvectionReimbursementApplyActivity.this, EvectionDestinationAddActivity.class);
                // The same add screen also handles edits from showMenuDialog; this call passes no
                // position, so the result arrives under the add request code.
                intent.putExtra("IS_REMARK", false);
                animStartActivityForResult(intent, EvectionDestinationAddActivity.REQUEST_CODE_EVECTION_DESTINATION_ADD);
            }
        });

        // Header and footer are added before setAdapter. The adapter's own positions exclude the
        // header, so ContentLvAdapter position 0 is the first destination.
        lv.addHeaderView(view);

        // The log footer exists only when other editing is off, so logViewUtil is null in every
        // other mode, and commonLoadData fills it only under the same condition.
        if (!isEnableEditOther) {
            view = View.inflate(this, R.layout.layout_evection_reimbursement_bottom, null);
            TextView applyHintTv = view.findViewById(R.id.applyHintTv);
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");

            logViewUtil = new LogViewUtil(this, view, "出差报销", 0, null);
            logViewUtil.setPersonalLoanType(100);
            lv.addFooterView(view);
        }

        cLvAdapter = new ContentLvAdapter();
        lv.setAdapter(cLvAdapter);
    }

    /**
     * Seeds the nine categories with type codes "1" to "9", matching getTypeText. The row adapter
     * shows the remark field only for type "9".
     */
    private void initCostFill() {
        costFills.add(new CostFill("市内交通费", "1"));
        costFills.add(new CostFill("过路费", "2"));
        costFills.add(new CostFill("机票费/火车费", "3"));
        costFills.add(new CostFill("当地市内交通费", "4"));
        costFills.add(new CostFill("租车费", "5"));
        costFills.add(new CostFill("住宿费", "6"));
        costFills.add(new CostFill("票务手续费", "7"));
        costFills.add(new CostFill("差旅伙食", "8"));
        costFills.add(new CostFill("其它费用", "9"));
        cLvAdapter.notifyDataSetChanged();
    }

    /**
     * Sums every category amount with AppUtil.addDouble, then formats the sum and parses the text
     * back, so countMoney holds the same rounded value the label shows. Amounts 12.5 and 30 give a
     * sum of 42.5 before formatting. Double.valueOf needs the formatted text to be a plain number.
     */
    private void setCountMoneyText() {
        countMoney = 0;
        for (CostFill c : costFills) {//总计金额
            countMoney = AppUtil.addDouble(countMoney, c.getCostMoney());
        }
        String formatCountMoney = AppUtil.getMoneyFormated(null, countMoney);
        countMoney = Double.valueOf(formatCountMoney);
        countMoneyTv.setText(formatCountMoney);

        // The shortfall hint shows only for in-province trips of groups 1 and 2. With budget -1
        // even a zero total is larger, so those forms show the hint whenever no budget was passed.
        if ("1".equals(eaiType) && countMoney > budget) { // 省内出差
            if ("1".equals(group) || "2".equals(group)) {
                budgetHintTv.setVisibility(View.VISIBLE);
            } else {
                budgetHintTv.setVisibility(View.GONE);
            }
        } else {
            budgetHintTv.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the edit flags from onCreate to the header and the photo grids; the row adapter
     * applies the same flags per row as it binds.
     */
    private void setEnableEditItem() {
        // Locked mode disables the company, payment-method and date pickers, hides the
        // add-destination and budget rows, and shows the approval order number.
        if (!isEnableEditOther) {
            applyCompanyIv.setVisibility(View.INVISIBLE);
            applyCompanyTv.setEnabled(false);

            paymentMethodIv.setVisibility(View.INVISIBLE);
            paymentMethodTv.setEnabled(false);

            departureTimeTv.setEnabled(false);
            departureTimeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            addDestinationTv.setVisibility(View.INVISIBLE);
            budgetTv1.setVisibility(View.GONE);
            budgetTv.setVisibility(View.GONE);

            orderNoLl.setVisibility(View.VISIBLE);
        }
        if (!isEnableEditVoucher) { // 凭证不可编辑
            // With picEditCount at 0 every PicGvAdapter drops its add cell and hides its delete
            // buttons, which makes the photos read-only.
            picEditCount = 0;
        }

        if (!isEnableEditPayment) { // 支付类别
            // The payee fields are disabled so their dialogs cannot open, and their trailing icon
            // is swapped for an empty one.
            fullNameTv.setEnabled(false);
            fullNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            PayeeBankNameTv.setEnabled(false);
            PayeeBankNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            bankNumberTv.setEnabled(false);
            bankNumberTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
        }
    }

    /**
     * Groups 1 and 2 require a payment company, confirm its name in a dialog, then call
     * commit("1"). Groups 9 and 10 show the cash-advance confirmation and call commitLoan("1").
     * Any other group does nothing on tap.
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        switch (group) {
            case "1":
                if (selAc == null) {
                    toast("请选择支付公司！");
                    return;
                }
                AppUtil.showRedTextDialogWithSmallerTitle(EvectionReimbursementApplyActivity.this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commit("1");
                    }
                });
                break;
            case "2":
                if (selAc == null) {
                    toast("请选择支付公司！");
                    return;
                }
                AppUtil.showRedTextDialogWithSmallerTitle(EvectionReimbursementApplyActivity.this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commit("1");
                    }
                });
                break;
            case "9":
            case "10":
                // 弹出提交确认对话框
                TravelReimbursementCommitDialog dialog = new TravelReimbursementCommitDialog(EvectionReimbursementApplyActivity.this, amount, payCompanyName, evectionNatureTv.getText().toString(), budget, countMoney);
                dialog.show();
                dialog.setOnClickListener(new TravelReimbursementCommitDialog.onClickListener() {
                    @Override
                    public void onSure() {
                        commitLoan("1");
                    }
                });
                break;
        }
    }

    @Event(R.id.noReimbursementTv)
    private void noReimbursementTvOnClick(View v) {
        // Declining reimbursement always goes through commit with "2", whatever the group, and
        // commit skips every field check for that value.
        AppUtil.showUserDialog(EvectionReimbursementApplyActivity.this, "", "请确认是否不申请报销本次出差的费用!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit("2");
            }
        });
    }

    /**
     * Handles the picker screens: destination add and edit, company choice, voucher photos and
     * attached files. Only RESULT_OK results are read, and data is assumed non-null for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == EvectionDestinationAddActivity.REQUEST_CODE_EVECTION_DESTINATION_ADD) {
                EvectionDestination ed = data.getExtras().getParcelable("ADD");
                destinations.add(ed);
                cLvAdapter.notifyDataSetChanged();
            } else if (requestCode == EvectionDestinationAddActivity.REQUEST_CODE_EVECTION_DESTINATION_EDIT) {
                EvectionDestination ed = data.getExtras().getParcelable("ADD");
                int position = data.getExtras().getInt("position");
                destinations.set(position, ed);
                cLvAdapter.notifyDataSetChanged();
            } else if (requestCode == ApplyCompanySelActivity.REQUEST_CODE_GET_AC) {
                selAc = data.getExtras().getParcelable("KEY_SEL_AC");
                setApplyCompanyText();
            } else if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() > 0) {
                    Map<String, List<FileInfo>> fileList = new HashMap<>();
                    final List<FileInfo> fileInfos = new ArrayList<>();
                    for (LocalMedia m : list) {
                        LogUtil.d(m.toString());
                        String path = m.isCompressed() ? m.getCompressPath() : m.getPath();
                        fileInfos.add(new FileInfo("" + fileInfos.size(), 0, "cost", path, null, null));
                    }
                    // All files of one pick go under a single key in the batch map; the success
                    // callback then reads results back by the index ids given above.
                    fileList.put("007", fileInfos);
                    qCloudBatchUpload.startUploadFiles(EvectionReimbursementApplyActivity.this, fileList, new OnUploadFileListener() {
                        @Override
                        public void onSuccess(Map<String, ? extends List<FileInfo>> fileList) {
                            // On success every uploaded file's full new name is appended to the
                            // photos of selPicCf, the row whose add cell opened the picker, and
                            // that row's grid is refreshed on the UI thread.
                            runOnUiThread(() -> {
                                for (int i = 0; i < fileInfos.size(); i++) {
                                    final List<FileInfo> fList = fileList.get("" + i);
                                    if (fList != null) {
                                        for (FileInfo f : fList) {
                                            selPicCf.getPics().add(f.getNewNameFull());
                                        }
                                    }
                                }
                                picGvAdapter.notifyDataSetChanged();
                            });
                        }

                        @Override
                        public void onFail() {
                            // On failure the user gets a network toast and the progress dialog is
                            // dismissed; no photo is added.
                            runOnUiThread(() -> {
                                toast("图片上传失败，请检查您的网络连接是否正常！");
                                dismissProgressDialog();
                            });
                        }
                    });
                }
            } else if (requestCode == AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE) {
                // A picked document is uploaded only when a display name can be resolved from its
                // Uri; a null name drops the pick silently.
                Uri fullPhotoUri = data.getData();
                String srcFileName = AppUtil.getUriFileName(this, fullPhotoUri);
                if (srcFileName != null) {
                    startUploadFile(srcFileName, fullPhotoUri);
                }
            }

        }
    }

    /**
     * Passes the picked file to the shared upload helper; its callback adds the uploaded file to
     * flowEventFileAdapter, so onSelFile must have set that adapter first.
     */
    private void startUploadFile(String srcFileName, Uri fullPhotoUri) {
        AppUtilNewKt.startUploadFlowEventFile(this, srcFileName, fullPhotoUri, (info) -> {
            flowEventFileAdapter.addFile(info);
        });
    }

    /**
     * A row's file adapter calls this when its add cell is tapped; the adapter is kept so the
     * later result goes into that row.
     */
    @Override
    public void onSelFile(FlowEventFileAdapter adapter) {
        flowEventFileAdapter = adapter;
        AppUtil.selSystemFile(this);
    }

    /**
     * Cached total, changed only by setCountMoneyText. The budget checks and the cash-advance
     * dialog read it, so after an amount edit it must be recomputed before use.
     */
    private double countMoney;

    /**
     * Reuses the money-input dialog for the three payee fields. Type 1 edits the account with
     * number input up to 30 characters; type 0 edits the payee name and any other type the bank
     * name, both as text up to 19 characters. Current values are prefilled with the cursor at the
     * end.
     */
    private void showUserInfoDialog(final int type) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        TextView subtitleTv = dialog.findViewById(R.id.titleTv1);

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);

        int fillMaxLength = (type == 1) ? 30 : 19;
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fillMaxLength)});
        if (type == 0) {
            titleTv.setText("收款对象");
            subtitleTv.setText("请输入收款对象");
            moneyEt.setInputType(InputType.TYPE_CLASS_TEXT);
            if (!TextUtils.isEmpty(fullName)) {
                moneyEt.setText(fullName);
                moneyEt.setSelection(fullName.length());
            }
        } else if (type == 1) {
            titleTv.setText("收款账号");
            subtitleTv.setText("请输入收款账号");
            moneyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (!TextUtils.isEmpty(bankNumber)) {
                moneyEt.setText(bankNumber);
                moneyEt.setSelection(bankNumber.length());
            }
        } else {
            titleTv.setText("收款银行名称");
            subtitleTv.setText("请输入收款银行名称");
            moneyEt.setInputType(InputType.TYPE_CLASS_TEXT);
            if (!TextUtils.isEmpty(PayeeBankName)) {
                moneyEt.setText(PayeeBankName);
                moneyEt.setSelection(PayeeBankName.length());
            }
        }

        // OK stores the trimmed text and redraws the matching header view; blank input clears the
        // field, so the placeholder comes back and the submit checks will reject it.
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    fullName = moneyEt.getText().toString().trim();
                    setViewEnptyText(fullNameTv, fullName);
                } else if (type == 1) {
                    bankNumber = moneyEt.getText().toString().trim();
                    setViewEnptyText(bankNumberTv, bankNumber);
                } else {
                    PayeeBankName = moneyEt.getText().toString().trim();
                    setViewEnptyText(PayeeBankNameTv, PayeeBankName);
                }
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
        // Back dismisses the dialog, but a touch outside does not, so a stray tap cannot lose
        // typed input.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Edits one category amount. DecimalFormatTextWatcher shapes the input as it is typed; OK
     * parses it as a double and rejects unparseable or negative text with a toast, keeping the
     * dialog open. An accepted value such as "12.30" becomes 12.3, then the row and the total are
     * refreshed.
     */
    private void showEvectionMoneyDialog(final CostFill cf) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);

        titleTv.setText(cf.getCostName());
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final double money;
                try {
                    money = Double.valueOf(moneyEt.getText().toString());
                } catch (Exception e) {
                    toast("请输入正确的金额，精确到小数点后两位！");
                    return;
                }
                if (money < 0) {
                    toast("请输入正确的金额，精确到小数点后两位！");
                    return;
                }
                cf.setCostMoney(money);
                cLvAdapter.notifyDataSetChanged();
                // The cached total is recomputed right away so the budget checks and the
                // confirmation dialog see the new amount.
                setCountMoneyText();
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
     * Edits the remark of the "other" category. Emoji are filtered out, length is capped at 1000,
     * and any existing remark is prefilled. OK stores the text untrimmed, empty text included.
     */
    private void showEvectionOtherMemoDialog(final CostFill cf) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);
        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        moneyEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(1000)});

        if (!TextUtils.isEmpty(cf.getRemark())) {
            moneyEt.setText(cf.getRemark());
            moneyEt.setSelection(cf.getRemark().length());
        }

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cf.setRemark(moneyEt.getText().toString());
                cLvAdapter.notifyDataSetChanged();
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
     * Asks the server to classify the destinations before submitting. It sends the trip id, or "0"
     * when there is none, plus each destination's province and city ids, then reads data as 1 for
     * an in-province trip, 2 for out-of-province and 3 for a mix.
     */
    private void commitChecking() {
        if ("1".equals(eaiType)) { //省内出差
            if (countMoney > budget) {
                toast("预算金额不足");
                return;
            }
        }

        if (departureTimeCal == null) {
            toast("请选择出发时间！");
            return;
        }

        if (destinations.size() <= 0) {
            toast("请选择目的地！");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eaiId)) {
                json.put("ID", eaiId);
            } else {
                json.put("ID", "0");
            }

            JSONArray dArray = new JSONArray();
            for (EvectionDestination ed : destinations) {
                JSONObject jo = new JSONObject();
                jo.put("Province", ed.getProvince().getRegionID());
                jo.put("City", ed.getCity().getRegionID());
                dArray.put(jo);
            }
            json.put("BusinessApplyDestinationList", dArray);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BusinessApply_DestinationType.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", json.toString());

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        String data = json.getString("data");
                        if ("1".equals(data)) {
                            // An over-budget in-province trip gets a dialog with no confirm
                            // action, so nothing can be submitted from it; a trip within budget
                            // gets a confirmable dialog that calls commit("1").
                            if (countMoney > budget) { // 预算金额不足
                                SpannableStringBuilder builder = new SpannableStringBuilder("本次出差为 省内出差");
                                // Span 0 to 5 colours the five-character lead-in black and span 6
                                // to 10 colours the four-character trip type red, skipping the
                                // space at index 5.
                                builder.setSpan(new ForegroundColorSpan(text_black_1), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(text_red_1), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // The start index is taken before the appends, so the next span
                                // covers only the newly added amount lines.
                                int start = builder.length();
                                builder.append("\n小计金额：");
                                builder.append(String.valueOf(countMoney));
                                builder.append("元");
                                builder.append("\n预算金额：");
                                builder.append(String.valueOf(budget));
                                builder.append("元");
                                builder.setSpan(new ForegroundColorSpan(text_black_1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                start = builder.length();
                                builder.append("\n！预算金额不足 无法通过");
                                builder.setSpan(new ForegroundColorSpan(text_yellow_3), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                AppUtil.showColorTextDialog(EvectionReimbursementApplyActivity.this, "", builder, false,  null);
                            } else {
                                SpannableStringBuilder builder = new SpannableStringBuilder("本次出差为 省内出差");
                                builder.setSpan(new ForegroundColorSpan(text_black_1), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(text_red_1), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int start = builder.length();
                                builder.append("\n小计金额：");
                                builder.append(String.valueOf(countMoney));
                                builder.append("元");
                                builder.append("\n预算金额：");
                                builder.append(String.valueOf(budget));
                                builder.append("元");

                                builder.append("\n如果有误请修改目的地或切换登陆身份");
                                builder.setSpan(new ForegroundColorSpan(text_black_1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                AppUtil.showColorTextDialog(EvectionReimbursementApplyActivity.this, "", builder, true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        commit("1");
                                    }
                                });

                            }
                        } else if ("2".equals(data)) {
                            SpannableStringBuilder builder = new SpannableStringBuilder("本次出差为 省外出差");
                            builder.setSpan(new ForegroundColorSpan(text_black_1), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(text_red_1), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            int start = builder.length();
                            builder.append("\n小计金额：");
                            builder.append(String.valueOf(countMoney));
                            builder.append("元");

                            builder.append("\n如果有误请修改目的地或切换登陆身份");
                            builder.setSpan(new ForegroundColorSpan(text_black_1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AppUtil.showColorTextDialog(EvectionReimbursementApplyActivity.this, "", builder, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commit("1");
                                }
                            });
                        } else if ("3".equals(data)) {
                            // Spans follow this string's layout: 0 to 9 is the first line, 10 to
                            // 14 and 15 to 19 are the two trip types in red, 14 to 15 is the
                            // joining character, and 20 onward is the closing line. The newlines
                            // at 9 and 19 are left uncoloured.
                            SpannableStringBuilder builder = new SpannableStringBuilder("本次出差中同时存在\n省内出差和省外出差\n一次出差只能有一种出差类型 请修改目的地");
                            builder.setSpan(new ForegroundColorSpan(text_black_1), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(text_red_1), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            builder.setSpan(new ForegroundColorSpan(text_black_1), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(text_red_1), 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(text_black_1), 20, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AppUtil.showColorTextDialog(EvectionReimbursementApplyActivity.this, "", builder, false, null);
                        } else {
                            toast("未知错误，请稍后重试！");
                        }
                    } else {
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // Runs after both the success and the parse-failure branches, so the progress
                // dialog always closes once a response arrives.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The progress dialog is shown with the request's Cancelable, so the user can abort the
        // post; the callbacks dismiss it.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * isReimbursement 是否报销 1-报销 2-不报销
     */
    private void commitLoan(String isReimbursement) {
        // Only "1" is checked, in this order: payee name, bank, account, in-province budget, start
        // time, at least one destination, and at least one photo in any category. The first
        // failure toasts and stops.
        if ("1".equals(isReimbursement)) {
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


            if ("1".equals(eaiType)) { //省内出差
                if (countMoney > budget) {
                    toast("预算金额不足");
                    return;
                }
            }

            if (departureTimeCal == null) {
                toast("请选择出发时间！");
                return;
            }
            if (destinations.size() <= 0) {
                toast("请选择目的地！");
                return;
            }

            // Stays true only when every category's photo list is empty; attached files do not
            // count toward this rule.
            boolean isEmpty = true;
            for (CostFill c : costFills) {
                isEmpty = isEmpty && c.getPics().isEmpty();
            }
            if (isEmpty) {
                toast("请至少上传一份凭证");
                return;
            }
        }

        // Submits to the loan-reimbursement endpoint as multipart, with the token and the JSON
        // body as fields.
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReimbursementLoanAdd.aspx?");
        params.setMultipart(true);

        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eaiId)) {
                json.put("BusinessApplyID", eaiId);
            } else {
                json.put("BusinessApplyID", "0");
            }

            // Editing here is keyed on mToEdit, unlike commit, which decides by whether ID is
            // empty.
            if (mToEdit) { // 修改
                json.put("ID", ID);
            } else { // 新增
                json.put("ID", "0");
            }
            json.put("Type", eaiType);
            json.put("PayCompanyID", selAc.getID());
            json.put("Payee", fullName);
            json.put("PayeeBank", PayeeBankName);
            json.put("PayeeAccount", bankNumber);

            json.put("IsReimbursement", isReimbursement);

            if ("1".equals(isReimbursement)) { // 报销
                // The start time goes up as Unix time when reimbursing and as 0 when declining.
                json.put("StartTime", AppUtil.getUnixTime(departureTimeCal.getTimeInMillis()));
            } else { // 不报销
                json.put("StartTime", 0);
            }

            JSONArray dArray = new JSONArray();
            for (EvectionDestination ed : destinations) {
                JSONObject jo = new JSONObject();
                jo.put("Province", ed.getProvince().getRegionID());
                jo.put("City", ed.getCity().getRegionID());
                jo.put("Days", ed.getDays());
                dArray.put(jo);
            }
            json.put("ReimbursementDestinationList", dArray);

            JSONArray cArray = new JSONArray(); // 费用项
            for (CostFill cf : costFills) {
                JSONObject jo = new JSONObject();
                jo.put("Type", cf.getType());
                // Each amount is sent as the formatted money string, matching what the row shows.
                jo.put("Amount", AppUtil.getMoneyFormated(null, cf.getCostMoney()));
                jo.put("Memo", cf.getRemark());

                // 临时存储文件模块名与文件全称列表的映射
                Map<String, List<String>> tempMap = new HashMap<>();
                // Only entries starting with "http" count as already uploaded, and only the text
                // after the last '/' is sent, so ".../a/b.jpg" becomes "b.jpg". Entries without
                // that prefix are left out of Pictures.
                for (int i = 0; i < cf.getPics().size(); i++) {
                    if (cf.getPics().get(i) != null && cf.getPics().get(i).startsWith("http")) {
                        // 已上传的图片，直接传图片的名字
                        List<String> temp = tempMap.get("007");
                        if (temp == null) {
                            temp = new ArrayList<>();
                            tempMap.put("007", temp);
                        }
                        temp.add(cf.getPics().get(i).substring(cf.getPics().get(i).lastIndexOf('/') + 1));
                    }
                }

                // 组合临时存储的文件名（多个用“|”隔开）
                StringBuilder sb = new StringBuilder();
                List<String> temp = tempMap.get("007");
                if (temp != null) {
                    for (String s : temp) {
                        sb.append(s);
                        sb.append("|");
                    }
                }
                // Removes the trailing "|", so names "b.jpg" and "c.png" give "b.jpg|c.png"; a
                // category with no such photos sends an empty string.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                jo.put("Pictures", sb.toString());

                cArray.put(jo);
            }
            json.put("ReimbursementCostList", cArray);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", json.toString());


        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // On success the picture-selector cache is cleared, RESULT_OK is returned to
                    // the caller and the screen closes; a server failure shows its msg or a
                    // default text.
                    if ("1".equals(json.optString("success", ""))) {

                        //删除应用缓存
                        PictureCacheManager.deleteAllCacheDirFile(EvectionReimbursementApplyActivity.this);//上传成功后 删除缓存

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
     * isReimbursement 是否报销 1-报销 2-不报销
     */
    private void commit(String isReimbursement) {
        // Same checks as in commitLoan and only for "1", so declining with "2" sends whatever the
        // fields hold, with no date or voucher required.
        if ("1".equals(isReimbursement)) {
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


            if ("1".equals(eaiType)) { //省内出差
                if (countMoney > budget) {
                    toast("预算金额不足");
                    return;
                }
            }

            if (departureTimeCal == null) {
                toast("请选择出发时间！");
                return;
            }
            if (destinations.size() <= 0) {
                toast("请选择目的地！");
                return;
            }

            boolean isEmpty = true;
            for (CostFill c : costFills) {
                isEmpty = isEmpty && c.getPics().isEmpty();
            }
            if (isEmpty) {
                toast("请至少上传一份凭证");
                return;
            }
        }

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReimbursementAdd.aspx?");
        params.setMultipart(true);

        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eaiId)) {
                json.put("BusinessApplyID", eaiId);
            } else {
                json.put("BusinessApplyID", "0");
            }

            // A non-empty ID marks a correction of an existing record; "0" asks the server to
            // create a new one.
            if (!TextUtils.isEmpty(ID)) { // 更正
                json.put("ID", ID);
            } else { // 新增
                json.put("ID", "0");
            }
            json.put("Type", eaiType);
            // Unlike commitLoan, a missing company is sent as an empty string rather than read
            // through selAc.
            json.put("PayCompanyID", selAc == null ? "" : selAc.getID());
            json.put("Payee", fullName);
            json.put("PayeeBank", PayeeBankName);
            json.put("PayeeAccount", bankNumber);

            json.put("IsReimbursement", isReimbursement);
            // 1 when the whole form was editable and 2 when a correction mode locked part of it.
            json.put("IsEditForComplete", isEnableEditOther ? 1 : 2);
            // 2 only when the label reads exactly the second payment option; the first option, or
            // any other text, sends 1.
            json.put("PaymentMethod", (paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1));//付款方式 1-银行转账 2-汇票

            if ("1".equals(isReimbursement)) { // 报销
                // Unix time of the chosen date when reimbursing, and 0 when declining, which is
                // why the date check is skipped for "2".
                json.put("StartTime", AppUtil.getUnixTime(departureTimeCal.getTimeInMillis()));
            } else { // 不报销
                json.put("StartTime", 0);
            }

            JSONArray dArray = new JSONArray();
            for (EvectionDestination ed : destinations) {
                JSONObject jo = new JSONObject();
                jo.put("Province", ed.getProvince().getRegionID());
                jo.put("City", ed.getCity().getRegionID());
                jo.put("Days", ed.getDays());
                dArray.put(jo);
            }
            json.put("ReimbursementDestinationList", dArray);

            JSONArray cArray = new JSONArray(); // 费用项
            for (CostFill cf : costFills) {
                JSONObject jo = new JSONObject();
                jo.put("Type", cf.getType());
                jo.put("Amount", AppUtil.getMoneyFormated(null, cf.getCostMoney()));
                jo.put("Memo", cf.getRemark());

                // 临时存储文件模块名与文件全称列表的映射
                Map<String, List<String>> tempMap = new HashMap<>();
                // Same http filter as in commitLoan: only server photos contribute their file
                // names, and local paths are left out.
                for (int i = 0; i < cf.getPics().size(); i++) {

                    if (cf.getPics().get(i) != null && cf.getPics().get(i).startsWith("http")) {
                        // 已上传的图片，直接传图片的名字
                        List<String> temp = tempMap.get("007");
                        if (temp == null) {
                            temp = new ArrayList<>();
                            tempMap.put("007", temp);
                        }
                        temp.add(cf.getPics().get(i).substring(cf.getPics().get(i).lastIndexOf('/') + 1));
                    }
                }


                // 组合临时存储的文件名（多个用“|”隔开）
                StringBuilder sb = new StringBuilder();
                List<String> temp = tempMap.get("007");
                if (temp != null) {
                    for (String s : temp) {
                        sb.append(s);
                        sb.append("|");
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                jo.put("Pictures", sb.toString());

                // Attached files go in a separate FileList per category, each tagged with the
                // category type, its original name, its uploaded name and the ETag from the
                // upload.
                JSONArray fileListArray = new JSONArray();

                for (FlowEventFileInfo eventFileInfo: cf.getFlowEventFileInfos()) {
                    JSONObject fileJson = new JSONObject();
                    fileJson.put("Type", cf.getType());
                    fileJson.put("InitName", eventFileInfo.getSrcFileName());
                    fileJson.put("FileName", eventFileInfo.getUploadFileName());
                    fileJson.put("ETag", eventFileInfo.getETag());
                    fileListArray.put(fileJson);
                }

                jo.put("FileList", fileListArray);

                cArray.put(jo);
            }
            json.put("ReimbursementCostList", cArray);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", json.toString());

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                // The raw response is logged before parsing, which helps trace failures that fall
                // into the catch below.
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);

                    if ("1".equals(json.optString("success", ""))) {
                        //删除应用缓存
                        PictureCacheManager.deleteAllCacheDirFile(EvectionReimbursementApplyActivity.this);//上传成功后 删除缓存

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
     * Loads one record by ID and fills every field. The list and bottom bar stay hidden unless the
     * load succeeds, so a partly filled form is not shown. Groups 1 and 2 read the reimbursement
     * record; groups 9 and 10 read the loan reimbursement when editing, or the trip's loan info
     * when creating. Other groups load nothing.
     */
    @Override
    public void commonLoadData() {
        if (group.equals("2") || group.equals("1")) {
            lv.setVisibility(View.GONE);
            bottomLl.setVisibility(View.GONE);

            RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReimbursementInfo.aspx?");
            params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
            params.addBodyParameter("id", ID);
            Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
                @Override
                public void onResultSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if ("1".equals(json.optString("success", ""))) {
                            json = json.getJSONObject("data");


                            // The order number goes into the row that setEnableEditItem shows in
                            // locked mode; the row stays hidden otherwise.
                            orderNoTv.setText("单号：" + json.getString("OrderNO"));// 单号


                            eaiId = json.getString("BusinessApplyID"); // 出差申请ID

                            // The loaded start time replaces any time from the extras; a missing
                            // value shows as the placeholder.
                            departureTimeCal = Calendar.getInstance();
                            departureTimeCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(json.optLong("StartTime", 0L)));
                            setViewEnptyTextDate(departureTimeTv, departureTimeCal.getTimeInMillis());

                            // The company comes from the record, so the confirmation in
                            // commitTvOnClick names the company already on file.
                            selAc = new ApplyCompany(json.getString("PayCompanyID"), json.getString("PayCompanyName"));
                            setApplyCompanyText();

                            fullName = json.getString("Payee");
                            setViewEnptyText(fullNameTv, fullName);

                            PayeeBankName = json.getString("PayeeBank");
                            setViewEnptyText(PayeeBankNameTv, PayeeBankName);
                            bankNumber = json.getString("PayeeAccount");
                            setViewEnptyText(bankNumberTv, bankNumber);

                            // Any code other than 2 is treated as 1, so an unknown value shows the
                            // first option and is sent back as 1.
                            int paymentMethod = json.optInt("PaymentMethod", 1); // 付款方式 1-银行转账 2-汇票
                            if (paymentMethod != 2) {
                                paymentMethod = 1;
                            }
                            paymentMethodTv.setText(paymentMethod == 1 ? "银行转账" : "汇票");

                            // Loaded destinations are appended to the list, after any destinations
                            // copied from the extras in onCreate. A missing Days value becomes 0.
                            JSONArray dArray = json.getJSONArray("ReimbursementDestinationList");
                            for (int i = 0; i < dArray.length(); i++) {
                                JSONObject jo = dArray.getJSONObject(i);
                                EvectionDestination ed = new EvectionDestination();
                                ed.setProvince(new Region(jo.getString("Province"), jo.getString("ProvinceName")));
                                ed.setCity(new Region(jo.getString("City"), jo.getString("CityName")));
                                ed.setDays(jo.optInt("Days", 0));
                                destinations.add(ed);
                            }

                            JSONArray cArray = json.getJSONArray("ReimbursementCostList"); // 费用项
                            for (int i = 0; i < cArray.length(); i++) {
                                JSONObject tempJ = cArray.getJSONObject(i);
                                // The category label comes from getTypeText, and a missing Amount
                                // becomes 0. PicList is required, because getJSONArray throws and
                                // the load falls into the catch, while FileList below is optional.
                                CostFill cf = new CostFill(getTypeText(tempJ.getString("Type")), tempJ.optDouble("Amount", 0), tempJ.getString("Type"), tempJ.getString("Memo"));

                                JSONArray picArray = tempJ.getJSONArray("PicList"); // 凭证
                                for (int j = 0; j < picArray.length(); j++) {
                                    JSONObject jo = picArray.getJSONObject(j);
                                    cf.getPics().add(jo.getString("Name"));
                                }

                                // A record without FileList leaves the category with no
                                // attachments instead of failing the whole load.
                                JSONArray fileArray = tempJ.optJSONArray("FileList"); // 附件
                                if (fileArray != null) {
                                    for (int j = 0; j < fileArray.length(); j++) {
                                        JSONObject jo = fileArray.getJSONObject(j);
                                        cf.getFlowEventFileInfos().add(new FlowEventFileInfo(jo.getString("InitName"), jo.getString("FileName"), jo.getString("ETag"), jo.getString("FileUrl")));
                                    }
                                }
                                costFills.add(cf);
                            }
                            cLvAdapter.notifyDataSetChanged();
                            setCountMoneyText();

                            // The log footer and logViewUtil exist only in locked mode, so the log
                            // list is parsed only then. The key is read exactly as spelled, and a
                            // missing Status becomes "0".
                            if (!isEnableEditOther) {
                                Type t = new TypeToken<ArrayList<EventLog>>() {
                                }.getType();
                                ArrayList<EventLog> logList = new Gson().fromJson(json.getString("ReimbursemenLogList"), t);
                                logViewUtil.setViewData(logList, json.optString("Status", "0"));
                            }

                            lv.setVisibility(View.VISIBLE);
                            bottomLl.setVisibility(View.VISIBLE);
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
                public void onError(Throwable ex, boolean isOnCallback) {
                    toast("数据加载失败，请检查您的网络连接是否正常！");
                    dismissProgressDialog();
                    LogUtil.e("onError", ex);
                }
            });
            showProgressDialog("正在加载数据...", null, cancelable);
        } else if (group.equals("10") || group.equals("9")) {
            // Editing a loan reimbursement loads the same fields as above but reads no FileList,
            // order number or payment method, and takes the cash advance from LoanAmount.
            if (mToEdit) {// 编辑时加载报销单数据
                lv.setVisibility(View.GONE);
                bottomLl.setVisibility(View.GONE);

                RequestParams params = new RequestParams("https://api.example/API_Star/Work_ReimbursementLoanInfo.aspx?");
                params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
                params.addBodyParameter("id", ID);
                Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if ("1".equals(json.optString("success", ""))) {
                                json = json.getJSONObject("data");

                                eaiId = json.getString("BusinessApplyID"); // 出差申请ID
                                departureTimeCal = Calendar.getInstance();
                                departureTimeCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(json.optLong("StartTime", 0L)));
                                setViewEnptyTextDate(departureTimeTv, departureTimeCal.getTimeInMillis());

                                selAc = new ApplyCompany(json.getString("PayCompanyID"), json.getString("PayCompanyName"));
                                setApplyCompanyText();

                                fullName = json.getString("Payee");
                                setViewEnptyText(fullNameTv, fullName);

                                PayeeBankName = json.getString("PayeeBank");
                                setViewEnptyText(PayeeBankNameTv, PayeeBankName);
                                bankNumber = json.getString("PayeeAccount");
                                setViewEnptyText(bankNumberTv, bankNumber);

                                JSONArray dArray = json.getJSONArray("ReimbursementDestinationList");
                                for (int i = 0; i < dArray.length(); i++) {
                                    JSONObject jo = dArray.getJSONObject(i);
                                    EvectionDestination ed = new EvectionDestination();
                                    ed.setProvince(new Region(jo.getString("Province"), jo.getString("ProvinceName")));
                                    ed.setCity(new Region(jo.getString("City"), jo.getString("CityName")));
                                    ed.setDays(jo.optInt("Days", 0));
                                    destinations.add(ed);
                                }

                                JSONArray cArray = json.getJSONArray("ReimbursementCostList"); // 费用项
                                for (int i = 0; i < cArray.length(); i++) {
                                    JSONObject tempJ = cArray.getJSONObject(i);
                                    CostFill cf = new CostFill(getTypeText(tempJ.getString("Type")), tempJ.optDouble("Amount", 0), tempJ.getString("Type"), tempJ.getString("Memo"));

                                    JSONArray picArray = tempJ.getJSONArray("PicList"); // 凭证
                                    for (int j = 0; j < picArray.length(); j++) {
                                        JSONObject jo = picArray.getJSONObject(j);
                                        cf.getPics().add(jo.getString("Name"));
                                    }

                                    costFills.add(cf);
                                }
                                cLvAdapter.notifyDataSetChanged();
                                setCountMoneyText();

                                lv.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.VISIBLE);

                                // The advance is rounded through the money formatter, like the
                                // total, so the dialog compares the same values the labels show.
                                payCompanyName = json.getString("PayCompanyName");
                                amount = json.getDouble("LoanAmount");

                                String formatMoney = AppUtil.getMoneyFormated(null, amount);
                                amount = Double.valueOf(formatMoney);
                                cashAdvanceAmount.setText(formatMoney);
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
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        dismissProgressDialog();
                        LogUtil.e("onError", ex);
                    }
                });
                showProgressDialog("正在加载数据...", null, cancelable);
            } else {
                // 新增时加载出差申请信息
                lv.setVisibility(View.GONE);
                // Creating a new loan reimbursement loads the trip by ID: eaiId comes from the
                // record's own ID and the destinations from the trip's list, while the categories
                // start empty.
                bottomLl.setVisibility(View.GONE);

                RequestParams params = new RequestParams("https://api.example/API_Star/Work_BusinessApplyLoanInfo.aspx?");
                params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
                params.addBodyParameter("id", ID);
                Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if ("1".equals(json.optString("success", ""))) {
                                json = json.getJSONObject("data");

                                eaiId = json.getString("ID"); // 出差申请ID
                                departureTimeCal = Calendar.getInstance();
                                departureTimeCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(json.optLong("StartTime", 0L)));
                                setViewEnptyTextDate(departureTimeTv, departureTimeCal.getTimeInMillis());

                                selAc = new ApplyCompany(json.getString("PayCompanyID"), json.getString("PayCompanyName"));
                                setApplyCompanyText();

                                fullName = json.getString("Payee");
                                setViewEnptyText(fullNameTv, fullName);

                                PayeeBankName = json.getString("PayeeBank");
                                setViewEnptyText(PayeeBankNameTv, PayeeBankName);
                                bankNumber = json.getString("PayeeAccount");
                                setViewEnptyText(bankNumberTv, bankNumber);

                                JSONArray dArray = json.getJSONArray("BusinessApplyDestinationList");
                                // The list is replaced rather than appended to; the adapter reads
                                // the field on each call, so it picks up the new list.
                                destinations = new ArrayList<>();
                                for (int i = 0; i < dArray.length(); i++) {
                                    JSONObject jo = dArray.getJSONObject(i);
                                    EvectionDestination ed = new EvectionDestination();
                                    ed.setProvince(new Region(jo.getString("Province"), jo.getString("ProvinceName")));
                                    ed.setCity(new Region(jo.getString("City"), jo.getString("CityName")));
                                    ed.setDays(jo.optInt("Days", 0));
                                    destinations.add(ed);
                                }

                                // costFills is empty here, because onCreate seeds categories only
                                // when no ID was passed, so this adds exactly the nine defaults.
                                initCostFill();
                                cLvAdapter.notifyDataSetChanged();
                                setCountMoneyText();

                                lv.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.VISIBLE);

                                payCompanyName = json.getString("PayCompanyName");
                                amount = json.getDouble("Amount");

                                String formatMoney = AppUtil.getMoneyFormated(null, amount);
                                amount = Double.valueOf(formatMoney);
                                cashAdvanceAmount.setText(formatMoney);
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
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        dismissProgressDialog();
                        LogUtil.e("onError", ex);
                    }
                });
                showProgressDialog("正在加载数据...", null, cancelable);
            }
        }
    }

    /**
     * Maps a type code to its category label for loaded records; any unknown code, "9" included,
     * gets the default "other" label.
     */
    private String getTypeText(String type) {
        switch (type) {
            case "1":
                return "市内交通费";
            case "2":
                return "过路费";
            case "3":
                return "机票费/火车费";
            case "4":
                return "当地市内交通费";
            case "5":
                return "租车费";
            case "6":
                return "住宿费";
            case "7":
                return "票务手续费";
            case "8":
                return "差旅伙食";
            default:
                return "其他费用";
        }
    }

    /**
     * Flattens three sections into one list: destinations, one title row, then cost categories.
     * With 2 destinations and 9 categories getCount is 12, positions 0 and 1 are destinations, 2
     * is the title, and positions 3 to 11 map to category index position - 3.
     */
    private class ContentLvAdapter extends BaseAdapter {
        public static final int ITEM_0 = 0;
        public static final int ITEM_1 = 1;
        public static final int ITEM_2 = 2;

        private LayoutInflater inflater;

        public ContentLvAdapter() {
            inflater = LayoutInflater.from(EvectionReimbursementApplyActivity.this);
        }

        @Override
        public int getCount() {
            return destinations.size() + costFills.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; getView binds straight from destinations and costFills.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Three view types let ListView hand getView recycled views of the matching kind only,
            // which the tag casts below depend on.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < destinations.size()) {
                return ITEM_0;
            } else if (position == destinations.size()) {
                return ITEM_1;
            } else {
                return ITEM_2;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);

            ViewHolder1 viewHolder1 = null;
            ViewHolder3 viewHolder3 = null;

            if (convertView == null) {
                if (type == ITEM_0) {
                    viewHolder1 = new ViewHolder1();
                    convertView = inflater.inflate(R.layout.listview_evection_reimbursement_apply_dest, null);
                    viewHolder1.destinationTv = convertView.findViewById(R.id.destinationTv);
                    viewHolder1.dayTv = convertView.findViewById(R.id.dayTv);
                    viewHolder1.delIv = convertView.findViewById(R.id.delIv);
                    convertView.setTag(viewHolder1);
                } else if (type == ITEM_1) {
                    // The title row is static, so it gets no holder and nothing is bound to it.
                    convertView = inflater.inflate(R.layout.listview_content_title, null);
                } else if (type == ITEM_2) {
                    viewHolder3 = new ViewHolder3();
                    convertView = inflater.inflate(R.layout.listview_cost_fill, null);
                    viewHolder3.costTv1 = convertView.findViewById(R.id.costTv1);
                    viewHolder3.costEt1 = convertView.findViewById(R.id.costEt1);

                    viewHolder3.costTv2 = convertView.findViewById(R.id.costTv2);
                    viewHolder3.costEt2 = convertView.findViewById(R.id.costEt2);

                    viewHolder3.costGv1 = convertView.findViewById(R.id.costGv1);
                    viewHolder3.fileGv = convertView.findViewById(R.id.fileGv);
                    convertView.setTag(viewHolder3);
                }
            } else {
                if (type == ITEM_0) {
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                } else if (type == ITEM_2) {
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                }
            }

            switch (type) {
                case ITEM_0:
                    viewHolder1.destinationTv.setText(destinations.get(position).getProvince().getRegionName());
                    viewHolder1.destinationTv.append("-");
                    viewHolder1.destinationTv.append(destinations.get(position).getCity().getRegionName());
                    viewHolder1.dayTv.setText("停留天数：");
                    viewHolder1.dayTv.append(String.valueOf(destinations.get(position).getDays()));
                    viewHolder1.dayTv.append("天");

                    // The listener is set again on every bind so a recycled row acts on its
                    // current position.
                    viewHolder1.delIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMenuDialog(v, position);
                        }
                    });

                    if (!isEnableEditOther) {
                        viewHolder1.delIv.setVisibility(View.INVISIBLE);
                    }

                    break;
                case ITEM_1:

                    break;
                case ITEM_2:
                    final CostFill cf = costFills.get(position - destinations.size() - 1);

                    viewHolder3.costTv1.setText(cf.getCostName());
                    // Amounts above zero are shown formatted in black; zero shows the grey input
                    // placeholder.
                    if (cf.getCostMoney() > 0) {
                        viewHolder3.costEt1.setTextColor(text_black_1);
                        viewHolder3.costEt1.setText(AppUtil.getMoneyFormated(null, cf.getCostMoney()));
                    } else {
                        viewHolder3.costEt1.setTextColor(text_gray_2);
                        viewHolder3.costEt1.setText("点击输入");
                    }

                    // Disabled text views ignore taps, so the amount and remark dialogs set up
                    // below cannot open in locked mode, and a zero amount reads "0.00" instead of
                    // a prompt.
                    if (!isEnableEditOther) {
                        viewHolder3.costEt1.setEnabled(false);
                        viewHolder3.costEt2.setEnabled(false);

                        if (cf.getCostMoney() <= 0) {
                            viewHolder3.costEt1.setTextColor(text_black_1);
                            viewHolder3.costEt1.setText("0.00");
                        }
                    }

                    // Only the "other" category, type "9", shows a remark field; locked mode shows
                    // the raw remark without a placeholder.
                    if ("9".equals(cf.getType())) {
                        viewHolder3.costTv2.setVisibility(View.VISIBLE);
                        viewHolder3.costEt2.setVisibility(View.VISIBLE);

                        if (!isEnableEditOther) {
                            viewHolder3.costEt2.setTextColor(text_black_1);
                            viewHolder3.costEt2.setText(cf.getRemark());
                        } else {
                            setViewEnptyText(viewHolder3.costEt2, cf.getRemark());
                        }

                        viewHolder3.costEt2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEvectionOtherMemoDialog(cf);
                            }
                        });
                    } else {
                        viewHolder3.costTv2.setVisibility(View.GONE);
                        viewHolder3.costEt2.setVisibility(View.GONE);
                        // A recycled row may have served type "9" before, so its remark listener
                        // is cleared.
                        viewHolder3.costEt2.setOnClickListener(null);
                    }

                    viewHolder3.costEt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEvectionMoneyDialog(cf);
                        }
                    });

                    // A new grid adapter is made on each bind, wrapping the category's own photo
                    // list, so deletes in the grid change costFills directly.
                    final PicGvAdapter adapter2 = new PicGvAdapter(cf.getPics(), cf);
                    viewHolder3.costGv1.setFocusable(false);
                    viewHolder3.costGv1.setAdapter(adapter2);
                    viewHolder3.costGv1.setOnItemClickListener(new OnItemSingleClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowIndex) {
                            // Taps below the photo count open a preview at that index. The add
                            // cell remembers the row and its adapter for the picker result and
                            // asks only for the free slots: a row with 12 photos requests 3.
                            if (position < cf.getPics().size()) {
                                PicPreviewActivity.startPicPreview(EvectionReimbursementApplyActivity.this, cf.getPics(), position);
                            } else {
                                selPicCf = cf;
                                picGvAdapter = adapter2;

                                SelPhotoUtil.pictureSelector(EvectionReimbursementApplyActivity.this, MAX_IMGS - selPicCf.getPics().size());
                            }
                        }
                    });

                    // The file grid is editable only while vouchers are; the activity listens so
                    // onSelFile learns which row's adapter asked for a file.
                    FlowEventFileAdapter fileAdapter = new FlowEventFileAdapter(EvectionReimbursementApplyActivity.this, cf.getFlowEventFileInfos(), isEnableEditVoucher, MAX_IMGS);
                    fileAdapter.setOnItemActionListener(EvectionReimbursementApplyActivity.this);
                    viewHolder3.fileGv.setFocusable(false);
                    viewHolder3.fileGv.setAdapter(fileAdapter);

                    break;
            }
            return convertView;
        }
    }

    /**
     * Holds the views of a destination row, stored as the row's tag.
     */
    public class ViewHolder1 {
        TextView destinationTv;
        TextView dayTv;
        ImageView delIv;
    }

    /**
     * Holds the views of a cost row: name and amount, remark label and text, photo grid and file
     * grid.
     */
    public class ViewHolder3 {
        TextView costTv1;
        TextView costEt1;
        MyGridView costGv1;

        TextView costTv2;
        TextView costEt2;

        MyGridView fileGv;

    }

    /**
     * Shared by every PicGvAdapter: 1 adds the trailing add cell and enables delete buttons, and
     * 0, set by setEnableEditItem when vouchers are locked, makes every grid read-only.
     */
    private int picEditCount = 1;

    /**
     * Shows one category's photos plus an optional add cell. It works on the category's own list,
     * so removals here change the data that is submitted.
     */
    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {
        private List<String> pics;
        private LayoutInflater inflater;
        private ImageOptions options;
        private CostFill costFill;

        public PicGvAdapter(List<String> pics, CostFill costFill) {
            this.pics = pics;
            this.costFill = costFill;
            inflater = LayoutInflater.from(EvectionReimbursementApplyActivity.this);
            options = AppUtil.getThumbnailImageOptions(3);
        }

        @Override
        public int getCount() {
            // Below the cap the add cell is counted: 3 photos in edit mode give 4 cells and 3
            // cells when locked. At 15 photos the count is 15 in both modes.
            if (pics.size() < MAX_IMGS) {
                return pics.size() + picEditCount;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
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

            // The cell just past the last photo is the add cell; it exists only while picEditCount
            // is 1 and the cap is not reached.
            if (position == pics.size()) {
                holder.addPicIv.setVisibility(View.VISIBLE);
                holder.addPicTv.setVisibility(View.VISIBLE);
                holder.delIv.setVisibility(View.INVISIBLE);
                // The image is cleared so a recycled cell does not keep showing an earlier photo
                // behind the add icon.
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
                            AppUtil.showUserDialog(EvectionReimbursementApplyActivity.this, "", "确认删除这张照片吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the photo at the bound position after confirmation.
                                    // Server photos, which start with "http", also record their
                                    // file name in the category's delete list, while local ones
                                    // are simply dropped.
                                    String s = pics.remove(position);
                                    if (s != null && s.startsWith("http")) {
                                        costFill.getDelPics().add(s.substring(s.lastIndexOf("/") + 1));
                                    }
                                    notifyDataSetChanged();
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
    }

    /**
     * The category whose add cell opened the photo picker; the upload callback in onActivityResult
     * appends to its list.
     */
    private CostFill selPicCf;

    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;

        ImageView addPicIv;
        TextView addPicTv;
    }

    /**
     * Shows an edit and delete popup under a destination row's icon. The content is measured
     * unconstrained because the PopupWindow is built with explicit width and height.
     */
    private void showMenuDialog(View parent, final int position) {
        View contentView = View.inflate(this, R.layout.dialog_popup_menu, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        final PopupWindow popupWindow = new PopupWindow(contentView, width, height);

        contentView.findViewById(R.id.delTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                AppUtil.showUserDialog(EvectionReimbursementApplyActivity.this, "", "确认要移除该条目的地信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing shifts later destinations up; refreshing the adapter rebinds
                        // their listeners with the new positions.
                        destinations.remove(position);
                        cLvAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        contentView.findViewById(R.id.editTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                Intent intent = new Intent(EvectionReimbursementApplyActivity.this, EvectionDestinationAddActivity.class);
                intent.putExtra("IS_REMARK", false);
                // The position is passed along and returned with the result, so onActivityResult
                // replaces the same entry.
                intent.putExtra("position", position);
                intent.putExtra("EvectionDestination", destinations.get(position));
                animStartActivityForResult(intent, EvectionDestinationAddActivity.REQUEST_CODE_EVECTION_DESTINATION_EDIT);
            }
        });

        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置允许点击
        popupWindow.setTouchable(true);
        // The popup is anchored just below the tapped icon.
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Shows the company name in black, or the grey "please choose" prompt when no company is set.
     */
    private void setApplyCompanyText() {
        if (selAc != null) {
            applyCompanyTv.setTextColor(text_black_1);
            applyCompanyTv.setText(selAc.getCompanyName());
        } else {
            applyCompanyTv.setTextColor(text_gray_2);
            applyCompanyTv.setText("请选择");
        }
    }

    /**
     * Null or empty text shows the grey placeholder; any other text is shown in black as given.
     */
    private void setViewEnptyText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setTextColor(text_black_1);
            view.setText(text);
        } else {
            view.setTextColor(text_gray_2);
            view.setText("点击输入");
        }
    }

    /**
     * Millisecond times above zero are shown as yyyy/MM/dd in black, while 0, as from a missing
     * StartTime, shows the grey "tap to choose" prompt.
     */
    private void setViewEnptyTextDate(TextView view, long millis) {
        if (millis > 0) {
            view.setTextColor(text_black_1);
            view.setText(AppUtil.getTimeToString(millis, "yyyy/MM/dd"));
        } else {
            view.setTextColor(text_gray_2);
            view.setText("点击选择");
        }
    }
}
