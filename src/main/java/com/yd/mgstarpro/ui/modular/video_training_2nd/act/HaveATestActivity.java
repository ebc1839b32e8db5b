/*
 * Loads one course hour's quiz from the server by the course_hour_id intent extra, shows every
 * question in a list, grades the answers locally, and reports a pass back to the server. The
 * parsed QuestionBean and the mode flag mModel are shared by all the nested adapters: mode 1 lets
 * the user pick answers, and mode 2 shows the picks read-only with wrong questions marked. The
 * outer adapter builds fresh answer and picture adapters for each question row, and the user's
 * picks are written straight back into the question beans. The list adapter is only created after
 * the load succeeds. Pressing the check button either submits and closes the screen with
 * RESULT_OK, or switches to review mode and then back to a cleared answering mode.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.QuestionBean;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_have_a_test)
public class HaveATestActivity extends BaseActivity {

    /**
     * Handle of the question-list request, assigned from x.http().post in getData and handed to
     * the progress dialog.
     */
    private Callback.Cancelable cancelable;
    /**
     * Built once in onCreate and reused by every ImageAdapter: center-crop scaling with a loading
     * drawable and a failure drawable.
     */
    private ImageOptions imageOptions;
    @ViewInject(R.id.titleTv1)
    private TextView titleTv1;
    @ViewInject(R.id.subTitleTv)
    private TextView subTitleTv;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.checkAnswers)
    private TextView checkAnswers;
/**
 * Warning line that checkAnswersOnCheck shows after a failed check and hides again on reset.
 */
@ViewInject(R.id.warningTv)

    private TextView warningTv;
    /**
     * Null until getData succeeds. Every adapter reads questions and answers from it, and the
     * users' picks are stored back into it through setSelectionList.
     */
    private QuestionBean mQuestionBean;
    /**
     * Read from the intent in onCreate and sent with both the load request and the submit request.
     */
    private String course_hour_id;
    /**
     * Created in setRecyclerView in the same success callback that assigns mQuestionBean, so the
     * null check on mQuestionBean in checkAnswersOnCheck also covers it.
     */
    private QuestionnaireAdapter questionnaireAdapter;
    /**
     * 1答题2看答案
     */
    private int mModel = 1;
    /**
     * Handle of the pass-submission request, assigned in sendData.
     */
    private Callback.Cancelable cancelableSend;

    /**
     * One button with two roles chosen by mModel: in mode 1 it checks the answers, and in mode 2
     * it clears them and restarts.
     */
    @Event(R.id.checkAnswers)
    private void checkAnswersOnCheck(View v) {
        // Before the question set has loaded there is nothing to check, so the click is ignored.
        if (mQuestionBean == null) {
            return;
        }
        // Mode 1 branch. Grading only starts after this loop has confirmed that every question has
        // at least one pick.
        if (mModel == 1) {
            // A null or empty selection list on any question stops the check with a toast, so
            // goToCalculate and review mode only ever see non-null lists.
            for (QuestionBean.CourseQuestionListBean bean : mQuestionBean.getCourseQuestionList()) {
                if (bean.getSelectionList() == null || bean.getSelectionList().size() <= 0) {
                    toast("请先答完题");
                    return;
                }
            }
            //验证答案是否正确
            if (goToCalculate()) {
                //答对了
                sendData();
            } else {
                //答错了，刷新界面，红圈警告各个答错的题型
                recyclerView.smoothScrollToPosition(0);
// Review-mode presentation: the warning becomes visible, the list scrolls to the top, and the
// button text changes to the restart label.
warningTv.setVisibility(View.VISIBLE);
                // setModel(2) rebinds every row, so the answer rows turn read-only and the wrong
                // marks set by goToCalculate appear.
                questionnaireAdapter.setModel(2);
                checkAnswers.setText("重新开始答题");
            }
        } else {
            // Mode 2 branch: wipes all answers and grades so the quiz can be taken again.
            recyclerView.smoothScrollToPosition(0);
            for (QuestionBean.CourseQuestionListBean bean : mQuestionBean.getCourseQuestionList()) {
                // An empty list rather than null is used, so the editable binding sees size 0 and
                // MultipleSelectionAdapter appends to this new list.
                bean.setSelectionList(new ArrayList<String>());
                // An empty mark passes the TextUtils.isEmpty test in showQuestion, so the wrong
                // icon and the red title are cleared.
                bean.setRightOrWrong("");
            }
            warningTv.setVisibility(View.GONE);
            // Back to mode 1, which rebinds the rows as clickable.
            questionnaireAdapter.setModel(1);
            checkAnswers.setText("完成答题");
        }
    }

    /**
     * Grades every question and records "right" or "wrong" on each bean, then returns true only if
     * none is "wrong". For each question it collects the names of answers whose isCorrect is "1",
     * sorts both that list and the user's picks, and compares their string forms. Example: correct
     * answers B and A become [A, B]; picks A then B also become [A, B], so the strings "[A, B]"
     * match and the question is right. Picks of only [A] give "[A]", which differs, so the
     * question is wrong.
     */
    private boolean goToCalculate() {
        for (QuestionBean.CourseQuestionListBean bean1 : mQuestionBean.getCourseQuestionList()) {
            List<String> rightAnswerName = new ArrayList<>();
            // isCorrect "1" adds the answer name, and "2" or any other value adds nothing.
            for (QuestionBean.CourseQuestionListBean.CourseAnswerListBean element : bean1.getCourseAnswerList()) {
                String isCorrect = element.getIsCorrect();
                switch (isCorrect) {
                    case "1"://正确答案
                        rightAnswerName.add(element.getAnswerName());
                        break;
                    case "2"://错误答案
                        break;
                }
            }
            // Sorting makes the comparison independent of the order of the answers and the order
            // of the clicks.
            Collections.sort(rightAnswerName);
            List<String> selectionName = bean1.getSelectionList();
            // The user's stored list is sorted in place, so the order of the saved picks changes
            // after a check.
            Collections.sort(selectionName);
            // Lists compare by their bracketed string form, so the names and their count must
            // match exactly.
            if (rightAnswerName.toString().equals(selectionName.toString())) {
                bean1.setRightOrWrong("right");
            } else {
                bean1.setRightOrWrong("wrong");
            }
        }
        // The second pass runs only after every question has a mark, so all wrong questions can be
        // shown at once and not just the first.
        boolean isRight = true;
        for (QuestionBean.CourseQuestionListBean bean : mQuestionBean.getCourseQuestionList()) {
            if (bean.getRightOrWrong().equals("wrong")) {
                isRight = false;
            }
        }
        return isRight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Center crop, with a placeholder drawable while loading and another on failure, for the
        // question pictures.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz).build();
        // The id must be read before getData, which sends it.
        course_hour_id = getIntent().getStringExtra("course_hour_id");
        // Starts the load. The list stays without an adapter until the response succeeds.
        getData();
    }

    /**
     * Called only from getData's success callback. getItemCount dereferences mQuestionBean, so
     * attaching the adapter before the data arrives would fail.
     */
    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionnaireAdapter = new QuestionnaireAdapter();
        recyclerView.setAdapter(questionnaireAdapter);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Shows a progress dialog linked to the request handle, then posts the logged-in user's
        // token and the course hour id.
        showProgressDialog("正在加载中...", null, cancelable);
        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseQuestionList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", course_hour_id);
        cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "success" value of "1" counts as loaded. Anything else shows the
                    // server's "msg", or a default text if that field is absent.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<QuestionBean>() {
                        }.getType();
                        // Gson maps the "data" object into QuestionBean through a TypeToken. A
                        // missing "data" key throws JSONException and reaches the catch below.
                        mQuestionBean = gson.fromJson(jsonObject.getString("data"), type);
                        // The screen title and the subtitle both show the course hour name, and
                        // titleTv1 shows the catalog name.
                        setTitle(mQuestionBean.getCourseHourName());
                        titleTv1.setText(mQuestionBean.getCatalogName());
                        subTitleTv.setText(mQuestionBean.getCourseHourName());

                        // The adapter is attached only now, because every adapter method reads
                        // mQuestionBean.
                        setRecyclerView();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    // A malformed body only toasts. The dialog is dismissed after the try in every
                    // case, including the error callback.
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常。");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 提交数据
     */
    public void sendData() {
        // Reached only when goToCalculate returned true. It posts the token, the course hour id
        // and type "3".
        showProgressDialog("正在提交中...", null, cancelableSend);
        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseStudy.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", course_hour_id);
        params.addBodyParameter("type", "3");
        cancelableSend = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("考试通过");
                        // The caller receives RESULT_OK before animFinish is called.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        // On a refusal the screen stays in mode 1 with the answers kept, so
                        // pressing the button grades and submits again.
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                toast("数据提交失败，请检查您的网络连接是否正常。");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 问题（单选/多选）
     */
    private class QuestionnaireViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each row holds both a single-choice block and a multiple-choice block. showQuestion
         * makes one visible and hides the other according to the question type.
         */
        TextView mTitleTvSingleSelection;
        RecyclerView mRecyclerViewSingleSelection;
        RecyclerView recyclerViewPicSingleSelection;
        LinearLayout mContainerSingleSelection;
        TextView mTitleTvMultipleSelection;
        RecyclerView mRecyclerViewMultipleSelection;
        RecyclerView recyclerViewPicMultipleSelection;
        LinearLayout mContainerMultipleSelection;
        ImageView wrongIconSingleSelection;
        ImageView wrongIconMultipleSelection;

        /**
         * All child views are looked up once here and reused on every rebind.
         */
        public QuestionnaireViewHolder(View itemView) {
            super(itemView);
            mTitleTvSingleSelection = itemView.findViewById(R.id.titleTvSingleSelection);
            mRecyclerViewSingleSelection = itemView.findViewById(R.id.recyclerViewSingleSelection);
            recyclerViewPicSingleSelection = itemView.findViewById(R.id.recyclerViewPicSingleSelection);
            mContainerSingleSelection = itemView.findViewById(R.id.containerSingleSelection);
            mTitleTvMultipleSelection = itemView.findViewById(R.id.titleTvMultipleSelection);
            mRecyclerViewMultipleSelection = itemView.findViewById(R.id.recyclerViewMultipleSelection);
            recyclerViewPicMultipleSelection = itemView.findViewById(R.id.recyclerViewPicMultipleSelection);
            mContainerMultipleSelection = itemView.findViewById(R.id.containerMultipleSelection);
            wrongIconSingleSelection = itemView.findViewById(R.id.wrongIconSingleSelection);
            wrongIconMultipleSelection = itemView.findViewById(R.id.wrongIconMultipleSelection);
        }
    }

    /**
     * 每个问题
     */
    private class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireViewHolder> {

        @Override
        public QuestionnaireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every question row inflates the same layout; viewType is not used.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire_list_of_character_test, parent, false);
            QuestionnaireViewHolder vh = new QuestionnaireViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(QuestionnaireViewHolder vh, int position) {
            showQuestion(vh, position);
        }

        /**
         * 显示问题
         *
         * @param vh
         * @param i
         */
        private void showQuestion(QuestionnaireViewHolder vh, int i) {
            // Declared once outside the switch and shared by both cases.
            String rightOrWrong;
            // questionType "1" is single choice and "2" is multiple choice. Other values match no
            // case, so nothing in the row is set.
            switch (mQuestionBean.getCourseQuestionList().get(i).getQuestionType()) {
                case "1"://单选
                    vh.mContainerSingleSelection.setVisibility(View.VISIBLE);
                    vh.mContainerMultipleSelection.setVisibility(View.GONE);
                    vh.mTitleTvSingleSelection.setText(mQuestionBean.getCourseQuestionList().get(i).getQuestionName());
                    rightOrWrong = mQuestionBean.getCourseQuestionList().get(i).getRightOrWrong();
                    // A null or empty mark (before grading or after a reset) and a "right" mark
                    // both get the plain title colour with no icon. Only "wrong" shows the icon
                    // and the red title colour.
                    if (!TextUtils.isEmpty(rightOrWrong)) {
                        if (mQuestionBean.getCourseQuestionList().get(i).getRightOrWrong().equals("wrong")) {
                            vh.wrongIconSingleSelection.setVisibility(View.VISIBLE);
                            vh.mTitleTvSingleSelection.setTextColor(Color.parseColor("#FF6459"));
                        } else {
                            vh.wrongIconSingleSelection.setVisibility(View.GONE);
                            vh.mTitleTvSingleSelection.setTextColor(Color.parseColor("#5E5E5E"));
                        }
                    } else {
                        vh.wrongIconSingleSelection.setVisibility(View.GONE);
                        vh.mTitleTvSingleSelection.setTextColor(Color.parseColor("#5E5E5E"));
                    }
                    // A new answer adapter is made on every bind and pointed at question i through
                    // addData. Because the answer rows read mModel when they bind, the rebind from
                    // setModel changes them too.
                    SingleSelectionAdapter adapter = new SingleSelectionAdapter();
                    vh.mRecyclerViewSingleSelection.setAdapter(adapter);
                    vh.mRecyclerViewSingleSelection.setLayoutManager(new LinearLayoutManager(HaveATestActivity.this));
                    adapter.addData(i);
                    // The picture strip is shown only when picList is non-null and non-empty, and
                    // is laid out horizontally.
                    if (mQuestionBean.getCourseQuestionList().get(i).getPicList() != null && mQuestionBean.getCourseQuestionList().get(i).getPicList().size() > 0) {
                        vh.recyclerViewPicSingleSelection.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(HaveATestActivity.this);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        vh.recyclerViewPicSingleSelection.setLayoutManager(manager);
                        ImageAdapter adapter1 = new ImageAdapter();
                        vh.recyclerViewPicSingleSelection.setAdapter(adapter1);
                        adapter1.addData(i);
                    } else {
                        vh.recyclerViewPicSingleSelection.setVisibility(View.GONE);
                    }
                    break;
                case "2"://多选
                    vh.mContainerSingleSelection.setVisibility(View.GONE);
                    vh.mContainerMultipleSelection.setVisibility(View.VISIBLE);
                    vh.mTitleTvMultipleSelection.setText(mQuestionBean.getCourseQuestionList().get(i).getQuestionName());
                    rightOrWrong = mQuestionBean.getCourseQuestionList().get(i).getRightOrWrong();
                    if (!TextUtils.isEmpty(rightOrWrong)) {
                        if (mQuestionBean.getCourseQuestionList().get(i).getRightOrWrong().equals("wrong")) {
                            vh.wrongIconMultipleSelection.setVisibility(View.VISIBLE);
                            vh.mTitleTvMultipleSelection.setTextColor(Color.parseColor("#FF6459"));
                        } else {
                            vh.wrongIconMultipleSelection.setVisibility(View.GONE);
                            vh.mTitleTvMultipleSelection.setTextColor(Color.parseColor("#5E5E5E"));
                        }
                    } else {
                        vh.wrongIconMultipleSelection.setVisibility(View.GONE);
                        vh.mTitleTvMultipleSelection.setTextColor(Color.parseColor("#5E5E5E"));
                    }
                    // Same steps as the single-choice case, but with the adapter that toggles
                    // picks on and off.
                    MultipleSelectionAdapter adapter1 = new MultipleSelectionAdapter();
                    vh.mRecyclerViewMultipleSelection.setAdapter(adapter1);
                    vh.mRecyclerViewMultipleSelection.setLayoutManager(new LinearLayoutManager(HaveATestActivity.this));
                    adapter1.addData(i);
                    if (mQuestionBean.getCourseQuestionList().get(i).getPicList() != null && mQuestionBean.getCourseQuestionList().get(i).getPicList().size() > 0) {
                        vh.recyclerViewPicMultipleSelection.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager1 = new LinearLayoutManager(HaveATestActivity.this);
                        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        vh.recyclerViewPicMultipleSelection.setLayoutManager(manager1);
                        ImageAdapter adapter11 = new ImageAdapter();
                        vh.recyclerViewPicMultipleSelection.setAdapter(adapter11);
                        adapter11.addData(i);
                    } else {
                        vh.recyclerViewPicMultipleSelection.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // One row per question in the loaded set.
            return mQuestionBean.getCourseQuestionList().size();
        }

        /**
         * 1：可操作状态（答题）；2：只读状态（用于看答案）
         *
         * @param i
         */
        public void setModel(int i) {
            // Writes the activity-wide mModel that every answer adapter reads.
            // notifyDataSetChanged then rebinds every question row, which rebuilds their answer
            // lists in the new mode.
            mModel = i;
            notifyDataSetChanged();
        }
    }

    /**
     * 每个问题的每个答案
     */
    private class SelectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The dot's selected state shows whether this answer is picked. lineView1 is a divider
         * that is shown only under the last answer.
         */
        ImageView dot;
        TextView selection;
        RelativeLayout container;
        View lineView1;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.dot);
            selection = itemView.findViewById(R.id.selection);
            container = itemView.findViewById(R.id.container);
            lineView1 = itemView.findViewById(R.id.lineView1);
        }
    }

    /**
     * Lists the answers of one question, found by positionMother, and keeps at most one pick.
     */
    private class SingleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {

        /**
         * The question index set through addData. It stays 0 until addData is called.
         */
        private int positionMother;

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire_single_selection_list_of_character_test, parent, false);
            SelectionViewHolder vh = new SelectionViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder vh, int position) {
            // mModel picks between the clickable binding and the read-only binding. Any other
            // value binds nothing.
            switch (mModel) {
                case 1://答题状态
                    showEditableSelection(vh, position);
                    break;
                case 2://看答案
                    showReadOnlySelection(vh, position);
                    break;
            }
            // Only the last answer shows the divider. Example: with 4 answers, only position 3
            // shows it.
            if (position == mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().size() - 1) {
                vh.lineView1.setVisibility(View.VISIBLE);
            } else {
                vh.lineView1.setVisibility(View.GONE);
            }
        }

        /**
         * The read-only binding sets no click listener here. It marks the dot when the answer's
         * name appears in the stored picks.
         */
        private void showReadOnlySelection(SelectionViewHolder vh, int i) {
            vh.selection.setText(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName());
            vh.dot.setSelected(false);
            // No null check is needed in practice: mode 2 is entered only after
            // checkAnswersOnCheck confirmed that every question has a non-empty list.
            for (String element : mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList()) {
                if (element.equals(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName())) {
                    vh.dot.setSelected(true);
                    break;
                }
            }
        }

        /**
         * The dot is cleared first, so a recycled row does not keep an old pick. It is then set if
         * the answer's name is among the stored picks.
         */
        private void showEditableSelection(SelectionViewHolder vh, int i) {
            vh.dot.setSelected(false);
            if (mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList() != null && mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList().size() > 0) {
                for (String element : mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList()) {
                    if (element.equals(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName())) {
                        vh.dot.setSelected(true);
                    }
                }
            }
            vh.selection.setText(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName());
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click replaces the whole selection with a one-item list. Example: with
                    // [A] stored, tapping B stores [B], and the rebind clears A's dot.
                    List<String> selectionList = new ArrayList<String>();
                    selectionList.add(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName());
                    mQuestionBean.getCourseQuestionList().get(positionMother).setSelectionList(selectionList);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per answer of the question at positionMother.
            return mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().size();
        }

        /**
         * 每个问题有几个答案
         *
         * @param positionMother
         */
        public void addData(int positionMother) {
            // Must be called after the adapter is built. Before that, positionMother is 0 and the
            // adapter shows the first question's answers.
            this.positionMother = positionMother;
            notifyDataSetChanged();
        }

    }

    /**
     * Same as SingleSelectionAdapter, except that a click adds or removes one answer, so a
     * question can hold several picks.
     */
    private class MultipleSelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {

        private int positionMother;

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire_multiple_selection_list_of_character_test, parent, false);
            SelectionViewHolder vh = new SelectionViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder vh, int position) {
            switch (mModel) {
                case 1://答题状态
                    showEditableSelection(vh, position);
                    break;
                case 2://看答案
                    showReadOnlySelection(vh, position);
                    break;
            }
            if (position == mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().size() - 1) {
                vh.lineView1.setVisibility(View.VISIBLE);
            } else {
                vh.lineView1.setVisibility(View.GONE);
            }
        }

        private void showReadOnlySelection(SelectionViewHolder vh, int i) {
            vh.selection.setText(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName());
            vh.dot.setSelected(false);
            // Same lookup as in the single-choice adapter. The list is non-null for the same
            // reason.
            for (String element : mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList()) {
                if (element.equals(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName())) {
                    vh.dot.setSelected(true);
                    break;
                }
            }
        }

        private void showEditableSelection(SelectionViewHolder vh, int i) {
            vh.dot.setSelected(false);
            if (mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList() != null && mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList().size() > 0) {
                for (String element : mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList()) {
                    if (element.equals(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName())) {
                        vh.dot.setSelected(true);
                    }
                }
            }
            vh.selection.setText(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName());
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored list is changed in place. A null list is replaced by a new one,
                    // which is stored again below.
                    List<String> selectionList = mQuestionBean.getCourseQuestionList().get(positionMother).getSelectionList();
                    if (selectionList == null) {
                        selectionList = new ArrayList<String>();
                    }
                    // The dot's current state decides the action. Example: with [A] stored,
                    // tapping B gives [A, B], and then tapping A gives [B]. remove drops only the
                    // first matching name.
                    if (vh.dot.isSelected()) {
                        selectionList.remove(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName());
                    } else {
                        selectionList.add(mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().get(i).getAnswerName());
                    }
                    // This write-back matters when the list was newly created above, and it is
                    // harmless when the same list is stored again.
                    mQuestionBean.getCourseQuestionList().get(positionMother).setSelectionList(selectionList);
                    // Rebinding all rows refreshes every dot from the updated list.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mQuestionBean.getCourseQuestionList().get(positionMother).getCourseAnswerList().size();
        }

        /**
         * 每个问题有几个答案
         *
         * @param positionMother
         */
        public void addData(int positionMother) {
            this.positionMother = positionMother;
            notifyDataSetChanged();
        }

    }

    /**
     * 问题图片
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the single image view of one picture cell.
         */
        ImageView iv;

        public ImageViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Shows the pictures of the question at positionMotherOfImageAdapter in a horizontal strip.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private int positionMotherOfImageAdapter;

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_view_questionnaire_list_of_character_test, parent, false);
            ImageViewHolder vh = new ImageViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder vh, int position) {
            // Each cell loads its picture's URL through xUtils, using the shared imageOptions.
            x.image().bind(vh.iv, mQuestionBean.getCourseQuestionList().get(positionMotherOfImageAdapter).getPicList().get(position).getUrl(), imageOptions);
        }

        @Override
        public int getItemCount() {
            // showQuestion attaches this adapter only when picList is non-empty.
            return mQuestionBean.getCourseQuestionList().get(positionMotherOfImageAdapter).getPicList().size();
        }

        /**
         * 每个问题有几张图片
         *
         * @param positionMotherOfImageAdapter
         */
        public void addData(int positionMotherOfImageAdapter) {
            // Selects the question whose pictures are listed, then refreshes the strip.
            this.positionMotherOfImageAdapter = positionMotherOfImageAdapter;
            notifyDataSetChanged();
        }

    }
}
