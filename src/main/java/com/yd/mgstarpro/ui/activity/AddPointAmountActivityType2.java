/*
 * Lists the point-average records for one event, narrowed by supplier, year-month and total-amount
 * filters, and opens a detail screen for the record the user taps. onCreate reads the
 * EventTypeInfo extra, sets up the list, loads once with all filters empty, and then wires the
 * clicks. The four filter strings are shared state: the input dialogs and erase controls write
 * them, and loadPoint sends them as request body fields. Tapping a row starts the detail screen
 * for a result. A RESULT_OK reply is passed unchanged to this screen's own caller, and this screen
 * then finishes.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.PointAverageListBean;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_point_amount_type_2)
public class AddPointAmountActivityType2 extends BaseActivity {
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;

    @ViewInject(R.id.clickToInput1)
    private TextView clickToInput1;
    @ViewInject(R.id.clickToInput1_erase)
    private ImageView clickToInput1_erase;
    @ViewInject(R.id.clickToInput1_eraseCover)
    private View clickToInput1_eraseCover;
    @ViewInject(R.id.clickToInput2)
    private TextView clickToInput2;
    @ViewInject(R.id.clickToInput2_erase)
    private ImageView clickToInput2_erase;
    @ViewInject(R.id.clickToInput2_eraseCover)
    private View clickToInput2_eraseCover;
    @ViewInject(R.id.clickToInput3)
    private TextView clickToInput3;
    @ViewInject(R.id.clickToInput3_erase)
    private ImageView clickToInput3_erase;
    @ViewInject(R.id.clickToInput3_eraseCover)
    private View clickToInput3_eraseCover;

    @ViewInject(R.id.commitTv)
    private TextView commitTv;

    /**
     * Each filter starts empty and its erase control sets it back to empty. loadPoint sends the
     * values as they are, so the first load goes out with all four empty.
     */
    private String supplier = "";
    private String year = "";
    private String month = "";
    private String amounts = "";
    /**
     * Seeds the month picker's initial selection. Clearing the month resets it to the current
     * time.
     */
    private Calendar timeCalendar = Calendar.getInstance();

    private EventTypeInfo eti;

    /**
     * Each successful load replaces this list as a whole. Row clicks look up the record by adapter
     * position, so it must stay the same list that was handed to the adapter.
     */
    private ArrayList<PointAverageListBean> mPointAverageListBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // loadPoint and the row-click handler both read eti, so it must be set before either one
        // runs.
        eti = extras.getParcelable("EventTypeInfo");

        setTitle("添加驻点分摊记录");

        initRvView();

        // This first request runs before any filter can be set.
        loadPoint();
        initClick();
    }

    private void initClick() {
        // Each field has two clear targets, the erase icon and a cover view, and both run the same
        // handler. Clearing empties only the label and its filter value and does not reload the
        // list.
        clickToInput1_eraseCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToInput1.setText("");
                supplier = "";
            }
        });
        clickToInput2_eraseCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the picker back to today, so the next time it opens it starts at the
                // current month.
                timeCalendar.setTime(new Date());
                clickToInput2.setText("");
                year = "";
                month = "";
            }
        });
        clickToInput3_eraseCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToInput3.setText("");
                amounts = "";
            }
        });
        clickToInput1_erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToInput1.setText("");
                supplier = "";
            }
        });
        clickToInput2_erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeCalendar.setTime(new Date());
                clickToInput2.setText("");
                year = "";
                month = "";
            }
        });
        clickToInput3_erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToInput3.setText("");
                amounts = "";
            }
        });

        // The commit button reloads the list using whatever filters are set at that moment.
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPoint();
            }
        });

        clickToInput1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free text up to 200 characters. Any input, including empty, is accepted and the
                // dialog closes.
                showInputContentDialog("供应商", "输入供应商", "", InputType.TYPE_CLASS_TEXT, 200, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String input) {
                        clickToInput1.setText(input);
                        supplier = input;
                        return true;
                    }
                });

            }
        });
        clickToInput2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag array shows only the year and month columns. month uses the pattern
                // "M", so March becomes "3", while the label uses "yyyy-MM" and shows "03".
                AppUtil.showCommTimeDialog(AddPointAmountActivityType2.this, timeCalendar, null, null, new boolean[]{true, true, false, false, false, false}, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        timeCalendar.setTime(date);
                        clickToInput2.setText(AppUtil.getTimeToString(timeCalendar.getTimeInMillis(), "yyyy-MM"));
                        year = AppUtil.getTimeToString(timeCalendar.getTimeInMillis(), "yyyy");
                        month = AppUtil.getTimeToString(timeCalendar.getTimeInMillis(), "M");
                    }
                });
            }
        });
        clickToInput3.setOnClickListener(v -> {
            // Empty, unparsable, zero or negative input shows a toast and returns false, so the
            // dialog stays open for correction.
            showInputContentDialog("总金额", "输入总金额", null, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 15, (OnDialogInputListener) input -> {
                if (TextUtils.isEmpty(input)) {
                    toast("请输入正确的金额！");
                    return false;
                }
                double vDouble;
                try {
                    vDouble = Double.valueOf(input);
                } catch (Exception e) {
                    toast("请输入正确的金额！");
                    return false;
                }
                if (vDouble > 0) {
                    clickToInput3.setText(AppUtil.formatDouble(Double.valueOf(input)));
                    // amounts takes the text formatted by AppUtil.formatDouble from the label, so
                    // the request sends exactly what the user sees rather than the raw input.
                    amounts = clickToInput3.getText().toString();
                } else {
                    toast("请输入正确的金额！");
                    return false;
                }
                return true;
            });
        });
    }

    /**
     * Builds a new dialog on every call. The listener's return value decides dismissal: true
     * closes the dialog, false keeps it open. A non-empty inputContent prefills the field with the
     * cursor placed at its end.
     */
    private void showInputContentDialog(String title, String msg, String inputContent, int inputType, int maxLength, OnDialogInputListener listener) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText(title);
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText(msg);
        EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        moneyEt.setInputType(inputType);
        // The length filter is the only cap on how many characters can be typed.
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (!TextUtils.isEmpty(inputContent)) {
            moneyEt.setText(inputContent);
            moneyEt.setSelection(inputContent.length());
        }

        //数字
        if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            // The decimal watcher is attached only when inputType is exactly the
            // number-with-decimal combination, which is the one the amount field passes.
            moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        }

        View okTv = dialog.findViewById(R.id.okTv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onDialogInput(moneyEt.getText().toString()))
                    dialog.dismiss();
            }
        });
        View clearTv = dialog.findViewById(R.id.clearTv);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initRvView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);

        // Sends the tapped record's Id and a role id. The role id comes from the event's role for
        // point events and is "0" for all others.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(AddPointAmountActivityType2.this, AddPointAmountActivityType2Inside.class);
                intent.putExtra("id", mPointAverageListBean.get(position).Id);
                intent.putExtra("role_id", eti.getIsPointEvent() == 1 ? eti.getXgRole().getRoleId() : "0");
                // onActivityResult checks only for RESULT_OK and ignores this request code.
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    /**
     * Posts the token, event id, the four filters and the company number. On success the adapter
     * gets the parsed list. Both the success and the error path close the progress dialog.
     */
    public void loadPoint() {
        RequestParams params = new RequestParams("https://app-server.example/API_Star/PointAverageList.aspx");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", eti.getFlowEventID());
        params.addBodyParameter("supplier", supplier);
        params.addBodyParameter("year", year);
        params.addBodyParameter("month", month);
        params.addBodyParameter("amounts", amounts);
        params.addBodyParameter("company_no", ((MyApplication) getApplication()).sysRoleInfo.getCompanyNO());
        // role_id is sent only for point events, matching the role value that row clicks pass to
        // the detail screen.
        if (eti.getIsPointEvent() == 1) {
            params.addBodyParameter("role_id", eti.getXgRole().getRoleId());
        }

        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String success = jo.optString("success", "");
                    // Only a success value of "1" counts. In any other case the server's msg is
                    // shown, or a default message if msg is missing.
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PointAverageListBean>>() {}.getType();
                        // data must hold a JSON array of records, which replaces the previous list
                        // instead of being appended to it.
                        mPointAverageListBean = gson.fromJson(jo.getString("data"), type);
                        rvAdapter.setNewData(mPointAverageListBean);
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen's intent, which carries the chosen record as JSON, is passed up
        // unchanged before this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private static class RvAdapter extends BaseQuickAdapter<PointAverageListBean, BaseViewHolder> {
        public RvAdapter() {
            super(R.layout.rv_item_of_activity_add_point_amount_type_2);
        }

        @Override
        protected void convert(BaseViewHolder holder, PointAverageListBean item) {
            String month = item.Month;
            // Pads one-digit months, so Year "2024" with Month "3" shows as "2024-03".
            if (month.length() == 1) month = "0" + month;
            holder.setText(R.id.timeTv, item.Year + "-" + month);
            holder.setText(R.id.orderNOTv, item.Supplier);
            holder.setText(R.id.typeTv, "总金额：¥" + item.Amounts);
            holder.setText(R.id.pointAmountTv, "驻点：" + item.Counts);
            holder.setText(R.id.memoTv, "备注：" + item.Memo);
        }
    }

    /**
     * Returns whether the input is accepted. true closes the dialog.
     */
    private interface OnDialogInputListener {
        boolean onDialogInput(String input);
    }
}
