package app.jornada;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import host.Host;
import newsserver.NewsServer;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test side: the older screens reached the way a user reaches them, from Main's launcher start. */
final class Older {
    private static TimeZone zone;

    private Older() {
    }

    /** Main from its launcher entry in a fresh process (statics at their first values), at this local hour. */
    static Main launch(int hour, String shown) throws Exception {
        NewsServer.start();
        Main.content = "impresa";
        Main.filter = Main.sdate = Main.parentinfo = "";
        if (zone == null)
            zone = TimeZone.getDefault();
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone(((hour - utc + 36) % 24 - 12) * 3600000, "test"));
        return shows(Host.start(Host.launcherIntent("Main")), shown);
    }

    static void reset() {
        if (zone != null)
            TimeZone.setDefault(zone);
    }

    /** Lets the app run (past the takeover ad's wait) until its window shows every text. */
    static <T extends Activity> T shows(T a, String... texts) {
        Host.advance(9000);
        boolean ok = Host.waitUntil(() -> {
            String s = text(a);
            for (String t : texts)
                if (!s.contains(t))
                    return false;
            return true;
        }, 20000);
        assertTrue(String.join(", ", texts) + " not in:\n" + text(a), ok);
        return a;
    }

    static String text(Activity a) {
        return String.join("\n", Host.texts(a.getWindow().getDecorView()));
    }

    /** Taps the shown text's view, or the tile or button holding it. */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not in:\n" + text(a), v);
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static void drawer(Main m, int position) {
        ListView list = m.findViewById(R.id.left_drawer);
        list.performItemClick(null, position, position);
        idle();
    }

    /** A key pressed and released. */
    static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /** The screen the activity started, started with exactly that intent. */
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return Host.start(intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
