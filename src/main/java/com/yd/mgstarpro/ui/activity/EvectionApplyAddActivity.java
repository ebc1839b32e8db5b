/*
 * Runs a business trip application form that starts empty, or, when the intent carries an
 * ApplyItem, first loads that application from the server so it can be edited. Destinations come
 * back from a separate add screen into the destinations list, which both the RecyclerView adapter
 * and the total-days label read. Amount, payee and paying company are checked and sent only when
 * the payment type id is "1". Submitting takes two server calls: commitChecking posts just the
 * destination regions so the server can classify the trip, and once the user confirms the returned
 * type, commit posts the full form. Fields such as days, departureTimeCal and selAc are written by
 * the UI callbacks and read again at submit time.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.beans.EvectionDestination;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.Region;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SelItemUtil;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出差申请添加/编辑
 */
@ContentView(R.layout.activity_evection_apply_add)
public class EvectionApplyAddActivity extends BaseActivity {

    /**
     * Hidden by commonLoadData while an existing application loads, and shown again only after a
     * successful parse, so a failed load leaves the form hidden.
     */
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;

    /**
     * The application being edited, or null when the intent had no parcelable, which means add
     * mode; its ID and group pick the load endpoint and the ID sent by commit.
     */
    private ApplyItem ai;
    /**
     * 预计出发时间
     */
    @ViewInject(R.id.departureTimeTv)
    private TextView departureTimeTv;
    /**
     * Stays null until the date picker or a load sets it; commitTvOnClick refuses to submit while
     * it is null, and the picker receives it as its starting value.
     */
    private Calendar departureTimeCal;
    /**
     * 目的地
     */
    private ArrayList<EvectionDestination> destinations;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Reads the outer destinations list directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private RvAdapter rvAdapter;
    /**
     * 预计停留时间
     */
    @ViewInject(R.id.residenceTimeTv)
    private TextView residenceTimeTv;
    /**
     * Total of all destination days, recomputed by setDaysText after every list change and sent as
     * Days by commit; two destinations of 2 and 3 days give 5.
     */
    private int days;

    /**
     * 付款类别
     */
    @ViewInject(R.id.palyTypeTv)
    private TextView palyTypeTv;
    @ViewInject(R.id.palyTypeIv)
    private ImageView palyTypeIv;
    /**
     * 付款公司
     */
    @ViewInject(R.id.palyCompanyTv)
    private TextView palyCompanyTv;
    /**
     * The chosen entry of palyTypes; an id of "1" makes the loan fields required and sends commit
     * to the loan endpoint.
     */
    private EvectionNature palyType;
    private List<EvectionNature> palyTypes;

    /**
     * 借款额度相关显示
     */
    @ViewInject(R.id.loanTypeTl)
    private TableLayout loanTypeTl;
    @ViewInject(R.id.loanMoneyTv)
    private TextView loanMoneyTv;
    @ViewInject(R.id.loanMoneyUnitTv)
    private TextView loanMoneyUnitTv;
    /**
     * Raw text as typed in the amount dialog; it is formatted through AppUtil.formatDouble only
     * when shown and when sent.
     */
    private String loanMoneyStr;
    @ViewInject(R.id.fullNameTv)
    private TextView fullNameTv;
    private String fullName;
    @ViewInject(R.id.payeeBankNameTv)
    private TextView payeeBankNameTv;
    private String payeeBankName;
    @ViewInject(R.id.bankNumberTv)
    private TextView bankNumberTv;
    private String bankNumber;
    /**
     * Paying company, set from the selection screen or rebuilt from loaded data; submission is
     * blocked while it is null when the payment type id is "1".
     */
    private ApplyCompany selAc;

    /**
     * Resolved once in onCreate and reused for picked-value text and for the coloured spans in the
     * trip type dialogs.
     */
    private int text_black_1;
    private int text_red_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getExtras can be null or lack the key; any exception here leaves ai null, so the
            // screen opens in add mode.
            ai = (ApplyItem) getIntent().getExtras().getParcelable("ApplyItem");
        } catch (Exception e) {
            ai = null;
        }

        setTitle("出差申请");

        text_black_1 = ContextCompat.getColor(this, R.color.text_black_1);
        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);

        //初始化付款类型
        palyTypes = SelItemUtil.getPalyType();
        // Defaults to index 1, the same entry commonLoadData picks for a non-loan application, so
        // the loan table starts hidden to match.
        palyType = palyTypes.get(1);
        palyTypeTv.setTextColor(text_black_1);
        palyTypeTv.setText(palyType.getName());
        loanTypeTl.setVisibility(View.GONE);

        destinations = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);

        // Only edit mode fetches data; in add mode the form starts empty.
        if (ai != null) commonLoadData();
    }

    /**
     * Sums the days of every destination into the days field and shows it; for 2 and 3 days the
     * label reads 预计停留时间：5天.
     */
    private void setDaysText() {
        days = 0;
        for (EvectionDestination ed : destinations)
            days += ed.getDays();
        residenceTimeTv.setText("预计停留时间：");
        residenceTimeTv.append(String.valueOf(days));
        residenceTimeTv.append("天");

        // With no destinations the total is 0, and the label is hidden instead of showing 0 days.
        if (destinations.size() <= 0)
            residenceTimeTv.setVisibility(View.GONE);
        else
            residenceTimeTv.setVisibility(View.VISIBLE);
    }

    //借款额度
    private void setLoanMoneyTv(String moneyStr) {
        // An empty amount also clears the 元 unit, so the unit is shown only next to a value.
        loanMoneyTv.setText(AppUtil.formatDouble(moneyStr));
        if (TextUtils.isEmpty(moneyStr))
            loanMoneyUnitTv.setText("");
        else
            loanMoneyUnitTv.setText("元");
    }

    //收款对象
    private void setFullNameTv(String fullName) {
        // Each setter keeps its field and its TextView in step; validation and commit read the
        // fields, not the views.
        this.fullName = fullName;
        fullNameTv.setText(fullName);
    }

    //收款银行
    private void setPayeeBankNameTv(String payeeBankName) {
        this.payeeBankName = payeeBankName;
        payeeBankNameTv.setText(payeeBankName);
    }

    //收款账号
    private void setBankNumberTv(String bankNumber) {
        this.bankNumber = bankNumber;
        bankNumberTv.setText(bankNumber);
    }

    //选择支付公司
    @Event(2131297620)
    private void applyCompanyTvOnClick(View view) {
        // The chosen company comes back in onActivityResult under
        // ApplyCompanySelActivity.REQUEST_CODE_GET_AC.
        animStartActivityForResult(new Intent(this, ApplyCompanySelActivity.class), ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
    }

    //借款金额
    @Event(R.id.loanMoneyTv)
    private void loanMoneyTvOnClick(View view) {
        // The dialog opens with the previous amount formatted, or empty if none; the decimal input
        // type also makes showInputContentDialog attach a DecimalFormatTextWatcher, and input is
        // capped at 15 characters.
        showInputContentDialog("金额", "请输入金额", TextUtils.isEmpty(loanMoneyStr) ? null : AppUtil.formatDouble(loanMoneyStr), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 15, new OnDialogInputListener() {
            @Override
            public boolean onDialogInput(String input) {
                // Returning false keeps the dialog open, so the user can correct an empty,
                // unparsable or non-positive amount in place.
                if (TextUtils.isEmpty(input)) {
                    toast("请输入正确的金额！");
                    return false;
                }
                double d;
                try {
                    d = Double.valueOf(input);
                } catch (Exception e) {
                    toast("请输入正确的金额！");
                    return false;
                }
                // Zero is rejected as well as negatives, so an input of "0.00" parses to 0 and
                // keeps the dialog open.
                if (d <= 0) {
                    toast("请输入正确的金额！");
                    return false;
                }

                // Stores the raw input rather than a formatted value; formatting happens on
                // display and on send.
                loanMoneyStr = input;
                setLoanMoneyTv(input);
                return true;
            }
        });
    }

    //收款对象
    @Event(R.id.fullNameTv)
    private void fullNameTvOnClick(View view) {
        showInputContentDialog("收款对象", "输入收款对象", fullName, InputType.TYPE_CLASS_TEXT, 100, new OnDialogInputListener() {
            @Override
            public boolean onDialogInput(String input) {

                // Any text is accepted here, empty included; an empty payee is caught later by
                // commitTvOnClick.
                setFullNameTv(input);
                return true;
            }
        });
    }

    //收款银行
    @Event(R.id.payeeBankNameTv)
    private void payeeBankNameTvOnClick(View view) {
        showInputContentDialog("收款银行", "输入收款银行", payeeBankName, InputType.TYPE_CLASS_TEXT, 100, new OnDialogInputListener() {
            @Override
            public boolean onDialogInput(String input) {

                setPayeeBankNameTv(input);
                return true;
            }
        });
    }

    //收款账号
    @Event(R.id.bankNumberTv)
    private void bankNumberTvOnClick(View view) {
        // Number-class input capped at 30 characters; like the other text fields it accepts empty
        // input, which submission then rejects.
        showInputContentDialog("收款账号", "输入收款账号", bankNumber, InputType.TYPE_CLASS_NUMBER, 30, new OnDialogInputListener() {
            @Override
            public boolean onDialogInput(String input) {

                setBankNumberTv(input);
                return true;
            }
        });
    }

    //预计出发时间
    @Event(R.id.departureTimeTv)
    private void departureTimeTvOnClick(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The picker opens on the current departure date, or on its own default while
        // departureTimeCal is null.
        AppUtil.showCommTimeDialog(this, departureTimeCal, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Created lazily on the first pick and reused afterwards, so later picks overwrite
                // the same Calendar.
                if (departureTimeCal == null) departureTimeCal = Calendar.getInstance();
                departureTimeCal.setTime(date);
                departureTimeTv.setTextColor(text_black_1);
                departureTimeTv.setText(AppUtil.getTimeToString(departureTimeCal.getTimeInMillis(), "yyyy/MM/dd"));
            }
        });
    }

    //添加目的地
    @Event(R.id.addDestinationTv)
    private void addDestinationTvOnClick(View v) {
        // The new destination comes back in onActivityResult as the parcelable extra "ADD".
        animStartActivityForResult(new Intent(this, EvectionDestinationAddActivity.class), EvectionDestinationAddActivity.REQUEST_CODE_EVECTION_DESTINATION_ADD);
    }

    //提交数据
    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown
        // per tap.
        if (departureTimeCal == null) {
            toast("请选择预计出发时间！");
            return;
        }

        if (destinations.size() <= 0) {
            toast("请选择目的地！");
            return;
        }

        if (palyType == null) {
            toast("请选择付款类型！");
            return;
        }

        // Payment type id "1" requires amount, company, payee, bank and account before anything is
        // sent.
        if ("1".equals(palyType.getId())) {

            double mon = 0;
            try {
                // A null or non-numeric amount throws, leaving mon at 0, so it is reported by the
                // same "must be greater than 0" toast as an explicit zero.
                mon = Double.parseDouble(loanMoneyStr);
            } catch (Exception e) {
            }
            if (mon <= 0) {
                toast("金额必须大于0！");
                return;
            }

            if (selAc == null) {
                toast("请选择支付公司！");
                return;
            }

            if (TextUtils.isEmpty(fullName)) {
                toast("请输入收款对象！");
                return;
            }

            if (TextUtils.isEmpty(payeeBankName)) {
                toast("请输入收款银行！");
                return;
            }

            if (TextUtils.isEmpty(bankNumber)) {
                toast("请输入收款账号！");
                return;
            }

            // The user must confirm the paying company by name before the server check starts.
            AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitChecking();
                }
            });
        } else {
            // Without loan details only a plain confirmation comes before the server check.
            AppUtil.showUserDialog(this, "", "确认提交出差申请吗？", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitChecking();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A destination is added only on RESULT_OK; the list is refreshed and days recomputed so
        // the total stays current for commit.
        if (resultCode == RESULT_OK && requestCode == EvectionDestinationAddActivity.REQUEST_CODE_EVECTION_DESTINATION_ADD) {
            EvectionDestination ed = data.getExtras().getParcelable("ADD");
            destinations.add(ed);
            rvAdapter.notifyDataSetChanged();
            setDaysText();
        } else if (requestCode == ApplyCompanySelActivity.REQUEST_CODE_GET_AC) {
            try {
                selAc = data.getExtras().getParcelable("KEY_SEL_AC");
                palyCompanyTv.setTextColor(text_black_1);
                palyCompanyTv.setText(selAc.getCompanyName());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Caches the row views once, so binding does not repeat findViewById.
     */
    private class RvViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView destinationTv;
        TextView dayTv;
        TextView remarkTv;
        TextView delTv;
        ImageView topPointIv;
        ImageView topLineIv;

        public RvViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            destinationTv = itemView.findViewById(R.id.destinationTv);
            dayTv = itemView.findViewById(R.id.dayTv);
            remarkTv = itemView.findViewById(R.id.remarkTv);
            delTv = itemView.findViewById(R.id.delTv);
            topPointIv = itemView.findViewById(R.id.topPointIv);
            topLineIv = itemView.findViewById(R.id.topLineIv);
        }
    }

    private class RvAdapter extends RecyclerView.Adapter<RvViewHolder> {

        private LayoutInflater inflater;

        public RvAdapter(Context con) {
            super();
            inflater = LayoutInflater.from(con);
        }

        @Override
        public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false lets the row use the parent's layout params
            // while the RecyclerView attaches it itself.
            View view = inflater.inflate(R.layout.listview_evection_apply_add, parent, false);
            RvViewHolder myViewHolder = new RvViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final RvViewHolder holder, int position) {
            EvectionDestination data = destinations.get(position);

            holder.destinationTv.setText(data.getProvince().getRegionName());
            holder.destinationTv.append("-");
            holder.destinationTv.append(data.getCity().getRegionName());
            holder.dayTv.setText("预计停留天数：");
            holder.dayTv.append(String.valueOf(data.getDays()));
            holder.dayTv.append("天");
            holder.remarkTv.setText(data.getMemo());

            // Picks timeline icons by position: a single row gets a transparent top point and no
            // line, the first of several a top point with a line, the last a bottom point with no
            // line, and any middle row a centre point with a line.
            if (position == 0) {
                if (position == destinations.size() - 1) {
                    holder.topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                    holder.topLineIv.setImageResource(0);
                } else {
                    holder.topPointIv.setImageResource(R.drawable.top_point_blue);
                    holder.topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            } else {
                if (position == destinations.size() - 1) {
                    holder.topPointIv.setImageResource(R.drawable.bottom_point_blue);
                    holder.topLineIv.setImageResource(0);
                } else {
                    holder.topPointIv.setImageResource(R.drawable.center_point_blue);
                    holder.topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            }

            // The listener captures the destination object, not the position, so it still deletes
            // the right item after other rows have moved.
            holder.delTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.showUserDialog(EvectionApplyAddActivity.this, "",
                            "确认要删除该条目的地信息吗？", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delEvectionDestination(data);
                                }
                            });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, which is why every add or delete calls
            // notifyDataSetChanged.
            return destinations.size();
        }
    }

    /**
     * Removes the first element equal to the given destination, then refreshes the rows and
     * recomputes the total days.
     */
    private void delEvectionDestination(EvectionDestination data) {
        destinations.remove(data);
        rvAdapter.notifyDataSetChanged();
        setDaysText();
    }

    /**
     * Asks the server which trip type the current destinations form, sending only their province
     * and city IDs, and on a valid answer lets the user confirm it before commit runs.
     */
    private void commitChecking() {
        JSONObject o = new JSONObject();

        try {
            // The check always sends ID "0" and no days or memo, even in edit mode; only the
            // regions matter here.
            o.put("ID", "0");
            JSONArray ja = new JSONArray();
            for (EvectionDestination ed : destinations) {
                JSONObject childObj = new JSONObject();
                childObj.put("Province", ed.getProvince().getRegionID());
                childObj.put("City", ed.getCity().getRegionID());
                ja.put(childObj);
            }
            o.put("BusinessApplyDestinationList", ja);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BusinessApply_DestinationType.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", o.toString());

        // The progress dialog is tied to the pending request and closed in both callbacks.
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        String data = json.getString("data");
                        // Server codes: 1 and 2 each open a confirmation that calls commit with
                        // the same code as Type, 3 blocks submission, and any other value only
                        // shows a toast.
                        if ("1".equals(data)) {

                            SpannableStringBuilder tv_content_ssb = new SpannableStringBuilder("请确认本次出差是否为 省内出差\n如果有误请修改目的地或切换身份");
                            // The prefix has 10 characters and index 10 is a space, so black
                            // covers 0–10, red covers 11–15 (the trip type word), index 15 is the
                            // newline, and black resumes from 16 to the end.
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_black_1), 0, "请确认本次出差是否为".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_red_1), "请确认本次出差是否为".length() + 1, "请确认本次出差是否为".length() + 1 + "省内出差".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_black_1), "请确认本次出差是否为".length() + 1 + "省内出差".length() + 1, tv_content_ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AppUtil.showColorTextDialog(EvectionApplyAddActivity.this, "", tv_content_ssb, true, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    commit("1");
                                }
                            });
                        } else if ("2".equals(data)) {
                            SpannableStringBuilder tv_content_ssb = new SpannableStringBuilder("请确认本次出差是否为 省外出差\n如果有误请修改目的地或切换身份");
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_black_1), 0, "请确认本次出差是否为".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_red_1), "请确认本次出差是否为".length() + 1, "请确认本次出差是否为".length() + 1 + "省外出差".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_black_1), "请确认本次出差是否为".length() + 1 + "省外出差".length() + 1, tv_content_ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AppUtil.showColorTextDialog(EvectionApplyAddActivity.this, "", tv_content_ssb, true, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    commit("2");
                                }
                            });
                        } else if ("3".equals(data)) {
                            // The prefix has 9 characters and a newline at index 9; the spans are
                            // black 0–9, red 10–14 for the first type word, black 14–15 for the
                            // joining character, red 15–19 for the second type word, and black
                            // from 20 after the second newline.
                            SpannableStringBuilder tv_content_ssb = new SpannableStringBuilder("本次出差中同时存在\n省内出差和省外出差\n一次出差只能有一种出差类型 请修改目的地");
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_black_1), 0, "本次出差中同时存在".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_red_1), "本次出差中同时存在".length() + 1, "本次出差中同时存在".length() + 1 + "省内出差".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_black_1), "本次出差中同时存在".length() + 1 + "省内出差".length(), "本次出差中同时存在".length() + 1 + "省内出差".length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_red_1), "本次出差中同时存在".length() + 1 + "省内出差".length() + 1, "本次出差中同时存在".length() + 1 + "省内出差".length() + 1 + "省外出差".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content_ssb.setSpan(new ForegroundColorSpan(text_black_1), "本次出差中同时存在".length() + 1 + "省内出差".length() + 1 + "省外出差".length() + 1, tv_content_ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // No confirm listener is given, so this dialog cannot lead to commit;
                            // the user must change destinations first.
                            AppUtil.showColorTextDialog(EvectionApplyAddActivity.this, "", tv_content_ssb, false, null);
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
                // Reached after every success branch and after a parse failure, so the progress
                // dialog is closed in each of those cases.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e, boolean i) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", e);
            }

        }));
    }

    /**
     * Posts the full application with the trip type confirmed by the user; it relies on
     * commitTvOnClick's checks, because departureTimeCal, palyType and the loan fields are
     * dereferenced without further checks.
     */
    private void commit(String type) {
        JSONObject o = new JSONObject();

        try {
            // Edit mode sends the loaded application's ID and add mode sends "0".
            if (ai != null)
                o.put("ID", ai.getID());
            else
                o.put("ID", "0");
            o.put("Type", type);
            // StartTime is sent as a Unix time converted by AppUtil from the Calendar's
            // milliseconds.
            o.put("StartTime", AppUtil.getUnixTime(departureTimeCal.getTimeInMillis()));
            // Uses the total last stored by setDaysText, which runs after every add, delete and
            // load.
            o.put("Days", days);
            JSONArray destinationJa = new JSONArray();
            for (EvectionDestination ed : destinations) {
                JSONObject childObj = new JSONObject();
                childObj.put("Province", ed.getProvince().getRegionID());
                childObj.put("City", ed.getCity().getRegionID());
                childObj.put("Days", ed.getDays());
                childObj.put("Memo", ed.getMemo());
                destinationJa.put(childObj);
            }
            o.put("BusinessApplyDestinationList", destinationJa);

            // Loan fields are added only for payment type id "1", matching the checks in
            // commitTvOnClick.
            if ("1".equals(palyType.getId())) {
                o.put("Amount", AppUtil.formatDouble(loanMoneyStr));
                o.put("Payee", fullName);
                o.put("PayeeAccount", bankNumber);
                o.put("PayeeBank", payeeBankName);
                o.put("PayCompanyID", selAc.getID());
            }

        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }

        RequestParams params;
        // The same id also selects which of the two add endpoints receives the data.
        if ("1".equals(palyType.getId())) {
            params = new RequestParams("https://api.example/API_Star/Work_BusinessApplyLoanAdd.aspx?");
        } else {
            params = new RequestParams("https://api.example/API_Star/Work_BusinessApplyAdd.aspx?");
        }

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", o.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        toast("提交成功！");
                        // RESULT_OK tells the calling screen a submission succeeded before this
                        // one closes.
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
            public void onError(Throwable e, boolean i) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", e);
            }

        }));
    }

    @Override
    public void commonLoadData() {
        contentView.setVisibility(View.GONE);

        RequestParams params;
        // Group "9" marks a loan application, which has its own info endpoint and extra fields.
        if ("9".equals(ai.getGroup())) {//出差借款
            params = new RequestParams("https://api.example/API_Star/Work_BusinessApplyLoanInfo.aspx?");
        } else {//出差
            params = new RequestParams("https://api.example/API_Star/Work_BusinessApplyInfo.aspx?");
        }

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ai.getID());

        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        final JSONObject data = json.getJSONObject("data");

                        departureTimeCal = Calendar.getInstance();
                        // A missing StartTime defaults to 0 before conversion to milliseconds.
                        departureTimeCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(data.optLong("StartTime", 0)));
                        departureTimeTv.setTextColor(text_black_1);
                        departureTimeTv.setText(AppUtil.getTimeToString(departureTimeCal.getTimeInMillis(), "yyyy/MM/dd"));

                        if ("9".equals(ai.getGroup())) {//出差借款

                            // The loan group uses palyTypes index 0 and shows the loan table;
                            // other groups use index 1 and hide it.
                            palyType = palyTypes.get(0);
                            loanTypeTl.setVisibility(View.VISIBLE);

                            // getString throws when a key is absent, which sends the whole load to
                            // the catch block and leaves the form hidden.
                            loanMoneyStr = data.getString("Amount");
                            setLoanMoneyTv(loanMoneyStr);

                            selAc = new ApplyCompany(data.getString("PayCompanyID"), data.getString("PayCompanyName"));
                            palyCompanyTv.setTextColor(text_black_1);
                            palyCompanyTv.setText(selAc.getCompanyName());

                            setFullNameTv(data.getString("Payee"));
                            setPayeeBankNameTv(data.getString("PayeeBank"));
                            setBankNumberTv(data.getString("PayeeAccount"));

                        } else {//出差
                            palyType = palyTypes.get(1);
                            loanTypeTl.setVisibility(View.GONE);
                        }
                        palyTypeTv.setTextColor(text_black_1);
                        palyTypeTv.setText(palyType.getName());

                        // The payment type indicator is hidden when an existing application has
                        // been loaded.
                        palyTypeIv.setVisibility(View.INVISIBLE);

                        JSONArray ja = data.getJSONArray("BusinessApplyDestinationList");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject o = ja.getJSONObject(i);

                            // Region IDs are required, while missing names fall back to 未知.
                            Region province = new Region(o.getString("Province"), o.optString("ProvinceName", "未知"));
                            Region city = new Region(o.getString("City"), o.optString("CityName", "未知"));
                            EvectionDestination ed = new EvectionDestination(province, city, o.getInt("Days"), o.getString("Memo"));
                            destinations.add(ed);
                        }
                        // Destinations are appended to the list; commonLoadData is called only
                        // from onCreate, so the list is still empty at this point.
                        rvAdapter.notifyDataSetChanged();
                        setDaysText();

                        contentView.setVisibility(View.VISIBLE);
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
            public void onError(Throwable e, boolean i) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", e);
            }

        }));
    }

    //输入弹窗回调，返回true时关闭弹窗
    private interface OnDialogInputListener {
        /**
         * Return true to close the dialog, or false to keep it open so the input can be corrected.
         */
        boolean onDialogInput(String input);
    }

    /**
     * Shows a single-field input dialog; OK hands the text to the listener and closes only if it
     * returns true, while the second button closes it without calling the listener.
     */
    private void showInputContentDialog(String title, String hint, String text, int inputType, int lengthLimit, final OnDialogInputListener listener) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        ((TextView) dialog.findViewById(R.id.titleTv)).setText(title);
        ((TextView) dialog.findViewById(R.id.titleTv1)).setText(hint);
        final EditText contentEt = dialog.findViewById(R.id.moneyEt);
        contentEt.setInputType(inputType);
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthLimit)});
        if (!TextUtils.isEmpty(text)) {
            contentEt.setText(text);
            contentEt.setSelection(text.length());
        }
        // Matches only the exact decimal number type used for the amount; the text and plain
        // number fields get no formatter.
        if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL))
            contentEt.addTextChangedListener(new DecimalFormatTextWatcher(contentEt));
        dialog.findViewById(R.id.okTv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onDialogInput(contentEt.getText().toString()))
                    dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // The back key can close the dialog, but a tap outside cannot, so text is not lost by an
        // accidental touch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //根据金额是否为空显示单位
    private class MoneyUnitTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Follows the same rule as setLoanMoneyTv: the 元 unit is shown only while the text is not
         * empty.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable)) {
                loanMoneyUnitTv.setText("");
            } else {
                loanMoneyUnitTv.setText("元");
            }
        }
    }
}
