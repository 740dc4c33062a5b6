// Stand-in for App Center (analytics and crash reports, a service that can't be reached): its
// start is written to the log.
package com.microsoft.appcenter;

import android.app.Application;
import android.util.Log;

public class AppCenter {
    public static void start(Application application, String appSecret, Class<?>... services) {
        // Only logs; App Center would start each listed service.
        Log.i("AppCenter", "started");
    }
}
