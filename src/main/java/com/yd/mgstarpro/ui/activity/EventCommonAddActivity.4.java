package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventLitigation;
import com.yd.mgstarpro.beans.EventParty;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.FlowBillCredentials;
import com.yd.mgstarpro.beans.FlowDocument;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Form for filling in a common flow event. Sections are inflated into eventContentLl, and results
 * from child screens are merged back in onActivityResult by request code.
 */
@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    private TextView bindMonthTv;
    private TextView xgRoleTv;
    private TextView applyCompanyTv;
    private LayoutInflater inflater;
    private PicGvAdapter picGvAdapter;
    private PointAmountLvAdapter paLvAdapter;
    private EventPartyLvAdapter eventPartyLvAdapter;
    private BaseListViewAdapter bindMonthAdapter;
    private PointAmountLvAdapterType2 paLvAdapterType2;

    private double totalAmount;
    private ArrayList<PointAmount> pointAmounts;
    private ArrayList<EventParty> eventParties;
    private EventTypeInfo eti;
    private boolean isEnableEditVoucher, isEnableEditOther;
    private String remark, bindMonthStr;
    private ArrayList<String> selPics;
    private int picEditCount;

    private ApplyCompany selAc;

    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2;
    private PointAverageItemBean mPointAverageItemBean;

    private FlowEventFileAdapter flowEventFileAdapter;
    /**
     * Click handler for one picture grid. Each section has its own list and adapter, so the click
     * carries the pair for that grid.
     */
    private class OnPicItemClickListener extends OnItemSingleClickListener {
        private ArrayList<String> selPics;
        private PicGvAdapter picGvAdapter;

        OnPicItemClickListener(ArrayList<String> _selPics, PicGvAdapter _picGvAdapter) {
            this.selPics = _selPics;
            this.picGvAdapter = _picGvAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, long tag) {
            // Positions inside the list are existing pictures. The position just past the end is
            // the add cell.
            if (position < selPics.size()) {
                PicPreviewActivity.startPicPreview(EventCommonAddActivity.this, selPics, position);
            } else {
                // Point the activity fields at this grid's list and adapter first, so the result
                // for request 188 adds the chosen pictures to this grid and not another one.
                EventCommonAddActivity.this.selPics = selPics;
                EventCommonAddActivity.this.picGvAdapter = picGvAdapter;
                // Asks only for the slots left under the cap of 15. For example, 3 pictures
                // already chosen allows 12 more.
                SelPhotoUtil.pictureSelector(EventCommonAddActivity.this, 15 - selPics.size());
            }
        }
    }


    /**
     * Return true to close the dialog. Return false to keep it open so the user can correct the
     * input.
     */
    private interface OnDialogInputListener {
        boolean onDialogInput(String info);
    }

    /**
     * Shows the R.drawable.shuru icon on the right while the text is non-empty and removes it when
     * the text is empty.
     */
    private void setDrawableShowOrHide(final TextView view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(view.getText().toString())) {
                    view.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable nav_up = ContextCompat.getDrawable(EventCommonAddActivity.this, R.drawable.shuru);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // must be set or the icon is not shown.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    view.setCompoundDrawables(null, null, nav_up, null);
                }
            }
        });
    }

    /**
     * The list is created once and handed to the adapter. Later updates must change this same
     * instance, or the adapter keeps showing the old list.
     */
    private void addEventPartyView() {
        if (eventParties == null) {
            eventParties = new ArrayList<>();
        }
        View eventPartyV = inflater.inflate(R.layout.layout_event_party, null);
        TextView addEventPartyTv = eventPartyV.findViewById(R.id.addEventPartyTv);
        // Without edit rights the add button is removed, so the parties can only be viewed.
        if (!isEnableEditOther) {
            addEventPartyTv.setVisibility(View.GONE);
        } else {
            addEventPartyTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long tag) {
                    Intent intent = new Intent(EventCommonAddActivity.this, AddEventPartyActivity.class);
                    intent.putParcelableArrayListExtra("selEventParties", eventParties);
                    animStartActivityForResult(intent, 9999);
                }
            });
        }
        MyListView eventPartyLv = eventPartyV.findViewById(R.id.eventPartyLv);
        eventPartyLv.setFocusable(false);
        eventPartyLv.setAdapter(eventPartyLvAdapter = new EventPartyLvAdapter(EventCommonAddActivity.this, eventParties));
        eventContentLl.addView(eventPartyV);
    }

    private ArrayList<EventLitigation> plaintiffs, defendants;
    private ElsLvAdapter elsLvAdapter;
    private void addElView() {
        // Both lists are always created together, so the code never has one list without the
        // other.
        if (plaintiffs == null || defendants == null) {
            plaintiffs = new ArrayList<>();
            defendants = new ArrayList<>();
        }
        View elV = inflater.inflate(R.layout.layout_add_view_el, null);
        Group elAddGroup = elV.findViewById(R.id.elAddGroup);
        if (!isEnableEditOther) {
            // INVISIBLE keeps the space of the add controls in the layout, which GONE would give
            // up.
            elAddGroup.setVisibility(View.INVISIBLE);
        }
        elV.findViewById(R.id.addPlaintiffTv).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, AddLitigationObjectActivity.class);
                intent.putExtra("type", "1");
                // Passes the current count as the index for new entries. For example, with 2
                // plaintiffs the next one is added at index 2.
                intent.putExtra("addIndex", plaintiffs.size());
                animStartActivityForResult(intent, 8601);
            }
        });
        elV.findViewById(R.id.addDefendantTv).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, AddLitigationObjectActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("addIndex", defendants.size());
                animStartActivityForResult(intent, 8602);
            }
        });

        MyListView elLv = elV.findViewById(R.id.elLv);
        elLv.setFocusable(false);
        elLv.setAdapter( elsLvAdapter = new ElsLvAdapter() );
        eventContentLl.addView(elV);
    }

    private void addDocsView() {
        View docV = inflater.inflate(R.layout.layout_ace_ai_docs, null);
        TextView ceTitleTv = docV.findViewById(R.id.ceTitleTv);
        MyListView docLv = docV.findViewById(R.id.docLv);
        docLv.setFocusable(false);
        ceTitleTv.setText("用章申请");
        DocLvAdapter docAdapter = new DocLvAdapter(this, eti.getFlowDocumentList());
        docLv.setAdapter(docAdapter);
        eventContentLl.addView(docV);
    }

    private void addBillCredentialsView() {
        View billCredentialsV = inflater.inflate(R.layout.layout_ace_ai_docs, null);
        TextView billTitleTv = billCredentialsV.findViewById(R.id.ceTitleTv);
        MyListView docLv = billCredentialsV.findViewById(R.id.docLv);
        docLv.setFocusable(false);
        billTitleTv.setText("上传凭证");
        BillCredentialsLvAdapter bcAdapter = new BillCredentialsLvAdapter(this, eti.getFlowBillCredentialsList());
        docLv.setAdapter(bcAdapter);
        eventContentLl.addView(billCredentialsV);
    }

    private void addInvoiceView() {
        FlowBillCredentials invoice = eti.getInvoice();
        View invoiceV = inflater.inflate(R.layout.layout_invoice_img, null);
        TextView invoiceTitleTv = invoiceV.findViewById(R.id.ceTitleTv);
        MyGridView picGv  = invoiceV.findViewById(R.id.picGv);
        MyGridView fileGv  = invoiceV.findViewById(R.id.fileGv);
        picGv.setFocusable(false);
        invoiceTitleTv.setText("发票");
        PicGvAdapter picGvAdapter = new PicGvAdapter(this, eti.getInvoice().getPics(), picEditCount);
        picGv.setAdapter(picGvAdapter);
        picGv.setOnItemClickListener(new OnPicItemClickListener(invoice.getPics(), picGvAdapter));

        FlowEventFileAdapter fileAdapter = new FlowEventFileAdapter(this, invoice.getFlowEventFileInfos(), isEnableEditVoucher, 15);
        fileAdapter.setOnItemActionListener(this);
        fileGv.setFocusable(false);
        fileGv.setAdapter(fileAdapter);
        eventContentLl.addView(invoiceV);
    }

    private ArrayList<Double> amounts;
    /**
     * Sums every entry of amounts. An empty list gives 0.
     */
    private void getTotalAmount() {
        totalAmount = 0d;
        for (Double amount : amounts) {
            totalAmount = AppUtil.addDouble(totalAmount, amount);
        }
    }

    /**
     * 获取申请总金额
     */
    private void getPointTotalAmount() {
        // Rebuilt from zero on each call, so adding, editing or clearing points always gives a
        // fresh sum.
        totalAmount = 0d;
        for (PointAmount pa : pointAmounts) {
            totalAmount = AppUtil.addDouble(totalAmount, pa.getAmount());
        }
        // Slot 0 of amounts holds the point total. It is overwritten when present and appended
        // only when the list is empty.
        if (amounts.size() > 0) {
            amounts.set(0, totalAmount);
        } else {
            amounts.add(totalAmount);
        }
    }
    private void getPointTotalAmountType2() {
        totalAmount = 0d;
        // A missing or empty Amounts leaves the total at 0.
        if (!TextUtils.isEmpty(mPointAverageItemBean.Amounts)) {
            totalAmount = Double.valueOf(mPointAverageItemBean.Amounts);
        }
        if (amounts.size() > 0) {
            amounts.set(0, totalAmount);
        } else {
            amounts.add(totalAmount);
        }
    }

    private void showEvectionOtherMemoDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText("申请事由");
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("请输入申请事由");

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        if (!TextUtils.isEmpty(remark)) {
            moneyEt.setText(remark);
            moneyEt.setSelection(remark.length());
        }
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = moneyEt.getText().toString().trim();
                // Blank or whitespace-only input is rejected and the current remark stays as it
                // is.
                if (TextUtils.isEmpty(text)) {
                    toast("请输入申请事由！");
                    return;
                }
                remark = text;
                remarkTv.setText(remark);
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
        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showDocMemoDialog(final FlowDocument fd, final EditText memoEt) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText("备注");
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText("输入备注");

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        if (!TextUtils.isEmpty(fd.getMemo())) {
            moneyEt.setText(fd.getMemo());
            moneyEt.setSelection(fd.getMemo().length());
        }
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = moneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    toast("备注！");
                    return;
                }
                fd.setMemo(text);
                memoEt.setText(text);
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

    private void showInputContentDialog(String title, String title1, String hintInfo, int inputType, int maxLen, OnDialogInputListener onDialogInputListener) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText(title);
        TextView titleTv1 = dialog.findViewById(R.id.titleTv1);
        titleTv1.setText(title1);

        final EditText moneyEt = dialog.findViewById(R.id.moneyEt);
        moneyEt.setInputType(inputType);

        // Replaces any earlier filters, so maxLen is the only length limit on this field.
        moneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});

        if (!TextUtils.isEmpty(hintInfo)) {
            moneyEt.setText(hintInfo);
            moneyEt.setSelection(hintInfo.length());
        }
        // Only the exact decimal-number input type gets the decimal format watcher. A type with
        // extra flags does not match.
        if (inputType == (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)) {
            moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        }
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when the listener accepts the text.
                if (onDialogInputListener.onDialogInput(moneyEt.getText().toString())) {
                    dialog.dismiss();
                }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are merged. Result code 1993 is passed up to the caller and
        // closes this screen as well.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3201) {
                if (eti.getIsPointAverage() == 1) {
                    String pointAverageItemBeanStr = data.getStringExtra("PointAverageItemBean");
                    mPointAverageItemBean = new Gson().fromJson(pointAverageItemBeanStr, PointAverageItemBean.class);
                    // The list is replaced as a whole, so the adapter must be given the new list
                    // before it is refreshed.
                    pointAmountsType2 = mPointAverageItemBean.PointList;
                    paLvAdapterType2.reflushData(pointAmountsType2);
                    getPointTotalAmountType2();
                    paLvAdapterType2.notifyDataSetChanged();
                } else {
                    PointAmount pa = data.getExtras().getParcelable("selPa");
                    pointAmounts.add(pa);
                    getPointTotalAmount();
                    paLvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 3202) {
                PointAmount pa = data.getExtras().getParcelable("selPa");
                int index = data.getExtras().getInt("position");
                // Replaces the edited point at the position the edit screen returns. The total is
                // then recalculated.
                pointAmounts.set(index, pa);
                getPointTotalAmount();
                paLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 8601) {
                ArrayList<EventLitigation> litigationObjects = data.getParcelableArrayListExtra("els");
                plaintiffs.addAll(litigationObjects);
                elsLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 8602) {
                ArrayList<EventLitigation> litigationObjects = data.getParcelableArrayListExtra("els");
                defendants.addAll(litigationObjects);
                elsLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 8701) {
                int index = data.getExtras().getInt("position");
                EventLitigation eventLitigation = data.getParcelableExtra("editEl");
                // Type "1" is a plaintiff and any other type is a defendant. This matches the "1"
                // and "2" values sent when adding.
                if ("1".equals(eventLitigation.getType())) {
                    plaintiffs.set(index, eventLitigation);
                } else {
                    defendants.set(index, eventLitigation);
                }
                elsLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 9712) {
                selAc = data.getExtras().getParcelable("KEY_SEL_AC");
                applyCompanyTv.setText(selAc.getCompanyName());
            } else if (requestCode == 188) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves the grid unchanged.
                if (localMedias.size() > 0) {
                    for (LocalMedia localMedia : localMedias) {
                        LogUtil.d(localMedia.toString());
                        // The compressed file is used when the picker made one, otherwise the
                        // original path.
                        if (localMedia.isCompressed()) {
                            selPics.add(localMedia.getCompressPath());
                        } else {
                            selPics.add(localMedia.getPath());
                        }
                    }
                    picGvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1898) {
                bindMonthStr = data.getExtras().getString("bindMonthStr");
                // When a bind-month list adapter exists it shows the value. Otherwise the single
                // text view shows it, and it is hidden when the value is empty.
                if (bindMonthAdapter != null) {
                    bindMonthAdapter.notifyDataSetChanged();
                } else {
                    if (TextUtils.isEmpty(bindMonthStr)) {
                        bindMonthTv.setVisibility(View.GONE);
                    } else {
                        bindMonthTv.setVisibility(View.VISIBLE);
                        bindMonthTv.setText(bindMonthStr);
                    }
                }
            } else if (requestCode == 9999) {
                // The child screen returns the full selection it was given, so the list is emptied
                // and refilled rather than appended. The instance is kept because the adapter
                // holds it.
                eventParties.clear();
                eventParties.addAll(data.getExtras().getParcelableArrayList("selEventParties"));
                eventPartyLvAdapter.notifyDataSetChanged();
            } else if (requestCode == 24110) {
                eti.setXgRole((XgRole) data.getExtras().getParcelable("KEY_SEL_XG_ROLE"));
                xgRoleTv.setText(eti.getXgRole().getName());

                // A role change makes the chosen points out of date, so they are dropped.
                // getPointTotalAmountType2 then writes 0 into amounts unless the new bean carries
                // Amounts.
                if (eti.getIsPointAverage() == 1) {
                    // 角色变化：重置点平均列表和总金额
                    this.mPointAverageItemBean = new PointAverageItemBean();
                    this.pointAmountsType2 = new ArrayList<>();
                    paLvAdapterType2.reflushData(pointAmountsType2);
                    getPointTotalAmountType2();
                    paLvAdapterType2.notifyDataSetChanged();
                } else {
                    // 角色变化：清空点位金额列表并重新计算总金额
                    pointAmounts.clear();
                    getPointTotalAmount();
                    paLvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 20250701) {
                Uri uri = data.getData();
                String fileName = AppUtil.getUriFileName(this, uri);
                // A file whose name cannot be read is not uploaded.
                if (fileName != null) {
                    startUploadFile(fileName, uri);
                }
            }
        } else if (resultCode == 1993) {
            setResult(1993);
            animFinish();
        }
    }

    private void startUploadFile(String fileName, Uri uri) {
        AppUtilNewKt.startUploadFlowEventFile(this, fileName, uri, fileData -> {
            // The uploaded file goes to the adapter saved in onSelFile, which is the one that
            // asked for the file.
            flowEventFileAdapter.addFile(fileData);
        });
    }

    @Override
    public void onSelFile(FlowEventFileAdapter adapter) {
        // Remember which file list asked, so the picked file is added there after upload.
        flowEventFileAdapter = adapter;
        AppUtil.selSystemFile(this);
    }

    private void setPointNameText(TextView view, PointAmount pa) {
        view.setText(pa.getPointName());
        String pointInfo = null;
        // Status 1 and any status not listed get no suffix. Statuses 2 to 4 get a red note after
        // the name.
        switch (pa.getPointStatus()) {
            case 1:
                break;
            case 4:
                pointInfo = "（已结束）";
                break;
            case 3:
                pointInfo = "（已撤点）";
                break;
            case 2:
                pointInfo = "（已删除）";
                break;
        }
        if (pointInfo != null) {
            SpannableString span = new SpannableString(pointInfo);
            // The colour covers only the suffix, so the point name keeps the default text colour.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red_1)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(span);
        }
    }
}
