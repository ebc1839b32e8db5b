package com.yd.mgstarpro.ui.modular.notice.beans;

/**
 * One answer of a questionnaire as sent to Square_NoticeFeedbackAdd: the question's ID and the
 * answer (text, or choice IDs joined with "|").
 */
public class NoticeFeedbackAnswerListBean {

    private String QuestionnaireID;
    private String Answer;

    public void setQuestionnaireID(String QuestionnaireID) {
        this.QuestionnaireID = QuestionnaireID;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }
}
