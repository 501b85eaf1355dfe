/* Stand-in for StartApp's SDK entry point: no ad network here, so init does nothing. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * Would start the ad SDK; there is no ad network here.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
