package jornada.unam.mx.lajornada.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.ActivityDetalleNotaBinding;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import host.Host;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import newsserver.NewsServer;

/** What the current version's tests share: its start, and the steps a user takes on its screens. */
public final class Screens {

    private Screens() {
    }

    /** Starts the app from its launcher entry on the stand-in server, past the splash, with the home's tabs in. */
    public static InitialActivity home() throws Exception {
        NewsServer.start();
        InitialActivity home = (InitialActivity) Host.startPastSplash(Host.launcherIntent("SplashActivity"));
        TabLayout tabs = home.findViewById(R.id.sectionsTab);
        Host.waitUntil(() -> tabs.getTabCount() > 1, 20000);
        return home;
    }

    public static List<String> tabs(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    /** Item {@code position} bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts item {@code position} shows, bound by the list's own adapter. */
    public static List<String> item(RecyclerView list, int position) {
        return Host.texts(bound(list, position).itemView);
    }

    /** The list of the first shown fragment that matches, once it has items. */
    public static RecyclerView list(InitialActivity home, Predicate<Fragment> which) {
        RecyclerView[] list = new RecyclerView[1];
        Host.waitUntil(() -> {
            for (Fragment f : fragments(home.getSupportFragmentManager()))
                if (which.test(f) && f.getView() != null && f.getView().isAttachedToWindow() && (list[0] = f.getView().findViewById(R.id.list)) != null)
                    return list[0].getAdapter().getItemCount() > 0;
            return false;
        }, 20000);
        return list[0];
    }

    /** The fragments a manager holds, each followed by those its own child manager holds. */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            if (f.isAdded())
                all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    /** Taps item {@code position}: binds it through the list's own adapter and clicks it. */
    public static void tap(RecyclerView list, int position) {
        bound(list, position).itemView.performClick();
    }

    /** Picks a drawer entry as a tap does: clicks its row in the NavigationView, then lets the switch run. */
    public static void pick(Activity home, int id) {
        if (!clickRow(home.findViewById(R.id.nav_view), id))
            throw new IllegalStateException("no drawer row " + id);
        Host.waitUntil(() -> false, 200);
    }

    /** Taps the tab at {@code position} of the shown tab bar and returns the page's list, once filled. */
    public static RecyclerView tab(Activity activity, int position, int items) {
        TabLayout tabs = activity.findViewById(R.id.sectionsTab);
        Host.waitUntil(() -> tabs.getTabCount() > position, 20000);
        tabs.getTabAt(position).select();
        ViewPager pager = activity.findViewById(R.id.sectionsViewPage);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = page.getView().findViewById(R.id.list);
        Host.waitUntil(() -> list.getAdapter().getItemCount() >= items, 20000);
        return list;
    }

    /** The text each item of the list shows in the view {@code id}. */
    public static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(String.valueOf(((TextView) bound(list, i).itemView.findViewById(id)).getText()));
        return titles;
    }

    /**
     * Pulls the list down past the refresh distance, as a finger would; the spinner starts. Its
     * end-of-animation callback, which calls the listener the app set, needs drawn frames that
     * Robolectric does not draw, so that listener is called here.
     */
    public static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 60)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        if (!swipe.isRefreshing())
            throw new AssertionError("the pull did not start the spinner");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The slides a slider holds, in order. */
    public static List<BaseSliderView> slides(SliderLayout slider) {
        SliderAdapter adapter = ((InfinitePagerAdapter) ((ViewPagerEx) slider.findViewById(R.id.daimajia_slider_viewpager)).getAdapter()).getRealAdapter();
        List<BaseSliderView> slides = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            slides.add(adapter.getSliderView(i));
        return slides;
    }

    /** Taps the up arrow of a toolbar. */
    public static void up(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon())
                toolbar.getChildAt(i).performClick();
    }

    /** The next screen {@code from} started, checked to be {@code screen}. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen an intent names, with its extras delivered through a Parcel, as a device does. */
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Host.start(Intent.CREATOR.createFromParcel(parcel));
    }

    /** Taps item {@code position} and starts the screen it opens. */
    public static <T extends Activity> T open(Activity from, RecyclerView list, int position, Class<T> screen) throws Exception {
        bound(list, position).itemView.performClick();
        return start(started(from, screen));
    }

    /** The layout of a note's detail screen, once the detail is in. */
    public static ActivityDetalleNotaBinding detail(Activity screen) {
        ActivityDetalleNotaBinding view = DataBindingUtil.findBinding(screen.findViewById(R.id.webContent));
        Host.waitUntil(() -> view.getDetail() != null, 20000);
        return view;
    }

    /** Picks the share item of the detail's menu and returns the text it shares through the chooser. */
    public static String share(Activity screen, Toolbar toolbar) {
        Host.waitUntil(() -> toolbar.getMenu().findItem(R.id.nav_share_note) != null, 5000);
        toolbar.getMenu().performIdentifierAction(R.id.nav_share_note, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static boolean clickRow(View view, int id) {
        if (view instanceof NavigationMenuItemView && ((NavigationMenuItemView) view).getItemData().getItemId() == id)
            return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickRow(((ViewGroup) view).getChildAt(i), id))
                    return true;
        return false;
    }
}
