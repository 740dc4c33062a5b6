// Stand-in for App Center Analytics (a service that can't be reached): events are written to the
// log.
package com.microsoft.appcenter.analytics;

import android.util.Log;

public class Analytics {
    /**
     * Only logs; App Center queues the event for sending.
     */
    public static void trackEvent(String name) {
        Log.i("Analytics", name);
    }
}
