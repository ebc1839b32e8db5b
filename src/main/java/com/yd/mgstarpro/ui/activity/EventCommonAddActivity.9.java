package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.CachetInfo;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.FlowDocument;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;

/**
 * Form screen for adding a common event. Every row adapter below reads isEnableEditOther when it
 * binds, so changing that flag only shows up after the lists are redrawn.
 */
@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    private LayoutInflater inflater;
    private EventTypeInfo eti;
    private String BudgetAdjustmentID;
    private boolean isEnableEditOther;
    private boolean isEnableEditVoucher;
    private int picEditCount;

    @ResId(R.layout.listview_ce_point_add_content)
    private class PointAmountLvAdapter extends BaseListViewAdapter<PointAmount> {
        public PointAmountLvAdapter(Context context, List<PointAmount> data) {
            super(context, data);
        }


        @Override
        public void convert(BaseViewHolder holder, PointAmount pa, int position) {
            TextView pointAmountTv = holder.getView(R.id.pointAmountTv);
            TextView pointBudgetTv = holder.getView(R.id.pointBudgetTv);
            TextView pointMonthAmountTv = holder.getView(R.id.pointMonthAmountTv);
            ImageView editIv = holder.getView(R.id.editIv);
            TextView titleTv1 = holder.getView(R.id.titleTv1);
            TextView pointAmountTotalTv = holder.getView(R.id.pointAmountTotalTv);
            TextView addBindMonthTv = holder.getView(R.id.addBindMonthTv);

            View lineView2 = holder.getView(R.id.lineView2);
            View bindMonthLl = holder.getView(R.id.bindMonthLl);

            setPointNameText(pointAmountTv, pa);
            pointAmountTv.append("：¥");
            pointAmountTv.append(AppUtil.getMoneyFormated(null, pa.getAmount()));

            pointMonthAmountTv.setText("月合同金额：¥");
            pointMonthAmountTv.append(pa.getPointContractAmount());
            // The budget line is shown only when editing is enabled and the event type has budget
            // set to 1.
            if (isEnableEditOther && 1 == eti.getBudget()) {//是否启用预算
                pointBudgetTv.setText("预算金额：¥");
                pointBudgetTv.append(AppUtil.getMoneyFormated(null, pa.getBudgetAmount()));
            } else {
                pointBudgetTv.setVisibility(View.GONE);
            }

            // The total, line and month footer appear only on the row at the last index of
            // pointAmounts. Every branch resets visibility because rows are recycled.
            if (holder.mPosition == pointAmounts.size() - 1) {
                titleTv1.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                pointAmountTotalTv.setText("¥");
                pointAmountTotalTv.append(AppUtil.getMoneyFormated(null, totalAmount));

                if (eti.getIsAcrossMonth() == 1) {//是否跨月
                    bindMonthLl.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = holder.getView(R.id.bindMonthTv);
                    if (!TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    } else {
                        bindMonthTv.setVisibility(View.GONE);
                    }
                    addBindMonthTv.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View view, long interval) {
                            // Both list adapters start the month picker with the same request code
                            // 1898. This field records which one to refresh when the result
                            // arrives.
                            bindMonthAdapter = PointAmountLvAdapter.this;
                            Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                            intent.putExtra("bindMonthStr", bindMonthStr);
                            animStartActivityForResult(intent, 1898);
                        }
                    });
                } else {
                    bindMonthLl.setVisibility(View.GONE);
                }
            } else {
                titleTv1.setVisibility(View.GONE);
                pointAmountTotalTv.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
                bindMonthLl.setVisibility(View.GONE);
            }
            // Copied into a final local so the lambda keeps this row's position.
            final int position1 = holder.mPosition;
            editIv.setOnClickListener(v -> showPointMenuDialog(v, position1));

            // When editing is off, the month add button and the edit icon are hidden. All other
            // content stays visible.
            if (!isEnableEditOther) {//不可编辑时隐藏编辑或修改的功能
                addBindMonthTv.setVisibility(View.GONE);
                editIv.setVisibility(View.GONE);
            } else {
                addBindMonthTv.setVisibility(View.VISIBLE);
                editIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @ResId(R.layout.listview_ce_point_add_amount_per)
    private class PerAmountsLvAdapter extends BaseListViewAdapter<Double> {


        public PerAmountsLvAdapter(Context context, List<Double> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, Double amount, int position) {
            TextView amountTv = holder.getView(R.id.amountTv);
            ImageView editAmountIv = holder.getView(R.id.editAmountIv);
            ConstraintLayout amountCountCl = holder.getView(R.id.amountCountCl);
            TextView amountTotalTv = holder.getView(R.id.amountTotalTv);
            TextView budgetAmountTv = holder.getView(R.id.budgetAmountTv);
            TextView titleTv2 = holder.getView(R.id.titleTv2);
            TextView amountCountTv = holder.getView(R.id.amountCountTv);

            View bindMonthLl = holder.getView(R.id.bindMonthLl);

            // Labels are 1-based, so the first amount reads "1-" followed by the formatted amount
            // and "元".
            amountTv.setText(holder.mPosition + 1 + "-" + AppUtil.getMoneyFormated(null, amount) + "元");
            int index = holder.mPosition;
            editAmountIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAmountMenuDialog(v, index);
                }
            });
            // The count, total and month footer are shown only under the last entry of amounts.
            if (holder.mPosition == amounts.size() - 1) {
                amountCountCl.setVisibility(View.VISIBLE);
                amountCountTv.setText(String.valueOf(amounts.size()));
                amountTotalTv.setText("¥");
                amountTotalTv.append(AppUtil.getMoneyFormated(null, totalAmount));
                int budget = eti.getBudget();
                if (1 == budget) {//1启用 显示预算
                    titleTv2.setVisibility(View.VISIBLE);
                    budgetAmountTv.setVisibility(View.VISIBLE);
                    budgetAmountTv.setText("¥");
                    budgetAmountTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
                } else {//未启用 不显示预算
                    // With budget off, the task amount is still shown unless BudgetAdjustmentID is
                    // exactly "0". A null ID also counts as not "0" and shows it.
                    if (!"0".equals(BudgetAdjustmentID)) {

                        //任务金额
                        titleTv2.setVisibility(View.VISIBLE);
                        budgetAmountTv.setVisibility(View.VISIBLE);
                        titleTv2.setText("任务金额：");
                        budgetAmountTv.setText("¥");
                        budgetAmountTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));

                    } else {
                        titleTv2.setVisibility(View.GONE);
                        budgetAmountTv.setVisibility(View.GONE);
                    }
                }
                if (eti.getIsAcrossMonth() == 1) {//是否跨月
                    bindMonthLl.setVisibility(View.VISIBLE);
                    TextView bindMonthTv = holder.getView(R.id.bindMonthTv);
                    if (!TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    } else {
                        bindMonthTv.setVisibility(View.GONE);
                    }
                    holder.getView(R.id.addBindMonthTv).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View view, long interval) {
                            bindMonthAdapter = PerAmountsLvAdapter.this;
                            Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                            intent.putExtra("bindMonthStr", bindMonthStr);
                            animStartActivityForResult(intent, 1898);
                        }
                    });
                } else {
                    bindMonthLl.setVisibility(View.GONE);
                }
            } else {
                amountCountCl.setVisibility(View.GONE);
                bindMonthLl.setVisibility(View.GONE);
            }
        }
    }

    private interface OnDialogInputListener {
        boolean onDialogInput(String txt);
    }

    private class OnPicItemClickListener extends OnItemSingleClickListener {
        private ArrayList<String> selPics;
        private PicGvAdapter picGvAdapter;

        OnPicItemClickListener(ArrayList<String> selPics, PicGvAdapter picGvAdapter) {
            this.selPics = selPics;
            this.picGvAdapter = picGvAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id2, long interval) {
            // Positions below the picture count are existing pictures and open a preview. Any
            // later position is the trailing add cell.
            if (position < selPics.size()) {
                PicPreviewActivity.startPicPreview(EventCommonAddActivity.this, selPics, position);
            } else {
                // The picker result comes back to the activity, not to this listener, so the
                // target list and adapter are parked on the activity first. Without this, returned
                // pictures would land in whichever row was tapped last.
                EventCommonAddActivity.this.selPics = selPics;
                EventCommonAddActivity.this.picGvAdapter = picGvAdapter;
                // Asks only for the remaining slots out of 15. For example, a row holding 4
                // pictures allows 11 more.
                SelPhotoUtil.pictureSelector(EventCommonAddActivity.this, 15 - selPics.size());
            }
        }
    }

    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<Double> amounts;
    private ArrayList<EventLitigation> plaintiffs;
    private ArrayList<EventLitigation> defendants;
    private String bindMonthStr;
    private double totalAmount;

    private ArrayList<String> selPics;
    private PicGvAdapter picGvAdapter;

    private BaseListViewAdapter bindMonthAdapter;
    private TextView bindMonthTv;

    private class ElsLvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return plaintiffs.size() + defendants.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LitigationContentViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_common_event_add_litigation_content, parent, false);
                holder = new LitigationContentViewHolder();
                holder.titleNameTv = convertView.findViewById(R.id.titleNameTv);
                holder.editIv = convertView.findViewById(R.id.editIv);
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
            // Rows list all plaintiffs first, then all defendants. With 2 plaintiffs and 3
            // defendants, position 3 becomes defendant index 1, labelled "被告2".
            if (position < plaintiffs.size()) {//原告
                el = plaintiffs.get(position);
                holder.titleNameTv.setText("原告" + (position + 1));
            } else {//被告
                position -= plaintiffs.size();
                el = defendants.get(position);
                holder.titleNameTv.setText("被告" + (position + 1));
            }
            if ("1".equals(el.getLitigationObject())) {//个人
                holder.litigationObjTv.setText("个人");
                holder.titleTv2.setText("姓名：");
                holder.titleTv3.setText("身份证号：");
            } else {//公司
                holder.litigationObjTv.setText("公司");
                holder.titleTv2.setText("公司名：");
                holder.titleTv3.setText("税号：");
            }
            holder.nameTv.setText(el.getName());
            holder.idcardTv.setText(el.getNumber());

            if (!isEnableEditOther) {//不可编辑时隐藏编辑功能
                // INVISIBLE keeps the row layout unchanged. The old listener may stay on a
                // recycled view but cannot be reached while hidden.
                holder.editIv.setVisibility(View.INVISIBLE);
            } else {
                holder.editIv.setVisibility(View.VISIBLE);
                final EventLitigation el1 = el;
                // This index is relative to its own list, not to the combined one, so the type is
                // passed along to tell the menu which list it belongs to.
                final int index = position;
                holder.editIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLitigationMenuDialog(v, el1.getType(), index);
                    }
                });
            }

            return convertView;
        }
    }

    private class LitigationContentViewHolder {
        TextView titleNameTv;
        ImageView editIv;
        TextView litigationObjTv;
        TextView titleTv2;
        TextView nameTv;
        TextView titleTv3;
        TextView idcardTv;
    }


    @ResId(R.layout.listview_common_event_content_pic1)
    private class DocLvAdapter extends BaseListViewAdapter<FlowDocument> {


        public DocLvAdapter(Context context, List<FlowDocument> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, FlowDocument fd, int position) {
            CheckBox contentNameCb = holder.getView(R.id.contentNameCb);
            TextView cachetNameTv = holder.getView(R.id.cachetNameTv);
            LinearLayout chapterTypeLl = holder.getView(R.id.chapterTypeLl);
            CheckBox gzCb = holder.getView(R.id.gzCb);
            CheckBox frzCb = holder.getView(R.id.frzCb);
            CheckBox htzCb = holder.getView(R.id.htzCb);
            EditText remarkEt = holder.getView(R.id.remarkEt);
            MyGridView picGv = holder.getView(R.id.picGv);

            contentNameCb.setText(fd.getFlowDocumentName());
            contentNameCb.setChecked("1".equals(fd.getIsSeleted()));
            // A click listener is used rather than a check-change listener, so setChecked during
            // binding does not flip the stored value.
            contentNameCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is kept as a string: "1" means selected and anything else means
                    // not. A tap toggles between "1" and "2".
                    fd.setIsSeleted("1".equals(fd.getIsSeleted()) ? "2" : "1");
                }
            });
            remarkEt.setText(fd.getMemo());
            // The remark is edited through a dialog opened on click, not typed in place.
            remarkEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDocMemoDialog(fd, (EditText) v);
                }
            });

            // All three seal boxes start hidden and are shown only when a matching type name
            // appears. This stops a recycled row from keeping boxes from another document.
            gzCb.setVisibility(View.GONE);
            frzCb.setVisibility(View.GONE);
            htzCb.setVisibility(View.GONE);
            // A null or empty seal list means no seal is needed, and the seal-type row is hidden.
            if (fd.getCachetList() != null && fd.getCachetList().size() > 0) {
                cachetNameTv.setText("");
                chapterTypeLl.setVisibility(View.VISIBLE);
                for (CachetInfo ci : fd.getCachetList()) {
                    // Only these three type names get a checkbox. Any other seal type in the list
                    // is not shown.
                    if ("公章".equals(ci.getTypeName())) {
                        gzCb.setVisibility(View.VISIBLE);
                        gzCb.setChecked("1".equals(ci.getIsSeleted()));
                        gzCb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the seal's own flag with the same "1"/"2" rule as the
                                // document checkbox.
                                ci.setIsSeleted("1".equals(ci.getIsSeleted()) ? "2" : "1");
                            }
                        });
                    } else if ("法人章".equals(ci.getTypeName())) {
                        frzCb.setVisibility(View.VISIBLE);
                        frzCb.setChecked("1".equals(ci.getIsSeleted()));
                        frzCb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ci.setIsSeleted("1".equals(ci.getIsSeleted()) ? "2" : "1");
                            }
                        });
                    } else if ("合同章".equals(ci.getTypeName())) {
                        htzCb.setVisibility(View.VISIBLE);
                        htzCb.setChecked("1".equals(ci.getIsSeleted()));
                        htzCb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ci.setIsSeleted("1".equals(ci.getIsSeleted()) ? "2" : "1");
                            }
                        });
                    }
                }
            } else {
                cachetNameTv.setText("(无需盖章)");
                chapterTypeLl.setVisibility(View.GONE);
            }

            boolean isEnable = isEnableEditOther;
            if (!isEnable) {
                contentNameCb.setEnabled(false);
                gzCb.setEnabled(false);
                frzCb.setEnabled(false);
                htzCb.setEnabled(false);
                remarkEt.setEnabled(false);
            } else {
                contentNameCb.setEnabled(true);
                gzCb.setEnabled(true);
                frzCb.setEnabled(true);
                htzCb.setEnabled(true);
                remarkEt.setEnabled(true);
            }

            // The grid adapter gets 1 when editing is enabled and 0 otherwise.
            int status = isEnable ? 1 : 0;
            PicGvAdapter adapter = new PicGvAdapter(EventCommonAddActivity.this, fd.getPics(), status);
            // Keeps the grid inside a list row from taking focus away from the row.
            picGv.setFocusable(false);
            picGv.setAdapter(adapter);
            // The listener holds this document's own picture list, so added pictures go to this
            // row only.
            picGv.setOnItemClickListener(new OnPicItemClickListener(fd.getPics(), adapter));
        }
    }


    @ResId(R.layout.listview_common_event_content)
    private class BillCredentialsLvAdapter extends BaseListViewAdapter<FlowBillCredentials> {

        public BillCredentialsLvAdapter(Context context, List<FlowBillCredentials> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseViewHolder holder, FlowBillCredentials fbc, int position) {
            TextView contentNameTv = holder.getView(R.id.contentNameTv);
            MyGridView picGv = holder.getView(R.id.picGv);
            MyGridView fileGv = holder.getView(R.id.fileGv);

            contentNameTv.setText(fbc.getBillCredentialsName());
            // Bill pictures follow picEditCount, and bill files follow isEnableEditVoucher. Both
            // are separate from isEnableEditOther.
            PicGvAdapter adapter = new PicGvAdapter(EventCommonAddActivity.this, fbc.getPics(), picEditCount);
            picGv.setFocusable(false);
            picGv.setAdapter(adapter);
            picGv.setOnItemClickListener(new OnPicItemClickListener(fbc.getPics(), adapter));

            // File actions are reported back to the activity through OnItemActionListener. The
            // last argument is a limit of 15, matching the picture limit.
            FlowEventFileAdapter bcFileAdapter = new FlowEventFileAdapter(EventCommonAddActivity.this, fbc.getFlowEventFileInfos(), isEnableEditVoucher, 15);
            bcFileAdapter.setOnItemActionListener(EventCommonAddActivity.this);
            fileGv.setFocusable(false);
            fileGv.setAdapter(bcFileAdapter);

        }
    }


    @ResId(R.layout.lv_event_party)
    private class EventPartyLvAdapter extends BaseListViewAdapter<EventParty> {

        public EventPartyLvAdapter(Context context, List<EventParty> data) {
            super(context, data);
        }

        @Override
        public void convert(final BaseViewHolder holder, EventParty ely, int position) {
            TextView eventPartyNameTv = holder.getView(R.id.eventPartyNameTv);
            TextView par1Tv = holder.getView(R.id.parTv1);
            TextView par2Tv = holder.getView(R.id.parTv2);

            eventPartyNameTv.setText(ely.getTrueName());

            //2离职
            if (ely.getPostStatus() == 2) {
                SpannableString ss = new SpannableString("（已离职）");
                ss.setSpan(new ForegroundColorSpan(0xffff6459), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                eventPartyNameTv.append(ss);
            }
            // Type 2 shows only the company. Every other type shows the card number and a
            // "company-point" line.
            if (ely.getType() == 2) {//type 2:办公室人员 其他:队员
                eventPartyNameTv.append("-办公室人员");
                par1Tv.setText(ely.getCompanyName());
                par2Tv.setVisibility(View.GONE);
            } else {//队员显示编号和公司-点位
                eventPartyNameTv.append("-队员");
                par1Tv.setText(ely.getCardId());
                par2Tv.setVisibility(View.VISIBLE);
                par2Tv.setText(ely.getCompanyName());
                par2Tv.append("-");
                par2Tv.append(ely.getPointName());
            }

            //不可编辑时隐藏删除功能
            TextView delTv = holder.getView(R.id.delTv);
            // Hidden with INVISIBLE when editing is off, so the row keeps its width.
            if (!isEnableEditOther) {
                delTv.setVisibility(View.INVISIBLE);
            } else {
                delTv.setVisibility(View.VISIBLE);
                delTv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View view1, long interval) {
                        // Reads the holder's position at click time rather than at bind time, so
                        // it removes the row currently shown.
                        mData.remove(holder.mPosition);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

}
