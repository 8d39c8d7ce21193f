package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.jornada.R;

import java.io.File;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the older version the way the launcher would: its own launcher entry (app.jornada.Main),
 * with the stand-in news server, then prints what it shows and writes target/older-start.png.
 * Run: mvn -B -q test -Dtest=StartOlder -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port")
public class StartOlder {

    @Test
    public void start() throws Exception {
        System.out.println("news server: " + NewsServer.start());
        Intent launch = Host.launcherIntent("Main");
        Activity main = Host.start(launch);
        ViewGroup items = main.findViewById(R.id.flMain);
        // past the takeover ad's wait, then until the section's items are in
        Host.advance(9000);
        Host.waitUntil(() -> items.getChildCount() > 1, 20000);
        Host.advance(1000);

        System.out.println("title: " + ((TextView) main.findViewById(R.id.tvSection)).getText());
        ListAdapter drawer = ((ListView) main.findViewById(R.id.left_drawer)).getAdapter();
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < drawer.getCount(); i++)
            entries.append(i == 0 ? "" : " | ").append(drawer.getItem(i));
        System.out.println("drawer: " + entries);
        List<String> texts = Host.texts(items);
        System.out.println("items:");
        for (String text : texts.subList(0, Math.min(12, texts.size())))
            System.out.println("  " + text.replace('\n', ' '));
        File png = Host.screenshot(main, "target/older-start.png");
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
