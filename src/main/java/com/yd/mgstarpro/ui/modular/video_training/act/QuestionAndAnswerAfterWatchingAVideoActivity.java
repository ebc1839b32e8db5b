/*
 * Fetches a course hour's quiz from the server, shows each question with its answer options in
 * nested lists, lets the user pick answers, then grades them on the device. onCreate reads three
 * intent extras and starts the load before the views are bound; the response later reaches
 * setDataIntoViews, which builds the outer adapter. The one button switches between grading and
 * resetting, chosen by its own label text. The quiz bean and the mAnswered flag are shared by the
 * button handler and all three adapters. When every answer is right and the first-time marker is
 * set, requestServer reports completion and sets RESULT_OK.
 */
package com.yd.mgstarpro.ui.modular.video_training.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.video_training.beans.QuestionAndAnswerAfterWatchingAVideoBean;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * The layout comes from the xUtils annotation instead of a setContentView call here, and initView
 * looks its views up from that layout.
 */
@ContentView(R.layout.activity_question_and_answer_after_watchinga_video)
public class QuestionAndAnswerAfterWatchingAVideoActivity extends BaseActivity {
    /**
     * Course hour id from the intent, sent as course_hour_id in both the load request and the
     * submit request.
     */
    private String couresId;
    private String orderUserID;
    /**
     * Compared with the first-time marker when grading. It is replaced after a successful submit,
     * so later all-correct gradings in this screen only show a toast.
     */
    private String firstOrNot;
    private TextView mTitle, mWarning, mInfo;
    private RecyclerView mRecyclerView;
    private FirstAdapter mFirstAdapter;
    /**
     * Quiz model with questions and their options. It is null until the load succeeds, and the
     * button handler and every adapter read it directly.
     */
    private QuestionAndAnswerAfterWatchingAVideoBean questionAndAnswerAfterWatchingAVideoBean;
    private Button mButton;
    /**
     * Handle of the load request, handed to the progress dialog so the dialog can cancel the
     * request.
     */
    private Callback.Cancelable mCancelable;
    /**
     * True after grading. It blocks option taps in both inner adapters and turns on right/wrong
     * styling in FirstAdapter.
     */
    private boolean mAnswered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three values are read as strings from the launching intent's extras.
        couresId = getIntent().getExtras().getString("courseHourId");
        orderUserID = getIntent().getExtras().getString("orderUserID");
        firstOrNot = getIntent().getExtras().getString("FirstOrNot");
        // The request is posted before the dialog is shown so mCancelable is already assigned.
        // initView can run afterwards because the xUtils callback arrives asynchronously, after
        // the views are bound.
        commonLoadData();
        showProgressDialog("正在加载数据...", null, mCancelable);
        initView();
        initClick();
    }

    @Override
    public void commonLoadData() {
        // Posts the user token and the course hour id; the JSON reply carries "success" and a
        // "data" object.
        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseQuestionList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", couresId);
        mCancelable = x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    // Only "success" equal to "1" is treated as data; any other value, or a
                    // missing key (which defaults to ""), shows the failure toast.
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<QuestionAndAnswerAfterWatchingAVideoBean>(){}.getType();
                        // The TypeToken of a non-generic class resolves to the class itself, so
                        // Gson maps "data" straight onto the bean.
                        QuestionAndAnswerAfterWatchingAVideoBean bean = gson.fromJson(jsonObject.getString("data"), type);
                        setDataIntoViews(bean);
                    } else {
                        toast("数据加载失败！");
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败！");
                }
                // Runs after both the parsed and the failed branches, so the dialog closes
                // whatever the reply contained.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Shared by the first load and by reset. Each call forces the bean's answered flag to false,
     * copies it into mAnswered, and rebuilds the outer adapter, so every question row is re-bound
     * unstyled.
     */
    private void setDataIntoViews(QuestionAndAnswerAfterWatchingAVideoBean bean) {
        questionAndAnswerAfterWatchingAVideoBean = bean;
        bean.setAnswered(false);
        mAnswered = questionAndAnswerAfterWatchingAVideoBean.isAnswered();
        setTitle(questionAndAnswerAfterWatchingAVideoBean.getCourseName());
        mTitle.setText(questionAndAnswerAfterWatchingAVideoBean.getCourseName());
        mInfo.setText(questionAndAnswerAfterWatchingAVideoBean.getCatalogName() + " " + questionAndAnswerAfterWatchingAVideoBean.getCourseHourName());
        // A new layout manager and adapter are attached on each call rather than reusing the old
        // ones.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFirstAdapter = new FirstAdapter();
        mRecyclerView.setAdapter(mFirstAdapter);
        mFirstAdapter.setData();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mWarning = findViewById(R.id.warning);
        mInfo = findViewById(R.id.info);
        mRecyclerView = findViewById(R.id.recyclerView);
        mButton = findViewById(R.id.button);
    }

    private void initClick() {
        // One button handles both modes; which branch runs depends only on the current label text.
        mButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long times) {
                // Validation comes before grading: each question needs at least one selected
                // option. A question with an empty option list keeps selected false, which also
                // blocks grading.
                for (QuestionAndAnswerAfterWatchingAVideoBean.CourseQuestionListBean bean: questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList()) {
                    boolean selected = false;
                    for (QuestionAndAnswerAfterWatchingAVideoBean.CourseQuestionListBean.CourseAnswerListBean bean2: bean.getCourseAnswerList()) {
                        selected = bean2.isSelected();
                        if (selected) break;
                    }
                    if (!selected) {
                        toast("请完成所有题目！");
                        return;
                    }
                }
                // Grading mode. mAnswered is set first, so the adapters lock their options and
                // show results once the list refreshes.
                if (mButton.getText().toString().equals("完成答题")) {
                    mAnswered = true;
                    mButton.setText("重新开始答题");
                    // For each question the options are checked in order. A selected correct ("1")
                    // or an unselected wrong ("2") option marks the question right; the opposite
                    // case marks it wrong and stops, so the first mismatch decides. Example:
                    // correct option selected, then wrong option also selected gives right, then
                    // wrong and break, so the question is wrong.
                    for (QuestionAndAnswerAfterWatchingAVideoBean.CourseQuestionListBean bean : questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList()) {
                        for (QuestionAndAnswerAfterWatchingAVideoBean.CourseQuestionListBean.CourseAnswerListBean bean2 : bean.getCourseAnswerList()) {
                            boolean selected = bean2.isSelected();
                            String isCorrect = bean2.getIsCorrect();
                            if (selected) {
                                // 点击了这个选项
                                if (isCorrect.equals("1")) {
                                    // 正确的选项被选上，符合要求
                                    bean.setRight(true);
                                } else if (isCorrect.equals("2")) {
                                    // 错误的选项被选上，不符合要求
                                    bean.setRight(false);
                                    break;
                                }
                            } else {
                                // 没有选
                                if (isCorrect.equals("1")) {
                                    // 没有选正确答案，不符合要求
                                    bean.setRight(false);
                                    break;
                                } else if (isCorrect.equals("2")) {
                                    // 没有选错误答案，符合要求
                                    bean.setRight(true);
                                }
                            }
                        }
                    }
                    // allRight takes each question's result until the first false. With an empty
                    // question list it stays false and the warning is shown.
                    boolean allRight = false;
                    for (QuestionAndAnswerAfterWatchingAVideoBean.CourseQuestionListBean bean2 : questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList()) {
                        allRight = bean2.isRight();
                        if (!allRight) break;
                    }
                    if (!allRight) {
                        // 答题不全部正确
                        mWarning.setVisibility(View.VISIBLE);
                    } else {
                        // 答题全部正确
                        if (firstOrNot.equals("第一次")) {
                            // Only reached when every question is right. The server is told only
                            // while the first-time marker is still set.
                            requestServer();
                        } else {
                            toast("全部正确！");
                        }
                    }
                    // Re-binds every question row so the wrong icon and red title appear where
                    // isRight is false.
                    mFirstAdapter.notifyDataSetChanged();
                } else if (mButton.getText().toString().equals("重新开始答题")) {
                    // 重新开始答题
                    mWarning.setVisibility(View.GONE);
                    // Reset clears the bean's answered flag, every question's result and every
                    // selection. setDataIntoViews then rebuilds the list with mAnswered false,
                    // which unlocks the options.
                    questionAndAnswerAfterWatchingAVideoBean.setAnswered(false);
                    for (QuestionAndAnswerAfterWatchingAVideoBean.CourseQuestionListBean bean: questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList()) {
                        bean.setRight(false);
                        for (QuestionAndAnswerAfterWatchingAVideoBean.CourseQuestionListBean.CourseAnswerListBean bean2: bean.getCourseAnswerList()) {
                            bean2.setSelected(false);
                        }
                    }
                    setDataIntoViews(questionAndAnswerAfterWatchingAVideoBean);
                    // The label goes back last, so the next tap runs grading again.
                    mButton.setText("完成答题");
                }
            }
        });
    }

    /**
     * Reports completion of this course hour for the given order user; the type value is sent as a
     * fixed string.
     */
    private void requestServer() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseStudy.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", couresId);
        params.addBodyParameter("type", "3");
        params.addBodyParameter("order_user_id", orderUserID);
        // The request is posted first and the dialog is shown afterwards with its handle, so the
        // user can cancel the submit.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(QuestionAndAnswerAfterWatchingAVideoActivity.this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        toast("提交成功");
                        // Changing the marker keeps this screen from submitting again after a
                        // later all-correct grading. The caller learns of the success through
                        // RESULT_OK.
                        firstOrNot = "非第一次";
                        setResult(RESULT_OK);
                    } else {
                        // A server rejection shows the server's own "msg", or a default text when
                        // it is missing.
                        String msg = jsonObject.optString("msg", "提交失败！");
                        toast(msg);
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
     * Outer list with one row per question; each row holds its own RecyclerView of options.
     */
    public class FirstAdapter extends RecyclerView.Adapter<FirstAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_first_adapter_of_question_and_answer_after_watching_a_video, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            holder.question.setText(questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(i).getQuestionName());
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(QuestionAndAnswerAfterWatchingAVideoActivity.this));
            // Both inner adapters are built on every bind, but only one is attached: question type
            // "1" gets single choice and "2" gets multiple choice.
            SingleSelectionAdapter singleSelectionAdapter = new SingleSelectionAdapter();
            MultipleSelectionAdapter multipleSelectionAdapter = new MultipleSelectionAdapter();
            if (questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(i).getQuestionType().equals("1")) {
                // 单选
                holder.recyclerView.setAdapter(singleSelectionAdapter);
                singleSelectionAdapter.setData(i);
            } else if (questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(i).getQuestionType().equals("2")) {
                // 多选
                holder.recyclerView.setAdapter(multipleSelectionAdapter);
                multipleSelectionAdapter.setData(i);
            }
            // Rows are recycled, so the ungraded branch must reset the icon and text colour.
            // Otherwise a red title from an earlier graded bind could remain.
            if (mAnswered) {
                boolean right = questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(i).isRight();
                if (right) {
                    holder.icon_wrong.setVisibility(View.GONE);
                    holder.question.setTextColor(Color.parseColor("#4A4A4A"));
                } else {
                    holder.icon_wrong.setVisibility(View.VISIBLE);
                    holder.question.setTextColor(Color.parseColor("#FF6459"));
                }
            } else {
                holder.icon_wrong.setVisibility(View.GONE);
                holder.question.setTextColor(Color.parseColor("#4A4A4A"));
            }
        }

        @Override
        public int getItemCount() {
            return questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().size();
        }

        /**
         * Only triggers a full re-bind; the data is always read live from the activity's bean.
         */
        public void setData () {
            notifyDataSetChanged();
        }

        /**
         * Holds the question title, the wrong-answer icon and the nested options list of one row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final RecyclerView recyclerView;
            private final TextView question;
            private final ImageView icon_wrong;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon_wrong = itemView.findViewById(R.id.icon_wrong);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                question = itemView.findViewById(R.id.question);
            }
        }
    }

    /**
     * Options of a multiple-choice question. Each tap flips one option without touching the
     * others.
     */
    private class MultipleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {
        /**
         * Index of the question in the bean whose options this adapter shows; setData sets it
         * before any row is bound.
         */
        private int positionFather;

        @Override
        public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SelectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_questionnaire_multiple_selection_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SelectionViewHolder holder, int i) {
            holder.selection.setText(questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).getAnswerName());
            holder.container.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long times) {
                    // Taps are ignored once graded, so the graded selections stay fixed until
                    // reset.
                    if (!mAnswered) {
                        questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).setSelected(!questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).isSelected());
                        MultipleSelectionAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            // The dot's selected state mirrors the bean, and the row layout shows it.
            if (questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).isSelected()) {
                holder.dot.setSelected(true);
            } else {
                holder.dot.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().size();
        }

        public void setData(int positionFather) {
            this.positionFather = positionFather;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Options of a single-choice question. A tap keeps at most one option selected.
     */
    private class SingleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {
        private int positionFather;

        @Override
        public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SelectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_questionnaire_single_selection_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SelectionViewHolder holder, int i) {
            holder.selection.setText(questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).getAnswerName());
            holder.container.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long times) {
                    if (!mAnswered) {
                        // The tapped option is flipped and every other option is cleared. Example:
                        // A selected, tap C gives C true and A, B false; tapping C again leaves
                        // none selected, which fails validation.
                        questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).setSelected(!questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).isSelected());
                        for (int j = 0; j < questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().size(); j ++) {
                            if (j != i) {
                                questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(j).setSelected(false);
                            }
                        }
                        // A full refresh is needed because other rows' dots may have changed too.
                        SingleSelectionAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            if (questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().get(i).isSelected()) {
                holder.dot.setSelected(true);
            } else {
                holder.dot.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return questionAndAnswerAfterWatchingAVideoBean.getCourseQuestionList().get(positionFather).getCourseAnswerList().size();
        }

        public void setData(int positionFather) {
            this.positionFather = positionFather;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Row holder shared by both inner adapters. Both item layouts must provide the dot, selection,
     * container and lineView1 ids.
     */
    private class SelectionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView dot;
        TextView selection;
        View lineView1;

        public SelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.dot);
            selection = itemView.findViewById(R.id.selection);
            container = itemView.findViewById(R.id.container);
            lineView1 = itemView.findViewById(R.id.lineView1);
        }
    }
}
