package talvetro.aiart.weemplate.lifecycle;

/**
 * App-wide state of {@link KtxLifeCycleCallBack}: the started-activity count and whether the app
 * is in the background.
 */
public final class KtxLifeCycleCallBackKt {

    private static int activityCount;
    private static boolean background;

    private KtxLifeCycleCallBackKt() {
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static void setActivityCount(int count) {
        activityCount = count;
    }

    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean value) {
        background = value;
    }
}
