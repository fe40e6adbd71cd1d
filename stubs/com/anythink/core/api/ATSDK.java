/*
 * Stand-in for TopOn's (AnyThink) ad SDK, which no registry serves. No ad network is reached:
 * every placement fills from this machine unless a run turns fill off.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static final String TAG = "ATSDK";
    /** Whether loads fill; a run sets false to get no fill. */
    public static boolean fill = true;
    /** A run sets true to have every shown ad clicked once. */
    public static boolean click = false;
    private static boolean inited;
    private static String channel;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void init(Context context, String appId, String appKey) {
        inited = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " inited=" + inited);
    }

    /** What a load gives: null when it fills. */
    public static AdError loadError() {
        if (!inited) {
            return new AdError("2001", "SDK not initialised");
        }
        return fill ? null : new AdError("4001", "no fill");
    }
}
