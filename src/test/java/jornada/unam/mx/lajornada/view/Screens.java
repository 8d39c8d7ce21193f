package jornada.unam.mx.lajornada.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import app.jornada.R;

import host.Host;

import java.util.ArrayList;
import java.util.List;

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
}
