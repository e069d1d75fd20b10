package common.base.util;

/**
 * Stand-in for the ad service's settings, which are not rebuilt: ads are off.
 */
public final class AdConfigHolder {

    public boolean isEnabled() {
        return false;
    }

    public static final class Companion {

        private static final AdConfigHolder INSTANCE = new AdConfigHolder();

        public static AdConfigHolder get() {
            return INSTANCE;
        }
    }
}
