/*
 * Verifies the Inicio list of the home screen: the extra rows after the front-page notes, and
 * where each leads when tapped. Rows are reached through Screens.bound and their headings are read
 * from textView2. Video rows start VideoNotaActivity with a serialized note whose URL is compared
 * against the local server's base. The link row opens ExtenalLinkActivity's web view, and the
 * collection row opens DetalleNotaActivity. The video helper reads the note a started video screen
 * received, and descriptions lists the slides' texts in order.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.ActivityDetalleNotaBinding;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.ExtenalLinkActivity;
import jornada.unam.mx.lajornada.view.sections.inicio.InicioRecyclerViewAdapter;
import jornada.unam.mx.lajornada.view.sections.notes.DetalleNotaActivity;
import jornada.unam.mx.lajornada.view.sections.video.VideoNotaActivity;

import mx.sydavio.jornada.model.interfaces.Note;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The special resources the home places after its front-page notes, and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {

    /**
     * The local server's base, which every expected media and page URL in this test begins with.
     */
    private final String base = NewsServer.start();

    @Test
    public void theHomeShowsItsExtrasAfterTheFrontPageAndEachOpensItsScreen() throws Exception {
        InitialActivity home = Screens.home();
        RecyclerView inicio = Screens.tab(home, 0, 14);
        // The condition never holds, so this is a 500 ms pause that lets the extra rows settle
        // before they are counted.
        Host.waitUntil(() -> false, 500);
        // after the 8 front-page notes: the iframe page's 3 videos (its "promo" article left out),
        // the link, the video list and the Sin Fronteras collection; the "poll" entry is dropped
        assertEquals(14, inicio.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        // Rows 8 to 12; the collection at 13 is checked on its own further down.
        for (int i = 8; i < 13; i++)
            titles.add(((TextView) Screens.bound(inicio, i).itemView.findViewById(R.id.textView2)).getText().toString());
        assertEquals(asList("Videos del día", "Videos del día", "Videos del día", "Especial: la ruta del agua", "Lo más visto"), titles);

        // Row 9 is the second of the iframe page's videos.
        Screens.bound(inicio, 9).itemView.performClick();
        assertEquals(base + "media/final-de-futbol.mp4", video(home).getUrl());

        ExtenalLinkActivity link = Screens.open(home, inicio, 11, ExtenalLinkActivity.class);
        assertEquals(base + "www.example/externo/ruta-del-agua", shadowOf((WebView) link.findViewById(R.id.externalContent)).getLastLoadedUrl());

        // The cast reaches the video-list holder's binding, whose slider carries one slide per
        // video.
        List<BaseSliderView> videos = Screens.slides(((InicioRecyclerViewAdapter.ViewHolderNoteVideoList) Screens.bound(inicio, 12)).binding.sliderItemNoteVideo);
        assertEquals(asList("Marcha en el Zócalo", "Final de futbol: los goles", "Concierto en vivo"), descriptions(videos));
        // The third slide leads to its own video, the concert.
        videos.get(2).getView().performClick();
        assertEquals(base + "media/concierto-en-vivo.mp4", video(home).getUrl());

        // Sin Fronteras: the principal note heads it, the secondary notes are its slides
        InicioRecyclerViewAdapter.ViewHolderNoteList collection = (InicioRecyclerViewAdapter.ViewHolderNoteList) Screens.bound(inicio, 13);
        List<BaseSliderView> secondary = Screens.slides(collection.binding.sliderItemNotes);
        assertEquals(asList("Remesas alcanzan nivel récord", "Familias separadas buscan reunirse"), descriptions(secondary));
        collection.binding.mainNoteCollection.performClick();
        // The started intent is run as an activity and its data-binding object is taken to read
        // the note and content.
        ActivityDetalleNotaBinding view = Screens.detail(Screens.start(Screens.started(home, DetalleNotaActivity.class)));
        assertEquals("Migrantes cruzan el desierto", view.getNota().getTitle());
        // The loaded HTML only has to include the note's body text.
        assertTrue(shadowOf(view.webContent).getLastLoadData().data.contains("El viaje dura tres días."));
    }

    private static Note video(InitialActivity home) {
        // The note travels under the "parametroNotaParaDetalle" extra of the intent that started
        // VideoNotaActivity.
        return (Note) Screens.started(home, VideoNotaActivity.class).getSerializableExtra("parametroNotaParaDetalle");
    }

    /**
     * Keeps the slides' order, so comparisons also check the order they appear in.
     */
    private static List<String> descriptions(List<BaseSliderView> slides) {
        List<String> texts = new ArrayList<>();
        for (BaseSliderView slide : slides)
            texts.add(slide.getDescription());
        return texts;
    }
}
