/*
 * Runs a full-screen image interstitial with the same flow as the video one. init creates the ad
 * and loads it; show plays it when ready, or else reloads and answers ec -2. The listener reports
 * back through the stored RqTopOn.Event: status 0 on show, 2 on close, ec -1 on a video error, and
 * no status 1 because video end only logs. The game layer is told of each show under the inter
 * event name, and the ad is reloaded after every close.
 */
package com.example.rqTopon.Ad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.example.rqGame.RqGame;
import com.example.rqTopon.RqTopOn;

public class InterstitialImage {
    public static final String TAG = "InterstitialImage";
    public static InterstitialImage instance = new InterstitialImage();
    public String id;
    private ATInterstitial mInterstitialAd;
    private Activity activity;
    /**
     * Set by a successful show and cleared only after a video error, so a normal close still finds
     * it.
     */
    private RqTopOn.Event event;
    private InterstitialImage() {
    }
    public void init(Activity activity, String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        this.activity = activity;
        this.id = id;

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
                // Sent before the caller's callback, so the game layer hears of the show first.
                RqGame.instance.sendEvent(RqGame.SendEventName.inter, null);
                if(InterstitialImage.instance.event != null){
                    InterstitialImage.instance.event.cb("{\"ec\":0,\"status\":\"0\",\"msg\":\"显示插屏图片广告\"}");
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdClose:" + entity.toString());
                if(InterstitialImage.instance.event != null){
                    InterstitialImage.instance.event.cb("{\"ec\":0,\"status\":\"2\",\"msg\":\"关闭插屏图片广告\"}");
                }
                // Reloading after close keeps the next ad ready for isReady and show.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdVideoStart:" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                RqGame.log(TAG, "onInterstitialAdVideoEnd:" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                RqGame.log(TAG, "onInterstitialAdVideoError:" + adError.toString());
                if(InterstitialImage.instance.event != null){
                    InterstitialImage.instance.event.cb("{\"ec\":-1,\"msg\":\"没有展示插屏图片广告\"}");
                    // Cleared after the error is reported, so this ad's later callbacks send
                    // nothing until show stores a new event.
                    InterstitialImage.instance.event = null;
                }
            }
        });

        mInterstitialAd.load();
    }

    /**
     * Returns 0 when ready and -1 otherwise; a not-ready check also starts a load, and before init
     * nothing loads.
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
                // The event is stored only when an ad will be shown; the else branch answers the
                // caller directly.
                this.event=event;
                mInterstitialAd.show(activity);
            }
            else {
                mInterstitialAd.load();
                if(event != null) event.cb("{\"ec\":-2,\"msg\":\"广告没加载到\"}");
            }
    }
}
