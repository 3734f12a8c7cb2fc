/*
 * Application subclass that installs MultiDex before anything else. On creation it caches the app
 * resources and context in static fields, then touches the startup singletons so they are built
 * early.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {
    private com.squareup.a.a squareHandle;
    private static Resources resources;
    private static Context appContext;

    /**
     * Null until onCreate runs; FileAssetProvider reads it for its error messages.
     */
    public static Resources getAppResources() {
        return resources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        squareHandle = com.squareup.a.a.a;

        resources = getResources();
        appContext = getApplicationContext();

        // access the singletons so they are created at startup
        StartupSingleton singleton = StartupSingleton.Holder.INSTANCE;

        AdBanner.init();

        StartupManager manager = StartupManager.Holder.INSTANCE;
    }
}
