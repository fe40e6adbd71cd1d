/*
 * Stand-in for TopOn's native ad loader (see com.anythink.core.api.ATSDK). Each request that fills
 * gives the next numbered self-rendered ad of this placement.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;
    private int requests;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The ad's wished size; the stand-in's ads are text and take any size. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        AdError error = ATSDK.loadError();
        if (error != null) {
            listener.onNativeAdLoadFail(error);
            return;
        }
        requests++;
        loaded = new NativeAd(context, placementId, new CustomNativeAd("Native ad " + requests, "Ad " + requests + " of placement " + placementId, "Install"));
        listener.onNativeAdLoaded();
    }

    /** The loaded ad, handed out once; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
