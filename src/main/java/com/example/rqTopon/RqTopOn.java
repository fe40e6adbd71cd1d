package com.example.rqTopon;

import android.app.Activity;
import android.content.Context;

import com.example.rqGame.RqGame;
import com.example.rqTopon.Datas.RqTopOnMgr;

/**
 * Singleton facade over RqTopOnMgr. Every method except dip2px catches exceptions and only logs
 * them, so callers get no failure signal.
 */
public class RqTopOn {

    public static final String TAG = "RqTopOn";
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static RqTopOn instance = new RqTopOn();

    private RqTopOn() {
    }

    /**
     * 广告SDK初始化
     * @param context 安卓入口上下文
     * @param appId 应用id
     * @param appKey 应用key
     */
    public void initTopon(Context context, String appId, String appKey) {
        try {
            // An init failure shows only in the log, and later calls still go to the manager.
            RqTopOnMgr.instance.initTopon(context, appId, appKey);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 初始化广告参数
     * @param activity 安卓activity
     * @param bannerId  Banner广告配置
     * @param interId 插屏广告配置
     * @param interImageId 全屏广告配置
     * @param videoId 激励视频广告配置
     * @param nativeId: 信息流广告配置
     * @param splashId 开屏广告配置
     */
    public void initToponAd(Activity activity, String bannerId, String interId, String interImageId, String videoId, String nativeId, String splashId) {
        try {
            RqTopOnMgr.instance.initToponAd(activity, bannerId, interId, interImageId, videoId, nativeId, splashId);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 开屏广告
     */
    public void splash() {
        try {
            RqTopOnMgr.instance.splash();
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 设置或者隐藏Banner广告
     * @param isShow 是否显示Banner广告
     */
    public void banner(boolean isShow) {
        try {
            RqTopOnMgr.instance.banner(isShow);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 设置Banner广告的坐标
     * @param x 距离屏幕左边的横坐标
     * @param y 距离屏幕上边的纵坐标
     * @param width 广告宽度
     * @param height 广告高度
     */
    public void setBannerPos(int x, int y, int width, int height) {
        try {
            RqTopOnMgr.instance.setBannerPos(x, y, width, height);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 展示插屏广告
     * @param cb 回调
     */
    public void showInter(Event cb) {
        // The catch does not call cb, so a caller waiting on the callback gets nothing when this
        // throws.
        try {
            RqTopOnMgr.instance.showInter(cb);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 预缓存插屏广告
     */
    public void readyInter(Event cb) {
        try {
            // As with showInter, cb is not called if the manager throws here.
            RqTopOnMgr.instance.readyInter(cb);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 展示全屏广告
     * @param cb 回调
     */
    public void showInterImage(Event cb) {
        try {
            RqTopOnMgr.instance.showInterImage(cb);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 预缓存全屏广告
     */
    public void readyInterImage(Event cb) {
        try {
            RqTopOnMgr.instance.readyInterImage(cb);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 展示激励视频广告
     * @param cb 广告播放完成的回调
     */
    public void showVideo(Event cb) {
        try {
            // A failure here only logs and never calls cb, so reward logic must not depend on a
            // callback when the call fails.
            RqTopOnMgr.instance.showVideo(cb);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 预缓存激励视频广告
     * @param cb 视频预缓存完成的回调
     */
    public void readyVideo(Event cb) {
        try {
            RqTopOnMgr.instance.readyVideo(cb);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 设置或隐藏信息流广告
     * @param isShow: 是否显示信息流广告
     */
    public void nativeAd(boolean isShow) {
        try {
            RqTopOnMgr.instance.nativeAd(isShow);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 设置信息流广告的坐标
     * @param x 距离屏幕左边的横坐标
     * @param y 距离屏幕上边的纵坐标
     * @param width 广告宽度
     * @param height 广告高度
     */
    public void setNativePos(int x, int y, int width, int height) {
        try {
            RqTopOnMgr.instance.setNativePos(x, y, width, height);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    /**
     * 将dip或dp值转换为px值
     * @param dipValue dip或dp
     */
    public int dip2px(float dipValue) {
        // No try/catch here, so exceptions from the manager reach the caller.
        return RqTopOnMgr.instance.dip2px(dipValue);
    }
    //回调接口
    public interface Event {
        void cb(String arg);
    }
}
