/*
 * Lets the user set an amount and a date for each invoice in a list passed in by the caller,
 * delete entries, and hand the edited list back. onCreate reads the list, the requested total and
 * an id string from the intent extras. init sums the existing amounts into countAmountStr and
 * routes row clicks to a delete confirmation, a date picker or an amount dialog. Each of these
 * changes selIis in place and keeps the running total in step through countAmount. Because the
 * adapter is built on the same list, those changes only need a notify call to appear.
 * commitTvOnClick checks every amount and the total before returning; the back paths return the
 * current state with no checks.
 */
package com.yd.mgstarpro.ui.modular.invoice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.invoice.beans.InvoiceItem;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_invoice_info_input)
public class InvoiceInfoInputActivity extends BaseActivity {
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.invoiceCountTv)
    private TextView     invoiceCountTv;
    @ViewInject(R.id.amountCountTv)
    private TextView     amountCountTv;

    private RvAdapter rvAdapter;

    /**
     * Passed through unchanged into the result intent; nothing else on this screen reads it.
     */
    private int    invoiceType;
    /**
     * Requested total; a commit succeeds only when countAmountStr equals it according to
     * AppUtil.compareToDouble.
     */
    private String invoiceAmount;

    /**
     * Shared with rvAdapter as its data list, so removals and edits made here change the rows
     * directly.
     */
    private ArrayList<InvoiceItem> selIis;

    /**
     * Running sum of all non-empty item amounts, kept as a decimal string and changed only through
     * countAmount.
     */
    private String countAmountStr = "0.00";
    /**
     * Earliest date the picker offers, set to 1 January 2000 in init; the latest is the current
     * time.
     */
    private Calendar startCal;

    /**
     * Invoice ids, each followed by a comma, e.g. "12,34,"; seeded from the needShowInvoiceIdStr
     * extra and returned under the same key.
     */
    private StringBuilder delIdSb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        invoiceType = getIntent().getExtras().getInt("invoiceType");
        invoiceAmount = getIntent().getExtras().getString("invoiceAmount");
        String needShowInvoiceIdStr = getIntent().getExtras().getString("needShowInvoiceIdStr");
        selIis = getIntent().getExtras().getParcelableArrayList("selInvoiceList");

        // The extra must be present, because StringBuilder throws on a null string.
        delIdSb = new StringBuilder(needShowInvoiceIdStr);

        setTitle("填写发票信息");
        setReturnBtnOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long times) {
                returnPage();
            }
        });
        init();
    }

    private void init() {
        startCal = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January.
        startCal.set(2000, 0, 1);

        // Seed the total from amounts already on the incoming items; countAmount skips empty ones.
        for (InvoiceItem invoiceItem : selIis) {
            countAmount(1, invoiceItem.getAmount());
        }
        refreshCountValue();


        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter = new RvAdapter(selIis));

        rvAdapter.addChildClickViewIds(R.id.delTv, R.id.dateTv, R.id.amountTv);
        rvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delTv) {
                AppUtil.showUserDialog(this, "", "确定要删除吗", new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long times) {
                        // position comes from the click that opened the dialog, so it is the row's
                        // index at that moment.
                        InvoiceItem invoiceItem = selIis.remove(position);
                        // Only items with a binding id above zero are recorded. The leading comma
                        // makes every entry, including the first, look like ",id,". With delIdSb
                        // "12,34," the test searches ",12,34," for ",34,", finds it, and so does
                        // not append 34 a second time.
                        if (invoiceItem.getInvoiceBindingId() > 0 && !("," + delIdSb).contains("," + invoiceItem.getInvoiceId() + ",")) {
                            delIdSb.append(invoiceItem.getInvoiceId()).append(",");
                        }

                        // Take the removed amount out of the total before redrawing the counts.
                        countAmount(0, invoiceItem.getAmount());
                        refreshCountValue();
                        // A full refresh, because the removal shifts the position of every later
                        // row and can change which row is first and shows the top view.
                        rvAdapter.notifyDataSetChanged();
                    }
                });
            } else if (view.getId() == R.id.dateTv) {
                Calendar calendar = Calendar.getInstance();
                // addTime is a Unix time; it is converted to milliseconds to seed the picker.
                calendar.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(selIis.get(position).getAddTime()));
                // The picker shows year, month and day only, from startCal up to now. The chosen
                // date is stored back as Unix time, and only that row is redrawn.
                AppUtil.showCommTimeDialog(this, calendar, startCal, Calendar.getInstance(), new boolean[]{true, true, true, false, false, false}, false,
                                           (date, v) -> {
                                               selIis.get(position).setAddTime(AppUtil.getUnixTime(date.getTime()));
                                               rvAdapter.notifyItemChanged(position);
                                           });
            } else if (view.getId() == R.id.amountTv) {
                showInputMoneyDialog(position);
            }
        });
    }


    @Event(value = {R.id.commitTv})
    private void commitTvOnClick(View view) {
        for (InvoiceItem invoiceItem : selIis) {
            // An empty amount, or one that formats to 0.00, blocks submission and names the
            // invoice concerned.
            if (TextUtils.isEmpty(invoiceItem.getAmount()) || "0.00".equals(AppUtil.formatDouble(invoiceItem.getAmount()))) {
                toast("请填写发票" + invoiceItem.getInvoiceNo() + "金额");
                return;
            }
        }
        // The sum of the items must match the requested amount exactly, as compared by
        // AppUtil.compareToDouble.
        if (AppUtil.compareToDouble(countAmountStr, invoiceAmount) != 0) {
            toast("开票金额与申请的金额不一致");
            return;
        }

        Intent intent = getReturnIntent();
        // add_ok marks a confirmed submission; the back path returns the same extras without it.
        intent.putExtra("add_ok", 1);
        setResult(RESULT_OK, intent);
        animFinish();
    }

    private void refreshCountValue() {
        // Locale.US keeps %d in ASCII digits whatever the device locale.
        invoiceCountTv.setText(String.format(Locale.US, "发票数量：%d张", selIis.size()));
        amountCountTv.setText(countAmountStr);
        amountCountTv.append("元");
    }

    /**
     * A type of 0 subtracts amount from countAmountStr and any other value adds it; an empty
     * amount leaves the total unchanged.
     */
    private void countAmount(int type, String amount) {
        if (TextUtils.isEmpty(amount)) return;
        if (type == 0) { //0：减；1：加
            countAmountStr = AppUtil.subtractDouble(countAmountStr, amount);
        } else {
            countAmountStr = AppUtil.addDouble(countAmountStr, amount);
        }
    }


    /**
     * Returns RESULT_OK with the current list and id string without validating them, so the caller
     * receives edits and deletions on every exit through here.
     */
    private void returnPage() {
        setResult(RESULT_OK, getReturnIntent());
        animFinish();
    }

    private Intent getReturnIntent() {
        Intent intent = new Intent();
        intent.putExtra("invoiceType", invoiceType);
        intent.putParcelableArrayListExtra("selInvoiceList", selIis);
        intent.putExtra("needShowInvoiceIdStr", delIdSb.toString());

        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through returnPage, so it returns the edited state just as the
        // title-bar button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPage();
        }
        return false;
    }


    private class RvAdapter extends BaseQuickAdapter<InvoiceItem, BaseViewHolder> {
        public RvAdapter(@Nullable List<InvoiceItem> data) {
            super(R.layout.rv_invoice_info_input, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, InvoiceItem item) {
            // The top spacer is visible only above the first row.
            if (helper.getBindingAdapterPosition() == 0) {
                helper.setGone(R.id.topView, false);
            } else {
                helper.setGone(R.id.topView, true);
            }
            helper.setText(R.id.invoiceNumTv, "票号：" + item.getInvoiceNo());
            // Rows without an amount show a blank rather than a formatted zero.
            helper.setText(R.id.amountTv, TextUtils.isEmpty(item.getAmount()) ? "" : AppUtil.formatDouble(item.getAmount()));
            helper.setText(R.id.dateTv, AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
        }
    }


    private void showInputMoneyDialog(int position) {
        InvoiceItem invoiceItem = selIis.get(position);

        Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText(invoiceItem.getInvoiceNo());
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("请输入金额");

        EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        moneyEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Caps raw input at 20 characters; DecimalFormatTextWatcher handles the decimal format as
        // the user types.
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        DecimalFormatTextWatcher decimalFormatTextWatcher = new DecimalFormatTextWatcher(moneyEt);
        moneyEt.addTextChangedListener(decimalFormatTextWatcher);
        if (!TextUtils.isEmpty(invoiceItem.getAmount())) {
            String money = AppUtil.formatDouble(invoiceItem.getAmount());
            // A stored 0.00 counts as unset and leaves the field empty.
            if (!"0.00".equals(money)) {
                moneyEt.setText(money);
            }
        }
        // Moves the cursor to the end of any prefilled text.
        moneyEt.setSelection(moneyEt.length());

        dialog.findViewById(R.id.okTv).setOnClickListener(v -> {
            String money = moneyEt.getText().toString();
            double am = 0;
            if (TextUtils.isEmpty(money)) {
                toast("请填写正确的金额");
                return;
            }
            try {
                // An unparsable string leaves am at 0, so the same zero check rejects it as it
                // rejects a real zero.
                am = Double.parseDouble(money);
            } catch (Exception e) {
            }
            if (am == 0) {
                toast("请填写正确的金额");
                return;
            }
            money = AppUtil.formatDouble(money);
            // Rejects amounts above the item's maxAmount; an equal amount is allowed.
            if (AppUtil.compareToDouble(invoiceItem.getMaxAmount(), money) < 0) {
                toast("发票" + invoiceItem.getInvoiceNo() + "金额超出票面额度");
                return;
            }
            // Swaps the old amount for the new one in the total. With a total of 300.00 and this
            // item at 100.00, entering 150 gives 300.00 - 100.00 = 200.00, then 200.00 + 150.00 =
            // 350.00. An empty old amount subtracts nothing.
            countAmount(0, invoiceItem.getAmount());
            invoiceItem.setAmount(money);
            countAmount(1, invoiceItem.getAmount());

            refreshCountValue();
            rvAdapter.notifyItemChanged(position);

            // The dialog closes only after a valid amount is stored; each rejection above leaves
            // it open.
            dialog.dismiss();
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setCancelable(true);
        // Back can cancel the dialog; a tap outside cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
