/*
 * Checks the two feeds the home screen is built from, against the news server that
 * NewsServer.start runs under Robolectric. Each feed is read to its first emission with
 * blockingFirst. One test turns the special resources into Notes and asserts the kind, order and
 * fields of each one. The other reads the mobile front page and the directory list from
 * ServiceJornadaMovilImp.
 */
package mx.sydavio.jornada;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.ExternalNoteLink;
import mx.sydavio.jornada.model.news.movil.MobilNote;
import mx.sydavio.jornada.model.news.video.VideoListSpecialResources;
import mx.sydavio.jornada.model.news.video.VideoNota;
import mx.sydavio.jornada.services.ServiceJornadaWebService;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services behind the home screen: the front-page feeds and the special resources. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    /**
     * Base address of the news server. Expected URLs are this prefix plus a path, so they match
     * whatever address the server has in a given run.
     */
    private final String base = NewsServer.start();

    @Test
    public void specialResourcesBecomeNotesByTheirType() {
        List<Note> notes = new ServiceJornadaWebService().getExtenralNotes().blockingFirst();
        // iframe: one VideoNota per video article of the page (list 7: three), the "promo" article
        // skipped; link; api video list; the two "Sin fronteras" entries; the "poll" entry dropped
        assertEquals(7, notes.size());
        // The three leading notes come from one resource, so they share its title and its id "2".
        for (Note video : notes.subList(0, 3)) {
            assertEquals(VideoNota.class, video.getClass());
            assertEquals("Videos del día", video.getTitle());
            assertEquals("2", video.getId());
        }
        assertEquals(base + "media/marcha-en-el-zocalo.mp4", notes.get(0).getUrl());
        assertEquals(base + "img/videos/marcha-en-el-zocalo.jpg", notes.get(0).getImagesContainer().getList().get(0).getUrl());

        // The cast ties the test to position 3: a note of any other type there fails with
        // ClassCastException before any URL is compared.
        ExternalNoteLink link = (ExternalNoteLink) notes.get(3);
        assertEquals(base + "www.example/externo/ruta-del-agua", link.getUrl());
        assertEquals(base + "img/especiales/ruta-del-agua.jpg", link.getImagesContainer().getList().get(0).getThumbnail());

        VideoListSpecialResources list = (VideoListSpecialResources) notes.get(4);
        // asList boxes the literals 7 and 5 as Integer, so this passes only if getIdLista and
        // getLimit give int or Integer values and getId gives the String "6". A Long 7 would not
        // be equal.
        assertEquals(asList(7, 5, "6"), asList(list.getIdLista(), list.getLimit(), list.getId()));

        assertEquals(BasicNote.class, notes.get(5).getClass());
        assertEquals(asList("Sin fronteras Principal", "Sin fronteras Secondary"), asList(notes.get(5).getTitle(), notes.get(6).getTitle()));
        assertEquals("8", notes.get(6).getId());
    }

    @Test
    public void frontPageNotesAreNamedByTheirUrlAndDirIsTheOneContainersContent() {
        ServiceJornadaMovilImp movil = new ServiceJornadaMovilImp();
        // get(0) needs a non-empty front page; an empty one fails with IndexOutOfBoundsException
        // before any field is checked.
        MobilNote first = movil.getPortada().blockingFirst().getContent().get(0);
        assertEquals("n101", first.getId());
        assertEquals("Política", first.getSection().getTitle());
        assertEquals(29, movil.getDir().blockingFirst().size());
    }
}
