/*
 * Wraps Umeng analytics behind an inited flag. onCreate starts the SDK and the game agent at most
 * once, and only for a non-empty app key. Every other method returns immediately until that has
 * happened. Events are sent with a systemTime attribute, and resume and pause are forwarded to
 * both analytics agents.
 */
package com.example.rqUmeng.Datas;

import android.content.Context;

import com.example.rqGame.RqGame;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RqUmengMgr {
    public static final String TAG = "RqUmengMgr";

    public static RqUmengMgr instance = new RqUmengMgr();

    public Context mContext;

    public boolean inited = false;

    private RqUmengMgr() {
    }

    public void onCreate(Context mContext, String umengAppKey, String umengMessageSecret, boolean isDebug) {
        // A null key returns early. An empty key stores the context but leaves inited false, so a
        // later call with a real key can still initialise. Once initialisation succeeds, further
        // calls are ignored.
        if (inited || umengAppKey == null) {
            return;
        }
        this.mContext = mContext;

        if (!umengAppKey.isEmpty()) {
            UMConfigure.init(mContext, umengAppKey, RqGame.instance.getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);

            UMConfigure.setLogEnabled(isDebug);
            UMGameAgent.init(mContext);

            inited = true;
        }
    }

    public void reportEvent(String tagId) {
        if (!inited) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between
        // callers. The time uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        map.put("systemTime", str);

        MobclickAgent.onEventObject(mContext, tagId, map);
    }

    public void reportError(Throwable e, String tagId) {
        if (!inited) {
            return;
        }

        UMCrash.generateCustomLog(e, tagId);
    }

    public void onResume() {
        if (!inited) {
            return;
        }
        // Both agents get the same lifecycle call, so resume and pause stay paired across them.
        MobclickAgent.onResume(mContext);
        UMGameAgent.onResume(mContext);
    }

    public void onPause() {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(mContext);
        UMGameAgent.onPause(mContext);
    }
}
