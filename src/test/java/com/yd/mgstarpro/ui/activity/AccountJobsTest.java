/*
 * Walks the account flows end to end: start routing, login, SMS password recovery, identity choice
 * and switch, password change, log out, the workbench list, the HR dashboard and the assessment
 * page. Each step is opened with the Intent that the previous screen started, found by started.
 * There is no @Before: tests that need a session call session, while the login tests let
 * LoginActivity and SysRoleInfoActivity build it from server answers. Page answers are set per
 * page with ok or answer, request reads what the app sent, and every click goes through click so
 * that xUtils' 300 ms guard never drops it.
 */
package com.yd.mgstarpro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.User;
import com.yd.mgstarpro.flutter.FlutterUIActivity;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.util.AppConFileUtil;
import com.yd.mgstarpro.util.UserFileUtil;

import io.flutter.embedding.engine.FlutterEngineCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Log in, SMS password recovery, identity choice and switch, change password, log out, workbench,
 * the HR dashboard, the psychological assessment. */
public class AccountJobsTest extends ServerTestBase {

    /**
     * The running MyApplication; tests read user and sysRoleInfo from it after flows that replace
     * them.
     */
    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** One identity as SysRoleList.aspx sends it. */
    private static String role(int isInner, String id, String... codes) {
        // Joins one {"Code":...} module entry per code with commas. For example, role(1, "R01",
        // "mg-1-1", "mg-4") gives RoleID R01, RoleName 经理R01, CompanyIsinnerorganize 1 and two
        // modules. The tests use isInner 2 for the legal-entity identity.
        StringBuilder m = new StringBuilder();
        for (String c : codes) m.append(m.length() > 0 ? "," : "").append("{\"Code\":\"").append(c).append("\"}");
        return "{\"CompanyNO\":\"C01\",\"CompanyName\":\"星辰服务\",\"CompanyType\":2,\"CompanyIsinnerorganize\":" + isInner
                + ",\"OrganizeName\":\"南京分公司\",\"RoleID\":\"" + id + "\",\"RoleName\":\"经理" + id + "\",\"SysModuleInfos\":[" + m + "]}";
    }

    /** The session SysRoleInfoActivity leaves behind. */
    private static void session(int isInner, String... codes) {
        // The role is parsed by Gson from the same JSON the role list sends, so its fields match
        // what login would store. SysRoleCount is absent from that JSON and is set separately.
        User user = new User();
        user.setToken("t1");
        user.setFullName("张明");
        app().user = user;
        app().sysRoleInfo = new Gson().fromJson(role(isInner, "R01", codes), SysRoleInfo.class);
        app().sysRoleInfo.setSysRoleCount(2);
    }

    /** Waits for the app to start an activity of this class, skipping others. */
    private static Intent started(Class<?> cls) {
        // A one-element array lets the lambda record what it finds. Each poll drains every queued
        // started Intent and keeps the last one whose component is cls, so Intents for other
        // screens never block the wait. Drained Intents that don't match are gone for any later
        // call.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * setup drives the activity through create, start and resume before it is returned.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * An explicit Intent for cls on the application context.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static LoginActivity login(String name, String pwd) {
        // The KEY_NONE_LOGIN_FLAG extra keeps LoginActivity open; without it the screen finishes
        // itself, as the empty-name test checks. The activity is returned once loginBtn has been
        // clicked, so callers wait on what it starts.
        LoginActivity a = open(LoginActivity.class, intent(LoginActivity.class).putExtra("KEY_NONE_LOGIN_FLAG", "KEY_NONE_LOGIN_FLAG"));
        ((EditText) a.findViewById(R.id.userNameEt)).setText(name);
        ((EditText) a.findViewById(R.id.userPwdEt)).setText(pwd);
        click(a.findViewById(R.id.loginBtn));
        return a;
    }

    /** xUtils drops a click that comes within 300 ms of the last one (any view): as a user's later tap. */
    private static void click(View v) {
        // Only the remembered time of the last click is cleared; unlike PointsTestBase.tap, the
        // main looper is not idled first.
        forgetLastClick();
        v.performClick();
    }

    private static void text(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String md5(String s) throws Exception {
        // Lower-case hex of the MD5 of the UTF-8 bytes; %032x pads with leading zeros, which
        // BigInteger drops, so the digest always has 32 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    private static void visible(View v, boolean shown) {
        // Expects VISIBLE when shown is true and GONE when it is false, so an INVISIBLE view fails
        // both ways; that is why redPointIv1 is checked directly.
        assertEquals(shown ? View.VISIBLE : View.GONE, v.getVisibility());
    }

    @Test
    public void startOpensLoginWithoutASessionAndMainWithOne() throws Exception {
        android.app.Application a = RuntimeEnvironment.getApplication();
        // Grants every permission the package requests, and allows install requests, before the
        // start screen opens.
        shadowOf(a).grantPermissions(a.getPackageManager().getPackageInfo(a.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions); // as the phone's user would
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        open(StartActivity.class, intent(StartActivity.class));
        // Runs 300 ms of the start screen's pending main-looper work before started looks for the
        // screen it opened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("KEY_NONE_LOGIN_FLAG", started(LoginActivity.class).getStringExtra("KEY_NONE_LOGIN_FLAG"));
        // The same start again, now with a session in memory, must lead to MainActivity instead.
        session(1);
        open(StartActivity.class, intent(StartActivity.class));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        started(MainActivity.class);
    }

    @Test
    public void loginWithEmptyUserNameAsksForItAndSendsNothing() throws Exception {
        login("", "123456");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        // The empty name is caught before any Login.aspx request, so server.last is null.
        assertNull(server.last("Login.aspx"));
        // opened without the start's flag, the login screen closes itself
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void goodLoginPicksTheOnlyIdentityAndReachesMainWithItsTabs() throws Exception {
        // FirstLogin 0 skips the password change (FirstLogin 1 is tested below); the role list
        // holds one identity, and SysRoleEdit answers with the new token t2.
        ok("Login.aspx", "{\"Token\":\"t1\",\"FullName\":\"张明\",\"FirstLogin\":\"0\"}");
        ok("SysRoleList.aspx", "[" + role(1, "R01", "mg-1-1", "mg-4") + "]");
        ok("SysRoleEdit.aspx", "\"t2\"");
        login("zm", "123456");
        CompanyServer.Request req = request("Login.aspx");
        assertEquals("zm", req.param("user_name"));
        // The password goes out as its MD5, lower-cased here so that the hex case does not matter.
        assertEquals(md5("123456"), req.param("password").toLowerCase());
        assertEquals("1", req.param("type"));
        Intent roles = started(SysRoleInfoActivity.class);
        assertEquals("login", roles.getStringExtra("login"));
        // At this point the login token t1 is already in the application.
        assertEquals("t1", app().user.getToken());

        // With only one identity, opening the list sends SysRoleEdit.aspx for it without any
        // click.
        open(SysRoleInfoActivity.class, roles);
        Intent main = started(MainActivity.class);
        assertEquals("R01", request("SysRoleEdit.aspx").param("role_id"));
        // Choosing the identity swaps the token for t2 and saves the role through UserFileUtil.
        assertEquals("t2", app().user.getToken());
        assertEquals("R01", UserFileUtil.getSysRoleInfo(app()).getRoleID());

        MainActivity m = open(MainActivity.class, main);
        // An inner identity shows all five tabs, and rb5 starts checked.
        for (int rb : new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5}) visible(m.findViewById(rb), true);
        assertTrue(((RadioButton) m.findViewById(R.id.rb5)).isChecked());
        click(m.findViewById(R.id.rb4));
        // The tab content turns visible only after the tab click's main-looper work has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        visible(m.findViewById(R.id.contentView), true); // mg-4 opens the AI tab's content
        visible(m.findViewById(R.id.newTipTv), false);
    }

    @Test
    public void workbenchShowsTheEntriesItsDataTurnsOn() throws Exception {
        // Module mg-2-3 and this data produce the seven entries below; IsReport 0 and LeaveCount 3
        // feed the texts of the first and fourth entries.
        session(1, "mg-2-3");
        ok("Work_PointVisitList.aspx", "{\"IsReport\":\"0\",\"LeaveCount\":\"3\",\"RealIncomeCount\":0,\"PointVisitRelationList\":[],"
                + "\"FlowAuditorStatus\":\"2\",\"MyWorkTask\":{\"AllTaskCount\":2,\"TaskDeadlineCount\":0,\"TaskAppraiseCount\":0}}");
        MainActivity m = open(MainActivity.class, intent(MainActivity.class).putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_WORK_PAGE"));
        // The list request is fired by a pull-to-refresh that waits for its animation, hence the
        // two seconds of idle time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the pull-to-refresh animation
        assertEquals("t1", request("Work_PointVisitList.aspx").param("token"));
        waitUntil(() -> m.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        RecyclerView rv = m.findViewById(R.id.rv);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so the expected titles assume that every entry fits on
        // screen.
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.titTv)).getText().toString());
        assertEquals(Arrays.asList("每日报告", "需补齐凭证", "付款信息需修正", "请假审批", "人员招聘", "申请单绑定驻点", "收款认领"), titles);
        assertEquals("今日未提交", ((TextView) rv.getChildAt(0).findViewById(R.id.contentTv)).getText().toString());
        assertEquals("待审批的请假申请 3 个", ((TextView) rv.getChildAt(3).findViewById(R.id.contentTv)).getText().toString());
        visible(m.findViewById(R.id.redPointIv2), true);
        // INVISIBLE rather than GONE, which visible() cannot express.
        assertEquals(View.INVISIBLE, m.findViewById(R.id.redPointIv1).getVisibility());
        // AllTaskCount 2 gives the task text, and with TaskDeadlineCount 0 the due-task text is
        // hidden.
        assertEquals("你目前挂着 2 个任务", ((TextView) m.findViewById(R.id.myTaskCountTv)).getText().toString());
        visible(m.findViewById(R.id.dueTaskCountTv), false);
    }

    @Test
    public void legalEntityWorkbenchWithoutCashierRightListsNoPayments() throws Exception {
        // session(2) builds a legal-entity identity with no modules.
        session(2);
        ok("Work_PointVisitList.aspx", "{\"PaymentCount\":\"4\",\"PointVisitRelationList\":[],"
                + "\"MyWorkTask\":{\"AllTaskCount\":0,\"TaskDeadlineCount\":0,\"TaskAppraiseCount\":0}}");
        MainActivity m = open(MainActivity.class, intent(MainActivity.class).putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_WORK_PAGE"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the pull-to-refresh animation
        request("Work_PointVisitList.aspx");
        waitUntil(() -> m.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        RecyclerView rv = m.findViewById(R.id.rv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.titTv)).getText().toString());
        // PaymentCount 4 alone does not add the cashier entry.
        assertEquals(Arrays.asList("需补齐凭证", "付款信息需修正", "申请单绑定驻点"), titles); // 出纳收付款 needs mg-2-7
    }

    @Test
    public void smsRecoverySetsANewPasswordAndReturnsToLogin() throws Exception {
        ok("VerificationCodeSend.aspx", "\"\"");
        ok("VerificationCodeCheck.aspx", "\"\"");
        ok("EditPassword.aspx", "\"\"");
        RetrievePwdValiActivity v = open(RetrievePwdValiActivity.class, intent(RetrievePwdValiActivity.class));
        text(v, R.id.telEt, "13800000000");
        // getRetrieveTv sends the code request to the typed number; its label then turns into a
        // countdown, and the wait uses that as the sign that the answer was handled.
        click(v.findViewById(R.id.getRetrieveTv));
        assertEquals("13800000000", request("VerificationCodeSend.aspx").param("tel"));
        waitUntil(() -> ((TextView) v.findViewById(R.id.getRetrieveTv)).getText().toString().endsWith("秒后重新获取验证码"));
        text(v, R.id.retrieveEt, "12");
        click(v.findViewById(R.id.submitBtn));
        // The two-digit code is refused on the screen; 1234 is accepted and sent for checking.
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        text(v, R.id.retrieveEt, "1234");
        click(v.findViewById(R.id.submitBtn));
        assertEquals("1234", request("VerificationCodeCheck.aspx").param("code"));
        // The change screen starts only after VerificationCodeCheck.aspx succeeds.
        Intent change = started(RetrieveChangerPwdActivity.class);

        RetrieveChangerPwdActivity c = open(RetrieveChangerPwdActivity.class, change);
        text(c, R.id.newPwdEt, "abcdef");
        text(c, R.id.affNewPwdEt, "abcdeg");
        // toolsTv submits the new password; a mismatched confirmation is refused before any
        // request.
        click(c.findViewById(R.id.toolsTv));
        assertEquals("2次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        text(c, R.id.affNewPwdEt, "abcdef");
        click(c.findViewById(R.id.toolsTv));
        CompanyServer.Request req = request("EditPassword.aspx");
        // The change request carries the number typed on the first screen.
        assertEquals("13800000000", req.param("tel"));
        assertEquals("abcdef", req.param("new_password"));
        // On success the app returns to login with RESET_PWD_FLAG instead of KEY_NONE_LOGIN_FLAG.
        assertEquals("RESET_PWD_FLAG", started(LoginActivity.class).getStringExtra("RESET_PWD_FLAG"));
    }

    @Test
    public void switchingIdentityTakesTheNewTokenAndRoleTabs() throws Exception {
        // The session holds R01, and the list offers R01 and R02, the second with isInner 2 and
        // module mg-2-7.
        session(1, "mg-1-1");
        ok("SysRoleList.aspx", "[" + role(1, "R01", "mg-1-1") + "," + role(2, "R02", "mg-2-7") + "]");
        ok("SysRoleEdit.aspx", "\"t3\"");
        // CODE_RESET_ROLE opens the list for a switch, and the test picks the second row by hand.
        SysRoleInfoActivity a = open(SysRoleInfoActivity.class, intent(SysRoleInfoActivity.class).putExtra("CODE_RESET_ROLE", "CODE_RESET_ROLE"));
        // Everything up to the last '-' is cut off, leaving only the role name.
        assertEquals("经理R01", ((TextView) a.findViewById(R.id.nowRoleNameTv)).getText().toString().replaceAll(".*-", ""));
        ListView lv = a.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        shadowOf(lv).performItemClick(1);
        CompanyServer.Request req = request("SysRoleEdit.aspx");
        // The switch is sent with the current token t1 and asks for R02.
        assertEquals("t1", req.param("token"));
        assertEquals("R02", req.param("role_id"));
        // the progress dialog shows first; the identity tip follows the answer
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.companyTypeTv) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip for the new identity shows 【法人主体】 for an identity built with isInner 2.
        assertEquals("【法人主体】", ((TextView) tip.findViewById(R.id.companyTypeTv)).getText().toString());
        // Confirming the tip leads on to MainActivity.
        click(tip.findViewById(R.id.okTv));
        Intent main = started(MainActivity.class);
        // The answer's t3 replaces the token, and R02 is saved as the role.
        assertEquals("t3", app().user.getToken());
        assertEquals("R02", UserFileUtil.getSysRoleInfo(app()).getRoleID());

        MainActivity m = open(MainActivity.class, main); // a legal-entity identity has no 驻点, 广场, AI tabs
        visible(m.findViewById(R.id.rb1), false);
        visible(m.findViewById(R.id.rb2), false);
        visible(m.findViewById(R.id.rb4), false);
        assertTrue(((RadioButton) m.findViewById(R.id.rb5)).isChecked());
    }

    @Test
    public void soleIdentityStaysListedWhenItsSwitchIsRefused() throws Exception {
        session(1, "mg-1-1");
        ok("SysRoleList.aspx", "[" + role(1, "R01", "mg-1-1") + "]");
        // answer sets the whole reply: success 0, a message and empty data.
        answer("SysRoleEdit.aspx", "{\"success\":\"0\",\"msg\":\"身份已停用\",\"data\":\"\"}");
        SysRoleInfoActivity a = open(SysRoleInfoActivity.class, intent(SysRoleInfoActivity.class).putExtra("login", "login"));
        // With the login extra, the single identity is sent to SysRoleEdit.aspx as soon as the
        // list opens.
        assertEquals("R01", request("SysRoleEdit.aspx").param("role_id"));
        // The server's message is shown as the toast.
        waitUntil(() -> "身份已停用".equals(ShadowToast.getTextOfLatestToast()));
        // The list is counted only after a second of frames, once the refused switch has been
        // handled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the next frames
        ListView lv = a.findViewById(R.id.lv);
        assertEquals(1, lv.getChildCount()); // the identity can still be picked by hand
    }

    @Test
    public void firstLoginChangesThePasswordWithTheLoginToken() throws Exception {
        // FirstLogin 1 sends the user to ChangePasswordActivity with token t9.
        ok("Login.aspx", "{\"Token\":\"t9\",\"FullName\":\"张明\",\"FirstLogin\":\"1\"}");
        ok("EditPassword.aspx", "\"\"");
        login("zm", "123456");
        Intent change = started(ChangePasswordActivity.class);
        assertNull(app().user); // not stored until the password is changed

        ChangePasswordActivity c = open(ChangePasswordActivity.class, change);
        text(c, R.id.oldPwdEt, "123456");
        text(c, R.id.newPwdEt, "abc");
        text(c, R.id.affNewPwdEt, "abc");
        click(c.findViewById(R.id.toolsTv));
        // A three-character new password is refused for its length.
        assertEquals("新密码不能小于6位！", ShadowToast.getTextOfLatestToast());
        text(c, R.id.newPwdEt, "abcdef");
        text(c, R.id.affNewPwdEt, "abcdef");
        click(c.findViewById(R.id.toolsTv));
        CompanyServer.Request req = request("EditPassword.aspx");
        // The change uses the login token t9 even though no user was stored, and it sends both the
        // old and new passwords.
        assertEquals("t9", req.param("token"));
        assertEquals("123456", req.param("old_password"));
        assertEquals("abcdef", req.param("new_password"));
        // After the change the app returns to the login screen with KEY_NONE_LOGIN_FLAG.
        assertEquals("KEY_NONE_LOGIN_FLAG", started(LoginActivity.class).getStringExtra("KEY_NONE_LOGIN_FLAG"));
    }

    @Test
    public void changePasswordFromTheProfileTabUsesTheSessionToken() throws Exception {
        session(1);
        // EditPassword answers with a failure so that the screen's error path can be checked.
        answer("EditPassword.aspx", "{\"success\":\"0\",\"msg\":\"原密码错误\",\"data\":\"\"}");
        // ACTION_SHOW_USER_PAGE opens MainActivity on the profile tab, where changePasswordTv
        // lives.
        MainActivity m = open(MainActivity.class, intent(MainActivity.class).putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_USER_PAGE"));
        click(m.findViewById(R.id.changePasswordTv));
        ChangePasswordActivity c = open(ChangePasswordActivity.class, started(ChangePasswordActivity.class));
        text(c, R.id.oldPwdEt, "wrong1");
        text(c, R.id.newPwdEt, "abcdef");
        text(c, R.id.affNewPwdEt, "abcdef");
        click(c.findViewById(R.id.toolsTv));
        // The token here is the session's t1.
        assertEquals("t1", request("EditPassword.aspx").param("token"));
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change leaves the screen open.
        assertFalse(c.isFinishing());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        session(1);
        // The session and a saved password are written to the files as well, so log out must clear
        // the stores and not only memory.
        UserFileUtil.saveUserInfo(app(), app().user, app().sysRoleInfo);
        AppConFileUtil.setValue(app(), "FILE_NAME_USER", "USER_PWD", "123456");
        MainActivity m = open(MainActivity.class, intent(MainActivity.class).putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_USER_PAGE"));
        // exitTv asks for confirmation first; okTv in that dialog logs out.
        click(m.findViewById(R.id.exitTv));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) ask.findViewById(R.id.contentTv)).getText().toString());
        assertEquals("取消", ((TextView) ask.findViewById(R.id.clearTv)).getText().toString());
        click(ask.findViewById(R.id.okTv));
        assertEquals("KEY_NONE_LOGIN_FLAG", started(LoginActivity.class).getStringExtra("KEY_NONE_LOGIN_FLAG"));
        assertNull(app().user);
        assertNull(UserFileUtil.getSysRoleInfo(app()));
        assertEquals("", AppConFileUtil.getValue(app(), "FILE_NAME_USER", "USER_PWD", "x"));
        // The main screen finishes once log out has opened login.
        assertTrue(m.isFinishing());
    }

    @Test
    public void hrEntryOpensTheDashboardOnTheCachedEngine() throws Exception {
        // Module mg_HRData adds the 人资看板 entry to the workbench.
        session(1, "mg_HRData");
        ok("Work_PointVisitList.aspx", "{\"PointVisitRelationList\":[],\"RealIncomeCount\":-1}");
        MainActivity m = open(MainActivity.class, intent(MainActivity.class).putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_WORK_PAGE"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        RecyclerView rv = m.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() > 0);
        // The entry is found by its title; if it is missing, hr stays null and click fails on it.
        View hr = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if ("人资看板".equals(((TextView) rv.getChildAt(i).findViewById(R.id.titTv)).getText().toString())) hr = rv.getChildAt(i);
        }
        click(hr);
        FlutterUIActivity f = open(FlutterUIActivity.class, started(FlutterUIActivity.class));
        // assertSame checks that the dashboard runs on the engine cached under
        // FLUTTER_ENGINE_DEFAULT_ID, not on a new engine.
        assertSame(FlutterEngineCache.getInstance().get(FlutterUIActivity.FLUTTER_ENGINE_DEFAULT_ID), f.getFlutterEngine());
    }

    @Test
    public void assessmentWithoutATestAsksForItsPageAndLoadsIt() throws Exception {
        session(1);
        // The card number is set because it is sent as uniqueId below.
        app().user.setCardID("320100199001010011");
        // An empty test list leads the profile to the assessment page, whose URL comes from
        // liepin/get-url.
        ok("liepin/get-user-test", "[]");
        ok("liepin/get-url", "{\"Url\":\"https://test.example/t/1\"}");
        MainActivity m = open(MainActivity.class, intent(MainActivity.class).putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_USER_PAGE"));
        // The test lookup must have been sent before the click, and idle lets its answer be
        // handled.
        request("liepin/get-user-test");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(m.findViewById(R.id.psychologicalTestTv));
        PsychologicalTestActivity p = open(PsychologicalTestActivity.class, started(PsychologicalTestActivity.class));
        // The URL request carries the session's card number and full name.
        CompanyServer.Request req = request("liepin/get-url");
        assertEquals("320100199001010011", req.param("uniqueId"));
        assertEquals("张明", req.param("name"));
        android.webkit.WebView web = p.findViewById(R.id.webView);
        // The page loads only after the URL answer arrives, hence the wait before the loaded URL
        // is compared.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://test.example/t/1", shadowOf(web).getLastLoadedUrl());
    }
}
