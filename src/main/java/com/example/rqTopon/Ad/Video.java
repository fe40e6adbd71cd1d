/*
 * Wraps one rewarded-video placement: init creates the ATRewardVideoAd, attaches a listener and
 * starts loading; isReady reports 0 or -1 and requests a load when not ready; show plays only a
 * loaded ad, otherwise reloads and answers the caller with an error. Results travel two ways: JSON
 * status strings to the RqTopOn.Event saved by show, and reward-finished or unfinished events to
 * RqGame. The playerfinish flag links the reward and close callbacks, and each close starts
 * loading the next ad. init must run before show.
 */
package com.example.rqTopon.Ad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.example.rqGame.RqGame;
import com.example.rqTopon.RqTopOn;

public class Video {
    public static final String TAG = "Video";
    public String id;
    private Video(){

    }
    public static Video instance = new Video();
    private Activity activity;
    /**
     * Null until init receives a non-empty id.
     */
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Reset to false by each successful show and set true by onReward, so the close callback can
     * tell whether the reward point was reached.
     */
    private boolean playerfinish = false;

    /**
     * Replaced only when an ad is actually shown, so a failed show does not redirect the callbacks
     * of an ad already playing.
     */
    private RqTopOn.Event event; //show ad callback

    public void init(Activity act, String id){
        // A null or empty id leaves the ad uncreated; isReady then returns -1.
        if( id == null || id.isEmpty()) return;
        activity = act;
        this.id = id;

        mRewardVideoAd = new ATRewardVideoAd(act, id);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            /**
             * 激励视频加载成功回调
             */
            @Override
            public void onRewardedVideoAdLoaded() {
                RqGame.log( TAG,"onRewardedVideoAdLoaded"); // 激励视频准备就绪
            }

            /**
             * 激励视频加载失败回调
             *
             * @param adError 错误信息
             */
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                RqGame.log( TAG,"onRewardedVideoAdFailed:" + adError.toString());
            }

            /**
             * 激励视频播放开始回调
             *
             * @param entity ATAdInfo  Topon返回的广告源信息
             */
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                RqGame.log( TAG,"onRewardedVideoAdPlayStart:" + entity.toString());
                if( instance.event != null ){
                    // Status "0" tells the caller playback started; "1" follows on reward and "2"
                    // on close, all with ec 0.
                    instance.event.cb("{\"ec\":0,\"status\":\"0\",\"msg\":\"显示激励视频广告\"}");
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                RqGame.log( TAG,"onRewardedVideoAdPlayEnd:" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                RqGame.log( TAG,"onRewardedVideoAdPlayFailed:" + entity.toString() +  adError.toString());
            }

            /**
             * 激励视频关闭回调
             *
             * @param entity ATAdInfo  Topon返回的广告源信息
             */
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                RqGame.log( TAG,"onRewardedVideoAdClosed:" + entity.toString());
                // Example: closing before the reward point leaves playerfinish false, so RqGame
                // gets the unfinished event and the caller then gets status "2".
                if( playerfinish == false)
                    RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediounfinish,null);
                if( instance.event != null ){
                    instance.event.cb("{\"ec\":0,\"status\":\"2\",\"msg\":\"关闭激励视频广告\"}");
                }
                // 开始请求下一条广告
                mRewardVideoAd.load();
            }

            /**
             * 激励视频点击回调
             *
             * @param entity ATAdInfo  Topon返回的广告源信息
             */
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                RqGame.log( TAG,"onRewardedVideoAdPlayClicked: " + entity.toString()); // 激励视频被点击
            }

            /**
             * 到达激励视频奖励点回调
             *
             * @param entity ATAdInfo  Topon返回的广告源信息
             */
            @Override
            public void onReward(ATAdInfo entity) {
                RqGame.log( TAG,"onReward: " + entity.toString());
                // Set before notifying so the later close callback sees the reward as earned.
                playerfinish = true;
                RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediofinish,null);
                if( instance.event != null ){
                    instance.event.cb("{\"ec\":0,\"status\":\"1\",\"msg\":\"激励视频播放完成\"}");
                }
            }

        });

        mRewardVideoAd.load(); // 开始加载激励视频
    }

    public int isReady(){
        // Returns 0 when an ad is loaded and -1 otherwise; a -1 from a created ad also starts a
        // load so a later call can succeed.
        if( mRewardVideoAd != null ) {
            if( mRewardVideoAd.isAdReady() )
                return 0;

            mRewardVideoAd.load(); // 开始加载激励视频
        }
        return -1;
    }

    public void show(RqTopOn.Event e){
        // mRewardVideoAd must have been created by init before this is called.
        if(mRewardVideoAd.isAdReady()) {
            event = e;
            // Cleared here so a reward from an earlier play does not count for this one.
            playerfinish = false;
            mRewardVideoAd.show(activity);
        }
        else {
            mRewardVideoAd.load(); // 开始加载激励视频
            // ec -2 means nothing was loaded; no status callbacks follow for this attempt, and
            // event keeps its previous value.
            if( e != null ) e.cb("{\"ec\":-2,\"msg\":\"广告没加载到\"}");
        }
    }
}
