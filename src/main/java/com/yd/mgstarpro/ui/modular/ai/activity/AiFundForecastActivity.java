/*
 * Shows one month's fund forecast as a table with two switchable views, chosen from a popup list
 * whose index is held in selOptionIndex. commonLoadData requests the month and a view type, turns
 * each company object into a GroupItem whose ChildItem cells follow a fixed column order, and
 * passes them to excelView along with the matching ShowType. selOptionIndex is shared by the
 * request, the parsing, the ShowType choice and the popup's highlight, so all four follow the same
 * selection. A toolbar button switches the screen between portrait and landscape, and
 * onConfigurationChanged then calls setViewOrientation, which repositions the date picker and sets
 * the width of the memo dialog. Each load shows a progress dialog that is tied to the request's
 * cancel handle.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.view.FundForecastExcelView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 资金预测
 */
@ContentView(R.layout.activity_ai_fund_forecast)
public class AiFundForecastActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.optionTv)
    private TextView optionTv;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.hintLl)
    private LinearLayout hintLl;
    @ViewInject(R.id.yczchjTv)
    private TextView yczchjTv;
    @ViewInject(R.id.excelView)
    private FundForecastExcelView excelView;
    private List<String> options;
    private int selOptionIndex;
    private int textColorRed, textColorGreen;
    private int rvItemBg;
    private int dialogWidth, dialogPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("资金预测");
        // The toolbar button has empty text and shows only the flip icon.
        setToolsTvEnabled(true);
        setToolsTvText("");
        setToolsTvRightDrawable(R.drawable.flipping_icon);
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long currentTimeMillis) {
                // The check uses the requested orientation, not the current one, so any value
                // other than portrait, including an unspecified one, leads to portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        textColorRed = Color.parseColor("#F43C3C");
        textColorGreen = Color.parseColor("#0FBD4A");
        rvItemBg = Color.parseColor("#3E97F9");
        initView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the layout for the new orientation and recomputes dialogWidth for later memo
        // dialogs.
        setViewOrientation(newConfig.orientation);
    }

    private void initView() {
        // Used both as padding inside the option popup and as its negative vertical offset.
        dialogPadding = DensityUtil.dip2px(2);
        String[] optionArr = {"银行维度", "运营维度"};
        options = Arrays.asList(optionArr);
        // Index 0 is the default, which sends type "2" and shows the AREA layout.
        selOptionIndex = 0;
        optionTv.setText(options.get(selOptionIndex));

        // Runs before the first load so dialogWidth is set before any memo dialog can open.
        setViewOrientation(getResources().getConfiguration().orientation);

        selDateLayout.setOnDateChangerListener(this);
        // 2: month selection mode
        selDateLayout.setSelMode(2, "yyyy 年 M月");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar startTime = Calendar.getInstance();
        // The earliest selectable month is fixed far in the past, and the range ends now.
        startTime.set(2000, 0, 1, 0, 0, 0);
        Calendar endTime = Calendar.getInstance();
        selDateLayout.setRangDate(startTime, endTime);
        excelView.setOnItemClickListener((groupPosition, childPosition, item) -> {
            // Only cells whose text is longer than six characters open the full-text dialog;
            // tapping shorter cells does nothing.
            if (item.datas.get(childPosition).content.length() > 6) {
                showMemoDialog(item.datas.get(childPosition).content);
            }
        });
        commonLoadData();
    }

    /**
     * In portrait the date picker sits to the right of optionTv and the memo dialog takes the full
     * display width. In landscape the picker aligns to the parent's left edge and the dialog takes
     * 60 percent, so a width of 2000 px gives 1200. removeRule runs before addRule so the two
     * placement rules never apply together. Any other orientation value leaves both the rules and
     * dialogWidth as they were.
     */
    private void setViewOrientation(int orientation) {
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selDateLayout.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            hintLl.setOrientation(LinearLayout.VERTICAL);
            excelView.setOrientation(LinearLayout.VERTICAL);
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.optionTv);
            dialogWidth = outSize.x;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hintLl.setOrientation(LinearLayout.HORIZONTAL);
            excelView.setOrientation(LinearLayout.HORIZONTAL);
            params.removeRule(RelativeLayout.RIGHT_OF);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            dialogWidth = (int) (outSize.x * 0.6f);
        }
        selDateLayout.setLayoutParams(params);
    }

    @Event(R.id.optionTv)
    private void optionTvOnClick(View view) {
        showSelCountTimeDialog(optionTv);
    }

    private void showMemoDialog(String content) {
        Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_ai_fund_forecast_memo);
        dialog.findViewById(R.id.closeIv).setOnClickListener((view) -> {
            dialog.dismiss();
        });
        TextView contentTv = dialog.findViewById(R.id.contentTv);
        contentTv.setText(content);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is applied after show(), using whatever dialogWidth the last orientation pass
        // computed.
        params.width = dialogWidth;
        window.setAttributes(params);
    }

    @Override
    public void onDateChanger(Date selDate) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The content stays hidden until a response parses fully, so a failed load does not show
        // the previous table.
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://app.example/rel/api/capitalSurplus/estimate");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        // Option index 0 sends type "2" and index 1 sends "1"; the same index also picks the
        // column set and the ShowType below.
        params.addBodyParameter("type", selOptionIndex == 0 ? "2" : "1");
        // The cancel handle is kept so the progress dialog shown below can cancel this request.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        yczchjTv.setText("预测支出合计：");
                        yczchjTv.append(data.getString("estimateSpendTotal"));
                        List<FundForecastExcelView.GroupItem> groupItems = new ArrayList<>();
                        JSONArray jsonArray = data.getJSONArray("estimateForCompanys");
                        JSONObject temp;
                        List<FundForecastExcelView.ChildItem> childItems;
                        // Each company object becomes one row. getString throws for any missing
                        // key, which drops the whole table and shows the failure toast instead.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            temp = jsonArray.getJSONObject(i);
                            childItems = new ArrayList<>();
                            // The cells are added in column order. Index 0 builds ten cells
                            // starting with the company name, and index 1 builds twelve; both end
                            // with memo, the cell most likely to need the dialog.
                            if (selOptionIndex == 0) {
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("companyName")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("surplusPriceTotal")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("financialTransactions")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before10Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before15Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before18Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before20Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("endMonth")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("surplusSpendTotal")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("memo")));
                            } else {
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("companyName")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before10Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before15Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before18Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("before20Date")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("endMonth")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("surplusSpendTotal")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("surplusForMonth")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("surplusPrice")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("collectionTotal")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("surplusTotal")));
                                childItems.add(new FundForecastExcelView.ChildItem(excelView.colorBlack, temp.getString("memo")));
                            }
                            groupItems.add(new FundForecastExcelView.GroupItem(childItems));
                        }
                        // The ShowType follows the same index as the column set built above, so
                        // the table layout matches the cells.
                        excelView.setGroupItems(selOptionIndex == 0 ? FundForecastExcelView.ShowType.AREA : FundForecastExcelView.ShowType.COMPANY, groupItems);
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Closes the progress dialog on both the success path and the handled failure
                // paths.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Shown after the request starts because it needs the cancel handle returned by get.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    private void showSelCountTimeDialog(View parentView) {
        // The popup is rebuilt on every tap, so its highlight always reflects the current
        // selection; it is focusable and outside-touchable, so a tap outside closes it.
        RecyclerView rv = new RecyclerView(this);
        rv.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        rv.setBackgroundResource(R.drawable.bg_ai_profit_dialog_shape);
        rv.setLayoutManager(new LinearLayoutManager(this));
        SelRvAdapter selRvAdapter = new SelRvAdapter(options);
        rv.setAdapter(selRvAdapter);
        // The popup is given the width of the option view it drops from.
        PopupWindow pop = new PopupWindow(rv, parentView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        // The negative y offset of dialogPadding pulls the popup up so it overlaps the bottom edge
        // of the option view.
        pop.showAsDropDown(parentView, 0, -dialogPadding);
        selRvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position, long id) {
                // The position is the index into options. The label is updated and the data
                // reloaded for the new view before the popup closes.
                selOptionIndex = position;
                optionTv.setText(options.get(selOptionIndex));
                commonLoadData();
                pop.dismiss();
            }
        });
    }

    private class SelRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public SelRvAdapter(@Nullable List<String> data) {
            super(R.layout.rv_ai_fund_forecast_sel_option, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            View rootView = helper.getView(R.id.rootView);
            TextView timeTv = helper.getView(R.id.timeTv);
            timeTv.setText(item);
            // The row whose position equals selOptionIndex gets the solid highlight and white
            // text; the others get the list background and dimmed text.
            if (selOptionIndex == helper.getBindingAdapterPosition()) {
                rootView.setBackgroundColor(rvItemBg);
                timeTv.setTextColor(Color.WHITE);
            } else {
                rootView.setBackgroundResource(R.drawable.lv_bg_list_bottom);
                timeTv.setTextColor(Color.parseColor("#7f000000"));
            }
        }
    }
}
