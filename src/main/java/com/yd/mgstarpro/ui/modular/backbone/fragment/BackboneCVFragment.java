/*
 * Shows one person's career history as a timeline grouped by year, loaded from a backend endpoint.
 * The first call to startLoadData starts an automatic pull-to-refresh. That reaches onRefresh and
 * then commonLoadData, which sends a GET with the user's token and the host activity's card id and
 * type. On success the shared cvYears list is refilled, and the inner adapter reads it to draw a
 * year header and one row per log entry, styled by entry type. The host activity must be a
 * BackboneInfoActivity, because both init and the request cast getActivity() to it.
 */
package com.yd.mgstarpro.ui.modular.backbone.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneInfoActivity;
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

@ContentView(R.layout.fragment_backbone_cv)
public class BackboneCVFragment extends BaseFragment implements OnRefreshListener {
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.areaEmptyTv)
    private TextView areaEmptyTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.cvPointTitTv)
    private TextView cvPointTitTv;

    /**
     * Makes startLoadData trigger the automatic refresh only on its first call; later loads come
     * only from the user pulling to refresh.
     */
    private boolean isFirstOpen = true;
    /**
     * The same list instance is shared with RvAdapter, whose counts and bindings read it directly.
     * It is cleared and refilled in place rather than replaced, so the adapter always sees the
     * current data.
     */
    private List<CVYear> cvYears;
    private RvAdapter rvAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        // init touches the injected views, so it runs here rather than in onCreate.
        init();

    }

    private void init() {

        // The point summary title is shown only when the host activity reports that this is not a
        // backbone area; otherwise it keeps its layout visibility.
        if(!((BackboneInfoActivity)getActivity()).isBackBoneArea()) {
            cvPointTitTv.setVisibility(View.VISIBLE);
        }

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is created before the adapter because the adapter's group count reads cvYears
        // as soon as it is attached.
        cvYears = new ArrayList<>();
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);
    }

    /**
     * Intended as the entry point for the first load. autoRefresh starts the refresh animation,
     * and the listener set in init then calls onRefresh and commonLoadData.
     */
    public void startLoadData() {
        if (isFirstOpen) {
            isFirstOpen = false;
            srl.autoRefresh();
        }
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override public void commonLoadData() {
        // Content stays hidden until a successful response fills it. On any failure path it
        // remains invisible.
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://backend.example/go-rel/api/coreMem/vitae");
        // The token comes from the logged-in user held by the application object. The card id and
        // backbone type come from the host activity, with the type sent as a decimal string.
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("cardId", ((BackboneInfoActivity)getActivity()).getCardId());
        params.addBodyParameter("type", String.valueOf(((BackboneInfoActivity)getActivity()).getBackboneType()));
        x.http().get(params, new StringCallback(this) {
            @Override public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only the string "1" in the success field counts as success. A missing field
                    // becomes "" and falls to the else branch, which shows the server's msg or a
                    // default failure text.
                    if ("1".equals(object.optString("success", ""))) {
                        JSONObject dataObj = object.getJSONObject("data");

                        // For type 2 the empty-area hint is toggled by hasPointWorkExp, where only
                        // 1 hides it. Every other type gets a summary sentence with the change and
                        // promotion counts highlighted. A missing key makes getInt or getString
                        // throw JSONException, which lands in the catch block.
                        if(((BackboneInfoActivity)BackboneCVFragment.this.getActivity()).getBackboneType() == 2) {
                            if(dataObj.getInt("hasPointWorkExp") == 1) {
                                areaEmptyTv.setVisibility(View.GONE);
                            } else {
                                areaEmptyTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            cvPointTitTv.setText("Ta被更换主岗 ");
                            // 0xFFFF6459
                            cvPointTitTv.append(AppUtil.getTextSpanner(-39847, dataObj.getString("mainPostChangeCount")));
                            cvPointTitTv.append(" 次，晋升了 ");
                            cvPointTitTv.append(AppUtil.getTextSpanner(-39847, dataObj.getString("upCount")));
                            cvPointTitTv.append(" 次");
                        }

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type, so Gson can
                        // build a List<CVYear>. Gson fills CVYear and CVInfo by field name, so
                        // those field names must match the JSON keys.
                        Type type = new TypeToken<List<CVYear>>(){}.getType();
                        cvYears.clear();
                        cvYears.addAll(gson.fromJson(dataObj.getString("yearList"), type));
                        rvAdapter.notifyDataChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        BackboneCVFragment.this.toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    BackboneCVFragment.this.toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success branch and the caught-parse-failure branch, so the
                // refresh indicator stops either way.
                srl.finishRefresh();
            }

            // The base callback handles the invalid login first; then the refresh indicator is
            // stopped here.
            @Override public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            // On a network or request error the content stays hidden, a connection hint is shown,
            // and the exception is logged.
            @Override public void onError(Throwable ex, boolean isOnCallback) {
                BackboneCVFragment.this.toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Despite its name this changes weight, not size: it bolds the whole string.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text appended after it.
     */
    private SpannableString getSizeSpan(String text) {
        SpannableString ss = new SpannableString(text);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//整段文字加粗
        return ss;
    }

    /**
     * One timeline group: a year label and its entries. logs must not be null, because
     * getChildrenCount and onBindChildViewHolder call methods on it.
     */
    private static class CVYear {
        String year;
        List<CVInfo> logs;
    }

    /**
     * One timeline entry as decoded by Gson. Only some fields are read for each type in
     * setCVTypeText, and the rest stay at Gson's defaults when absent.
     */
    private static class CVInfo {
        int type;//2-换岗,3-支援,4-休假,5-晋升,6-离职,7-职能,其余-入职
        String dayAfterPreStatus;//天数
        String companyName;//分公司名称
        String enTryPost;//入职岗位
        String enTryLevel;//入职等级
        String pointName;//点名称
        int leaveStatus;//9-休假已完结
        long leaveStartTime;// 休假开始时间（时间戳）
        long leaveEndTime;// 休假结束时间（时间戳）
        int leaveDays;// 休假天数
        String levelUpOldPost;//晋升前岗位
        String levelUpOldLevel;//晋升前等级
        String levelUpNewPost;//晋升后岗位
        String levelUpNewLevel;//晋升后等级
        long addTime;//时间戳
        long deleteTime;// 支援结束时间（时间戳）
    }

    /**
     * Maps each CVYear to a group with a header showing the year, no footer, and one child row per
     * log entry. Every count and binding reads the fragment's cvYears directly.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        /**
         * Badge text colors, one per entry type as labelled, chosen in setCVTypeText.
         */
        private int textColor0 = Color.parseColor("#437DFF");//入职
        private int textColor1 = Color.parseColor("#F5A623");//换岗
        private int textColor2 = Color.parseColor("#2FC3FA");//支援
        private int textColor3 = Color.parseColor("#C9C9C9");//休假
        private int textColor4 = Color.parseColor("#25DA4F");//晋升
        private int textColor5 = Color.parseColor("#FF6459");//离职
        private int textColor6 = Color.parseColor("#405DFF");//职能

        public RvAdapter() {
            // Uses the fragment's activity as the context, so the adapter must be built after the
            // fragment is attached, as init does.
            super(BackboneCVFragment.this.getActivity());
        }

        @Override
        public int getGroupCount() {
            return cvYears.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return cvYears.get(groupPosition).logs.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_backbone_cv_header;
        }

        @Override
        public int getFooterLayout(int viewType) {
            // Never used, because hasFooter returns false for every group.
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_backbone_cv_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.yearTv, cvYears.get(groupPosition).year);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            CVInfo cvInfo = cvYears.get(groupPosition).logs.get(childPosition);

            // The row date shows only month and day of addTime; the year comes from the group
            // header.
            holder.setText(R.id.dateTv, AppUtil.getUnixTimeToString(cvInfo.addTime, "MM/dd"));

            setCVTypeText(cvInfo, holder.get(R.id.cvTypeTv), holder.get(R.id.cvPostTv), holder.get(R.id.cvAddressTv));

            ImageView cvIconIv = holder.get(R.id.cvIconIv);
            // The last entry of a group gets the end icon and hides the second icon, while earlier
            // entries get the middle icon and show it. For a group with 3 logs, children 0 and 1
            // take the middle branch and child 2 the end branch. Both branches set both views
            // because row holders are recycled.
            if (childPosition == cvYears.get(groupPosition).logs.size() - 1) {
                cvIconIv.setImageResource(R.drawable.icon_cv_date_xia);
                holder.setVisible(R.id.cvIconIv1, View.INVISIBLE);
            } else {
                cvIconIv.setImageResource(R.drawable.icon_cv_date_zhong);
                holder.setVisible(R.id.cvIconIv1, View.VISIBLE);
            }
        }

        //2-换岗,3-支援,4-休假,5-晋升,6-离职,7-职能,其余-入职
        private void setCVTypeText(CVInfo cvInfo, TextView typeTv, TextView typeContent1Tv, TextView typeContent2Tv) {
            // Each branch assigns color, text and resId, so all three are definitely set before
            // the badge is styled after the switch. Both content lines are written with setText
            // first, which drops any text left from a recycled row.
            int color;
            String text;
            int resId;
            switch (cvInfo.type) {
                // Although default is written first, the listed cases are still matched first. Any
                // other type value, such as 1 or 8, is shown as an entry record.
                default:
                    color = textColor0;
                    typeContent1Tv.setText("入职 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.companyName));
                    typeContent1Tv.append(" ");
                    // Post and level are appended back to back with no separator, both unbolded.
                    typeContent1Tv.append(cvInfo.enTryPost);
                    typeContent1Tv.append(cvInfo.enTryLevel);
                    typeContent2Tv.setText("在 ");
                    typeContent2Tv.append(getSizeSpan(cvInfo.pointName));
                    typeContent2Tv.append(" 工作");
                    text = "入职";
                    resId = R.drawable.bg_cv_type_shape_f6f8ff;
                    break;
                case 2:
                    color = textColor1;
                    typeContent1Tv.setText("在上个驻点工作了 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.dayAfterPreStatus));
                    typeContent1Tv.append(" 天后");
                    typeContent2Tv.setText("更换主岗至 ");
                    typeContent2Tv.append(getSizeSpan(cvInfo.pointName));
                    typeContent2Tv.append(" 工作");
                    text = "换岗";
                    resId = R.drawable.bg_cv_type_shape_fff7e9;
                    break;
                case 3:
                    color = textColor2;
                    typeContent1Tv.setText("在 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.pointName));
                    // A positive deleteTime marks a finished support assignment, so the wording
                    // reads as done rather than planned. The day count comes from
                    // dayAfterPreStatus in both cases.
                    if (cvInfo.deleteTime > 0) {
                        typeContent2Tv.setText("执行了 ");
                    } else {
                        typeContent2Tv.setText("预计执行 ");
                    }
                    typeContent2Tv.append(getSizeSpan(cvInfo.dayAfterPreStatus));
                    typeContent2Tv.append(" 天临保工作");
                    text = "支援";
                    resId = R.drawable.bg_cv_type_shape_effbff;
                    break;
                case 4:
                    color = textColor3;
                    // Leave start and end are shown as month/day only.
                    typeContent1Tv.setText(AppUtil.getUnixTimeToString(cvInfo.leaveStartTime, "MM/dd"));
                    typeContent1Tv.append(" 至 ");
                    typeContent1Tv.append(AppUtil.getUnixTimeToString(cvInfo.leaveEndTime, "MM/dd"));
                    typeContent1Tv.append(" 休假");
                    // Status 9 marks finished leave and gives past-tense wording; any other status
                    // reads as an estimate. leaveDays is appended as plain, unbolded text.
                    if(cvInfo.leaveStatus == 9) {
                        typeContent2Tv.setText("共休假了 ");
                    } else {
                        typeContent2Tv.setText("预计共休假 ");
                    }
                    typeContent2Tv.append(String.valueOf(cvInfo.leaveDays));
                    typeContent2Tv.append(" 天");
                    text = "休假";
                    resId = R.drawable.bg_cv_type_shape_f7f7f7;
                    break;
                case 5:
                    color = textColor4;
                    typeContent1Tv.setText("在 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.pointName));
                    typeContent1Tv.append(" 工作了 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.dayAfterPreStatus));
                    typeContent1Tv.append(" 天后");
                    typeContent2Tv.setText("晋升至 ");
                    // Only the post and level after the promotion are shown, joined without a
                    // separator; the pre-promotion fields are not read.
                    typeContent2Tv.append(cvInfo.levelUpNewPost);
                    typeContent2Tv.append(cvInfo.levelUpNewLevel);
                    text = "晋升";
                    resId = R.drawable.bg_cv_type_shape_e4ffea;
                    break;
                case 6:
                    color = textColor5;
                    typeContent1Tv.setText("队员在 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.companyName));
                    typeContent1Tv.append(" 工作了 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.dayAfterPreStatus));
                    typeContent1Tv.append(" 天后");
                    typeContent2Tv.setText("办理了 ");
                    typeContent2Tv.append(getSizeSpan("离职手续"));
                    text = "离职";
                    resId = R.drawable.bg_cv_type_shape_fff0ee;
                    break;
                case 7:
                    color = textColor6;
                    typeContent1Tv.setText("入职 ");
                    typeContent1Tv.append(getSizeSpan(cvInfo.companyName));
                    typeContent1Tv.append(" 区域经理");
                    // The second line is set to a single space so that a recycled row does not
                    // keep text from another entry.
                    typeContent2Tv.setText(" ");
                    text = "职能";
                    resId = R.drawable.bg_cv_type_shape_dae0ff;
                    break;
            }
            // The badge background, label and color are applied once here for every type, after
            // the switch has chosen them.
            typeTv.setBackgroundResource(resId);
            typeTv.setText(text);
            typeTv.setTextColor(color);
        }
    }
}
