/*
 * Tests JornadaVideoService: a section's videos gathered from its lists, the error when a list URL
 * lacks a numeric id, one list cut to a limit, and one video looked up by its slug. Each result is
 * read with blockingFirst and compared by slug in order.
 */
package mx.sydavio.jornada.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.video.SectionVideo;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JornadaVideoService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {

    private final String base = NewsServer.start();
    private final JornadaVideoService service = new JornadaVideoService();

    /**
     * Maps each video to getUuid, the slug the assertions compare, and keeps the list's order.
     */
    private static List<String> slugs(List<Note> videos) {
        List<String> slugs = new ArrayList<>();
        for (Note v : videos)
            slugs.add(v.getUuid());
        return slugs;
    }

    @Test
    public void sectionVideosAreItsListsVideosInListOrder() {
        // Index 1 is the second section; the cast fails if that entry is not a SectionVideo.
        SectionVideo politica = (SectionVideo) service.getSecciones().blockingFirst().get(1);
        assertEquals("politica", politica.getSlug());
        assertEquals(asList("entrevista-gobernador", "debate-presidencial", "marcha-en-el-zocalo", "final-de-futbol", "concierto-en-vivo"),
                slugs(service.getVideosSeccion(politica).blockingFirst()));
    }

    @Test
    public void aListUrlWithoutItsNumericIdFails() {
        // The section is built with Gson straight from JSON. It has one list whose URL ends in
        // "7/", so the text after the last slash is empty.
        SectionVideo bad = new Gson().fromJson("{\"slug\":\"x\",\"listas\":[{\"url\":\"" + base + "videos.example/api/listas/7/\"}]}", SectionVideo.class);
        // test() subscribes a TestObserver, so the NumberFormatException must arrive as an error
        // signal; an exception thrown while building the observable would fail the test instead.
        service.getVideosSeccion(bad).test().assertError(NumberFormatException.class);
    }

    @Test
    public void videoListIsCutToItsLimit() {
        // A limit of 2 keeps the first two videos of list 7, in list order.
        assertEquals(asList("marcha-en-el-zocalo", "final-de-futbol"), slugs(service.getVideosList(7, 2).blockingFirst()));
        assertEquals(base + "media/debate-presidencial.mp4", service.getVideo("debate-presidencial").blockingFirst().getUrl());
    }
}
