package common.base.util;

import android.app.Activity;

/**
 * Stand-in for the ad service, which is not rebuilt: it shows no ad.
 */
public final class AdLauncher {

    private AdLauncher() {
    }

    public static void launch(Activity activity) {
    }
}
