package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.User;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The module screens' job tests: a logged-in user with an identity, a screen opened with its caller's Intent, and
 * what it shows. A tall screen, so that the placeholder rows of a list all show.
 */
@Config(qualifiers = "h2000dp")
public abstract class ModuleScreenTest extends ServerTestBase {

    @Before
    public void logIn() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.user = new User();
        app.user.setToken("tk1");
        app.sysRoleInfo = new SysRoleInfo();
        app.sysRoleInfo.setRoleID("R1");
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The first view with this id inside a list row. */
    static View rowView(Activity a, int id) {
        return rowView(a.getWindow().getDecorView(), id, false);
    }

    private static View rowView(View v, int id, boolean inRow) {
        if (inRow && v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = rowView(((ViewGroup) v).getChildAt(i), id, inRow || v instanceof RecyclerView);
                if (f != null) return f;
            }
        return null;
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // autoRefresh's pull animation
        return a;
    }

    /** The screen's texts once this one shows. */
    static String shown(Activity a, String text) {
        for (int i = 0; !texts(a.getWindow().getDecorView()).contains(text); i++) {
            if (i == 300) throw new AssertionError(texts(a.getWindow().getDecorView()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // answers, then the frames that lay them out
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return texts(a.getWindow().getDecorView());
    }

    static Intent started(Activity a, Class<?> c) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }
}
