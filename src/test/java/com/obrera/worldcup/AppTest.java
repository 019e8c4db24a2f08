package com.obrera.worldcup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrera.worldcup.activities.MainActivity;

import com.obrera.worldcup.database.DataBaseManager;
import com.obrera.worldcup.network.ControllerRequest;

import backend.BackendServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test against the backend stand-in, reached through the JVM's proxy settings as the
 * app's real hosts would be.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    /** The stand-in a test started on changed data, if any. */
    private static BackendServer changedServer;

    @Before
    public void startServer() throws Exception {
        // The shared server and its proxy host are set up once per JVM and kept across tests. The
        // port is set on every test because serveChanged points it at another server.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
        }
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The helper is a process-wide singleton; each test has a fresh application.
        Field instance = DataBaseManager.class.getDeclaredField("dataBaseManager");
        instance.setAccessible(true);
        // Nulling the singleton field makes the next getInstance build a helper on this test's
        // application instead of reusing one from an earlier test.
        instance.set(null, null);
    }

    @After
    public void stopQueue() {
        // Stops the queue so no request still in flight delivers into the next test's screens.
        ControllerRequest.getInstance().getRequestQueue().stop();
        // The proxy port is pointed back at the shared server by the next startServer, not here.
        stopChangedServer();
    }

    private static void stopChangedServer() {
        if (changedServer != null) {
            changedServer.stop();
            changedServer = null;
        }
    }

    /** Points the app at a second stand-in whose data file has each from replaced by its to. */
    static void serveChanged(String file, String... fromTo) throws IOException {
        Path source = Path.of("stubs/server/backend");
        Path dir = Files.createTempDirectory("backend");
        // The new server reads only from this directory, so every file it serves is copied. The
        // file argument must be one of these names: any other file stays behind and the directory
        // delete throws.
        String[] names = {"tournament.json", "news4.xml", "logo.png"};
        for (String name : names) {
            Files.copy(source.resolve(name), dir.resolve(name));
        }
        String data = Files.readString(source.resolve(file));
        // fromTo holds from/to pairs; an odd length throws on the last index. Pairs apply in
        // order, each to the result of the previous ones, and replace every occurrence.
        for (int i = 0; i < fromTo.length; i += 2) {
            // A from text that is absent fails the test, so an outdated pattern cannot pass with
            // unchanged data.
            if (!data.contains(fromTo[i])) {
                fail(file + " lacks " + fromTo[i]);
            }
            data = data.replace(fromTo[i], fromTo[i + 1]);
        }
        Files.writeString(dir.resolve(file), data, StandardCharsets.UTF_8);
        // Only one changed server runs at a time; a second call stops the first.
        stopChangedServer();
        System.setProperty("backend.dir", dir.toString());
        try {
            changedServer = BackendServer.start(0);
        } finally {
            // The stand-in has read its files once started.
            System.clearProperty("backend.dir");
            for (String name : names) {
                Files.delete(dir.resolve(name));
            }
            Files.delete(dir);
        }
        // The port moves only after the start succeeds, so on failure the proxy still points at
        // the previous server.
        System.setProperty("http.proxyPort", String.valueOf(changedServer.port()));
    }

    /** URLs of the requests whose answer or error has been delivered to the screens. */
    static List<String> answeredUrls() {
        // The list is added to from the queue's callbacks while waitFor's condition reads it.
        List<String> urls = new CopyOnWriteArrayList<>();
        // Only requests finishing after this call are recorded, so call it before the screen
        // starts.
        ControllerRequest.getInstance().getRequestQueue().addRequestFinishedListener(r -> urls.add(r.getUrl()));
        return urls;
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app and picks a drawer item, as a user does. */
    static MainActivity open(int drawerItem) {
        MainActivity activity = startMain();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // Runs the fragment transaction the menu action posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of a row's view, once the list shows at least that many rows. */
    static String rowText(final RecyclerView list, final int row, int viewId) throws Exception {
        // Row is 0-based: row 2 needs at least 3 children.
        waitFor(() -> list.getChildCount() > row);
        return text(list.getChildAt(row), viewId);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets Volley's answers reach the main looper until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s, checking every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Volley answers on the main looper, which Robolectric runs only when idled, so each
            // pass idles before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
