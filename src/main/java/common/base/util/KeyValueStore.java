/*
 * Keeps long values in one private SharedPreferences file that init opens; init must run before
 * getLong or putLong, as App.onCreate does.
 */
package common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences, so that they outlive the process.
 */
public final class KeyValueStore {

    private static SharedPreferences preferences;

    private KeyValueStore() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        // apply returns at once and writes to disk later, but the new value is readable right
        // away.
        preferences.edit().putLong(key, value).apply();
    }
}
