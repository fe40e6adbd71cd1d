/*
 * Stand-in for TopOn's splash ad (see com.anythink.core.api.ATSDK): made with its container, it
 * loads into it, shows, ticks once a second on the main looper, then dismisses; where a run has
 * set ATSDK.click, it is clicked as it first ticks.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    /** How long a splash stays up, in milliseconds. */
    public static final long SHOW_MILLIS = 5000;

    public ATSplashAd(Activity activity, ViewGroup container, String placementId, final ATSplashAdListener listener) {
        AdError error = ATSDK.loadError();
        if (error != null) {
            listener.onNoAdError(error);
            return;
        }
        listener.onAdLoaded();
        container.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ATAdInfo info = new ATAdInfo(placementId);
        listener.onAdShow(info);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            long left = SHOW_MILLIS;

            @Override
            public void run() {
                if (left == 0) {
                    listener.onAdDismiss(info);
                    return;
                }
                listener.onAdTick(left);
                if (ATSDK.click && left == SHOW_MILLIS) {
                    listener.onAdClick(info);
                }
                left -= 1000;
                handler.postDelayed(this, 1000);
            }
        });
    }
}
