/*
 * Shows one notice's detail screen: it reads the notice ID and display type from the launching
 * intent, posts them with the user's token to fetch the full content, and fills one of three
 * layouts (plain text, image, or questionnaire). The fetched bean is kept in mNoticeContentBean
 * and shared by the activity and its nested adapters; option clicks write the chosen IDs into each
 * question's FeedbackAnswerList, while typed answers are kept in the questionnaire adapter's
 * inputAnswers. mModel, chosen when the questionnaire adapter loads, decides whether question
 * items are editable (1) or read-only (2). The commit button either posts a memo alone, or gathers
 * an answer for every question, asks for confirmation, posts them with the memo and then reloads
 * the detail.
 */
package com.yd.mgstarpro.ui.modular.notice.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.NewsPicPreviewActivity;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeContentBean;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeFeedbackAnswerListBean;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 通知点击进入的界面，显示所点通知的详细信息
 */
@ContentView(R.layout.activity_announcemnet_detail)
public class AnnouncementDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AnnouncementDetailActivity";
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mContentTvInTypeOne;
    private EditText mEditTextInTypeOne;
    private EditText mEditTextInTypeTwo;
    private LinearLayout mContainerTypeOne;
    private LinearLayout mContainerTypeTwo;
    private LinearLayout mContainerTypeThree;
    private RelativeLayout mContainerButtonCommit;
    private ImageOptions options;//请求图片时的参数
    private String mRequestID;//获取当前公告的详细内容的网络请求的参数之一，之二为token
    /**
     * Copied from the intent's NoticeListBean type; "1", "2" and "3" pick the text, image or
     * questionnaire container in setWhatContainerToShow, showContent and onClick, and any other
     * value makes none of them visible here.
     */
    private String mWhatContainerToShow;//展示内容时的标志
    /**
     * Stays 0 until QuestionnaireAdapter.addData runs, which only happens for container "3"; while
     * it is 0 the questionnaire branch of the commit handler does nothing and the option adapters
     * skip both of their display methods.
     */
    private int mModel;//布局模式，1：可编辑可输入，2：只读模式
    private TextView mButtonCommit;
    private View mContainerMemoTypeOne;
    private View mContainerMemoTypeTwo;
    private View mContainerMemoTypeThree;
    private EditText mEditTextInTypeThree;
    private RecyclerView mRecyclerViewInTypeThree;
    private QuestionnaireAdapter mQuestionnaireAdapter;
    private ImageView mImageInTypeTwo;
    private TextView mExplainationTvInTypeThree;
    /**
     * Assigned by processServerData after each successful load; the option adapters' click
     * handlers replace or edit each question's FeedbackAnswerList inside this bean, and the
     * questionnaire commit reads those lists back.
     */
    private NoticeContentBean mNoticeContentBean;
    /**
     * Looked up by the same view ID as mContainerButtonCommit, so both fields refer to one view;
     * the two submit callbacks hide the commit bar through this field.
     */
    private RelativeLayout containerButtonCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before anything loads because showContent passes it to every image bind; MATRIX
        // scaling leaves sizing to the matrix that ImageLoadCallback sets once the image arrives.
        options = new ImageOptions.Builder()//显示网络图片时的设置
                .setImageScaleType(ImageView.ScaleType.MATRIX)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz)
                .build();
        // Must run before initView, whose setWhatContainerToShow switches on mWhatContainerToShow,
        // and before loading, which sends mRequestID; initView in turn must finish before the
        // response arrives because showContent writes into the found views.
        getIntentData();//获取传来的参数
        initView();
        commonLoadData();
    }


    @Override
    public void commonLoadData() {
        initData();
    }

    /**
     * Posts the token and notice ID, then hands the response to getServerDataAndDoSomething; the
     * progress dialog is dismissed on both the success and error paths.
     */
    private void initData() {
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_NoticeContent.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", mRequestID);
        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                super.onResultSuccess(result);

                try {
                    // setResult(1993) runs whenever parsing throws no JSONException, including the
                    // case where the server's success flag is not "1", since that branch only
                    // shows a toast.
                    getServerDataAndDoSomething(result);
                    setResult(1993);
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Shown after the post starts so the dialog can hold the request's Cancelable and abort it
        // when dismissed by the user.
        showProgressDialog("正在加载中...", null, cancelable);
    }

    /**
     * The success flag is compared as the string "1"; optString's "" default makes a missing key
     * count as failure, while a missing "data" field makes getString throw JSONException, which
     * initData catches and reports with a toast.
     */
    private void getServerDataAndDoSomething(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        if ("1".equals(jsonObject.optString("success", ""))) {
            Gson gson = new Gson();
            Type type = new TypeToken<NoticeContentBean>() {
            }.getType();
            NoticeContentBean noticeContentBean = gson.fromJson(jsonObject.getString("data"), type);
            processServerData(noticeContentBean);
            showContent();
        } else {
            toast("数据加载失败！");
        }
    }

    /**
     * 洗一洗传过来的数据
     *
     * @param noticeContentBean 该数据包含了当前详情界面要显示的所有信息
     */
    private void processServerData(NoticeContentBean noticeContentBean) {
        //重新将FeedbackAnswer字段的值放入到一个集合中
        for (NoticeContentBean.NoticeQuestionListBean noticeQuestionListBean : noticeContentBean.getNoticeQuestionList()) {
            // Only types "2" and "3" are rebuilt; type "1" questions keep their FeedbackAnswer as
            // text, and at commit time their answers come from the adapter's inputAnswers, not
            // from a list.
            switch (noticeQuestionListBean.getType()) {
                case "2":
                    String str2 = noticeQuestionListBean.getFeedbackAnswer();
                    // A single-choice answer becomes a list of zero or one option ID, which is the
                    // shape the single-selection adapter and the commit handler read with get(0).
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    if (!TextUtils.isEmpty(str2) && str2.length() > 0) {
                        arrayList2.add(str2);
                    }
                    noticeQuestionListBean.setFeedbackAnswerList(arrayList2);
                    break;
                case "3":
                    String str3 = noticeQuestionListBean.getFeedbackAnswer();
                    ArrayList<String> arrayList3 = new ArrayList<>();

                    if (!TextUtils.isEmpty(str3) && str3.length() > 0) {
                        // A multi-choice answer is a "|"-joined ID string, for example "12|3|45"
                        // becomes ["12", "3", "45"]; a string without "|" is kept whole as one
                        // entry.
                        if (str3.contains("|")) {
                            List<String> chars = new ArrayList<>();
                            // The regex "|" matches the empty string, so split returns
                            // one-character strings: "12|3" gives ["1", "2", "|", "3"], letting
                            // the loop below rebuild each number digit by digit.
                            Collections.addAll(chars, str3.split("|"));
                            String str4 = "";
                            for (int j = 0; j < chars.size(); j++) {
                                // Digits are appended to str4 and each "|" flushes str4 into the
                                // list; tracing "12|3": "1", "2" build "12", "|" adds "12" and
                                // resets, "3" builds "3".
                                if (chars.get(j).matches("^-?[0-9]+$")) {//为纯数字
                                    str4 += chars.get(j);
                                } else if (chars.get(j).equals("|")) {
                                    arrayList3.add(str4);
                                    str4 = "";
                                }
                                // The last character ends the final number without a following
                                // "|", so the loop adds str4 once more at the end; in the "12|3"
                                // trace this adds "3".
                                if (j == chars.size() - 1) {
                                    arrayList3.add(str4);
                                }
                            }
                        } else {
                            arrayList3.add(str3);
                        }
                    }
                    noticeQuestionListBean.setFeedbackAnswerList(arrayList3);

                    break;
            }
        }
        // Stored only after every question is rebuilt, so the adapters created in showContent
        // never see the raw server lists.
        mNoticeContentBean = noticeContentBean;
    }

    private void showContent() {
        // Runs first because case "3" below calls addData on the adapter created here; each load
        // makes a new adapter, so typed answers in inputAnswers and the stored holders start empty
        // again after a reload.
        setRecyclerView();
        mTitleTv.setText(mNoticeContentBean.getTitel());
        // StartTime is treated as a Unix time and shown as a date, for example 2024/03/05.
        mTimeTv.setText(AppUtil.getUnixTimeToString(mNoticeContentBean.getStartTime(), "yyyy/MM/dd"));
        switch (mWhatContainerToShow) {
            case "1":
                mContentTvInTypeOne.setText(mNoticeContentBean.getContent());
                setMemoEditText(mContainerMemoTypeOne, mEditTextInTypeOne);
                break;
            case "2":
                x.image().bind(mImageInTypeTwo, mNoticeContentBean.getContentImg(), options, new ImageLoadCallback());
                setMemoEditText(mContainerMemoTypeTwo, mEditTextInTypeTwo);
                break;
            case "3":
                mExplainationTvInTypeThree.setText(mNoticeContentBean.getContent());
                setMemoEditText(mContainerMemoTypeThree, mEditTextInTypeThree);
                mQuestionnaireAdapter.addData();//开始加载问题列表
                break;
        }

    }

    /**
     * 设置是否展示留言编辑框，是否可编辑，以及是否展示底部的提交按钮
     *
     * @param mContainerMemoType 留言框所在的布局
     * @param mEditText          留言输入框
     */
    private void setMemoEditText(View mContainerMemoType, EditText mEditText) {
        // IsOver "1" means the notice has ended: the commit bar is hidden and a saved memo is
        // shown read-only, otherwise the memo box is hidden. IsOver "2" leaves editing open, and
        // any other value changes nothing here.
        switch (mNoticeContentBean.getIsOver()) {
            case "1"://已结束
                mContainerButtonCommit.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mNoticeContentBean.getFeedbackMemo()) && mNoticeContentBean.getFeedbackMemo().length() > 0) {//如果存在留言
                    mContainerMemoType.setVisibility(View.VISIBLE);
                    mEditText.setText(mNoticeContentBean.getFeedbackMemo());
                    mEditText.setFocusable(false);
                    mEditText.setFocusableInTouchMode(false);
                } else {//如果不存在留言
                    mContainerMemoType.setVisibility(View.GONE);
                }
                break;
            case "2"://还可以继续操作
                boolean isCanSeeCommitBottom = false;//是否展示底部的提交按钮
                // The submit button is wanted only for a questionnaire (bean type "3") whose first
                // question has no saved answer; this reads question 0, so it needs a non-empty
                // question list when the type is "3".
                if (mNoticeContentBean.getType().equals("3") && (TextUtils.isEmpty(mNoticeContentBean.getNoticeQuestionList().get(0).getFeedbackAnswer()) || mNoticeContentBean.getNoticeQuestionList().get(0).getFeedbackAnswer().length() <= 0)) {
                    isCanSeeCommitBottom = true;
                }
                // HasMemo "1" allows a memo, "2" does not, but a memo that was already saved is
                // still shown read-only in both cases.
                switch (mNoticeContentBean.getHasMemo()) {
                    case "1"://可以留言
                        mContainerMemoType.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(mNoticeContentBean.getFeedbackMemo()) && mNoticeContentBean.getFeedbackMemo().length() > 0) {//如果存在留言
                            mContainerMemoType.setVisibility(View.VISIBLE);
                            mEditText.setText(mNoticeContentBean.getFeedbackMemo());
                            mEditText.setFocusable(false);
                            mEditText.setFocusableInTouchMode(false);
                        } else {
                            // With memo allowed but none saved, the bar is shown and the method
                            // returns at once, skipping the questionnaire rule below so a memo can
                            // still be posted.
                            mContainerButtonCommit.setVisibility(View.VISIBLE);
                            return;
                        }
                        break;
                    case "2"://不能留言
                        mContainerMemoType.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mNoticeContentBean.getFeedbackMemo()) && mNoticeContentBean.getFeedbackMemo().length() > 0) {//如果存在留言
                            mContainerMemoType.setVisibility(View.VISIBLE);
                            mEditText.setText(mNoticeContentBean.getFeedbackMemo());
                            mEditText.setFocusable(false);
                            mEditText.setFocusableInTouchMode(false);
                        }
                        break;
                }

                // Reached when a memo was already saved, or memos are not allowed: the bar then
                // depends only on whether an unanswered questionnaire is shown.
                if (!isCanSeeCommitBottom) {
                    mContainerButtonCommit.setVisibility(View.GONE);
                } else {
                    mContainerButtonCommit.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 获取传来的参数
     */
    private void getIntentData() {
        // Requires the launching intent to carry a NoticeListBean under "NoticeListBean"; its ID
        // is sent with every request and its type picks the container.
        Intent intent = getIntent();
        NoticeListBean noticeListBean = intent.getParcelableExtra("NoticeListBean");
        mRequestID = noticeListBean.getID();
        mWhatContainerToShow = noticeListBean.getType();
    }

    /**
     * Finds every view the screen uses, wires the image and commit clicks to this activity, and
     * reveals the container for the notice type.
     */
    public void initView() {
        setTitle("公告详细");
        mTitleTv = findViewById(R.id.noticeTitleTv);
        mTimeTv = findViewById(R.id.timeTv);
        mContentTvInTypeOne = findViewById(R.id.contentTvInTypeOne);
        mEditTextInTypeOne = findViewById(R.id.editTextInTypeOne);
        mEditTextInTypeTwo = findViewById(R.id.editTextInTypeTwo);
        mContainerTypeOne = findViewById(R.id.containerTypeOne);
        mImageInTypeTwo = findViewById(R.id.imageInTypeTwo);
        mImageInTypeTwo.setOnClickListener(this);
        mContainerTypeTwo = findViewById(R.id.containerTypeTwo);
        mExplainationTvInTypeThree = findViewById(R.id.explainationTvInTypeThree);
        mRecyclerViewInTypeThree = findViewById(R.id.recyclerViewInTypeThree);
        mEditTextInTypeThree = findViewById(R.id.editTextInTypeThree);
        mContainerTypeThree = findViewById(R.id.containerTypeThree);
        containerButtonCommit = findViewById(R.id.containerButtonCommit);
        mButtonCommit = findViewById(R.id.buttonCommit);
        mButtonCommit.setOnClickListener(this);
        // Same view ID as containerButtonCommit found above; setMemoEditText toggles the bar
        // through this field.
        mContainerButtonCommit = findViewById(R.id.containerButtonCommit);
        mContainerMemoTypeOne = findViewById(R.id.containerMemoTypeOne);
        mContainerMemoTypeTwo = findViewById(R.id.containerMemoTypeTwo);
        mContainerMemoTypeThree = findViewById(R.id.containerMemoTypeThree);

        // Runs last so the container fields it toggles have been found.
        setWhatContainerToShow();
    }

    /**
     * 决定展示哪个类型的Container
     */
    private void setWhatContainerToShow() {
        switch (mWhatContainerToShow) {
            case "1":
                mContainerTypeOne.setVisibility(View.VISIBLE);
                break;
            case "2":
                mContainerTypeTwo.setVisibility(View.VISIBLE);
                break;
            case "3":
                mContainerTypeThree.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setRecyclerView() {
        // Attaches a fresh QuestionnaireAdapter; its getItemCount reads mNoticeContentBean, so
        // this must only run once the bean is set, which showContent ensures.
        mRecyclerViewInTypeThree.setLayoutManager(new LinearLayoutManager(this));
        mQuestionnaireAdapter = new QuestionnaireAdapter();
        mRecyclerViewInTypeThree.setAdapter(mQuestionnaireAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageInTypeTwo:
                // An empty image address shows a toast instead of opening the preview.
                if (TextUtils.isEmpty(mNoticeContentBean.getContentImg())) {
                    toast("图片地址错误，不能查看！");
                    break;
                }
                ArrayList<String> imgUrls = new ArrayList<>();
                imgUrls.add(mNoticeContentBean.getContentImg());
                // The preview receives a one-item list and starts at index 0.
                NewsPicPreviewActivity.startPicPreview(this, imgUrls, 0);
                break;
            case R.id.buttonCommit:
                switch (mWhatContainerToShow) {
                    case "1":
                        // Spaces and newlines are stripped only for the emptiness test, so "  \n "
                        // counts as empty; the confirmed post sends the text as typed.
                        String tempTextContainerOne = mEditTextInTypeOne.getText().toString().replaceAll(" ", "").replaceAll("\n", "");
                        if (!TextUtils.isEmpty(tempTextContainerOne) && tempTextContainerOne.length() > 0) {
                            AppUtil.showUserDialog(this, "", "确认发表留言吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToCommitJustMemo(mEditTextInTypeOne.getText().toString(), mEditTextInTypeOne);
                                }
                            });
                        } else {
                            toast("留言内容不可为空！");
                        }

                        break;
                    case "2":
                        String tempTextContainerTwo = mEditTextInTypeTwo.getText().toString().replaceAll(" ", "").replaceAll("\n", "");
                        if (!TextUtils.isEmpty(tempTextContainerTwo) && tempTextContainerTwo.length() > 0) {
                            AppUtil.showUserDialog(this, "", "确认发表留言吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToCommitJustMemo(mEditTextInTypeTwo.getText().toString(), mEditTextInTypeTwo);
                                }
                            });
                        } else {
                            toast("留言内容不可为空！");
                        }
                        break;
                    case "3":
                        // For the questionnaire container the action depends on mModel: in
                        // read-only mode (2) the button posts only a memo, in editable mode (1) it
                        // submits every answer, and with any other value it does nothing.
                        switch (mModel) {
                            case 2:
                                //处于非编辑模式，要问是否发表留言
                                String tempTextContainerThree = mEditTextInTypeThree.getText().toString().replaceAll(" ", "").replaceAll("\n", "");
                                if (!TextUtils.isEmpty(tempTextContainerThree) && tempTextContainerThree.length() > 0) {
                                    AppUtil.showUserDialog(this, "", "确认发表留言吗？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            goToCommitJustMemo(mEditTextInTypeThree.getText().toString(), mEditTextInTypeThree);
                                        }
                                    });
                                } else {
                                    toast("留言内容不可为空！");
                                }

                                break;
                            case 1:
                                // Once a question fails, the flag stays false and the next pass
                                // through the loop breaks out, so only the first missing answer is
                                // reported with a toast.
                                boolean isAbleToCommit = true;
                                ArrayList<NoticeFeedbackAnswerListBean> noticeFeedbackAnswerListBeans = new ArrayList<>();
                                for (int i = 0; i < mNoticeContentBean.getNoticeQuestionList().size(); i++) {//从第0个开始遍历
                                    NoticeContentBean.NoticeQuestionListBean noticeQuestionListBean = mNoticeContentBean.getNoticeQuestionList().get(i);
                                    if (isAbleToCommit) {//是否可允许继续往下走（当遇到当前题目没有任何激活答案时，不可继续）
                                        switch (noticeQuestionListBean.getType()) {
                                            case "1":
                                                // Takes the text typed for the i-th question, which
                                                // the adapter keeps by question position.
                                                String tempTextQuestionnaireAdapter = mQuestionnaireAdapter.inputAnswers.get(i, "").replaceAll(" ", "").replaceAll("\n", "");

                                                // An empty typed answer stops the submit; the break
                                                // leaves only the inner switch, and the loop's else
                                                // branch ends it on the next pass.
                                                if (TextUtils.isEmpty(tempTextQuestionnaireAdapter) || tempTextQuestionnaireAdapter.length() <= 0) {
                                                    isAbleToCommit = false;
                                                    toast("请填写问卷！");
                                                    break;
                                                }
                                                //将该Item的答案保存起来
                                                NoticeFeedbackAnswerListBean tempNoticeFeedbackAnswerListBean = new NoticeFeedbackAnswerListBean();
                                                // The stored answer is the untrimmed text from
                                                // inputAnswers, so spaces the user typed are kept.
                                                tempNoticeFeedbackAnswerListBean.setQuestionnaireID(noticeQuestionListBean.getID());//设置问题的ID
                                                tempNoticeFeedbackAnswerListBean.setAnswer(mQuestionnaireAdapter.inputAnswers.get(i, ""));//设置填写的答案
                                                noticeFeedbackAnswerListBeans.add(tempNoticeFeedbackAnswerListBean);
                                                break;
                                            case "2":
                                                // The list comes from processServerData or from the
                                                // single-selection click handler, and holds the
                                                // chosen option ID at most once.
                                                if (noticeQuestionListBean.getFeedbackAnswerList().size() == 0) {
                                                    isAbleToCommit = false;
                                                    toast("请选择单选题！");
                                                    break;
                                                }
                                                NoticeFeedbackAnswerListBean noticeFeedbackAnswerListBean = new NoticeFeedbackAnswerListBean();
                                                noticeFeedbackAnswerListBean.setQuestionnaireID(noticeQuestionListBean.getID());//设置问题的ID
                                                noticeFeedbackAnswerListBean.setAnswer(noticeQuestionListBean.getFeedbackAnswerList().get(0));//设置答案的ID（若为多选，则用"|"隔开）
                                                noticeFeedbackAnswerListBeans.add(noticeFeedbackAnswerListBean);
                                                break;
                                            case "3":
                                                // A multi-choice answer is sent as one string; with
                                                // one choice it is that ID alone, with several they
                                                // are joined by "|".
                                                if (noticeQuestionListBean.getFeedbackAnswerList().size() == 0) {
                                                    isAbleToCommit = false;
                                                    toast("请选择多选题！");
                                                    break;
                                                } else if (noticeQuestionListBean.getFeedbackAnswerList().size() == 1) {
                                                    NoticeFeedbackAnswerListBean oneAnswerBean = new NoticeFeedbackAnswerListBean();
                                                    oneAnswerBean.setQuestionnaireID(noticeQuestionListBean.getID());//设置问题的ID
                                                    oneAnswerBean.setAnswer(noticeQuestionListBean.getFeedbackAnswerList().get(0));//设置答案的ID（若为多选，则用"|"隔开）
                                                    noticeFeedbackAnswerListBeans.add(oneAnswerBean);
                                                    break;
                                                } else if (noticeQuestionListBean.getFeedbackAnswerList().size() > 1) {
                                                    NoticeFeedbackAnswerListBean joinedAnswerBean = new NoticeFeedbackAnswerListBean();
                                                    joinedAnswerBean.setQuestionnaireID(noticeQuestionListBean.getID());//设置问题的ID
                                                    String tempAnswers = "";
                                                    // Appends "|" after every ID except the last, so
                                                    // ["12", "3", "45"] becomes "12|3|45", the same
                                                    // format processServerData splits apart.
                                                    for (int j = 0; j < noticeQuestionListBean.getFeedbackAnswerList().size(); j++) {
                                                        if (j == noticeQuestionListBean.getFeedbackAnswerList().size() - 1) {
                                                            tempAnswers += noticeQuestionListBean.getFeedbackAnswerList().get(j);
                                                            break;
                                                        }
                                                        tempAnswers += noticeQuestionListBean.getFeedbackAnswerList().get(j) + "|";
                                                    }
                                                    joinedAnswerBean.setAnswer(tempAnswers);//设置答案的ID（若为多选，则用"|"隔开）
                                                    noticeFeedbackAnswerListBeans.add(joinedAnswerBean);
                                                    break;
                                                }

                                                break;
                                        }
                                    } else {
                                        break;
                                    }
                                }

                                // The list reaches the question count only when every question
                                // produced an answer, so an early stop leaves it short and no
                                // dialog appears; for example three questions with the second
                                // unanswered give a list of one.
                                if (noticeFeedbackAnswerListBeans.size() == mNoticeContentBean.getNoticeQuestionList().size()) {
                                    AppUtil.showUserDialog(this, "", "确认提交问卷吗？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The list is handed over as built; the memo and the
                                            // ForceMemo rule are checked later in
                                            // goToCommitQuestion.
                                            goToCommitQuestion(noticeFeedbackAnswerListBeans);
                                        }
                                    });
                                }

                                break;
                        }

                        break;
                }
                break;
        }
    }

    /**
     * Sends the notice ID, the answer list and the questionnaire memo as one JSON string in the
     * "data" body field, next to the token.
     */
    private void goToCommitQuestion(ArrayList<NoticeFeedbackAnswerListBean> noticeFeedbackAnswerListBeans) {
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_NoticeFeedbackAdd.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject json = new JSONObject();
        try {
            json.put("NoticeID", mRequestID);//设置显示的哪个公告的ID
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<NoticeFeedbackAnswerListBean>>() {
            }.getType();
            // The beans are turned into JSON text by Gson and then parsed into a JSONArray, so
            // they nest as a real array instead of a quoted string.
            json.put("NoticeFeedbackAnswerList", new JSONArray(gson.toJson(noticeFeedbackAnswerListBeans, type)));//设置答案
            String tempTextContainerThree = mEditTextInTypeThree.getText().toString().replaceAll(" ", "").replaceAll("\n", "");

            // ForceMemo "1" requires a memo that is non-empty after stripping spaces and newlines;
            // when it is empty the method returns before posting and no progress dialog appears.
            // Otherwise the memo is sent as typed, or as "" when empty.
            if (mNoticeContentBean.getForceMemo().equals("1")) {//必须留言
                if (!TextUtils.isEmpty(tempTextContainerThree) && tempTextContainerThree.length() > 0) {
                    json.put("Memo", mEditTextInTypeThree.getText().toString());//设置留言内容
                } else {
                    toast("请留言！");
                    return;
                }
            } else {//不一定需要留言
                if (!TextUtils.isEmpty(tempTextContainerThree) && tempTextContainerThree.length() > 0) {
                    json.put("Memo", mEditTextInTypeThree.getText().toString());//设置留言内容
                } else {
                    json.put("Memo", "");//设置留言内容
                }
            }
        } catch (JSONException e) {
            // A JSONException here is only printed; the request is still sent with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        requestParams.addBodyParameter("data", json.toString());

        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                super.onResultSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功");
                        // On success the questionnaire turns read-only: mModel becomes 2, the memo
                        // field stops taking focus, the commit bar hides and the list rebinds so
                        // each item switches to its read-only display.
                        mModel = 2;//将模式改为只读不可编辑模式
                        mEditTextInTypeThree.setFocusable(false);
                        mEditTextInTypeThree.setFocusableInTouchMode(false);
                        containerButtonCommit.setVisibility(View.GONE);

                        mModel = 2;
                        mQuestionnaireAdapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "提交失败！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败！");
                }
                // After the dialog is dismissed the detail is reloaded whether or not the server
                // reported success; the reload builds a new adapter and chooses mModel again from
                // the refreshed answers.
                dismissProgressDialog();
                //重新加载公告详细
                initData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * 只提交留言
     *
     * @param str             留言
     * @param mEditTextInType 对应输入框
     */
    private void goToCommitJustMemo(String str, EditText mEditTextInType) {
        // Posts only a memo, with an empty answer list, using the same endpoint and "data" layout
        // as the questionnaire submit.
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_NoticeFeedbackAdd.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        JSONObject json = new JSONObject();
        try {
            json.put("NoticeID", mRequestID);//设置显示的哪个公告的ID
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<NoticeFeedbackAnswerListBean>>() {
            }.getType();
            // Serializing an empty list gives "[]", so NoticeFeedbackAnswerList is always present
            // as an empty array for a memo-only post.
            json.put("NoticeFeedbackAnswerList", new JSONArray(gson.toJson(new ArrayList<NoticeFeedbackAnswerListBean>(), type)));//设置答案
            json.put("Memo", str);//设置留言内容

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.addBodyParameter("data", json.toString());

        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                super.onResultSuccess(result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功");
                        // On success only the given field is locked and the commit bar hidden;
                        // unlike the questionnaire submit, nothing is reloaded.
                        mEditTextInType.setFocusable(false);
                        mEditTextInType.setFocusableInTouchMode(false);
                        containerButtonCommit.setVisibility(View.GONE);
                    } else {
                        toast(jsonObject.optString("msg", "提交失败！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * 问卷问题列表的适配器
     */
    private class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireViewHolder> {
        /**
         * Appended on every bind, and nothing removes entries. The commit handler reads typed
         * answers from inputAnswers instead.
         */
        private ArrayList<QuestionnaireViewHolder> questionnaireViewHolders;//这个集合是储存绑定过的ViewHolder
        private SparseArray<String> inputAnswers = new SparseArray<>();//填写题已输入的答案，按问题位置保存

        public ArrayList<QuestionnaireViewHolder> getQuestionnaireViewHolders() {
            return questionnaireViewHolders;
        }

        /**
         * Starts with an empty holder list; one adapter lives per load, created in
         * setRecyclerView.
         */
        QuestionnaireAdapter() {
            questionnaireViewHolders = new ArrayList<>();
        }

        @Override
        public QuestionnaireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire_list, parent, false);
            QuestionnaireViewHolder holder = new QuestionnaireViewHolder(view);
            // One watcher per holder, attached once at creation; since holders are recycled, it
            // reads the position from the field's tag, set on each bind, instead of capturing it.
            holder.mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Object tag = holder.mEditText.getTag();
                    // Answers are recorded only in editable mode and only once a bind has set an
                    // Integer tag; setText during a bind also fires this watcher, which writes
                    // back the same restored text.
                    if (mModel == 1 && tag instanceof Integer) {
                        inputAnswers.put((Integer) tag, s.toString());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(QuestionnaireViewHolder holder, int position) {
            showQuestion(holder, position);
        }

        /**
         * 展示问题
         *
         * @param vh       问题item的ViewHolder
         * @param position 问题的位置
         */
        private void showQuestion(QuestionnaireViewHolder vh, int position) {
            questionnaireViewHolders.add(vh);

            // Each item shows exactly one of its three containers, chosen by the question's type;
            // any other type leaves the holder's visibility as it was.
            switch (mNoticeContentBean.getNoticeQuestionList().get(position).getType()) {
                case "1":
                    vh.mContainerInput.setVisibility(View.VISIBLE);
                    vh.mContainerSingleSelection.setVisibility(View.GONE);
                    vh.mContainerMultipleSelection.setVisibility(View.GONE);
                    vh.mTitleTvInput.setText(mNoticeContentBean.getNoticeQuestionList().get(position).getTitel());
                    switch (mModel) {
                        case 1:
                            // Restores the text typed for this question and moves the cursor to its
                            // end. The text is not taken from the bean, so in mode 1 only what the
                            // user typed remains.
                            vh.mEditText.setTag(position);
                            String typedAnswer = inputAnswers.get(position, "");
                            vh.mEditText.setText(typedAnswer);
                            vh.mEditText.setSelection(typedAnswer.length());
                            // Tapping the field makes it focusable again, since a selection click
                            // elsewhere may have cleared focus from the list.
                            vh.mEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    vh.mEditText.setFocusable(true);
                                    vh.mEditText.setFocusableInTouchMode(true);
                                }
                            });
                            break;
                        case 2:
                            // Read-only mode shows the saved answer from the bean with the cursor
                            // at its end, then disables the field; no tag is set, and the watcher
                            // ignores input because mModel is not 1.
                            if (!TextUtils.isEmpty(mNoticeContentBean.getNoticeQuestionList().get(position).getFeedbackAnswer()) && mNoticeContentBean.getNoticeQuestionList().get(position).getFeedbackAnswer().length() > 0) {
                                vh.mEditText.setText(mNoticeContentBean.getNoticeQuestionList().get(position).getFeedbackAnswer());
                                vh.mEditText.setSelection(mNoticeContentBean.getNoticeQuestionList().get(position).getFeedbackAnswer().length());
                            }

                            vh.mEditText.setEnabled(false);
                            break;
                    }
                    break;
                case "2":
                    vh.mContainerInput.setVisibility(View.GONE);
                    vh.mContainerSingleSelection.setVisibility(View.VISIBLE);
                    vh.mContainerMultipleSelection.setVisibility(View.GONE);
                    vh.mTitleTvSingleSelection.setText(mNoticeContentBean.getNoticeQuestionList().get(position).getTitel());
                    // A new option adapter is made on every bind, so a recycled holder never keeps
                    // options from another question.
                    SingleSelectionAdapter singleSelectionAdapter = new SingleSelectionAdapter();
                    vh.mRecyclerViewSingleSelection.setAdapter(singleSelectionAdapter);
                    vh.mRecyclerViewSingleSelection.setLayoutManager(new LinearLayoutManager(AnnouncementDetailActivity.this));
                    // Passing the question's position sets positionMother before the list
                    // refreshes; the option adapters read every option and chosen ID through that
                    // index.
                    singleSelectionAdapter.addData(position);//参数为哪个问题列表的位置（仅仅可以选一个）
                    break;
                case "3":
                    vh.mContainerInput.setVisibility(View.GONE);
                    vh.mContainerSingleSelection.setVisibility(View.GONE);
                    vh.mContainerMultipleSelection.setVisibility(View.VISIBLE);
                    vh.mTitleTvMultipleSelection.setText(mNoticeContentBean.getNoticeQuestionList().get(position).getTitel());
                    MultipleSelectionAdapter multipleSelectionAdapter = new MultipleSelectionAdapter();
                    vh.mRecyclerViewMultipleSelection.setAdapter(multipleSelectionAdapter);
                    vh.mRecyclerViewMultipleSelection.setLayoutManager(new LinearLayoutManager(AnnouncementDetailActivity.this));
                    multipleSelectionAdapter.addData(position);//参数为哪个问题列表的位置（可以选择多个项目）
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // One item per question in the bean.
            return mNoticeContentBean.getNoticeQuestionList().size();
        }

        public void addData() {
            // The mode is decided from question 0's saved answer only: an answered questionnaire
            // is read-only; an unanswered one is editable only while the notice (IsOver "2") and
            // the questionnaire (QuestionOver "2") are both still open. Other flag values leave
            // mModel unchanged, and an empty question list fails at get(0).
            if (TextUtils.isEmpty(mNoticeContentBean.getNoticeQuestionList().get(0).getFeedbackAnswer()) || mNoticeContentBean.getNoticeQuestionList().get(0).getFeedbackAnswer().length() <= 0) {//用户未回答问卷
                switch (mNoticeContentBean.getIsOver()) {
                    case "1"://已截止
                        mModel = 2;//不可编辑状态
                        break;
                    case "2"://未截止
                        switch (mNoticeContentBean.getQuestionOver()) {
                            case "1":
                                mModel = 2;//不可编辑状态
                                break;
                            case "2":
                                mModel = 1;//可编辑状态
                                break;
                        }
                        break;
                }
            } else {//用户已答过问卷
                mModel = 2;//不可编辑状态
            }
            // Binding happens after mModel is set, so the first draw of every item already uses
            // the chosen mode.
            notifyDataSetChanged();
        }
    }

    /**
     * Holds all three question layouts of one item; showQuestion hides the two that do not match
     * the question's type.
     */
    private class QuestionnaireViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTvInput;
        EditText mEditText;
        LinearLayout mContainerInput;//问题为填写题时
        TextView mTitleTvSingleSelection;
        RecyclerView mRecyclerViewSingleSelection;
        LinearLayout mContainerSingleSelection;//问题为单选题时
        TextView mTitleTvMultipleSelection;
        RecyclerView mRecyclerViewMultipleSelection;
        LinearLayout mContainerMultipleSelection;


        QuestionnaireViewHolder(View itemView) {
            super(itemView);
            mTitleTvInput = itemView.findViewById(R.id.titleTvInput);
            mEditText = itemView.findViewById(R.id.editText);
            mContainerInput = itemView.findViewById(R.id.containerInput);
            mTitleTvSingleSelection = itemView.findViewById(R.id.titleTvSingleSelection);
            mRecyclerViewSingleSelection = itemView.findViewById(R.id.recyclerViewSingleSelection);
            mContainerSingleSelection = itemView.findViewById(R.id.containerSingleSelection);
            mTitleTvMultipleSelection = itemView.findViewById(R.id.titleTvMultipleSelection);
            mRecyclerViewMultipleSelection = itemView.findViewById(R.id.recyclerViewMultipleSelection);
            mContainerMultipleSelection = itemView.findViewById(R.id.containerMultipleSelection);
        }
    }

    private class SingleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {
        /**
         * Index of the owning question in the bean's question list; set through addData before the
         * first bind, and 0 until then.
         */
        int positionMother;

        private SingleSelectionAdapter() {
        }

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire_single_selection_list, parent, false);
            SelectionViewHolder holder = new SelectionViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, int position) {
            // mModel is read at bind time, so after a submit sets it to 2 and the lists refresh,
            // every option is drawn read-only.
            switch (mModel) {
                case 1:
                    //可编辑
                    showEditableSelection(holder, position);
                    break;
                case 2:
                    //不可编辑
                    showReadOnlySelection(holder, position);
                    break;
                default:
                    break;
            }
            // The divider is invisible on every row but the last; for three options rows 0 and 1
            // hide it and row 2 shows it.
            if (position < mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().size() - 1) {
                holder.lineView1.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView1.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 展示可编辑的单选列表
         *
         * @param holder   item的ViewHolder
         * @param position item的位置
         */
        private void showEditableSelection(SelectionViewHolder holder, int position) {
            //设置该Item的选中状态
            if (mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList().size() == 0) {//一项也未曾回答
                holder.dot.setSelected(false);
            } else {
                // The option is selected when its ID equals the single stored answer at index 0.
                if (mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID().equals(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList().get(0))) {//某选项被选中
                    holder.dot.setSelected(true);
                } else {//某选项未被选中
                    holder.dot.setSelected(false);
                }
            }

            //填写该Item文本内容
            holder.selection.setText(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getContent());
            // Selecting an empty question stores this option, tapping the chosen option clears the
            // choice, and tapping another option replaces it; each case sets a new list on the
            // bean.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> tempFeedbackAnswerList;
                    if (mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList().size() == 0) {//一项也未曾回答
                        tempFeedbackAnswerList = new ArrayList<>();
                        tempFeedbackAnswerList.add(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID());
                        mNoticeContentBean.getNoticeQuestionList().get(positionMother).setFeedbackAnswerList(tempFeedbackAnswerList);
                    } else {
                        if (mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList().get(0).equals(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID())) {//之前被选中，清空集合
                            tempFeedbackAnswerList = new ArrayList<>();
                            mNoticeContentBean.getNoticeQuestionList().get(positionMother).setFeedbackAnswerList(tempFeedbackAnswerList);
                        } else {//之前未被选中，改为选中该项
                            tempFeedbackAnswerList = new ArrayList<>();
                            tempFeedbackAnswerList.add(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID());
                            mNoticeContentBean.getNoticeQuestionList().get(positionMother).setFeedbackAnswerList(tempFeedbackAnswerList);
                        }
                    }
                    // Rebinds every option of this question so the old dot clears and the new one
                    // lights, then clears focus from the questionnaire list so no field inside it
                    // keeps focus.
                    notifyDataSetChanged();
                    mRecyclerViewInTypeThree.clearFocus();//清除RecyclerView的焦点
                }
            });
        }

        /**
         * 展示不可编辑的单选列表
         *
         * @param holder   item的ViewHolder
         * @param position item的位置
         */
        private void showReadOnlySelection(SelectionViewHolder holder, int position) {
            // Marks the option whose ID matches the saved answer; when no answer is stored the dot
            // state is left as it is.
            if (mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList() != null && mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList().size() > 0) {
                if (mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID().equals(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList().get(0))) {//如果该位置时被选中的
                    holder.dot.setSelected(true);
                } else {
                    holder.dot.setSelected(false);
                }
            }
            holder.selection.setText(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getContent());
        }

        @Override
        public int getItemCount() {
            // The option count of the owning question, read fresh on each call so addData only
            // needs to change positionMother.
            return mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().size();
        }

        /**
         * 设置所属问题的位置并刷新列表
         *
         * @param positionMother 大问题的位置
         */
        public void addData(int positionMother) {
            // Stores the question index and rebinds so counts and rows use the new question.
            this.positionMother = positionMother;
            notifyDataSetChanged();
        }
    }

    private class MultipleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {
        /**
         * Index of the owning question, set through addData as in SingleSelectionAdapter.
         */
        int positionMother;

        private MultipleSelectionAdapter() {
        }

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire_multiple_selection_list, parent, false);
            SelectionViewHolder holder = new SelectionViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, int position) {
            switch (mModel) {
                case 1:
                    //可编辑
                    showEditableSelection(holder, position);
                    break;
                case 2:
                    //不可编辑
                    showReadOnlySelection(holder, position);
                    break;
                default:
                    break;
            }
            if (position < mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().size() - 1) {
                holder.lineView1.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView1.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 展示可编辑的多选列表
         *
         * @param holder   item的ViewHolder
         * @param position item的位置
         */
        private void showEditableSelection(SelectionViewHolder holder, int position) {
            // Cleared first because the holder may be recycled from a selected row; the loop then
            // lights it if the option's ID is among the chosen IDs.
            holder.dot.setSelected(false);//先将按钮设为非选中态
            for (String id : mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList()) {//遍历全部被选中的选项
                if (id.equals(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID())) {//如果该选项被选中
                    holder.dot.setSelected(true);//将按钮设为选中态
                    break;
                }
            }
            //填写该Item文本内容
            holder.selection.setText(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getContent());
            // Tapping toggles this option's ID in the question's list: a present ID is removed, a
            // missing one is appended, so taps on A, B, A leave ["B"].
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //遍历，如果原来集合中有这个元素了，则去除，反之则添加
                    boolean isContain = false;
                    for (String id : mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList()) {//遍历全部被选中的选项
                        if (id.equals(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID())) {//如果该选项被选中
                            isContain = true;
                            break;
                        }
                    }
                    if (isContain) {//原先被选中，需要将该项移除
                        ArrayList<String> feedbackAnswerList = mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList();
                        // remove(Object) drops the first matching ID string, not an element by
                        // index.
                        feedbackAnswerList.remove(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID());
                        mNoticeContentBean.getNoticeQuestionList().get(positionMother).setFeedbackAnswerList(feedbackAnswerList);
                    } else {//原先未被选中，可添加
                        // The list is edited in place; setFeedbackAnswerList then stores the same
                        // list back on the bean.
                        ArrayList<String> feedbackAnswerList = mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList();
                        feedbackAnswerList.add(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID());
                        mNoticeContentBean.getNoticeQuestionList().get(positionMother).setFeedbackAnswerList(feedbackAnswerList);
                    }
                    // Rebinds this question's options to redraw the dots and clears focus from the
                    // questionnaire list, as the single-choice handler does.
                    notifyDataSetChanged();
                    mRecyclerViewInTypeThree.clearFocus();//清除RecyclerView的焦点
                }
            });
        }

        /**
         * 展示不可编辑的多选列表
         *
         * @param holder   item的ViewHolder
         * @param position item的位置
         */
        private void showReadOnlySelection(SelectionViewHolder holder, int position) {
            // Same matching as the editable view, without a click handler, so read-only rows only
            // show which IDs were saved.
            holder.dot.setSelected(false);//先将按钮设为非选中态
            for (String id : mNoticeContentBean.getNoticeQuestionList().get(positionMother).getFeedbackAnswerList()) {//遍历全部被选中的选项
                if (id.equals(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getID())) {//如果该选项被选中
                    holder.dot.setSelected(true);//将按钮设为选中态
                    break;
                }
            }
            holder.selection.setText(mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().get(position).getContent());
        }

        @Override
        public int getItemCount() {
            // The option count of the owning question, read on each call.
            return mNoticeContentBean.getNoticeQuestionList().get(positionMother).getNoticeAnswerList().size();
        }

        /**
         * 设置所属问题的位置并刷新列表
         *
         * @param positionMother 大问题的位置
         */
        public void addData(int positionMother) {
            // Stores the question index and rebinds, as in SingleSelectionAdapter.
            this.positionMother = positionMother;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared by both option adapters: dot shows the selected state, selection the option text,
     * container takes the tap, and lineView1 is the divider shown under the last option.
     */
    private class SelectionViewHolder extends RecyclerView.ViewHolder {

        ImageView dot;
        TextView selection;
        RelativeLayout container;
        View lineView1;

        SelectionViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.dot);
            selection = itemView.findViewById(R.id.selection);
            container = itemView.findViewById(R.id.container);
            lineView1 = itemView.findViewById(R.id.lineView1);
        }
    }

    /**
     * Fits the loaded image to the view's width by scaling both axes equally through the view's
     * matrix, which works with the MATRIX scale type set in options.
     */
    private class ImageLoadCallback extends SimpleCommonCallback<Drawable> {

        @Override
        public void onSuccess(Drawable drawable) {
            super.onSuccess(drawable);
            Matrix matrix = new Matrix();
            // The scale is view width over image width; for a 1080 px wide view and a 540 by 800
            // image it is 2.0, so the minimum height becomes 1600 and the whole scaled image fits.
            float scale = (float) (1.0 * mImageInTypeTwo.getWidth() / drawable.getIntrinsicWidth());
            matrix.setScale(scale, scale);
            mImageInTypeTwo.setImageMatrix(matrix);
            mImageInTypeTwo.setMinimumHeight((int) (drawable.getIntrinsicHeight() * scale));
        }
    }
}
