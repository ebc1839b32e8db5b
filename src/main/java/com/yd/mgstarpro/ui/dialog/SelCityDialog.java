/*
 * Shows a bottom-anchored dialog where the user picks a province from one list and then a city
 * from a second list, and hands the pair to a listener. onCreate binds both lists to shared region
 * lists and requests the top level with parent id "0". Tapping a province resets the city and
 * calls loadData with that province's ID. loadData either fills the city list with the province
 * itself for a fixed set of IDs, or posts the parent id to the region endpoint and appends the
 * decoded JSON reply into the matching list, while showEnablePb switches spinners and empties
 * lists. Each loadData call cancels the previous request.
 */
package com.yd.mgstarpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Region;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class SelCityDialog extends Dialog {
    private TextView selResultTv;
    private ListView provinceLv,cityLv;
    private ProvinceLvAdapter provinceAdapter;
    private CityLvAdapter cityAdapter;
    private View lineView2;
    private ProgressBar provincePb,cityPb;
    /**
     * Backing lists bound once to the adapters in onCreate; they are only cleared and refilled in
     * place, so the adapters keep reading the same objects.
     */
    private List<Region> provinces,citys;
    /**
     * Current selections; city goes back to null whenever a different province is picked, and OK
     * proceeds only when both are set.
     */
    private Region province,city;
    private OnSelectRegionListener onSelectRegionListener;
    /**
     * Handle of the running region request, cancelled at the start of every loadData call so only
     * the request for the newest parent id is kept running.
     */
    private Callback.Cancelable cancelable;
    private BaseActivity baseActivity;
    /**
     * Resolved color ints used by both adapters: grey for the selected row's text, black for all
     * other rows.
     */
    private int text_black_1,text_gray_2;

    public SelCityDialog(BaseActivity baseActivity, OnSelectRegionListener onSelectRegionListener) {
        super(baseActivity, R.style.UserDialog);
        this.baseActivity = baseActivity;
        this.text_black_1 = ContextCompat.getColor(baseActivity,R.color.text_black_1);
        this.text_gray_2 = ContextCompat.getColor(baseActivity,R.color.text_gray_2);
        this.onSelectRegionListener = onSelectRegionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sel_city);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Three sevenths of the screen height, with the integer division done first, e.g. 2340/7 =
        // 334, then 334*3 = 1002 px.
        lp.height = DensityUtil.getScreenHeight()/7*3;
        window.setAttributes(lp);

        selResultTv = findViewById(R.id.selResultTv);
        provinceLv = findViewById(R.id.provinceLv);
        cityLv = findViewById(R.id.cityLv);
        lineView2 = findViewById(R.id.lineView2);
        provincePb = findViewById(R.id.provincePb);
        cityPb = findViewById(R.id.cityPb);

        findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a province and a city must be chosen; otherwise the dialog stays open and a
                // toast is shown.
                if (province != null && city != null) {
                    if (onSelectRegionListener != null) {
                        onSelectRegionListener.onSelect(province,city);
                    }
                    dismiss();
                }else{
                    baseActivity.toast("请选择城市！");
                }
            }
        });

        provinceLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long time) {
                // Tapping the province that is already selected (same region ID) returns early, so
                // the chosen city and the loaded city list are kept and no request is sent.
                if (province != null && province.getRegionID().equals(provinces.get(position).getRegionID())) return;
                province = provinces.get(position);
                // Clearing city before showText makes the summary show only the province name
                // until a city is tapped.
                city = null;
                showText();
                // Redraws the province rows so the highlight in convert moves to the new
                // selection.
                provinceAdapter.notifyDataSetChanged();

                loadData(province.getRegionID());
            }
        });

        cityLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long time) {
                // No same-item check here; tapping any city just replaces the selection and
                // redraws the rows.
                city = citys.get(position);
                showText();
                cityAdapter.notifyDataSetChanged();
            }
        });

        provinces = new ArrayList<>();
        citys = new ArrayList<>();

        provinceAdapter = new ProvinceLvAdapter(baseActivity,provinces);
        cityAdapter = new CityLvAdapter(baseActivity,citys);
        provinceLv.setAdapter(provinceAdapter);
        cityLv.setAdapter(cityAdapter);

        // Posting the first load defers it to a later turn of the main thread, so it runs after
        // onCreate has finished wiring the views and lists.
        provinceLv.post(new Runnable() {
            @Override
            public void run() {
                loadData("0");
            }
        });
    }

    /**
     * Builds the summary line: "Province-City" when both are set, e.g. names A and B give "A-B";
     * the province name alone when city is null; placeholder text when no province is chosen.
     */
    private void showText(){
        if (province != null) {
            selResultTv.setText(province.getRegionName());
            if (city != null) {
                selResultTv.append("-");
                selResultTv.append(city.getRegionName());
            }
        }else{
            selResultTv.setText("点击选择");
        }
    }

    /**
     * A parent_id of "0" means the province list is the target and any other ID means the city
     * list. With enable true, the matching spinner is shown and that list is emptied so old rows
     * vanish while loading. With enable false, the spinner is hidden. lineView2 is hidden only
     * while provinces are loading.
     */
    private void showEnablePb(String parent_id,boolean enable){
        if ("0".equals(parent_id)){
            if (enable){
                lineView2.setVisibility(View.INVISIBLE);
                provincePb.setVisibility(View.VISIBLE);
                provinces.clear();
                provinceAdapter.notifyDataSetChanged();
            }else{
                lineView2.setVisibility(View.VISIBLE);
                provincePb.setVisibility(View.INVISIBLE);
            }
            cityPb.setVisibility(View.INVISIBLE);
        }else{
            lineView2.setVisibility(View.VISIBLE);
            if (enable){
                cityPb.setVisibility(View.VISIBLE);
                citys.clear();
                cityAdapter.notifyDataSetChanged();
            }else{
                cityPb.setVisibility(View.INVISIBLE);
            }
            provincePb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the children of parent_id into provinces when it is "0", and into citys for any other
     * ID.
     */
    private void loadData(final String parent_id){
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        // For these listed IDs no request is made: the selected province becomes the only entry of
        // the city list, so it can be picked as its own city. This reads the province field, which
        // the province click handler sets before calling loadData.
        switch (parent_id){
            case "110000":
            case "120000":
            case "310000":
            case "500000":
            case "710000":
            case "810000":
            case "820000":
                showEnablePb(parent_id,false);
                citys.clear();
                citys.add(province);
                cityAdapter.notifyDataSetChanged();
                break;
            default:
                // Shows the spinner and empties the target list before posting, so the reply is
                // appended to an empty list.
                showEnablePb(parent_id,true);
                RequestParams params = new RequestParams("https://api.example/API_Star/RegionList.aspx?");
                params.addBodyParameter("parent_id",parent_id);
                cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // The reply counts as successful only when its success field is the
                            // string "1"; otherwise the server's msg, or a default text, is shown
                            // and the list stays empty.
                            if ("1".equals(object.optString("success",""))) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<Region>>(){}.getType();

                                // The data field is decoded by Gson into a list of Region; if the
                                // key is absent, getString throws JSONException, which the catch
                                // below turns into a toast.
                                List<Region> regions = gson.fromJson(object.getString("data"),type);
                                Iterator<Region> iterator = regions.iterator();
                                SysRoleInfo sysRoleInfo = ((MyApplication) baseActivity.getApplication()).sysRoleInfo;
                                if ("0".equals(parent_id)){
                                    // Only when the account's organize province is one of the
                                    // listed IDs is that province removed from the top-level list;
                                    // for all other accounts the list is kept whole.
                                    switch (sysRoleInfo.getOrganizeProvince()){
                                        case "110000":
                                        case "120000":
                                        case "310000":
                                        case "500000":
                                        case "710000":
                                        case "810000":
                                        case "820000":
                                            while(iterator.hasNext()){
                                                Region region = iterator.next();
                                                if (region.getRegionID().equals(sysRoleInfo.getOrganizeProvince())){
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                            break;
                                        default:break;
                                    }
                                    provinces.addAll(regions);     //重要  不能直接等于。否则会修改provinceAdapter。仅仅是修改adapter绑定对象
                                    provinceAdapter.notifyDataSetChanged();
                                }else{
                                    //去掉当前账号所属的省或市
                                    while (iterator.hasNext()){
                                        Region region = iterator.next();
                                        // Drops the first child whose ID equals the account's
                                        // organize province or organize city; the break means at
                                        // most one entry is removed.
                                        if (region.getRegionID().equals(sysRoleInfo.getOrganizeProvince()) || region.getRegionID().equals(sysRoleInfo.getOrganizeCity())){
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    citys.addAll(regions);
                                    cityAdapter.notifyDataSetChanged();
                                }
                            }else{
                                baseActivity.toast(object.optString("msg","数据加载失败，请重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess",e);
                            baseActivity.toast("数据加载失败，请重试！");
                        }
                        // Runs after a success, a server-side failure or a parse error, so the
                        // spinner is hidden whenever onSuccess is reached.
                        showEnablePb(parent_id,false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On a network failure the list stays as emptied by showEnablePb, and an
                        // error toast is shown.
                        baseActivity.toast("数据加载失败，请检查您的网络连接是否正常！");
                        showEnablePb(parent_id,false);
                        LogUtil.e("onError", ex);
                    }
                });
                break;
        }

    }

    /**
     * Rows use the listview_sel_region layout named by ResId. The row equal to the selected
     * province gets a grey background and grey text, and every other row is white with black text.
     * convert reads the province field on each redraw, so calling notifyDataSetChanged is what
     * moves the highlight.
     */
    @ResId(R.layout.listview_sel_region)
    private class ProvinceLvAdapter extends BaseListViewAdapter<Region>{
        public ProvinceLvAdapter(Context mConText, List<Region> dataArray) {
            super(mConText, dataArray);
        }

        @Override
        public void convert(BaseViewHolder holder, Region item, int position) {
            LinearLayout rootView = holder.getView(R.id.rootView);
            TextView regionNameTv = holder.getView(R.id.regionNameTv);

            regionNameTv.setText(item.getRegionName());
            if (item.equals(province)){
                rootView.setBackgroundResource(R.color.bg_gray_1);
                regionNameTv.setTextColor(text_gray_2);
            }else{
                rootView.setBackgroundResource(R.color.bg_white);
                regionNameTv.setTextColor(text_black_1);
            }
        }
    }

    /**
     * Same row styling as ProvinceLvAdapter, but highlights the row equal to the selected city.
     */
    @ResId(R.layout.listview_sel_region)
    private class CityLvAdapter extends BaseListViewAdapter<Region>{
        public CityLvAdapter(Context mConText, List<Region> dataArray) {
            super(mConText, dataArray);
        }

        @Override
        public void convert(BaseViewHolder holder, Region item, int position) {
            LinearLayout rootView = holder.getView(R.id.rootView);
            TextView regionNameTv = holder.getView(R.id.regionNameTv);

            regionNameTv.setText(item.getRegionName());
            if (item.equals(city)){
                rootView.setBackgroundResource(R.color.bg_gray_1);
                regionNameTv.setTextColor(text_gray_2);
            }else{
                rootView.setBackgroundResource(R.color.bg_white);
                regionNameTv.setTextColor(text_black_1);
            }
        }
    }

    /**
     * Receives the chosen province and city; it is called only from the OK handler, just before
     * dismiss.
     */
    public interface OnSelectRegionListener{
        void onSelect(Region province, Region city);
    }
}
