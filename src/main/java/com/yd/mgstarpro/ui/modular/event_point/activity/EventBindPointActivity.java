/*
 * Loads an event's order data, lets the user choose a bidding outcome or cost type and a set of
 * bound points with per-point amounts, and submits the result. commonLoadData fills the order
 * fields and both point lists from the server, sets the form variant from BiddingType, and
 * restores the saved radio choice. Each radio change is routed through setRgChecked and
 * showRvData, which show or hide the point list and customer name field. Points come from
 * EventBindPointSelActivity via onActivityResult; amounts are edited in a dialog. commitTvOnClick
 * validates the chosen variant, asks for confirmation and then calls commitData, which posts
 * everything as one JSON string.
 */
package com.yd.mgstarpro.ui.modular.event_point.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.event_point.beans.BindPoint;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 活动绑定驻点
 */
@ContentView(R.layout.activity_event_bind_point)
public class EventBindPointActivity extends BaseActivity {
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.moneyTv)
    private TextView moneyTv;
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    @ViewInject(R.id.biddingLl)
    private View biddingLl;

    @ViewInject(R.id.rgTitTv)
    private TextView rgTitTv;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;

    @ViewInject(R.id.customerNameFl)
    private View customerNameFl;
    @ViewInject(R.id.customerNameEt)
    private EditText customerNameEt;

    @ViewInject(R.id.bindPointNumTv)
    private TextView bindPointNumTv;
    @ViewInject(R.id.addPointCl)
    private View addPointCl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    /**
     * bindPoints is the list the adapter displays, validates and submits; allBindPoints is a stash
     * that lets a "no" choice empty the visible list and a later "yes" restore it.
     */
    private List<BindPoint> allBindPoints, bindPoints;

    @ViewInject(R.id.commitLl)
    private View commitLl;

    /**
     * Order total from the server, kept as formatDouble output; it stays null until commonLoadData
     * succeeds and caps the sum checked in isMoneyCorrect.
     */
    private String Amount;
    /**
     * BiddingType picks the form variant (2, 3 and 4 per the comments below, anything else has no
     * radio group); BiddingStatus is the saved choice and falls back to 0 when absent.
     */
    private int BiddingType, BiddingStatus;
    private String eventName, event_id;
    private int event_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // event_id and event_group are passed on to both requests and to the point selection
        // screen.
        event_id = getIntent().getExtras().getString("event_id");
        event_group = getIntent().getExtras().getInt("event_group");
        eventName = getIntent().getExtras().getString("eventName");

        setTitle(eventName);

        init();
    }

    private void init() {
        // Applies the emoji filter and a 250-character cap to the customer name.
        customerNameEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});

        // This also fires when commonLoadData calls rg.check, so restored choices take the same
        // path as user taps; clearCheck passes -1, which matches no branch and changes nothing.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (BiddingType == 3) {
                if (checkedId == R.id.rb1) {
                    setRgChecked(1);
                } else if (checkedId == R.id.rb2) {
                    setRgChecked(2);
                }
            } else {
                // For every type except 3, choosing rb2 uses mode 0, so the customer name is asked
                // for only in the winning-table variant.
                if (checkedId == R.id.rb1) {
                    setRgChecked(1);
                } else if (checkedId == R.id.rb2) {
                    setRgChecked(0);
                }
            }
        });

        allBindPoints = new ArrayList<>();
        bindPoints = new ArrayList<>();
        // The adapter is handed bindPoints, so later changes to that list appear after a notify
        // call.
        rvAdapter = new RvAdapter(bindPoints);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        commonLoadData();
    }

    /**
     * Mode 1 shows the add-point row and restores the stashed points, mode 2 shows the customer
     * name field, and any other value hides both; modes 2 and 0 both hide the list.
     */
    private void setRgChecked(int type) {
        if (type == 1) {
            // 选中[是]
            customerNameFl.setVisibility(View.GONE);
            addPointCl.setVisibility(View.VISIBLE);

            showRvData(true);
        } else if (type == 2) {
            // 选中[否]，需填写客户名称
            customerNameFl.setVisibility(View.VISIBLE);
            addPointCl.setVisibility(View.GONE);

            showRvData(false);
        } else {
            // 选中[否]，不需填写客户名称
            customerNameFl.setVisibility(View.GONE);
            addPointCl.setVisibility(View.GONE);

            showRvData(false);
        }
    }

    /**
     * For example, with three points showing, choosing rb2 copies them into allBindPoints and
     * empties bindPoints; choosing rb1 afterwards copies the three back.
     */
    private void showRvData(boolean showAll) {
        if (showAll) {
            bindPoints.clear();
            bindPoints.addAll(allBindPoints);
        } else {
            // The copy must come before the clear, otherwise the visible points would be lost
            // instead of stashed.
            allBindPoints.clear();
            allBindPoints.addAll(bindPoints);

            bindPoints.clear();
        }
        LogUtil.d("结果：" + showAll);
        rvAdapter.notifyDataSetChanged();
    }

    private void setBindPointNumTv() {
        // Locale.US keeps the count in ASCII digits whatever the device locale is.
        bindPointNumTv.setText(String.format(Locale.US, "绑定的驻点（%d）", bindPoints.size()));
    }

    /**
     * 添加驻点
     */
    @Event(R.id.addPointTv)
    private void addPointTvOnClick(View v) {
        Intent intent = new Intent(this, EventBindPointSelActivity.class);
        intent.putExtra("event_id", event_id);
        intent.putExtra("event_group", event_group);
        // Request code 2018 is the one onActivityResult checks before merging the selected points.
        animStartActivityForResult(intent, 2018);
    }

    /**
     * 提交
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        // Each variant needs a radio choice; only the rb1 choice requires valid point amounts, and
        // for type 3 rb2 requires a customer name.
        if (BiddingType == 2) {
            // 竞价表
            if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                // 成本类型选择[驻点]
                if (!isMoneyCorrect()) {
                    return;
                }
            } else if (rg.getCheckedRadioButtonId() == R.id.rb2) {
                // 成本类型选择[职能]
            } else {
                toast("请选择成本类型");
                return;
            }
        } else if (BiddingType == 3) {
            // 中标表
            if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                // 中标
                if (!isMoneyCorrect()) {
                    return;
                }
            } else if (rg.getCheckedRadioButtonId() == R.id.rb2) {
                // 未中标
                String name = customerNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast("请填写客户名称");
                    return;
                }
            } else {
                toast("请选择是否中标");
                return;
            }
        } else if (BiddingType == 4) {
            // 合作表
            if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                // 合作
                if (!isMoneyCorrect()) {
                    return;
                }
            } else if (rg.getCheckedRadioButtonId() == R.id.rb2) {
                // 未合作
            } else {
                toast("请选择是否合作");
                return;
            }
        } else {
            // Types without a radio group always require points with valid amounts.
            if (!isMoneyCorrect()) {
                return;
            }
        }

        // commitData runs only when the user confirms this dialog.
        AppUtil.showUserDialog(this, "", "确定要提交吗", v1 -> commitData());
    }

    /**
     * 绑定的驻点列表，对应的金额必须填写正确
     */
    private boolean isMoneyCorrect() {
        // An empty list fails at once, before any amounts are checked.
        if (bindPoints.size() <= 0) {
            toast("请选择驻点");
            return false;
        } else {
            // The running total is kept as a string and summed with AppUtil.addDouble.
            String bindPointMoney = "0";
            for (BindPoint bindPoint : bindPoints) {
                // A missing amount, or one that formats to "0.00", rejects the whole list at the
                // first such point.
                if (TextUtils.isEmpty(bindPoint.getAmount())) {
                    toast("请填写正确的金额");
                    return false;
                } else {
                    String money = AppUtil.formatDouble(bindPoint.getAmount());
                    if ("0.00".equals(money)) {
                        toast("请填写正确的金额");
                        return false;
                    } else {
                        bindPointMoney = AppUtil.addDouble(bindPointMoney, money);
                    }
                }
            }

            // Passes only when compareToDouble of the summed amounts against the loaded Amount
            // returns a value below 1.
            if (AppUtil.compareToDouble(bindPointMoney, Amount) < 1) {
                return true;
            } else {
                toast("请填写正确的金额");
                return false;
            }
        }
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventPointRelationInfo.aspx?");
        // The token comes from the logged-in user on the application object.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("event_id", event_id);
        params.addBodyParameter("event_group", event_group);

        // The request handle returned by post is given to the progress dialog along with the
        // loading text.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        // getString throws JSONException for a missing key, which the catch below
                        // turns into the generic load-failure toast.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // 订单
                        orderNoTv.setText("单号：");
                        orderNoTv.append(jsonObject1.getString("OrderNO"));
                        // 金额
                        Amount = AppUtil.formatDouble(jsonObject1.getString("Amount"));
                        moneyTv.setText("金额：");
                        moneyTv.append(Amount);
                        moneyTv.append("元");
                        // 备注
                        memoTv.setText(jsonObject1.getString("Memo"));
                        // 绑定驻点
                        String PointInfos = jsonObject1.getString("PointInfos");
                        // Both lists are refilled from the same parsed list, so the stash and the
                        // visible list start out equal.
                        allBindPoints.clear();
                        bindPoints.clear();
                        if (!TextUtils.isEmpty(PointInfos)) {
                            List<BindPoint> list = new Gson().fromJson(PointInfos, new TypeToken<List<BindPoint>>() {
                            }.getType());
                            allBindPoints.addAll(list);

                            bindPoints.addAll(list);
                        }
                        setBindPointNumTv();

                        // BiddingType is set before any rg.check call below, so the radio listener
                        // sees the new type.
                        BiddingType = jsonObject1.getInt("BiddingType");
                        BiddingStatus = jsonObject1.optInt("BiddingStatus", 0);
                        // Visibility and the radio choice are reset first so a reload doesn't
                        // carry over the previous state.
                        biddingLl.setVisibility(View.VISIBLE);
                        customerNameFl.setVisibility(View.GONE);
                        addPointCl.setVisibility(View.GONE);
                        rg.clearCheck();
                        // For types other than 2, status 1 checks rb1 and status 2 checks rb2;
                        // status 0 leaves nothing checked.
                        if (BiddingType != 2) {
                            if (BiddingStatus == 1) {
                                rg.check(R.id.rb1);
                            } else if (BiddingStatus == 2) {
                                rg.check(R.id.rb2);
                            }
                        }
                        if (BiddingType == 2) {
                            // 竞价表
                            rgTitTv.setText("成本类型");
                            rb1.setText("驻点");
                            rb2.setText("职能");
                            // Type 2 is inverted: status 1 checks rb2 and status 2 checks rb1.
                            // commitData writes the same mapping back, so a saved choice
                            // round-trips.
                            if (BiddingStatus == 1) {
                                rg.check(R.id.rb2);
                            } else if (BiddingStatus == 2) {
                                rg.check(R.id.rb1);
                                addPointCl.setVisibility(View.VISIBLE);
                            }
                        } else if (BiddingType == 3) {
                            // 中标表
                            rgTitTv.setText("是否中标");
                            rb1.setText("中标");
                            rb2.setText("未中标");

                            if (BiddingStatus == 1) {
                                addPointCl.setVisibility(View.VISIBLE);
                            } else if (BiddingStatus == 2) {
                                customerNameFl.setVisibility(View.VISIBLE);
                                // The customer name is only restored when the saved type-3 choice
                                // was rb2.
                                customerNameEt.setText(jsonObject1.getString("CustomerName"));
                            }
                        } else if (BiddingType == 4) {
                            // 合作表
                            rgTitTv.setText("是否合作");
                            rb1.setText("合作");
                            rb2.setText("未合作");
                            if (BiddingStatus == 1) {
                                addPointCl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without a radio group, points can always be added.
                            biddingLl.setVisibility(View.GONE);
                            addPointCl.setVisibility(View.VISIBLE);
                        }

                        // The content and commit bar appear only after a successful load, so
                        // commit can't be tapped before Amount and BiddingType are set.
                        contentView.setVisibility(View.VISIBLE);
                        commitLl.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Runs after both the success branch and the error branches, so the dialog is
                // always closed.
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
     * Row adapter for bindPoints that shows each point's amount and offers delete and amount-edit
     * actions.
     */
    private class RvAdapter extends BaseQuickAdapter<BindPoint, BaseViewHolder> {

        public RvAdapter(List<BindPoint> list) {
            super(R.layout.rv_event_bind_point_money, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, BindPoint bindPoint) {
            holder.setText(R.id.postNameTv, bindPoint.getPointName());

            TextView addMoneyTv = holder.getView(R.id.addMoneyTv);
            // Empty or zero amounts show as 0.00 with a "填写" action; any other amount shows
            // formatted with a "修改" action.
            if (TextUtils.isEmpty(bindPoint.getAmount())) {
                holder.setText(R.id.moneyTv, "金额：0.00元");
                addMoneyTv.setText("填写");
            } else {
                String money = AppUtil.formatDouble(bindPoint.getAmount());
                if ("0.00".equals(money)) {
                    holder.setText(R.id.moneyTv, "金额：0.00元");
                    addMoneyTv.setText("填写");
                } else {
                    holder.setText(R.id.moneyTv, "金额：" + money + "元");
                    addMoneyTv.setText("修改");
                }
            }

            holder.getView(R.id.delTv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    // Removes the row through the adapter, then refreshes the count label, which
                    // remove doesn't do on its own.
                    rvAdapter.remove(bindPoint);

                    setBindPointNumTv();
                }
            });

            addMoneyTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    // The position is read when the click happens, not at bind time, so it matches
                    // the row's place after earlier removals.
                    showInputMoneyDialog(holder.getBindingAdapterPosition());
                }
            });
        }
    }

    /**
     * 打开输入金额弹窗
     */
    private void showInputMoneyDialog(int mPosition) {
        // Edits the amount of the point at mPosition in bindPoints and refreshes only that row on
        // OK.
        BindPoint point = bindPoints.get(mPosition);
        Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText(point.getPointName());

        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("请输入金额");

        EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        // Decimal keyboard and a 20-character cap; DecimalFormatTextWatcher watches the field as
        // it is edited.
        moneyEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));

        // Pre-fills only a non-zero amount, leaving the field empty for points with no amount yet;
        // the cursor is then put at the end.
        if (!TextUtils.isEmpty(point.getAmount())) {
            String amount = AppUtil.formatDouble(point.getAmount());
            if (!"0.00".equals(amount)) {
                moneyEt.setText(amount);
            }
        }
        moneyEt.setSelection(moneyEt.length());

        dialog.findViewById(R.id.okTv).setOnClickListener(v -> {
            String money = moneyEt.getText().toString();
            if (TextUtils.isEmpty(money)) {
                toast("请填写正确的金额");
                return;
            }
            // A parse failure leaves count at 0, so text such as "." is rejected the same way as
            // "0".
            double count = 0;
            try {
                count = Double.parseDouble(money);
            } catch (Exception ignored) {

            }
            if (count == 0) {
                toast("请填写正确的金额");
                return;
            }

            // The raw text is stored; formatting is applied only when the row is displayed and
            // when amounts are checked.
            point.setAmount(money);
            rvAdapter.notifyItemChanged(mPosition);

            dialog.dismiss();
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        // The back key closes the dialog, but a touch outside it doesn't.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Serializes the visible list only, one PointNO and Amount pair per point, so it is empty
     * while a "no" choice has stashed the points.
     */
    private JSONArray getBindPointsJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (BindPoint bindPoint : bindPoints) {
            JSONObject object = new JSONObject();
            object.put("PointNO", bindPoint.getPointNO());
            object.put("Amount", bindPoint.getAmount());
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * 绑定驻点提交
     */
    public void commitData() {
        // Builds the submission as one JSON object and posts it with the user token.
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventPointRelationAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        JSONObject data = new JSONObject();
        try {
            data.put("ID", event_id);
            data.put("EventGroup", event_group);
            data.put("BiddingType", BiddingType);
            // Type 2 sends 2 for rb1 and 1 otherwise; types 3 and 4 send 1 for rb1 and 2
            // otherwise; other types send 0.
            if (BiddingType == 2) {
                // 竞价表
                if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                    // 成本类型选择[驻点]
                    data.put("BiddingStatus", 2);
                } else {
                    // 成本类型选择[职能]
                    data.put("BiddingStatus", 1);
                }
            } else if (BiddingType == 3 || BiddingType == 4) {
                // 中标表；合作表
                if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                    // 中标；合作
                    data.put("BiddingStatus", 1);
                } else {
                    // 未中标；未合作
                    data.put("BiddingStatus", 2);
                }
            } else {
                data.put("BiddingStatus", 0);
            }
            // The customer name is always sent, even when its field is hidden.
            data.put("CustomerName", customerNameEt.getText().toString());
            // 列表
            JSONArray jsonArray = new JSONArray();
            // Types 0 and 1 always send the points; types 2 to 4 send them only with rb1 checked,
            // and any other type sends an empty array.
            if (BiddingType == 0 || BiddingType == 1) {
                jsonArray = getBindPointsJson();
            } else if (BiddingType == 2 || BiddingType == 3 || BiddingType == 4) {
                if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                    // BiddingType  3-中标表；4-合作表
                    // RadioButton  1-中标；合作
                    jsonArray = getBindPointsJson();
                }
            }
            data.put("PointInfos", jsonArray);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据提交失败，请重试！");
            return;
        }
        // The whole object is sent as a single string body parameter.
        params.addBodyParameter("data", data.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        toast("提交成功！");

                        // RESULT_OK tells the calling screen that the submission succeeded.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the selection screen, matched by request code 2018, is
        // handled here; every other result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            // 选择驻点回来
            Bundle bundle = data.getExtras();
            ArrayList<BindPoint> list = bundle.getParcelableArrayList("EVENT_POINT_SEL_RESULT");
            if (list != null) {
                for (BindPoint bindPoint : list) {
                    boolean isHas = false;
                    for (BindPoint point : bindPoints) {
                        // Points are matched by PointNO, so picking A and B while A is already
                        // bound adds only B and keeps A's entered amount.
                        if (point.getPointNO().equals(bindPoint.getPointNO())) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        // New points go into the visible list only, which is the active one
                        // whenever the add-point row is showing.
                        bindPoints.add(bindPoint);
                    }
                }
                setBindPointNumTv();
                rvAdapter.notifyDataSetChanged();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
