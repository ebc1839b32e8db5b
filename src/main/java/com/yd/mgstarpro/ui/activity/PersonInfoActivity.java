/*
 * Loads and shows one staff member's profile, keyed by the "userNo" intent extra. onCreate wires
 * the pull-to-refresh and app bar, then posts loadData. loadData sends the session token and
 * user_no to the server, fills the header text views from the returned "data" object, and parses
 * three lists that RvAdapter shows as grouped sections. The fields trueName, telStr and
 * userIconPaths are written only by a successful response and read later by the click handlers. A
 * pull-to-refresh and onRefreshDataToUi both rerun the same loadData.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.UserCertificateInfo;
import com.yd.mgstarpro.beans.UserExperience;
import com.yd.mgstarpro.ui.modular.member_checking.activity.MemberCheckingListActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 队员信息
 */
@ContentView(R.layout.activity_person_info)
public class PersonInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.app_bar)
    private AppBarLayout app_bar;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentLayout)
    private CoordinatorLayout contentLayout;
    @ViewInject(R.id.userIconIv)
    private ImageView userIconIv;
    @ViewInject(R.id.trueNameTv)
    private TextView trueNameTv;
    @ViewInject(R.id.telTv)
    private TextView telTv;
    @ViewInject(R.id.laborRelationsNameTv)
    private TextView laborRelationsNameTv;
    @ViewInject(R.id.entryTimeTv)
    private TextView entryTimeTv;
    @ViewInject(R.id.postTv)
    private TextView postTv;
    @ViewInject(R.id.levelTv)
    private TextView levelTv;
    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.cardIDTv)
    private TextView cardIDTv;
    @ViewInject(R.id.originPlaceTv)
    private TextView originPlaceTv;
    @ViewInject(R.id.birthDateTv)
    private TextView birthDateTv;
    @ViewInject(R.id.sexTv)
    private TextView sexTv;
    @ViewInject(R.id.ageTv)
    private TextView ageTv;
    @ViewInject(R.id.educationTv)
    private TextView educationTv;
    @ViewInject(R.id.politicsTv)
    private TextView politicsTv;
    @ViewInject(R.id.heightTv)
    private TextView heightTv;
    @ViewInject(R.id.weightTv)
    private TextView weightTv;
    @ViewInject(R.id.hasIDCardTv)
    private TextView hasIDCardTv;
    @ViewInject(R.id.hasFaceTv)
    private TextView hasFaceTv;
    @ViewInject(R.id.marriageTv)
    private TextView marriageTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.telIv)
    private ImageView telIv;

    /**
     * Cleared at the start of every load and given exactly one entry (the Photo value) on success;
     * the avatar click previews this list starting at index 0.
     */
    private ArrayList<String> userIconPaths;
    /**
     * Built after srl.post in onCreate, but the posted load runs only after onCreate returns, so
     * these options are already set when the response binds the avatar.
     */
    private ImageOptions options;
    /**
     * Null or empty means there is no number to dial; it is set from "Tel" with a null fallback.
     */
    private String telStr;
    /**
     * Defaults to "--" when the response lacks TrueName; forwarded to the salary and checking-list
     * screens.
     */
    private String trueName;
    /**
     * Sent as user_no in the request and forwarded to the screens opened from here.
     */
    private String userNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and this line would then throw.
        userNo = getIntent().getExtras().getString("userNo");
        setTitle("队员信息");

        // Refresh starts disabled, and the offset listener below re-enables it only while the app
        // bar is fully expanded (offset 0) or a refresh is already running. A downward drag with
        // the bar partly collapsed therefore expands the bar instead of starting a reload.
        srl.setEnabled(false);
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset < 0 && !srl.isRefreshing()) {
                srl.setEnabled(false);
            } else {
                srl.setEnabled(true);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        userIconPaths = new ArrayList<>();

        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // Posting defers the first load until after onCreate returns and the views are laid out,
        // so the spinner set in loadData is drawn.
        srl.post(this::loadData);

        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.default_user_icon)
                .setLoadingDrawableId(R.drawable.default_user_icon)
                .build();
    }

    /**
     * Passes the user number under the key "userNO", spelled differently from the "userNo" key
     * this screen reads. trueName is still null if no load has succeeded yet.
     */
    @Event(R.id.salaryCheckTvPersonInfoActivity)
    private void onSalaryCheckClicked(View view) {
        Intent intent = new Intent(this, PersonSalaryInfoActivity.class);
        intent.putExtra("name", trueName);
        intent.putExtra("userNO", userNo);
        animStartActivity(intent);
    }

    /**
     * Does nothing until a successful load has put the photo path into the list.
     */
    @Event(R.id.userIconIv)
    private void userIconIvOnClick(View view) {
        if (userIconPaths.size() <= 0) {
            return;
        }
        PicPreviewActivity.startPicPreview(this, userIconPaths, 0);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; no call is placed, so no call
     * permission is involved.
     */
    @Event(R.id.telLl)
    private void telLlOnClick(View view) {
        if (TextUtils.isEmpty(telStr)) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telStr)));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    /**
     * Hides the content and shows the spinner before each request. Every callback path below
     * clears the spinner, but only the success branch makes the content visible again.
     */
    private void loadData() {
        srl.setRefreshing(true);
        contentLayout.setVisibility(View.GONE);

        userIconPaths.clear();

        RequestParams params = new RequestParams("https://api.service.example/API_Star/PointDetailed_UserItem.aspx?");
        // The session token comes from the user held by the application object, so a user must be
        // logged in before this screen loads.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("user_no", userNo);

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String s) {
                LogUtil.d(s);
                try {
                    JSONObject object = new JSONObject(s);
                    // optString turns a numeric 1 into "1" as well, so either a string or a number
                    // in "success" passes this check.
                    String status = object.optString("success", "");
                    if ("1".equals(status)) {
                        JSONObject jsonObject = object.getJSONObject("data");

                        // optString returns "" when Photo is absent, so after a success the list
                        // always holds one entry and the avatar click is never skipped.
                        userIconPaths.add(jsonObject.optString("Photo"));
                        x.image().bind(userIconIv, userIconPaths.get(0), options);

                        trueName = jsonObject.optString("TrueName", "--");
                        trueNameTv.setText("队员姓名：" + trueName);
                        // The null fallback leaves telStr null when Tel is missing, which makes
                        // the dial click return early.
                        telStr = jsonObject.optString("Tel", null);
                        // The label is set plain and the number appended as a span, so only the
                        // digits are underlined. The phone icon is shown only when there is a
                        // number.
                        telTv.setText("电话：");
                        if (!TextUtils.isEmpty(telStr)) {
                            SpannableString spannableString = new SpannableString(telStr);
                            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            telTv.append(spannableString);
                            telIv.setVisibility(View.VISIBLE);
                        } else {
                            telTv.append("--");
                            telIv.setVisibility(View.GONE);
                        }
                        laborRelationsNameTv.setText("劳动关系：" + jsonObject.optString("LaborRelationsName", "--"));
                        // A missing EntryTime passes 0 to the formatter.
                        entryTimeTv.setText("入职时间：" + AppUtil.getUnixTimeToString(jsonObject.optLong("EntryTime", 0), "yyyy/MM/dd"));
                        postTv.setText("职务：" + jsonObject.optString("Post", "--"));
                        levelTv.setText("职级：" + jsonObject.optString("Level", "--"));
                        pointNameTv.setText("所在驻点：" + jsonObject.optString("PointName", "--"));

                        cardIDTv.setText("身份证号：" + jsonObject.optString("CardID", "--"));
                        originPlaceTv.setText("籍贯：" + jsonObject.optString("OriginPlace", "--"));
                        birthDateTv.setText("出生年月：" + jsonObject.optString("BirthDate", "--"));
                        // A missing Sex defaults to "1" and shows 男; any other value, such as "2"
                        // or "0", shows 女.
                        sexTv.setText("性别：".concat("1".equals(jsonObject.optString("Sex", "1")) ? "男" : "女"));
                        ageTv.setText("年龄：" + jsonObject.optString("Age", "--"));
                        educationTv.setText("学历：" + jsonObject.optString("Education", "--"));
                        politicsTv.setText("政治面貌：" + jsonObject.optString("Politics", "--"));
                        heightTv.setText("身高：" + jsonObject.optString("Height", "--") + " CM");
                        weightTv.setText("体重：" + jsonObject.optString("Weight", "--") + " KG");

                        //是否已采集身份证
                        if ("1".equals(jsonObject.optString("CardCollection", "--"))) {
                            hasIDCardTv.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.text_green_1));
                            hasIDCardTv.setText("已采集");
                        } else {
                            hasIDCardTv.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.text_red_1));
                            hasIDCardTv.setText("未采集");
                        }

                        //是否已采集脸像
                        if ("1".equals(jsonObject.optString("HasFace", "--"))) {
                            hasFaceTv.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.text_green_1));
                            hasFaceTv.setText("已采集");
                        } else {
                            hasFaceTv.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.text_red_1));
                            hasFaceTv.setText("未采集");
                        }

                        //婚姻状态 --> 1未婚 2已婚 3 离异 4 其他
                        switch (jsonObject.optInt("Is_Marriage", 4)) {
                            case 1:
                                marriageTv.setText("婚否：未婚");
                                break;
                            case 2:
                                marriageTv.setText("婚否：已婚");
                                break;
                            case 3:
                                marriageTv.setText("婚否：离异");
                                break;
                            default:
                                marriageTv.setText("婚否：其他");
                                break;
                        }

                        // The anonymous TypeToken subclasses keep the generic element type, so
                        // Gson builds typed lists rather than lists of maps. getString throws
                        // JSONException when a key is absent; the catch below then shows a toast
                        // and the content stays hidden.
                        Gson gson = new Gson();
                        Type type1 = new TypeToken<ArrayList<UserCertificateInfo>>() {
                        }.getType();
                        ArrayList<UserCertificateInfo> userCertificateInfos = gson.fromJson(jsonObject.getString("UserCertificateInfos"), type1);

                        Type type2 = new TypeToken<ArrayList<UserExperience>>() {
                        }.getType();
                        ArrayList<UserExperience> userExperiences = gson.fromJson(jsonObject.getString("UserExperienceList"), type2);

                        Type type3 = new TypeToken<ArrayList<PerChecking>>() {
                        }.getType();
                        ArrayList<PerChecking> perCheckings = gson.fromJson(jsonObject.getString("ScheduleList"), type3);

                        // A new adapter replaces the old one on every load, so a refresh never
                        // mixes old and new rows.
                        rv.setAdapter(new RvAdapter(PersonInfoActivity.this, userCertificateInfos, userExperiences, perCheckings));
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", throwable);
            }
        });
    }

    /**
     * Gives each group's header and child rows their own view type (100 to 105), so the adapter
     * can choose a layout from the type alone; the adapter compares the int value, not the
     * constant.
     */
    private enum RvViewType {
        TYPE_GROUP_CERTIFICATE(100),
        TYPE_CHILD_CERTIFICATE(101),
        TYPE_GROUP_EXPERIENCE(102),
        TYPE_CHILD_EXPERIENCE(103),
        TYPE_GROUP_PER_CHECKING(104),
        TYPE_CHILD_PER_CHECKING(105);

        int value;

        RvViewType(int value) {
            this.value = value;
        }
    }

    /**
     * Shows three fixed groups in this order: 0 for schedules, 1 for certificates and 2 for
     * experiences, which differs from the field and constructor order. Each group always has a
     * header and a footer, so an empty group still shows its header with the empty text. All three
     * lists must be non-null because their size() is called.
     */
    private static class RvAdapter extends GroupedRecyclerViewAdapter {

        private ArrayList<UserCertificateInfo> userCertificateInfos;
        private ArrayList<UserExperience> userExperiences;
        private ArrayList<PerChecking> perCheckings;
        private PersonInfoActivity context;

        public RvAdapter(PersonInfoActivity context, ArrayList<UserCertificateInfo> userCertificateInfos, ArrayList<UserExperience> userExperiences, ArrayList<PerChecking> perCheckings) {
            super(context);
            this.context = context;
            this.userCertificateInfos = userCertificateInfos;
            this.userExperiences = userExperiences;
            this.perCheckings = perCheckings;
        }

        @Override
        public int getGroupCount() {
            // Group count is fixed at 3. Every method below maps index 0 to schedules, 1 to
            // certificates and anything else to experiences, so these branches must stay in step.
            return 3;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (groupPosition == 0) {
                return perCheckings.size();
            } else if (groupPosition == 1) {
                return userCertificateInfos.size();
            } else {
                return userExperiences.size();
            }
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return true;
        }

        @Override
        public int getHeaderViewType(int groupPosition) {
            if (groupPosition == 0) {
                return RvViewType.TYPE_GROUP_PER_CHECKING.value;
            } else if (groupPosition == 1) {
                return RvViewType.TYPE_GROUP_CERTIFICATE.value;
            } else {
                return RvViewType.TYPE_GROUP_EXPERIENCE.value;
            }
        }

        @Override
        public int getChildViewType(int groupPosition, int childPosition) {
            if (groupPosition == 0) {
                return RvViewType.TYPE_CHILD_PER_CHECKING.value;
            } else if (groupPosition == 1) {
                return RvViewType.TYPE_CHILD_CERTIFICATE.value;
            } else {
                return RvViewType.TYPE_CHILD_EXPERIENCE.value;
            }
        }

        /**
         * Receives the value returned by getHeaderViewType; any type other than the first two
         * falls through to the experience header layout.
         */
        @Override
        public int getHeaderLayout(int viewType) {
            if (viewType == RvViewType.TYPE_GROUP_PER_CHECKING.value) {
                return R.layout.rv_user_checking_group;
            } else if (viewType == RvViewType.TYPE_GROUP_CERTIFICATE.value) {
                return R.layout.rv_user_certificate_info_group;
            } else {
                return R.layout.rv_user_experience_group;
            }
        }

        /**
         * Every group shares one footer layout, and onBindFooterViewHolder binds nothing into it.
         */
        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.rv_person_info_footer;
        }

        @Override
        public int getChildLayout(int viewType) {
            if (viewType == RvViewType.TYPE_CHILD_PER_CHECKING.value) {
                return R.layout.rv_user_checking_child;
            } else if (viewType == RvViewType.TYPE_CHILD_CERTIFICATE.value) {
                return R.layout.listview_user_certificate_info;
            } else {
                return R.layout.listview_user_experience;
            }
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            // The schedule header shows its empty text when there are no rows. Its link opens the
            // full checking list for this user with request code 2018, the same code the row
            // clicks use.
            if (groupPosition == 0) {
                holder.setVisible(R.id.emptyTv, perCheckings.size() == 0);
                holder.get(R.id.checkingListTv).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long lastClickTime) {
                        Intent intent = new Intent(context, MemberCheckingListActivity.class);
                        intent.putExtra("userNo", context.userNo);
                        intent.putExtra("trueName", context.trueName);
                        context.animStartActivityForResult(intent, 2018);
                    }
                });
            } else if (groupPosition == 1) {
                // With no certificates, the column title row is hidden so that only the empty text
                // shows.
                if (userCertificateInfos.size() > 0) {
                    holder.setVisible(R.id.certificateTitLl, true);
                    holder.setVisible(R.id.emptyTv, false);
                } else {
                    holder.setVisible(R.id.certificateTitLl, false);
                    holder.setVisible(R.id.emptyTv, true);
                }
            } else {
                holder.setVisible(R.id.emptyTv, userExperiences.size() == 0);
            }
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
            if (groupPosition == 0) {
                PerChecking pc = perCheckings.get(childPosition);
                holder.setText(R.id.checkingPointTv, pc.PointName);
                holder.setText(R.id.checkingTypeTv, getCheckTypeStr(pc.CheckType));
                holder.setText(R.id.postInfoTv, pc.PostName + "-" + pc.PostClassName);
                holder.setText(R.id.postTimeTv, AppUtil.getUnixTimeToString(pc.StartTime, "yyyy/MM/dd HH:mm") + "-"
                        + AppUtil.getUnixTimeToString(pc.EndTime, "HH:mm"));
                // The divider shows only under the last schedule row. INVISIBLE keeps its space on
                // other rows; for example, with 3 rows only index 2 draws it.
                if (childPosition == perCheckings.size() - 1) {
                    holder.setVisible(R.id.lineView, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.lineView, View.INVISIBLE);
                }
                // The listener is set again on every bind because holders are recycled, so each
                // click opens the schedule of the item bound at that moment.
                holder.get(R.id.checkingInfoTv).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long lastClickTime) {
                        Intent intent = new Intent(context, CheckNewCheckingActivity.class);
                        intent.putExtra("ScheduleID", pc.ScheduleID);
                        context.animStartActivityForResult(intent, 2018);
                    }
                });
            } else if (groupPosition == 1) {
                UserCertificateInfo userCertificateInfo = userCertificateInfos.get(childPosition);
                holder.setText(R.id.filedTv1, userCertificateInfo.getCertificateName());
                holder.setText(R.id.filedTv3, userCertificateInfo.getCertificateNO());

                // Row backgrounds alternate, gray on even indexes and white on odd ones, and the
                // last row takes the rounded-bottom drawable of its own shade. With 3
                // certificates, index 0 is gray, 1 is white and 2 uses the gray bottom drawable.
                if (childPosition % 2 == 0) {
                    if (childPosition == userCertificateInfos.size() - 1) {
                        holder.setBackgroundRes(R.id.rootView, R.drawable.lv_bg_list_bottom_gray);
                    } else {
                        holder.setBackgroundRes(R.id.rootView, R.color.colorBackground);
                    }
                } else {
                    if (childPosition == userCertificateInfos.size() - 1) {
                        holder.setBackgroundRes(R.id.rootView, R.drawable.lv_bg_list_bottom);
                    } else {
                        holder.setBackgroundRes(R.id.rootView, R.color.bg_white);
                    }
                }

                holder.get(R.id.filedTv4).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long lastClickTime) {
                        // A null or empty picture list shows a toast instead of opening an empty
                        // preview.
                        if (userCertificateInfo.getPicList() == null || userCertificateInfo.getPicList().size() <= 0) {
                            context.toast("证书照片不存在！");
                            return;
                        }
                        PicPreviewActivity.startPicPreview(context, userCertificateInfo.getPicList(), 0);
                    }
                });
            } else {
                UserExperience experience = userExperiences.get(childPosition);
                // Both ends of the work period use the date-only pattern.
                holder.setText(R.id.workTimeTv, String.format("工作时间：%s-%s",
                        AppUtil.getUnixTimeToString(experience.getStartTime(), "yyyy/MM/dd"),
                        AppUtil.getUnixTimeToString(experience.getEndTime(), "yyyy/MM/dd")));
                holder.setText(R.id.addressTv, String.format("工作单位：%s", experience.getCompanyName()));
                holder.setText(R.id.postTv, String.format("职务：%s", experience.getPost()));
                holder.setText(R.id.contactsTv, String.format("联系人：%s", experience.getLinkman()));
                holder.setText(R.id.telTv, String.format("联系电话：%s", experience.getTel()));
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        /**
         * Splits a comma-separated code list and appends a space plus a label for each known code,
         * from "1" to "5". Unknown codes are skipped, and codes must have no spaces to match:
         * "1,3" gives " 迟到 缺上班卡", but "1, 3" gives only " 迟到". A null or empty input returns "".
         */
        private String getCheckTypeStr(String checkType) {
            if (TextUtils.isEmpty(checkType)) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            String[] checkTypeArr = checkType.split(",");
            for (String type : checkTypeArr) {
                switch (type) {
                    case "1":
                        sb.append(" 迟到");
                        break;
                    case "2":
                        sb.append(" 早退");
                        break;
                    case "3":
                        sb.append(" 缺上班卡");
                        break;
                    case "4":
                        sb.append(" 缺下班卡");
                        break;
                    case "5":
                        sb.append(" 连班");
                        break;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Gson fills these fields by exact JSON key name because there are no annotations, so renaming
     * a field breaks parsing of ScheduleList. StartTime and EndTime are given to the same time
     * formatter as the other timestamps.
     */
    private static class PerChecking {
        String ScheduleID;//排班id
        String PointName;//驻点
        String CheckType;//打卡异常类型
        long StartTime;//上班时间
        long EndTime;//下班时间
        String PostName;//岗位名称
        String PostClassName;//班别名称
    }
}
