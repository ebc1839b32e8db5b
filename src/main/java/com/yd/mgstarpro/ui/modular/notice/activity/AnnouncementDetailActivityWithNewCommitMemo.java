/*
 * Loads one notice by its ID and shows it in one of three ways, chosen by the type in the
 * launching Intent: as text, as an image scaled to the view width, or as a questionnaire. onCreate
 * reads the Intent, binds the views and then loads. Each load parses the server JSON into a bean
 * kept in mNoticeContentBeanWithoutFeedbackMemo, turns each question's stored answer into a list
 * and rebuilds the question adapter. The inner adapters all read and change that shared bean. The
 * field mModel, set in the adapter's addData, decides whether rows can be edited (1) or are
 * read-only (2). Submitting answers and submitting a memo both post to the same feedback endpoint,
 * then reload the notice.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.NewsPicPreviewActivity;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeContentBeanWithoutFeedbackMemo;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeFeedbackAnswerListBean;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
import com.yd.mgstarpro.ui.modular.notice.dialog.WriteCommentDialog;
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
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公告（通知）详情页
 */
@ContentView(R.layout.activity_announcemnet_detail_with_new_commit_memo)
public class AnnouncementDetailActivityWithNewCommitMemo extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the comment page; onActivityResult matches it to read back the updated memo
     * count.
     */
    public static final int REQUEST_CODE_MEMO_COUNT = 3232;

    private static final String TAG = "AnnouncementDetailActivityWithNewCommitMemo";
    /**
     * Memo area. It is hidden after a load whose bean does not report hasMemo as "1"; nothing in
     * this class makes it visible again.
     */
    @ViewInject(R.id.memoRl)
    private RelativeLayout memoRl;
    @ViewInject(R.id.scrollView)
    private ScrollView mScrollView;
    /**
     * Memo count badge. It is shown only for a non-empty count other than "0" after a load, or for
     * a positive count returned by the comment page.
     */
    @ViewInject(R.id.amountTv)
    private TextView mAmountTv;
    /**
     * Tapping it opens the comment list page.
     */
    @ViewInject(R.id.iv)
    private ImageView mIv;
    /**
     * Tapping it opens the dialog for writing a memo.
     */
    @ViewInject(R.id.tv)
    private TextView mTv;
    private TextView mTitleTv;
    private TextView mTimeTv;
    /**
     * Notice ID from the launching Intent. It is sent as id when loading and as NoticeID in both
     * submissions, and it is passed to the comment page.
     */
    private String mRequestID;
    private TextView mContentTvInTypeOne;
    private LinearLayout mContainerTypeOne;
    private ImageView mImageInTypeTwo;
    private RelativeLayout mContainerTypeTwo;
    private TextView mExplainationTvInTypeThree;
    private RecyclerView mRecyclerViewInTypeThree;
    private LinearLayout mContainerTypeThree;
    private Button mButtonCommit;
    /**
     * Notice type from the Intent. "1" shows the text container, "2" the image container and "3"
     * the questionnaire; any other value shows none of them and gives the submit button no action.
     */
    private String mWhatContainerToShow;
    /**
     * 1：问卷可填写提交；2：问卷只读
     */
    private int mModel;
    /**
     * Recreated on every load by setRecyclerView, so answers held in its inputAnswers do not
     * survive a reload.
     */
    private QuestionnaireAdapter mQuestionnaireAdapter;
    /**
     * The notice as parsed by the last successful load. Every adapter reads questions, options and
     * selected answers from it, and the option adapters write the user's choices back into its
     * question objects.
     */
    private NoticeContentBeanWithoutFeedbackMemo mNoticeContentBeanWithoutFeedbackMemo;
    /**
     * Dialog from the latest writeComment call; goToCommitJustMemo reads its text and dismisses it
     * on success.
     */
    private WriteCommentDialog mWriteCommentDialog;
    /**
     * Guards against overlapping memo submissions. It is cleared when a memo request starts and
     * set back by each callback override of that request, or at once when the text turns out to be
     * blank.
     */
    private boolean isCommit = true;
    private RelativeLayout mContainerButtonCommit;
    /**
     * Built once in onCreate with the MATRIX scale type, so the matrix set by ImageLoadCallback
     * takes effect, plus drawables for loading and for failure.
     */
    private ImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.MATRIX)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz)
                .build();
        // Must run before initView, because setWhatContainerToShow switches on the type read here.
        getIntentData();

        initView();

        // Loads only after the views are bound, because the success path writes into them.
        commonLoadData();
    }

    /**
     * Reload entry point; it is also called after a memo is submitted, so the memo count and the
     * content refresh.
     */
    @Override
    public void commonLoadData() {
        initData();
    }

    /**
     * 加载公告内容
     */
    private void initData() {

        RequestParams requestParams = new RequestParams("https://star-api.example/API_Star/Square_NoticeContent.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", mRequestID);
        // The handle returned by post is passed to the progress dialog with the message. The
        // dialog is dismissed in both the success and the error callback.
        showProgressDialog("正在加载中...", null,
                x.http().post(requestParams, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        super.onResultSuccess(result);
                        try {
                            getServerDataAndDoSomething(result);
                            // Result code 1993 is set after every response that parses as JSON.
                            // That includes a response whose success flag is not "1", since
                            // getServerDataAndDoSomething only shows a message in that case.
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
                }));
    }

    /**
     * Only when success is "1" is the data string mapped to the bean with Gson, normalized,
     * rendered and scrolled to the top. The memo badge and the memo area are then set from the
     * bean's memo count and hasMemo flag. A missing data key makes getString throw JSONException,
     * which the caller reports as a failed load.
     */
    private void getServerDataAndDoSomething(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        if ("1".equals(jsonObject.optString("success", ""))) {
            Gson gson = new Gson();
            Type type = new TypeToken<NoticeContentBeanWithoutFeedbackMemo>() {}.getType();
            NoticeContentBeanWithoutFeedbackMemo bean = gson.fromJson(jsonObject.getString("data"), type);
            processServerData(bean);
            showContent();
            // Runs after showContent, so the reader starts at the notice title once the new
            // content is in place.
            mScrollView.smoothScrollTo(0, 0);
            String count = bean.getMemoCount();
            // Example: count "5" shows the badge with 5; null, "" or "0" hides it.
            if (!TextUtils.isEmpty(count) && count.length() > 0&&!count.equals("0")) {
                mAmountTv.setVisibility(View.VISIBLE);
                mAmountTv.setText(count);
            } else {
                mAmountTv.setVisibility(View.GONE);
            }
            // Only hides: a later load with hasMemo "1" leaves the area as it already is.
            if(!"1".equals(bean.getHasMemo())){
                memoRl.setVisibility(View.GONE);
            }
        } else {
            toast("数据加载失败！");
        }
    }

    /**
     * Turns each question's raw feedbackAnswer string into the feedbackAnswerList that the option
     * adapters, the read-only view and the submit check use. Single-choice questions ("2") get a
     * list of zero or one ID, multiple-choice questions ("3") are split on "|", and other types
     * get no list here. The bean goes into the shared field only after all questions are
     * processed.
     */
    private void processServerData(NoticeContentBeanWithoutFeedbackMemo bean) {
        List<NoticeContentBeanWithoutFeedbackMemo.NoticeQuestionListBean> noticeQuestionList = bean.getNoticeQuestionList();
        for (NoticeContentBeanWithoutFeedbackMemo.NoticeQuestionListBean elements : noticeQuestionList) {
            String type = elements.getType();
            switch (type) {
                case "2":
                    // A single-choice answer is one option ID, so it becomes a one-item list, or
                    // an empty list when nothing is stored.
                    String answer2 = elements.getFeedbackAnswer();
                    ArrayList<String> list2 = new ArrayList<>();
                    if (!TextUtils.isEmpty(answer2) && answer2.length() > 0) {
                        list2.add(answer2);
                    }
                    elements.setFeedbackAnswerList(list2);
                    break;
                case "3":
                    String answer3 = elements.getFeedbackAnswer();
                    ArrayList<String> list3 = new ArrayList<>();
                    if (!TextUtils.isEmpty(answer3) && answer3.length() > 0) {
                        if (answer3.contains("|")) {
                            List<String> answerString = new ArrayList<>();
                            // The pattern "|" matches the empty string, so split yields single
                            // characters: "12|5" gives the pieces "1", "2", "|", "5".
                            Collections.addAll(answerString, answer3.split("|"));
                            String string = "";
                            // Joins runs of digit characters into one ID and closes the ID at each
                            // "|"; the last piece always closes the ID in progress. Trace for
                            // "12|5": "12" is built and added at "|", then "5" is added at the
                            // last index, giving ["12","5"]. Characters that are neither digits
                            // nor "|" are dropped, and a trailing "|" adds an empty string after
                            // the last ID.
                            for (int j = 0; j < answerString.size(); j++) {
                                if (answerString.get(j).matches("^-?[0-9]+$")) {
                                    string = string + answerString.get(j);
                                } else if (answerString.get(j).equals("|")) {
                                    list3.add(string);
                                    string = "";
                                }
                                if (j == answerString.size() - 1) {
                                    list3.add(string);
                                }
                            }
                        } else {
                            // With no "|", the whole string is taken as one ID as it stands.
                            list3.add(answer3);
                        }
                    }
                    elements.setFeedbackAnswerList(list3);
                    break;
            }
        }
        mNoticeContentBeanWithoutFeedbackMemo = bean;
    }

    /**
     * The question adapter is rebuilt first, so case "3" can call addData on the new instance.
     * Title and start date (a Unix time formatted as yyyy/MM/dd) are set for every type.
     */
    private void showContent() {
        setRecyclerView();
        mTitleTv.setText(mNoticeContentBeanWithoutFeedbackMemo.getTitel());
        mTimeTv.setText(AppUtil.getUnixTimeToString(mNoticeContentBeanWithoutFeedbackMemo.getStartTime(),
                "yyyy/MM/dd"));
        switch (mWhatContainerToShow) {
            case "1":
                mContentTvInTypeOne.setText(mNoticeContentBeanWithoutFeedbackMemo.getContent());
                break;
            case "2":
                // The image loads asynchronously; ImageLoadCallback rescales it to the view width
                // when it arrives.
                x.image().bind(mImageInTypeTwo,mNoticeContentBeanWithoutFeedbackMemo.getContentImg(),options,new ImageLoadCallback());
                break;
            case "3":
                mExplainationTvInTypeThree.setText(mNoticeContentBeanWithoutFeedbackMemo.getContent());
                // Sets mModel before the button decision below and triggers the bind of the
                // question list.
                mQuestionnaireAdapter.addData();
                showButtonCommitOrNot();
                break;
        }
    }

    /**
     * Decides the submit button from isOver. "1" hides it; "2" shows it only when the notice type
     * is "3" and the first question has no stored answer. As in addData, the first question stands
     * for the whole questionnaire. Other isOver values leave the button's visibility as it was.
     */
    private void showButtonCommitOrNot() {
        String isOver = mNoticeContentBeanWithoutFeedbackMemo.getIsOver();
        switch (isOver) {
            case "1":
                mContainerButtonCommit.setVisibility(View.GONE);
                break;
            case "2":
                if (mNoticeContentBeanWithoutFeedbackMemo.getType().equals("3")
                        && (TextUtils.isEmpty(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                        0).getFeedbackAnswer()) || mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                        0).getFeedbackAnswer().length() <= 0)) {
                    mContainerButtonCommit.setVisibility(View.VISIBLE);
                } else {
                    mContainerButtonCommit.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Reads the NoticeListBean parcelable placed in the Intent. Its ID drives the requests, and
     * its type picks the container.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        NoticeListBean bean = intent.getParcelableExtra("NoticeListBean");
        mRequestID = bean.getID();
        mWhatContainerToShow = bean.getType();
    }

    public void initView() {
        setTitle("公告详细");
        mTitleTv = (TextView) findViewById(R.id.noticeTitleTv);
        mTimeTv = (TextView) findViewById(R.id.timeTv);
        mContentTvInTypeOne = (TextView) findViewById(R.id.contentTvInTypeOne);
        mContainerTypeOne = (LinearLayout) findViewById(R.id.containerTypeOne);
        mImageInTypeTwo = (ImageView) findViewById(R.id.imageInTypeTwo);
        mImageInTypeTwo.setOnClickListener(this);
        mContainerTypeTwo = (RelativeLayout) findViewById(R.id.containerTypeTwo);
        mExplainationTvInTypeThree = (TextView) findViewById(R.id.explainationTvInTypeThree);
        mRecyclerViewInTypeThree = (RecyclerView) findViewById(R.id.recyclerViewInTypeThree);
        mContainerTypeThree = (LinearLayout) findViewById(R.id.containerTypeThree);
        mButtonCommit = (Button) findViewById(R.id.buttonCommit);
        mButtonCommit.setOnClickListener(this);
        mContainerButtonCommit = (RelativeLayout) findViewById(R.id.containerButtonCommit);
        // Reveals the container for the type; containers that are not matched keep the visibility
        // set in the layout.
        setWhatContainerToShow();
        mIv.setOnClickListener(this);
        mTv.setOnClickListener(this);
    }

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

    /**
     * Creates a fresh adapter on each call, so every load binds the question list again from the
     * newly parsed bean.
     */
    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewInTypeThree.setLayoutManager(layoutManager);
        mQuestionnaireAdapter = new QuestionnaireAdapter();
        mRecyclerViewInTypeThree.setAdapter(mQuestionnaireAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCommit:
                switch (mWhatContainerToShow) {
                    case "3":
                        // Submits only in editable mode. In read-only mode (2), or before any load
                        // (0), the tap does nothing.
                        if (mModel == 1) {
                            boolean whetherToCommit = true;
                            final ArrayList<NoticeFeedbackAnswerListBean> noticeFeedbackAnswerListBeans = new ArrayList<>();
                            // Builds one answer per question, in order. After the first unanswered
                            // question whetherToCommit is false and the rest are skipped, so only
                            // one prompt appears.
                            for (int i = 0; i < mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().size(); i++) {
                                NoticeContentBeanWithoutFeedbackMemo.NoticeQuestionListBean element =
                                        mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(i);
                                if (whetherToCommit) {
                                    switch (element.getType()) {
                                        case "1":
                                            // Typed answers come from inputAnswers by position; a
                                            // question never typed into reads as "". Spaces and
                                            // line breaks are stripped only to test for emptiness,
                                            // and the text sent keeps them.
                                            String str = mQuestionnaireAdapter.inputAnswers.get(i, "")
                                                    .replaceAll(" ", "").replaceAll("\n", "");
                                            if (!TextUtils.isEmpty(str) && str.length() > 0) {
                                                NoticeFeedbackAnswerListBean answerListBean = new NoticeFeedbackAnswerListBean();
                                                answerListBean.setQuestionnaireID(element.getID());
                                                answerListBean.setAnswer(mQuestionnaireAdapter.inputAnswers.get(i, ""));
                                                noticeFeedbackAnswerListBeans.add(answerListBean);
                                            } else {
                                                toast("请填写问卷！");
                                                whetherToCommit = false;
                                            }
                                            break;
                                        case "2":
                                            // Relies on processServerData having given every
                                            // single-choice question a list, empty when nothing is
                                            // chosen.
                                            if (element.getFeedbackAnswerList().size() == 0) {
                                                toast("请选择单选题！");
                                                whetherToCommit = false;
                                            } else {
                                                NoticeFeedbackAnswerListBean answerListBean = new NoticeFeedbackAnswerListBean();
                                                answerListBean.setQuestionnaireID(element.getID());
                                                answerListBean.setAnswer(element.getFeedbackAnswerList().get(0));
                                                noticeFeedbackAnswerListBeans.add(answerListBean);
                                            }
                                            break;
                                        case "3":
                                            if (element.getFeedbackAnswerList().size() == 0) {
                                                toast("请选择多选题！");
                                                whetherToCommit = false;
                                            } else if (element.getFeedbackAnswerList().size() == 1) {
                                                NoticeFeedbackAnswerListBean answerListBean = new NoticeFeedbackAnswerListBean();
                                                answerListBean.setQuestionnaireID(element.getID());
                                                answerListBean.setAnswer(element.getFeedbackAnswerList().get(0));
                                                noticeFeedbackAnswerListBeans.add(answerListBean);
                                            } else if (element.getFeedbackAnswerList().size() > 1) {
                                                NoticeFeedbackAnswerListBean answerListBean = new NoticeFeedbackAnswerListBean();
                                                answerListBean.setQuestionnaireID(element.getID());
                                                String strPlus = "";
                                                for (int j = 0; j < element.getFeedbackAnswerList().size(); j++) {
                                                    if (j == element.getFeedbackAnswerList().size() - 1) {
                                                        strPlus = strPlus + element.getFeedbackAnswerList().get(j);
                                                    } else {
                                                        strPlus = strPlus + element.getFeedbackAnswerList().get(j) + "|";
                                                    }
                                                }
                                                answerListBean.setAnswer(strPlus);
                                                noticeFeedbackAnswerListBeans.add(answerListBean);
                                            }
                                            break;
                                    }
                                }
                            }
                            // The confirm dialog appears only when every question produced an
                            // answer. Any failed check leaves the list shorter, and nothing is
                            // sent.
                            if (noticeFeedbackAnswerListBeans.size() ==
                                    mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().size()) {
                                AppUtil.showUserDialog(this, "", "确认提交问卷吗？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToCommitQuestion(noticeFeedbackAnswerListBeans);
                                    }
                                });
                            }
                        }
                        break;
                }
                break;
            // Opens the preview with a one-item list, starting at index 0. An empty image address
            // is refused with a message.
            case R.id.imageInTypeTwo:
                if (TextUtils.isEmpty(mNoticeContentBeanWithoutFeedbackMemo.getContentImg())) {
                    toast("图片地址错误，不能查看！");
                    break;
                }
                ArrayList<String> imgStringArrayList = new ArrayList<>();
                imgStringArrayList.add(mNoticeContentBeanWithoutFeedbackMemo.getContentImg());
                NewsPicPreviewActivity.startPicPreview(this, imgStringArrayList, 0);
                break;
            case R.id.iv:
                showCommentPage();
                break;
            case R.id.tv:
                writeComment();
                break;
        }
    }

    /**
     * Passes the notice ID to the comment page. On RESULT_OK it returns memoCount, which
     * onActivityResult handles.
     */
    private void showCommentPage() {
        Intent intent = new Intent(this, CommentNoticePageActivity.class);
        intent.putExtra("id", mRequestID);
        animStartActivityForResult(intent, REQUEST_CODE_MEMO_COUNT);
    }

    /**
     * Each tap creates a new dialog and replaces the field. Its commit button submits only while
     * the view from getTv() is in the selected state; otherwise it asks for text.
     */
    private void writeComment() {
        mWriteCommentDialog=new WriteCommentDialog();
        mWriteCommentDialog.setOnWriteCommentClickListener(new WriteCommentDialog.OnWriteCommentDialogListener() {
            @Override
            public void onCommitButtonClick() {
                if(mWriteCommentDialog.getTv().isSelected()){
                    goToCommitJustMemo();
                }else {
                    toast("请填写留言！");
                }
            }
        });
        mWriteCommentDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 提交问卷
     */
    private void goToCommitQuestion(final ArrayList<NoticeFeedbackAnswerListBean> noticeFeedbackAnswerListBeans) {
        RequestParams requestParams = new RequestParams("https://star-api.example/API_Star/Square_NoticeFeedbackAdd.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The payload holds NoticeID, the answer beans serialized by Gson into a JSON array, and
        // an empty Memo. It is sent as the data body field next to the token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("NoticeID", mRequestID);
            Type type = new TypeToken<ArrayList<NoticeFeedbackAnswerListBean>>() {}.getType();
            jsonObject.put("NoticeFeedbackAnswerList", new JSONArray(new Gson().toJson(noticeFeedbackAnswerListBeans, type)));
            jsonObject.put("Memo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.addBodyParameter("data", jsonObject.toString());
        showProgressDialog("正在提交数据...", null,
                x.http().post(requestParams, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        super.onResultSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if ("1".equals(jsonObject.optString("success", ""))) {
                                toast("提交成功");
                                // Switches to read-only and hides the submit button. The reload
                                // below works out mModel again from the answers stored on the
                                // server.
                                mModel = 2;
                                mButtonCommit.setVisibility(View.GONE);
                                mModel = 2;
                                mQuestionnaireAdapter.notifyDataSetChanged();
                            } else {
                                toast(jsonObject.optString("msg", "提交失败！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据提交失败！");
                        }
                        dismissProgressDialog();
                        // Reloads after every response that reaches this callback, whether or not
                        // the submit succeeded, so the list shows the server's stored answers. A
                        // network error does not reload.
                        initData();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据提交失败，请检查您的网络连接是否正常！");
                        LogUtil.e("onError", ex);
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * 提交留言
     */
    private void goToCommitJustMemo() {
        // Ignores taps while a memo request is in flight.
        if(!isCommit){
            return;
        }
        isCommit=false;
        String str = mWriteCommentDialog.getEt().getText().toString();
        // Blank or whitespace-only text is rejected. The guard is reset here because no request
        // will call back.
        if (TextUtils.isEmpty(str.trim())) {
            toast("请填写留言！");
            isCommit=true;
            return;
        }
        RequestParams requestParams = new RequestParams("https://star-api.example/API_Star/Square_NoticeFeedbackAdd.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject jsonObject = new JSONObject();
        // The payload holds only NoticeID and Memo, with no answer list. It posts to the same
        // endpoint as the questionnaire.
        try {
            jsonObject.put("NoticeID", mRequestID);
            jsonObject.put("Memo", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.addBodyParameter("data", jsonObject.toString());
        showProgressDialog("正在提交数据...", null,
                x.http().post(requestParams, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        super.onResultSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if ("1".equals(jsonObject.optString("success", ""))) {
                                toast("提交成功");
                                mWriteCommentDialog.dismiss();
                                // The reload refreshes the memo count badge from the server.
                                commonLoadData();
                            } else {
                                toast(jsonObject.optString("msg", "提交失败！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据提交失败！");
                        }
                        dismissProgressDialog();
                        isCommit=true;
                    }

                    @Override
                    public void onLoginInvalid() {
                        super.onLoginInvalid();
                        isCommit=true;
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据提交失败，请检查您的网络连接是否正常！");
                        LogUtil.e("onError", ex);
                        dismissProgressDialog();
                        isCommit=true;
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MEMO_COUNT:
                    Bundle extras = data.getExtras();
                    int count = extras.getInt("memoCount");
                    if(count>0) {
                        mAmountTv.setVisibility(View.VISIBLE);
                        mAmountTv.setText(String.valueOf(count));
                    }else {
                        mAmountTv.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Binds one row per question of the shared bean and picks the text-input, single-choice or
     * multiple-choice layout from the question's type. Typed answers live in inputAnswers, keyed
     * by adapter position, while choices live in each question's feedbackAnswerList. addData sets
     * mModel before the first bind.
     */
    private class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireViewHolder> {
        ArrayList<QuestionnaireViewHolder> mQuestionnaireViewHolders = new ArrayList<>();
        SparseArray<String> inputAnswers = new SparseArray<>();//填写题已输入的答案，按问题位置保存

        public ArrayList<QuestionnaireViewHolder> getQuestionnaireViewHolders() {
            return mQuestionnaireViewHolders;
        }

        @Override
        public QuestionnaireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_questionnaire_list, parent, false);
            final QuestionnaireViewHolder holder = new QuestionnaireViewHolder(view);
            // One watcher per holder, attached when the holder is created. The holder's current
            // question is found through the EditText tag, which showQuestion sets on each bind, so
            // a recycled holder writes to the right position.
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
                    // Stores text only in editable mode, and only once a position tag is set. In
                    // read-only mode the text set from the server is not recorded.
                    if (mModel == 1 && tag instanceof Integer) {
                        inputAnswers.put((Integer) tag, s.toString());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final QuestionnaireViewHolder vh, final int position) {
            showQuestion(vh, position);
        }

        private void showQuestion(final QuestionnaireViewHolder vh, final int position) {
            // Holders are collected on every bind. The submit handler reads typed answers from
            // inputAnswers instead.
            mQuestionnaireViewHolders.add(vh);
            String type = mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(position).getType();
            switch (type) {
                case "1":
                    vh.mContainerInput.setVisibility(View.VISIBLE);
                    vh.mContainerSingleSelection.setVisibility(View.GONE);
                    vh.mContainerMultipleSelection.setVisibility(View.GONE);
                    vh.mTitleTvInput.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(position)
                            .getTitel());
                    switch (mModel) {
                        case 1:
                            // Restores the answer typed for this question and moves the cursor to
                            // the end of it.
                            vh.mEditText.setTag(position);
                            String typedAnswer = inputAnswers.get(position, "");
                            // setText fires the watcher, which is why the tag was set first: the
                            // watcher stores the same text back under this position, not under the
                            // position a recycled holder showed last.
                            vh.mEditText.setText(typedAnswer);
                            vh.mEditText.setSelection(typedAnswer.length());
                            // A tap makes the field focusable again, including in touch mode.
                            vh.mEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    vh.mEditText.setFocusable(true);
                                    vh.mEditText.setFocusableInTouchMode(true);
                                }
                            });
                            break;
                        case 2:
                            // Read-only: shows the server's stored answer, if there is one, with
                            // the cursor at its end, and disables the field.
                            if (!TextUtils.isEmpty(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(position)
                                    .getFeedbackAnswer()) && mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList()
                                    .get(position).getFeedbackAnswer().length() > 0) {
                                vh.mEditText.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(position)
                                        .getFeedbackAnswer());
                                vh.mEditText.setSelection(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(position)
                                        .getFeedbackAnswer().length());
                            }
                            vh.mEditText.setEnabled(false);
                            break;
                    }
                    break;
                case "2":
                    vh.mContainerInput.setVisibility(View.GONE);
                    vh.mContainerSingleSelection.setVisibility(View.VISIBLE);
                    vh.mContainerMultipleSelection.setVisibility(View.GONE);
                    vh.mTitleTvSingleSelection.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(position)
                            .getTitel());
                    // Each bind creates a new option adapter and points it at this question's
                    // index.
                    SingleSelectionAdapter singleSelectionAdapter = new SingleSelectionAdapter();
                    vh.mRecyclerViewSingleSelection.setAdapter(singleSelectionAdapter);
                    vh.mRecyclerViewSingleSelection.setLayoutManager(new LinearLayoutManager(AnnouncementDetailActivityWithNewCommitMemo.this));
                    singleSelectionAdapter.addData(position);
                    break;
                case "3":
                    vh.mContainerInput.setVisibility(View.GONE);
                    vh.mContainerSingleSelection.setVisibility(View.GONE);
                    vh.mContainerMultipleSelection.setVisibility(View.VISIBLE);
                    vh.mTitleTvMultipleSelection.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(position)
                            .getTitel());
                    MultipleSelectionAdapter multipleSelectionAdapter = new MultipleSelectionAdapter();
                    vh.mRecyclerViewMultipleSelection.setAdapter(multipleSelectionAdapter);
                    vh.mRecyclerViewMultipleSelection.setLayoutManager(new LinearLayoutManager(AnnouncementDetailActivityWithNewCommitMemo.this));
                    multipleSelectionAdapter.addData(position);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // One row per question; rows are bound only after a load has set the bean.
            return mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().size();
        }

        /**
         * Decides mModel. A stored answer on the first question means the questionnaire was
         * already submitted, so it is read-only (2). Otherwise isOver "1" means read-only, and
         * isOver "2" defers to questionOver: "1" is read-only, "2" is editable. An unmatched value
         * keeps the previous mModel. Then every row is bound again.
         */
        public void addData() {
            if (!TextUtils.isEmpty(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(0).getFeedbackAnswer()) &&
                    mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(0).getFeedbackAnswer().length() > 0) {
                mModel = 2;
            } else {
                String isOver = mNoticeContentBeanWithoutFeedbackMemo.getIsOver();
                switch (isOver) {
                    case "1":
                        mModel = 2;
                        break;
                    case "2":
                        String questionOver = mNoticeContentBeanWithoutFeedbackMemo.getQuestionOver();
                        switch (questionOver) {
                            case "1":
                                mModel = 2;
                                break;
                            case "2":
                                mModel = 1;
                                break;
                        }
                        break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds all three question layouts in one row; showQuestion shows one of them according to the
     * question's type.
     */
    private class QuestionnaireViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTvInput;
        EditText mEditText;
        LinearLayout mContainerInput;
        TextView mTitleTvSingleSelection;
        RecyclerView mRecyclerViewSingleSelection;
        LinearLayout mContainerSingleSelection;
        TextView mTitleTvMultipleSelection;
        RecyclerView mRecyclerViewMultipleSelection;
        LinearLayout mContainerMultipleSelection;

        public QuestionnaireViewHolder(View itemView) {
            super(itemView);
            mTitleTvInput = (TextView) itemView.findViewById(R.id.titleTvInput);
            mEditText = (EditText) itemView.findViewById(R.id.editText);
            mContainerInput = (LinearLayout) itemView.findViewById(R.id.containerInput);
            mTitleTvSingleSelection = (TextView) itemView.findViewById(R.id.titleTvSingleSelection);
            mRecyclerViewSingleSelection = (RecyclerView) itemView.findViewById(R.id.recyclerViewSingleSelection);
            mContainerSingleSelection = (LinearLayout) itemView.findViewById(R.id.containerSingleSelection);
            mTitleTvMultipleSelection = (TextView) itemView.findViewById(R.id.titleTvMultipleSelection);
            mRecyclerViewMultipleSelection = (RecyclerView) itemView.findViewById(R.id.recyclerViewMultipleSelection);
            mContainerMultipleSelection = (LinearLayout) itemView.findViewById(R.id.containerMultipleSelection);
        }
    }

    /**
     * Lists the options of the question at mPositionMother. A dot marks the option whose ID equals
     * the first entry of that question's feedbackAnswerList.
     */
    private class SingleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {
        /**
         * Index of the parent question, set by addData. getItemCount and every bind read the
         * question list through it.
         */
        private int mPositionMother;

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_questionnaire_single_selection_list, parent, false);
            return new SelectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, final int position) {
            // With mModel still 0, neither branch runs and only the divider is set.
            switch (mModel) {
                case 1:
                    showEditableSelection(holder, position);
                    break;
                case 2:
                    showReadOnlySelection(holder, position);
                    break;
            }
            // lineView1 is shown only under the last option: with 4 options, positions 0 to 2 get
            // INVISIBLE and position 3 gets VISIBLE.
            if (position < mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).getNoticeAnswerList().size() - 1) {
                holder.mLineView1.setVisibility(View.INVISIBLE);
            } else {
                holder.mLineView1.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Sets the dot only when an answer is recorded. With a null or empty list, the dot keeps
         * whatever state the holder already had.
         */
        private void showReadOnlySelection(SelectionViewHolder holder, final int position) {
            if (mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                    mPositionMother).getFeedbackAnswerList() != null && mNoticeContentBeanWithoutFeedbackMemo.
                    getNoticeQuestionList().get(mPositionMother).getFeedbackAnswerList().size() > 0) {
                if (mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                        mPositionMother).getNoticeAnswerList().get(position).getID().equals(
                        mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother)
                                .getFeedbackAnswerList().get(0))) {
                    holder.mDot.setSelected(true);
                } else {
                    holder.mDot.setSelected(false);
                }
            }
            holder.mSelection.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().
                    get(mPositionMother).getNoticeAnswerList().get(position).getContent());
        }

        /**
         * Unlike the read-only bind, an empty answer list clears the dot, and each option gets a
         * click handler.
         */
        private void showEditableSelection(SelectionViewHolder holder, final int position) {
            if (mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).
                    getFeedbackAnswerList().size() == 0) {
                holder.mDot.setSelected(false);
            } else {
                if (mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList()
                        .get(mPositionMother).getNoticeAnswerList().get(position).getID().equals(
                        mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                mPositionMother).getFeedbackAnswerList().get(0))) {
                    holder.mDot.setSelected(true);
                } else {
                    holder.mDot.setSelected(false);
                }
            }
            holder.mSelection.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                    mPositionMother).getNoticeAnswerList().get(position).getContent());
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle rule: with no selection, the tapped ID becomes the only answer;
                    // tapping the selected option clears it to an empty list; tapping another
                    // option replaces the selection. Example: with the answer ["12"], tapping "12"
                    // gives [] and tapping "15" gives ["15"].
                    if (mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).
                            getFeedbackAnswerList().size() == 0) {
                        ArrayList<String> singleSelectionAnswerLists = new ArrayList<>();
                        singleSelectionAnswerLists.add(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                mPositionMother).getNoticeAnswerList().get(position).getID());
                        mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).
                                setFeedbackAnswerList(singleSelectionAnswerLists);
                    } else {
                        if (mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).
                                getFeedbackAnswerList().get(0).equals(mNoticeContentBeanWithoutFeedbackMemo.
                                getNoticeQuestionList().get(mPositionMother).getNoticeAnswerList().get(position).getID())) {
                            mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother)
                                    .setFeedbackAnswerList(new ArrayList<String>());
                        } else {
                            ArrayList<String> singleSelectionAnswerLists = new ArrayList<>();
                            singleSelectionAnswerLists.add(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                    mPositionMother).getNoticeAnswerList().get(position).getID());
                            mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).
                                    setFeedbackAnswerList(singleSelectionAnswerLists);
                        }
                    }
                    // Binds all options again so the previous dot is cleared. Clearing focus on
                    // the outer question list takes focus from any input field inside it.
                    notifyDataSetChanged();
                    mRecyclerViewInTypeThree.clearFocus();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                    mPositionMother).getNoticeAnswerList().size();
        }

        /**
         * Until this runs mPositionMother is 0, so counts and binds would read the first question;
         * showQuestion calls it right after setAdapter.
         */
        public void addData(int position) {
            mPositionMother = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Lists the options of the question at mPositionMother, with a dot on every option whose ID
     * appears in that question's feedbackAnswerList. Taps add or remove that ID in the same list.
     */
    private class MultipleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {

        private int mPositionMother;

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_questionnaire_multiple_selection_list, parent, false);
            return new SelectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, final int position) {
            switch (mModel) {
                case 1:
                    showEditableSelection(holder, position);
                    break;
                case 2:
                    showReadOnlySelection(holder, position);
                    break;
            }
            if (position < mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).getNoticeAnswerList().size() - 1) {
                holder.mLineView1.setVisibility(View.INVISIBLE);
            } else {
                holder.mLineView1.setVisibility(View.VISIBLE);
            }
        }

        private void showReadOnlySelection(SelectionViewHolder holder, final int position) {
            // Clears the dot first because holders are recycled, then marks it if the option's ID
            // appears anywhere in the answer list.
            holder.mDot.setSelected(false);
            for (String answerID : mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                    mPositionMother).getFeedbackAnswerList()) {
                if (answerID.equals(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                        mPositionMother).getNoticeAnswerList().get(position).getID())) {
                    holder.mDot.setSelected(true);
                    break;
                }
            }
            holder.mSelection.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().
                    get(mPositionMother).getNoticeAnswerList().get(position).getContent());
        }

        private void showEditableSelection(SelectionViewHolder holder, final int position) {
            holder.mDot.setSelected(false);
            for (String answerID : mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(mPositionMother).getFeedbackAnswerList()) {
                if (answerID.equals(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                        mPositionMother).getNoticeAnswerList().get(position).getID())) {
                    holder.mDot.setSelected(true);
                    break;
                }
            }
            holder.mSelection.setText(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                    mPositionMother).getNoticeAnswerList().get(position).getContent());
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with answers ["3","9"], tapping option "9" removes it, leaving
                    // ["3"], and tapping "5" appends it, giving ["3","5"]. The submit handler
                    // later joins the list with "|" in this order.
                    boolean isPartOfAnswer = false;
                    for (String answerID : mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                            mPositionMother).getFeedbackAnswerList()) {
                        if (answerID.equals(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                mPositionMother).getNoticeAnswerList().get(position).getID())) {
                            isPartOfAnswer = true;
                            break;
                        }
                    }
                    if (isPartOfAnswer) {
                        ArrayList<String> multipleSelectionAnswerListBeans =
                                mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                mPositionMother).getFeedbackAnswerList();
                        // remove(Object) takes out the first string equal to this option's ID.
                        multipleSelectionAnswerListBeans.remove(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                mPositionMother).getNoticeAnswerList().get(position).getID());
                        mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList()
                                .get(mPositionMother).setFeedbackAnswerList(multipleSelectionAnswerListBeans);
                    } else {
                        ArrayList<String> multipleSelectionAnswerListBeans =
                                mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                        mPositionMother).getFeedbackAnswerList();
                        multipleSelectionAnswerListBeans.add(mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                                mPositionMother).getNoticeAnswerList().get(position).getID());
                        mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList()
                                .get(mPositionMother).setFeedbackAnswerList(multipleSelectionAnswerListBeans);
                    }
                    notifyDataSetChanged();
                    mRecyclerViewInTypeThree.clearFocus();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mNoticeContentBeanWithoutFeedbackMemo.getNoticeQuestionList().get(
                    mPositionMother).getNoticeAnswerList().size();
        }

        public void addData(int position) {
            mPositionMother = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared by both option adapters; each option layout provides the dot, selection, container
     * and lineView1 IDs.
     */
    private class SelectionViewHolder extends RecyclerView.ViewHolder {
        ImageView mDot;
        TextView mSelection;
        RelativeLayout mContainer;
        View mLineView1;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            mDot = (ImageView) itemView.findViewById(R.id.dot);
            mSelection = (TextView) itemView.findViewById(R.id.selection);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
            mLineView1 = itemView.findViewById(R.id.lineView1);
        }
    }

    /**
     * Scales the loaded image to the view's width and keeps its aspect ratio. It depends on the
     * MATRIX scale type set in options.
     */
    private class ImageLoadCallback extends SimpleCommonCallback<Drawable> {

        @Override
        public void onSuccess(Drawable result) {
            super.onSuccess(result);

            // 按控件宽度等比缩放图片
            Matrix matrix = new Matrix();
            // Example: a view 1080 px wide and an image 540×300 give a scale of 2.0 and a minimum
            // height of 600.
            float scale = mImageInTypeTwo.getWidth()*1.0f / result.getIntrinsicWidth();
            matrix.setScale(scale, scale);
            mImageInTypeTwo.setImageMatrix(matrix);
            mImageInTypeTwo.setMinimumHeight((int)(scale * result.getIntrinsicHeight()));
        }
    }
}
