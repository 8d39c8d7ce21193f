package app.jornada;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arellomobile.android.push.PushManager;

import host.Host;

import java.util.Arrays;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static app.jornada.MainTest.TOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older Page, opened as Main opens it, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port")
public class PageTest {
    static final String P1 = "El pleno aprobó la reforma con 78 votos a favor.";

    @After
    public void tearDown() {
        Older.reset();
    }

    static Page open(Main m, String tile, String... shown) throws Exception {
        Older.tap(Older.shows(m, tile), tile);
        return Older.shows(Older.next(m), shown);
    }

    static ViewGroup body(Page p) {
        return (ViewGroup) ((ViewGroup) p.findViewById(R.id.llBody)).getChildAt(0);
    }

    /** A tap on the text at (x, y) of the view. */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Older.idle();
    }

    /**
     * A note by id from the latest news, the printed edition or the archive; a failed load shows the error.
     * A link in its text opens in the browser; the up arrow leads to Main.
     */
    @Test
    public void articleFromEachSource() throws Exception {
        Main m = Older.launch(14, TOP);
        Page page = open(m, TOP, P1);
        ViewGroup body = body(page);
        // image, caption, title, byline, read button, summary, a view a paragraph, an inline image below its paragraph
        assertEquals(Arrays.asList("El pleno del Senado", TOP, "Laura Méndez", "Escuchar",
                "La votación terminó de madrugada tras doce horas de debate.", P1,
                "La oposición anunció un recurso ante la Corte.", "\uFFFC", "Ver en el sitio", "     "), Host.texts(body));
        assertTrue(body.getChildAt(0) instanceof ImageView);
        int inline = body.indexOfChild(Older.find(body, "\uFFFC"));
        assertTrue(body.getChildAt(inline + 1) instanceof ImageView);
        TextView linked = (TextView) body.getChildAt(inline + 2);
        Spanned link = (Spanned) linked.getText();
        assertEquals(NewsServer.start() + "www.example/notas/2018/06/01/n101", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
        touch(linked, linked.getTotalPaddingLeft() + 1, linked.getTotalPaddingTop() + 1);
        Intent browse = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(NewsServer.start() + "www.example/notas/2018/06/01/n101", browse.getDataString());
        // what AppCompat's up navigation hands the system (Robolectric's activity manager then does nothing)
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        assertEquals(Main.class.getName(), page.getSupportParentActivityIntent().getComponent().getClassName());
        Older.drawer(m, 0);
        open(m, "Sequía en el norte", "Las presas están al 20 por ciento.", "Corresponsales", "Doce municipios en emergencia.");
        Older.drawer(m, 2);
        MainTest.pickDate(2018, 5, 1);
        open(m, "El peso gana 1.2 por ciento", "La moneda cerró a 19.80.", "Marta Gil", "Mejor semana del año.");
        PushManager.getInstance(m).deliverMessage(PushManager.message("Nota", "n999"));
        Older.idle();
        Older.shows(Older.next(m), "Error", "No se pudo cargar el contenido.");
    }

    static ImageView picture(Page p, String... shown) {
        ImageView image = (ImageView) body(Older.shows(p, shown)).getChildAt(0);
        assertTrue(Host.waitUntil(() -> image.getDrawable() != null, 10000));
        return image;
    }

    /** A photo, a gallery photo and a cartoon, full width; a tap fits the picture's height, another restores it. */
    @Test
    public void picturesFullWidthTapFits() throws Exception {
        Main m = Older.launch(8, "Rayuela");
        Older.tap(m, "Reforma educativa, aprobada");
        // each screen's start re-creates the shared image loader, dropping the loads still running: each picture is awaited first
        Page photo = Older.next(m);
        picture(photo, "Guardar imagen");
        Older.drawer(m, 3);
        Page cartoon = open(m, "Campañas", "Campañas", "Lupe Mar");
        picture(cartoon);
        Older.drawer(m, 5);
        Older.tap(Older.shows(m, "El Zócalo de noche"), "El Zócalo de noche");
        Page gallery = open(Older.next(m), "Palacio. El Zócalo de noche", "El Zócalo de noche");
        for (Page p : new Page[]{photo, cartoon, gallery}) {
            ImageView image = picture(p, "Guardar imagen");
            int w = p.cdm.dWidth, plain = (int) (w * .665) - 1;
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().width);
            assertEquals(plain, image.getLayoutParams().height);
            image.performClick();
            assertEquals((int) (w * .75) - 1, image.getLayoutParams().height); // the server's pictures are 64 x 48
            image.performClick();
            assertEquals(plain, image.getLayoutParams().height);
        }
    }

    /** Save a picture to the gallery once confirmed; cancelled, or with no picture loaded, nothing is saved. */
    @Test
    public void savesPictureOnceConfirmed() throws Exception {
        Main m = Older.launch(14, TOP);
        Older.drawer(m, 3);
        Page p = open(m, "Sequía", "Beto Paz");
        picture(p);
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(p.getContentResolver()).getInsertStatements();
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Older.tap(p, "Guardar imagen");
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("¿Guardar esta imagen en la galería?", shadowOf(ask).getMessage());
            ask.getButton(button).performClick();
            Older.idle();
        }
        assertEquals(1, saved.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        assertEquals("Sequía", saved.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("Imagen guardada", ShadowToast.getTextOfLatestToast());
        // a picture that never loads (its file is gone): confirming saves nothing
        Older.tap(m, "Campañas");
        Intent gone = shadowOf(m).getNextStartedActivity();
        gone.getBundleExtra("image").putString("url", NewsServer.start() + "img/cartones/retirado");
        p = Older.shows(Host.start(gone), "Guardar imagen");
        Older.tap(p, "Guardar imagen");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Older.idle();
        assertEquals(1, shadowOf(p.getContentResolver()).getInsertStatements().size());
    }

    /**
     * The read button reads the note in Spanish (Mexico); the engine stops when done and when the page leaves,
     * and the page, shown again, still holds the note and reads it.
     */
    @Test
    public void readsAloudAndStops() throws Exception {
        Main m = Older.launch(14, TOP);
        Older.tap(m, TOP);
        ActivityController<Page> page = Robolectric.buildActivity(Page.class, shadowOf(m).getNextStartedActivity()).setup();
        Page p = Older.shows(page.get(), P1);
        Older.tap(p, "Escuchar");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("spa-MEX", tts.getCurrentLanguage().getISO3Language() + "-" + tts.getCurrentLanguage().getISO3Country());
        assertEquals(Arrays.asList(TOP, "Laura Méndez", "La votación terminó de madrugada tras doce horas de debate.", P1,
                "La oposición anunció un recurso ante la Corte."), tts.getSpokenTextList().subList(0, 5));
        Older.shows(p, "Detener");
        tts.getUtteranceProgressListener().onDone("last");
        Older.shows(p, "Escuchar");
        assertTrue(tts.isStopped());
        page.pause();
        assertTrue(tts.isShutdown());
        // back from another app: the note is still there and reads again, with a new engine
        page.stop().restart().resume();
        Older.tap(Older.shows(p, P1), "Escuchar");
        ShadowTextToSpeech again = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertFalse(again.isShutdown());
        assertEquals(TOP, again.getSpokenTextList().get(0));
    }

    /** Share sends the note's URL; a picture has none, and the toast says so. */
    @Test
    public void sharesTheNoteUrl() throws Exception {
        Main m = Older.launch(14, TOP);
        Page p = open(m, "Cumbre climática cierra sin acuerdo", "La cumbre terminó con una declaración general.");
        assertTrue(shadowOf(p).clickMenuItem(R.id.action_share));
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(NewsServer.start() + "www.example/notas/2018/06/01/n201", send.getStringExtra(Intent.EXTRA_TEXT));
        Older.drawer(m, 3);
        p = open(m, "La reforma", "Toño Gil");
        shadowOf(p).clickMenuItem(R.id.action_share);
        assertEquals("No hay enlace para compartir", ShadowToast.getTextOfLatestToast());
    }

    static Page choose(Page p, int button) throws Exception {
        p.findViewById(button).performClick();
        Older.idle();
        assertTrue(p.isFinishing());
        return Older.shows(Older.next(p), P1);
    }

    static TextView paragraph(Page p) {
        return (TextView) Older.find(p.getWindow().getDecorView(), P1);
    }

    /** Settings: three font sizes and four backgrounds, stored and applied when the page reloads, with its date and title. */
    @Test
    public void settingsAppliedOnReload() throws Exception {
        Main m = Older.launch(14, TOP);
        Page p = open(m, TOP, P1);
        shadowOf(p).clickMenuItem(R.id.action_settings);
        assertEquals(View.VISIBLE, p.findViewById(R.id.llSubHead2).getVisibility());
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, p.getResources().getDisplayMetrics());
        float[] scale = {.8f, 1f, 1.3f};
        int[] font = {R.id.btnTextSmall, R.id.btnTextMed, R.id.btnTextLarge};
        for (int i = 0; i < 3; i++) {
            p = choose(p, font[i]);
            assertEquals(i, p.getDataInt("font_size_factor"));
            assertEquals((int) (scale[i] * size), paragraph(p).getTextSize(), 0);
        }
        int[] mate = {R.id.btnMate1, R.id.btnMate2, R.id.btnMate3, R.id.btnMate4};
        int[] back = {Color.WHITE, Color.rgb(241, 241, 241), Color.rgb(220, 220, 220), Color.BLACK};
        for (int i = 0; i < 4; i++) {
            p = choose(p, mate[i]);
            assertEquals(back[i], ((ColorDrawable) p.findViewById(R.id.llBody).getBackground()).getColor());
        }
        // on black the text is light, still large
        assertEquals(Color.rgb(240, 240, 240), paragraph(p).getCurrentTextColor());
        assertEquals((int) (1.3f * size), paragraph(p).getTextSize(), 0);
        // a note of the archive reloads from the archive
        Older.drawer(m, 2);
        MainTest.pickDate(2018, 5, 1);
        Page archive = open(m, "El peso gana 1.2 por ciento", "La moneda cerró a 19.80.");
        archive.findViewById(R.id.btnTextMed).performClick();
        Older.idle();
        Older.shows(Older.next(archive), "La moneda cerró a 19.80.", "Marta Gil");
        // a gallery's picture keeps the gallery's title
        Older.drawer(m, 5);
        Older.tap(Older.shows(m, "El Zócalo de noche"), "El Zócalo de noche");
        Page photo = open(Older.next(m), "Palacio. El Zócalo de noche", "Guardar imagen");
        photo.findViewById(R.id.btnTextLarge).performClick();
        Older.idle();
        assertNotNull(Older.find(Older.shows(Older.next(photo), "Guardar imagen").getWindow().getDecorView(), "El Zócalo de noche"));
        // the menu item toggles the panel
        shadowOf(p).clickMenuItem(R.id.action_settings);
        shadowOf(p).clickMenuItem(R.id.action_settings);
        assertEquals(View.GONE, p.findViewById(R.id.llSubHead2).getVisibility());
    }
}
