package jornada.unam.mx.lajornada.view;

import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import newsserver.NewsServer;

/** What the current version's tests share: its start, and reading what a list or tab bar shows. */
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

    /** The texts item {@code position} shows, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static List<String> item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return Host.texts(holder.itemView);
    }

    /** The list of the first shown fragment that matches, once it has items. */
    public static RecyclerView list(InitialActivity home, Predicate<Fragment> which) {
        RecyclerView[] list = new RecyclerView[1];
        Host.waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (which.test(f) && f.getView() != null && f.getView().isAttachedToWindow() && (list[0] = f.getView().findViewById(R.id.list)) != null)
                    return list[0].getAdapter().getItemCount() > 0;
            return false;
        }, 20000);
        return list[0];
    }

    /** Taps item {@code position}: binds it through the list's own adapter and clicks it. */
    @SuppressWarnings("unchecked")
    public static void tap(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** Picks a drawer entry as a tap does: clicks its row in the NavigationView, then lets the switch run. */
    public static void pick(InitialActivity home, int id) {
        if (!clickRow(home.findViewById(R.id.nav_view), id))
            throw new IllegalStateException("no drawer row " + id);
        Host.waitUntil(() -> false, 200);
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
