// Stand-in for Unity Ads (an ad service): values set are written to the log.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        Log.i("UnityAds", key + " " + value);
    }

    /**
     * Does nothing here; Unity Ads applies the metadata on commit.
     */
    public void commit() {
    }
}
