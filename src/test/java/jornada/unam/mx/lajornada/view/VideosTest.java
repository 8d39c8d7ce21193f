/*
 * One test opens Videos from the drawer and checks the tab names and each page's video titles. It
 * finds a page's list by the slug stored in its fragment's arguments. It then taps a video and
 * builds the player screen from the intent that tap started. On that screen it checks the played
 * source, the toolbar toggle and the share text, then that autoplay starts and the screen closes
 * when the video ends. The media info provider must be set before the screen is built, so the
 * player it prepares reports a 60-second length.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.jornada.R;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.video.VideoItemFragment;
import jornada.unam.mx.lajornada.view.sections.video.VideoNotaActivity;

import mx.sydavio.jornada.model.news.video.SectionVideo;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** Drawer → Videos: a tab per video page, their videos, and the player a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Screens.list scans the fragments of every manager, children included, and returns the first
     * attached page whose VIDEO_SECTION argument has this slug, once its list has items.
     */
    private static RecyclerView page(InitialActivity home, String slug) {
        return Screens.list(home, f -> f instanceof VideoItemFragment
                && slug.equals(((SectionVideo) f.getArguments().getSerializable(VideoItemFragment.VIDEO_SECTION)).getSlug()));
    }

    /**
     * A video row's first text is its title.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(Screens.item(list, i).get(0));
        return titles;
    }

    @Test
    public void pagesListTheirVideosAndATappedOnePlaysItsFileUntilItEnds() throws Exception {
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_videos);
        TabLayout tabs = home.findViewById(R.id.sectionsTab);
        // Waits for the video pages' tabs before their names are read.
        Host.waitUntil(() -> tabs.getTabCount() > 1, 20000);
        // nothing reads a page's "activo", so the inactive Archivo page gets a tab as well
        assertEquals(asList("Inicio", "Política", "Deportes", "Archivo"), Screens.tabs(tabs));
        RecyclerView inicio = page(home, "home");
        assertEquals(asList("Lo mejor del debate", "Marcha en el Zócalo", "Final de futbol: los goles"), titles(inicio));
        // a page with lists shows each list's videos in turn (lists 8, then 7)
        assertEquals(asList("Entrevista con el gobernador", "Lo mejor del debate", "Marcha en el Zócalo", "Final de futbol: los goles",
                "Concierto en vivo"), titles(page(home, "politica")));

        // Row 1 is "Marcha en el Zócalo".
        Screens.tap(inicio, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoNotaActivity.class.getName(), open.getComponent().getClassName());
        // the device's media stack: any source plays for a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() runs the screen through create, start and resume with the tapped intent, so the
        // player has its source before the checks.
        VideoNotaActivity video = Robolectric.buildActivity(VideoNotaActivity.class, open).setup().get();
        FullscreenVideoLayout player = video.findViewById(R.id.fullScreenVideo);
        // The library keeps its MediaPlayer in a private field, so it is read by reflection to see
        // the source.
        MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
        // the server's "hls" is empty, which the note checks: the file ("archivo") plays instead
        assertEquals(NewsServer.start() + "media/marcha-en-el-zocalo.mp4", shadowOf(media).getSourceUri().toString());

        // Each click on the player toggles the action bar: the first hides it and the second shows
        // it again.
        player.performClick();
        assertFalse(video.getSupportActionBar().isShowing());
        player.performClick();
        assertTrue(video.getSupportActionBar().isShowing());

        ((Toolbar) video.findViewById(R.id.detalleNotaToolbar)).getMenu().performIdentifierAction(R.id.nav_share_note, 0);
        // Sharing starts a chooser; the text is in the intent that the chooser wraps under
        // EXTRA_INTENT.
        Intent shared = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(NewsServer.start() + "media/marcha-en-el-zocalo.mp4", shared.getStringExtra(Intent.EXTRA_TEXT));

        // the device makes the video's surface; autoplay starts, and the screen closes at the end
        ShadowSurfaceView.FakeSurfaceHolder surface =
                ((ShadowSurfaceView) Shadow.extract((SurfaceView) ReflectionHelpers.getField(player, "surfaceView"))).getFakeSurfaceHolder();
        // A copy is iterated so that a callback can add or remove callbacks without breaking the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks()))
            callback.surfaceCreated(surface);
        Host.waitUntil(() -> player.isPlaying(), 5000);
        assertTrue(player.isPlaying());
        assertFalse(video.isFinishing());
        // Moves Robolectric's clock 61000 ms, past the 60000 ms length, so the media player
        // reports completion and the screen finishes.
        Host.advance(61000);
        assertTrue(video.isFinishing());
    }
}
