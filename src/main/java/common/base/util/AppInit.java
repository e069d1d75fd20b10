package common.base.util;

/**
 * The app's start work, done once per process however often it is asked for.
 */
public final class AppInit {

    private static boolean done;

    private AppInit() {
    }

    public static synchronized void init() {
        if (done) {
            return;
        }
        done = true;
        LaunchTimer.launchTime = System.currentTimeMillis();
    }
}
