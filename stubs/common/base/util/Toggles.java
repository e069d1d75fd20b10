package common.base.util;

/**
 * Stand-in for a switch of the ad service, which is not rebuilt: it answers off.
 */
public final class Toggles {

    private Toggles() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
