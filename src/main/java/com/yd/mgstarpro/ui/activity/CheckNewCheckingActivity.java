/*
 * Shows the attendance (punch) record of one schedule, loaded from the server with
 * pull-to-refresh. onCreate reads the schedule id, and init builds two inflated info cards, each
 * with its own non-interactive map. It then starts a refresh, which runs commonLoadData to post
 * the login token and schedule id. The success callback fills the header texts and then lays out
 * the cards by ScheduleType: 3 hides both cards and shows postNoTv, 1 uses card 1 for the start
 * punch and card 2 for the end punch, and any other value uses card 1 only. Within a card, the
 * record's Nature decides the flag label and whether a map marker is shown. The activity lifecycle
 * is forwarded to both maps.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_new_checking)
public class CheckNewCheckingActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Read once in onCreate from the intent extras and sent as schedule_id on every refresh; a
     * missing extra key gives null here.
     */
    private String ScheduleID;

    /**
     * Every path through the request callback ends with finishRefresh: success, server failure,
     * JSON failure, invalid login and network error, so the spinner never stays on.
     */
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    /**
     * Hidden at the start of each load and shown again only after a reply has been fully applied,
     * so a failed load leaves the page blank rather than showing stale data; the two cards are
     * added to it in initView.
     */
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;

    /**
     * Header texts, overwritten on every successful load from the reply's data object.
     */
    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.postTv)
    private TextView postTv;
    @ViewInject(R.id.postClassTv)
    private TextView postClassTv;
    /**
     * Made visible only when ScheduleType is 3 and hidden for every other type.
     */
    @ViewInject(R.id.postNoTv)
    private TextView postNoTv;

    /**
     * Card 1 views: the start punch when ScheduleType is 1, otherwise the single punch of the
     * schedule.
     */
    private View checkingInfoView1;
    private TextView scheduleTypeTv1;
    private TextView scheduleTypeFlagTv1;
    private TextView checkingTimeTv1;
    private TextView checkingNoTv1;
    private View checkingMapFl1; //地图Fl
    private MapView mapView1;

    /**
     * Card 2 views, shown only when ScheduleType is 1, for the end punch.
     */
    private View checkingInfoView2;
    private TextView scheduleTypeTv2;
    private TextView scheduleTypeFlagTv2;
    private TextView checkingTimeTv2;
    private TextView checkingNoTv2;
    private View checkingMapFl2; //地图Fl
    private MapView mapView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        // The Baidu SDK is initialized above, before this call, and the MapViews are only inflated
        // later in init.
        super.onCreate(savedInstanceState);
        // The result is set before anything loads, so the caller receives RESULT_OK whether or not
        // the data load later succeeds.
        setResult(RESULT_OK);

        // getExtras() returns null for an intent without extras, which would throw here; getString
        // returns null when the key is absent.
        ScheduleID = getIntent().getExtras().getString("ScheduleID");
        setTitle("考勤信息");

        init();
    }

    /**
     * The order matters: the refresh layout and its listener come first, then the card views are
     * built, and only then is autoRefresh called, because the load callback writes into the card
     * views.
     */
    private void init() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        initView();

        // Triggers onRefresh, and so commonLoadData, for the first load without a user gesture.
        srl.autoRefresh();
    }

    /**
     * The same layout is inflated twice, so each card gets its own TextViews and MapView; the
     * views are looked up on each inflated root because both cards share the same ids.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null root the XML root's layout params are not applied, so the card takes the
        // defaults from contentView.addView.
        checkingInfoView1 = inflater.inflate(R.layout.layout_check_new_checking_info, null, false);
        scheduleTypeTv1 = checkingInfoView1.findViewById(R.id.scheduleTypeTv);
        scheduleTypeFlagTv1 = checkingInfoView1.findViewById(R.id.scheduleTypeFlagTv);
        checkingTimeTv1 = checkingInfoView1.findViewById(R.id.checkingTimeTv);
        checkingNoTv1 = checkingInfoView1.findViewById(R.id.checkingNoTv);
        checkingMapFl1 = checkingInfoView1.findViewById(R.id.checkingMapFl);
        mapView1 = checkingInfoView1.findViewById(R.id.mapView);
        initMapView(mapView1);

        checkingInfoView2 = inflater.inflate(R.layout.layout_check_new_checking_info, null, false);
        scheduleTypeTv2 = checkingInfoView2.findViewById(R.id.scheduleTypeTv);
        scheduleTypeFlagTv2 = checkingInfoView2.findViewById(R.id.scheduleTypeFlagTv);
        checkingTimeTv2 = checkingInfoView2.findViewById(R.id.checkingTimeTv);
        checkingNoTv2 = checkingInfoView2.findViewById(R.id.checkingNoTv);
        checkingMapFl2 = checkingInfoView2.findViewById(R.id.checkingMapFl);
        mapView2 = checkingInfoView2.findViewById(R.id.mapView);
        initMapView(mapView2);

        // Adding card 1 first keeps the start punch ahead of the end punch in contentView.
        contentView.addView(checkingInfoView1);
        contentView.addView(checkingInfoView2);
    }

    /**
     * Makes the map display-only: no zoom buttons and no gestures, so the user cannot move it away
     * from the marker.
     */
    private void initMapView(MapView mapView) {
        //隐藏缩放控件
        mapView.showZoomControls(false);
        //地图不可触摸
        mapView.getMap().getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Expects "longitude,latitude": for "116.40,39.91", index 1 becomes the latitude 39.91 and
     * index 0 the longitude 116.40. A null string, non-numeric parts or fewer than two parts only
     * log an error and leave the map unchanged, even though its container may already be visible.
     */
    private void setCheckingLocation(MapView mapView, String coordinate) {
        LatLng latLng = null;
        try {
            String[] coordinates = coordinate.split(",");
            // Extra comma-separated parts beyond the second are ignored.
            if (coordinates.length > 1) {
                latLng = new LatLng(Double.parseDouble(coordinates[1]),
                        Double.parseDouble(coordinates[0]));
            } else {
                LogUtil.e("错误的位置信息！");
            }
        } catch (Exception e) {
            LogUtil.e("错误的位置信息！", e);
        }

        // Zoom and center are applied as two separate status updates, followed by a single marker
        // at the same point.
        if (latLng != null) {
            BaiduMap baiduMap = mapView.getMap();
            //缩放级别：18
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0F));
            //设置地图中心坐标
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

            // Earlier overlays are cleared so that each successful call leaves a single marker.
            baiduMap.clear();
            // Creates a fresh descriptor from the drawable on every successful call.
            BitmapDescriptor centerIcon = BitmapDescriptorFactory.fromResource(R.drawable.checking_loc_icon);
            baiduMap.addOverlay(new MarkerOptions()
                    .position(latLng)
                    .icon(centerIcon));
        }
    }

    /**
     * Both pull-to-refresh and the autoRefresh in init end up here.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Hiding first means that a reply which fails partway through parsing never shows a
        // half-filled page.
        contentView.setVisibility(View.GONE);

        RequestParams requestParams = new RequestParams("https://star-v1.example/API_Star/PointDetailed_UserSchedule.aspx?");
        //登录标识
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        //排班ID
        requestParams.addBodyParameter("schedule_id", ScheduleID);

        // Exactly one of the three overrides below runs per request, and each one stops the
        // refresh animation.
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric 1 into "1", so the check matches a success flag
                    // sent either as a string or as a number; a missing flag falls to the else
                    // branch and shows the server's msg.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // getJSONObject and the getString/getLong/getInt calls below throw
                        // JSONException when a key is missing, which jumps to the catch block and
                        // leaves contentView hidden.
                        jsonObject = jsonObject.getJSONObject("data");
                        pointNameTv.setText(jsonObject.getString("PointName"));
                        postTv.setText(jsonObject.getString("PostName"));
                        postClassTv.setText(jsonObject.getString("PostClassName"));
                        postClassTv.append("：");
                        // Builds "<class name>：<start>-<end>", with both times converted from Unix
                        // timestamps by AppUtil in the same date-time pattern.
                        postClassTv.append(AppUtil.getUnixTimeToString(jsonObject.getLong("StartTime"),
                                "yyyy/MM/dd HH:mm:ss"));
                        postClassTv.append("-");
                        postClassTv.append(AppUtil.getUnixTimeToString(jsonObject.getLong("EndTime"),
                                "yyyy/MM/dd HH:mm:ss"));

                        // Drives the whole layout: 3 means no punch is needed, 1 means start and
                        // end punches, and every other value means one punch shown on card 1.
                        int ScheduleType = jsonObject.getInt("ScheduleType");
                        if (ScheduleType == 3) {
                            checkingInfoView1.setVisibility(View.GONE);
                            checkingInfoView2.setVisibility(View.GONE);

                            postNoTv.setVisibility(View.VISIBLE);

                        } else {
                            // getString returns the list's JSON text for Gson; a JSON null becomes
                            // the text "null", which Gson turns into a null list, so the checks
                            // below test for null as well as empty.
                            List<CheckWork> checkWorkList = new Gson().fromJson(
                                    jsonObject.getString("CheckWorkList"),
                                    new TypeToken<List<CheckWork>>() {
                                    }.getType());

                            postNoTv.setVisibility(View.GONE);

                            checkingInfoView1.setVisibility(View.VISIBLE);
                            // Card 1 is labeled for the start punch and card 2 for the end punch
                            // before the records are examined.
                            if (ScheduleType == 1) {
                                //有人上下班打卡
                                checkingInfoView2.setVisibility(View.VISIBLE);

                                scheduleTypeTv1.setText("上班卡");
                                scheduleTypeTv2.setText("下班卡");

                                // A null or empty list goes to the final else branch, which marks
                                // both cards as not punched.
                                if (checkWorkList != null && checkWorkList.size() > 0) {
                                    // With one record, Type 1 fills card 1 and marks card 2 as not
                                    // punched; any other Type value fills card 2 and marks card 1
                                    // as not punched.
                                    if (checkWorkList.size() == 1) {
                                        CheckWork checkWork = checkWorkList.get(0);
                                        if (checkWork.Type == 1) {
                                            //上班卡
                                            checkingTimeTv1.setVisibility(View.VISIBLE);
                                            checkingNoTv1.setVisibility(View.GONE);

                                            checkingTimeTv1.setText("考勤时间：");
                                            checkingTimeTv1.append(AppUtil.getUnixTimeToString(checkWork.AddTime,
                                                    "yyyy/MM/dd HH:mm:ss"));

                                            // Nature 2 shows the red flag and no map; Nature 1
                                            // shows no flag but a map; any other value, including
                                            // the Gson default 0, shows the orange flag and a map.
                                            if (checkWork.Nature == 2) {

                                                //系统自动生成的补打卡
                                                checkingMapFl1.setVisibility(View.GONE);

                                                scheduleTypeFlagTv1.setVisibility(View.VISIBLE);
                                                scheduleTypeFlagTv1.setText("系统补打卡");
                                                scheduleTypeFlagTv1.setTextColor(0xffff6459);
                                                scheduleTypeFlagTv1.setBackgroundResource(R.drawable.bg_border_round_ff6459_shape);

                                            } else {
                                                if (checkWork.Nature == 1) {
                                                    //在范围内打卡
                                                    scheduleTypeFlagTv1.setVisibility(View.GONE);

                                                } else {
                                                    //异地打卡
                                                    scheduleTypeFlagTv1.setVisibility(View.VISIBLE);
                                                    scheduleTypeFlagTv1.setText("异地考勤");
                                                    scheduleTypeFlagTv1.setTextColor(0xfff5a623);
                                                    scheduleTypeFlagTv1.setBackgroundResource(R.drawable.bg_border_round_f5a623_shape);
                                                }

                                                checkingMapFl1.setVisibility(View.VISIBLE);
                                                setCheckingLocation(mapView1, checkWork.Coordinate);
                                            }

                                            //隐藏下班卡UI（未打卡）
                                            scheduleTypeFlagTv2.setVisibility(View.GONE);
                                            // The end-punch card is reset explicitly, because the
                                            // views may still hold state from an earlier refresh.
                                            checkingTimeTv2.setVisibility(View.GONE);
                                            checkingMapFl2.setVisibility(View.GONE);
                                            checkingNoTv2.setVisibility(View.VISIBLE);
                                            checkingNoTv2.setText("未打下班卡");
                                        } else {
                                            //下班卡
                                            checkingTimeTv2.setVisibility(View.VISIBLE);
                                            checkingNoTv2.setVisibility(View.GONE);

                                            checkingTimeTv2.setText("考勤时间：");
                                            checkingTimeTv2.append(AppUtil.getUnixTimeToString(checkWork.AddTime,
                                                    "yyyy/MM/dd HH:mm:ss"));

                                            // Same Nature rules as for card 1, applied to card 2's
                                            // views and map.
                                            if (checkWork.Nature == 2) {

                                                //系统自动生成的补打卡
                                                checkingMapFl2.setVisibility(View.GONE);

                                                scheduleTypeFlagTv2.setVisibility(View.VISIBLE);
                                                scheduleTypeFlagTv2.setText("系统补打卡");
                                                scheduleTypeFlagTv2.setTextColor(0xffff6459);
                                                scheduleTypeFlagTv2.setBackgroundResource(R.drawable.bg_border_round_ff6459_shape);

                                            } else {
                                                if (checkWork.Nature == 1) {
                                                    //在范围内打卡
                                                    scheduleTypeFlagTv2.setVisibility(View.GONE);

                                                } else {
                                                    //异地打卡
                                                    scheduleTypeFlagTv2.setVisibility(View.VISIBLE);
                                                    scheduleTypeFlagTv2.setText("异地考勤");
                                                    scheduleTypeFlagTv2.setTextColor(0xfff5a623);
                                                    scheduleTypeFlagTv2.setBackgroundResource(R.drawable.bg_border_round_f5a623_shape);
                                                }

                                                checkingMapFl2.setVisibility(View.VISIBLE);
                                                setCheckingLocation(mapView2, checkWork.Coordinate);
                                            }

                                            //隐藏上班卡UI（未打卡）
                                            scheduleTypeFlagTv1.setVisibility(View.GONE);
                                            // The start-punch card is reset explicitly, because
                                            // the views may still hold state from an earlier
                                            // refresh.
                                            checkingTimeTv1.setVisibility(View.GONE);
                                            checkingMapFl1.setVisibility(View.GONE);
                                            checkingNoTv1.setVisibility(View.VISIBLE);
                                            checkingNoTv1.setText("未打上班卡");
                                        }
                                    } else {
                                        // With two or more records, only indexes 0 and 1 are read
                                        // and any further records are ignored.
                                        checkingTimeTv1.setVisibility(View.VISIBLE);
                                        checkingNoTv1.setVisibility(View.GONE);
                                        checkingTimeTv2.setVisibility(View.VISIBLE);
                                        checkingNoTv2.setVisibility(View.GONE);

                                        //previousRecord上班卡
                                        CheckWork previousRecord = checkWorkList.get(0);
                                        // Takes index 0 as the start punch unless its Type is not
                                        // 1, in which case index 1 is used: for types [2, 1] the
                                        // start punch is index 1.
                                        if (previousRecord.Type != 1) {
                                            previousRecord = checkWorkList.get(1);
                                        }

                                        checkingTimeTv1.setText("考勤时间：");
                                        checkingTimeTv1.append(AppUtil.getUnixTimeToString(previousRecord.AddTime,
                                                "yyyy/MM/dd HH:mm:ss"));

                                        if (previousRecord.Nature == 2) {

                                            //系统自动生成的补打卡
                                            checkingMapFl1.setVisibility(View.GONE);

                                            scheduleTypeFlagTv1.setVisibility(View.VISIBLE);
                                            scheduleTypeFlagTv1.setText("系统补打卡");
                                            scheduleTypeFlagTv1.setTextColor(0xffff6459);
                                            scheduleTypeFlagTv1.setBackgroundResource(R.drawable.bg_border_round_ff6459_shape);

                                        } else {
                                            if (previousRecord.Nature == 1) {
                                                //在范围内打卡
                                                scheduleTypeFlagTv1.setVisibility(View.GONE);

                                            } else {
                                                //异地打卡
                                                scheduleTypeFlagTv1.setVisibility(View.VISIBLE);
                                                scheduleTypeFlagTv1.setText("异地考勤");
                                                scheduleTypeFlagTv1.setTextColor(0xfff5a623);
                                                scheduleTypeFlagTv1.setBackgroundResource(R.drawable.bg_border_round_f5a623_shape);
                                            }

                                            checkingMapFl1.setVisibility(View.VISIBLE);
                                            setCheckingLocation(mapView1, previousRecord.Coordinate);
                                        }

                                        //nextRecord下班卡
                                        CheckWork nextRecord = checkWorkList.get(1);
                                        // The mirror of the start lookup: index 1 unless its Type
                                        // is not 2. For types [2, 1] the end punch falls back to
                                        // index 0.
                                        if (nextRecord.Type != 2) {
                                            nextRecord = checkWorkList.get(0);
                                        }

                                        checkingTimeTv2.setText("考勤时间：");
                                        checkingTimeTv2.append(AppUtil.getUnixTimeToString(nextRecord.AddTime,
                                                "yyyy/MM/dd HH:mm:ss"));

                                        if (nextRecord.Nature == 2) {

                                            //系统自动生成的补打卡
                                            checkingMapFl2.setVisibility(View.GONE);

                                            scheduleTypeFlagTv2.setVisibility(View.VISIBLE);
                                            scheduleTypeFlagTv2.setText("系统补打卡");
                                            scheduleTypeFlagTv2.setTextColor(0xffff6459);
                                            scheduleTypeFlagTv2.setBackgroundResource(R.drawable.bg_border_round_ff6459_shape);

                                        } else {
                                            if (nextRecord.Nature == 1) {
                                                //在范围内打卡
                                                scheduleTypeFlagTv2.setVisibility(View.GONE);

                                            } else {
                                                //异地打卡
                                                scheduleTypeFlagTv2.setVisibility(View.VISIBLE);
                                                scheduleTypeFlagTv2.setText("异地考勤");
                                                scheduleTypeFlagTv2.setTextColor(0xfff5a623);
                                                scheduleTypeFlagTv2.setBackgroundResource(R.drawable.bg_border_round_f5a623_shape);
                                            }

                                            checkingMapFl2.setVisibility(View.VISIBLE);
                                            // Each card has its own MapView, so placing the end
                                            // marker does not clear the start marker.
                                            setCheckingLocation(mapView2, nextRecord.Coordinate);
                                        }
                                    }
                                } else {
                                    //未打上下班打卡
                                    //隐藏上下班卡UI（未打卡）
                                    scheduleTypeFlagTv1.setVisibility(View.GONE);
                                    checkingTimeTv1.setVisibility(View.GONE);
                                    checkingMapFl1.setVisibility(View.GONE);
                                    checkingNoTv1.setVisibility(View.VISIBLE);
                                    checkingNoTv1.setText("未打上班卡");

                                    scheduleTypeFlagTv2.setVisibility(View.GONE);
                                    checkingTimeTv2.setVisibility(View.GONE);
                                    checkingMapFl2.setVisibility(View.GONE);
                                    checkingNoTv2.setVisibility(View.VISIBLE);
                                    checkingNoTv2.setText("未打下班卡");
                                }
                            } else {
                                //有人一卡制值守
                                //有人住勤打卡
                                checkingInfoView2.setVisibility(View.GONE);

                                if (ScheduleType == 2) {
                                    //有人一卡制值守
                                    scheduleTypeTv1.setText("该岗位打一卡");
                                } else {
                                    //有人住勤打卡
                                    scheduleTypeTv1.setText("该岗位住勤打卡");
                                }

                                // Only the first record is shown in single-card mode, even if the
                                // list holds several.
                                if (checkWorkList != null && checkWorkList.size() > 0) {
                                    checkingNoTv1.setVisibility(View.GONE);
                                    checkingTimeTv1.setVisibility(View.VISIBLE);

                                    CheckWork checkWork = checkWorkList.get(0);
                                    checkingTimeTv1.setText("考勤时间：");
                                    checkingTimeTv1.append(AppUtil.getUnixTimeToString(checkWork.AddTime,
                                            "yyyy/MM/dd HH:mm:ss"));

                                    if (checkWork.Nature == 2) {

                                        //系统自动生成的补打卡
                                        checkingMapFl1.setVisibility(View.GONE);

                                        scheduleTypeFlagTv1.setVisibility(View.VISIBLE);
                                        scheduleTypeFlagTv1.setText("系统补打卡");
                                        scheduleTypeFlagTv1.setTextColor(0xffff6459);
                                        scheduleTypeFlagTv1.setBackgroundResource(R.drawable.bg_border_round_ff6459_shape);

                                    } else {
                                        if (checkWork.Nature == 1) {
                                            //在范围内打卡
                                            scheduleTypeFlagTv1.setVisibility(View.GONE);

                                        } else {
                                            //异地打卡
                                            scheduleTypeFlagTv1.setVisibility(View.VISIBLE);
                                            scheduleTypeFlagTv1.setText("异地考勤");
                                            scheduleTypeFlagTv1.setTextColor(0xfff5a623);
                                            scheduleTypeFlagTv1.setBackgroundResource(R.drawable.bg_border_round_f5a623_shape);
                                        }

                                        checkingMapFl1.setVisibility(View.VISIBLE);
                                        setCheckingLocation(mapView1, checkWork.Coordinate);
                                    }
                                } else {
                                    //未打卡
                                    scheduleTypeFlagTv1.setVisibility(View.GONE);
                                    checkingTimeTv1.setVisibility(View.GONE);
                                    checkingMapFl1.setVisibility(View.GONE);
                                    checkingNoTv1.setVisibility(View.VISIBLE);
                                    checkingNoTv1.setText("未打卡");
                                }
                            }
                        }

                        // Reached only when every field above was read without a JSONException.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        // The server's msg is shown when present; otherwise the generic
                        // load-failure text is used.
                        toast(jsonObject.optString("msg",
                                "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Runs after both the success branch and the catch block, so the refresh always
                // ends after a reply.
                srl.finishRefresh();
            }

            // StringCallback's own handling runs first; this override only adds stopping the
            // refresh.
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    protected void onResume() {
        // Both MapViews are created in initView during onCreate, so they exist by the time this
        // and the later lifecycle forwards run.
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView1.onResume();
        mapView2.onResume();
    }

    @Override
    protected void onPause() {
        // Both maps are paused together with the activity.
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView1.onPause();
        mapView2.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both maps are destroyed with the activity; after this they must not be used again.
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView1.onDestroy();
        mapView2.onDestroy();
    }

    /**
     * Gson fills these fields by matching the JSON keys exactly, including the capitalization. A
     * missing key leaves the Java default: a null Coordinate, which setCheckingLocation only logs,
     * 0 for Nature, which is shown as an off-site punch, 0 for Type, and an AddTime of 0.
     */
    private static class CheckWork {
        /**
         * 经纬度
         */
        String Coordinate;
        /**
         * 考勤性质（1：范围内，2：系统自动生成的补打卡，其他：异地）
         */
        int Nature;
        /**
         * 打卡类型 1:上班卡；2：下班卡
         */
        int Type;

        /**
         * 添加时间
         */
        long AddTime;
    }
}
