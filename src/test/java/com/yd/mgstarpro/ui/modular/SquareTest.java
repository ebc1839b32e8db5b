/*
 * Opens the square's screens (notice, news, video course, lesson, test, my courses, live lessons)
 * and the recruitment main page with the intents their callers build. Each test checks the
 * parameters of the first request and what the stubbed answer shows. The news share tests build
 * the activity through an ActivityController and drive its lifecycle, via newsSharing and
 * shareDialog, while the server holds the thumbnail request. This checks that sharing still
 * finishes after leaving the screen, and that it copes with the screen being closed and destroyed.
 * Screens.login runs before every test, so requests carry token T1.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.ui.modular.notice.activity.AnnouncementDetailActivityWithNewCommitMemo;
import com.yd.mgstarpro.ui.modular.notice.activity.CompanyNewsInfoActivityWithWebView;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
import com.yd.mgstarpro.ui.modular.notice.dialog.ShareDialog;
import com.yd.mgstarpro.ui.modular.recruit.act.RecruitMainActivity;
import com.yd.mgstarpro.ui.modular.video_training.act.TrainVideoPlayerActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.HaveATestActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.LiveLessonsActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.MyCourseActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.VideoCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The square (notices, news, the video classroom) and recruitment, opened as their callers open them. */
public class SquareTest extends ServerTestBase {

    /**
     * Gives every screen the logged-in session with token T1.
     */
    @Before
    public void session() {
        Screens.login();
    }

    /**
     * An explicit intent for the screen, made against the test application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void noticeShowsItsContent() throws Exception {
        // A type 1 notice with no questions; its content text is what the test waits for.
        ok("Square_NoticeContent.aspx", "{\"Titel\":\"年终安全检查通知\",\"StartTime\":1765900800,\"Type\":\"1\","
                + "\"Content\":\"各驻点12月20日前完成自查\",\"ContentImg\":\"\",\"HasMemo\":\"1\",\"MemoCount\":\"3\","
                + "\"IsOver\":\"0\",\"QuestionOver\":\"0\",\"NoticeQuestionList\":[]}");
        NoticeListBean notice = new NoticeListBean();
        notice.setID("N1");
        notice.setType("1");
        AnnouncementDetailActivityWithNewCommitMemo a = Screens.open(AnnouncementDetailActivityWithNewCommitMemo.class,
                intent(AnnouncementDetailActivityWithNewCommitMemo.class).putExtra("NoticeListBean", notice));
        // The notice's id from the bean is sent as the id parameter.
        assertEquals("N1", request("Square_NoticeContent.aspx").param("id"));
        waitUntil(() -> Screens.texts(a).contains("各驻点12月20日前完成自查"));
        assertTrue(Screens.texts(a).contains("年终安全检查通知"));
    }

    @Test
    public void newsLoadsItsPage() throws Exception {
        // The news answer gives the page address that the web view must load.
        ok("Square_NewsContent.aspx", "{\"Titel\":\"获评优秀服务单位\",\"NoticeImg\":\"\",\"ContentURL\":\"https://news.example/w1\","
                + "\"MemoCount\":\"2\",\"HasMemo\":\"1\"}");
        CompanyNewsInfoActivityWithWebView a = Screens.open(CompanyNewsInfoActivityWithWebView.class,
                intent(CompanyNewsInfoActivityWithWebView.class).putExtra("id", "W1"));
        assertEquals("W1", request("Square_NewsContent.aspx").param("id"));
        WebView web = a.findViewById(R.id.webView);
        // The page loads from ContentURL in the answer, not from the id.
        waitUntil(() -> "https://news.example/w1".equals(shadowOf(web).getLastLoadedUrl()));
    }

    /** The news screen with WeChat on the phone, its share dialog open (分享). */
    private ActivityController<CompanyNewsInfoActivityWithWebView> newsSharing() throws Exception {
        // Installs a package under the name the share dialog looks for, with one signature, so its
        // share targets are offered.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The answer now carries a NoticeImg; sharing fetches it as the thumbnail, which the tests
        // below hold on the server.
        ok("Square_NewsContent.aspx", "{\"Titel\":\"获评优秀服务单位\",\"NoticeImg\":\"https://img.example/w1.png\","
                + "\"ContentURL\":\"https://news.example/w1\",\"MemoCount\":\"2\",\"HasMemo\":\"1\"}");
        // A controller rather than Screens.open, so the tests can recreate, pause, stop and
        // destroy the activity themselves.
        ActivityController<CompanyNewsInfoActivityWithWebView> c = Robolectric.buildActivity(CompanyNewsInfoActivityWithWebView.class,
                intent(CompanyNewsInfoActivityWithWebView.class).putExtra("id", "W1")).setup();
        request("Square_NewsContent.aspx");
        // The toolbar's tools button opens the share dialog.
        c.get().findViewById(R.id.toolsTv).performClick();
        waitUntil(() -> shareDialog(c.get()) != null);
        return c;
    }

    /**
     * Looks the dialog up by the tag the screen shows it under; null when it is not shown.
     */
    private static ShareDialog shareDialog(CompanyNewsInfoActivityWithWebView a) {
        return (ShareDialog) a.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void newsShareDialogTurnedWithTheScreenCloses() throws Exception {
        ActivityController<CompanyNewsInfoActivityWithWebView> c = newsSharing();
        // Recreating the activity, as a screen turn does, must not bring the share dialog back.
        c.recreate();
        waitUntil(() -> true);
        assertEquals(null, shareDialog(c.get()));
    }

    @Test
    public void newsShareGoesOnWhenTheUserLeavesDuringTheThumbnail() throws Exception {
        ActivityController<CompanyNewsInfoActivityWithWebView> c = newsSharing();
        // Holds the server's answers so that the thumbnail download stays pending.
        server.hold();
        shareDialog(c.get()).getDialog().findViewById(R.id.wechatFriend).performClick();
        // Confirms the friend share has asked for the thumbnail before the screen is left.
        request("w1.png");
        // Pause, save state, then stop: the steps a press of Home goes through.
        c.pause().saveInstanceState(new Bundle()).stop(); // home
        server.release();
        // Once the thumbnail arrives, the share finishes and the dialog goes away even though the
        // screen was stopped.
        waitUntil(() -> shareDialog(c.get()) == null);
        // Reads back the platform type field that the friend choice set.
        assertEquals(1, (int) ReflectionHelpers.getField(c.get(), "mPlatformType"));
    }

    @Test
    public void newsShareGoesOnAfterTheNewsIsClosedDuringTheThumbnail() throws Exception {
        ActivityController<CompanyNewsInfoActivityWithWebView> c = newsSharing();
        ShareDialog d = shareDialog(c.get());
        // The dialog's handler is taken now, because the dialog and screen are gone by the time
        // the thumbnail arrives.
        Handler h = ReflectionHelpers.getField(d, "mHandler");
        server.hold();
        d.getDialog().findViewById(R.id.weChatMoment).performClick();
        request("w1.png");
        // Cancelling the dialog and finishing the screen mimic two presses of Back.
        d.getDialog().cancel(); // back, then back again
        waitUntil(() -> shareDialog(c.get()) == null);
        c.get().finish();
        // Destroys the activity before the thumbnail's answer is released.
        c.pause().stop().destroy();
        server.release();
        // Waits up to 500 rounds of 10 ms for the handler to receive the thumbnail result as
        // message 0.
        for (int i = 0; !h.hasMessages(0); i++) {
            assertTrue("no thumbnail", i < 500);
            Thread.sleep(10);
        }
        // Runs that message after the screen has been destroyed; the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void courseAsksForItsCatalog() {
        // The catalog's ID extra is sent as the id parameter.
        Screens.open(VideoCourseActivity.class, intent(VideoCourseActivity.class).putExtra("ID", "K1").putExtra("CatalogName", "消防基础"));
        assertEquals("K1", request("Square_CourseItem.aspx").param("id"));
    }

    @Test
    public void lessonAsksForItsHour() {
        // The hour id extra is passed through under the same name.
        Screens.open(TrainVideoPlayerActivity.class, intent(TrainVideoPlayerActivity.class).putExtra("course_hour_id", "H1"));
        assertEquals("H1", request("Square_CourseHourItem.aspx").param("course_hour_id"));
    }

    @Test
    public void testWithoutItsQuestionsStaysOpenOnFinish() {
        // no question list for the hour: the server answers success "0"
        HaveATestActivity a = Screens.open(HaveATestActivity.class, intent(HaveATestActivity.class).putExtra("course_hour_id", "H1"));
        assertEquals("H1", request("Square_CourseQuestionList.aspx").param("course_hour_id"));
        // With no questions loaded the screen shows a toast; the test waits for it.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        a.findViewById(R.id.checkAnswers).performClick();
        // The button keeps its finish label, and the test screen stays open.
        assertEquals("完成答题", ((TextView) a.findViewById(R.id.checkAnswers)).getText().toString());
    }

    @Test
    public void myCoursesShowTheStudyTimes() throws Exception {
        // Times come in seconds, so 125 gives 2 minutes 5 seconds, and 3605 = 3600 + 5 gives 1
        // hour 0 minutes 5 seconds.
        ok("Square_CourseMy.aspx", "{\"TodayStudyTime\":\"125\",\"TotalStudyTime\":\"3605\",\"CourseHourList\":[],"
                + "\"CourseCatalogList\":[],\"EverydayStudyList\":[{\"Date\":\"12-16\",\"StudyTime\":\"125\"}]}");
        MyCourseActivity a = Screens.open(MyCourseActivity.class, intent(MyCourseActivity.class));
        request("Square_CourseMy.aspx");
        TextView today = a.findViewById(R.id.timeTodayTv);
        waitUntil(() -> today.getText().toString().equals("2分钟5秒"));
        assertEquals("1小时0分钟5秒", ((TextView) a.findViewById(R.id.timeTotalTv)).getText().toString());
    }

    @Test
    public void myCoursesWithoutStudyDaysScaleTheChartToFive() throws Exception {
        // No study days at all, so the chart has no points to scale its axis from.
        ok("Square_CourseMy.aspx", "{\"TodayStudyTime\":\"0\",\"TotalStudyTime\":\"0\",\"CourseHourList\":[],"
                + "\"CourseCatalogList\":[],\"EverydayStudyList\":[]}");
        MyCourseActivity a = Screens.open(MyCourseActivity.class, intent(MyCourseActivity.class));
        request("Square_CourseMy.aspx");
        LineChart chart = a.findViewById(R.id.chart);
        // Waits until the left axis reports a maximum other than the -1 fallback passed in,
        // meaning the chart has been set up.
        waitUntil(() -> chart.getAxisLeft().getAxisMaximum(-1f) != -1f);
        // With no data the left axis maximum is 5.
        assertEquals(5f, chart.getAxisLeft().getAxisMaximum(-1f), 0f);
    }

    @Test
    public void liveLessonsAskForTheList() {
        Screens.open(LiveLessonsActivity.class, intent(LiveLessonsActivity.class));
        // Here the token is sent as a parameter, unlike the header used on the go-rel endpoints.
        assertEquals("T1", request("Square_CourseList_Live.aspx").param("token"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recruitmentShowsMyContribution() throws Exception {
        // A ratio of 0.876 is expected to show as 87%, which means the fraction is cut off rather
        // than rounded up to 88.
        ok("Recruit_MainPage.aspx", "{\"Contribution\":5,\"ContributionVictoryRatio\":0.876,\"WaitingForRewardCount\":1,"
                + "\"ShareCount\":4,\"WaitingForRewardCountUnRead\":0}");
        RecruitMainActivity a = Screens.open(RecruitMainActivity.class, intent(RecruitMainActivity.class));
        request("Recruit_MainPage.aspx");
        TextView info = a.findViewById(R.id.contributionInfoTv);
        waitUntil(() -> info.getText().toString().equals("我的贡献度打败了全集团87%的人"));
        // 贡献度查看, 我的奖励, 分享记录, 为驻点招人, 为公司招人 show inside the window
        for (int id : new int[]{R.id.contributionCheckTv, R.id.rewardFl, R.id.shareFl, R.id.recruitPointTv, R.id.recruitCompanyTv}) {
            View v = a.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
        }
    }

    @Test
    public void recruitmentShowsTheRewardAndShareCounts() throws Exception {
        // Counts 2 and 7 come back in the reward and share labels.
        ok("Recruit_MainPage.aspx", "{\"Contribution\":0,\"WaitingForRewardCount\":2,\"ShareCount\":7,\"WaitingForRewardCountUnRead\":0}");
        RecruitMainActivity a = Screens.open(RecruitMainActivity.class, intent(RecruitMainActivity.class));
        request("Recruit_MainPage.aspx");
        TextView reward = a.findViewById(R.id.waitingForRewardCountTv);
        // The content view turns visible once the answer has been applied.
        waitUntil(() -> a.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        // Each count is followed by a line break and its label.
        assertEquals("2\n我的奖励", reward.getText().toString());
        assertEquals("7\n分享记录", ((TextView) a.findViewById(R.id.shareCountTv)).getText().toString());
    }
}
