/*
 * Tests the Videos screen with the same intents Main builds. tapped launches a new Main at 14:00
 * local time, opens drawer entry 6, and records the intent each tapped tile starts. Each test then
 * starts Videos with those intents, through Host.start or a Robolectric controller. It checks
 * which views are visible, and it checks the URI, prepared listener and play state that
 * ShadowVideoView records. tapped has to run before any Videos screen starts, because it is what
 * launches Main and changes the time zone that tearDown puts back.
 */
package app.jornada;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import host.Host;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import static app.jornada.MainTest.TOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older Videos screen, opened with the intents Main's video list builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port")
public class VideosTest {

    /**
     * Runs after every test, because Older.launch replaces the default TimeZone with a fixed
     * offset.
     */
    @After
    public void tearDown() {
        // Puts back the zone saved on the first launch, so later tests do not run at the shifted
        // hour.
        Older.reset();
    }

    /** The intents Main starts for these tiles of its video list (page 1, or page 2 after the pager). */
    static Intent[] tapped(boolean page2, String... titles) throws Exception {
        // Each call makes its own Main and waits for TOP to show, so the intents come only from
        // this call's taps.
        Main m = Older.launch(14, TOP);
        Older.drawer(m, 6);
        // With page2, the pager's "Siguiente ›" is tapped first so the second page's tiles can be
        // found.
        if (page2)
            Older.tap(Older.shows(m, "Siguiente ›"), "Siguiente ›");
        Intent[] intents = new Intent[titles.length];
        for (int i = 0; i < titles.length; i++) {
            Older.tap(Older.shows(m, titles[i]), titles[i]);
            // getNextStartedActivity takes the intent out of the shadow's queue, so reading it
            // right after each tap keeps intents[i] paired with titles[i].
            intents[i] = shadowOf(m).getNextStartedActivity();
        }
        return intents;
    }

    static ShadowVideoView video(Videos v) {
        // The shadow of the vv VideoView records what the screen asked of it, which the asserts
        // read back.
        return shadowOf((VideoView) v.findViewById(R.id.vv));
    }

    static int shown(Videos v, int id) {
        // Returns a View visibility constant, compared below with VISIBLE or GONE.
        return v.findViewById(id).getVisibility();
    }

    /** Details; play and pause the file with the media controller; share its URL; up leads to Main; the back button closes. */
    @Test
    public void detailsPlayShareClose() throws Exception {
        // Both intents come from one Main before either Videos screen starts.
        Intent[] tapped = tapped(false, "Entrevista con el gobernador", "Marcha en el Zócalo");
        Older.shows(Host.start(tapped[0]), "Entrevista con el gobernador", "Habla de seguridad y presupuesto.", "08:40", "1/6/2018");
        Videos v = Older.shows(Host.start(tapped[1]), "Marcha en el Zócalo", "Miles de maestros marchan.", "02:15", "1/6/2018");
        ImageView thumb = v.findViewById(R.id.iVideoPortrait);
        // Waits up to 10 s for the thumbnail's image to finish loading before play is tapped.
        assertTrue(Host.waitUntil(() -> thumb.getDrawable() != null, 10000));
        // Tapping the play overlay sets the file URI, shows vv, and shows llLoading until the
        // player is prepared.
        v.findViewById(R.id.imageOverPlay).performClick();
        String file = NewsServer.start() + "media/marcha-en-el-zocalo.mp4";
        assertEquals(file, video(v).getVideoURIString());
        assertEquals(View.VISIBLE, shown(v, R.id.vv));
        assertEquals(View.VISIBLE, shown(v, R.id.llLoading));
        // The shadow never prepares a video by itself, so the test calls the prepared listener
        // with a null player; the screen then starts playback and hides llLoading.
        video(v).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video(v).getCurrentVideoState());
        assertEquals(View.GONE, shown(v, R.id.llLoading));
        // A tap on the holder while the video plays pauses it and shows the toolbar again.
        v.findViewById(R.id.llVidHolder).performClick();
        assertEquals(ShadowVideoView.PAUSE, video(v).getCurrentVideoState());
        assertEquals(View.VISIBLE, shown(v, R.id.my_awesome_toolbar));
        assertTrue(shadowOf(v).clickMenuItem(R.id.action_share));
        // The started intent carries the send intent in its EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file, send.getStringExtra(Intent.EXTRA_TEXT));
        // the up arrow leads to Main (the system's part is not run by Robolectric)
        assertTrue(shadowOf(v).clickMenuItem(android.R.id.home));
        assertEquals(Main.class.getName(), v.getSupportParentActivityIntent().getComponent().getClassName());
        // The iback button finishes the screen.
        v.findViewById(R.id.iback).performClick();
        assertTrue(v.isFinishing());
    }

    /** With no file, play opens the YouTube link; the menu item goes full screen, the volume keys keep it and back leaves it. */
    @Test
    public void youtubeWithoutFileAndFullScreen() throws Exception {
        Videos v = Older.shows(Host.start(tapped(true, "Documental: la sierra")[0]), "Documental: la sierra", "12:00", "28/5/2018");
        v.findViewById(R.id.imageOverPlay).performClick();
        Intent view = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=yt0sierra01", view.getDataString());
        // When there is no file, the VideoView is never given a URI.
        assertNull(video(v).getVideoURIString());
        shadowOf(v).clickMenuItem(R.id.action_fullscr);
        assertEquals(View.GONE, shown(v, R.id.my_awesome_toolbar));
        assertEquals(View.GONE, shown(v, R.id.llSubTitle));
        // A volume key is dispatched while in full screen; the toolbar stays hidden.
        Older.key(v, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(View.GONE, shown(v, R.id.my_awesome_toolbar));
        // Back first leaves full screen instead of closing the screen, as the isFinishing check
        // shows.
        Older.key(v, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, shown(v, R.id.my_awesome_toolbar));
        assertEquals(View.VISIBLE, shown(v, R.id.llSubTitle));
        assertFalse(v.isFinishing());
    }

    /** Landscape play goes full screen; after a rotation the video resumes where it was, unless nothing played. */
    @Test
    public void landscapeAndRotation() throws Exception {
        // Uses a controller so that recreate can stand for a rotation; setup runs create, start
        // and resume.
        ActivityController<Videos> c = Robolectric.buildActivity(Videos.class, tapped(false, "Concierto en vivo")[0]).setup();
        RuntimeEnvironment.setQualifiers("+land");
        c.recreate();
        Videos v = c.get();
        // Nothing has played before the first rotation, so there is no URI to restore.
        assertNull(video(v).getVideoURIString());
        v.findViewById(R.id.imageOverPlay).performClick();
        // In landscape, play goes straight to full screen.
        assertEquals(View.GONE, shown(v, R.id.my_awesome_toolbar));
        video(v).getOnPreparedListener().onPrepared(null);
        ((VideoView) v.findViewById(R.id.vv)).seekTo(42000);
        RuntimeEnvironment.setQualifiers("+port");
        c.recreate();
        v = c.get();
        // After recreation the URI and the position come back, and playback starts again once the
        // player is prepared.
        assertEquals(NewsServer.start() + "media/concierto-en-vivo.mp4", video(v).getVideoURIString());
        video(v).getOnPreparedListener().onPrepared(null);
        assertEquals(42000, ((VideoView) v.findViewById(R.id.vv)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, video(v).getCurrentVideoState());
    }
}
