/*
 * Three Robolectric tests drive the print edition, each starting the home, picking the drawer's
 * Impresa entry and waiting for a tab's list to reach a minimum row count before reading it. The
 * first test checks the tab names and the Portada rows, which rows open a detail, that detail's
 * content and its share text, and the same for an opinion column. The second opens a note shown as
 * slides and refreshes it. The third checks the logged page views and a row rebound while its
 * picture loads.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.ActivityDetalleNotaBinding;

import com.comscore.Analytics;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jornada.unam.mx.lajornada.view.sections.impresas.ImpresaDetalleActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer → Impresa: the Portada tab, a tab per section, opinion's columns, a note's detail and share. */
@RunWith(RobolectricTestRunner.class)
public class PrintEditionTest {

    /**
     * JUnit makes a new instance for each test, so this starts the server before any test body
     * runs; share texts are checked against this prefix plus section and page, e.g. base +
     * "economia/p002".
     */
    private final String base = NewsServer.start() + "www.example/impresa/2018/06/01/";

    @Test
    public void thePrintEditionShowsItsPagesAndOpensAndSharesANote() throws Exception {
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_impresa);
        // Waits for at least eight rows; the titles check below then reads every row the adapter
        // holds, nine of them.
        RecyclerView portada = Screens.tab(home, 0, 8);
        assertEquals(asList("Portada", "Opinión", "Política", "Mundo", "Economía", "Estados", "Capital", "Sociedad", "Cultura",
                "Espectáculos", "Deportes"), Screens.tabs((TabLayout) home.findViewById(R.id.sectionsTab)));
        // no live-event button or band above the pages
        assertEquals(asList(View.GONE, View.GONE), asList(home.findViewById(R.id.btnMinutoXMinuto).getVisibility(),
                home.findViewById(R.id.layoutMinutoXMinuto).getVisibility()));
        // the date row, the front page's photo first, its notes, the contra's bullet, then its other notes as sent (one with no type)
        assertEquals(asList("", "Reforma educativa, aprobada", "El peso gana 1.2 por ciento", "Sin acuerdo en la cumbre climática",
                "Sequía en el norte", "Rayuela", "Clavadistas, a la final", "Cuatro siglos de grabado", "Remontada en la final"),
                Screens.titles(portada, R.id.textView6));
        View header = Screens.bound(portada, 0).itemView;
        assertEquals(asList(View.VISIBLE, View.GONE), asList(header.findViewById(R.id.layouSeccion).getVisibility(),
                header.findViewById(R.id.layoutNota).getVisibility()));
        // Checks only the form of the date row, not any particular day.
        assertTrue(((TextView) header.findViewById(R.id.fechaPortada)).getText().toString().contains(" de "));

        // Screens.bound makes a fresh holder for each click; rows 1 and 5 are the photo and the
        // Rayuela in the titles list above.
        Screens.bound(portada, 1).itemView.performClick(); // a photo opens nothing, nor does the Rayuela
        Screens.bound(portada, 5).itemView.performClick();
        // getNextStartedActivity consumes what it returns, so null here shows that neither click
        // started a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Row 2 is "El peso gana 1.2 por ciento"; open also sends the intent through a Parcel, so
        // the note must survive that trip.
        ImpresaDetalleActivity detail = Screens.open(home, portada, 2, ImpresaDetalleActivity.class);
        ActivityDetalleNotaBinding view = Screens.detail(detail);
        // The detail's first three texts, in view order: section, title and author.
        assertEquals(asList("ECONOMIA", "El peso gana 1.2 por ciento", "Marta Gil"), Host.texts(view.getRoot()).subList(0, 3));
        assertEquals(View.VISIBLE, view.simpleImageDetail.getVisibility());
        // The body reaches the web view through loadDataWithBaseURL, and the shadow keeps the data
        // of the last such call.
        assertEquals("<p>La moneda cerró a 19.80.</p>", shadowOf(view.webContent).getLastLoadDataWithBaseURL().data);
        assertEquals(base + "economia/p002", Screens.share(detail, view.detalleNotaToolbar));

        // Tab 6 is Capital in the tab list above, and it needs only two rows.
        assertEquals(asList("Metro amplía horario", "Cierran avenida por obras"), Screens.titles(Screens.tab(home, 6, 2), R.id.textView6));
        // opinion: the columns feed, with no section and no summary; a column is shared under opinion
        RecyclerView opinion = Screens.tab(home, 1, 3);
        // The row's only text is its title, so a column shows neither a section nor a summary.
        assertEquals(asList("Editorial: una reforma a medias"), Host.texts(Screens.bound(opinion, 0).itemView));
        assertEquals(asList("Editorial: una reforma a medias", "El voto que falta", "Agua para todos"), Screens.titles(opinion, R.id.textView6));
        ImpresaDetalleActivity editorial = Screens.open(home, opinion, 0, ImpresaDetalleActivity.class);
        assertEquals(base + "opinion/p020", Screens.share(editorial, Screens.detail(editorial).detalleNotaToolbar));
    }

    @Test
    public void aBackPageNoteWithNoTypeIsListedAndOpensOnItsSlidesWhichARefreshDoesNotRepeat() throws Exception {
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_impresa);
        // This time all nine rows are awaited, because row 6 is read directly.
        RecyclerView portada = Screens.tab(home, 0, 9);
        assertEquals("Clavadistas, a la final", Screens.titles(portada, R.id.textView6).get(6));
        ActivityDetalleNotaBinding view = Screens.detail(Screens.open(home, portada, 6, ImpresaDetalleActivity.class));
        assertEquals(2, Screens.slides(view.slider).size());
        // Kept so that identity, not equal content, shows whether the refresh replaced the detail.
        Object shown = view.getDetail();
        // Lets the first load finish before the pull, so the refresh is not mixed up with that
        // load.
        Host.waitUntil(() -> view.rotateloading.getVisibility() == View.GONE, 5000);
        Screens.pull(view.swipeToUpdateNote);
        Host.waitUntil(() -> view.getDetail() != shown, 10000);
        assertNotSame(shown, view.getDetail());
        // Still two slides after the new detail arrives, so a refresh replaces the slides rather
        // than adding more.
        assertEquals(2, Screens.slides(view.slider).size());
    }

    @Test
    public void createdPagesAreLoggedUnderTheirOwnTitlesAndARecycledRowGetsNoStalePicture() throws Exception {
        // The list is shared across tests and keeps growing, so only events added after this size
        // are read.
        List<Map<String, String>> events = Analytics.getViewEvents();
        int before = events.size();
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_impresa);
        RecyclerView portada = Screens.tab(home, 0, 9);
        List<String> logged = new ArrayList<>();
        for (Map<String, String> event : events.subList(before, events.size()))
            if ("SECTION_LIST_IMPRESA".equals(event.get("ns_category")))
                logged.add(event.get("ITEM_NAME"));
        // Opinión is logged without being selected, so a page is logged when the pager creates it,
        // and the pager also creates the page beside the one shown.
        assertEquals(asList("Portada", "Opinión"), logged); // the cover and its neighbour

        // a row bound anew while its photo loads, as a fast scroll does, keeps the new note's placeholder
        RecyclerView.ViewHolder row = Screens.bound(portada, 1);
        // Real time passes, not Robolectric time, so the photo's download for row 1 is still
        // pending.
        Thread.sleep(500); // its download under way, the screen not yet drawn again
        // Rebinds the same holder to row 3, as a recycled row would be.
        portada.getAdapter().bindViewHolder(row, 3);
        // The condition never holds, so this only lets two seconds of pending work run, including
        // the late photo.
        Host.waitUntil(() -> false, 2000);
        // The row must still show the placeholder for its new note; the photo row 1 asked for must
        // not land here.
        assertEquals(R.drawable.holder_jornada, shadowOf(((ImageView) row.itemView.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId());
    }
}
