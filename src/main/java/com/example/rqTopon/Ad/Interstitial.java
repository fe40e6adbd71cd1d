/*
 * Shows a full-screen interstitial ad and reports its progress to the caller's RqTopOn.Event as
 * small JSON strings. init builds the ad, installs a listener and starts the first load. show
 * plays a ready ad after storing the event for the listener; otherwise it starts a new load and
 * reports ec -2 at once. The listener reports status 0 on show, 1 at video end and 2 on close, or
 * ec -1 on a video error, and reloads after each close so an ad is ready for next time.
 */
package com.example.rqTopon.Ad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.example.rqGame.RqGame;
import com.example.rqTopon.RqTopOn;

public class Interstitial {
    public static final String TAG = "Interstitial";
    public static Interstitial instance = new Interstitial();
    public String id;
    private ATInterstitial mInterstitialAd;
    private Activity activity;
    /**
     * Event from the last successful show; nothing clears it, so later callbacks reach the most
     * recent caller.
     */
    private RqTopOn.Event event;
    private Interstitial() {
    }
    public void init(Activity activity, String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        this.activity = activity;
        this.id = id;

        // Each init makes a new ad object and listener, replacing any earlier one.
        mInterstitialAd = new ATInterstitial(activity, id);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                RqGame.log(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                RqGame.log(TAG, "onInterstitialAdLoadFail:" + adError.toString());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdClicked:" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdShow:" + entity.toString());
                if(Interstitial.instance.event != null){
                    Interstitial.instance.event.cb("{\"ec\":0,\"status\":\"0\",\"msg\":\"显示插屏视频广告\"}");
                }
                // Also tells the game layer that an interstitial was shown, whether or not an
                // event was given.
                RqGame.instance.sendEvent(RqGame.SendEventName.intervedio, null);

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdClose:" + entity.toString());
                if(Interstitial.instance.event != null){
                    Interstitial.instance.event.cb("{\"ec\":0,\"status\":\"2\",\"msg\":\"关闭插屏视频广告\"}");
                }
                // Reloading after close lets isReady and show find the next ad without waiting.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdVideoStart:" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdVideoEnd:" + entity.toString());
                if(Interstitial.instance.event != null){
                    Interstitial.instance.event.cb("{\"ec\":0,\"status\":\"1\",\"msg\":\"插屏视频播放完成\"}");
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                RqGame.log(TAG, "onInterstitialAdVideoError:" + adError.toString());
                if(Interstitial.instance.event != null){
                    Interstitial.instance.event.cb("{\"ec\":-1,\"msg\":\"没有播放完成\"}");
                }
            }
        });

        mInterstitialAd.load();
    }

    /**
     * Returns 0 when an ad is ready and -1 otherwise. A not-ready check also starts a load, so
     * polling both checks and refills. Before init it returns -1 without loading.
     */
    public int isReady(){
        if (mInterstitialAd != null){
            if (mInterstitialAd.isAdReady()) return 0;
            else mInterstitialAd.load();
        }
        return -1;
    }

    public void show(final RqTopOn.Event event){
            if (mInterstitialAd.isAdReady()) {
                // Stored before show so the listener's callbacks go to this caller; a not-ready
                // call leaves the previous event in place.
                this.event=event;
                mInterstitialAd.show(activity);
            }
            else {
                mInterstitialAd.load();
                if(event != null) event.cb("{\"ec\":-2,\"msg\":\"广告没加载到\"}");
            }

    }
}
