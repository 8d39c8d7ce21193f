/*
 * Drives the cartoons section from the drawer to the detail pager and its share action. Tapping a
 * row starts CartoonDetailActivity with a serialized note whose image container holds every
 * cartoon of the day. The test rebuilds the expected image URLs from the current date and the
 * local news server's base. It then starts the detail from that same intent, pages to another
 * cartoon and checks that the shared text points at the page now shown.
 */
package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.jornada.R;

import host.Host;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.cartoons.CartoonDetailActivity;
import jornada.unam.mx.lajornada.view.sections.cartoons.CartoonsFragment;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageNote;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer → Cartones: today's cartoons, and the pager a tapped one opens. */
@RunWith(RobolectricTestRunner.class)
public class CartoonsTest {

    /**
     * Reads the caption of pager page position. The tag "android:switcher:<pager id>:<position>"
     * is the name FragmentPagerAdapter gives the fragments it adds, so the page must already exist
     * or findFragmentByTag returns null and this throws.
     */
    private static String caption(CartoonDetailActivity cartoon, int position) {
        return ((TextView) cartoon.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position)
                .getView().findViewById(R.id.textView8)).getText().toString();
    }

    @Test
    public void todaysCartoonsOpenOnTheTappedOneAndShareTheShownOne() throws Exception {
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_cartones);
        // The filter compares the exact class, so only a plain CartoonsFragment matches and no
        // subclass does.
        RecyclerView list = Screens.list(home, f -> f.getClass() == CartoonsFragment.class);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is the second cartoon of the day, and its caption is its only text.
        assertEquals(asList("Campañas"), Screens.item(list, 1));

        Screens.tap(list, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), open.getComponent().getClassName());
        // every cartoon of the day the list asked for (today), in list order
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1, and month and day are padded to two
        // digits, so 5 June 2018 gives "2018/06/05/".
        String day = String.format("%d/%02d/%02d/", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        List<String> images = new ArrayList<>();
        for (Object image : ((Note) open.getSerializableExtra("parametroNotaParaDetalle")).getImagesContainer().getList())
            images.add(((ImageNote) image).getUrl());
        String folder = NewsServer.start() + "www.newspaper.example/" + day + "cartones/";
        // All three of the day's cartoons travel in the intent, not just the tapped one, and they
        // keep the list's order.
        assertEquals(asList(folder + "la-reforma.jpg", folder + "campanas.jpg", folder + "sequia.jpg"), images);

        CartoonDetailActivity cartoon = Host.start(open);
        ViewPager pager = cartoon.findViewById(R.id.container);
        // The pager opens on the tapped row's index, 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Campañas", caption(cartoon, 1));
        pager.setCurrentItem(2);
        // The condition never holds, so this is a 50 ms pause that lets the pager create page 2
        // before caption looks up its fragment.
        Host.waitUntil(() -> false, 50);
        assertEquals("Sequía", caption(cartoon, 2));

        ((Toolbar) cartoon.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_share_note, 0);
        // Sharing starts a chooser, so the text is read from the Intent wrapped in the chooser's
        // EXTRA_INTENT.
        String text = shadowOf(cartoon).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // "<subject>:<title> <url>", the url ending in the day (unpadded) and the page's index
        String unpadded = today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH);
        // The text is passed as the failure message so a mismatch shows it in full; "/cartones/2"
        // is the shown page's index, not the tapped one's, and the date here is unpadded, for
        // example "2018/6/5".
        assertTrue(text, text.contains(":Sequía http") && text.endsWith("/" + unpadded + "/cartones/2"));
    }
}
