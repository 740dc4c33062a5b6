// Stand-in for the IronSource ad SDK (an ad service): consent is written to the log.
package com.ironsource.mediationsdk;

import android.util.Log;

public class IronSource {
    /**
     * Only logs; the SDK records the consent.
     */
    public static void setConsent(boolean consent) {
        Log.i("IronSource", "consent " + consent);
    }
}
