/*
 * Opens the front page's first note and checks its detail screen: the leading texts, the web
 * content, and a slider holding two pictures and a video slide. It also checks where the video
 * slide leads, that a pull-to-refresh replaces the shown detail without doubling the slides, the
 * shared URL and the up button. Last, a note with no pictures, taken from tab 1, shows neither the
 * single picture nor the gallery.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.jornada.R;
import app.jornada.databinding.ActivityDetalleNotaBinding;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import host.Host;

import java.util.List;

import jornada.unam.mx.lajornada.view.sections.notes.DetalleNotaActivity;
import jornada.unam.mx.lajornada.view.sections.video.VideoNotaActivity;
import jornada.unam.mx.lajornada.view.wrappers.sliders.VideoSliderView;

import mx.sydavio.jornada.model.interfaces.Note;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tapped note opens its detail: texts, pictures, content, video slides, refresh, share, up. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {

    @Test
    public void aTappedNoteShowsItsDetailAndSharesItsUrl() throws Exception {
        InitialActivity home = Screens.home();
        DetalleNotaActivity detail = Screens.open(home, Screens.tab(home, 0, 8), 0, DetalleNotaActivity.class); // the front page's first
        ActivityDetalleNotaBinding view = Screens.detail(detail);
        // The slides arrive after the detail loads, so the test waits up to 20 s for all three.
        Host.waitUntil(() -> Screens.slides(view.slider).size() == 3, 20000);
        // The first three texts in layout order: section, title and author.
        assertEquals(asList("Política", "Aprueba el Senado la reforma educativa", "Laura Méndez"), Host.texts(view.getRoot()).subList(0, 3));
        assertTrue(shadowOf(view.webContent).getLastLoadData().data.contains("El pleno aprobó la reforma con 78 votos a favor."));
        // two pictures, then the note's video; a gallery, not the single picture
        List<BaseSliderView> slides = Screens.slides(view.slider);
        assertEquals(asList("El pleno del Senado", "Senadores durante la votación", "Lo mejor del debate"),
                asList(slides.get(0).getDescription(), slides.get(1).getDescription(), slides.get(2).getDescription()));
        // With more than one picture the gallery shows and the single-picture view is gone.
        assertEquals(asList(View.VISIBLE, View.GONE), asList(view.noteGallery.getVisibility(), view.simpleImageDetail.getVisibility()));
        assertTrue(slides.get(2) instanceof VideoSliderView);
        slides.get(2).getView().performClick();
        Intent video = Screens.started(detail, VideoNotaActivity.class);
        assertEquals(NewsServer.start() + "media/debate-presidencial.mp4", ((Note) video.getSerializableExtra("parametroNotaParaDetalle")).getUrl());

        // The shown detail is kept so that the refresh can be checked by identity.
        Object shown = view.getDetail();
        Screens.pull(view.swipeToUpdateNote);
        // Waits both for a new detail object and for the slider to be filled again.
        Host.waitUntil(() -> view.getDetail() != shown && Screens.slides(view.slider).size() >= 3, 10000);
        // A further 500 ms pause, a never-true wait, so any duplicate slides would already be in
        // place before the count.
        Host.waitUntil(() -> false, 500);
        assertNotSame(shown, view.getDetail());
        assertEquals(3, Screens.slides(view.slider).size()); // replaced, not added again

        // Screens.share gives back the shared text, here the note's URL on the local server.
        assertEquals(NewsServer.start() + "www.example/notas/2018/06/01/n101", Screens.share(detail, view.detalleNotaToolbar));
        Screens.up(view.detalleNotaToolbar);
        // Up finishes the detail activity.
        assertTrue(detail.isFinishing());

        // a note without pictures: neither the single picture nor the gallery
        ActivityDetalleNotaBinding plainView = Screens.detail(Screens.open(home, Screens.tab(home, 1, 3), 2, DetalleNotaActivity.class));
        assertEquals("Comisión revisa el presupuesto de los partidos", Host.texts(plainView.getRoot()).get(1));
        // Two GONE views and no slides at all.
        assertEquals(asList(View.GONE, View.GONE, 0), asList(plainView.noteGallery.getVisibility(),
                plainView.simpleImageDetail.getVisibility(), Screens.slides(plainView.slider).size()));
    }
}
