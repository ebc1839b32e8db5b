package com.yd.mgstarpro.flows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.User;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The flows' screens, opened signed in (the token the screens send) against the server stand-in. */
public abstract class FlowsTestBase extends ServerTestBase {

    @Before
    public void signIn() {
        User user = new User();
        user.setToken("tk");
        user.setFullName("张三");
        user.setUserNO("u1");
        ((MyApplication) RuntimeEnvironment.getApplication()).user = user;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        // the refresh layouts start their first load after a delay and an animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return act;
    }

    /** Taps a view as a user would: xUtils drops a tap within 300 ms (wall clock) of the last one, and the app's
     * single-click listeners one within their interval (looper clock): the tap comes as a later one to both. */
    protected static void click(View v) {
        forgetLastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list, spaced from the last tap as click is. */
    protected static void clickItem(android.widget.ListView lv, int position) {
        forgetLastClick();
        shadowOf(lv).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity act, int id) {
        click(act.findViewById(id));
    }

    /** Taps the OK button of the dialog shown last (the app's confirm and input dialogs). */
    protected static void okLatestDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okTv));
    }

    /** Confirms the picker shown last (the pickers' "确定"). */
    protected static void pickLatestDialog() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Answers the screen the activity started last with this result, as that screen would. */
    protected static void returnFromNext(Activity act, Intent result) {
        Intent started = shadowOf(act).getNextStartedActivity();
        shadowOf(act).receiveResult(started, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values of param in the requests sent for page, in order, once count of them have arrived. */
    protected List<String> sent(String page, String param, int count) {
        waitUntil(() -> server.requests().stream().filter(r -> page.equals(r.page)).count() >= count);
        return server.requests().stream().filter(r -> page.equals(r.page)).map(r -> r.param(param)).collect(Collectors.toList());
    }


    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
