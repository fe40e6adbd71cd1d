/*
 * Stores the placement id passed to init and, per show call, builds an ATSplashAd bound to a fresh
 * full-screen FrameLayout, wiring a listener that logs every callback. A displayed ad is reported
 * to RqGame as a splash event, and the load-failure, click and dismiss callbacks share the same
 * removal step for the container. show returns at once while no id has been set.
 */
package com.example.rqTopon.Ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.example.rqGame.RqGame;

/**
 * Holds the single splash ad placement id. Each show() lays a full-screen container over the
 * activity content, and the container is taken down again when the ad fails to load, is clicked
 * or is dismissed.
 */
public class Splash {
    public static final String TAG = "Splash";
    public String id;

    private Splash(){

    }
    /**
     * Eager singleton; the private constructor makes this the only instance.
     */
    public static Splash instance = new Splash();
    private Activity activity;

    private ATMediationRequestInfo atMediationRequestInfo = null;

    public void init(String id){
        this.id = id;
    }
    public void show(Activity act){
        // Without an id there is no placement to request, so no container is added and nothing
        // covers the screen.
        if( id == null ) return;
        activity = act;


        final FrameLayout container = new FrameLayout(act);
        // addContentView stacks the container above the existing content with match-parent size,
        // so it blocks the game view until a callback removes it.
        activity.addContentView(container,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The container is passed to the SDK as the place the splash is drawn into.
        ATSplashAd atSplashAd = new ATSplashAd(act, container, id, new ATSplashAdListener() {
            /**
             * 开屏广告加载成功回调
             */
            @Override
            public void onAdLoaded() {
                RqGame.log( TAG,"onAdLoaded");
            }

            /**
             * 开屏广告加载失败回调
             * @param adError 广告加载失败信息
             */
            @Override
            public void onNoAdError(AdError adError) {
                RqGame.log( TAG,"onNoAdError:" + adError.toString());
                // Removing the container uncovers the activity beneath; the parent check keeps a
                // second removal from failing once it is already gone.
                if( container != null && container.getParent() != null ) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            }

            /**
             * 开屏广告展示回调
             * @param entity 广告信息：Topon返回的广告源信息
             */
            @Override
            public void onAdShow(ATAdInfo entity) {
                RqGame.log( TAG,"onAdShow:" + entity.toString());
                // Sent on show rather than on load, so only displayed splashes are reported.
                RqGame.instance.sendEvent(RqGame.SendEventName.splash,null);
            }

            /**
             * 开屏广告点击回调
             * @param entity 广告信息：Topon返回的广告源信息
             */

            @Override
            public void onAdClick(ATAdInfo entity) {
                RqGame.log( TAG,"onAdClick:" + entity.toString());
                if( container != null && container.getParent() != null ) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            }

            /**
             * 开屏关闭回调
             * @param entity 广告信息：Topon返回的广告源信息
             */
            @Override
            public void onAdDismiss(ATAdInfo entity) {
                RqGame.log( TAG,"onAdDismiss:" + entity.toString());
                if( container != null && container.getParent() != null ) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }

            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                // The countdown is only logged; the container stays until dismiss, click or
                // failure removes it.
                RqGame.log( TAG,"onAdTick:" + millisUntilFinished);

            }
        });


    }
}
