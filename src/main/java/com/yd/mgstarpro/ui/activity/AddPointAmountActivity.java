/*
 * Lets the user pick one point for an event, enter an amount for it, and, when the event type
 * needs cost tracking, attach cost months whose total caps that amount. The intent extras give the
 * event type, the points already chosen, an optional point to edit and its row position, and
 * onCreate fills the header from that edited point. Picking a point posts a request, removes
 * points already in selPas from the reply and opens a list screen. That screen's result and the
 * cost-month screen's result both come back through onActivityResult. The commit handler checks
 * the input and returns the point with its amount, cost list and position as RESULT_OK.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//添加点位金额
@ContentView(R.layout.activity_add_point_amount)
public class AddPointAmountActivity extends BaseActivity {
    /**
     * Public codes that other screens can use when they start this one; nothing in this class
     * checks either of them.
     */
    public static final int REQUEST_CODE_ADD = 0xc81;
    public static final int REQUEST_CODE_EDIT = 0xc82;

    /**
     * Private code for the point list screen; onActivityResult reads its "selItem" result.
     */
    private static final int REQUEST_CODE_GET_POINTS = 0xc83;//获取点位列表
    /**
     * Code for the cost-month screen; onActivityResult reads its "selPointCosts" result.
     */
    public static final int REQUEST_CODE_SEL_POINT_COST = 0xcf3;//选择成本月份


    @ViewInject(R.id.rv)
    private RecyclerView rv;//明细列表

    /**
     * Resolved once in onCreate and used by setPointNameText to colour the status suffix.
     */
    private int text_red_1;

    /**
     * The chosen point, which is also the object returned on commit; it stays null until a point
     * is picked, unless an "editPa" extra was passed.
     */
    private PointAmount selPa;
    /**
     * Amount set through the money dialog, 0 by default; commit rejects values that are not above
     * 0.
     */
    private double pointAmount;

    private TextView selPointTv;
    private TextView budgetTv;
    private TextView pointMonthAmountTv;

    private TextView pointAmountTv;
    private View monthTotalCl;
    private TextView monthTotalAmountTv;

    private RvAdapter rvAdapter;

    /**
     * Passed back unchanged in the result; getInt yields 0 when the extra is absent.
     */
    private int position;

    /**
     * True when eti.getIsPointCost() is 1; it shows the cost-month section and turns on the cap
     * check in commit.
     */
    private boolean isPointCost;
    private EventTypeInfo eti;
    /**
     * Points already chosen; loadPoint filters the server list with it, and onActivityResult swaps
     * the old choice for the new one in it.
     */
    private ArrayList<PointAmount> selPas;
    /**
     * Null when no month is selected, otherwise a copy of the list given to setPointCostData.
     */
    private ArrayList<PointCost> selPointCosts;
    /**
     * Kept as a string because AppUtil.addDouble and compareToDouble take string operands.
     */
    private String pointCostAmountSum = "0.00";

    private String MTypeMerger = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when "TypeMerge" is absent, which replaces the ""
        // initializer; loadPoint checks for null before using it.
        MTypeMerger = getIntent().getStringExtra("TypeMerge");
        eti = getIntent().getExtras().getParcelable("EventTypeInfo");
        selPas = getIntent().getExtras().getParcelableArrayList("selPas");
        selPa = getIntent().getExtras().getParcelable("editPa");
        position = getIntent().getExtras().getInt("position");

        // eti must be present here: it is dereferenced without a null check, and later code reads
        // it throughout.
        isPointCost = eti.getIsPointCost() == 1;

        setTitle("添加驻点");

        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);

        // Must run before the edit branch below, because it creates the header and footer views
        // and the rvAdapter that setPointCostData uses.
        initRvView();

        if (selPa != null) {
            setTitle("编辑驻点");

            setPointNameText(selPointTv, selPa);
            // The budget line is shown only when eti.getBudget() is 1; it stays hidden otherwise.
            if (1 == eti.getBudget()) {
                budgetTv.setVisibility(View.VISIBLE);
                budgetTv.setText("预算金额：¥");
                budgetTv.append(AppUtil.getMoneyFormated(null, selPa.getBudgetAmount()));
            }

            pointMonthAmountTv.setVisibility(View.VISIBLE);
            pointMonthAmountTv.setText("月合同金额：¥");
            // The contract amount is appended as given, without money formatting.
            pointMonthAmountTv.append(selPa.getPointContractAmount());

            pointAmount = selPa.getAmount();
            pointAmountTv.setText("¥" + AppUtil.getMoneyFormated(null, pointAmount));
            if (isPointCost) {
                setPointCostData(selPa.getPointCostList());
            }
        }
    }

    /**
     * The header holds the point picker, budget, contract amount and cost-month picker, and the
     * footer holds the amount and the month total. The adapter rows between them are the selected
     * cost months.
     */
    private void initRvView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View header = inflater.inflate(R.layout.rv_add_point_amount_header, null, false);
        selPointTv = header.findViewById(R.id.selPointTv);
        budgetTv = header.findViewById(R.id.budgetTv);
        pointMonthAmountTv = header.findViewById(R.id.pointMonthAmountTv);
        View pointCostLl = header.findViewById(R.id.pointCostLl);
        selPointTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                loadPoint();
            }
        });
        header.findViewById(R.id.selPointMonthTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                // The cost-month screen needs the chosen point, which is sent as "selPa", so it
                // cannot open before a point exists.
                if (selPa == null) {
                    toast("请先选择驻点！");
                    return;
                }
                Intent intent = new Intent(AddPointAmountActivity.this, SelPointCostActivity.class);
                intent.putExtra("EventTypeInfo", eti);
                intent.putExtra("selPa", selPa);
                intent.putParcelableArrayListExtra("selPointCosts", selPointCosts);
                animStartActivityForResult(intent, REQUEST_CODE_SEL_POINT_COST);
            }
        });

        View footer = inflater.inflate(R.layout.rv_add_point_amount_footer, null, false);
        pointAmountTv = footer.findViewById(R.id.pointAmountTv);
        monthTotalCl = footer.findViewById(R.id.monthTotalCl);
        monthTotalAmountTv = footer.findViewById(R.id.monthTotalAmountTv);
        pointAmountTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                showEvectionMoneyDialog();
            }
        });
        // The header starts with the cost section hidden, so only cost-tracking events reveal it.
        if (isPointCost) {
            pointCostLl.setVisibility(View.VISIBLE);
        }

        rv.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvAdapter();
        rvAdapter.addHeaderView(header);
        rvAdapter.addFooterView(footer);
        rv.setAdapter(rvAdapter);
    }

    /**
     * Resets the total to "0.00" and adds every month's amount to it. For example, months with
     * amounts 100.5 and an empty string add only 100.5, because getPointCostSum skips the empty
     * one. With an empty or null list, selPointCosts becomes null and the footer total is hidden.
     */
    private void setPointCostData(ArrayList<PointCost> pointCosts) {
        pointCostAmountSum = "0.00";
        if (pointCosts != null && pointCosts.size() > 0) {
            selPointCosts = new ArrayList<PointCost>(pointCosts);
            for (PointCost pointCost : selPointCosts) {
                pointCostAmountSum = getPointCostSum(pointCostAmountSum, pointCost.getAmount());
            }
            monthTotalAmountTv.setText(pointCostAmountSum);
            monthTotalAmountTv.append("元");
            monthTotalCl.setVisibility(View.VISIBLE);
        } else {
            selPointCosts = null;
            monthTotalCl.setVisibility(View.GONE);
        }
        // The adapter rows then match exactly what selPointCosts now holds.
        rvAdapter.setNewData(selPointCosts);
    }

    /**
     * Returns the running sum unchanged when the amount is empty or the addition throws, so one
     * bad entry never stops the total; the error is only logged.
     */
    private String getPointCostSum(String pointCostSum, String pointCostAmount) {
        if (TextUtils.isEmpty(pointCostAmount)) {
            return pointCostSum;
        }
        try {
            return AppUtil.addDouble(pointCostSum, pointCostAmount);
        } catch (Exception e) {
            LogUtil.e("运算错误！", e);
            return pointCostSum;
        }
    }

    /**
     * The checks run in order: a point is chosen, the amount is positive, the budget holds, and
     * then for cost events the months exist and cover the amount. The first failing check shows a
     * message and returns.
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        if (selPa == null) {
            toast("请选择驻点！");
            return;
        }
        // The dialog accepts 0, but 0 is rejected here.
        if (pointAmount <= 0) {
            toast("请输入正确的金额！");
            return;
        }
        // Only when budgets apply: with a budget of 500, an amount of 600 is rejected and 500
        // passes.
        if (1 == eti.getBudget() && pointAmount > selPa.getBudgetAmount()) {
            toast("所填金额已超出驻点预算金额！");
            return;
        }
        if (isPointCost) {
            if (selPointCosts == null || selPointCosts.size() == 0) {
                toast("请选择成本月份！");
                return;
            }
            // An amount equal to the month total passes. An amount of 300 against a total of
            // "250.00" compares above 0, so the error dialog is shown.
            if (AppUtil.compareToDouble(String.valueOf(pointAmount), pointCostAmountSum) > 0) {
                AppUtil.showUserDialog(AddPointAmountActivity.this, "",
                        "申请金额不能超过成本金额",
                        0xFFFF6459, Gravity.CENTER, null,
                        true, null, false, null, null);
                return;
            }
        }
        // This changes the same object that is held in selPas, so that list sees the new amount as
        // well.
        selPa.setAmount(pointAmount);
        selPa.setPointCostList(selPointCosts);
        Intent intent = new Intent();
        intent.putExtra("selPa", selPa);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        animFinish();
    }

    /**
     * The endpoint and the point_role_id field depend on eti.getIsPointEvent() being 1. The event
     * fields are sent only when eti has an ID: event_type is "3" when TypeMerge is "3", otherwise
     * "1" if a flow document list exists and "2" if it does not.
     */
    public void loadPoint() {
        RequestParams rp = new RequestParams((eti.getIsPointEvent() == 1
                ? "https://api.example/API_Star/NewEventsPointList.aspx?"
                : "https://api.example/API_Star/Work_PointList.aspx?")
        );
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("flow_event_id", eti.getFlowEventID());
        if (eti.getIsPointEvent() == 1) {
            rp.addBodyParameter("point_role_id", eti.getXgRole().getRoleId());
        }
        if (!TextUtils.isEmpty(eti.getID())) {
            rp.addBodyParameter("events_id", eti.getID());
            if (MTypeMerger != null && MTypeMerger.equals("3")) {
                rp.addBodyParameter("event_type", MTypeMerger);
            } else {
                rp.addBodyParameter("event_type", eti.getFlowDocumentList() == null ? "2" : "1");
            }

        }
        LogUtil.d(rp.toString());
        showProgressDialog("正在加载数据...", null,
                x.http().post(rp, new StringCallback(AddPointAmountActivity.this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            if ("1".equals(jo.optString("success", ""))) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<PointAmount>>() {
                                }.getType();
                                ArrayList<PointAmount> pointAmounts = gson.fromJson(jo.getString("data"), type);
                                // Removes every point already in selPas, matched through
                                // PointAmount.equals. Once a choice has been added in
                                // onActivityResult, this includes the current point.
                                Iterator<PointAmount> it = pointAmounts.iterator();
                                while (it.hasNext()) {
                                    final PointAmount pointAmount = it.next();
                                    if (selPas.contains(pointAmount)) {
                                        it.remove();
                                    }
                                }
                                Intent intent = new Intent(AddPointAmountActivity.this, EventSelPointActivity.class);
                                intent.putExtra("EventTypeInfo", eti);
                                intent.putParcelableArrayListExtra("selPas", selPas);
                                intent.putParcelableArrayListExtra("pointAmounts", pointAmounts);
                                animStartActivityForResult(intent, REQUEST_CODE_GET_POINTS);
                            } else {
                                toast(jo.optString("msg", "数据加载失败，请重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请重试！");
                        }
                        // Reached after success, after a server failure and after the
                        // JSONException catch, so the progress dialog closes in each of these
                        // cases.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        dismissProgressDialog();
                        LogUtil.e("onError", ex);
                    }
                })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The amount entered so far is kept when the point changes.
            if (requestCode == REQUEST_CODE_GET_POINTS) {//驻点
                PointAmount selPaNew = data.getExtras().getParcelable("selItem");
                // The old point leaves selPas. Its cost months are cleared only when a different
                // point was picked, since those months belonged to the old point.
                if (selPa != null) {
                    selPas.remove(selPa);
                    if (isPointCost && !selPa.equals(selPaNew)) {
                        setPointCostData(null);
                    }
                }
                selPa = selPaNew;
                selPas.add(selPa);
                setPointNameText(selPointTv, selPa);
                if (1 == eti.getBudget()) {
                    budgetTv.setVisibility(View.VISIBLE);
                    budgetTv.setText("预算金额：¥");
                    budgetTv.append(AppUtil.getMoneyFormated(null, selPa.getBudgetAmount()));
                }
                pointMonthAmountTv.setVisibility(View.VISIBLE);
                pointMonthAmountTv.setText("月合同金额：¥");
                pointMonthAmountTv.append(selPa.getPointContractAmount());
            } else if (requestCode == REQUEST_CODE_SEL_POINT_COST) {//成本月份
                ArrayList<PointCost> pointCosts = data.getExtras().getParcelableArrayList("selPointCosts");
                setPointCostData(pointCosts);
            }
        }
    }

    /**
     * Number input dialog for the amount. A blank or unparsable entry, or a negative value, shows
     * a message and keeps the dialog open; 0 is accepted here.
     */
    private void showEvectionMoneyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText("金额");
        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        // Prefilled only when an amount already exists, so the first entry starts from an empty
        // field.
        if (pointAmount > 0) {
            moneyEt.setText(AppUtil.getMoneyFormated(null, pointAmount));
        }
        // Places the caret at the end of any prefilled text.
        moneyEt.setSelection(moneyEt.length());

        // DecimalFormatTextWatcher is attached to moneyEt so the field is checked as the user
        // types.
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));

        dialog.findViewById(R.id.okTv).setOnClickListener(v -> {
            String s = moneyEt.getText().toString();
            double pa;
            try {
                pa = Double.valueOf(s);
            } catch (Exception e) {
                toast("请输入正确的金额！");
                return;
            }
            if (pa < 0) {
                toast("请输入正确的金额！");
                return;
            }
            pointAmount = pa;
            pointAmountTv.setText("¥" + AppUtil.getMoneyFormated(null, pointAmount));
            dialog.dismiss();
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(v -> dialog.dismiss());

        dialog.setCancelable(true);
        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Writes the point name, then appends a red suffix for some statuses.
     */
    private void setPointNameText(TextView selPointTv, PointAmount pointAmount) {
        selPointTv.setText(pointAmount.getPointName());
        String str = null;
        // Only statuses 2, 3 and 4 get a suffix; any other status shows the bare name.
        switch (pointAmount.getPointStatus()) {
            case 2:
                str = "（已删除）";
                break;
            case 3:
                str = "（已撤点）";
                break;
            case 4:
                str = "（已结束）";
                break;
        }
        if (str != null) {
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(text_red_1);
            // The colour span covers the whole suffix; EXCLUSIVE_EXCLUSIVE keeps text added at
            // either edge uncoloured.
            spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selPointTv.append(spannableString);
        }
    }

    /**
     * One row per selected cost month, shown as year 年 month 月 followed by the amount formatted by
     * AppUtil.formatDouble and 元.
     */
    private static class RvAdapter extends BaseQuickAdapter<PointCost, BaseViewHolder> {
        public RvAdapter() {
            super(R.layout.rv_add_point_amount_month);
        }

        @Override
        protected void convert(BaseViewHolder helper, PointCost item) {
            helper.setText(R.id.monthTv, item.getYear() + "年" + item.getMonth() + "月 "
                    + AppUtil.formatDouble(item.getAmount()) + "元");
        }
    }
}
