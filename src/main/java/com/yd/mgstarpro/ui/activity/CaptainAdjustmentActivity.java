/*
 * Collects a captain-change request for one point: the point, a new responsible person at that
 * point, an effective date and a memo, then posts them as a single JSON payload. Tapping the point
 * label fetches the point list once and caches it in `points`, then shows a choice dialog.
 * Choosing a point fills in its current holder and phone. The person picker needs a selected
 * point, because the point number is part of its request. Submitting checks point, date, person
 * and memo in that order, asks for confirmation, then posts; on success the caller gets RESULT_OK
 * and the screen closes.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Captain;
import com.yd.mgstarpro.beans.Point;
import com.yd.mgstarpro.ui.dialog.CommonSelectDialogFragment;
import com.yd.mgstarpro.ui.dialog.YesAndNoNewStyleDialog;
import com.yd.mgstarpro.ui.modular.recruit.dialog.AppChoiceDialogFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_captain_adjustment)
public class CaptainAdjustmentActivity extends BaseActivity implements CommonSelectDialogFragment.OnSelectItemListener<Captain>, AppChoiceDialogFragment.OnChoiceResultListener<Point> {

    @ViewInject(R.id.et)
    private EditText et;

    @ViewInject(R.id.pointUserEditTv)
    private TextView pointUserEditTv;

    @ViewInject(R.id.selPointTv)
    private TextView selPointTv;

    @ViewInject(R.id.trueUserTv)
    private TextView trueUserTv;

    @ViewInject(R.id.takeEffectTimeTv)
    private TextView takeEffectTimeTv;

    @ViewInject(R.id.telTv)
    private TextView telTv;

    /**
     * Null until the first successful load; once it holds at least one point, later taps reuse it
     * instead of calling the server again.
     */
    private ArrayList<Point> points;
    /**
     * Cleared whenever a different point is chosen, so the chosen person always comes from the
     * point currently shown.
     */
    private Captain selCaptain;
    private Point selPoint;
    private Date takeEffectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("申请队长变动");

    }

    private void setDateText() {
        // Requires takeEffectTime to be non-null; it is only called right after a date has been
        // picked.
        takeEffectTimeTv.setText(AppUtil.getTimeToString(takeEffectTime.getTime(), "yyyy-MM-dd"));
    }

    @Event(R.id.commitTv)
    private void commit(View view) {
        submitData();
    }

    @Event(R.id.takeEffectTimeTv)
    private void takeEffectTimeTvOnClick(View view) {
        AppUtil.hideSoftInput(this, et);

        Calendar calendar = Calendar.getInstance();
        // Opens the picker on the previously chosen date, or on today if none has been chosen yet.
        if (takeEffectTime != null)
            calendar.setTime(takeEffectTime);

        AppUtil.showCommTimeDialog(this, calendar, null, null, new boolean[]{true, true, true, false, false, false}, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                takeEffectTime = date;
                setDateText();
            }
        });
    }

    @Event(R.id.pointUserEditTv)
    private void pointUserEditTvOnClick(View view) {
        // The person list is requested with the selected point's number, so there is nothing to
        // query without a point.
        if (selPoint == null) {
            toast("请选择驻点");
            return;
        }

        CommonSelectDialogFragment<Captain> dialogFragment = new CommonSelectDialogFragment<>();
        Map<String, String> params = new HashMap<>();
        params.put("token", ((MyApplication) getApplication()).user.getToken());
        params.put("company_no", ((MyApplication) getApplication()).sysRoleInfo.getCompanyNO());
        params.put("point_no", selPoint.getPointNO());

        // The params map carries the token, the company number and the point number; this activity
        // is the listener, so the pick arrives in onSelectItem.
        dialogFragment.initData("选择人员", "输入人员姓名搜索", "https://server.example/API/PointAdjustment_PointUserList.aspx?", "true_name_like", params, "TrueName", Captain.class, this);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Event(R.id.selPointTv)
    private void selPointTvOnClick(View view) {
        // A null or empty cache triggers a fetch, so a previous empty result or failure is retried
        // on the next tap.
        if (points != null && points.size() > 0) {
            showSelPointDialog();
        } else
            loadPoints();
    }

    private void showSelPointDialog() {
        AppChoiceDialogFragment.showDialog(getSupportFragmentManager(), "选择驻点", "请选择驻点", points, this);
    }

    @Override
    public void onChoiceResult(int position, Point point) {
        // This compares object references, so picking the same point object again keeps the chosen
        // person, while picking any other point discards it and blanks the label.
        if (selPoint != point) {
            selCaptain = null;
            pointUserEditTv.setText("");
        }
        selPoint = point;
        selPointTv.setText(point.getPointName());
        // Shows the point's current holder and phone, which commitData later sends as the "before"
        // values.
        trueUserTv.setText(selPoint.getTrueUser());
        telTv.setText(selPoint.getTel());
    }

    @Override
    public void onSelectItem(Captain captain) {
        selCaptain = captain;
        pointUserEditTv.setText(captain.getTrueName());
    }

    /**
     * 加载驻点
     */
    private void loadPoints() {
        RequestParams params = new RequestParams("https://server.example/API/PointAdjustment_PointList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("user_no", ((MyApplication) getApplication()).user.getUserNO());
        params.addBodyParameter("company_no", ((MyApplication) getApplication()).sysRoleInfo.getCompanyNO());

        Callback.Cancelable cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only the string "1" counts as success; a missing flag falls to the else
                    // branch and shows the server message or a default text.
                    if ("1".equals(obj.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<Point>>() {
                        }.getType();
                        // A missing "data" key throws JSONException and ends in the catch branch,
                        // leaving the cache as it was.
                        points = new Gson().fromJson(obj.getString("data"), type);
                        //驻点
                        if (points.size() > 0) {
                            showSelPointDialog();
                        } else
                            toast("没有可选的驻点！");
                    } else
                        toast(obj.optString("msg", "数据加载失败，请重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                // Runs after both the success branch and the parse-error branch, so the spinner
                // closes either way.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，网络连接错误，点击重试！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // The spinner is given the request's Cancelable and is closed by whichever callback
        // finishes.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * 提交队长驻点调整申请
     */
    private void submitData() {
        if (selPoint == null) {
            toast("请选择驻点！");
            return;
        }

        if (takeEffectTime == null) {
            toast("请选择生效时间！");
            return;
        }

        if (selCaptain == null) {
            toast("请选择新的驻点负责人！");
            return;
        }

        // Spaces and newlines are stripped only for this check. A memo of "  \n" becomes "" and is
        // rejected, while the untrimmed text is what gets sent.
        String memo = et.getText().toString().replaceAll(" ", "").replaceAll("\n", "");
        if (!TextUtils.isEmpty(memo) && memo.length() > 0) {
            YesAndNoNewStyleDialog dialog = new YesAndNoNewStyleDialog(this, "确认提交队长变动吗？");
            dialog.setOnClickListener(new YesAndNoNewStyleDialog.onClickListener() {
                @Override
                public void onSure() {
                    // The confirm dialog is closed before the request starts, so it does not stay
                    // on top of the progress spinner.
                    dialog.dismiss();
                    commitData();
                }
            });
            dialog.show();
        } else {
            toast("请填写备注！");
        }
    }

    private void commitData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("PointNO", selPoint.getPointNO());
            obj.put("PointName", selPoint.getPointName());

            // The "before" holder comes from the point record, and the "after" holder comes from
            // the picked person.
            obj.put("PointUserNO", selPoint.getPointUser());
            obj.put("PointUserName", selPoint.getTrueUser());

            obj.put("PointUserNOEdit", selCaptain.getUserNO());
            obj.put("PointUserNameEdit", selCaptain.getTrueName());

            // The picked date goes through AppUtil.weeHours with 0 and then AppUtil.getUnixTime,
            // and is sent as a string.
            obj.put("TakeEffectTime", String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(takeEffectTime, 0).getTime())));
            obj.put("Memo", et.getText().toString());

        } catch (JSONException e) {
            LogUtil.e("格式化数据错误！", e);
            toast("参数错误，请检查！");
            return;
        }

        RequestParams params = new RequestParams("https://server.example/API_Star/Work_PointChangeCaptainAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The whole request travels as one JSON string in the "data" body field, next to the
        // token.
        params.addBodyParameter("data", obj.toString());

        Callback.Cancelable cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        toast("提交申请成功！");
                        // The screen closes only on success; on failure it stays open with all
                        // selections kept, so the user can resubmit.
                        setResult(Activity.RESULT_OK);
                        animFinish();
                    } else
                        toast(obj.optString("msg", "提交失败，请重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("提交失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，网络连接错误，点击重试！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        showProgressDialog("正在提交数据...", null, cancelable);
    }
}
