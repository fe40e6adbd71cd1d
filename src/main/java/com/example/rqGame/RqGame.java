/*
 * Public entry point of the SDK: a singleton that passes init, event, channel and timing calls to
 * RqGameMgr, catching and logging exceptions from init and event sends so they do not reach the
 * game. The static DEBUG flag is set from init, and log sends every message through RqGameMgr.
 */
package com.example.rqGame;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.example.rqGame.Datas.RqGameMgr;

public class RqGame {
    public enum AdPlatformChannel {
        toutiao,
        oppo
    }

    private static final String TAG = RqGame.class.getSimpleName();
    public static RqGame instance = new RqGame();
    public static boolean DEBUG = false;

    public interface Event {
        void cb(String rawData);
    }

    public enum SendEventName {
        /**
         * sendEvent passes the constant's name, so login is sent as the string "login".
         */
        actorid, login, exception, onlinetime, splash, intervedio, inter, target, cash, pay, rewardvediofinish, rewardvediounfinish, maxlevel
    }

    private RqGame() {
    }

    public void initOAID(Context ctx) {
        try {
            // Errors here are written straight to Log.e rather than through log, which depends on
            // RqGameMgr.
            JLibrary.InitEntry(ctx);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 初始化接口
     *
     * @param gateUrl          游戏网关地址
     * @param platformChannel  广告平台
     * @param enabledDebugInfo 打印信息设定为true,调试信息设定为false
     */
    public void init(Context ctx, String gateUrl, AdPlatformChannel platformChannel, boolean enabledDebugInfo) {
        try {
            // Set first, so that the chosen value is already in place while userInit runs.
            DEBUG = enabledDebugInfo;
            RqGameMgr.instance.userInit(ctx, gateUrl, platformChannel);
        } catch (Exception e) {
            log(TAG, e.toString());
        }
    }

    /**
     * 数据上传接口
     *
     * @param eventName 事件名称
     * @param value     参数
     */
    public void sendEvent(SendEventName eventName, String value) {
        try {
            RqGameMgr.instance.userUploadEvent(eventName.toString(), value);
        } catch (Exception e) {
            log(TAG, e.toString());
        }
    }

    /**
     * 数据上传接口
     *
     * @param eventName 事件名称
     * @param value     参数
     */
    public void sendEvent(String eventName, String value) {
        try {
            RqGameMgr.instance.userUploadEvent(eventName, value);
        } catch (Exception e) {
            log(TAG, e.toString());
        }
    }

    public String getUmengChannel() {
        return RqGameMgr.instance.getChannel();
    }

    /**
     * The two timer calls and getUmengChannel have no exception handling, unlike init and
     * sendEvent.
     */
    public void stopRecordTime() {
        RqGameMgr.instance.stopRecordTime();
    }

    public void restartRecordTime() {
        RqGameMgr.instance.restartRecordTime();
    }

    public static void log(String key, String str) {
        RqGameMgr.instance.log(key, str);
    }
}
