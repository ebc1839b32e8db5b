/*
 * Covers the message center, questionnaire notices and the recruitment poster as their callers
 * open them, through ModuleScreenTest's open, shown, rowView, started and assertOnScreen helpers.
 * Each test stubs the server answers first, opens the screen, waits for a known text, and then
 * taps views and checks what started, what was sent or which dialog or toast appeared. The message
 * test goes through an identity switch: it changes the header role, confirms the switch dialog,
 * and checks the role edit request and the new token. shownFragment waits for a dialog fragment of
 * a given type before it is used.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.modular.msg_center.activity.MsgCenterActivity;
import com.yd.mgstarpro.ui.modular.notice.activity.AnnouncementDetailActivityWithNewCommitMemo;
import com.yd.mgstarpro.ui.modular.notice.activity.CompanyNewsInfoActivityWithWebView;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
import com.yd.mgstarpro.ui.modular.notice.dialog.WriteCommentDialog;
import com.yd.mgstarpro.ui.modular.recruit.act.SharingActicity;
import com.yd.mgstarpro.ui.modular.recruit.dialog.ShareDialog2nd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The square, recruitment and messages as their callers open them: what the square's layouts and the message rows' taps give. */
public class SquareScreensTest extends ModuleScreenTest {

    /** A message row opens its screen; another identity's message asks to switch to it first. */
    @Test
    public void messageRowOpensItsScreenSwitchingIdentityFirst() throws Exception {
        // Two roles, R1 and R2, fill the identity header; the companies, organizations and role
        // names come back in the switch question.
        ok("XgAllRoleList.aspx", "[]");
        ok("SysRoleList.aspx", "[{\"RoleID\":\"R1\",\"CompanyName\":\"甲公司\",\"OrganizeName\":\"南京\",\"RoleName\":\"经理\"},"
                + "{\"RoleID\":\"R2\",\"CompanyName\":\"乙公司\",\"OrganizeName\":\"苏州\",\"RoleName\":\"队长\"}]");
        // A single message, with data type 3 and id W1, which is what the row's tap passes on.
        ok("SysDataList.aspx", "[{\"DataType\":3,\"Id\":\"W1\",\"EventName\":\"获评优秀服务单位\",\"Day\":\"\",\"Memo\":\"\","
                + "\"TotalDays\":\"\",\"AddTime\":1700000000,\"PushTime\":1700000000}]");
        // The role edit answers with the new token tk2, which the last assertion reads back from
        // the application's user.
        ok("SysRoleEdit.aspx", "\"tk2\"");
        MsgCenterActivity a = open(MsgCenterActivity.class, new Intent());
        shown(a, "获评优秀服务单位");
        ((View) rowView(a, R.id.timeTv).getParent()).performClick();
        assertEquals("W1", started(a, CompanyNewsInfoActivityWithWebView.class).getStringExtra("id"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first refresh's closing animation
        ((RecyclerView) a.findViewById(R.id.headerRv)).getChildAt(1).performClick();
        // Polls for at most 200 rounds, each idling the main looper 100 ms and sleeping 10 ms,
        // until a message list request names R2; otherwise it fails.
        for (int i = 0; !"R2".equals(server.last("SysDataList.aspx").param("roleId")); i++) {
            assertTrue("no message list asked for R2", i < 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // autoRefresh's pull animation, then the request
            Thread.sleep(10);
        }
        // The same message now appears under R2, which differs from the session's identity.
        shown(a, "获评优秀服务单位");
        ((View) rowView(a, R.id.timeTv).getParent()).performClick();
        // This time the tap shows a confirm dialog instead of starting a screen.
        Dialog ask = ShadowDialog.getLatestDialog();
        String question = ((TextView) ask.findViewById(R.id.contentTv)).getText().toString();
        // The question names R2's company, organization and role, joined by hyphens.
        assertTrue(question, question.contains("切换到 乙公司-苏州-队长 身份"));
        // No screen may start before the switch is confirmed.
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
        ask.findViewById(R.id.okTv).performClick();
        // Confirming sends the role edit for R2.
        assertEquals("R2", request("SysRoleEdit.aspx").param("role_id"));
        // The news screen starts only after the role edit has answered.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("W1", started(a, CompanyNewsInfoActivityWithWebView.class).getStringExtra("id"));
        // The token from the role edit answer replaces the session's token T1.
        assertEquals("tk2", ((MyApplication) RuntimeEnvironment.getApplication()).user.getToken());
    }

    /** A questionnaire row shows only its own question's input, and a comment is typed and sent. */
    @Test
    public void questionnaireRowsAndCommentSend() throws Exception {
        // Q1 is type 2 with one answer choice and Q2 is type 1 with none, so each row's input can
        // be checked against its type.
        ok("Square_NoticeContent.aspx", "{\"Titel\":\"满意度问卷\",\"StartTime\":1700000000,\"Type\":\"3\",\"Content\":\"请填写\","
                + "\"HasMemo\":\"1\",\"MemoCount\":\"0\",\"IsOver\":\"2\",\"NoticeQuestionList\":["
                + "{\"ID\":\"Q1\",\"Titel\":\"满意吗\",\"Type\":\"2\",\"FeedbackAnswer\":\"\",\"NoticeAnswerList\":[{\"ID\":\"A1\",\"Content\":\"满意\"}]},"
                + "{\"ID\":\"Q2\",\"Titel\":\"建议\",\"Type\":\"1\",\"FeedbackAnswer\":\"\",\"NoticeAnswerList\":[]}]}");
        ok("Square_NoticeFeedbackAdd.aspx", "\"\"");
        // A notice of type 3 opens the questionnaire layout.
        NoticeListBean notice = new NoticeListBean();
        notice.setID("N3");
        notice.setType("3");
        AnnouncementDetailActivityWithNewCommitMemo a = open(AnnouncementDetailActivityWithNewCommitMemo.class,
                new Intent().putExtra("NoticeListBean", notice));
        shown(a, "满意吗");
        RecyclerView questions = a.findViewById(R.id.recyclerViewInTypeThree);
        // The type 2 row hides its text input.
        assertFalse(questions.getChildAt(0).findViewById(R.id.editText).isShown());
        // The type 1 row shows its text input on screen.
        assertOnScreen(questions.getChildAt(1).findViewById(R.id.editText));
        assertOnScreen(a.findViewById(R.id.buttonCommit));

        forgetLastClick();
        a.findViewById(R.id.tv).performClick();
        // Tapping tv shows the write comment dialog as a fragment.
        WriteCommentDialog write = (WriteCommentDialog) shownFragment(a, WriteCommentDialog.class);
        assertEquals("发送", write.getTv().getText().toString());
        assertOnScreen(write.getTv());
        write.getEt().setText("收到");
        write.getTv().performClick();
        // The comment goes out as the Memo field inside the data parameter's JSON.
        assertTrue(request("Square_NoticeFeedbackAdd.aspx").param("data").contains("\"Memo\":\"收到\""));
    }

    /** Typed answers stay under their questions when the rows are bound again, and each is sent for its own. */
    @Test
    public void questionnaireAnswersStayWithTheirQuestions() throws Exception {
        // Builds six type 1 questions, Q0 to Q5 titled 问题0 to 问题5, putting a comma before every
        // entry except the first.
        StringBuilder questions = new StringBuilder();
        for (int i = 0; i < 6; i++)
            questions.append(i == 0 ? "" : ",").append("{\"ID\":\"Q").append(i).append("\",\"Titel\":\"问题").append(i)
                    .append("\",\"Type\":\"1\",\"FeedbackAnswer\":\"\",\"NoticeAnswerList\":[]}");
        ok("Square_NoticeContent.aspx", "{\"Titel\":\"满意度问卷\",\"StartTime\":1700000000,\"Type\":\"3\",\"Content\":\"请填写\","
                + "\"HasMemo\":\"1\",\"MemoCount\":\"0\",\"IsOver\":\"2\",\"QuestionOver\":\"2\",\"NoticeQuestionList\":[" + questions + "]}");
        ok("Square_NoticeFeedbackAdd.aspx", "\"\"");
        NoticeListBean notice = new NoticeListBean();
        notice.setID("N3");
        notice.setType("3");
        AnnouncementDetailActivityWithNewCommitMemo a = open(AnnouncementDetailActivityWithNewCommitMemo.class,
                new Intent().putExtra("NoticeListBean", notice));
        // Waiting for the last title means all six rows are bound.
        shown(a, "问题5");
        RecyclerView rows = a.findViewById(R.id.recyclerViewInTypeThree);
        // Each row gets its own answer: "答0" in row 0 through "答5" in row 5.
        for (int i = 0; i < 6; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.editText)).setText("答" + i);
        // Rebinding every row, then idling so the rebind runs, is what would show answers moving
        // to other rows.
        rows.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebind, each row still pairs question i with answer i.
        for (int i = 0; i < 6; i++) {
            View row = rows.getChildAt(i);
            assertEquals("问题" + i, ((TextView) row.findViewById(R.id.titleTvInput)).getText().toString());
            assertEquals("答" + i, ((EditText) row.findViewById(R.id.editText)).getText().toString());
        }
        // Committing asks for confirmation first; okTv sends the answers.
        a.findViewById(R.id.buttonCommit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        String sent = request("Square_NoticeFeedbackAdd.aspx").param("data");
        // Each question id must be sent together with its own typed answer.
        for (int i = 0; i < 6; i++) assertTrue(sent, sent.contains("{\"QuestionnaireID\":\"Q" + i + "\",\"Answer\":\"答" + i + "\"}"));
    }

    /** The recruitment poster's share button draws the poster and offers it to share. */
    @Test
    public void posterShareOffersThePoster() throws Exception {
        // The recruitment info for P1, whose WagesMemo is the text the tests wait for.
        ok("Recruit_PointRecruitInfo.aspx", "{\"PointNO\":\"P1\",\"PointName\":\"新街口广场\",\"CaptainMemo\":\"欢迎加入\","
                + "\"Introduce\":\"秩序维护\",\"StayMemo\":\"\",\"WagesMemo\":\"月薪5000\",\"OtherMemo\":\"\",\"RecruitMemo\":\"扫码报名\","
                + "\"ReferralCodeUrl\":\"\",\"ItemList\":[]}");
        // An empty reward list for the point.
        ok("Recruit_PointRewardInfo.aspx", "[]");
        // The poster is opened with the point number, a point source of 2 and the company number.
        SharingActicity a = open(SharingActicity.class,
                new Intent().putExtra("point_no", "P1").putExtra("point_source", 2).putExtra("company_no", "C1"));
        shown(a, "月薪5000");
        assertOnScreen(a.findViewById(R.id.contentOne));
        forgetLastClick();
        // The left button is share; it draws the poster and shows the share dialog.
        a.findViewById(R.id.leftTv).performClick();
        shownFragment(a, ShareDialog2nd.class);
    }

    /** The poster's reward button, for a point the server lists no reward for, says so. */
    @Test
    public void posterRewardWithoutEntriesSaysSo() throws Exception {
        ok("Recruit_PointRecruitInfo.aspx", "{\"PointNO\":\"P1\",\"PointName\":\"新街口广场\",\"CaptainMemo\":\"欢迎加入\","
                + "\"Introduce\":\"秩序维护\",\"StayMemo\":\"\",\"WagesMemo\":\"月薪5000\",\"OtherMemo\":\"\",\"RecruitMemo\":\"扫码报名\","
                + "\"ReferralCodeUrl\":\"\",\"ItemList\":[]}");
        ok("Recruit_PointRewardInfo.aspx", "[]");
        SharingActicity a = open(SharingActicity.class,
                new Intent().putExtra("point_no", "P1").putExtra("point_source", 2).putExtra("company_no", "C1"));
        // Waits until the reward list has been requested.
        request("Recruit_PointRewardInfo.aspx");
        shown(a, "月薪5000");
        // The tap is made only after the reward list field has been set, so the toast reflects the
        // empty answer rather than a load still under way.
        waitUntil(() -> ReflectionHelpers.getField(a, "pointRewardBeanList") != null);
        forgetLastClick();
        a.findViewById(R.id.rightTv).performClick();
        // An empty reward list gives this toast.
        assertEquals("该驻点无奖励信息！", ShadowToast.getTextOfLatestToast());
    }


    /**
     * Waits until the activity's fragment manager holds a fragment of the given type, then returns
     * the first one, so findFirst always has a value here.
     */
    private static Fragment shownFragment(FragmentActivity a, Class<? extends Fragment> type) {
        waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
