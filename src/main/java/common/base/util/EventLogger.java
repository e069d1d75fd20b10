package common.base.util;

import android.util.Log;

import java.util.Map;

/**
 * Writes the app's events to the Android log. The mask is Kotlin's default-argument mask: bit 1
 * set means no params were given.
 */
public final class EventLogger {

    public static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void logEvent(String name, Map<String, String> params, int mask, ConstructorMarker marker) {
        Log.i(TAG, describe(name, params, mask));
    }

    public static void logSession(String name, Map<String, String> params, int mask, ConstructorMarker marker) {
        Log.i(TAG, "session " + describe(name, params, mask));
    }

    private static String describe(String name, Map<String, String> params, int mask) {
        return (mask & 1) != 0 ? name : name + " " + params;
    }
}
