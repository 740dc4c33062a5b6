// Stand-in for the AppLovin MAX ad SDK (an ad service): a banner view. There is no ad server,
// so it shows nothing; it writes what it is told to the log.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
    }

    public void setExtraParameter(String key, String value) {
    }

    /**
     * Only logs here; the SDK view requests an ad and calls its listener.
     */
    public void loadAd() {
        Log.i("AppLovin", "loadAd");
    }

    public void destroy() {
        Log.i("AppLovin", "destroy");
    }

    public void stopAutoRefresh() {
        Log.i("AppLovin", "stopAutoRefresh");
    }
}
