package host;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.jornada.R;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does: the launcher entry the manifest names for the current
 * version (SplashActivity), with the
 * stand-in news server; waits past the splash to the home screen, prints what it shows (title
 * bar, section tabs, the first notes of the Inicio list) and writes target/app-start.png.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("news server: " + NewsServer.start());
        Activity home = Host.startPastSplash(Host.launcherIntent("SplashActivity"));
        TabLayout tabs = home.findViewById(R.id.sectionsTab);
        RecyclerView list = home.findViewById(R.id.list);
        Host.waitUntil(() -> tabs.getTabCount() > 1 && list != null && list.getChildCount() > 0, 20000);
        Host.waitUntil(() -> false, 1500);

        System.out.println("title bar: " + ((TextView) home.findViewById(R.id.titleBarText)).getText());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        System.out.println("tabs: " + names);
        File png = Host.screenshot(home, "target/app-start.png");
        System.out.println("screen: " + png.getAbsolutePath());
        // the first notes of the Inicio list, scrolling down as a reader would
        System.out.println("Inicio:");
        Set<String> notes = new LinkedHashSet<>();
        for (int page = 0; page < 10 && notes.size() < 8; page++) {
            for (int i = 0; i < list.getChildCount(); i++)
                notes.add(String.join(" / ", Host.texts(list.getChildAt(i))).replace('\n', ' '));
            list.scrollBy(0, list.getHeight() / 2);
            Host.waitUntil(() -> false, 200);
        }
        for (String note : notes)
            System.out.println("  " + note);
    }
}
