/*
 * Shows a bottom-anchored province/city picker built on two WheelViews. Each wheel shows names,
 * while a matching Region list holds the objects, and every change rebuilds the name list and
 * passes it to setData. loadData("0") fetches provinces; on the first reply the first province is
 * selected and its cities are requested, and later province scrolls call loadData with the new ID.
 * OK reads the city wheel's current position to find the city, then reports the pair to the
 * listener. As in the list version, the listed IDs skip the request and use the province as its
 * only city, and each loadData cancels the request before it.
 */
package com.yd.mgstarpro.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Region;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;
import com.zyyoona7.wheel.WheelView;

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

public class SelCityDialog2 extends Dialog {
    private WheelView<String> provinceLv,cityLv;
    private View lineView2;
    private ProgressBar provincePb,cityPb;
    /**
     * Region objects behind the wheels; item i of each name list comes from element i here, which
     * is how a wheel position is mapped back to a region.
     */
    private List<Region> provinces,citys;
    /**
     * Names shown in the wheels, rebuilt as new lists from provinces and citys whenever those
     * change.
     */
    private ArrayList<String> provincesString,citysString;
    private Region province,city;
    private OnSelectRegionListener onSelectRegionListener;
    private Callback.Cancelable cancelable;
    private BaseActivity baseActivity;
    private int text_black_1,text_gray_2;
    /**
     * True until the first province reply arrives; it gates the one-time auto-selection of the
     * first province.
     */
    private boolean firstShow = true;

    public SelCityDialog2(BaseActivity baseActivity, OnSelectRegionListener onSelectRegionListener) {
        super(baseActivity, R.style.UserDialog);
        this.baseActivity = baseActivity;
        this.text_black_1 = ContextCompat.getColor(baseActivity,R.color.text_black_1);
        this.text_gray_2 = ContextCompat.getColor(baseActivity,R.color.text_gray_2);
        this.onSelectRegionListener = onSelectRegionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sel_city_2);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer math gives three sevenths of the screen height, e.g. 2340/7 = 334, then times 3
        // = 1002 px.
        lp.height = DensityUtil.getScreenHeight()/7*3;
        window.setAttributes(lp);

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
                // Both lists must be non-empty before indexing, since citys.get on an empty list
                // would throw.
                if (provinces.size() > 0 && citys.size() > 0){
                    // Taking the wheel's current position picks a city even if the city wheel was
                    // never scrolled, e.g. a one-entry list gives position 0.
                    int selectPosition = cityLv.getSelectedItemPosition();
                    city = citys.get(selectPosition);

                    if (province != null && city != null) {
                        if (onSelectRegionListener != null) {
                            onSelectRegionListener.onSelect(province,city);
                        }
                        dismiss();
                    }else{
                        baseActivity.toast("请选择城市！");
                    }
                }else {
                    baseActivity.toast("请选择城市！");
                }
            }
        });

        provinces = new ArrayList<>();
        citys = new ArrayList<>();

        provincesString = new ArrayList<>();
        citysString = new ArrayList<>();
        for (Region region:provinces) {
            provincesString.add(region.getRegionName());
        }
        for (Region region:citys) {
            citysString.add(region.getRegionName());
        }
        provinceLv.setData(provincesString);
        cityLv.setData(citysString);

        provinceLv.post(new Runnable() {
            @Override
            public void run() {
                loadData("0");
            }
        });

        provinceLv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String s, int position) {
                // Scrolling to a province with the same ID as the current one is ignored, so its
                // city list is not reloaded.
                if (province != null && province.getRegionID().equals(provinces.get(position).getRegionID())) return;
                province = provinces.get(position);
                // The city is cleared here; OK recomputes it from the wheel position anyway.
                city = null;

                loadData(province.getRegionID());
            }
        });

        cityLv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String s, int position) {
                city = citys.get(position);
            }
        });

    }

    /**
     * Uses the same split as the list version ("0" means provinces, anything else means cities).
     * With enable true, the target list is emptied and an empty name list is sent to the wheel, so
     * old names disappear while loading.
     */
    private void showEnablePb(String parent_id,boolean enable){
        if ("0".equals(parent_id)){
            if (enable){
                lineView2.setVisibility(View.INVISIBLE);
                provincePb.setVisibility(View.VISIBLE);
                provinces.clear();

                provincesString = new ArrayList<>();
                for (Region region:provinces) {
                    provincesString.add(region.getRegionName());
                }
                provinceLv.setData(provincesString);
            }else{
                lineView2.setVisibility(View.INVISIBLE);
                provincePb.setVisibility(View.INVISIBLE);
            }
            cityPb.setVisibility(View.INVISIBLE);
        }else{
            lineView2.setVisibility(View.INVISIBLE);
            if (enable){
                cityPb.setVisibility(View.VISIBLE);
                citys.clear();
                citysString = new ArrayList<>();
                for (Region region:citys) {
                    citysString.add(region.getRegionName());
                }
                cityLv.setData(citysString);
            }else{
                cityPb.setVisibility(View.INVISIBLE);
            }
            provincePb.setVisibility(View.INVISIBLE);
        }
    }

    private void loadData(final String parent_id){
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        switch (parent_id){
            case "110000":
            case "120000":
            case "310000":
            case "500000":
            case "710000":
            case "810000":
            case "820000":
                // Fills the city wheel with the province itself for the listed IDs. This relies on
                // province having been set, which both the first-load path and the province wheel
                // listener do before calling loadData.
                showEnablePb(parent_id,false);
                citys.clear();
                citys.add(province);

                citysString = new ArrayList<>();
                for (Region region:citys) {
                    citysString.add(region.getRegionName());
                }
                cityLv.setData(citysString);
                break;
            default:
                showEnablePb(parent_id,true);
                RequestParams params = new RequestParams("https://api.example/API_Star/RegionList.aspx?");
                params.addBodyParameter("parent_id",parent_id);
                cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a success field equal to "1" is accepted; otherwise the
                            // server's msg, or a default text, is shown as a toast.
                            if ("1".equals(object.optString("success",""))) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<Region>>(){}.getType();

                                List<Region> regions = gson.fromJson(object.getString("data"),type);
                                Iterator<Region> iterator = regions.iterator();
                                SysRoleInfo sysRoleInfo = ((MyApplication) baseActivity.getApplication()).sysRoleInfo;
                                if ("0".equals(parent_id)){
                                    // Removes the account's own organize province from the
                                    // top-level list only when it is one of the listed IDs.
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
                                    provincesString = new ArrayList<>();
                                    for (Region region:provinces) {
                                        provincesString.add(region.getRegionName());
                                    }
                                    provinceLv.setData(provincesString);

                                    //首次加载时默认选中第一个省份并加载其城市
                                    if (firstShow && provinces != null && provinces.size() > 0) {
                                        province = provinces.get(0);
                                        loadData(provinces.get(0).getRegionID());
                                        firstShow = false;
                                    }
                                }else{
                                    //去掉当前账号所属的省或市
                                    while (iterator.hasNext()){
                                        Region region = iterator.next();
                                        // Drops the first child matching the account's organize
                                        // province or city; the break limits this to one removal.
                                        if (region.getRegionID().equals(sysRoleInfo.getOrganizeProvince()) || region.getRegionID().equals(sysRoleInfo.getOrganizeCity())){
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    citys.addAll(regions);

                                    citysString = new ArrayList<>();
                                    for (Region region:citys) {
                                        citysString.add(region.getRegionName());
                                    }
                                    cityLv.setData(citysString);
                                }
                            }else{
                                baseActivity.toast(object.optString("msg","数据加载失败，请重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess",e);
                            baseActivity.toast("数据加载失败，请重试！");
                        }
                        // Reached after success, server-side failure and parse errors alike, so
                        // the spinner state is reset in each of those cases.
                        showEnablePb(parent_id,false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network failure leaves the target list emptied by showEnablePb and shows
                        // an error toast.
                        baseActivity.toast("数据加载失败，请检查您的网络连接是否正常！");
                        showEnablePb(parent_id,false);
                        LogUtil.e("onError", ex);
                    }
                });
                break;
        }

    }

    /**
     * Receives the selected province and city; it is called only from the OK handler, right before
     * dismiss.
     */
    public interface OnSelectRegionListener{
        void onSelect(Region province, Region city);
    }
}
