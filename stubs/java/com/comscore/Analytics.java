package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the comScore analytics SDK, whose classes need Android-only native libraries. It
 * sends nothing anywhere: it keeps the clients it is given, whether it was started, and every view
 * event the app notifies, so that what the app sends can be seen.
 */
public final class Analytics {

    private static final Configuration configuration = new Configuration();
    private static final List<Map<String, String>> viewEvents = Collections.synchronizedList(new ArrayList<>());
    private static boolean started;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        viewEvents.add(labels);
    }

    /** The view events notified so far, oldest first. */
    public static List<Map<String, String>> getViewEvents() {
        return viewEvents;
    }
}
