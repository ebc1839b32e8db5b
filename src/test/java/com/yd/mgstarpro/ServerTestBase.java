package com.yd.mgstarpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.stub.server.ServerRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Base of the tests that talk to the company server: each test gets the stand-in on its own data folder (a temp
 * folder filled from src/test/resources/server/&lt;TestClass&gt;/ if that exists, then by answer/ok), with the app's
 * hosts pointed at it; requests the app sent are read with request(page).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected CompanyServer server;
    protected Path data;

    @Before
    public void startServer() throws IOException, URISyntaxException {
        data = tmp.getRoot().toPath();
        URL own = getClass().getResource("/server/" + getClass().getSimpleName());
        if (own != null) {
            Path from = Paths.get(own.toURI());
            try (Stream<Path> files = Files.walk(from)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = data.resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) Files.createDirectories(to);
                    else Files.copy(f, to);
                }
            }
        }
        server = new CompanyServer(data, 0, null).start();
        ServerRoute.pointAt(server.address());
        forgetLastClick();
    }

    /** xUtils drops a click within 300 ms (wall clock) of the last one: no test starts with another test's click. */
    protected static void forgetLastClick() {
        try {
            java.lang.reflect.Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")
                    .getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Makes the stand-in answer page (e.g. "Login.aspx", "go-rel/api/task/detail") with this envelope. */
    protected void answer(String page, String envelope) throws IOException {
        Path f = data.resolve(page + ".json");
        Files.createDirectories(f.getParent());
        Files.write(f, envelope.getBytes(StandardCharsets.UTF_8));
    }

    /** answer(page) with success "1" and this data (JSON). */
    protected void ok(String page, String dataJson) throws IOException {
        answer(page, "{\"success\":\"1\",\"msg\":\"\",\"data\":" + dataJson + "}");
    }

    /** Runs the main looper until the condition holds (the app's requests answer on their own threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // counted, not timed: Robolectric's clock stands still while the looper is paused
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view is on screen as the user sees it: shown, with a size, inside the window. */
    protected static void assertOnScreen(View v) {
        assertTrue("not shown", v.isShown());
        assertTrue("no size", v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        assertTrue("outside the window", at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
    }

    /** The views of type c in the tree under v, in the order they are drawn. */
    protected static <T> List<T> all(View v, Class<T> c) {
        List<T> out = new ArrayList<>();
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), c));
        return out;
    }

    /** The last request the app sent for page, waiting for it; its answer has reached the main looper once
     * the next waitUntil or idle runs. */
    protected CompanyServer.Request request(String page) {
        waitUntil(() -> server.last(page) != null);
        return server.last(page);
    }
}
