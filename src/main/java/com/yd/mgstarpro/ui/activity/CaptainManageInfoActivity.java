/*
 * Loads and shows the points one captain manages and the members at each point. onCreate takes a
 * CaptainInfo and the company number and name from the extras, then calls commonLoadData. That
 * method posts the token, company_no and user_no, parses the "PointList" JSON into captainPoints,
 * sums the members, fills the header through initText, attaches ElvAdapter and only then reveals
 * the content. captainPoints is the same list the adapter holds, so the child-click listener and
 * the adapter index the same data. Group rows open PointInfoActivity. Child rows and the
 * check-captain button open PersonInfoActivity.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CaptainInfo;
import com.yd.mgstarpro.beans.CaptainPoint;
import com.yd.mgstarpro.beans.CaptainUser;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.adapter.BaseChildViewHolder;
import com.yd.mgstarpro.ui.adapter.BaseExpandableListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ChildResId;
import com.yd.mgstarpro.ui.adapter.GroupResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnChildSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_captain_manage_info)
public class CaptainManageInfoActivity extends BaseActivity {

    /**
     * Required extra: its getUserNO feeds the request and the check-captain button, and its
     * getTrueName feeds the header.
     */
    private CaptainInfo captainInfo;
    private String companyNo;
    private String companyName;
    @ViewInject(R.id.elv)
    private ExpandableListView elv;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.captainNameTv)
    private TextView captainNameTv;
    @ViewInject(R.id.captainInfoTv)
    private TextView captainInfoTv;
    /**
     * Color read once and reused for every highlighted number in the header.
     */
    private int text_red_1;
    /**
     * Null until the first successful load, then replaced by each successful load. It is passed by
     * reference to the adapter.
     */
    private ArrayList<CaptainPoint> captainPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("队长管理信息");

        captainInfo = getIntent().getExtras().getParcelable("CaptainInfo");
        companyNo = getIntent().getExtras().getString("companyNo");
        companyName = getIntent().getExtras().getString("companyName");
        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);

        // Looks up the clicked member by group and child position in captainPoints, the same list
        // the adapter's getChildSourceForGroup uses. Returning true consumes the click.
        elv.setOnChildClickListener(new OnChildSingleClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id, long rowId) {
                Intent intent = new Intent(CaptainManageInfoActivity.this, PersonInfoActivity.class);
                intent.putExtra("userNo", captainPoints.get(groupPosition).getUserList().get(childPosition).getUserNO());
                animStartActivity(intent);
                return true;
            }
        });

        commonLoadData();
    }

    @Event(R.id.checkCaptainTv)
    private void checkCaptainTvOnClick(View v) {
        Intent intent = new Intent(this, PersonInfoActivity.class);
        intent.putExtra("userNo", captainInfo.getUserNO());
        animStartActivity(intent);
    }

    /**
     * Builds two header lines: company name plus the enlarged captain name, with post and level in
     * brackets, then the counts. If either post or level is empty, the "无职务职级" placeholder
     * replaces both. Otherwise they are joined with no separator. With number 3 and userNumber 17,
     * the second line reads "共管理 3 个驻点  共 17 名队员", with 3 and 17 in red.
     */
    private void initText(String post, String level, int number, int userNumber) {
        SpannableString sp = new SpannableString(captainInfo.getTrueName());
        sp.setSpan(new RelativeSizeSpan(1.1F), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        captainNameTv.setText(companyName);
        captainNameTv.append(" ");
        captainNameTv.append(sp);
        captainNameTv.append(" （");
        if (TextUtils.isEmpty(post) || TextUtils.isEmpty(level)) {
            captainNameTv.append("无职务职级");
        } else {
            captainNameTv.append(post);
            captainNameTv.append(level);
        }
        captainNameTv.append("）");
        // setText resets the line before the appends, so a reload does not duplicate text.
        // captainNameTv is reset the same way by setText(companyName).
        captainInfoTv.setText("共管理 ");
        sp = new SpannableString(String.valueOf(number));
        sp.setSpan(new ForegroundColorSpan(text_red_1), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        captainInfoTv.append(sp);
        captainInfoTv.append(" 个驻点  共 ");
        sp = new SpannableString(String.valueOf(userNumber));
        sp.setSpan(new ForegroundColorSpan(text_red_1), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        captainInfoTv.append(sp);
        captainInfoTv.append(" 名队员");

    }

    @Override
    public void commonLoadData() {
        // The content stays hidden until a successful response. After any failure it remains
        // hidden.
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://server.example/API_Star/PointUserItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("company_no", companyNo);
        params.addBodyParameter("user_no", captainInfo.getUserNO());
        // The handle returned by post is passed to showProgressDialog along with the message.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultJO = new JSONObject(result);
                    // Only the string "1" counts as success. A missing field defaults to "" and
                    // takes the failure branch, which shows the server's "msg" or a default
                    // message.
                    String success = resultJO.optString("success", "");
                    if ("1".equals(success)) {
                        // getJSONObject and getString throw JSONException when "data",
                        // "PointList", "Post" or "Level" is missing. The catch below turns that
                        // into the generic failure toast.
                        JSONObject dataJO = resultJO.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<CaptainPoint>>() {
                        }.getType();
                        captainPoints = gson.fromJson(dataJO.getString("PointList"), type);
                        int userNumber = 0;
                        // The member total is the sum of each point's user list size: points with
                        // 4 and 2 members give 6. Every point must have a non-null user list.
                        for (CaptainPoint captainPoint : captainPoints) {
                            userNumber += captainPoint.getUserList().size();
                        }
                        initText(dataJO.getString("Post"), dataJO.getString("Level"), captainPoints.size(), userNumber);
                        elv.setAdapter(new ElvAdapter(CaptainManageInfoActivity.this, captainPoints));
                        // Called after the adapter is attached. Reaching this line is the only
                        // path that makes the content visible.
                        AppUtil.expandTheElv(elv);
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(resultJO.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after the success branch, the failure branch and a caught JSONException,
                // so the dialog is closed in all three cases.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or request errors only toast, close the dialog and log. The content
                // stays hidden.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Groups are the captain's points and children are each point's user list. The group and child
     * row layouts come from the two annotations.
     */
    @GroupResId(R.layout.listview_captain_point_group)
    @ChildResId(R.layout.listview_captain_user_child)
    private class ElvAdapter extends BaseExpandableListViewAdapter<CaptainPoint, CaptainUser> {

        private Context context;
        private ArrayList<CaptainPoint> datas;
        private Drawable jia_mainDraw;
        private Drawable jian_mainDraw;
        private int text_blue_1;

        public ElvAdapter(Context context, ArrayList<CaptainPoint> points) {
            super(context);
            this.context = context;
            this.datas = points;
            // setCompoundDrawables uses a drawable's existing bounds, so each icon's bounds are
            // set once here to its minimum width and height. Without them the icons would be drawn
            // with empty bounds.
            jia_mainDraw = ContextCompat.getDrawable(context, R.drawable.jia_main);
            jia_mainDraw.setBounds(0, 0, jia_mainDraw.getMinimumWidth(), jia_mainDraw.getMinimumHeight());
            jian_mainDraw = ContextCompat.getDrawable(context, R.drawable.jian_main);
            jian_mainDraw.setBounds(0, 0, jian_mainDraw.getMinimumWidth(), jian_mainDraw.getMinimumHeight());
            text_blue_1 = ContextCompat.getColor(context, R.color.text_blue_1);
        }

        @Override
        public List<CaptainPoint> getGroupSource() {
            return datas;
        }

        @Override
        public List<CaptainUser> getChildSourceForGroup(int groupPosition) {
            return datas.get(groupPosition).getUserList();
        }

        /**
         * The group title reads "point name（n）", where n is the member count. jian_mainDraw is
         * shown when the group is expanded and jia_mainDraw when it is collapsed.
         */
        @Override
        public void convertGroup(final BaseViewHolder baseViewHolder, CaptainPoint item, boolean isExpanded, int groupPosition) {
            TextView pointNameTv = baseViewHolder.getView(R.id.pointNameTv);
            TextView checkCaptainTv = baseViewHolder.getView(R.id.checkCaptainTv);
            pointNameTv.setText(item.getPointName());
            pointNameTv.append("（");
            pointNameTv.append(String.valueOf(item.getUserList().size()));
            pointNameTv.append("）");
            if (isExpanded) {
                pointNameTv.setCompoundDrawables(jian_mainDraw, null, null, null);
            } else {
                pointNameTv.setCompoundDrawables(jia_mainDraw, null, null, null);
            }
            // The point is looked up from datas by the holder's mPosition when clicked, not from
            // the item captured at bind time. Its number and name go into a new PointItem with an
            // empty type name, passed as the "PointItem" extra.
            checkCaptainTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long clickId) {
                    Intent intent = new Intent(context, PointInfoActivity.class);
                    PointItem p = new PointItem();
                    p.setPointNO(datas.get(baseViewHolder.mPosition).getPointNO());
                    p.setPointName(datas.get(baseViewHolder.mPosition).getPointName());
                    p.setPointTypeName("");
                    intent.putExtra("PointItem", p);
                    animStartActivity(intent);
                }
            });
        }

        @Override
        public void convertChild(BaseChildViewHolder baseChildViewHolder, CaptainUser item, boolean isLastChild, int groupPosition) {
            TextView userNameTv = baseChildViewHolder.getView(R.id.userNameTv);
            View lineView1 = baseChildViewHolder.getView(R.id.lineView1);
            View lineView2 = baseChildViewHolder.getView(R.id.lineView2);
            userNameTv.setText(item.getTrueName());
            userNameTv.append(AppUtil.textIsEmpty(item.getOriginPlace()));
            userNameTv.append("-");

            // postType 9 replaces the whole status. Otherwise postStatus 1, 2 and 9 map to on
            // duty, leave and rest, and other values leave the text ending at "-". postType 2 or 3
            // then adds a blue label after two spaces. For example, postStatus 2 with postType 3
            // ends in "-请假  调配支援队员".
            if (item.getPostType() == 9) {
                userNameTv.append("已调配支援");
            } else {
                if (item.getPostStatus() == 1) {
                    userNameTv.append("在岗");
                } else if (item.getPostStatus() == 2) {
                    userNameTv.append("请假");
                } else if (item.getPostStatus() == 9) {
                    userNameTv.append("休息");
                }
                if (item.getPostType() == 2) {
                    userNameTv.append("  ");
                    SpannableString span = new SpannableString("跨公司支援队员");
                    span.setSpan(new ForegroundColorSpan(text_blue_1), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    userNameTv.append(span);
                } else if (item.getPostType() == 3) {
                    userNameTv.append("  ");
                    SpannableString span = new SpannableString("调配支援队员");
                    span.setSpan(new ForegroundColorSpan(text_blue_1), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    userNameTv.append(span);
                }
            }
            // The last child of its group shows lineView2 and every other child shows lineView1.
            // This is decided from mChildPosition against the group's list size: in a group of 3
            // members, only child index 2 gets lineView2.
            if (baseChildViewHolder.mChildPosition == datas.get(baseChildViewHolder.mGroupPosition).getUserList().size() - 1) {
                lineView1.setVisibility(View.GONE);
                lineView2.setVisibility(View.VISIBLE);
            } else {
                lineView1.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.GONE);
            }
        }

        /**
         * Children must report selectable, or ExpandableListView treats their rows as disabled and
         * the child-click listener set in onCreate never receives their clicks.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
