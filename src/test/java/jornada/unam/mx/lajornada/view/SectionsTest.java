package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import app.jornada.R;

import host.Host;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.MyItemNoteRecyclerViewAdapter;
import jornada.unam.mx.lajornada.view.sections.notes.DetalleNotaActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's section tabs: a section's notes in the grid, the special feeds, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Test
    public void aSectionTabShowsItsNotesInTheGridAndReloadsOnPull() throws Exception {
        InitialActivity home = Screens.home();
        RecyclerView politica = Screens.tab(home, 1, 3);
        assertEquals(asList("Aprueba el Senado la reforma educativa", "Gobernadores piden más recursos para seguridad",
                "Comisión revisa el presupuesto de los partidos"), Screens.titles(politica, R.id.textView2));
        // the first note spans both columns; the note without images (n103) too, with no picture,
        // and the one between two full-width notes is widened
        assertEquals(asList(true, true, true), spans(politica));
        assertEquals(View.GONE, Screens.bound(politica, 2).itemView.findViewById(R.id.imageView3).getVisibility());
        assertEquals(View.VISIBLE, Screens.bound(politica, 1).itemView.findViewById(R.id.imageView3).getVisibility());

        Object before = shown(politica);
        Screens.pull((SwipeRefreshLayout) politica.getParent());
        Host.waitUntil(() -> shown(politica) != before, 10000);
        assertNotSame(before, shown(politica));
        assertEquals(3, politica.getAdapter().getItemCount());
        assertEquals(false, ((SwipeRefreshLayout) politica.getParent()).isRefreshing());

        assertEquals(asList("Migrantes cruzan el desierto", "Albergues al límite", "Remesas alcanzan nivel récord",
                "Familias separadas buscan reunirse"), Screens.titles(Screens.tab(home, 3, 4), R.id.textView2));
        // subject feed without its first note, a title-only header, then the section's own notes
        RecyclerView elecciones = Screens.tab(home, 7, 7);
        assertEquals(asList("Segundo debate entre candidatos", "La autoridad electoral imprime las boletas", "",
                "Arranca el último mes de campañas", "Segundo debate entre candidatos",
                "La autoridad electoral imprime las boletas", "Observadores internacionales llegan al país"),
                Screens.titles(elecciones, R.id.textView2));
        // the section's own notes keep their span: the two with images side by side
        assertEquals(asList(true, true, true, false, false, true, true), spans(elecciones));
        Screens.bound(elecciones, 2).itemView.performClick(); // the header opens nothing, a note its detail
        assertNull(shadowOf(home).getNextStartedActivity());
        Screens.bound(elecciones, 3).itemView.performClick();
        assertEquals(DetalleNotaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstTabShowsTheLiveEventAsItsDataSaysAndNothingOnceItIsOver() throws Exception {
        InitialActivity home = Screens.home();
        View banner = home.findViewById(R.id.layoutMinutoXMinuto);
        Button arrow = home.findViewById(R.id.btnMinutoXMinuto);
        WebView page = home.findViewById(R.id.viewMinutoXMinuto);
        Host.waitUntil(() -> banner.getVisibility() == View.VISIBLE, 10000);
        Host.waitUntil(() -> false, 300);
        assertEquals(NewsServer.start() + "www.example/evento/debate", shadowOf(page).getLastLoadedUrl());
        assertEquals("En vivo: el debate presidencial", arrow.getText().toString());
        // webviewsize 2: two thirds of the banner's 300dp
        int height = (int) (300 * home.getResources().getDisplayMetrics().density + .5f) / 3 * 2;
        assertEquals(asList(height, height), asList(banner.getHeight(), page.getLayoutParams().height));
        arrow.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        arrow.performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Host.advance(15000); // lets the timer of this first showing run out

        // another tab hides it; back on the first tab it shows again and closes itself after
        // autoclosetime 15 (seconds)
        Screens.tab(home, 1, 3);
        assertEquals(asList(View.GONE, View.GONE), asList(banner.getVisibility(), arrow.getVisibility()));
        Screens.tab(home, 0, 8);
        Host.waitUntil(() -> banner.getVisibility() == View.VISIBLE, 10000);
        Host.advance(14000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(asList(height, height), asList(banner.getHeight(), page.getLayoutParams().height)); // not scaled again
        Host.advance(1000);
        assertEquals(asList(View.GONE, View.VISIBLE), asList(banner.getVisibility(), arrow.getVisibility()));

        System.setProperty("news.server.evento", "evento_cerrado");
        try {
            Screens.tab(home, 1, 3);
            Screens.tab(home, 0, 8);
            Host.waitUntil(() -> false, 2000); // the event source is asked again, and is inactive
            assertEquals(asList(View.GONE, View.GONE), asList(banner.getVisibility(), arrow.getVisibility()));
        } finally {
            System.clearProperty("news.server.evento");
        }
    }

    @Test
    public void failedRequestsStopTheSpinnerWithoutEndingTheApp() throws Exception {
        List<Throwable> undelivered = new ArrayList<>(); // errors RxJava delivers to no one; on a device they end the app
        RxJavaPlugins.setErrorHandler(undelivered::add);
        System.setProperty("news.server.evento", "feeds"); // the live-event source answers with a server error
        try {
            InitialActivity home = Screens.home();
            Screens.tab(home, 0, 8);
            Host.waitUntil(() -> false, 1000);
            assertEquals(View.GONE, home.findViewById(R.id.layoutMinutoXMinuto).getVisibility());
            // no network for the sections opened from now on
            System.setProperty("news.server", "http://127.0.0.1:1/");
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) Screens.tab(home, 5, 0).getParent();
            Host.waitUntil(() -> !swipe.isRefreshing(), 10000);
            assertEquals(false, swipe.isRefreshing());
            assertEquals(asList(), undelivered);
        } finally {
            NewsServer.start();
            System.clearProperty("news.server.evento");
            RxJavaPlugins.reset();
        }
    }

    private static List<Boolean> spans(RecyclerView list) {
        List<Boolean> full = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            full.add(((StaggeredGridLayoutManager.LayoutParams) Screens.bound(list, i).itemView.getLayoutParams()).isFullSpan());
        return full;
    }

    private static Object shown(RecyclerView list) {
        return ((MyItemNoteRecyclerViewAdapter.ViewHolder) Screens.bound(list, 0)).binding.getNoticia();
    }
}
