package com.innobi.cleanpro;

import android.app.Application;

import common.base.util.KeyValueStore;
import common.base.util.RequestConfig;
import talvetro.aiart.weemplate.lifecycle.KtxLifeCycleCallBack;

/**
 * The app's start: sets up the stores and registers the activity lifecycle callbacks.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        KeyValueStore.init(this);
        RequestConfig.set(new RequestConfig(getString(R.string.retention_url)));
        registerActivityLifecycleCallbacks(new KtxLifeCycleCallBack());
    }
}
