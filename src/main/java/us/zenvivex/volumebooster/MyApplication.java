/*
 * Activates Facebook app-event logging once per process, before any activity or receiver is
 * created.
 */
package us.zenvivex.volumebooster;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;

public class MyApplication extends Application {

    static Porras_e porras_e;

    @Override
    public void onCreate() {
        super.onCreate();

        AppEventsLogger.activateApp(this);
    }

}
