/*
 * Loads one native ad and shows it inside a container laid over the activity's content. init
 * stores the activity and id, adds an empty RelativeLayout to the content and starts the first
 * request. showNativeAd takes whatever ad the loader holds, renders it with NativeDemoRender into
 * a fresh ATNativeAdView and swaps that view into the container on the UI thread. Closing, by call
 * or by the ad's close button, removes and destroys the ad and at once requests the next one;
 * setPos places the current view.
 */
package com.example.rqTopon.Ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.example.rqGame.RqGame;
import com.example.rqTopon.Ad.NativeRender.NativeDemoRender;

import java.util.HashMap;
import java.util.Map;

public class Native {
    public static final String TAG = "Native";
    public static Native instance = new Native();
    /**
     * Also read by Banner for its native banner views; it is stored even when init then stops on
     * an empty id.
     */
    public String id;
    /**
     * Current rendered ad view; replaced on each show and not reset by closeNativeAd.
     */
    public View adView;
    /**
     * Created and added to the content once per init that passes the id check; ad views live
     * inside it.
     */
    public RelativeLayout nativeContainer;
    ATNative atNative;
    NativeAd mNativeAd;
    ATNativeAdView anyThinkNativeAdView;
    private Activity activity;

    private Native() {
    }

    public void init(Activity activity, String id) {
        this.activity = activity;
        this.id=id;
        // A null or empty id stops here, before the container is made or a request is sent.
        if (id == null || id.isEmpty()) {
            return;
        }

        //Add native container
        nativeContainer = new RelativeLayout(activity);
        nativeContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Wrap-content params, so the container grows to fit the ad view placed in it.
        this.activity.addContentView(nativeContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

        //Load NativeAd.
        loadNativeAd();
    }

    /**
     * Same dp-to-pixel rounding as Banner.dip2px, but relies on init having set the activity.
     */
    public int dip2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Load native ad
     */
    public void loadNativeAd() {

        // The loader is built once and reused; later calls only send a new request with fresh size
        // extras.
        if (atNative == null) {

            //ATNative requires an Activity and placementID and implements the AT related callback methods through ATNativeNetworkListener.
            atNative = new ATNative(activity, id, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    RqGame.log(TAG,"onNativeAdLoaded");
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    RqGame.log(TAG,"onNativeAdLoadFail");
                }
            });

        }

        if (atNative != null) {

            //Pass the expected ad width and height through LocalExtra

            int horizontalPadding = dip2px(10);

            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int adWidth = screenWidth - 2 * horizontalPadding;
            int adHeight = dip2px(340) - 2 * horizontalPadding;

            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", adWidth);
            localExtra.put("key_height", adHeight);
            // The extras are set before the request so the ad is fetched for that size.
            atNative.setLocalExtra(localExtra);

            atNative.makeAdRequest();
        }
    }


    /**
     * Show native ad
     */
    public void showNativeAd() {

        // Without a loader this call only starts loading; the caller must call again after the ad
        // arrives.
        if (atNative == null) {
            loadNativeAd();
            return;
        }

        // Null when nothing has loaded yet; the call then does nothing and starts no new load.
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            // The previous ad is destroyed before it is replaced, and its view is removed when the
            // new one is attached, so only one NativeAd is held and shown at a time.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }

            mNativeAd = nativeAd;

            //Set up the ad listener
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    RqGame.log(TAG,"onAdImpressed:" + atAdInfo.toString());

                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    RqGame.log(TAG,"onAdClicked:" + atAdInfo.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    RqGame.log(TAG,"onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    RqGame.log(TAG,"onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    RqGame.log(TAG,"onAdVideoProgress:" + progress);
                }
            });

            //Close the ad when its close button is clicked.
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    RqGame.log(TAG,"onAdCloseButtonClick");
                    closeNativeAd();
                }
            });

            NativeDemoRender nativeAdRender = new NativeDemoRender(activity);
            // A new view is made for every show; adView points at it so setPos acts on the ad now
            // on screen.
            anyThinkNativeAdView = new ATNativeAdView(activity);
            adView = anyThinkNativeAdView;
            //When nativeAd.renderAdView is called, add a specific material rendering to ATNativeAdView.
            nativeAd.renderAdView(anyThinkNativeAdView, nativeAdRender);
            // nativeAdRender.getClickView() returns a View that will automatically jump to the landing page when clicked.
            nativeAd.prepare(anyThinkNativeAdView , nativeAdRender.getClickView(), null);

            // The ad view's first child gets fixed 700 by 500 pixel params, whatever the screen
            // size.
            anyThinkNativeAdView.getChildAt(0).setLayoutParams(new FrameLayout.LayoutParams(700,500));

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing first leaves only this ad's view in the container, so the previous,
                    // already destroyed ad is no longer shown.
                    nativeContainer.removeAllViews();
                    nativeContainer.addView(anyThinkNativeAdView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                }
            });

        }
    }
    /**
     * Margins are pixels; the arguments arrive as left, right, top, bottom and are reordered for
     * setMargins, which takes left, top, right, bottom.
     */
    public void setPos(int left,int right,int top, int bottom){
        final RelativeLayout.LayoutParams adViewLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);

        adViewLayoutParams.setMargins(left,top,right,bottom);
        // With no ad shown yet the params are dropped. Each show builds a new view with default
        // params, so setPos must be called again after every show.
        if (adView == null) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adView == null) Toast.makeText(activity,"空的呀",Toast.LENGTH_SHORT).show();
                else adView.setLayoutParams(adViewLayoutParams);
            }
        });

    }

    public void closeNativeAd() {

        if (mNativeAd == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removal, destroy and the next request run in this order on the UI thread, so the
                // ad is detached before it is freed.
                nativeContainer.removeAllViews();

                mNativeAd.destory();
                mNativeAd = null;

                // Fetches the next ad so a later showNativeAd has one to take.
                loadNativeAd();
            }
        });


    }


}
