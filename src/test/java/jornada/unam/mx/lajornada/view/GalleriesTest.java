/*
 * Opens the galleries section, checks the titles in both of its lists and taps a gallery to open
 * GaleriaDetailActivity. The test then walks the photo pager reading each caption, taps a photo
 * twice to hide and restore the action bar and caption, and checks the shared URL. Last, it opens
 * a bitácora that has no photos. titles gathers the first text of every row; page finds a page's
 * view through FragmentPagerAdapter's tag, so a page must be created before it is looked up.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.jornada.R;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.galleries.GaleriaDetailActivity;
import jornada.unam.mx.lajornada.view.sections.galleries.GaleriasFragment;
import jornada.unam.mx.lajornada.view.sections.galleries.bitacoras.BitacorasFragment;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

/** Drawer → Galerías: the Galería and Bitácora lists, and a gallery's photo pager. */
@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

    /**
     * The adapter's count bounds the loop and Screens.item supplies each row's texts, of which
     * only the first (the title) is kept.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(Screens.item(list, i).get(0));
        return titles;
    }

    /** The view of the pager's page {@code position}, found by the tag its FragmentPagerAdapter gives it. */
    private static View page(GaleriaDetailActivity gallery, int position) {
        // Returns null-dereferencing failure if the page at position has not been created yet,
        // which is why callers select it and pause first.
        return gallery.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }

    @Test
    public void galleryAndBitacoraListsOpenAPagerOfTheTappedGallerysPhotos() throws Exception {
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_galerias);
        assertEquals(asList("Galería", "Bitácora"), Screens.tabs((TabLayout) home.findViewById(R.id.sectionsTab)));
        // The exact-class check picks only the Galería list, while the bitácora list is found by
        // instanceof.
        RecyclerView galleries = Screens.list(home, f -> f.getClass() == GaleriasFragment.class);
        assertEquals(asList("El Zócalo de noche", "Sequía en el norte", "La final", "Cuatro siglos de grabado", "Migrantes"), titles(galleries));
        RecyclerView bitacoras = Screens.list(home, f -> f instanceof BitacorasFragment);
        assertEquals(asList("Bitácora: un día en la frontera", "Bitácora: la sierra", "Bitácora: el puerto", "Bitácora: el metro",
                "Bitácora: la cosecha"), titles(bitacoras));

        // Row 2 is "La final", whose photos the pager should then show.
        Screens.tap(galleries, 2);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GaleriaDetailActivity.class.getName(), open.getComponent().getClassName());
        GaleriaDetailActivity gallery = Host.start(open);
        ViewPager pager = gallery.findViewById(R.id.container);
        // The pager gets its adapter once the gallery's photos arrive, so the test waits up to 10
        // s for it.
        Host.waitUntil(() -> pager.getAdapter() != null, 10000);
        // each photo with its caption (the photos have no description, so their title shows)
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page is selected and followed by a 50 ms pause, a never-true wait, so its
            // fragment exists before page(i) reads it.
            pager.setCurrentItem(i);
            Host.waitUntil(() -> false, 50);
            captions.add(((TextView) page(gallery, i).findViewById(R.id.textView8)).getText().toString());
        }
        // Four photos, each captioned with its title.
        assertEquals(asList("Gol", "Trofeo", "Afición", "Vestidor"), captions);

        PhotoView photo = page(gallery, 3).findViewById(R.id.photoViewGallery);
        // The tap listener is called directly at the photo's centre (0.5, 0.5 as fractions of its
        // size); the first tap hides the action bar and the caption, and the second brings both
        // back.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertFalse(gallery.getSupportActionBar().isShowing());
        // The caption becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, page(gallery, 3).findViewById(R.id.textView8).getVisibility());
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(gallery.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, page(gallery, 3).findViewById(R.id.textView8).getVisibility());

        ((Toolbar) gallery.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_share_note, 0);
        Intent shared = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is only the gallery's URL, here for gallery g3.
        assertEquals(NewsServer.start() + "www.example/galleries/g3", shared.getStringExtra(Intent.EXTRA_TEXT));

        // a bitácora whose photos are not up yet opens on an empty pager, its spinner gone
        Screens.tap(bitacoras, 4);
        // Row 4 is "Bitácora: la cosecha", whose photos are not up.
        GaleriaDetailActivity empty = Host.start(shadowOf(home).getNextStartedActivity());
        ViewPager none = empty.findViewById(R.id.container);
        // The pager only becomes visible once loading ends, so waiting for it orders the two
        // checks that follow.
        Host.waitUntil(() -> none.getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, none.getAdapter().getCount());
        assertEquals(View.GONE, empty.findViewById(R.id.rotateloading).getVisibility());
    }
}
