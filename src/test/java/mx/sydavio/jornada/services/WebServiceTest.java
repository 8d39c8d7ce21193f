/*
 * Drives ServiceJornadaWebService the way the section screens do: the sections feed; a section's
 * notes for plain, subject and Sin fronteras tags; note ids; detail notes; and paged galleries and
 * getBitacoras. The helper ids turns any note list into its ids in order, and ImpresaMobilTest
 * uses it too. The helper notes builds a Section from a single tag and reads the first emission of
 * getNotes. Each test may depend on several endpoints at once.
 */
package mx.sydavio.jornada.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.detail.DetailNote;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServiceJornadaWebService as the section screens use it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    private final String base = NewsServer.start();
    private final ServiceJornadaWebService service = new ServiceJornadaWebService();

    /**
     * It is package-private and static so other tests in this package can import it.
     */
    static List<String> ids(List<? extends Note> notes) {
        List<String> ids = new ArrayList<>();
        for (Note n : notes)
            ids.add(n.getId());
        return ids;
    }

    private List<Note> notes(String tag) {
        // Section(tag, tag) passes the same tag as both constructor arguments.
        return service.getNotes(new Section(tag, tag)).blockingFirst();
    }

    @Test
    public void sectionsFeedHidesMenuZeroAndDerivesMissingTags() {
        // blockingGet rather than blockingFirst, because this feed is a Single or a Maybe, and
        // neither has blockingFirst.
        List<Section> all = service.getSections().blockingGet();
        List<String> shown = new ArrayList<>();
        for (Section s : all)
            if (s.isShowSection())
                shown.add(s.getTag());
        // Eleven sections come back and eight are shown, so three have isShowSection false; shown
        // keeps the feed's order.
        assertEquals(11, all.size());
        assertEquals(asList("politica", "Mundo", "Economia", "sociedad", "cultura", "elecciones-2018", "transicion2018",
                "eleccionesestadosunidos"), shown);
    }

    @Test
    public void plainTagReadsItsSectionAndKeepsEveryNote() {
        // Only the title, Economía with its accent, is set; no tag is given, yet the service must
        // still find the section's notes.
        Section economia = new Section();
        economia.setTitle("Economía");
        List<Note> notes = service.getNotes(economia).blockingFirst();
        assertEquals(asList("n301", "n302"), ids(notes));
        for (Note n : notes)
            assertSame(economia, n.getSection());
    }

    @Test
    public void subjectFeedsDropTheirFirstNote() {
        // Each expected list starts at the second number (n1002, n1102, n902).
        // getElecciones2018Notes is called directly with a Section of its own.
        assertEquals(asList("n1002", "n1003"), ids(notes("transicion2018")));
        assertEquals(asList("n1102", "n1103"), ids(notes("eleccionesestadosunidos")));
        assertEquals(asList("n902", "n903"), ids(service.getElecciones2018Notes(new Section("elecciones-2018", "E")).blockingFirst()));
    }

    @Test
    public void sinFronterasTagsTakePrincipalSecondaryOrBoth() {
        // sf2 appears only in the combined feed: main gives sf1 alone and second gives sf3 and
        // sf4.
        assertEquals(asList("sf1", "sf2", "sf3", "sf4"), ids(notes("sin-fronteras")));
        assertEquals(asList("sf1"), ids(notes("sin-frontera-main")));
        assertEquals(asList("sf3", "sf4"), ids(notes("sin-frontera-second")));
    }

    @Test
    public void noteIdIsItsIdFieldElseTheUrlsLastSegment() {
        Note sf1 = notes("sin-frontera-main").get(0);
        assertEquals(base + "www.example/sin-fronteras/2018/06/01/sf1/", sf1.getUrl());
        // The URL ends in a slash, yet the id is "sf1", the last non-empty segment.
        assertEquals("sf1", sf1.getId());
        // The URL is the same, but the last constructor argument 8 gives the id "8" instead of the
        // URL's segment.
        assertEquals("8", new BasicNote("T", sf1.getUrl(), null, null, null, 8).getId());
    }

    @Test
    public void detailOfASinFronteraNoteComesFromItsOwnEndpoint() {
        // getDetailNote emits a list, and element 1 is the one checked, so that list needs at
        // least two entries.
        DetailNote sf3 = service.getDetailNote(notes("sin-frontera-second").get(0)).blockingFirst().get(1);
        assertEquals("Remesas alcanzan nivel récord", sf3.getTitle());

        Note n101 = notes("politica").get(0);
        DetailNote detail = service.getDetailNote(n101).blockingFirst().get(1);
        // For an ordinary note, the detail's title equals the title of the note taken from the
        // section list.
        assertEquals(n101.getTitle(), detail.getTitle());
        assertTrue(detail.hasVideosAndImages());
    }

    @Test
    public void galleriesComeFiveAPageAndTheirPhotosAreDescribedByTitle() {
        assertEquals(asList("g1", "g2", "g3", "g4", "g5"), ids(service.getGalerias(1).blockingFirst()));
        // Page 2 holds only g6 and g7: with five per page, page 1 is g1 to g5, so there are seven
        // galleries in all.
        assertEquals(asList("g6", "g7"), ids(service.getGalerias(2).blockingFirst()));
        assertEquals(asList("b1", "b2", "b3", "b4", "b5"), ids(service.getBitacoras(1).blockingFirst()));
        // The photos are fetched by the gallery's id string, "g3", not by page number.
        List<ImageNote> photos = service.getImagenesGaleria("g3").blockingFirst();
        assertEquals(4, photos.size());
        assertEquals(base + "img/galerias/g3-1.jpg", photos.get(0).getUrl());
        assertEquals("Gol", photos.get(0).getDescription());
    }
}
