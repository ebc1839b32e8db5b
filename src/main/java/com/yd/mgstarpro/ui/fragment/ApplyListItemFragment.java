/*
 * Lists apply items in a ListView and opens a detail screen for the tapped row. The owner pushes
 * data in through setApplyItems and setStatus, and both feed the same adapter and click handler. A
 * click is routed by the item's group code string, and the status is forwarded so detail screens
 * can add the extra type flag when it is "1". Group "36" is different: its data is fetched from
 * the server first, and the returned display type decides which screen opens.
 */
package com.yd.mgstarpro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.ChapterApplyCheckingActivity;
import com.yd.mgstarpro.ui.activity.CityInsideTrafficCheckActivity;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventReimInfoActivity;
import com.yd.mgstarpro.ui.activity.EvectionApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApprovalActivity;
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyCheckingActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_apply_list_item)
public class ApplyListItemFragment extends BaseFragment {

    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Created once in onCreate and handed to the adapter, so refilling this list in place is what
     * updates the rows.
     */
    private ArrayList<ApplyItem> applyItems;
    private LvAdapter lvAdapter;

    /**
     * Forwarded to every detail screen; the value "1" also adds KEY_TYPE_FLAG 875.
     */
    private String status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyItems = new ArrayList<>();
        // Built here, before any view exists, so setApplyItems can be called as soon as onCreate
        // has run.
        lvAdapter = new LvAdapter(applyItems);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout, fills the @ViewInject fields and binds the
        // @Event click method to the list.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv.setAdapter(lvAdapter);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.lv)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // A group code with no case here, for example "6", makes the tap do nothing.
        switch (applyItems.get(position).getGroup()) {
            case "1"://出差申请
                intent = new Intent(getActivity(), EvectionApplyInfoActivity.class);
                // Groups "1" and "9" pass the whole item, while the other direct branches pass
                // only its ID.
                intent.putExtra("ApplyItem", applyItems.get(position));
                intent.putExtra("status", status);
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "2"://出差报销
                intent = new Intent(getActivity(), EvectionReimbursementApprovalActivity.class);
                intent.putExtra("ID", applyItems.get(position).getID());
                intent.putExtra("status", status);
                // Groups "2" and "10" open the same activity, so the group is passed as well to
                // let it tell them apart.
                intent.putExtra("Group", applyItems.get(position).getGroup());
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "3"://盖章申请
                intent = new Intent(getActivity(), ChapterApplyCheckingActivity.class);
                intent.putExtra("ID", applyItems.get(position).getID());
                intent.putExtra("status", status);
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "4"://个人借款申请
                intent = new Intent(getActivity(), PersonalLoanApplyCheckingActivity.class);
                intent.putExtra("ID", applyItems.get(position).getID());
                intent.putExtra("status", status);
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "5"://市内交通报销申请
                intent = new Intent(getActivity(), CityInsideTrafficCheckActivity.class);
                intent.putExtra("ID", applyItems.get(position).getID());
                intent.putExtra("status", status);
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "9"://借款申请
                intent = new Intent(getActivity(), EvectionApplyInfoActivity.class);
                intent.putExtra("ApplyItem", applyItems.get(position));
                intent.putExtra("status", status);
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "10"://借款报销
                intent = new Intent(getActivity(), EvectionReimbursementApprovalActivity.class);
                intent.putExtra("ID", applyItems.get(position).getID());
                intent.putExtra("status", status);
                intent.putExtra("Group", applyItems.get(position).getGroup());
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "30"://通用事务说明申请
                intent = new Intent(getActivity(), CommonEventApplyInfoActivity.class);
                // The same flag rule is repeated in each common-event branch and in the
                // server-driven branch below.
                if ("1".equals(status)) {
                    intent.putExtra("KEY_TYPE_FLAG", 875);
                }
                intent.putExtra("KEY_EVENT_ID", applyItems.get(position).getID());
                intent.putExtra("KEY_GROUP", applyItems.get(position).getGroup());
                intent.putExtra("KEY_EVENT_NAME", applyItems.get(position).getType());
                ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                break;
            case "31"://通用事务费用申请、通用事务费用报销
                // Within group "31", an EventID of "0" opens the expense screen; any other EventID
                // opens the reimbursement screen.
                if ("0".equals(applyItems.get(position).getEventID())) {
                    intent = new Intent(getActivity(), CommonEventExpenseInfoActivity.class);
                    if ("1".equals(status)) {
                        intent.putExtra("KEY_TYPE_FLAG", 875);
                    }
                    intent.putExtra("KEY_EVENT_ID", applyItems.get(position).getID());
                    intent.putExtra("KEY_GROUP", applyItems.get(position).getGroup());
                    intent.putExtra("KEY_EVENT_NAME", applyItems.get(position).getType());
                    ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                } else {
                    intent = new Intent(getActivity(), CommonEventReimInfoActivity.class);
                    if ("1".equals(status)) {
                        intent.putExtra("KEY_TYPE_FLAG", 875);
                    }
                    intent.putExtra("KEY_EVENT_ID", applyItems.get(position).getID());
                    intent.putExtra("KEY_GROUP", applyItems.get(position).getGroup());
                    intent.putExtra("KEY_EVENT_NAME", applyItems.get(position).getType());
                    ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                }
                break;
            case "36"://通用事务，按显示类型打开详情
                getInfoAboutEvent34(applyItems.get(position));
                break;
        }
    }

    private void getInfoAboutEvent34(ApplyItem item) {
        // An item with a non-empty initiating role counts as a new point event; for example, an
        // empty role gives 0 and selects the second endpoint.
        int isNewPointEvent = !TextUtils.isEmpty(item.getInitiateRole()) ? 1 : 0;

        RequestParams params = new RequestParams(isNewPointEvent == 1
                ? "https://app.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                : "https://app.example/API_Star/Work_EventsMergeInfo.aspx?");
        String token = ((MyApplication) getActivity().getApplication()).user.getToken();
        params.addBodyParameter("token", token);
        params.addBodyParameter("events_id", item.getID());
        // Only the event ID and the token vary between requests; group is always sent as 0.
        params.addBodyParameter("group", 0);

        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null,
                x.http().get(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String s) {
                        LogUtil.d(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a success value of "1" parses the data; other values show the
                            // server's msg, or a default text if msg is absent.
                            if ("1".equals(jsonObject.optString("success", ""))) {
                                Gson gson = new Gson();
                                Bean_WorkEventsMergeInfo info = gson.fromJson(jsonObject.getString("data"), Bean_WorkEventsMergeInfo.class);
                                // Display type 3 starts through the activity's own static helper,
                                // 1 opens the apply info screen and 2 opens the expense screen.
                                // Any other value opens nothing, but the dialog is still
                                // dismissed.
                                if (info.EventDisplayType == 3) {
                                    CommonEventApplyInfoActivity.startNowActivity((BaseActivity) getActivity(), null, item.getID(), item.getGroup(), "0", item.getType(),
                                            null, "TRUE", "1".equals(status) ? 875 : 0, 0, "TRUE", false, isNewPointEvent);
                                } else if (info.EventDisplayType == 1) {
                                    Intent intent = new Intent(getActivity(), CommonEventApplyInfoActivity.class);
                                    if ("1".equals(status)) {
                                        intent.putExtra("KEY_TYPE_FLAG", 875);
                                    }
                                    intent.putExtra("KEY_EVENT_ID", item.getID());
                                    intent.putExtra("KEY_GROUP", item.getGroup());
                                    intent.putExtra("KEY_EVENT_NAME", item.getType());
                                    intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                    ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                                } else if (info.EventDisplayType == 2) {
                                    Intent intent = new Intent(getActivity(), CommonEventExpenseInfoActivity.class);
                                    if ("1".equals(status)) {
                                        intent.putExtra("KEY_TYPE_FLAG", 875);
                                    }
                                    intent.putExtra("KEY_EVENT_ID", item.getID());
                                    intent.putExtra("KEY_GROUP", item.getGroup());
                                    intent.putExtra("KEY_EVENT_NAME", item.getType());
                                    intent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                                    ((BaseActivity) getActivity()).animStartActivityForResult(intent, 2018);
                                }
                            } else {
                                toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                        }
                        // Reached after success, server failure and parse failure alike, so the
                        // dialog closes on all three outcomes.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onLoginInvalid() {
                        super.onLoginInvalid();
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
     * Clears and refills the shared list instead of replacing it, so the adapter keeps its
     * reference; null simply empties the list.
     */
    public void setApplyItems(ArrayList<ApplyItem> applyItems) {
        this.applyItems.clear();
        if (applyItems != null)
            this.applyItems.addAll(applyItems);
        lvAdapter.notifyDataSetChanged();
    }

    @ResId(R.layout.listview_evection_apply_item)
    private class LvAdapter extends BaseListViewAdapter<ApplyItem> {
        /**
         * Resolved once in the constructor and reused to colour the type text on each row.
         */
        private int text_blue_1;

        public LvAdapter(List<ApplyItem> list) {
            super(getActivity(), list);
            text_blue_1 = ContextCompat.getColor(getActivity(), R.color.text_blue_1);
        }

        @Override
        public void convert(BaseViewHolder holder, ApplyItem item, int position) {
            View rootView = holder.getView(R.id.rootView);
            ImageView redPointIv = (ImageView) holder.getView(R.id.redPointIv);
            TextView dateTv = (TextView) holder.getView(R.id.dateTv);
            TextView contentTv = (TextView) holder.getView(R.id.contentTv);

            // Even positions get the white background and odd ones the grey one, which alternates
            // the rows.
            if (holder.mPosition % 2 == 0)
                rootView.setBackgroundResource(R.color.bg_white);
            else
                rootView.setBackgroundResource(R.color.bg_gray_5);

            // A read flag of "2" shows the red dot; INVISIBLE otherwise keeps its space so the row
            // layout does not shift. Both branches set visibility because rows are recycled.
            if ("2".equals(item.getIsRead()))
                redPointIv.setVisibility(View.VISIBLE);
            else
                redPointIv.setVisibility(View.INVISIBLE);

            dateTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));

            // The row reads the fixed prefix, then the type in blue, a comma, and the status name.
            contentTv.setText("提交的  ");
            //类型文字设置为蓝色
            SpannableStringBuilder bulider = new SpannableStringBuilder(item.getType());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(text_blue_1);
            bulider.setSpan(redSpan, 0, bulider.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.append(bulider);
            contentTv.append("，");
            contentTv.append(item.getStatusName());
            ((TextView) holder.getView(R.id.orderNO)).setText("单号：" + item.getOrderNO());

            TextView moneyTv = (TextView) holder.getView(R.id.moneyTv);
            // A null amount hides the money line; otherwise the generic label is set first and may
            // be replaced by a group-specific one.
            if (item.getAmount() != null) {
                moneyTv.setText("金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                moneyTv.setVisibility(View.VISIBLE);
                if (item.getGroup().equals("9")) {
                    moneyTv.setText("借支金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                } else if (item.getGroup().equals("10")) {
                    // In group "10", an empty or "1" amount type gives the reimbursement label and
                    // "2" the repayment label. For example, group "10", type "2" and amount "1500"
                    // show the repayment label with the formatted 1500; any other type keeps the
                    // generic label.
                    if (TextUtils.isEmpty(item.getAmountType())) {
                        moneyTv.setText("报销金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                    } else if (!TextUtils.isEmpty(item.getAmountType()) && item.getAmountType().equals("1")) {
                        moneyTv.setText("报销金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                    } else if (item.getAmountType().equals("2")) {
                        moneyTv.setText("还款金额：" + AppUtil.getMoneyFormated(null, Double.parseDouble(item.getAmount())) + "元");
                    }
                }
            } else {
                moneyTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be set before a tap for the value to reach the detail screen, since it is read only at
     * click time.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
