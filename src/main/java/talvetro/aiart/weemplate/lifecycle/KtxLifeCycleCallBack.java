/*
 * Watches every activity's lifecycle, logs each event by class name, and keeps a shared count of
 * started activities to tell when the whole app goes to the background and comes back. Subscribers
 * and one KtxInterface are held in static state that Companion.addSubscriber fills. addSubscriber
 * must run before the first return to the foreground, because that path reads the interface's
 * ignore list and drawable check. On such a return, subscribers get backToApp, and then
 * showLaunchAdActivity if the app has been running long enough and was away long enough.
 */
package talvetro.aiart.weemplate.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.text.StringsKt;

import common.base.util.KeyValueStore;
import common.base.util.StringDecoder;
import common.base.util.LaunchTimer;
import common.base.util.AdConfigHolder;
import common.base.util.EventLogger;
import common.base.util.Flags;
import common.base.util.AppInit;
import common.base.util.ConstructorMarker;
import common.base.util.RequestConfig;
import common.base.util.Checks;
import common.base.util.ActivityRegistry;
import common.base.util.AdLauncher;
import common.base.util.Toggles;
import common.base.util.CheckTasks;

import talvetro.aiart.weemplate.CommonRequestModel;

public class KtxLifeCycleCallBack implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by every instance and replaced on each addSubscriber call, so the last interface
     * passed is the one consulted when the app returns.
     */
    private static KtxInterface ktxInterface;

    /**
     * Built with a null marker through the public constructor; callers reach the subscription
     * methods through this field.
     */
    public static final Companion Companion = new Companion(null);

    // Time the app last went to the background
    private long mLastStopTime = -1;

    // Track the start time for the current session
    private long mStartTime = System.currentTimeMillis();

    // Minimum interval between two runs of the check (8 hours)
    private static int CHECK_INTERVAL = 28800 * 1000;

    // Task run by runCheckIfDue once the interval has passed
    private final Runnable mCheck = CheckTasks.CHECK;

    // List to store lifecycle event subscribers
    private static final CopyOnWriteArrayList<OnLifecycleEvent> listOfSubscriber = new CopyOnWriteArrayList<>();

    // Runs the check at most once per interval and stores the time of the run
    private void runCheckIfDue() {
        KeyValueStore.getLong(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                0L);
        // A missing stored time reads as 0, so the first run passes: for example, a stored time of
        // 1_000_000 and a current time of 29_800_000 give a difference of 28_800_000, which meets
        // the 8-hour interval exactly.
        if ((System.currentTimeMillis() - KeyValueStore.getLong(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0L))
                >= CHECK_INTERVAL) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // The time is written before mCheck runs, so a check that throws still counts as this
            // interval's run.
            KeyValueStore.putLong(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    System.currentTimeMillis());
            mCheck.run();
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    // Called when an activity is created
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Checks.checkParameter(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // Registered before the creation event is logged, so the registry already holds the
        // activity when later callbacks for it arrive.
        ActivityRegistry.INSTANCE.register(activity);

        EventLogger.logEvent(Checks.buildEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getLocalClassName()), null, 1, null);

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Checks.checkParameter(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        EventLogger.logEvent(Checks.buildEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getLocalClassName()), null, 1, null);
        // Unregistered only after the destroy event is logged.
        ActivityRegistry.INSTANCE.unregister(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Checks.checkParameter(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        EventLogger.logEvent(Checks.buildEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getLocalClassName()), null, 1, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Checks.checkParameter(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        EventLogger.logEvent(Checks.buildEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getLocalClassName()), null, 1, null);
    }

    // Called when an activity is started
    @Override
    public void onActivityStarted(Activity activity) {
        Checks.checkParameter(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        EventLogger.logEvent(Checks.buildEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getLocalClassName()), null, 1, null);
        // Logs the fully qualified class name as well as the local name logged just above.
        EventLogger.logEvent(Checks.buildEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getClass().getName()), null, 1, null);
        // The name test is a case-sensitive substring match; if any of the three conditions holds,
        // only an event is logged and the ad launch branch is skipped.
        if (Flags.isEnabled() || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                new byte[]{}), false)
                || Toggles.isEnabled()) {
            EventLogger.logEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), null, 1, null);
        } else {
            EventLogger.logEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), null, 1, null);
            // AdLauncher runs only when the ad configuration is enabled; otherwise a separate
            // event records the skip.
            if (AdConfigHolder.Companion.get().isEnabled()) {
                AdLauncher.launch(activity);
            } else {
                EventLogger.logEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null, 1, null);
            }
        }
        // Runs on every start, not only on a return from the background; the stored timestamp
        // limits the actual work to once per interval.
        runCheckIfDue();
        AppInit.init();
        //activityCount is to see if the app is in the background or foreground state
        KtxLifeCycleCallBackKt.setActivityCount(KtxLifeCycleCallBackKt.getActivityCount() + 1);
        // The flag is set by onActivityStopped when the count falls to zero. Moving between
        // activities starts the new one before stopping the old, so the count never reaches zero
        // and this block is skipped.
        if (KtxLifeCycleCallBackKt.isBackground()) {
            EventLogger.logSession(StringDecoder.decode(new byte[]{},
                    new byte[]{}), null, 1, null);
            // Cleared before the early returns below, so an excluded or ignored activity still
            // ends the background state.
            KtxLifeCycleCallBackKt.setBackground(false);
            if (RequestConfig.get() != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The retaindot request is sent only when a request configuration exists.
                new CommonRequestModel().retaindot();
            }
            //如果这几界面 都不展示
            if (StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)
                    || StringsKt.contains(activity.getClass().getName(), StringDecoder.decode(new byte[]{},
                    new byte[]{}), false)) {
                // For an activity whose name matches one of these patterns, subscribers are not
                // notified, no ad is shown, and mStartTime keeps its old value.
                return;
            }
            // Unlike the substring tests above, this needs an exact class name in the interface's
            // list.
            if (ktxInterface.getIgnoreActivities().contains(activity.getClass().getName())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        activity.getClass().getName());
                return;
            }
            // An activity the interface reports as drawable also ends the return handling here.
            if (ktxInterface.isDrawable(activity)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        activity.getClass().getName());
                return;
            }
            // Taken only after all exclusions pass; it is compared with mLastStopTime below.
            mStartTime = System.currentTimeMillis();
            // Iteration runs over a snapshot of the copy-on-write list, so a subscriber may
            // subscribe or unsubscribe inside its callback.
            for (KtxLifeCycleCallBack.OnLifecycleEvent event : listOfSubscriber) {
                // addSubscriber does not check the subscriber, so null entries can exist and are
                // passed over.
                if (event == null) continue;
                event.backToApp(activity);
            }
            //Show the launch ad when more than 5 minutes have passed since launch and the app was away for over 5 seconds
            if (mLastStopTime != -1) {
                // Leaves before the ad timing check whenever the flag is set.
                if (Flags.isEnabled()) return;
                long launchTime = LaunchTimer.getLaunchTime(activity);
                // Both limits are strict. With a launch at 0, now at 400_000, a stop at 390_000
                // and this start at 396_000, the values 400_000 > 300_000 and 6_000 > 5_000 show
                // the ad. An absence of exactly 5_000 ms shows nothing.
                if (System.currentTimeMillis() - launchTime > 300000L
                        && (mStartTime - mLastStopTime > 5 * 1000)) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    //开屏广告展示
                    for (KtxLifeCycleCallBack.OnLifecycleEvent event : listOfSubscriber) {
                        if (event == null) continue;
                        event.showLaunchAdActivity(activity);
                    }

                }
            }
        }
    }


    @Override
    public void onActivityStopped(Activity activity) {
        Checks.checkParameter(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        EventLogger.logEvent(Checks.buildEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getLocalClassName()), null, 1, null);
        // Balances the increment in onActivityStarted; the count stays correct only if both
        // callbacks fire for each activity.
        KtxLifeCycleCallBackKt.setActivityCount(KtxLifeCycleCallBackKt.getActivityCount() - 1);
        // Zero means no activity is started, so the whole app has gone to the background.
        if (KtxLifeCycleCallBackKt.getActivityCount() == 0) {
            KtxLifeCycleCallBackKt.setBackground(true);
            EventLogger.logSession(StringDecoder.decode(new byte[]{},
                    new byte[]{}), null, 1, null);
            // Stored for the five-second absence rule applied on the next return.
            mLastStopTime = System.currentTimeMillis();
            for (KtxLifeCycleCallBack.OnLifecycleEvent event : listOfSubscriber) {
                if (event == null) continue;
                event.leaveApp(activity);
            }
        }

    }

    /**
     * Runs the check at once, outside the interval test, and leaves the stored timestamp
     * unchanged.
     */
    public static void runCheck() {
        onCheck();
    }

    private static void onCheck() {
        CheckTasks.CHECK.run();
    }


    /**
     * Only validates its arguments; no state is saved.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Checks.checkParameter(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        Checks.checkParameter(outState,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
    }

    // Companion object for KTX lifecycle management
    public static final class Companion {
        private Companion() {
        }

        /**
         * Method to add an app lifecycle event subscriber
         *
         * @param ktxInterface The KtxInterface used when the app comes back to the foreground.
         * @param onLifecycleEvent The subscriber to app lifecycle events.
         */
        public final void addSubscriber(KtxInterface ktxInterface, final KtxLifeCycleCallBack.OnLifecycleEvent onLifecycleEvent) {
            // Only the interface is validated; the subscriber is added unchecked.
            Checks.checkParameter(ktxInterface,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            // Overwrites any earlier interface, even one passed with a different subscriber.
            KtxLifeCycleCallBack.ktxInterface = ktxInterface;
            // The list accepts duplicates, so adding the same subscriber twice delivers each
            // callback to it twice.
            listOfSubscriber.add(onLifecycleEvent);
        }

        /**
         * Finds a subscriber by reference and removes one occurrence, so a subscriber added twice
         * stays subscribed once.
         */
        public void unsubscribe(OnLifecycleEvent onLifecycleEvent) {
            Checks.checkParameter(onLifecycleEvent,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            OnLifecycleEvent listener = null;
            for (final OnLifecycleEvent subscriber: listOfSubscriber) {
                if (onLifecycleEvent == subscriber) listener = subscriber;
            }
            if (listener!=null)
                listOfSubscriber.remove(listener);

        }

        /**
         * The marker is ignored; this only forwards to the private constructor.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public interface OnLifecycleEvent {
        /**
         * `backToApp` is triggered when the app is brought back to the foreground after being in the background.
         * This callback receives the activity that is now active.
         *
         * @param activity The activity that is now active.
         */
        void backToApp(Activity activity);

        /**
         * Called once all started activities have stopped, after mLastStopTime is recorded.
         */
        void leaveApp(Activity activity);

        /**
         * Called after backToApp on a return that meets the launch-age and absence limits and is
         * not blocked by the flag.
         */
        void showLaunchAdActivity(Activity activity);
    }

}
