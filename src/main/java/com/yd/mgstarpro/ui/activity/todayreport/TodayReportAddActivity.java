/*
 * Lets the user fill in one day's report as a list of time-slot items, each with a work-content
 * text and a target-reached text, and then save or submit it to the server. The report arrives as
 * a Parcelable extra, and its item list is the single shared state: the adapter shows it, and the
 * time-slot dialog, the popup menu and the text dialogs change it, each followed by
 * notifyDataSetChanged. New and edited time slots come back through onResult. Both save and submit
 * go through commit, which posts the whole report as JSON and stores the ID the server returns.
 */
package com.yd.mgstarpro.ui.activity.todayreport;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ReportItem;
import com.yd.mgstarpro.beans.TodayReportInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.dialog.SelTimeQuantumDialogFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_today_report_add)
public class TodayReportAddActivity extends BaseActivity implements SelTimeQuantumDialogFragment.OnSelTimeResultListener{


    @ViewInject(R.id.lv)
    private ListView lv;

    @ViewInject(R.id.dateTv)
    private TextView dateTv;

    @ViewInject(R.id.editLl)
    private LinearLayout editLl;

    private LvAdapter lvAdapter;

    /**
     * Holds the report being edited; every list, dialog and commit path reads or changes this
     * object's item list.
     */
    private TodayReportInfo reportInfo;

    @ViewInject(R.id.saveTv)
    private TextView saveTv;


    /**
     * The intent must carry a "TodayReportInfo" extra, or the getExtras or getReportItemList calls
     * below fail with a null pointer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("填写每日报告");
        setToolsTvEnabled(true);
        setToolsTvText("添加工作内容");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long flag) {
                SelTimeQuantumDialogFragment selTimeQuantumDialog = new SelTimeQuantumDialogFragment();
                selTimeQuantumDialog.setOnSelTimeResultListener(TodayReportAddActivity.this);
                selTimeQuantumDialog.show(getSupportFragmentManager(), selTimeQuantumDialog.getClass().getSimpleName());
            }
        });

        // Stores half the screen height, which showPointMenuDialog uses to choose whether the row
        // menu opens below or above its icon.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels/2;

        reportInfo = getIntent().getExtras().getParcelable("TodayReportInfo");

        // When the flag is 5, the save button is hidden and the title changes, so only submission
        // remains.
        if(reportInfo.getIsUpdate()==5){
            saveTv.setVisibility(View.GONE);
            setTitle("修改每日报告");
        }

        dateTv.setText("日期：");
        dateTv.append(AppUtil.getUnixTimeToString(reportInfo.getDateTime(),"yyyy/MM/dd"));

        lvAdapter = new LvAdapter(this,reportInfo.getReportItemList());
        lv.setAdapter(lvAdapter);
    }



    /**
     * Saving calls commit with status "1" straight away, without verifyParams, so incomplete items
     * are sent as they are.
     */
    @Event(R.id.saveTv)
    private void saveTvOnClick(View view){
        commit("1");
    }

    /**
     * Submission with status "2" is only offered after verifyParams passes and the user confirms
     * the dialog.
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View view){
        if(!verifyParams()) return;

        String time = AppUtil.getUnixTimeToString(reportInfo.getDateTime(),"yyyy/MM/dd");
        String msg = time+"的每日报告";

        SpannableStringBuilder spb = new SpannableStringBuilder();
        spb.append("提交后公司领导将可以评价\n\n确定要提交 ");
        spb.append(msg);
        spb.append("吗？");

        // the date text starts right after the 20-character prefix
        spb.setSpan(new RelativeSizeSpan(1.1f),20,msg.length()+20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AppUtil.showUserDialog(this, "", spb, new OnSingleClickListener() {
            @Override
            public void onClick(View v, long flag) {
                commit("2");
            }
        });
    }

    /**
     * Fails on a null or empty item list, or at the first item whose plan or completion text is
     * null or empty, and shows a toast for each case.
     */
    private boolean verifyParams(){

        if(reportInfo.getReportItemList()==null || reportInfo.getReportItemList().size()<=0){
            toast("请填写工作内容！");
            return false;
        }

        for(ReportItem ri:reportInfo.getReportItemList()){
            if(TextUtils.isEmpty(ri.getPlanContent()) || TextUtils.isEmpty(ri.getCompleteContent())){
                toast("请将工作内容填写完整！");
                return false;
            }
        }

        return true;
    }

    /**
     * A non-negative position comes from the edit path, which passes KEY_SEL_POSITION, and updates
     * that item in place. A negative position appends a new item and scrolls the list to it.
     */
    @Override
    public void onResult(int currentPosition, String startDate, String endDate) {

        if(currentPosition>=0){
            // 编辑
            ReportItem ri = reportInfo.getReportItemList().get(currentPosition);
            ri.setIntervalStartTime(startDate);
            ri.setIntervalEndTime(endDate);
            lvAdapter.notifyDataSetChanged();
        }else{
            // 添加
            ReportItem ri = new ReportItem(startDate,endDate);
            reportInfo.getReportItemList().add(ri);
            lvAdapter.notifyDataSetChanged();
            lv.setSelection(reportInfo.getReportItemList().size() - 1);
        }
    }


    /**
     * Binds each ReportItem row. The click handlers capture the row position and the item object,
     * so later edits act on that same list entry.
     */
    @ResId(R.layout.listview_today_report_info_edit)
    private class LvAdapter extends BaseListViewAdapter<ReportItem> {

        public LvAdapter(Context context, List<ReportItem> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, final ReportItem item, int pos) {
            // The captured position is later used as an index into reportInfo's list by the delete
            // and edit actions.
            final int position = helper.mPosition;
            ImageView editIv = (ImageView) helper.getView(R.id.editIv);
            final ImageView editIconIv = (ImageView) helper.getView(R.id.editIconIv);
            TextView datesTv = (TextView) helper.getView(R.id.datesTv);
            TextView workPlanTv = (TextView) helper.getView(R.id.workPlanTv);
            TextView reachTargetTv = (TextView) helper.getView(R.id.reachTargetTv);

            // Shows the slot as "start-end" after the label, for example 09:00-12:00.
            datesTv.setText("时间段：");
            datesTv.append(item.getIntervalStartTime());
            datesTv.append("-");
            datesTv.append(item.getIntervalEndTime());

            workPlanTv.setText(item.getPlanContent());
            reachTargetTv.setText(item.getCompleteContent());

            editIv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long flag) {
                    showPointMenuDialog(editIconIv,position);
                }
            });

            workPlanTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long flag) {
                    showMemoDialog("工作内容",item,1);
                }
            });

            reachTargetTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long flag) {
                    showMemoDialog("达成目标",item,2);
                }
            });
        }
    }

    /**
     * Set once in onCreate to heightPixels / 2. For a 1920-pixel screen it holds 960.
     */
    private int screenHeight;

    /**
     * Builds a two-entry popup for one row. The view with id editTv deletes the item after a
     * confirmation, and the view with id delTv reopens the time-slot dialog with the item's
     * position and times.
     */
    private void showPointMenuDialog(View editIconIv, final int position){

        View layout = View.inflate(this, R.layout.dialog_popup_menu, null);
        // Measuring with 0 specs (UNSPECIFIED) gives the layout's natural size, which then fixes
        // the popup's width and height.
        layout.measure(0, 0);
        final int popWidth = layout.getMeasuredWidth();
        final int popHeight = layout.getMeasuredHeight();

        final PopupWindow popupWindow = new PopupWindow(layout, popWidth, popHeight);

        TextView editTv = (TextView) layout.findViewById(R.id.editTv);
        editTv.setText("删除");
        editTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long flag) {
                popupWindow.dismiss();

                final ReportItem ri = reportInfo.getReportItemList().get(position);

                StringBuilder sb = new StringBuilder();
                sb.append("确定删除 ");
                sb.append(ri.getIntervalStartTime());
                sb.append("-");
                sb.append(ri.getIntervalEndTime());
                sb.append(" 的工作内容吗？");

                AppUtil.showUserDialog(TodayReportAddActivity.this, "", sb.toString(), new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long flag) {
                        // Removes by the position captured when the row was bound, then refreshes
                        // the list.
                        reportInfo.getReportItemList().remove(position);
                        lvAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        TextView delTv = (TextView) layout.findViewById(R.id.delTv);
        delTv.setText("编辑");

        delTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long flag) {
                popupWindow.dismiss();

                SelTimeQuantumDialogFragment selTimeQuantumDialog = new SelTimeQuantumDialogFragment();
                selTimeQuantumDialog.setOnSelTimeResultListener(TodayReportAddActivity.this);

                Bundle bundle = new Bundle();
                bundle.putInt("KEY_SEL_POSITION",position);
                bundle.putString("KEY_START_TIME",reportInfo.getReportItemList().get(position).getIntervalStartTime());
                bundle.putString("KEY_END_TIME",reportInfo.getReportItemList().get(position).getIntervalEndTime());
                selTimeQuantumDialog.setArguments(bundle);
                selTimeQuantumDialog.show(getSupportFragmentManager(), selTimeQuantumDialog.getClass().getSimpleName());
            }
        });

        // A transparent background together with outside-touchable and focusable lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        editIconIv.getLocationOnScreen(location);

        // The anchor's top y on screen is compared with half the screen height. With 960 and y =
        // 400, the menu drops below, shifted left by its own width. With y = 1200, an icon height
        // of 48 and a popup height of 200, the y offset is -248, so the popup's bottom edge sits
        // at the icon's top.
        if(screenHeight>location[1]){
            popupWindow.showAsDropDown(editIconIv, -popWidth, 0);
        }else{
            popupWindow.showAsDropDown(editIconIv, -popWidth, -(editIconIv.getHeight()+popHeight));
        }
    }


    /**
     * Edits one text of an item: type 1 edits the plan content, and any other type edits the
     * completion content.
     */
    private void showMemoDialog(String title, final ReportItem ri, final int type){

        final Dialog memoDialog = new Dialog(this,R.style.UserDialog);
        memoDialog.setContentView(R.layout.dialog_input_today_report);

        TextView titleTv = (TextView) memoDialog.findViewById(R.id.titleTv);
        titleTv.setText(title);

        final EditText moneyEt = (EditText) memoDialog.findViewById(R.id.moneyEt);
        // Input is passed through the emoji filter and capped at 5000 characters.
        moneyEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(5000)});

        if(type==1){
            // An existing text is prefilled with the cursor at its end. Null or empty text leaves
            // the field blank.
            if(!TextUtils.isEmpty(ri.getPlanContent())){
                moneyEt.setText(ri.getPlanContent());
                moneyEt.setSelection(ri.getPlanContent().length());
            }
        }else{
            if(!TextUtils.isEmpty(ri.getCompleteContent())){
                moneyEt.setText(ri.getCompleteContent());
                moneyEt.setSelection(ri.getCompleteContent().length());
            }
        }

        memoDialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is written directly into the item. Whitespace-only input
                // becomes an empty string, which verifyParams later rejects.
                String content = moneyEt.getText().toString().trim();

                if(type==1){
                    ri.setPlanContent(content);
                }else{
                    ri.setCompleteContent(content);
                }

                lvAdapter.notifyDataSetChanged();

                memoDialog.dismiss();
            }
        });

        // The cancel button closes without writing anything back.
        memoDialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memoDialog.dismiss();
            }
        });

        memoDialog.setCancelable(true);
        // Touching outside does not close the dialog, so only the back key or the two buttons end
        // it.
        memoDialog.setCanceledOnTouchOutside(false);
        memoDialog.show();
    }

    /**
     * ReportStatus is "1" for save and "2" for submit. It is sent in the JSON and also picks the
     * success behaviour below.
     */
    public void commit(final String ReportStatus) {
        RequestParams rp = new RequestParams("https://api.example/API_Star/Work_ReportAdd.aspx?");
        rp.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());

        // The data body holds ID, ReportStatus, DateTime and the item list. If a put fails, the
        // error is only logged and whatever was built so far is still posted.
        JSONObject reportObj = new JSONObject();
        try {
            reportObj.put("ID",reportInfo.getID());
            reportObj.put("ReportStatus",ReportStatus);
            reportObj.put("DateTime",reportInfo.getDateTime());

            Gson gson = new Gson();
            Type rlType = new TypeToken<ArrayList<ReportItem>>() {}.getType();
            // Gson serialises the list to a JSON string, and re-parsing it into a JSONArray makes
            // it nest as an array rather than a quoted string.
            JSONArray reportItemArray = new JSONArray(gson.toJson(reportInfo.getReportItemList(),rlType));

            reportObj.put("ReportItemList",reportItemArray);
        } catch (JSONException e) {
            LogUtil.e("封装参数失败！",e);
        }

        rp.addBodyParameter("data", reportObj.toString());

        x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resObj = new JSONObject(result);
                    // Success requires the "success" field to equal the string "1". Any other
                    // value shows the server's msg, or a default text.
                    if("1".equals(resObj.optString("success", ""))){

                        JSONObject dataObj = resObj.getJSONObject("data");

                        // Keeping the returned ID means a later save or submit sends this ID
                        // instead of the original one.
                        reportInfo.setID(dataObj.getString("ID"));

                        // RESULT_OK is set on both save and submit. Saving keeps the screen open,
                        // while submitting closes it.
                        setResult(RESULT_OK);

                        if("1".equals(ReportStatus)){
                            toast("保存成功！");
                        }else{
                            toast("提交成功！");
                            animFinish();
                        }
                    }else{
                        toast(resObj.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据提交失败，请稍后重试！");
                }
                // The progress dialog is dismissed on every success-path outcome, including JSON
                // errors, and also in onError.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request has been queued, and one of the two callbacks
        // above dismisses it.
        showProgressDialog("正在提交数据...", null,null);
    }
}
