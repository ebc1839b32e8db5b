/*
 * Shows a recruitment point's share page and lets the user share it or view its rewards. On start,
 * a pull-to-refresh load posts the point number to the server and parses the reply into
 * sharingPageBean; setData then fills the QR image, the text sections and a horizontal picture
 * strip, and getRewardInfo fetches the reward list in the background. The left button captures the
 * scroll view as a bitmap and opens a share dialog carrying a mini-program path. The right button
 * opens a reward dialog built from pointRewardBeanList, or toasts msg when there is nothing to
 * show. A static thisInstance lets other code reach the live activity, for example to set
 * mShareType before calling requestWeChatShareLog.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.recruit.bean.PointRewardBean;
import com.yd.mgstarpro.ui.modular.recruit.bean.SharingPageBean;
import com.yd.mgstarpro.ui.modular.recruit.dialog.ShareDialog2nd;
import com.yd.mgstarpro.ui.modular.recruit.util.ScreenShotUtils;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//分享页面，顾名思义...
@ContentView(R.layout.activity_sharing)
public class SharingActicity extends BaseActivity {
    @ViewInject(R.id.pointNameTv)
    TextView pointNameTv;
    @ViewInject(R.id.titleOne)
    TextView titleOne;
    @ViewInject(R.id.contentOne)
    TextView contentOne;
    @ViewInject(R.id.titleTwo)
    TextView titleTwo;
    @ViewInject(R.id.contentTwo)
    TextView contentTwo;
    @ViewInject(R.id.titleThree)
    TextView titleThree;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.titleFour)
    TextView titleFour;
    @ViewInject(R.id.contentFour)
    TextView contentFour;
    @ViewInject(R.id.titleFive)
    TextView titleFive;
    @ViewInject(R.id.contentFive)
    TextView contentFive;
    @ViewInject(R.id.titleSix)
    TextView titleSix;
    @ViewInject(R.id.contentSix)
    TextView contentSix;
    @ViewInject(R.id.scrollView)
    NestedScrollView scrollView;
    @ViewInject(R.id.recruitInfoTv)
    TextView recruitInfoTv;
    @ViewInject(R.id.QRCode)
    ImageView QRCode;
    @ViewInject(R.id.srlView)
    SmartRefreshLayout srlView;
    /**
     * The page request in flight. commonLoadData cancels it before starting a new one, so a fast
     * repeat refresh never lets an older reply overwrite newer data.
     */
    private Callback.Cancelable cancelable;
    /**
     * Stays null until the first successful page load. leftClick checks for null, but
     * requestWeChatShareLog reads it directly, so that method may only run after a load has
     * succeeded.
     */
    private SharingPageBean sharingPageBean;
    private String point_no;
    private String company_no;
    /**
     * The text rightClick shows when there is no reward list: the server's message, a "no rewards"
     * note, or a load-failure note. It is null while the reward request has not yet answered.
     */
    private String msg;
    /**
     * Read from the intent and defaults to 0. Only the value 2 changes the page, by adding the
     * special-reward suffix to the point name.
     */
    private int point_source;
    private ImageOptions imageOptions;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no share page is alive.
     */
    public static SharingActicity thisInstance;
    /**
     * Sent unchanged as share_type by requestWeChatShareLog. Callers must set it before that call.
     */
    public String mShareType;
    public static SharingActicity getSharingActivity() {
        return thisInstance;
    }
    /**
     * Replaced on each successful reward reply. It stays null until one arrives, and an empty list
     * is handled the same way as null.
     */
    private ArrayList<PointRewardBean> pointRewardBeanList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thisInstance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisInstance = this;
        setTitle("分享二维码");
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        point_no = getIntent().getStringExtra("point_no");
        point_source = getIntent().getIntExtra("point_source", 0);
        company_no = getIntent().getStringExtra("company_no");
        AppUtil.initSmartRefreshLayout(srlView);
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        // autoRefresh fires onRefresh, which runs commonLoadData. Load-more is then turned off, so
        // only pull-to-refresh reloads the page, even though both listener methods route to the
        // same load.
        srlView.autoRefresh();
        srlView.setEnableLoadMore(false);
        showProgressDialog("正在加载中...", null, cancelable);
    }

    @Override
    public void commonLoadData() {
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        RequestParams params = new RequestParams("https://api.example/API_Star/Recruit_PointRecruitInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", point_no);
        cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server flags success with the string "1". Any other value, or a missing
                    // one, shows the server's msg or a default text. A reply that is not valid
                    // JSON falls into the catch below.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type t = new TypeToken<SharingPageBean>() {
                        }.getType();
                        sharingPageBean = gson.fromJson(jsonObject.getString("data"), t);
                        // The reward request starts only after the page has been filled, and again
                        // on every successful refresh, so reward data follows each reload.
                        setData();
                        getRewardInfo();
                    } else
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    toast("数据加载失败，请稍后重试！");
                }
                // Every success-callback outcome, including a failure flag or bad JSON, ends both
                // refresh states and closes the progress dialog, so the spinner never stays up.
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常。");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }
        });
    }

    //设置数据源
    private void setData() {
        x.image().bind(QRCode, sharingPageBean.getReferralCodeUrl(), imageOptions);
        pointNameTv.setText(sharingPageBean.getPointName());
        // Source 1 and all other values leave the name as it is. Only source 2 appends the
        // special-reward line on a new line.
        if (point_source == 1) {

        } else if (point_source == 2)
            pointNameTv.append("\n（专项奖励）");
        String s = sharingPageBean.getCaptainMemo();//团长对您说
        // An empty value clears the view instead of keeping text from an earlier load. Sections
        // one and two always stay visible, while sections four to six below are hidden when their
        // text is empty.
        if (!TextUtils.isEmpty(s))
            contentOne.setText(s);
        else
            contentOne.setText(null);
        s = sharingPageBean.getIntroduce();//岗位介绍
        if (!TextUtils.isEmpty(s))
            contentTwo.setText(s);
        else
            contentTwo.setText(null);
        s = sharingPageBean.getStayMemo();//住宿说明
        if (!TextUtils.isEmpty(s)) {
            titleFour.setVisibility(View.VISIBLE);
            contentFour.setVisibility(View.VISIBLE);
            contentFour.setText(s);
        } else {
            titleFour.setVisibility(View.GONE);
            contentFour.setVisibility(View.GONE);
        }
        s = sharingPageBean.getWagesMemo();//工资待遇
        if (!TextUtils.isEmpty(s)) {
            titleFive.setVisibility(View.VISIBLE);
            contentFive.setVisibility(View.VISIBLE);
            contentFive.setText(s);
        } else {
            titleFive.setVisibility(View.GONE);
            contentFive.setVisibility(View.GONE);
        }
        s = sharingPageBean.getOtherMemo();//其他说明
        if (!TextUtils.isEmpty(s)) {
            titleSix.setVisibility(View.VISIBLE);
            contentSix.setVisibility(View.VISIBLE);
            contentSix.setText(s);
        } else {
            titleSix.setVisibility(View.GONE);
            contentSix.setVisibility(View.GONE);
        }
        //RecyclerView
        List<SharingPageBean.ItemListBean> list = sharingPageBean.getItemList();
        // A null or empty picture list hides the strip. Otherwise a new horizontal layout and
        // adapter are attached on every load.
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            recyclerView.setAdapter(new PicAdapter(list));
        } else
            recyclerView.setVisibility(View.GONE);
        recruitInfoTv.setText(sharingPageBean.getRecruitMemo());
    }

    /**
     * Keeps no cancelable and updates no view. It only stores pointRewardBeanList or msg, which
     * rightClick reads later, so a tap before the reply arrives finds both still unset.
     */
    private void getRewardInfo() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Recruit_PointRewardInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", point_no);
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type t = new TypeToken<ArrayList<PointRewardBean>>() {
                        }.getType();
                        pointRewardBeanList = gson.fromJson(jsonObject.getString("data"), t);
                        // A success reply whose data is null or an empty array still counts as "no
                        // rewards" for the right button.
                        if (pointRewardBeanList == null || pointRewardBeanList.isEmpty())
                            msg = "该驻点无奖励信息！";
                    } else
                        msg = jsonObject.optString("msg", "该驻点无奖励信息！");
                } catch (JSONException e) {
                    msg = "数据加载失败，请稍后重试！";
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                msg = "数据加载失败，请检查您的网络连接是否正常。";
            }
        });
    }

    @Event(R.id.leftTv)
    private void leftClick(View v) {
        // The bitmap covers the whole scroll content, not just the visible part. If the capture
        // fails or the page has not loaded, the tap does nothing.
        Bitmap mBitmap = ScreenShotUtils.shotNestedScrollView(scrollView);
        if (mBitmap != null && sharingPageBean != null) {
            // With point number A1, card id B2 and company C3, the path becomes
            // /pages/index/index?point_no=A1&idcard=B2&type=1&company_no=C3. type is always 1
            // here.
            String path = "/pages/index/index?point_no=" + sharingPageBean.getPointNO() + "&idcard=" + ((MyApplication) getApplication()).user.getCardID()
                    + "&type=1&company_no=" + company_no;
            ShareDialog2nd shareDialog = new ShareDialog2nd(this,
                    "加入蓝海，让你的人生“打怪”升级！", " ", mBitmap, path);
            shareDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Event(R.id.rightTv)
    private void rightClick(View v) {
        // The list stays null until the reward request succeeds. msg holds the server message or
        // the reason no rewards could be shown, and this toast shows it.
        if (pointRewardBeanList != null && !pointRewardBeanList.isEmpty()) {
            Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_recommend_reward);

            OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
                @Override
                public void onClick(View v, long count) {
                    mDialog.dismiss();
                }
            };
            mDialog.findViewById(R.id.closeIv).setOnClickListener(mOnSingleClickListener);
            mDialog.findViewById(R.id.iKnowTv).setOnClickListener(mOnSingleClickListener);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            TextView titleTv = mDialog.findViewById(R.id.titleTv);
            TextView subtitleTv = mDialog.findViewById(R.id.subtitleTv);
            String subtitle;
            // The first reward's type sets the subtitle for the whole dialog: type 2 reads as
            // special reward, and any other value as ordinary reward.
            if (pointRewardBeanList.get(0).getRewardType() == 2) {
                subtitle = "该驻点正在进行 专项奖励 活动";
            } else {
                subtitle = "该驻点正在进行 普通奖励 活动";
            }
            SpannableString ss = new SpannableString(subtitle);
            // In either subtitle, characters 8 to 11 are the four-character reward name. It sits
            // after the seven-character lead text and one space, so the end index 12 bolds exactly
            // that name.
            ss.setSpan(new StyleSpan(Typeface.BOLD), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subtitleTv.setText(ss);

            RecyclerView recyclerView = mDialog.findViewById(R.id.recyclerView);
            DialogAdapter mDialogAdapter = new DialogAdapter(pointRewardBeanList);
            // thisInstance is this same activity while the dialog can be shown, so it works as the
            // layout manager's context.
            recyclerView.setLayoutManager(new LinearLayoutManager(thisInstance));
            recyclerView.setAdapter(mDialogAdapter);
            mDialog.show();
        } else
            toast(msg);
    }

    /**
     * Binds each picture item's URL into the row image, using the shared FIT_XY options so the
     * image fills its frame.
     */
    public class PicAdapter extends BaseQuickAdapter<SharingPageBean.ItemListBean, BaseViewHolder> {
        public PicAdapter(List<SharingPageBean.ItemListBean> data) {
            super(R.layout.recyclerview_sharing_page_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SharingPageBean.ItemListBean bean) {
            ImageView iv = holder.getView(R.id.iv);
            x.image().bind(iv, bean.getUrl(), imageOptions);
        }
    }

    /**
     * Builds each reward row's text and bolds its headings. For type 2 rewards, the first row uses
     * "条件/奖励" headings and later rows use "追加" (extra) headings. Every other type uses a single
     * format that lists only the contribution.
     */
    public class DialogAdapter extends BaseQuickAdapter<PointRewardBean, BaseViewHolder> {
        public DialogAdapter(ArrayList<PointRewardBean> data) {
            super(R.layout.recyclerview_sharing_page_item_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PointRewardBean bean) {
            // The price arrives as a string. If it is null or cannot be parsed, the exception is
            // swallowed and price stays 0, so the price part is left out.
            double price = 0;
            try {
                price = Double.parseDouble(bean.getPrice());
            } catch (Exception e) {
            }
            if (bean.getRewardType() == 2) {
                if (holder.getAdapterPosition() == 0) {
                    TextView contentTv = holder.getView(R.id.contentTv);
                    // With memo M, contribution and score not positive, and price "10", the text
                    // is "条件：\nM\n\n奖励：\n   10元", with three spaces before the amount.
                    String text="条件：\n" + bean.getMemo() + "\n\n奖励：\n";
                    if(bean.getContribution()>0)
                        text+=bean.getContribution() + "贡献度   ";
                    if (bean.getScore() > 0)
                        text+=bean.getScore() + "积分";
                    if (price > 0)
                        text+="   " +bean.getPrice() + "元";
                    SpannableString mSpan = new SpannableString(text);
                    // The span 0 to 3 covers the three characters of "条件：". The later rows use 0
                    // to 5 for "追加条件：".
                    mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Only the first occurrence of the point name is bolded, and only when the
                    // name appears in the built text, for example inside the memo.
                    if(text.contains(bean.getPointName())) {
                        int start1 = text.indexOf(bean.getPointName());
                        int end1 = start1+ bean.getPointName().length();
                        mSpan.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    int start = text.indexOf("奖励：");
                    mSpan.setSpan(new StyleSpan(Typeface.BOLD), start, start + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentTv.setText(mSpan);
                } else {
                    TextView contentTv = holder.getView(R.id.contentTv);
                    String text="追加条件：\n" + bean.getMemo() + "\n\n追加奖励：\n";
                    // The "追加 " prefix appears only when at least one amount will follow it. A row
                    // with no positive amounts ends right after its heading.
                    if(bean.getContribution()>0||bean.getScore()>0||price>0)
                        text+="追加 ";
                    if(bean.getContribution()>0)
                        text+=bean.getContribution() + "贡献度   ";
                    if (bean.getScore() > 0)
                        text+=bean.getScore() + "积分";
                    if (price > 0)
                        text+="   " +bean.getPrice() + "元";
                    SpannableString mSpan = new SpannableString(text);
                    mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if(text.contains(bean.getPointName())) {
                        int start1 = text.indexOf(bean.getPointName());
                        int end1 = start1+ bean.getPointName().length();
                        mSpan.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    int start = text.indexOf("追加奖励：");
                    mSpan.setSpan(new StyleSpan(Typeface.BOLD), start, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentTv.setText(mSpan);
                }
            } else {
                TextView contentTv = holder.getView(R.id.contentTv);
                // Non-special rows always print the contribution, even when it is zero or
                // negative, and never show score or price.
                String text="条件：\n" + bean.getMemo() + "\n\n奖励：\n" +bean.getContribution() + "贡献度   ";
                SpannableString mSpan = new SpannableString(text);
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start = text.indexOf("奖励：");
                mSpan.setSpan(new StyleSpan(Typeface.BOLD), start, start + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.setText(mSpan);
            }
        }
    }

    //上传微信分享记录
    public void requestWeChatShareLog() {
        // Posts share_obj "2" together with the loaded point number and mShareType. The reply is
        // parsed but not used, and network errors are ignored, so the caller gets no result either
        // way.
        RequestParams params = new RequestParams("https://api.example/API_Star/RecruitShareRecordAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("share_type", mShareType);
        params.addBodyParameter("share_obj", "2");
        params.addBodyParameter("share_obj_no", sharingPageBean.getPointNO());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }
}
