/*
 * Loads and shows one leave request, identified by the LeaveInfo passed in the launching intent. A
 * pull-to-refresh, started automatically on create, calls commonLoadData. That method posts the
 * user token and the record ID, then fills the header text views from the response's "data"
 * object. The LeaveLogList from the same response goes to ApplyInfoLvAdapter, which draws an
 * approval timeline with one row per log entry. The content area stays hidden until a response has
 * been fully parsed, and every callback path stops the refresh animation.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.LeaveLog;
import com.yd.mgstarpro.beans.leave.LeaveInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_leave_record_info)
public class LeaveRecordInfoActivity extends BaseActivity {

    private LeaveInfo leaveInfo;

    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;

    @ViewInject(R.id.nameTv)
    private TextView nameTv;
    @ViewInject(R.id.daysTv)
    private TextView daysTv;
    @ViewInject(R.id.startTimeTv)
    private TextView startTimeTv;
    @ViewInject(R.id.endTimeTv)
    private TextView endTimeTv;
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    @ViewInject(R.id.applyInfoLv)
    private MyListView applyInfoLv;
    @ViewInject(R.id.actualDaysTv)
    private TextView actualDaysTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK before anything loads, so the caller receives RESULT_OK whenever
        // this screen closes, whatever the load outcome.
        setResult(RESULT_OK);

        // The intent extras must carry a Parcelable under "LeaveInfo". Only its ID is used, as the
        // request key.
        leaveInfo = getIntent().getExtras().getParcelable("LeaveInfo");

        setTitle("请假详细");


        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshListener(refreshLayout -> commonLoadData());

        // This triggers the refresh listener above, so the first load goes through the same path
        // as a manual pull.
        srlView.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // The content is hidden before each request, so it reappears only after a fully successful
        // parse. A failure leaves it hidden.
        contentView.setVisibility(View.GONE);

        RequestParams params = new RequestParams( "https://api.example/API_Star/LeaveAuditor_LeaveItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", leaveInfo.getID());

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The success flag is compared as the string "1". A missing flag defaults to
                    // "", which falls to the else branch and shows the server's msg or a fallback
                    // message.
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");

                        // A LeavePost of 1 gives the "队长：" label; any other value gives "队员：". The
                        // name is then appended after the label.
                        if (data.getInt("LeavePost") == 1) {
                            nameTv.setText("队长：");
                        } else {
                            nameTv.setText("队员：");
                        }
                        nameTv.append(data.getString("TrueName"));

                        daysTv.setText("请假");
                        // Days is appended as text, so a Days value of "3" shows as "请假3天".
                        daysTv.append(data.getString("Days"));
                        daysTv.append("天");

                        // Both times are Unix values. The (E) pattern adds the weekday name after
                        // the date and time.
                        startTimeTv.setText(AppUtil.getUnixTimeToString(data.getLong("StartTime"), "yyyy/MM/dd HH:mm(E)"));
                        endTimeTv.setText(AppUtil.getUnixTimeToString(data.getLong("EndTime"), "yyyy/MM/dd HH:mm(E)"));

                        memoTv.setText(data.getString("Memo"));

                        // A status of 2 shows "实际休假：未归队". A status of 9 shows the actual day
                        // count, so ActualDays "2.5" reads "实际休假：2.5天". Any other status hides
                        // this row.
                        int status = data.getInt("Status");
                        actualDaysTv.setVisibility(View.VISIBLE);
                        if (status == 2) {
                            actualDaysTv.setText("实际休假：未归队");
                        } else if (status == 9) {
                            actualDaysTv.setText("实际休假：");
                            actualDaysTv.append(data.getString("ActualDays"));
                            actualDaysTv.append("天");
                        } else {
                            actualDaysTv.setVisibility(View.GONE);
                        }

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the ArrayList<LeaveLog> type
                        // argument, so Gson can build typed LeaveLog elements.
                        Type listType = new TypeToken<ArrayList<LeaveLog>>() {
                        }.getType();

                        // LeaveLogList is read as a string and parsed a second time by Gson. If
                        // the key is missing, getString throws a JSONException, which the catch
                        // below handles.
                        List<LeaveLog> list = gson.fromJson(data.getString("LeaveLogList"), listType);
                        applyInfoLv.setAdapter(new ApplyInfoLvAdapter(LeaveRecordInfoActivity.this, list));

                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // This runs after the try/catch, so the refresh stops on success, on a server-side
                // failure and on a JSON parse failure alike.
                srlView.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // The refresh also has to stop here, because onResultSuccess is not reached in
                // this case.
                srlView.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    @ResId(R.layout.listview_leave_record_log)
    public class ApplyInfoLvAdapter extends BaseListViewAdapter<LeaveLog> {

        private int text_blue_1;
        private int text_gray_1;
        private int text_red_1;
        private int text_gray_6;

        public ApplyInfoLvAdapter(Context context, List<LeaveLog> datas) {
            super(context, datas);

            text_blue_1 = ContextCompat.getColor(context, R.color.text_blue_1);
            text_gray_1 = ContextCompat.getColor(context, R.color.text_gray_1);
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
            text_gray_6 = ContextCompat.getColor(context, R.color.text_gray_6);
        }

        @Override
        public void convert(BaseViewHolder holder, LeaveLog item, int position) {

            ImageView topPointIv = holder.getView(R.id.topPointIv);
            ImageView topLineIv = holder.getView(R.id.topLineIv);

            TextView titleTv = holder.getView(R.id.titleTv);
            TextView addTimeTv = holder.getView(R.id.addTimeTv);
            TextView contentTv = holder.getView(R.id.contentTv);
            TextView remarkTv = holder.getView(R.id.remarkTv);

            // Each bind starts from a hidden remark and grey text. Only the rejection ("3") and
            // system-close ("10") cases switch the colours to red, and only "3" shows the remark.
            remarkTv.setVisibility(View.GONE);

            contentTv.setTextColor(text_gray_1);
            addTimeTv.setTextColor(text_gray_1);
            // "1" shares its branch with default, so any status not listed renders as "还未批复" with
            // grey text and an empty time.
            switch (item.getStatus()) {
                case "0":
                    titleTv.setText("提交申请");
                    titleTv.setTextColor(text_blue_1);

                    contentTv.setText("申请人：");
                    contentTv.append(item.getRealName());

                    // The log time is formatted with seconds, unlike the header times, which omit
                    // them.
                    addTimeTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                    break;
                case "1":
                default:
                    titleTv.setText("还未批复");
                    titleTv.setTextColor(text_gray_6);

                    contentTv.setText(item.getRoleName());
                    addTimeTv.setText("");
                    break;
                case "2":
                    titleTv.setText("审批通过");
                    titleTv.setTextColor(text_blue_1);

                    contentTv.setText(item.getRoleName());
                    contentTv.append("：");
                    contentTv.append(item.getRealName());

                    addTimeTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                    break;
                case "3":
                    titleTv.setText("驳回");
                    titleTv.setTextColor(text_red_1);

                    contentTv.setTextColor(text_red_1);
                    addTimeTv.setTextColor(text_red_1);

                    contentTv.setText(item.getRoleName());
                    contentTv.append("：");
                    contentTv.append(item.getRealName());

                    addTimeTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd HH:mm:ss"));

                    remarkTv.setVisibility(View.VISIBLE);
                    remarkTv.setText("驳回理由：");
                    remarkTv.append(item.getMemo());
                    break;
                case "9":
                    titleTv.setText("已销假");
                    titleTv.setTextColor(text_blue_1);

                    contentTv.setText(item.getRoleName());
                    contentTv.append("：");
                    contentTv.append(item.getRealName());

                    addTimeTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                    break;
                case "10":
                    titleTv.setText("系统关闭");
                    titleTv.setTextColor(text_red_1);

                    contentTv.setTextColor(text_red_1);
                    addTimeTv.setTextColor(text_red_1);

                    // This case shows the log's memo instead of a role and name.
                    contentTv.setText(item.getMemo());

                    addTimeTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                    break;
                case "-9":
                    titleTv.setText("未销假");
                    titleTv.setTextColor(text_gray_6);

                    contentTv.setText(item.getRoleName());

                    addTimeTv.setText("");
                    break;
            }

            // This picks the timeline graphics from the row's position. The first row uses the
            // blue top point, and if it is also the only row its line is transparent. The last
            // row's point is grey for "1" or "-9", red for "3" or "10", and blue otherwise. Middle
            // rows are grey only for "1". For example, logs with statuses "0", "2", "1" give a
            // blue top, a blue centre and a grey bottom.
            if (holder.mPosition == 0) {
                if (holder.mPosition == getCount() - 1) {
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg);
                } else {
                    topPointIv.setImageResource(R.drawable.top_point_blue);
                    topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            } else if (holder.mPosition == getCount() - 1) {
                if ("1".equals(item.getStatus()) || "-9".equals(item.getStatus())) {
                    topPointIv.setImageResource(R.drawable.bottom_point_gray);
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg);
                } else if ("3".equals(item.getStatus()) || "10".equals(item.getStatus())) {
                    topPointIv.setImageResource(R.drawable.bottom_point_red);
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg);
                } else {
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg);
                }
            } else {
                if ("1".equals(item.getStatus())) {
                    topPointIv.setImageResource(R.drawable.center_point_gray);
                    topLineIv.setImageResource(R.drawable.top_line_gray);
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                    topLineIv.setImageResource(R.drawable.top_line_blue);
                }
            }
        }

    }
}
