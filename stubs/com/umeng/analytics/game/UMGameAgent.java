/*
 * Stand-in for Umeng's game analytics agent (com.umeng.umsdk:game), which no registry serves: it
 * keeps the game session that init, onResume and onPause mark, and logs each step.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static final String TAG = "UMGameAgent";
    private static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context.getApplicationContext();
        Log.i(TAG, "init");
    }

    public static void onResume(Context context) {
        Log.i(TAG, UMGameAgent.context == null ? "onResume before init" : "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, UMGameAgent.context == null ? "onPause before init" : "onPause");
    }
}
