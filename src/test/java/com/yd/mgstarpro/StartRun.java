/*
 * Walks the app's screens in a Robolectric run, each drawn to a PNG. run opens the launcher screen
 * and then each screen the previous one starts, up to 10. Then followPath goes on through scripted
 * steps. A Deque keeps the open screens with the live one on top, and a map keeps each screen's
 * controller for handing it new intents. settle lets posted work and server answers arrive between
 * steps. Before each screen's first frame, open holds the server's answers. show prints a screen's
 * texts, any dialog and the latest toast, then draws them.
 */
package com.yd.mgstarpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.stub.server.ServerRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The start (README): the company server's stand-in on stubs/server/data, then the app in Robolectric from the
 * manifest (its Application, then the launcher activity) with the permissions it asks for granted; each activity
 * it opens is printed (view texts) and drawn to target/start/NN-Activity.png. The stand-in's request log goes to
 * stdout and target/start/server.log. Run by: mvn -B test -Dtest=StartRun (-Dstart.data=<folder>: other data;
 * -Dstart.path: see followPath)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    /**
     * A relative path, so output lands under the folder the test runs in.
     */
    private static final Path OUT = Paths.get("target/start");
    private CompanyServer server;
    /**
     * Kept so that a screen reused by a later intent can get it through its controller's
     * newIntent.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Test
    public void start() throws Exception {
        Files.createDirectories(OUT);
        // The autoflush PrintStream pushes each logged line at once to both server.log and stdout.
        try (PrintStream log = new PrintStream(new TeeStream(new FileOutputStream(OUT.resolve("server.log").toFile())), true, "UTF-8")) {
            server = new CompanyServer(Paths.get(System.getProperty("start.data", "stubs/server/data")), 0, log).start();
            ServerRoute.pointAt(server.address());
            try {
                run();
            } finally {
                server.stop();
            }
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest asks for none.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf(pm).setCanRequestPackageInstalls(true); // the user allows installs from this app in settings
        Intent next = pm.getLaunchIntentForPackage(app.getPackageName());
        if (next == null) throw new AssertionError("the manifest names no launcher activity");
        Deque<Activity> open = new ArrayDeque<>();
        int n = 1;
        // n ends one past the last screen shown, so followPath's file numbers go on from there.
        // Example: a launcher that starts a login screen, which starts nothing, gives 01, 02 and
        // leaves n at 3.
        for (; next != null && n <= 10; n++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = open(cls, next);
            settle();
            show(activity, String.format("%02d", n));
            actAsUser(activity, n);
            // Screens that finished themselves are dropped before the push, so peek gives the live
            // screen on top.
            open.removeIf(Activity::isFinishing);
            open.push(activity);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // screen is opened once.
            next = shadowOf(app).getNextStartedActivity();
        }
        String path = System.getProperty("start.path");
        if (path != null && !path.isEmpty()) followPath(open, path.split(","), n);
    }

    /**
     * With -Dstart.path=step,step,…, goes on from the last screen as a user would, drawing the screen after each
     * step: an id name taps that view (in the dialog on top, if one shows), ~text taps the row or button showing
     * that text, id=text types into a field, "back" presses back, "down" scrolls the first scrolling view a screen.
     */
    private void followPath(Deque<Activity> open, String[] steps, int n) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String step : steps) {
            Activity current = open.peek();
            // 350 ms of wall clock leaves a margin over xUtils' 300 ms gap.
            Thread.sleep(350); // xUtils takes taps 300 ms apart
            Dialog dialog = shownDialog(current);
            View root = dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            if (step.equals("back")) { // the key, as the phone's back button sends it
                // Sending both key down and up lets onKeyDown, onKeyUp and onBackPressed run as
                // for a real key.
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.equals("down")) {
                View s = scroller(current.getWindow().getDecorView());
                // Lists are moved with scrollListBy, which moves their rows, while other scrollers
                // take scrollBy. Example: a scroller 1000 px tall moves 800 px, keeping a fifth of
                // the old view in sight.
                if (s instanceof AbsListView) ((AbsListView) s).scrollListBy(s.getHeight() * 4 / 5);
                else if (s != null) s.scrollBy(0, s.getHeight() * 4 / 5);
            } else if (step.contains("=")) {
                // The limit of 2 keeps any later "=" in the text: "remark=a=b" types "a=b" into
                // remark.
                String[] kv = step.split("=", 2);
                ((TextView) need(root, kv[0], step)).setText(kv[1]);
            } else {
                View v = step.startsWith("~") ? withText(root, step.substring(1)) : byId(root, step);
                // A step not found in the dialog is looked for again in the screen under it.
                if (v == null && root != current.getWindow().getDecorView()) v = step.startsWith("~")
                        ? withText(current.getWindow().getDecorView(), step.substring(1)) : byId(current.getWindow().getDecorView(), step);
                tap(need(v, step));
            }
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // reused finishes the screens above the matching one, which then gets the intent
                // instead of a new copy being built.
                Activity same = reused(open, next);
                if (same != null) { // singleTask / singleTop / CLEAR_TOP: the open screen gets the intent
                    while (open.peek() != same) open.pop().finish();
                    controllers.get(same).newIntent(next);
                } else {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    open.push(open(cls, next));
                }
                settle();
            }
            // Screens that closed during the step are dropped. When none are left, the path ends,
            // for example after pressing back on the last screen.
            open.removeIf(Activity::isFinishing);
            if (open.isEmpty()) return;
            // Only letters, digits and _ stay in the file name: "userNameEt=abc" becomes
            // "userNameEt_abc". n counts up once per drawn step.
            show(open.peek(), String.format("%02d-%s", n++, step.replaceAll("[^\\w]", "_")));
        }
    }

    /** The open screen that takes this intent instead of a new one, by its launch mode or flags, or null. */
    private static Activity reused(Deque<Activity> open, Intent intent) throws PackageManager.NameNotFoundException {
        // The launch mode comes from the manifest entry of the intent's component.
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean top = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean anywhere = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // The Deque iterates from the top, so the topmost matching screen is chosen. Example: a
        // CLEAR_TOP intent for the main screen, with a detail screen above it, returns the main
        // screen. singleTop alone matches only the top screen.
        for (Activity a : open) {
            if (a.getClass().getName().equals(intent.getComponent().getClassName()) && (anywhere || (top && a == open.peek()))) return a;
        }
        return null;
    }

    /** The dialog the screen shows on top of itself, if any. */
    private static Dialog shownDialog(Activity activity) {
        // Only the most recent dialog is checked; an older dialog under it is not found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && c != activity) c = ((ContextWrapper) c).getBaseContext();
        return c == activity ? dialog : null;
    }

    /** Opens the screen; its first frame is drawn before the server's answers reach it, as on a phone. */
    private Activity open(Class<? extends Activity> cls, Intent intent) {
        // hold and release are paired in finally, so a setup that throws does not leave the server
        // holding answers.
        server.hold();
        try {
            // setup drives the screen through create, start, resume and becoming visible, so it is
            // laid out and can be drawn.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            // Runs the main looper 20 ms ahead, so work posted for the first frame happens before
            // answers are released.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return controller.get();
        } finally {
            server.release();
        }
    }

    private static View need(View v, String step) {
        if (v == null) throw new AssertionError("no view for step " + step);
        return v;
    }

    private static View need(View root, String idName, String step) {
        return need(byId(root, idName), step);
    }

    private static View byId(View root, String idName) {
        // getIdentifier returns 0 for a name the app has no id for, giving null.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : firstShown(root, id);
    }

    private static View firstShown(View v, int id) {
        // Views that are not shown, or that have a hidden ancestor, are skipped, along with their
        // children, so a hidden page's views are never tapped.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstShown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        // The text must match in full; a partial match does not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view, or the row or clickable view holding it, as a finger on it would. */
    private static void tap(View v) {
        // Each level is checked for a list row first, then for its own listener. A button with a
        // listener inside a row is clicked itself, while bare text in a row gives the row's item
        // click at its position.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.hasOnClickListeners() || c instanceof CompoundButton) {
                c.performClick();
                return;
            }
        }
        // If nothing up the chain takes clicks, the view itself gets performClick.
        v.performClick();
    }

    private static View scroller(View v) {
        if (!v.isShown()) return null;
        // The first shown scrolling view, searched depth-first in child order, is the one
        // scrolled.
        if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof RecyclerView || v instanceof AbsListView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = scroller(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * With -Dstart.login=name:password, types them on the login screen and taps 登录 as a user would; on a screen
     * with the bottom tabs, taps each tab in turn and shows it.
     */
    private void actAsUser(Activity activity, int n) throws Exception {
        String login = System.getProperty("start.login");
        View loginBtn = find(activity, "loginBtn");
        if (login != null && loginBtn != null && !activity.isFinishing()) {
            // The limit of 2 keeps a ":" inside the password.
            String[] np = login.split(":", 2);
            ((TextView) find(activity, "userNameEt")).setText(np[0]);
            ((TextView) find(activity, "userPwdEt")).setText(np.length > 1 ? np[1] : "");
            loginBtn.performClick();
            settle();
        }
        View rg = find(activity, "rg");
        // Tabs are tapped only after a login was given, and only on a screen of the class
        // MainActivity.
        if (login != null && rg instanceof RadioGroup && activity.getClass().getSimpleName().equals("MainActivity")) {
            RadioGroup tabs = (RadioGroup) rg;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                // Hidden tabs are skipped, so no picture is drawn for a tab the user cannot see.
                if (tab.getVisibility() != View.VISIBLE) continue;
                Thread.sleep(350); // xUtils takes taps 300 ms apart
                tab.performClick();
                settle();
                // Tab pictures take the screen's number with the tab's position from 1, such as
                // "03-tab2".
                show(activity, String.format("%02d-tab%d", n, i + 1));
            }
        }
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // findViewById looks only in the activity's window, not in a dialog over it.
        return id == 0 ? null : activity.findViewById(id);
    }

    /** Lets the app's requests answer and its delayed work run: up to 3 s, less once it starts another screen. */
    private void settle() throws InterruptedException {
        // Each pass runs the looper 100 ms ahead, then sleeps 100 ms for the server threads; 30
        // passes make 3 s. peekNextStartedActivity leaves the intent in the queue for the caller
        // to take.
        for (int i = 0; i < 30 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The final idle runs anything already due before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity, String n) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + n + " " + name + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            System.out.println("  dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        // A screen that was never laid out has zero size, and createBitmap rejects a zero width or
        // height, so nothing is drawn.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            if (dialog != null) { // the dialog over the dimmed screen, where its window's gravity puts it
                View d = dialog.getWindow().getDecorView();
                int g = dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
                Canvas c = new Canvas(bitmap);
                // The whole screen is covered with translucent black before the dialog is drawn on
                // top.
                c.drawColor(0x99000000);
                // Example: a 720×1280 screen and a 600×400 dialog put it at x 60, and at y 440
                // when centred, 880 at the bottom, 0 at the top.
                c.translate((root.getWidth() - d.getWidth()) / 2f, g == Gravity.BOTTOM ? root.getHeight() - d.getHeight()
                        : g == Gravity.TOP ? 0 : (root.getHeight() - d.getHeight()) / 2f);
                d.draw(c);
            }
            Path png = OUT.resolve(n + "-" + name + ".png");
            try (OutputStream os = Files.newOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("  screenshot: " + png);
        }
    }

    private void printTexts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            // An empty field prints its hint instead, so input boxes still show what they are for.
            if (text == null || text.length() == 0) text = ((TextView) v).getHint();
            if (text != null && text.length() > 0) {
                // Views without an id have a negative id, so they print no name.
                String id = v.getId() > 0 ? idName(v) : "";
                System.out.println(indent + v.getClass().getSimpleName() + id + ": " + text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }

    private static String idName(View v) {
        try {
            // Ids made at runtime have no resource entry, and the lookup throws; such views print
            // no name.
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Writes to a file and to stdout. */
    private static class TeeStream extends OutputStream {
        /**
         * The TeeStream owns only this stream; System.out is written to but never closed.
         */
        private final OutputStream file;

        TeeStream(OutputStream file) {
            this.file = file;
        }

        @Override
        public void write(int b) throws IOException {
            file.write(b);
            System.out.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            file.write(b, off, len);
            System.out.write(b, off, len);
        }

        @Override
        public void close() throws IOException {
            // Only the file is closed, so stdout stays open for the rest of the test run.
            file.close();
        }
    }
}
