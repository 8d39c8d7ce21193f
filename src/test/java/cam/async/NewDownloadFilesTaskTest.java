/*
 * Tests the feed download and its cache against a local socket server that answers two requests
 * with chunked HTTP. The first response is cut short: its only chunk holds the feed's first line,
 * and the closing zero chunk is never sent. The second response carries the whole feed. load runs
 * NewDownloadFilesTask with the cache allowed, waits for it, and then idles the main looper so the
 * callbacks can run. The test expects a failure and then a completion, which shows the partial
 * body was not stored.
 */
package cam.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's feed download and its one-hour file cache, as Main runs it. */
@RunWith(RobolectricTestRunner.class)
public class NewDownloadFilesTaskTest {
    /**
     * Two lines; when the response is cut, only the text up to and including the first newline is
     * sent, so the JSON is never closed.
     */
    private static final String FEED = "[{\"status\":\"ok\",\n\"content\":[]}]\n";

    /** A feed cut off partway is not kept: the next cached load downloads it whole again. */
    @Test
    public void cutOffFeedIsDownloadedAgainOnTheNextLoad() throws Exception {
        // Port 0 lets the system choose a free port; the server listens only on loopback, with a
        // backlog of 2.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            // A single thread serves the two requests in order, the cut one first, to match the
            // two load calls.
            Thread t = new Thread(() -> {
                serve(server, true);
                serve(server, false);
            });
            // Runs as a daemon so the thread cannot keep the JVM alive if a request never arrives.
            t.setDaemon(true);
            t.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/api/";
            assertEquals("failure impresa", load(url));
            assertEquals("completed impresa", load(url));
        }
    }

    /** Runs the task as Main does (cache allowed) and returns what reached the callback. */
    private static String load(String url) throws Exception {
        List<String> got = new ArrayList<>();
        AsyncCallback callback = new AsyncCallback() {
            public void completed_api_callback(boolean success, String name, JSONArray json) {
                got.add("completed " + name);
            }

            public void failure_api_callback(String name, String msg) {
                got.add("failure " + name);
            }

            public void progress_api_callback(float progress, String name) {
            }

            public void cancelled_api_callback(String name) {
            }
        };
        // get() blocks until the background work ends, but the callbacks are delivered through the
        // main looper.
        new NewDownloadFilesTask(callback, RuntimeEnvironment.getApplication(), true).execute(url, "impresa").get();
        // Runs the callbacks posted to the main looper so they fill got before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", got);
    }

    /** Answers one request with the feed in one chunk; cut drops the connection before its end. */
    private static void serve(ServerSocket server, boolean cut) {
        try (Socket s = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // Reads and discards header lines up to the blank line that ends the request; the
            // request itself is never checked.
            while (!in.readLine().isEmpty()) {
            }
            String body = cut ? FEED.substring(0, FEED.indexOf('\n') + 1) : FEED;
            OutputStream out = s.getOutputStream();
            // Sends the body as a single chunk whose size is the hex of body.length(); this equals
            // the byte count because the feed is ASCII. The cut response leaves out the 0
            // terminator and closes the socket.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nTransfer-Encoding: chunked\r\n\r\n"
                    + Integer.toHexString(body.length()) + "\r\n" + body + "\r\n" + (cut ? "" : "0\r\n\r\n"))
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception e) {
            // Wraps the error in an unchecked exception because the Runnable lambda cannot throw
            // checked ones; the serving thread then ends.
            throw new IllegalStateException(e);
        }
    }
}
