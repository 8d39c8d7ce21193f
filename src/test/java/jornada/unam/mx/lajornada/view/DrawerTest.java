/*
 * Checks drawer navigation in InitialActivity: which fragment fills the activity_initial container
 * after each entry, the title-bar icon, the checked menu item, and that the drawer ends up closed.
 * The pick helper opens the drawer without animation, taps an entry, then advances the clock and
 * draws frames so the closing slide can finish before it reads the drawer state. The rotate helper
 * recreates the activity through Robolectric's ActivityController and returns the new instance, so
 * sections can be checked after a restore from saved state. Two further tests check that a
 * replaced section's view can be garbage collected and that no pager pages of sections already
 * left remain in the fragment manager.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import app.jornada.R;

import host.Host;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.DircetorioFragment;
import jornada.unam.mx.lajornada.view.sections.SectionFragment;
import jornada.unam.mx.lajornada.view.sections.blogs.BlogsFragment;
import jornada.unam.mx.lajornada.view.sections.blogs.BlogsSectionFragment;
import jornada.unam.mx.lajornada.view.sections.cartoons.CartoonsFragment;
import jornada.unam.mx.lajornada.view.sections.galleries.GaleriasCollectionFragment;
import jornada.unam.mx.lajornada.view.sections.galleries.GaleriasFragment;
import jornada.unam.mx.lajornada.view.sections.impresas.ImpresasSectionFragment;
import jornada.unam.mx.lajornada.view.sections.video.VideoItemFragment;
import jornada.unam.mx.lajornada.view.sections.video.VideoSectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Each drawer entry puts its section in place, with its title-bar icon, and closes the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void eachDrawerEntryShowsItsSectionAndTheShownOneIsNotReloaded() throws Exception {
        InitialActivity home = Screens.home();
        Fragment start = shown(home);
        // Picking the entry already on screen must keep the very fragment instance, which
        // assertSame on the next line checks.
        assertEquals(asList(SectionFragment.class, false), pick(home, R.id.nav_ultimas));
        assertSame(start, shown(home));

        // The list ends on nav_ultimas again, so the last pass returns to the section the screen
        // started on.
        int[] ids = {R.id.nav_impresa, R.id.nav_videos, R.id.nav_blogs, R.id.nav_galerias, R.id.nav_cartones, R.id.nav_directorio, R.id.nav_ultimas};
        List<Object> seen = new ArrayList<>();
        for (int id : ids) {
            seen.addAll(pick(home, id));
            // getCreatedFromResId gives the drawable resource the icon was made from, so the
            // sections can be compared by resource id.
            seen.add(shadowOf(((ImageView) home.findViewById(R.id.iconTitleBar)).getDrawable()).getCreatedFromResId());
            seen.add(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(id).isChecked());
        }
        // Four values per entry: the section's class, the drawer left closed, the title-bar icon
        // and the entry checked. Cartones reuses impresa_icon, and directorio shares en_linea with
        // the latest news.
        assertEquals(asList(ImpresasSectionFragment.class, false, R.drawable.impresa_icon, true,
                VideoSectionFragment.class, false, R.drawable.videos_bar, true,
                BlogsSectionFragment.class, false, R.drawable.blogs_bar, true,
                GaleriasCollectionFragment.class, false, R.drawable.fotos_bar, true,
                CartoonsFragment.class, false, R.drawable.impresa_icon, true,
                DircetorioFragment.class, false, R.drawable.en_linea, true,
                SectionFragment.class, false, R.drawable.en_linea, true), seen);
        // back on the latest news, after the other pagers: its tabs and the Inicio list fill again
        Screens.tab(home, 0, 8);
        assertEquals(10, Screens.tabs(home.findViewById(R.id.sectionsTab)).size());
    }

    @Test
    public void aPickedSectionStaysThroughARotationAndTheLeftOneIsReleased() throws Exception {
        InitialActivity home = Screens.home();
        Screens.tab(home, 1, 3);
        // A weak reference lets the test see whether the old section's view can be collected once
        // it is replaced; a strong one would keep it alive on its own.
        WeakReference<View> latest = new WeakReference<>(shown(home).getView());
        pick(home, R.id.nav_videos);
        Host.advance(20000); // the live-event banner's auto-close runs out
        // System.gc is only a request, so it is repeated up to 20 times and stops as soon as the
        // reference clears.
        for (int i = 0; i < 20 && latest.get() != null; i++)
            System.gc();
        assertNull(latest.get());

        // rotate hands back a new activity, so what it shows must come from the saved state, not
        // from the old instance.
        InitialActivity turned = rotate(home);
        assertEquals(asList(VideoSectionFragment.class, true), asList(shown(turned).getClass(),
                ((NavigationView) turned.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_videos).isChecked()));
        pick(turned, R.id.nav_ultimas);
        InitialActivity again = rotate(turned);
        assertEquals(SectionFragment.class, shown(again).getClass());
        // After the second rotation the latest-news lists load again: tab 1 holds exactly 3 notes
        // and tab 0 at least 8.
        assertEquals(3, Screens.tab(again, 1, 3).getAdapter().getItemCount());
        assertTrue(Screens.tab(again, 0, 8).getAdapter().getItemCount() >= 8);
    }

    @Test
    public void aSectionLeftForAnotherKeepsNoneOfItsPages() throws Exception {
        // each pager holds its pages in its own fragment, so they go when another section takes its place
        InitialActivity home = Screens.home();
        Screens.tab(home, 1, 3);
        Screens.pick(home, R.id.nav_impresa);
        Screens.tab(home, 0, 9);
        Screens.pick(home, R.id.nav_videos);
        Screens.list(home, f -> f instanceof VideoItemFragment);
        Screens.pick(home, R.id.nav_blogs);
        Screens.list(home, f -> f instanceof BlogsFragment);
        Screens.pick(home, R.id.nav_galerias);
        Screens.list(home, f -> f instanceof GaleriasFragment);
        Screens.pick(home, R.id.nav_cartones);
        Screens.list(home, f -> f.getClass() == CartoonsFragment.class);
        List<String> left = new ArrayList<>();
        // The pattern keeps fragments whose class lives in one of the listed sections packages;
        // cartoons are not in the list because they are still on screen.
        for (Fragment f : Screens.fragments(home.getSupportFragmentManager()))
            if (f.getClass().getName().matches(".*\\.sections\\.(general|inicio|impresas|video|blogs|galleries)\\..*"))
                left.add(f.getClass().getSimpleName());
        assertEquals(asList(), left);
    }

    /** Turns the device: the screen is made again from its saved state. */
    private static InitialActivity rotate(InitialActivity home) throws ReflectiveOperationException {
        // ShadowActivity keeps its ActivityController in a private field named controller. It is
        // read by reflection because recreate swaps the activity that the controller holds.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        ActivityController<?> screen = (ActivityController<?>) controller.get(shadowOf(home));
        home.recreate();
        // Waits up to 5 s until the controller holds an activity other than the old one.
        Host.waitUntil(() -> screen.get() != home, 5000);
        return (InitialActivity) screen.get();
    }

    /** Opens the drawer, taps the entry and returns the shown section's class and whether the drawer is still open. */
    private static List<Object> pick(InitialActivity home, int id) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        Screens.pick(home, id);
        // The bitmap takes the drawer's size, and createBitmap throws on a zero width or height,
        // so the drawer must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 5; i++) { // the closing slide runs as frames are drawn
            Host.advance(200);
            home.getWindow().getDecorView().draw(canvas);
        }
        return asList(shown(home).getClass(), drawer.isDrawerOpen(GravityCompat.START));
    }

    private static Fragment shown(InitialActivity home) {
        // Sections are placed in the activity_initial container, and findFragmentById returns the
        // fragment placed there.
        return home.getSupportFragmentManager().findFragmentById(R.id.activity_initial);
    }
}
