/*
 * Checks taps that leave the app, or open nothing. Each directory entry starts an ACTION_VIEW
 * intent with a fixed URL, and those URLs are gathered in tap order. In the elections section, a
 * candidate header with no URL opens nothing, while a regular note opens DetalleNotaActivity.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.jornada.R;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.notes.DetalleNotaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links that leave the app: the directory's entries, and the elections section's candidate entry. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void eachDirectoryEntryOpensItsPage() throws Exception {
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_directorio);
        List<String> opened = new ArrayList<>();
        // The order of these ids is the order of the expected URLs below.
        for (int id : new int[]{R.id.txtsomos, R.id.txtDirectorio, R.id.txtSus, R.id.txtPubli, R.id.txtlegal, R.id.txtpriva, R.id.txtLib}) {
            home.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the one its
            // own click started.
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            opened.add(view.getDataString());
        }
        // The URLs are compared as exact strings, the double slashes included.
        assertEquals(asList("http://www.newspaper.example/ultimas/quienes-somos/", "http://www.newspaper.example/ultimas/directorio",
                "https://libreria.newspaper.example/suscripciones.php", "http://www.newspaper.example/tarifas/",
                "http://www.newspaper.example//aviso.php", "http://www.newspaper.example//avisodeprivacidad/",
                "https://libreria.newspaper.example/"), opened);
    }

    @Test
    public void electionsCandidateHeaderWithoutUrlOpensNothingWhileItsNotesOpenTheirDetail() throws Exception {
        InitialActivity home = Screens.home();
        // The tab index is found by its title, so the test does not depend on where the elections
        // tab sits.
        RecyclerView list = Screens.tab(home, Screens.tabs(home.findViewById(R.id.sectionsTab)).indexOf("Elecciones 2018"), 4);
        // the subject's notes but its first, the title-only candidate header, then the section's notes
        assertEquals(asList("Elecciones 2018", "Segundo debate entre candidatos", "El tema central fue la economía."), Screens.item(list, 0));
        // Row 2 is the candidate header; its row shows no text.
        assertEquals(asList(), Screens.item(list, 2));
        assertEquals(asList("Elecciones 2018", "Arranca el último mes de campañas"), Screens.item(list, 3));
        // the header is a candidate note with no URL, which onClickNote checks for: nothing opens
        Screens.tap(list, 2);
        // A null result means the tap started no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
        Screens.tap(list, 3);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DetalleNotaActivity.class.getName(), open.getComponent().getClassName());
    }
}
