package common.base.util;

/**
 * The request setup that the app sets at its start: where reports are sent.
 */
public final class RequestConfig {

    private static RequestConfig current;

    private final String url;

    public RequestConfig(String url) {
        this.url = url;
    }

    public static RequestConfig get() {
        return current;
    }

    public static void set(RequestConfig config) {
        current = config;
    }

    public String getUrl() {
        return url;
    }
}
