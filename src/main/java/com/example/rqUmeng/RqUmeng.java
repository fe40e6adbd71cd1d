/*
 * Gives the game a front to the Umeng manager. Each method forwards to RqUmengMgr.instance and
 * catches any Exception, logging it through RqGame.log instead of letting it reach the caller.
 */
package com.example.rqUmeng;

import android.content.Context;

import com.example.rqGame.RqGame;
import com.example.rqUmeng.Datas.RqUmengMgr;

public class RqUmeng {

    public static final String TAG = "RqUmeng";

    public static RqUmeng instance = new RqUmeng();

    private RqUmeng() {
    }

    public void onCreate(Context context, String umengAppKey, String umengMessageSecret, boolean isDebug) {
        try {

            // Initialisation rules, such as skipping a null or empty key, live in the manager.
            // Here only its exceptions are caught.
            RqUmengMgr.instance.onCreate(context, umengAppKey, umengMessageSecret, isDebug);

        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    public void reportEvent(String tagId) {
        try {
            RqUmengMgr.instance.reportEvent(tagId);
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }

    }

    public void reportError(Throwable e, String tagId) {
        try {
            RqUmengMgr.instance.reportError(e, tagId);
        } catch (Exception exception) {
            // The catch variable needs a name other than e because Java does not allow it to
            // redeclare the parameter.
            RqGame.log(TAG, exception.toString());
        }
    }

    public void onResume() {
        try {
            RqUmengMgr.instance.onResume();
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

    public void onPause() {
        try {
            RqUmengMgr.instance.onPause();
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
    }

}
