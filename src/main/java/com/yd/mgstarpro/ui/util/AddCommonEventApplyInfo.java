/*
 * Builds a read-only summary of a common event application inside a container layout supplied by
 * the activity, and opens the edit screen with the same data. `setInfoView` stores every value in
 * fields, clears the container, then adds sections in a fixed order: point amounts or plain
 * amounts, event parties, litigants, and finally the selected documents. The inner adapters read
 * the outer fields directly (`pointAmounts`, `totalAmount`, `EventName`, `Months`, `textRed`), so
 * those fields must be set before the lists are drawn. `editEvent` packs the same fields into an
 * `EventTypeInfo` and intent extras, so it reflects whatever the last `setInfoView` call stored.
 * `setTypeMerge` only changes the "Type" extra sent by later `editEvent` calls.
 */
package com.yd.mgstarpro.ui.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.CachetInfo;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowDocument;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.EventCommonAddActivity;
import com.yd.mgstarpro.ui.activity.PicPreviewActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.PicProviewGvAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppOtherUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one application's data between display and editing; every data field is written only by
 * `setInfoView` and read by `editEvent` and the adapters.
 */
public class AddCommonEventApplyInfo {
    private CommonEventApplyInfoActivity ceaiActivity;
    private LayoutInflater inflater;
    private String ID;
    private String BudgetAdjustmentID;
    private String FlowBasisID;
    private String FlowEventID;
    private String EventName;
    private String FlowEventNameAll;
    private String Description;
    private String Category;
    private String EventType;
    private int Budget;
    private String Months;
    /**
     * Starts at 0 and is replaced by the value passed to `setInfoView`; shown in the footer of
     * whichever amount list is drawn and sent back as `KEY_TOTAL_AMOUNT`.
     */
    private double totalAmount = 0;
    private double BudgetAmount;
    private ArrayList<Double> amounts;
    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<EventLitigation> plaintiffs;
    private ArrayList<EventLitigation> defendants;
    private ArrayList<FlowDocument> FlowDocumentList;
    private String Memo;
    private ArrayList<EventParty> eventParties;
    private int IsPointCost;
    private int IsPointAverage;
    private ArrayList<EventsAverageListBean> eventsAverageList;
    private int paymentMethod;
    private LinearLayout eventContentLl;
    /**
     * Resolved once in the constructor so the adapters can colour the total without looking up the
     * resource on every row bind.
     */
    private int textRed;
    private int EventDisplayType;
    private XgRole xgRole;
    /**
     * After the constructor finishes this is true; `editEvent` passes it unchanged as the
     * "showAddPointButton" extra.
     */
    private boolean showAddPointButton;
    /**
     * Empty until `setTypeMerge` sets it to "3"; sent as the "Type" extra on every edit launch.
     */
    private String mTypeMerge = "";

    /**
     * Keeps the activity both as the inflater context and as the launcher for `editEvent`;
     * `eventContentLl` is the container every section of `setInfoView` is added to.
     */
    public AddCommonEventApplyInfo(CommonEventApplyInfoActivity ceaiActivity, LinearLayout eventContentLl) {
        this.showAddPointButton = false;
        this.eventContentLl = eventContentLl;
        this.ceaiActivity = ceaiActivity;
        this.inflater = LayoutInflater.from(ceaiActivity);
        textRed = ContextCompat.getColor(ceaiActivity, R.color.text_red_1);
        showAddPointButton = true;
    }


    /**
     * Reads only the stored fields, so before `setInfoView` runs most values are null or zero. Two
     * flags are derived from presence: a null `Months` gives 2 and a non-null one gives 1; a null
     * `eventParties` gives 2 and a non-null list gives 1. For example, with months bound and no
     * parties, the info carries 1 and 2.
     */
    public void editEvent() {
        EventTypeInfo eventBudgetInfo = new EventTypeInfo(ID, FlowBasisID, FlowEventID, EventName, FlowEventNameAll, Description, Category, EventType, Budget, Months == null ? 2 : 1, BudgetAmount, FlowDocumentList,
                eventParties != null ? 1 : 2, IsPointCost, IsPointAverage, eventsAverageList, paymentMethod, EventDisplayType,xgRole);
        Intent intent = new Intent(ceaiActivity, EventCommonAddActivity.class);
        intent.putExtra("Type", mTypeMerge);
        intent.putExtra("EventTypeInfo", eventBudgetInfo);
        intent.putExtra("showAddPointButton", showAddPointButton);
        // The month string is only added when present; the receiver sees the key as absent rather
        // than null.
        if (Months != null) {
            intent.putExtra("KEY_BIND_MONTH_STR", Months);
        }
        intent.putParcelableArrayListExtra("KEY_POINT_AMOUNTS", pointAmounts);
        intent.putExtra("KEY_AMOUNTS", amounts);
        intent.putParcelableArrayListExtra("KEY_PLAINTIFFS", plaintiffs);
        intent.putParcelableArrayListExtra("KEY_DEFENDANTS", defendants);
        intent.putExtra("KEY_TOTAL_AMOUNT", totalAmount);
        intent.putExtra("KEY_MEMO", Memo);
        intent.putExtra("BudgetAdjustmentID", BudgetAdjustmentID);
        if (eventParties != null) {
            intent.putParcelableArrayListExtra("KEY_EVENT_PARTY_LIST", eventParties);
        }
        // The edit screen is opened through the activity's own launcher under request code 2018,
        // so the result arrives in that activity and not here.
        ceaiActivity.animStartActivityForResult(intent, 2018);
    }

    /**
     * Can be called repeatedly; each call replaces all stored values and rebuilds the container
     * from scratch. Preconditions from the code below: `FlowDocumentList` must be non-null.
     * `amounts` must be non-null whenever `pointAmounts` is null, or when `pointAmounts` is set
     * and `xgRole` is null.
     */
    public void setInfoView(String BudgetAdjustmentID, String memo, String ID, String FlowEventID, String EventName, String FlowEventNameAll,
                            String FlowBasisID, String Description, String Category, String EventType, int Budget, double BudgetAmount, double totalAmount, String Months,
                            ArrayList<PointAmount> pointAmounts, ArrayList<Double> amounts, ArrayList<EventLitigation> plaintiffs, ArrayList<EventLitigation> defendants,
                            ArrayList<FlowDocument> FlowDocumentList, ArrayList<EventParty> eventParties, int IsPointCost,int IsPointAverage ,ArrayList<EventsAverageListBean> eventsAverageList,int paymentMethod,int EventDisplayType,XgRole xgRole) {
        this.BudgetAdjustmentID = BudgetAdjustmentID;
        this.Memo = memo;
        this.ID = ID;
        this.FlowEventID = FlowEventID;
        this.totalAmount = totalAmount;
        this.Months = Months;
        this.EventName = EventName;
        this.FlowEventNameAll = FlowEventNameAll;
        this.FlowBasisID = FlowBasisID;
        this.Description = Description;
        this.Category = Category;
        this.EventType = EventType;
        this.Budget = Budget;
        this.BudgetAmount = BudgetAmount;
        this.pointAmounts = pointAmounts;
        this.amounts = amounts;
        this.plaintiffs = plaintiffs;
        this.defendants = defendants;
        this.FlowDocumentList = FlowDocumentList;
        this.eventParties = eventParties;
        this.IsPointCost = IsPointCost;
        this.IsPointAverage = IsPointAverage;
        this.eventsAverageList = eventsAverageList;
        // Clearing first keeps a second call from stacking a duplicate set of sections under the
        // old ones.
        eventContentLl.removeAllViews();
        this.paymentMethod = paymentMethod;
        this.EventDisplayType = EventDisplayType;
        this.xgRole = xgRole;

        // With point amounts present, the per-point list comes first; its adapter draws the total
        // and bound months on the last row.
        if (pointAmounts != null) {
            View pointTitleView = inflater.inflate(R.layout.layout_ace_ai_point_title, null);
            MyListView pointAmountLv = pointTitleView.findViewById(R.id.pointAmountLv);
            pointAmountLv.setAdapter(new PointAmountLvAdapter(ceaiActivity, pointAmounts));
            eventContentLl.addView(pointTitleView);

            // The payment-count section (title "付款次数", hint "N次") is added only when `xgRole` is
            // null; with a role set, only the point list is shown.
            if (xgRole==null) {
                View amountTitleView = inflater.inflate(R.layout.layout_ace_ai_point_title, null);
                TextView ceTitleTv = amountTitleView.findViewById(R.id.ceTitleTv);
                TextView ceHintTv = amountTitleView.findViewById(R.id.ceHintTv);
                MyListView pointAmountLv2 = amountTitleView.findViewById(R.id.pointAmountLv);
                ceTitleTv.setText("付款次数");
                // The hint is the list size; three payments give "3次".
                ceHintTv.setText(amounts.size() + "次");
                pointAmountLv2.setAdapter(new AmountsLvAdapter(ceaiActivity, amounts));
                eventContentLl.addView(amountTitleView);
            }
        } else {
            // Without point amounts, the plain amount list is shown under "金额", and its last row
            // carries the count, the total and the bound months.
            View amountTitleView = inflater.inflate(R.layout.layout_ace_ai_point_title, null);
            TextView ceTitleTv = amountTitleView.findViewById(R.id.ceTitleTv);
            MyListView pointAmountLv = amountTitleView.findViewById(R.id.pointAmountLv);
            ceTitleTv.setText("金额");
            pointAmountLv.setAdapter(new AmountsLvAdapter1(ceaiActivity, amounts));
            eventContentLl.addView(amountTitleView);
        }

        if (eventParties != null) {
            View partyView = inflater.inflate(R.layout.layout_event_party, null);
            // The add-party control is hidden because this view is display-only; `INVISIBLE` keeps
            // its space in the layout.
            partyView.findViewById(R.id.addEventPartyTv).setVisibility(View.INVISIBLE);
            MyListView listView = partyView.findViewById(R.id.eventPartyLv);
            // Non-focusable so the nested list does not take focus from the enclosing scroll
            // content.
            listView.setFocusable(false);
            listView.setAdapter(new EventPartyLvAdapter(ceaiActivity, eventParties));
            eventContentLl.addView(partyView);
        }

        // The litigant section needs both lists, because `ElsLvAdapter` sizes itself from both and
        // indexes into each.
        if (plaintiffs != null && defendants != null) {
            View litigationTtitleView = inflater.inflate(R.layout.layout_ace_ai_point_title, null);
            TextView ceTitleTv = litigationTtitleView.findViewById(R.id.ceTitleTv);
            MyListView pointAmountLv3 = litigationTtitleView.findViewById(R.id.pointAmountLv);
            ceTitleTv.setText("诉讼对象");
            pointAmountLv3.setAdapter(new ElsLvAdapter());
            eventContentLl.addView(litigationTtitleView);
        }

        // Only documents whose selected flag is the string "1" are listed; the others are dropped
        // from display but stay in `FlowDocumentList` for `editEvent`.
        ArrayList<FlowDocument> newList = new ArrayList<>();
        for (FlowDocument fd : FlowDocumentList) {
            if ("1".equals(fd.getIsSeleted())) {
                newList.add(fd);
            }
        }
        // The document section is always added, even when no document is selected and the list is
        // empty.
        View docTitleView = inflater.inflate(R.layout.layout_event_doc, null);
        MyListView listView2 = docTitleView.findViewById(R.id.pointAmountLv);
        listView2.setAdapter(new DocLvAdapter(ceaiActivity, newList));
        eventContentLl.addView(docTitleView);

    }

    /**
     * Writes the point name, then appends a red suffix for status 2, 3 or 4; any other status
     * leaves the name plain. For example, status 3 for point "A" shows "A（已撤点）" with only the
     * suffix coloured.
     */
    private void setPointNameText(TextView pointAmountTv, PointAmount pa) {
        pointAmountTv.setText(pa.getPointName());
        String text = null;
        switch (pa.getPointStatus()) {
            case 2:
                text = "（已删除）";
                break;
            case 3:
                text = "（已撤点）";
                break;
            case 4:
                text = "（已结束）";
                break;
        }
        if (text != null) {
            SpannableString ss = new SpannableString(text);
            // The span covers only the suffix string, so the name already in the view keeps its
            // default colour after `append`.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ceaiActivity, R.color.text_red_1)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointAmountTv.append(ss);
        }
    }

    /**
     * Only changes what later `editEvent` calls send as "Type"; it has no effect on the current
     * display.
     */
    public void setTypeMerge() {
        mTypeMerge = "3";

    }


    /**
     * One row per point: name with status suffix, amount and monthly contract amount, with the
     * budget line always hidden. Only the last row also shows the total and the bound months,
     * acting as a footer.
     */
    @ResId(R.layout.listview_ce_point_add_content_1)
    private class PointAmountLvAdapter extends BaseListViewAdapter<PointAmount> {
        public PointAmountLvAdapter(Context context, List<PointAmount> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, final PointAmount pa, int mPosition) {
            TextView pointAmountTv = (TextView) holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = (TextView) holder.getView(R.id.pointBudgetTv);
            TextView pointContractTv = (TextView) holder.getView(R.id.pointMonthAmountTv);
            TextView titleTv = (TextView) holder.getView(R.id.titleTv1);
            TextView amountTv = (TextView) holder.getView(R.id.pointAmountTotalTv);
            View lineView2 = holder.getView(R.id.lineView2);
            View ll1 = holder.getView(R.id.bindMonthLl);


            setPointNameText(pointAmountTv, pa);
            // The amount is appended after the name and any red suffix, so the order is name,
            // status, "：¥", formatted amount.
            pointAmountTv.append("：¥");
            pointAmountTv.append(AppUtil.getMoneyFormated(null, pa.getAmount()));
            pointContractTv.setText("月合同金额：¥");
            pointContractTv.append(pa.getPointContractAmount());
            pointBudgetTv.setVisibility(View.GONE);


            // The last row is found against the outer `pointAmounts` size; with 3 points, only
            // position 2 shows the footer.
            if (holder.mPosition == pointAmounts.size() - 1) {
                titleTv.setVisibility(View.VISIBLE);
                amountTv.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                // The total and its label turn red only when both `AppOtherUtil` checks pass on
                // `EventName` and `totalAmount`; otherwise they are plain text.
                if (AppOtherUtil.eventContains(EventName) && AppOtherUtil.compareToDouble(totalAmount) >= 0) {
                    titleTv.setText(AppUtil.getTextSpanner(textRed, "总金额："));
                    amountTv.setText(AppUtil.getTextSpanner(textRed, "¥" + AppUtil.getMoneyFormated(null, totalAmount)));
                } else {
                    titleTv.setText("总金额：");
                    amountTv.setText("¥");
                    amountTv.append(AppUtil.getMoneyFormated(null, totalAmount));
                }
                if (Months != null) {
                    ll1.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = holder.getView(R.id.bindMonthTv);
                    bindMonthTv.setText(Months);
                } else {
                    ll1.setVisibility(View.GONE);
                }
            } else {
                // Non-last rows hide every footer view explicitly, so a row view that earlier
                // served as the last row, if reused, does not keep showing the total.
                titleTv.setVisibility(View.GONE);
                amountTv.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Lists payments as numbered lines. In the text, `holder.mPosition + 1` is added numerically
     * before the string joins, so position 0 reads "1-" followed by the formatted amount and "元".
     */
    @ResId(R.layout.listview_ce_point_add_amount_content_1)
    private class AmountsLvAdapter extends BaseListViewAdapter<Double> {
        public AmountsLvAdapter(Context context, List<Double> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, Double o, int mPosition) {
            TextView pointAmountTv = (TextView) holder.getView(R.id.amountTv);
            pointAmountTv.setText(holder.mPosition + 1 + "-" + AppUtil.getMoneyFormated(null, o) + "元");
        }
    }

    /**
     * Same numbered lines as `AmountsLvAdapter`, plus a footer on the last row with the payment
     * count, the total and the bound months.
     */
    @ResId(R.layout.listview_common_event_add_amount_content_1)
    private class AmountsLvAdapter1 extends BaseListViewAdapter<Double> {
        public AmountsLvAdapter1(Context context, List<Double> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, Double o, int mPosition) {
            TextView amountTv = holder.getView(R.id.amountTv);
            RelativeLayout rl = holder.getView(R.id.bottomRl);
            TextView amountCountTv = holder.getView(R.id.amountCountTv);
            TextView totalAMountTv = holder.getView(R.id.totalAmountTv);
            TextView titleTv2 = holder.getView(R.id.titleTv2);
            View ll1 = holder.getView(R.id.bindMonthLl);
            amountTv.setText(holder.mPosition + 1 + "-" + AppUtil.getMoneyFormated(null, o) + "元");
            // Uses the adapter's own `mData` rather than an outer field; with 4 amounts, position
            // 3 shows the footer and the count reads "4".
            if (holder.mPosition == mData.size() - 1) {
                rl.setVisibility(View.VISIBLE);
                amountCountTv.setText(String.valueOf(mData.size()));
                // Same red-or-plain rule for the total as the point list footer, so both sections
                // look alike.
                if (AppOtherUtil.eventContains(EventName) && AppOtherUtil.compareToDouble(totalAmount) >= 0) {
                    titleTv2.setText(AppUtil.getTextSpanner(textRed, "总金额："));
                    totalAMountTv.setText(AppUtil.getTextSpanner(textRed, "¥" + AppUtil.getMoneyFormated(null, totalAmount)));
                } else {
                    titleTv2.setText("总金额：");
                    totalAMountTv.setText("¥" + AppUtil.getMoneyFormated(null, totalAmount));
                }
                if (Months != null) {
                    ll1.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = holder.getView(R.id.bindMonthTv);
                    bindMonthTv.setText(Months);
                } else {
                    ll1.setVisibility(View.GONE);
                }
            } else {
                // The bottom block and the month line are hidden on every other row, so only one
                // footer appears.
                rl.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows plaintiffs and defendants as one list, plaintiffs first. With 2 plaintiffs and 3
     * defendants the count is 5, and index 3 maps to `defendants[1]`, labelled "被告2".
     */
    private class ElsLvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return plaintiffs.size() + defendants.size();
        }

        @Override
        public Object getItem(int i) {
            // Only `getView` is used to draw rows; this item and the id below are not used for
            // display.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Standard holder pattern: a row is inflated and its views looked up once, then the
            // holder is kept in the view's tag for reuse.
            LitigationContentViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.listview_common_event_add_litigation_content_1, viewGroup, false);
                holder = new LitigationContentViewHolder();
                holder.titleNameTv = view.findViewById(R.id.titleNameTv);
                holder.litigationObjTv = view.findViewById(R.id.litigationObjTv);
                holder.titleTv2 = view.findViewById(R.id.titleTv2);
                holder.nameTv = view.findViewById(R.id.nameTv);
                holder.titleTv3 = view.findViewById(R.id.titleTv3);
                holder.idcardTv = view.findViewById(R.id.idcardTv);
                view.setTag(holder);
            } else {
                holder = (LitigationContentViewHolder) view.getTag();
            }
            EventLitigation el = null;
            if (i < plaintiffs.size()) {
                el = plaintiffs.get(i);
                holder.titleNameTv.setText("原告" + (i + 1));
            } else {
                // `i` is reassigned to the index within the defendants, so defendant numbering
                // restarts at 1 rather than continuing after the plaintiffs.
                el = defendants.get(i -= plaintiffs.size());
                holder.titleNameTv.setText("被告" + (i + 1));
            }
            if ("1".equals(el.getLitigationObject())) {
                //  1=个人，其他为公司
                holder.litigationObjTv.setText("个人");
                // The same two value views hold either name and ID card number or company name and
                // tax number; only the labels change with the litigant type.
                holder.titleTv2.setText("姓名：");
                holder.titleTv3.setText("身份证号：");
            } else {
                holder.litigationObjTv.setText("公司");
                holder.titleTv2.setText("公司名：");
                holder.titleTv3.setText("税号：");
            }
            holder.nameTv.setText(el.getName());
            holder.idcardTv.setText(el.getNumber());
            return view;
        }
    }

    /**
     * Caches the six text views of one litigant row so `getView` skips `findViewById` on reused
     * rows.
     */
    private class LitigationContentViewHolder {
        private TextView titleNameTv;
        private TextView litigationObjTv;
        private TextView titleTv2;
        private TextView nameTv;
        private TextView titleTv3;
        private TextView idcardTv;
    }

    /**
     * One row per selected document: name, memo, required seals and a picture grid that opens a
     * full preview on tap.
     */
    @ResId(R.layout.listview_common_event_content_1)
    private class DocLvAdapter extends BaseListViewAdapter<FlowDocument> {
        public DocLvAdapter(Context context, List<FlowDocument> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, final FlowDocument fd, int mPosition) {
            TextView contentNameTv = holder.getView(R.id.contentNameTv);
            TextView cachetNameTv = holder.getView(R.id.cachetNameTv);
            TextView remarkTv = holder.getView(R.id.remarkEt);
            MyGridView picGv = holder.getView(R.id.picGv);

            contentNameTv.setText(fd.getFlowDocumentName());
            remarkTv.setText(fd.getMemo());
            // Joins the names of selected seals inside brackets. For selected seals A and B, the
            // builder holds "(A，B，", and dropping the last character gives "(A，B)". If none is
            // selected, it stays "(" and becomes "()".
            if (fd.getCachetList() != null && fd.getCachetList().size() > 0) {
                StringBuilder cbuilder = new StringBuilder();
                cbuilder.append("(");
                for (CachetInfo ci : fd.getCachetList()) {
                    if ("1".equals(ci.getIsSeleted())) {
                        cbuilder.append(ci.getTypeName());
                        cbuilder.append("，");
                    }
                }
                // drop the trailing separator, keeping the opening bracket
                if (cbuilder.length() > 1) {
                    cbuilder.deleteCharAt(cbuilder.length() - 1);
                }
                cbuilder.append(")");
                cachetNameTv.setText(cbuilder);

            } else {
                // A missing or empty seal list shows the no-seal text instead of empty brackets.
                cachetNameTv.setText("（无需盖章）");
            }
            // A new picture adapter is made on each bind, so a reused row always shows the
            // pictures of the current document.
            PicProviewGvAdapter picAdapter = new PicProviewGvAdapter(mContext, fd.getPics());
            picGv.setFocusable(false);
            picGv.setAdapter(picAdapter);
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, long l1) {
                    // The preview gets the document's full picture list and starts at the tapped
                    // index.
                    PicPreviewActivity.startPicPreview(ceaiActivity, fd.getPics(), i);
                }
            });
        }
    }

    /**
     * Static because it uses only its own data and context, not the outer fields. Type 2 is shown
     * as office staff with the company name in the second field and the third hidden; every other
     * type is a team member with card id, then "company-point".
     */
    @ResId(R.layout.lv_event_party)
    private static class EventPartyLvAdapter extends BaseListViewAdapter<EventParty> {
        public EventPartyLvAdapter(Context context, List<EventParty> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, EventParty data, int mPosition) {
            TextView nameTv = (TextView) holder.getView(R.id.eventPartyNameTv);
            TextView idcardTv = (TextView) holder.getView(R.id.parTv1);
            TextView typeTv = (TextView) holder.getView(R.id.parTv2);
            nameTv.setText(data.getTrueName());
            if (data.getPostStatus() == 2) {
                SpannableString span = new SpannableString("（已离职）");
                // 33 is the value of `Spannable.SPAN_EXCLUSIVE_EXCLUSIVE`, the same flag used in
                // `setPointNameText`. The colour here is a fixed opaque literal rather than the
                // colour resource.
                span.setSpan(new ForegroundColorSpan(0xFFFF6459), 0, span.length(), 33);
                nameTv.append(span);
            }
            if (data.getType() == 2) {
                nameTv.append("-办公室人员");
                idcardTv.setText(data.getCompanyName());
                typeTv.setVisibility(View.GONE);
            } else {
                nameTv.append("-队员");
                idcardTv.setText(data.getCardId());
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setText(data.getCompanyName());
                typeTv.append("-");
                typeTv.append(data.getPointName());
            }
            // The delete control is hidden because this list is display-only.
            holder.getView(R.id.delTv).setVisibility(View.GONE);
        }
    }

}
