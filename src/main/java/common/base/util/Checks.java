package common.base.util;

/**
 * Argument checks and event names of the lifecycle callbacks.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static String buildEvent(String prefix, String name) {
        return prefix + name;
    }
}
