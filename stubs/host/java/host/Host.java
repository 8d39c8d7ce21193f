package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, for runs in Robolectric: what a device's launcher and its main
 * thread do for the app (find the launcher entry in the manifest, start it, run the main looper
 * while the app's background work comes back), and a look at the screen (its texts, a PNG).
 */
public final class Host {

    private Host() {
    }

    /** The launcher entry (MAIN/LAUNCHER in the manifest) whose activity has this simple name. */
    public static Intent launcherIntent(String simpleName) {
        Application app = RuntimeEnvironment.getApplication();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(query, 0)) {
            if (info.activityInfo.name.endsWith("." + simpleName))
                return new Intent(query).setClassName(app, info.activityInfo.name).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        throw new IllegalStateException("no launcher entry for " + simpleName);
    }

    /** Starts the activity an intent names, through its whole start (create, start, resume). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the launcher activity and, once its timer has started the next screen (as a splash
     * screen does), starts that one: the screen the user sees after the splash.
     */
    public static Activity startPastSplash(Intent launch) throws ClassNotFoundException {
        Activity splash = start(launch);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
        if (next[0] == null)
            throw new IllegalStateException(splash + " started nothing");
        return start(next[0]);
    }

    /** Runs the main looper, as the device would, until the condition holds or the time is up. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app's clock run on, firing what it scheduled for that time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The texts of the shown TextViews under a view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : textViews(view))
            texts.add(text.getText().toString());
        return texts;
    }

    /** The shown TextViews that hold a text under a view, in drawing order. */
    public static List<TextView> textViews(View view) {
        List<TextView> views = new ArrayList<>();
        collect(view, views);
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            views.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), views);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
