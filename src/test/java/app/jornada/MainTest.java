package app.jornada;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.android.push.PushManager;

import host.Host;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older Main's jobs, each from its launcher start on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port")
public class MainTest {
    static final String TOP = "Aprueba el Senado la reforma educativa";

    @After
    public void tearDown() {
        Older.reset();
    }

    static String title(Main m) {
        return ((TextView) m.findViewById(R.id.tvSection)).getText().toString();
    }

    static int tiles(Main m) {
        return ((ViewGroup) m.findViewById(R.id.flMain)).getChildCount();
    }

    /** The tile holding the text shows each of its texts clear of the others. */
    static void stacked(Main m, String text) {
        View tile = Older.find(m.getWindow().getDecorView(), text);
        while (!tile.hasOnClickListeners())
            tile = (View) tile.getParent();
        List<TextView> shown = Host.textViews(tile);
        assertTrue(text, shown.size() > 1);
        for (int i = 0; i < shown.size(); i++)
            for (int j = i + 1; j < shown.size(); j++)
                assertFalse(shown.get(j).getText() + " over " + shown.get(i).getText(), Rect.intersects(area(shown.get(i)), area(shown.get(j))));
    }

    static Rect area(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Latest news from 11:00 to 5:59, else the printed edition; both also from the drawer. */
    @Test
    public void frontPagesByHourAndFromTheDrawer() throws Exception {
        Main m = Older.launch(14, TOP);
        assertEquals("Últimas noticias", title(m));
        Older.shows(m, "01/jun., 07:47"); // the newest note's hour and minutes
        // portrait: the uportada notes in the feature pager, then the ucover ones, then a teaser a section
        ViewGroup pager = (ViewGroup) ((ViewGroup) m.findViewById(R.id.homescroll)).getChildAt(0);
        assertEquals(5, pager.getChildCount());
        Older.shows(m, "Inaugura el museo una muestra de grabado", "Gobernadores piden más recursos para seguridad",
                "Amplían horario del metro", "Política", "Equipo de transición presenta su agenda", "Deportes");
        Older.drawer(m, 0);
        Older.shows(m, "Portada", "Reforma educativa, aprobada", "El peso gana 1.2 por ciento", "Rayuela",
                "Contraportada", "Cuatro siglos de grabado", "Remontada en la final", "Editorial: una reforma a medias",
                "El voto que falta", "Festival de cine en el puerto", "01 de junio de 2018");
        assertEquals("Edición impresa", title(m));
        // a note with no image is a text tile, with its summary under its title; a photo's caption under its title
        Older.shows(m, "Las delegaciones se retiran.");
        for (String text : new String[]{"Las delegaciones se retiran.", "El equipo local es campeón.", "Premio a una poeta joven",
                "Foto de portada"})
            stacked(m, text);
        assertEquals("Edición impresa", title(Older.launch(8, "Rayuela")));
        // in landscape the uportada notes are a list, not a pager
        RuntimeEnvironment.setQualifiers("+land");
        Main land = Older.launch(14, TOP);
        assertNull(land.findViewById(R.id.homescroll));
        Older.shows(land, "Portada", "Cumbre climática cierra sin acuerdo", "Inaugura el museo una muestra de grabado");
    }

    /** Each drawer entry switches this Main in place. */
    @Test
    public void drawerSwitchesInPlace() throws Exception {
        Main m = Older.launch(14, TOP);
        String[] titles = {"Edición impresa", "Últimas noticias", "", "Cartones", "Bitácoras", "Galerías", "Videos", "Videochats"};
        String[] shown = {"Rayuela", TOP, "", "Campañas", "Bitácora: la sierra", "Sequía en el norte",
                "Entrevista con el gobernador", "Videochat: la inflación"};
        for (int i : new int[]{3, 4, 5, 6, 7, 0, 1}) {
            Older.drawer(m, i);
            Older.shows(m, shown[i]);
            assertEquals(titles[i], title(m));
        }
        // the entry shown again is reloaded, not added to, and one inline ad is shown
        int n = tiles(m);
        Older.drawer(m, 1);
        assertEquals(n, tiles(Older.shows(m, TOP)));
        assertEquals(1, ((ViewGroup) m.findViewById(R.id.llAdHolder)).getChildCount());
        Older.drawer(m, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Older.idle();
    }

    /** The archive: the picked date's edition; a day with none says so. */
    @Test
    public void archiveLoadsThePickedDay() throws Exception {
        Main m = Older.launch(14, TOP);
        Older.drawer(m, 2);
        pickDate(2018, 5, 1);
        Older.shows(m, "Reforma educativa, aprobada", "Rayuela", "Festival de cine en el puerto", "01 de junio de 2018");
        assertEquals("01/06/2018", title(m));
        Older.drawer(m, 2);
        pickDate(2018, 5, 2);
        Older.shows(m, "Sin resultados", "No hay contenido para esta fecha.");
        assertEquals(0, tiles(m));
    }

    /** Cartoons; blogs and galleries five a page, each opening its own list; videos without the chats. */
    @Test
    public void cartoonsBlogsGalleriesAndVideos() throws Exception {
        Main m = Older.launch(14, TOP);
        Older.drawer(m, 3);
        Older.shows(m, "La reforma", "Toño Gil", "Campañas", "Sequía", "Beto Paz");
        Older.drawer(m, 7);
        Older.shows(m, "Videochat con lectores", "Videochat: la inflación", "1/5");
        for (int page = 2; page <= 5; page++) { // 21 chats, five a page
            Older.tap(m, "Siguiente ›");
            Older.shows(m, page + "/5");
        }
        Older.drawer(m, 6);
        Older.shows(m, "Marcha en el Zócalo", "Final de futbol: los goles", "Concierto en vivo", "1/2");
        assertFalse(Older.text(m).contains("Videochat"));
        Older.tap(m, "Siguiente ›");
        Older.shows(m, "Documental: la sierra", "2/2");
        Older.drawer(m, 5);
        Older.shows(m, "El Zócalo de noche", "Migrantes", "1/2");
        assertFalse(Older.text(m).contains("Lluvias"));
        Older.tap(m, "Siguiente ›");
        Older.shows(m, "Festival de cine", "Lluvias", "‹ Anterior", "2/2");
        // the pager hides what leads nowhere
        assertFalse(Older.text(m).contains("Siguiente ›"));
        Older.drawer(m, 4);
        Older.shows(m, "Bitácora: un día en la frontera", "Bitácora: la cosecha", "1/2");
        assertFalse(Older.text(m).contains("‹ Anterior"));
        Older.tap(m, "Bitácora: la sierra");
        Older.shows(Older.next(m), "Bitácora: la sierra", "Camino. Bitácora: la sierra", "Mercado. Bitácora: la sierra");
        Older.drawer(m, 5);
        Older.tap(Older.shows(m, "Sequía en el norte"), "Sequía en el norte");
        Older.shows(Older.next(m), "Presa. Sequía en el norte", "Campo seco. Sequía en el norte");
    }

    /** A section teaser lists its section; the editorial one lists editorials, not columns. */
    @Test
    public void sectionListFromItsTeaser() throws Exception {
        Main m = Older.launch(8, "Rayuela");
        Older.tap(m, "Metro amplía horario");
        Older.shows(m, "Capital", "Metro amplía horario", "Cierran avenida por obras");
        assertFalse(Older.text(m).contains("Rayuela"));
        stacked(m, "Cierra a la una.");
        stacked(m, "Durarán un mes.");
        Older.drawer(m, 0);
        Older.tap(Older.shows(m, "Rayuela"), "Editorial: una reforma a medias");
        Older.shows(m, "Editorial\n01 de junio de 2018\nEditorial: una reforma a medias");
        assertFalse(Older.text(m).contains("El voto que falta"));
    }

    static Intent search(String query) {
        // what the toolbar's SearchView sends to the searchable activity (Robolectric's SearchManager has no searchable info)
        return new Intent(Intent.ACTION_SEARCH).setClassName("app.jornada", Main.class.getName()).putExtra(SearchManager.QUERY, query);
    }

    /** Search shows the downloaded items holding a word of the query, ignoring case and accents. */
    @Test
    public void searchShowsItemsHoldingAWord() throws Exception {
        Main m = Older.launch(14, TOP);
        assertTrue(((Toolbar) m.findViewById(R.id.my_awesome_toolbar)).getMenu().findItem(R.id.action_search).getActionView() instanceof SearchView);
        Main found = Older.shows(Host.start(search("CLIMATICA hospital")), "Cumbre climática cierra sin acuerdo",
                "Abren nuevo hospital en la zona oriente");
        assertEquals(2, tiles(found));
        // a word of a summary, a byline
        Main more = Older.shows(Host.start(search("madrugada Salas")), TOP, "Abren nuevo hospital en la zona oriente",
                "Jueces resuelven amparo colectivo");
        assertEquals(3, tiles(more));
        Main none = Older.shows(Host.start(search("zzz")), "01/jun.");
        assertEquals(0, tiles(none));
    }

    static void pull(Main m) throws Exception {
        SwipeRefreshLayout swipe = m.findViewById(R.id.scrollView1);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 500; y += 20)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        Host.advance(1000);
        // Robolectric runs the spinner's animation but draws no frame, so its view never gets the
        // end-of-animation call a drawn frame makes, the one that calls the refresh listener
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++)
            end.invoke(swipe.getChildAt(i));
        Older.idle();
    }

    /** A pull reloads past the cache; back steps to the previous page, out of a filter or search, then asks. */
    @Test
    public void pullReloadsAndBackStepsOut() throws Exception {
        Main m = Older.launch(14, TOP);
        File[] cached = m.getCacheDir().listFiles((dir, name) -> name.startsWith("ultimas_"));
        try (FileWriter w = new FileWriter(cached[0])) {
            w.write("{\"status\":\"ok\",\"date\":\"2018-05-31 10:00:00\",\"content\":[{\"id\":\"v1\",\"type\":\"noticia\","
                    + "\"family\":\"ucover\",\"section\":\"mundo\",\"title\":\"Nota vieja\"}]}");
        }
        Older.drawer(m, 1);
        Older.shows(m, "Nota vieja");
        pull(m);
        Older.shows(m, TOP, "Cumbre climática cierra sin acuerdo");
        assertFalse(Older.text(m).contains("Nota vieja"));

        Older.drawer(m, 5);
        Older.tap(Older.shows(m, "1/2"), "Siguiente ›");
        Older.shows(m, "Lluvias");
        Older.key(m, KeyEvent.KEYCODE_BACK);
        Older.shows(m, "El Zócalo de noche", "1/2");
        Older.drawer(m, 1);
        Older.tap(Older.shows(m, TOP), "Equipo de transición presenta su agenda");
        Older.shows(m, "Arranca el último mes de campañas");
        Older.key(m, KeyEvent.KEYCODE_BACK);
        Older.shows(m, TOP, "Cumbre climática cierra sin acuerdo");
        Main search = Older.shows(Host.start(search("metro")), "Amplían horario del metro");
        Older.key(search, KeyEvent.KEYCODE_BACK);
        Older.shows(search, TOP, "Cumbre climática cierra sin acuerdo");
        Older.key(m, KeyEvent.KEYCODE_BACK);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Salir de la aplicación?", shadowOf(ask).getTitle());
        assertFalse(m.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Older.idle();
        assertTrue(m.isFinishing());
    }

    /** A push with a note id opens Page on that note, once; a payload that is not JSON opens nothing. */
    @Test
    public void pushOpensPageOnTheNote() throws Exception {
        Main m = Older.launch(14, TOP);
        PushManager push = PushManager.getInstance(m);
        push.deliverMessage("no json");
        Older.idle();
        assertNull(shadowOf(m).getNextStartedActivity());
        push.deliverMessage(PushManager.message("Cumbre", "n201"));
        push.deliverMessage(PushManager.message("Peso", "n301"));
        Older.idle();
        Intent last = shadowOf(m).getNextStartedActivity();
        assertEquals("n301", last.getBundleExtra("item").getString("id"));
        Page page = Older.next(m);
        assertNull(shadowOf(m).getNextStartedActivity());
        Older.shows(page, "Cumbre climática cierra sin acuerdo", "La cumbre terminó con una declaración general.");
    }

    /** A tap on an item opens Page or Videos with its extras; a section teaser opens nothing. */
    @Test
    public void tapsOpenPageOrVideosWithExtras() throws Exception {
        Main m = Older.launch(14, TOP);
        Older.tap(m, "Gobernadores piden más recursos para seguridad");
        Intent page = shadowOf(m).getNextStartedActivity();
        assertEquals(Page.class.getName(), page.getComponent().getClassName());
        assertEquals("n102", page.getBundleExtra("item").getString("id"));
        assertEquals("ultimas", page.getStringExtra("content"));
        Older.tap(m, "Equipo de transición presenta su agenda");
        assertNull(shadowOf(m).getNextStartedActivity());
        Older.drawer(m, 3);
        Older.tap(Older.shows(m, "Campañas"), "Campañas");
        Intent cartoon = shadowOf(m).getNextStartedActivity();
        assertEquals("carton", cartoon.getStringExtra("content"));
        assertTrue(cartoon.getBundleExtra("image").getString("url").endsWith("cartones/campanas.jpg"));
        Older.drawer(m, 6);
        Older.tap(Older.shows(m, "Entrevista con el gobernador"), "Entrevista con el gobernador");
        Intent video = shadowOf(m).getNextStartedActivity();
        assertEquals(Videos.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBundleExtra("video").getString("archivo_video_url").endsWith("media/entrevista-gobernador.mp4"));
    }
}
