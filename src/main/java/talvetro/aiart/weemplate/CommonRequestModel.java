package talvetro.aiart.weemplate;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import common.base.util.RequestConfig;

/**
 * The app's reports to its server, at the URL that {@link RequestConfig} holds.
 */
public class CommonRequestModel {

    private static final String TAG = "CommonRequestModel";

    /** Sends the retention report off the main thread; a failure is logged. */
    public void retaindot() {
        String url = RequestConfig.get().getUrl();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.getOutputStream().write("event=retain".getBytes("UTF-8"));
                Log.i(TAG, "retaindot: " + connection.getResponseCode());
                connection.disconnect();
            } catch (IOException e) {
                Log.w(TAG, "retaindot failed", e);
            }
        }).start();
    }
}
