package talvetro.aiart.weemplate.lifecycle;

import android.app.Activity;

import java.util.List;

/**
 * Handed in with a subscriber: which activities show nothing when the app comes back.
 */
public interface KtxInterface {

    /** Class names of the activities to skip. */
    List<String> getIgnoreActivities();

    boolean isDrawable(Activity activity);
}
