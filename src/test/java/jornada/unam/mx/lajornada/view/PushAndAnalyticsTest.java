package jornada.unam.mx.lajornada.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import app.jornada.R;

import com.comscore.Analytics;
import com.pushwoosh.fragment.PushFragment;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Push (the real Pushwoosh fragment SDK) and analytics. Firebase Analytics runs for real but, with
 * no google_app_id, measurement is off and records nothing observable; every Firebase call here
 * sits right before a comScore call, so the comScore stand-in's events show both ran.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void startRegistersForPushAndAPushIntentReachesPushwooshAndLogsItsNote() throws Exception {
        InitialActivity home = Screens.home();
        assertTrue(PushFragment.hasFragment(home));
        Intent push = new Intent(home, InitialActivity.class).putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Aprueba el Senado\"}")
                .putExtra("noteid", "n101");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, push);
        // Pushwoosh hands the message to the activity's listener (logged as "INICIO") and consumes it
        assertTrue(logs("INICIO").contains("{\"title\":\"Aprueba el Senado\"}"));
        assertFalse(push.hasExtra("PUSH_RECEIVE_EVENT"));
        assertEquals("[n101]", logs("PUSHWOOSH").toString());
        // an intent with no extras is checked for and logs nothing
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, new Intent(home, InitialActivity.class));
        assertEquals("[n101]", logs("PUSHWOOSH").toString());
    }

    @Test
    public void appOpenDrawerPicksAndShownPagesAreSentWithTheirNames() throws Exception {
        List<Map<String, String>> events = Analytics.getViewEvents();
        int before = events.size();
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_videos);
        Host.waitUntil(() -> events.size() >= before + 5, 20000);
        Screens.pick(home, R.id.nav_blogs);
        // the section already shown is not sent again
        Screens.pick(home, R.id.nav_blogs);
        Host.waitUntil(() -> ((TabLayout) home.findViewById(R.id.sectionsTab)).getTabCount() > 1, 20000);
        List<String> sent = new ArrayList<>();
        for (Map<String, String> event : events.subList(before, events.size()))
            sent.add(new TreeMap<>(event).toString());
        assertEquals("[{ns_category=APP_OPEN}, {ITEM_NAME=Política, ns_category=SECTION_LIST_ULTIMAS}, "
                + "{ITEM_NAME=Videos, ns_category=SECTION_LIST_MENU_LATERAL}, {ITEM_NAME=Inicio, ns_category=SECTION_LIST_VIDEO}, "
                + "{ITEM_NAME=Política, ns_category=SECTION_LIST_VIDEO}, {ITEM_NAME=Blogs, ns_category=SECTION_LIST_MENU_LATERAL}]", sent.toString());
    }
}
