package com.yd.mgstarpro.points;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.SysModuleInfo;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;


/** The points' screens against the server stand-in, with the session login and identity choice leave. */
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PointsTestBase extends ServerTestBase {

    protected MyApplication app;

    @Before
    public void session() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setToken("tk1");
        user.setUserNO("U01");
        user.setFullName("张三");
        app.user = user;
        SysRoleInfo role = new SysRoleInfo();
        role.setCompanyNO("C01");
        role.setCompanyName("一公司");
        role.setCompanyType(2);
        role.setSysModuleInfos(new ArrayList<SysModuleInfo>());
        app.sysRoleInfo = role;
    }

    /** Grants the identity these module codes. */
    protected void grant(String... codes) {
        for (String code : codes) app.sysRoleInfo.getSysModuleInfos().add(new SysModuleInfo(code));
    }

    protected static PointItem point() {
        PointItem p = new PointItem();
        p.setPointNO("P01");
        p.setPointName("东门驻点");
        return p;
    }

    protected static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lets the screen's delayed work run (a pull-to-refresh started in onCreate waits for its animation). */
    protected static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A user's tap, some time after the one before: xUtils drops a click within 300 ms (wall clock) of the last. */
    protected static void tap(android.view.View v) {
        afterAWhile();
        v.performClick();
    }

    protected static void afterAWhile() {
        settle();
        forgetLastClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows text containing part, and returns that text. */
    protected static String shows(Activity a, int id, String part) {
        waitUntil(() -> a.findViewById(id) != null && text(a, id).contains(part));
        return text(a, id);
    }


    /** Runs the main looper on a moving clock until the condition holds (lists and pagers lay out on frames). */
    protected static void frameUntil(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
