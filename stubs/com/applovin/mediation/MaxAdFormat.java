// Stand-in for the AppLovin MAX ad SDK (an ad service): ad formats and their sizes in dp.
package com.applovin.mediation;

import android.content.Context;
import android.util.Size;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    /** The screen width at the phone banner height of 50 dp. */
    public Size getAdaptiveSize(Context context) {
        // Fixed at 50 dp here; the SDK's adaptive height depends on the width.
        return new Size(context.getResources().getConfiguration().screenWidthDp, 50);
    }
}
