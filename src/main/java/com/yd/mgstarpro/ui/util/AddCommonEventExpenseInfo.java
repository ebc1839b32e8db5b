/*
 * Renders a read-only summary of one expense event into a supplied LinearLayout and can reopen
 * that event in EventCommonAddActivity for editing. setInfoView copies every argument into fields,
 * clears the container, and appends sections in a fixed order: point amounts, event parties,
 * litigation parties, vouchers, then the invoice. The inner adapters read outer fields such as
 * pointAmounts, totalAmount, Months, plaintiffs and defendants directly, so those fields must be
 * set before any list renders. editEvent packs the same stored state into an Intent and starts the
 * editor for a result under request code 2018. setTypeMerge changes the type extras that editEvent
 * sends.
 */
package com.yd.mgstarpro.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.EventsAverageListBean;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.EventCommonAddActivity;
import com.yd.mgstarpro.ui.activity.PicPreviewActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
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
 * Holds a snapshot of one event; apart from the two type strings and totalAmount, the fields stay
 * null or zero until setInfoView fills them.
 */
public class AddCommonEventExpenseInfo{
    private BaseActivity ceeiActivity;
    private LinearLayout eventContentLl;
    private ArrayList<FlowBillCredentials> EventsCredentialsList;//凭证信息
    private FlowBillCredentials invoice;//发票
    private ArrayList<PointAmount> pointAmounts;//点位金额信息
    private ArrayList<EventParty> eventParties;//事件关系人信息
    private String Months;//绑定月份
    private int IsPointCost;//是否绑定点位
    private int IsPointAverage;//是否点位分摊
    private ArrayList<EventsAverageListBean> eventsAverageList;
    private ArrayList<EventLitigation> plaintiffs;  //原告
    private ArrayList<EventLitigation> defendants;  //被告
    /**
     * Shown in the point list footer and the amount list footer, and sent to the editor as
     * KEY_TOTAL_AMOUNT.
     */
    private double totalAmount = 0d;
    private String Memo;
    private String EventID;
    private String PayType;
    private String Payee;
    private String BankNumber;
    private String BudgetAdjustmentID;//预算调整调项ID
    /**
     * Both type strings stay empty unless setTypeMerge runs; they go out as the "Type" and
     * "TypeInside" extras.
     */
    private String mTypeMerge = "";
    private String mTypeInside = "";
    private ApplyCompany selAc;
    private String PayeeBank;
    /**
     * Resolved once here, then reused to highlight the point total in red.
     */
    private int textRed;
    private int paymentMethod;
    private XgRole xgRole;
    private LayoutInflater inflater;
    private String ID;
    private String FlowEventID;
    private String FlowEventName;
    private String FlowEventNameAll;
    private String FlowBasisID;
    private String Description;
    private String Category;
    private String EventType;
    private int EventDisplayType;
    private int Budget;
    private double BudgetAmount;


    /**
     * The container is kept and rebuilt by each setInfoView call; the inflater and red color both
     * come from the given activity.
     */
    public AddCommonEventExpenseInfo(BaseActivity ceeiActivity, LinearLayout eventContentLl) {
        this.eventContentLl = eventContentLl;
        this.ceeiActivity = ceeiActivity;
        inflater = LayoutInflater.from(ceeiActivity);
        textRed = ContextCompat.getColor(ceeiActivity, R.color.text_red_1);
    }

    public void editEvent() {
        // Two flags are derived from nullability: a non-null Months gives 1 and a null one gives
        // 2, and a non-null eventParties gives 1 and a null one gives 2. For example, an event
        // with a bound month but no party list sends 1 and then 2.
        EventTypeInfo eventType = new EventTypeInfo(ID, FlowBasisID, FlowEventID, FlowEventName,FlowEventNameAll, Description, Category, EventType, Budget,
                Months == null ? 2 : 1, BudgetAmount, eventParties != null ? 1 : 2, IsPointCost, IsPointAverage, eventsAverageList, paymentMethod, EventDisplayType,xgRole);
        // Credentials and invoice are not constructor arguments, so they are attached through
        // setters before the object is put in the Intent.
        eventType.setFlowBillCredentialsList(EventsCredentialsList);
        eventType.setInvoice(invoice);
        Intent intent = new Intent(ceeiActivity, EventCommonAddActivity.class);
        intent.putExtra("Type", mTypeMerge);
        intent.putExtra("TypeInside", mTypeInside);
        intent.putExtra("EventTypeInfo", eventType);
        // The month extra is added only when it is set, so the editor sees the key as absent
        // rather than holding a null value.
        if (Months != null) intent.putExtra("KEY_BIND_MONTH_STR", Months);
        intent.putParcelableArrayListExtra("KEY_POINT_AMOUNTS", pointAmounts);
        intent.putParcelableArrayListExtra("KEY_PLAINTIFFS", plaintiffs);
        intent.putParcelableArrayListExtra("KEY_DEFENDANTS", defendants);
        intent.putExtra("KEY_TOTAL_AMOUNT", totalAmount);
        intent.putExtra("KEY_MEMO", Memo);
        intent.putExtra("KEY_EVENT_ID", EventID);
        intent.putExtra("KEY_PAY_TYPE", PayType);
        intent.putExtra("KEY_PAYEE", Payee);
        intent.putExtra("KEY_BANK_NUMBER", BankNumber);
        intent.putExtra("BudgetAdjustmentID", BudgetAdjustmentID);
        intent.putExtra("KEY_SEL_AC", selAc);
        intent.putExtra("KEY_BANK_PAYEE", PayeeBank);
        // As with the month, the party list is sent only when present; this matches the flag that
        // EventTypeInfo received above.
        if (eventParties != null) {
            intent.putParcelableArrayListExtra("KEY_EVENT_PARTY_LIST", eventParties);
        }
        // The result comes back to ceeiActivity under request code 2018, which its result handler
        // has to match.
        ceeiActivity.animStartActivityForResult(intent, 2018);
    }

    @SuppressLint("SetTextI18n")
    public void setInfoView(String budgetAdjustmentID, String memo, String ID, String eventID, String flowEventID, String flowEventName,String flowEventNameAll, String flowBasisID, double totalAmount,
                            String payType, String payee, String bankNumber, String description, String category, String eventType, int budget, double budgetAmount,
                            String Months, ArrayList<PointAmount> pointAmounts, ArrayList<EventLitigation> plaintiffs, ArrayList<EventLitigation> defendants,
                            ArrayList<FlowBillCredentials> flowBillCredentialsList, String payeeBank, ApplyCompany selAc, FlowBillCredentials invoice,
                            ArrayList<EventParty> eventParties, int isPointCost, int isPointAverage, ArrayList<EventsAverageListBean> eventsAverageList,
                            int paymentMethod,int eventDisplayType,XgRole xgRole) {
        this.BudgetAdjustmentID = budgetAdjustmentID;
        this.Memo = memo;
        this.ID = ID;
        this.EventID = eventID;
        this.FlowEventID = flowEventID;
        this.FlowEventName = flowEventName;
        this.FlowEventNameAll = flowEventNameAll;
        this.FlowBasisID = flowBasisID;
        this.totalAmount = totalAmount;
        this.Months = Months;
        this.PayType = payType;
        this.Payee = payee;
        this.BankNumber = bankNumber;
        this.Description = description;
        this.Category = category;
        this.EventType = eventType;
        this.Budget = budget;
        this.BudgetAmount = budgetAmount;
        this.pointAmounts = pointAmounts;
        this.plaintiffs = plaintiffs;
        this.defendants = defendants;
        this.EventsCredentialsList = flowBillCredentialsList;
        this.PayeeBank = payeeBank;
        this.selAc = selAc;
        this.invoice = invoice;
        this.eventParties = eventParties;
        this.IsPointCost = isPointCost;
        this.IsPointAverage = isPointAverage;
        this.eventsAverageList = eventsAverageList;
        // The container is cleared before anything is appended, so a repeated call replaces the
        // earlier sections instead of stacking new ones below them.
        eventContentLl.removeAllViews();
        this.paymentMethod = paymentMethod;
        this.EventDisplayType = eventDisplayType;
        this.xgRole = xgRole;
        View ll;
        // The point section appears only for a non-null list; an empty list still adds the section
        // header with no rows.
        if (pointAmounts != null) {
            ll = inflater.inflate(R.layout.layout_ace_ai_point_title_1, null);
            MyListView pointAmountLv = ll.findViewById(R.id.pointAmountLv);
            pointAmountLv.setAdapter(new PointAmountLvAdapter(ceeiActivity, pointAmounts));
            eventContentLl.addView(ll);
        }

        if (eventParties != null) {
            ll = inflater.inflate(R.layout.layout_event_party, null);
            View addEventPartyTv = ll.findViewById(R.id.addEventPartyTv);
            // INVISIBLE hides the add-party button but keeps its space, because this summary
            // cannot be edited.
            addEventPartyTv.setVisibility(View.INVISIBLE);
            MyListView eventPartyLv = ll.findViewById(R.id.eventPartyLv);
            eventPartyLv.setFocusable(false);
            eventPartyLv.setAdapter(new EventPartyLvAdapter(ceeiActivity, eventParties));
            eventContentLl.addView(ll);
        }
        // Litigation rows appear only when both sides are non-null and non-empty; with plaintiffs
        // but no defendants, the whole section is skipped.
        if (plaintiffs != null && defendants != null) {
            if (plaintiffs.size() > 0 && defendants.size() > 0) {  //原告和被告
                ll = inflater.inflate(R.layout.layout_ace_ai_point_title, null);
                TextView ceTitleTv = ll.findViewById(R.id.ceTitleTv);
                MyListView pointAmountLv = ll.findViewById(R.id.pointAmountLv);
                ceTitleTv.setText("诉讼对象");
                // ElsLvAdapter takes no list argument; it reads the plaintiffs and defendants
                // fields assigned above.
                pointAmountLv.setAdapter(new ElsLvAdapter());
                eventContentLl.addView(ll);
            }
        }

        // The voucher section is added on every call, whether or not any other sections were
        // shown.
        ll = inflater.inflate(R.layout.layout_ace_ai_point_title, null);
        TextView ceTitleTv = ll.findViewById(R.id.ceTitleTv);
        MyListView pointAmountLv = ll.findViewById(R.id.pointAmountLv);
        ceTitleTv.setText("凭证");
        pointAmountLv.setAdapter(new DocLvAdapter(ceeiActivity, flowBillCredentialsList));
        eventContentLl.addView(ll);
        // The invoice block is appended last, so it always sits below the vouchers.
        if (invoice != null) {
            addInvoiceView();
        }
    }

    /**
     * Relies on invoice being non-null; its only caller checks that before calling.
     */
    private void addInvoiceView() {//发票
        @SuppressLint("InflateParams") View ll = inflater.inflate(R.layout.layout_invoice_img, null);
        TextView ceTitleTv = ll.findViewById(R.id.ceTitleTv);
        MyGridView picGv = ll.findViewById(R.id.picGv);
        MyGridView fileGv = ll.findViewById(R.id.fileGv);
        picGv.setFocusable(false);
        ceTitleTv.setText("发票");
        picGv.setAdapter(new PicProviewGvAdapter(ceeiActivity, invoice.getPics()));
        // A tap opens the preview over all invoice pictures, starting at the tapped index.
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long time, long id) {
                PicPreviewActivity.startPicPreview(ceeiActivity, invoice.getPics(), position);
            }
        });
        fileGv.setFocusable(false);
        fileGv.setAdapter(new FlowEventFileAdapter(ceeiActivity, invoice.getFlowEventFileInfos(), false,15));
        eventContentLl.addView(ll);
    }

    /**
     * Writes the point name and then appends a red status suffix for status 2, 3 or 4; any other
     * status leaves the plain name. For example, status 3 gives the name followed by the red
     * withdrawn-point note.
     */
    private void setPointNameText(TextView textView, PointAmount pointAmount) {
        String pointName = pointAmount.getPointName();
        textView.setText(pointName);
        String text = null;
        switch (pointAmount.getPointStatus()) {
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
            SpannableString stringSpan = new SpannableString(text);
            // The span covers only the suffix, and EXCLUSIVE_EXCLUSIVE keeps text appended later,
            // such as the amount that PointAmountLvAdapter adds, from turning red.
            stringSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ceeiActivity, R.color.text_red_1)), 0, stringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(stringSpan);
        }
    }

    /**
     * Builds one row per point with its amount and monthly contract amount; only the last row also
     * carries the total and the bound month.
     */
    @ResId(R.layout.listview_ce_point_add_content_1)
    private class PointAmountLvAdapter extends BaseListViewAdapter<PointAmount> {
        public PointAmountLvAdapter(Context context, List<PointAmount> datas) {
            super(context, datas);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(BaseViewHolder holder, PointAmount pointAmount, final int position) {
            TextView pointAmountTv = holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = holder.getView(R.id.pointMonthAmountTv);
            TextView titleTv1 = holder.getView(R.id.titleTv1);
            TextView pointAmountTotalTv = holder.getView(R.id.pointAmountTotalTv);
            View lineView2 = holder.getView(R.id.lineView2);
            View bindMonthLl = holder.getView(R.id.bindMonthLl);
            setPointNameText(pointAmountTv, pointAmount);
            // The row reads as the name, any status suffix, then a colon and the formatted amount.
            pointAmountTv.append("：¥");
            pointAmountTv.append(AppUtil.getMoneyFormated(null, pointAmount.getAmount()));
            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(pointAmount.getPointContractAmount());
            // The budget line is hidden on every row of this read-only view.
            pointBudgetTv.setVisibility(View.GONE);
            // The last-row test uses the outer pointAmounts size, the same list that setInfoView
            // passed to this adapter. With three points, only position 2 shows the footer. Rows
            // are recycled, so the else branch must hide the footer views again.
            if (holder.mPosition == pointAmounts.size() - 1) {
                titleTv1.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                // The total turns red only when both helper checks pass: one on the flow event
                // name and one on totalAmount. Otherwise it is plain text with the same
                // formatting.
                if (AppOtherUtil.eventContains(FlowEventName) && AppOtherUtil.compareToDouble(totalAmount) >= 0) {
                    titleTv1.setText(AppUtil.getTextSpanner(textRed, "总金额："));
                    pointAmountTotalTv.setText(AppUtil.getTextSpanner(textRed, "¥" + AppUtil.getMoneyFormated(null, totalAmount)));
                } else {
                    titleTv1.setText("总金额：");
                    pointAmountTotalTv.setText("¥");
                    pointAmountTotalTv.append(AppUtil.getMoneyFormated(null, totalAmount));
                }
                // The bound month shows only on the footer row, and only when a month was given.
                if (Months != null) {//绑定月份
                    bindMonthLl.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = holder.getView(R.id.bindMonthTv);
                    bindMonthTv.setText(Months);
                } else {
                    bindMonthLl.setVisibility(View.GONE);
                }
            } else {
                titleTv1.setVisibility(View.GONE);
                pointAmountTotalTv.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
                bindMonthLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Presents plaintiffs and defendants as one flat list, plaintiffs first. For example, two
     * plaintiffs and one defendant give a count of 3.
     */
    private class ElsLvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return plaintiffs.size() + defendants.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LitigationContentViewHolder holder;
            // A new row is inflated and its views cached in a tag holder; a recycled row reuses
            // that holder instead of repeating the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_common_event_add_litigation_content_1, parent, false);
                holder = new LitigationContentViewHolder();
                holder.titleNameTv = convertView.findViewById(R.id.titleNameTv);
                holder.litigationObjTv = convertView.findViewById(R.id.litigationObjTv);
                holder.titleTv2 = convertView.findViewById(R.id.titleTv2);
                holder.nameTv = convertView.findViewById(R.id.nameTv);
                holder.titleTv3 = convertView.findViewById(R.id.titleTv3);
                holder.idcardTv = convertView.findViewById(R.id.idcardTv);
                convertView.setTag(holder);
            } else {
                holder = (LitigationContentViewHolder) convertView.getTag();
            }
            EventLitigation el;
            // Positions past the plaintiffs move into the defendants list, and numbering restarts
            // at 1. With two plaintiffs, position 2 maps to defendants index 0, titled defendant
            // 1.
            if (position < plaintiffs.size()) {
                el = plaintiffs.get(position);
                holder.titleNameTv.setText("原告" + (position + 1));
            } else {
                int i = position - plaintiffs.size();
                el = defendants.get(i);
                holder.titleNameTv.setText("被告" + (i + 1));
            }
            // Any value other than "1", null included, gets the company labels: company name and
            // tax number.
            if ("1".equals(el.getLitigationObject())) {//1-个人
                holder.litigationObjTv.setText("个人");
                holder.titleTv2.setText("姓名：");
                holder.titleTv3.setText("身份证号：");
            } else {
                holder.litigationObjTv.setText("公司");
                holder.titleTv2.setText("公司名：");
                holder.titleTv3.setText("税号：");
            }
            // The same two fields fill both layouts, so the meaning of the number depends on the
            // labels chosen above.
            holder.nameTv.setText(el.getName());
            holder.idcardTv.setText(el.getNumber());
            return convertView;
        }
    }

    /**
     * This adapter is static and uses only its own rows, not the outer class state.
     */
    @ResId(R.layout.lv_event_party)
    private static class EventPartyLvAdapter extends BaseListViewAdapter<EventParty> {
        public EventPartyLvAdapter(Context context, List<EventParty> datas) {
            super(context, datas);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(BaseViewHolder holder, EventParty eventParty, int position) {
            TextView eventPartyNameTv = holder.getView(R.id.eventPartyNameTv);
            TextView parTv1 = holder.getView(R.id.parTv1);
            TextView parTv2 = holder.getView(R.id.parTv2);
            eventPartyNameTv.setText(eventParty.getTrueName());
            // PostStatus 2 appends a colored departed-staff suffix right after the name, before
            // the role text.
            if (eventParty.getPostStatus() == 2) {
                SpannableString stringSpan = new SpannableString("（已离职）");
                stringSpan.setSpan(new ForegroundColorSpan(0xFFFF6459), 0, stringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                eventPartyNameTv.append(stringSpan);
            }
            // Type 2 is office staff, shown with the company only. Any other type is a team
            // member, shown with a card number plus a company and point line. parTv2 visibility is
            // set in both branches because rows are recycled.
            if (eventParty.getType() == 2) {
                eventPartyNameTv.append("-办公室人员");
                parTv1.setText(eventParty.getCompanyName());
                parTv2.setVisibility(View.GONE);
            } else {
                eventPartyNameTv.append("-队员");
                parTv1.setText(eventParty.getCardId());
                parTv2.setVisibility(View.VISIBLE);
                parTv2.setText(eventParty.getCompanyName());
                parTv2.append("-");
                parTv2.append(eventParty.getPointName());
            }
            // The delete control is hidden because this list only displays data.
            holder.getView(R.id.delTv).setVisibility(View.GONE);

        }
    }

    /**
     * Builds one row per voucher, each with its name, a picture grid and a file grid.
     */
    @ResId(R.layout.listview_common_event_content)
    private class DocLvAdapter extends BaseListViewAdapter<FlowBillCredentials> {
        private final BaseActivity baseActivity;

        public DocLvAdapter(BaseActivity baseActivity, List<FlowBillCredentials> datas) {
            super(baseActivity, datas);
            this.baseActivity = baseActivity;
        }

        @Override
        public void convert(BaseViewHolder holder, final FlowBillCredentials flowBillCredentials, int i) {
            TextView contentNameTv = holder.getView(R.id.contentNameTv);
            MyGridView picGv = holder.getView(R.id.picGv);
            MyGridView fileGv = holder.getView(R.id.fileGv);
            contentNameTv.setText(flowBillCredentials.getBillCredentialsName());
            PicProviewGvAdapter gvAdapter = new PicProviewGvAdapter(mContext, flowBillCredentials.getPics());
            picGv.setFocusable(false);
            picGv.setAdapter(gvAdapter);
            // The listener captures this row's flowBillCredentials, so each grid previews its own
            // pictures. ceeiActivity and baseActivity are the same activity here, because
            // setInfoView builds this adapter with ceeiActivity.
            picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long time, long id) {
                    PicPreviewActivity.startPicPreview(ceeiActivity, flowBillCredentials.getPics(), position);
                }
            });
            fileGv.setFocusable(false);
            fileGv.setAdapter(new FlowEventFileAdapter(baseActivity, flowBillCredentials.getFlowEventFileInfos(), false,15));
        }
    }


    /**
     * Numbers each amount and puts a count and total footer on the last row; unlike the point
     * adapter, it checks the last row against its own mData.
     */
    @ResId(R.layout.listview_common_event_add_amount_content_1)
    private class AmountsLvAdapter1 extends BaseListViewAdapter<Double> {
        public AmountsLvAdapter1(Context context, List<Double> datas) {
            super(context, datas);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(BaseViewHolder holder, Double aDouble, int position) {
            TextView amountTv = holder.getView(R.id.amountTv);
            RelativeLayout bottomRl = holder.getView(R.id.bottomRl);
            TextView amountCountTv = holder.getView(R.id.amountCountTv);
            TextView totalAmountTv = holder.getView(R.id.totalAmountTv);
            // Evaluation runs left to right, so position + 1 is an integer sum before the text
            // joins. Position 0 with 12.5 gives "1-12.5元".
            amountTv.setText(holder.mPosition + 1 + "-" + aDouble + "元");
            if (holder.mPosition == mData.size() - 1) {
                bottomRl.setVisibility(View.VISIBLE);
                amountCountTv.setText(String.valueOf(mData.size()));
                // The total here is the raw Double string, not passed through getMoneyFormated as
                // it is in the point footer.
                totalAmountTv.setText("¥" + totalAmount);
            } else {
                bottomRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the six row views so that recycled litigation rows skip the findViewById calls.
     */
    private class LitigationContentViewHolder {
        TextView titleNameTv, litigationObjTv, titleTv2, nameTv, titleTv3, idcardTv;
    }


    /**
     * Only editEvent reads these two values, so this has to run before editEvent for the editor to
     * receive them.
     */
    public void setTypeMerge() {
        mTypeMerge = "3";
        mTypeInside = "报账5";
    }
}
