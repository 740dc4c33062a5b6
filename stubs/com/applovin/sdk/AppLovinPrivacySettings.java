// Stand-in for the AppLovin SDK (an ad service): consent is written to the log.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    /**
     * Only logs; the SDK stores the consent flag.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        Log.i("AppLovin", "consent " + hasUserConsent);
    }
}
