/*
 * Exercises ServiceImpresaMobil, the print-edition service: section lists by slug, the front and
 * back page notes, and a note's full detail. Ids are compared through WebServiceTest.ids, imported
 * statically, which keeps each list's order. Every list is compared whole, so order and count both
 * matter.
 */
package mx.sydavio.jornada.services;

import static java.util.Arrays.asList;
import static mx.sydavio.jornada.services.WebServiceTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.detail.DetailNote;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServiceImpresaMobil, the print edition, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ImpresaMobilTest {

    /**
     * JUnit 4 makes a new instance for each test method, so both fields are built again, and
     * NewsServer.start is called again, before every test.
     */
    private final String base = NewsServer.start();
    private final ServiceImpresaMobil service = new ServiceImpresaMobil();

    @Test
    public void opinionReadsEveryColumnOtherSlugsTheirSection() {
        assertEquals(asList("p020", "p021", "p022"), ids(service.getNotas("opinion").blockingFirst()));
        List<Note> capital = service.getNotas("capital").blockingFirst();
        assertEquals(asList("p070", "p071"), ids(capital));
        // The section title is in capitals, "CAPITAL", unlike the lower-case slug that was asked
        // for.
        assertEquals("CAPITAL", capital.get(0).getSection().getTitle());
    }

    @Test
    public void frontAndBackPagesComeFromTheirFamilies() {
        List<ImpresaMobilNote> portada = service.getPortadaNotes().blockingFirst();
        assertEquals(asList("p001", "p002", "p003", "p004"), ids(portada));
        // Only the first front-page note's type is checked: "foto".
        assertEquals("foto", portada.get(0).getType());
        ImpresaMobilNote rayuela = service.getContraPortadaNotes().blockingFirst().get(0);
        assertEquals("bullet", rayuela.getType());
        // The text checked is the back-page note's description, not its title.
        assertEquals("Treinta días de campaña y ni una idea nueva.", rayuela.getDescription());
    }

    @Test
    public void detailIsTheNotesFullText() {
        // The detail is chained on the first note of the politica list, so a failure in that list
        // also shows up here.
        DetailNote detail = service.getDetailNote(service.getNotas("politica").blockingFirst().get(0)).blockingFirst();
        assertEquals("Reforma educativa, aprobada", detail.getTitle());
        assertEquals("Laura Méndez", detail.getAutor());
        assertTrue(detail.getContent().startsWith("<p>El pleno"));
        // The image URL is checked through getImages, and each index it uses needs a non-empty
        // list.
        assertEquals(base + "img/impresa/p001.jpg", detail.getImages().getList().get(0).getUrl());
    }
}
