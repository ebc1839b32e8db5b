package com.yd.mgstarpro.ui.modular;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test support of the AI, report, square and recruitment screens: the session, the point, the texts shown. */
public final class Screens {

    private Screens() {
    }

    /** Logs the test user in (token T1) with a company role, as login and the identity choice leave it. */
    public static MyApplication login() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.user = new User();
        app.user.setToken("T1");
        app.user.setCardID("C1");
        app.sysRoleInfo = new SysRoleInfo();
        app.sysRoleInfo.setCompanyNO("001");
        app.sysRoleInfo.setCompanyName("总公司");
        app.sysRoleInfo.setCompanyType(1);
        app.sysRoleInfo.setCompanyIsinnerorganize(1);
        return app;
    }

    /** The intent PointInfoActivity opens its report and attendance screens with. */
    public static Intent withPoint(Class<? extends Activity> screen) {
        PointItem point = new PointItem();
        point.setPointNO("P1");
        point.setPointName("南京南站");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("PointItem", point);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // lets the refresh layouts' delayed auto refresh start the screen's first load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    /** All texts the view shows, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    public static String texts(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }
}
