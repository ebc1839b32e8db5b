/*
 * Tests the task-related screens under Robolectric. Each test first sets the server's answer for
 * every path the screen calls with ok, then opens the screen with the extras its caller passes. It
 * checks the text and the views shown on screen. It then clicks through and checks either the
 * activity started next or a parameter of the request the screen sent. The first test also puts a
 * parsed SysRoleInfo on the application before MainActivity opens.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.CheckTaskActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.TaskContentActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.TaskContentAddActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskReplyInfo;
import com.yd.mgstarpro.ui.modular.quality_check.PointCheckResultActivity;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPoint;
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.RepairInvoiceManageActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInActivity;
import com.yd.mgstarpro.ui.view.MyGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The task screens, each opened as its caller opens it, against
 * the server stand-in, the views that carry the result shown inside the window.
 */
public class TasksScreensTest extends ModuleScreenTest {

    /** The workbench's sign-in entry follows the answer's sign-in state. */
    @Test
    public void signInEntryOpensSignInUntilSignedIn() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The role is parsed with Gson from server-style field names and stored on the application
        // before the workbench opens; its module list is empty.
        app.sysRoleInfo = new Gson().fromJson("{\"CompanyNO\":\"C01\",\"CompanyIsinnerorganize\":1,\"OrganizeName\":\"南京分公司\","
                + "\"RoleID\":\"R1\",\"SysModuleInfos\":[]}", SysRoleInfo.class);
        // The %s slot is IsSignIn. The first answer gives 0, so the entry reads 签到 and opens
        // TaskSignInActivity. The second gives 1, so after the reload it reads 已签到 and is
        // disabled.
        String page = "{\"PointVisitRelationList\":[],\"MyWorkTask\":{\"AllTaskCount\":1,\"TaskDeadlineCount\":0,\"TaskAppraiseCount\":0},\"IsSignIn\":\"%s\"}";
        ok("Work_PointVisitList.aspx", String.format(page, "0"));
        // This extra makes MainActivity show the workbench page, where the sign-in entry lives.
        MainActivity m = open(MainActivity.class, new Intent().putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_WORK_PAGE"));
        TextView signIn = m.findViewById(R.id.taskSignInTv);
        shown(m, "你目前挂着 1 个任务");
        assertEquals("签到", signIn.getText().toString());
        assertOnScreen(signIn);
        forgetLastClick();
        signIn.performClick();
        Intent next = started(m, TaskSignInActivity.class);
        // The answer is swapped before the result arrives, so the reload the result triggers reads
        // IsSignIn 1.
        ok("Work_PointVisitList.aspx", String.format(page, "1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the first refresh closes (up to 300 ms after its answer)
        shadowOf(m).receiveResult(next, Activity.RESULT_OK, null); // signed in: the workbench reloads
        // The reload answers asynchronously, so the text is polled until it changes rather than
        // read once.
        waitUntil(() -> "已签到".contentEquals(signIn.getText()));
        assertFalse(signIn.isEnabled());
    }

    /** A personal task answered as not done goes on with status 2 and is sent so. */
    @Test
    public void personalTaskAnsweredNotDone() throws Exception {
        // The feedback path is answered with an empty JSON string, which is enough for the send to
        // go through.
        ok("go-rel/api/personalTask/feedBack", "\"\"");
        // The extras are the ones the task list passes; isWillExpired 0 marks the task as not
        // about to expire.
        TaskContentActivity a = open(TaskContentActivity.class, new Intent().putExtra("taskId", 5L)
                .putExtra("addTime", 1700000000L).putExtra("content", "巡检东门").putExtra("isWillExpired", 0));
        assertOnScreen(a.findViewById(R.id.rb2));
        a.findViewById(R.id.rb2).performClick();
        ((EditText) a.findViewById(R.id.remarkEt)).setText("门禁坏了，明天修");
        forgetLastClick();
        a.findViewById(R.id.commitTv).performClick();
        Intent next = started(a, TaskContentAddActivity.class);
        assertEquals(2, next.<TaskReplyInfo>getParcelableExtra("TaskReplyInfo").getStatus());
        TaskContentAddActivity add = open(TaskContentAddActivity.class, next);
        // The next screen reads the status from the parcel and shows 未完成 for status 2.
        assertEquals("未完成", ((TextView) add.findViewById(R.id.stateTv)).getText().toString());
        forgetLastClick();
        add.findViewById(R.id.commitTv).performClick();
        // The status is sent as the string "2", the same value the parcel carried.
        assertEquals("2", request("go-rel/api/personalTask/feedBack").param("status"));
    }

    /** An open task assigned by the manager shows its content and the close and reactivate buttons. */
    @Test
    public void managerSeesOpenTaskWithItsButtons() throws Exception {
        // Status 1 with completeStatus 0 and isExpired 0 is an open task. This is what brings up
        // the close and reactivate buttons.
        ok("go-rel/api/personalTask/detail", "{\"taskId\":5,\"addTime\":1700000000,\"expireTime\":1700500000,\"content\":\"巡检东门\","
                + "\"memo\":\"\",\"trueName\":\"周八\",\"companyName\":\"庚公司\",\"status\":1,\"completeStatus\":0,\"isExpired\":0,\"taskLogCount\":1}");
        ok("go-rel/api/personalTask/manage/approve", "\"\"");
        // PAGE_STATE_EDIT 1 opens the screen in the manager's view of a task he assigned.
        CheckTaskActivity a = open(CheckTaskActivity.class, new Intent().putExtra("taskId", 5L).putExtra("PAGE_STATE_EDIT", 1));
        shown(a, "任务内容：巡检东门");
        // Every one of these five views must be on screen, not just present in the layout.
        for (int id : new int[]{R.id.taskContentTv, R.id.historyTaskTv, R.id.butCloseTv, R.id.butReActTv, R.id.smileCloseTv}) {
            assertOnScreen(a.findViewById(id));
        }
        forgetLastClick();
        a.findViewById(R.id.smileCloseTv).performClick();
        forgetLastClick();
        // The click opens a confirmation dialog; its ok button is what sends the approve request.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        // The smile-close path sends approve with status 1.
        assertEquals("1", request("go-rel/api/personalTask/manage/approve").param("status"));
    }

    /** The task box's third entry, in words, opens the other companies' tasks. */
    @Test
    public void taskBoxOpensOtherCompaniesTasks() throws Exception {
        // An empty task list is enough here, because the entry sits in the screen's own layout,
        // not in a list row.
        ok("go-rel/api/task/myTaskList", "[]");
        TaskMainActivity a = open(TaskMainActivity.class, new Intent());
        View entry = null;
        // The touchable views are searched by their text. The last match is kept, and entry stays
        // null if no view carries this text.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "兄弟公司任务".contentEquals(((TextView) v).getText())) entry = v;
        }
        assertOnScreen(entry);
        entry.performClick();
        started(a, TaskCompanyListActivity.class);
    }

    /** A check item's results with photos bind their photo grid and memo. */
    @Test
    public void qualityResultsShowTheirPhotos() throws Exception {
        ok("QualityCheck_ItemList.aspx", "[{\"ID\":\"I1\",\"Titel\":\"岗亭卫生\",\"Memo\":\"\",\"ResultMemo\":\"桌面有杂物\",\"OptionType\":1,"
                + "\"PicList\":[{\"Name\":\"p1\",\"Url\":\"https://server.example/p1.png\"},{\"Name\":\"p2\",\"Url\":\"https://server.example/p2.png\"}],"
                + "\"ResultOptionList\":[{\"ID\":\"O1\",\"Memo\":\"合格\",\"IsSelect\":1}]}]");
        PointCheckResultActivity a = open(PointCheckResultActivity.class, new Intent().putExtra("AllowScore", 1).putExtra("ID", "Q1")
                .putExtra("CheckPoint", new CheckPoint()).putExtra("check_item_id", "I1"));
        shown(a, "桌面有杂物");
        // rowView looks the id up inside the list's rows, where the photo grid is bound.
        MyGridView photos = (MyGridView) rowView(a, R.id.picGv);
        assertOnScreen(photos);
        assertEquals(3, photos.getChildCount()); // two photos and the camera cell
        // The option's checkbox sits in the same row as the photos.
        assertOnScreen(rowView(a, R.id.cb));
    }

    /** A missing invoice's applicant is reminded from the waiting list. */
    @Test
    public void missingInvoiceApplicantIsReminded() throws Exception {
        // One waiting invoice with OrderNo SQ1; this number shows as the row's title and is sent
        // back when the applicant is reminded.
        ok("Work_CompleteInvoiceListForPush.aspx", "[{\"AddTime\":1700000000,\"Amount\":\"12.00\",\"CompanyName\":\"庚公司\",\"DateType\":\"53\","
                + "\"EventName\":\"采购\",\"Memo\":\"纸\",\"OrderNo\":\"SQ1\",\"PushLogId\":\"0\",\"TrueName\":\"周八\",\"OrderId\":\"E1\",\"EventId\":\"5\",\"NewRoleName\":\"\"}]");
        ok("Work_CompleteInvoicePushForPush.aspx", "\"\"");
        RepairInvoiceManageActivity a = open(RepairInvoiceManageActivity.class, new Intent());
        shown(a, "单号：SQ1");
        assertOnScreen(a.findViewById(R.id.rb2));
        View remind = rowView(a, R.id.remindApplicantFl);
        assertOnScreen(remind);
        remind.performClick();
        // The reminder sends the order number of the row whose button was clicked.
        assertEquals("SQ1", request("Work_CompleteInvoicePushForPush.aspx").param("order_no"));
    }
}
