/*
 * Tests the task system's screens under Robolectric. Each activity is built to resumed state with
 * buildActivity(...).setup() after its server path is answered with ok. Each test checks the
 * request parameters, the list rows shown, and which activity a click starts. logIn puts a user
 * with token tk on the application before each test; that token comes back as the token header.
 * The private helpers find views by their text: rowShowing waits until some RecyclerView child
 * holds the text, text finds the TextView containing it, and clickable picks the view that takes
 * the click.
 */
package com.yd.mgstarpro.ui.modular.task_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.User;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetListActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The task system's jobs, each screen opened as the workbench and TaskMainActivity open it. */
public class TaskSystemTest extends ServerTestBase {

    /**
     * Runs before each test, so every screen finds a logged-in user whose token is tk.
     */
    @Before
    public void logIn() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.user = new User();
        app.user.setToken("tk");
    }

    @Test
    public void handleTasks() throws Exception {
        // One task with taskType 1 and id 7. Clicking its row must pass id 7 on to the feedback
        // screen.
        ok("go-rel/api/task/myTaskList", "[{\"taskId\":7,\"title\":\"查岗\",\"taskType\":1,\"tag_bg_color\":\"#FF0000\"}]");
        Activity a = Robolectric.buildActivity(TaskMainActivity.class).setup().get();
        // the list loads through the pull-to-refresh the page starts with
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CompanyServer.Request r = request("go-rel/api/task/myTaskList");
        assertEquals("tk", r.headers.get("token"));
        // The task box's list asks with listType 2.
        assertEquals("2", r.param("listType"));
        View row = rowShowing(a, "查岗");
        // The click goes to the row itself or, failing that, to the first child that has a click
        // listener.
        clickable(row).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskFeedBackActivity.class.getName(), next.getComponent().getClassName());
        // The id is read as a long with default 0, so a missing extra would show as 0 and fail the
        // check.
        assertEquals(7L, next.getLongExtra("taskId", 0));
    }

    @Test
    public void publishTask() throws Exception {
        ok("go-rel/api/task/add", "{}");
        TaskPublishActivity a = Robolectric.buildActivity(TaskPublishActivity.class).setup().get();
        List<EditText> fields = all(a.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("巡查");
        fields.get(1).setText("检查各岗");
        // the target comes back from TaskTargetListActivity, the date from the picker
        List<TextView> buttons = new ArrayList<>();
        for (TextView t : all(a.getWindow().getDecorView(), TextView.class)) if (t.hasOnClickListeners()) buttons.add(t);
        buttons.get(buttons.size() - 3).performClick(); // target, date, commit
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskTargetListActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers a picked target as if TaskTargetListActivity had returned. Its last field, 张三,
        // is sent as targetName.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("selItem", new TaskTargetInfo("110", "公司", "C1", "部门", "D1", "张三")));
        // The date picker is not driven here. The finish date is set on the activity-scoped
        // ViewModel, the same instance the screen reads from.
        new ViewModelProvider(a).get(TaskPublishVm.class).setFinishDate(1700000000000L);
        a.findViewById(R.id.commitTv).performClick();
        CompanyServer.Request r = request("go-rel/api/task/add");
        assertEquals("巡查", r.param("title"));
        assertEquals("检查各岗", r.param("content"));
        assertEquals("张三", r.param("targetName"));
    }

    @Test
    public void taskRecordsByTab() throws Exception {
        ok("go-rel/api/task/record", "{\"satisfiedCount\":1,\"unSatisfiedCount\":0,\"unCommittableCount\":0,\"myStartTaskList\":[]}");
        ok("go-rel/api/task/myTaskList", "[{\"taskId\":3,\"title\":\"交班\",\"taskType\":1}]");
        Activity a = Robolectric.buildActivity(TaskRecordActivity.class).setup().get();
        // The records screen first loads its list with listType 1.
        assertEquals("1", request("go-rel/api/task/myTaskList").param("listType"));
        rowShowing(a, "交班");
        ((RadioButton) a.findViewById(R.id.rb2)).setChecked(true);
        waitUntil(() -> "2".equals(server.last("go-rel/api/task/myTaskList").param("listType")));
    }

    @Test
    public void otherCompaniesTasks() throws Exception {
        ok("go-rel/api/task/otherIsBusyWhatList", "{\"currentCompanyNo\":\"C1\",\"companyName\":\"本公司\",\"currentTaskCount\":2,"
                + "\"companyList\":[{\"companyName\":\"兄弟公司\",\"companyNo\":\"C2\",\"taskCount\":5}]}");
        Activity a = Robolectric.buildActivity(TaskCompanyListActivity.class).setup().get();
        View row = rowShowing(a, "兄弟公司");
        // The row for the other company also shows its taskCount, 5.
        assertNotNull(text(row, "5"));
    }

    @Test
    public void dailySignIn() throws Exception {
        // One sign-in task with optType 1 and title 新增点位.
        ok("go-rel/api/task/checkInTaskList", "[{\"optType\":1,\"taskId\":9,\"taskType\":1,\"title\":\"新增点位\"}]");
        Activity a = Robolectric.buildActivity(TaskSignInActivity.class).setup().get();
        // The row shows the title with its 1-based position in front, as "1.新增点位".
        View row = rowShowing(a, "1.新增点位");
        clickable(row).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // optType 1 opens TaskUpPointPutActivity.
        assertEquals(TaskUpPointPutActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The list row (a RecyclerView child) showing text, once the screen's request has answered. */
    private static View rowShowing(Activity a, String text) {
        // A one-element array holds the match, because the lambda can only capture effectively
        // final variables.
        RecyclerView[] rv = new RecyclerView[1];
        // Polls across every RecyclerView in the window until one of their children contains the
        // text, which covers lists filled after an asynchronous answer.
        waitUntil(() -> {
            for (RecyclerView v : all(a.getWindow().getDecorView(), RecyclerView.class)) {
                for (int i = 0; i < v.getChildCount(); i++) {
                    if (text(v.getChildAt(i), text) != null) {
                        rv[0] = v;
                        return true;
                    }
                }
            }
            return false;
        });
        // Finds the matching child again in the list that matched, and returns the row rather than
        // the TextView inside it.
        for (int i = 0; ; i++) if (text(rv[0].getChildAt(i), text) != null) return rv[0].getChildAt(i);
    }

    /**
     * Returns the first TextView under v whose text contains the given string as a substring, or
     * null when none does.
     */
    private static View text(View v, String text) {
        for (TextView t : all(v, TextView.class)) if (t.getText().toString().contains(text)) return t;
        return null;
    }

    /**
     * Prefers v itself when it has a click listener. Otherwise it returns the first view in all's
     * order that has one, and null when no view has one.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (View c : all(v, View.class)) if (c.hasOnClickListeners()) return c;
        return null;
    }
}
