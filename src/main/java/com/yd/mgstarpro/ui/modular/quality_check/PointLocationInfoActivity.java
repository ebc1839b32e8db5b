/*
 * Shows one check point's details and map position from a CheckPointInfo that the caller must pass
 * as an Intent extra under the key "CheckPointInfo". onCreate initializes the Baidu map SDK, fills
 * four text views from that object, hides the zoom buttons, and then calls getPointLocation.
 * getPointLocation parses the Baidu coordinate string, centers the map at zoom 18 and places a
 * marker there. Two click handlers copy the address to the clipboard or open the dialer, and both
 * read the same cpi field that onCreate sets. The lifecycle overrides pass resume, pause and
 * destroy on to the MapView.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPointInfo;
import com.yd.mgstarpro.util.DialogUtil;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_point_location_info)
public class PointLocationInfoActivity extends BaseActivity {
    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.pointAddressTv)
    private TextView pointAddressTv;
    @ViewInject(R.id.pointUserTv)
    private TextView pointUserTv;
    @ViewInject(R.id.userTelTv)
    private TextView userTelTv;

    @ViewInject(R.id.mapView)
    private MapView mapView;

    /**
     * Set once in onCreate and read by the map setup and both click handlers, so those handlers
     * depend on onCreate having run first.
     */
    private CheckPointInfo cpi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        // The caller must supply the extras. With no extras, getExtras() returns null and this
        // line throws before any view is filled.
        cpi = getIntent().getExtras().getParcelable("CheckPointInfo");
        setTitle("驻点信息");
        pointNameTv.setText(cpi.getPointName());
        pointAddressTv.setText(cpi.getAddress());
        pointUserTv.setText(cpi.getTrueName());
        userTelTv.setText(cpi.getTel());
        mapView.showZoomControls(false);
        getPointLocation();
    }

    // 获取驻点位置信息
    private void getPointLocation() {
        // ll stays null unless parsing succeeds, and the map is touched only when it is non-null,
        // so bad input leaves an empty map and a toast instead of a crash.
        LatLng ll = null;
        try {
            // Lbs_BD is read as "longitude,latitude", with index 0 as longitude and index 1 as
            // latitude. For example, "120.1,30.2" becomes LatLng(30.2, 120.1). A string with no
            // comma splits into one element and takes the else branch.
            String[] latlngs = cpi.getLbs_BD().split(",");
            if (latlngs.length > 1){
                double latitude = Double.parseDouble(latlngs[1]);
                double longitude = Double.parseDouble(latlngs[0]);
                ll = new LatLng(latitude,longitude); // 设置经纬度
            }else {
                toast("错误的位置信息！");
            }
        }catch (Exception e){
            toast("错误的位置信息！");
            LogUtil.e("错误的位置信息！",e);
        }
        if (ll != null){
            // 获取地图的控制器
            BaiduMap baiduMap = mapView.getMap();
            // 缩放比例
            MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
            // The zoom and the center are applied as two separate status updates, zoom first and
            // then the point.
            baiduMap.setMapStatus(update);

            // 设置地图的中心点，也就是我们刚才创建的经纬度对象
            update = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.setMapStatus(update);
            // The marker icon is built from a drawable resource and placed at the same LatLng as
            // the map center.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dingwei_);
            // 使用该方法在当前经纬度上添加一个标记
            baiduMap.addOverlay(new MarkerOptions().position(ll).icon(bitmap));
        }
    }

    @Event(R.id.copyAddressTv)
    private void copyAddressTvOnClick(View view){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("copy point address", cpi.getAddress());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        DialogUtil.showBigToast(this, "驻点地址已复制");
    }

    @Event(R.id.callTelTv)
    private void callTelTvOnClick(View view){
        // TextUtils.isEmpty covers both null and "", so no "tel:" URI is ever built from a missing
        // number.
        if (TextUtils.isEmpty(cpi.getTel())){
            toast("无效的号码！");
        }else {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // and no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cpi.getTel())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity's lifecycle only through these forwarded calls, made
        // after the matching super call.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
