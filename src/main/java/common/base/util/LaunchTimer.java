package common.base.util;

import android.app.Activity;

/**
 * When the app was launched, as noted by {@link AppInit}.
 */
public final class LaunchTimer {

    static long launchTime;

    private LaunchTimer() {
    }

    public static long getLaunchTime(Activity activity) {
        return launchTime;
    }
}
