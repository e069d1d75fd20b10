package common.base.util;

/**
 * Tasks that the lifecycle callbacks run.
 */
public final class CheckTasks {

    /** The periodic check; it reports that it ran. */
    public static final Runnable CHECK = () -> EventLogger.logEvent("check_run", null, 1, null);

    private CheckTasks() {
    }
}
