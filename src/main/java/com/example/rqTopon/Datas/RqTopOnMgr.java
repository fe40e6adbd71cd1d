/*
 * Starts the ad SDK and routes the game's ad requests to one singleton per ad format: splash,
 * native, banner, rewarded video, interstitial and image interstitial. initTopon configures and
 * starts ATSDK with the context. initToponAd stores the activity in a static field and sets up
 * each format whose id is non-null. The remaining methods read that shared activity or call the
 * format singletons. Readiness checks hand their result to the caller as a JSON string of the form
 * {"ec":code,"msg":...}.
 */
package com.example.rqTopon.Datas;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.example.rqGame.RqGame;
import com.example.rqTopon.Ad.Banner;
import com.example.rqTopon.Ad.Interstitial;
import com.example.rqTopon.Ad.InterstitialImage;
import com.example.rqTopon.Ad.Native;
import com.example.rqTopon.Ad.Splash;
import com.example.rqTopon.Ad.Video;
import com.example.rqTopon.RqTopOn;

public class RqTopOnMgr {

    public static final String TAG = "RqTopOnMgr";

    public static RqTopOnMgr instance = new RqTopOnMgr();

    /**
     * Both are static and set only by the two init methods: mActivity by initToponAd and mContext
     * by initTopon. Methods that read mActivity need initToponAd to have run first.
     */
    public static Activity mActivity;
    public static Context  mContext;

    private RqTopOnMgr() {
    }

    /**
     * Logging, the integration check and the channel (the Umeng channel taken from RqGame) are all
     * set before ATSDK.init, so they are in place when the SDK starts.
     */
    public void initTopon(Context context, String topon_appId, String topon_appKey) {
        mContext = context;

        ATSDK.setNetworkLogDebug(false);
        ATSDK.integrationChecking(mContext);
        ATSDK.setChannel(RqGame.instance.getUmengChannel());
        ATSDK.init(mContext, topon_appId, topon_appKey);


    }

    /**
     * A null id skips that format entirely; any non-null id, even an empty one, is passed to its
     * init. Splash is the only format whose init gets no activity.
     */
    public void initToponAd(Activity activity,
                            String topon_bannerId,
                            String topon_interstitialId,
                            String topon_interstitialImageId,
                            String topon_videoId,
                            String topon_nativeId,
                            String topon_splashId) {
        mActivity = activity;

        if (topon_splashId != null) {
            Splash.instance.init(topon_splashId);
        }

        if (topon_nativeId != null) {
            Native.instance.init(mActivity, topon_nativeId);
        }

        if (topon_bannerId != null) {
            Banner.instance.init(mActivity, topon_bannerId);
        }

        if (topon_videoId != null) {
            Video.instance.init(mActivity, topon_videoId);
        }

        if (topon_interstitialId != null) {
            Interstitial.instance.init(mActivity, topon_interstitialId);
        }

        if (topon_interstitialImageId != null) {
            InterstitialImage.instance.init(mActivity, topon_interstitialImageId);
        }
    }

    public void splash() {
        RqGame.log(TAG, "显示splash广告");
        // Uses the stored mActivity, so initToponAd must have run before this.
        Splash.instance.show(mActivity);
    }

    public void banner(boolean isOpen) {
        if (isOpen) {
            RqGame.log(TAG, "显示banner广告");
            Banner.instance.show();
        } else {
            RqGame.log(TAG, "隐藏banner广告");
            Banner.instance.hide();
        }
    }

    public void setBannerPos(int x, int y, int width, int height) {
        RqGame.log(TAG, "设置banner的位置 左下角为原点 left:" + x + " right:" + y + " top:" + width + " bottom:" + height);
        Banner.instance.setPos(x, y, width, height);
    }

    public void showInter(RqTopOn.Event event) {
        RqGame.log(TAG, "显示插屏(全屏视频)广告");
        Interstitial.instance.show(event);
    }

    /**
     * The format's isReady code is passed through unchanged as ec, so isReady returning 0 gives
     * {"ec":0,"msg":"video ready"}. With a null event the code is only logged.
     */
    public void readyInter(RqTopOn.Event event) {
        int code = Interstitial.instance.isReady();
        RqGame.log(TAG, "判断是否有预加插屏(全屏视频)广告，没有则预加载, ready:" + code);
        if (event != null) {
            event.cb(String.format("{\"ec\":%d,\"msg\":\"video ready\"}", code));
        }
    }

    public void showInterImage(RqTopOn.Event event) {
        RqGame.log(TAG, "显示插屏图片广告");
        InterstitialImage.instance.show(event);
    }

    public void readyInterImage(RqTopOn.Event event) {
        int code = InterstitialImage.instance.isReady();
        RqGame.log(TAG, "判断是否有预加插屏图片广告，没有则预加载, ready:" + code);
        if (event != null) {
            event.cb(String.format("{\"ec\":%d,\"msg\":\"image ready\"}", code));
        }
    }

    /**
     * Only an isReady code of 0 shows the ad and leaves the callback to Video.show. Any other code
     * sends {"ec":-2,...} to the event, and sends nothing when the event is null.
     */
    public void showVideo(RqTopOn.Event event) {
        RqGame.log(TAG, "显示激励视频广告");
        int code = Video.instance.isReady();
        if (code == 0) {
            Video.instance.show(event);
        } else if (event != null) {
            event.cb("{\"ec\":-2,\"msg\":\"广告没加载到\"}");
        }
    }

    public void readyVideo(RqTopOn.Event event) {
        int code = Video.instance.isReady();
        RqGame.log(TAG, "判断是否有预加激励视频广告，没有则预加载, ready:" + code);
        if (event != null) {
            event.cb(String.format("{\"ec\":%d,\"msg\":\"video ready\"}", code));
        }
    }

    public void nativeAd(boolean isOpen) {
        if (isOpen) {
            RqGame.log(TAG, "显示信息流广告（原生）");
            Native.instance.showNativeAd();
        } else {
            RqGame.log(TAG, "隐藏信息流广告（原生）");
            Native.instance.closeNativeAd();
        }
    }

    public void setNativePos(int x, int y, int width, int height) {
        RqGame.log(TAG, "设置信息流广告位置  左上角为原点 left:" + x + " right:" + y + " top:" + width + " bottom:" + height);
        Native.instance.setPos(x, y, width, height);
    }

    /**
     * Scales by the screen density and adds 0.5 before truncating, which rounds positive values to
     * the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5 = 138. This throws
     * if mActivity is still null.
     */
    public int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
