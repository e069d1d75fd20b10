/*
 * Robolectric tests that run real activity lifecycles and check what the callbacks do: registry
 * membership, EventLogger lines read through ShadowLog, the started count and background flag in
 * KtxLifeCycleCallBackKt, subscriber calls, the retention POST to a local HttpServer, the
 * throttled check and the launch time that is noted once. Static state lives for the whole
 * process, so tearDown resets it after every test.
 */
package talvetro.aiart.weemplate.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import common.base.util.ActivityRegistry;
import common.base.util.EventLogger;
import common.base.util.KeyValueStore;
import common.base.util.LaunchTimer;
import common.base.util.RequestConfig;

@RunWith(RobolectricTestRunner.class)
public class KtxLifeCycleCallBackTest {

    /**
     * Subscriber calls in order; leaveApp adds the activity's class name so that the caller can be
     * told apart.
     */
    private final List<String> calls = new ArrayList<>();
    private final KtxLifeCycleCallBack.OnLifecycleEvent subscriber = new KtxLifeCycleCallBack.OnLifecycleEvent() {
        @Override
        public void backToApp(Activity activity) {
            calls.add("back");
        }

        @Override
        public void leaveApp(Activity activity) {
            calls.add("leave " + activity.getLocalClassName());
        }

        @Override
        public void showLaunchAdActivity(Activity activity) {
            calls.add("ad");
        }
    };
    /**
     * Ignores no activity and reports none as drawable.
     */
    private final KtxInterface ktxInterface = new KtxInterface() {
        @Override
        public List<String> getIgnoreActivities() {
            return Collections.emptyList();
        }

        @Override
        public boolean isDrawable(Activity activity) {
            return false;
        }
    };

    @After
    public void tearDown() {
        KtxLifeCycleCallBack.Companion.unsubscribe(subscriber);
        KtxLifeCycleCallBackKt.setActivityCount(0);
        KtxLifeCycleCallBackKt.setBackground(false);
    }

    private static long logged(String message) {
        // Counts EventLogger lines whose message equals the given text exactly.
        return ShadowLog.getLogsForTag(EventLogger.TAG).stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void callbacksLogTheActivityAndKeepTheRegistry() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ActivityRegistry.INSTANCE.getActivities().contains(activity));
        // By the end of setup the activity is registered and four lifecycle lines carry its name;
        // pause, stop and destroy add three more, for seven.
        assertEquals(4, logged(activity.getLocalClassName()));

        controller.pause().stop().destroy();
        assertFalse(ActivityRegistry.INSTANCE.getActivities().contains(activity));
        assertEquals(7, logged(activity.getLocalClassName()));
    }

    @Test
    public void nullArgumentsAreRefused() {
        KtxLifeCycleCallBack callBack = new KtxLifeCycleCallBack();
        // A null activity, a null Bundle and a null KtxInterface given to addSubscriber must each
        // throw NullPointerException.
        assertThrows(NullPointerException.class, () -> callBack.onActivityStarted(null));
        assertThrows(NullPointerException.class,
                () -> callBack.onActivitySaveInstanceState(Robolectric.buildActivity(Activity.class).get(), null));
        assertThrows(NullPointerException.class,
                () -> KtxLifeCycleCallBack.Companion.addSubscriber(null, subscriber));
    }

    @Test
    public void leavingAndComingBackTellsSubscribersAndSendsTheRetentionReport() throws Exception {
        CountDownLatch received = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the report URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/retain", exchange -> {
            if (exchange.getRequestMethod().equals("POST")) received.countDown();
            // Status 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        RequestConfig.set(new RequestConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/retain"));
        KtxLifeCycleCallBack.Companion.addSubscriber(ktxInterface, subscriber);
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            assertEquals(1, KtxLifeCycleCallBackKt.getActivityCount());
            // Stopping the only started activity sets the background flag and calls leaveApp
            // alone, not backToApp or showLaunchAdActivity.
            controller.pause().stop();
            assertTrue(KtxLifeCycleCallBackKt.isBackground());
            assertEquals(List.of("leave " + controller.get().getLocalClassName()), calls);

            // Starting it again clears the flag and leaves two session lines. The retention POST
            // is sent from its own thread, so the test waits up to ten seconds for it.
            controller.start();
            assertFalse(KtxLifeCycleCallBackKt.isBackground());
            assertEquals(2, ShadowLog.getLogsForTag(EventLogger.TAG).stream()
                    .filter(log -> log.msg.startsWith("session ")).count());
            assertTrue(received.await(10, TimeUnit.SECONDS));

            // After unsubscribe, a further stop must not reach the subscriber, which keeps one
            // call.
            KtxLifeCycleCallBack.Companion.unsubscribe(subscriber);
            controller.stop();
            assertEquals(1, calls.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void checkRunsOncePerEightHours() {
        // Two activities in a row log check_run only once, because the stored time of the last run
        // holds back the second.
        Robolectric.buildActivity(Activity.class).setup().stop();
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertEquals(1, logged("check_run"));

        // the stored time of the last run, moved 8 hours back
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("key_value_store", 0);
        for (String key : store.getAll().keySet()) {
            // Moving each stored value back 8 hours, 28800000 ms, lets the next stop run the check
            // again.
            KeyValueStore.putLong(key, store.getLong(key, 0) - 8 * 3600 * 1000L);
        }
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertEquals(2, logged("check_run"));

        // Called directly, the check runs even though it ran moments before.
        KtxLifeCycleCallBack.runCheck();
        assertEquals(3, logged("check_run"));
    }

    @Test
    public void appInitNotesTheLaunchOnce() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long launchTime = LaunchTimer.getLaunchTime(activity);
        assertNotEquals(0, launchTime);

        // The 2 ms pause makes any second init store a different time, so the equality below shows
        // the launch time was kept.
        Thread.sleep(2);
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(launchTime, LaunchTimer.getLaunchTime(activity));
    }
}
