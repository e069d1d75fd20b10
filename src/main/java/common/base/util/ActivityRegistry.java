/*
 * Holds one process-wide list of activities behind INSTANCE, which register fills and unregister
 * empties.
 */
package common.base.util;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's live activities, from their creation to their destruction.
 */
public final class ActivityRegistry {

    public static final ActivityRegistry INSTANCE = new ActivityRegistry();

    /**
     * Copy-on-write, so the list that getActivities returns can be iterated while activities are
     * added or removed.
     */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    private ActivityRegistry() {
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
