package com.raizlabs.universalfontcomponents;

import android.content.Context;

/**
 * Stand-in for the Raizlabs universal font components library (not served). The app bundles no
 * font assets, so init only keeps the application context and remembers that it ran.
 */
public final class UniversalFontComponents {

    private static Context context;

    private UniversalFontComponents() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Whether init has run. */
    public static boolean isInitialized() {
        return context != null;
    }
}
