/*
 * Starts the game's SDK wrappers in a fixed order when the activity is created. The game gate with
 * its device id comes first, then Umeng analytics, TopOn with its six placement ids, and WeChat's
 * API base URL and credentials, with the splash ad shown last. onResume and onPause pass the
 * activity's foreground state on to Umeng and to RqGame's online-time record, so paused time is
 * not counted.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.dream.sheep2.BuildConfig;
import com.dream.sheep2.R;
import com.example.rqGame.RqGame;
import com.example.rqTopon.RqTopOn;
import com.example.rqUmeng.RqUmeng;
import com.example.rqWx.Datas.RqWxConstants;
import com.example.rqWx.RqWx;

/**
 * The game's activity: starts the four SDK wrappers from the settings and shows the splash ad.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RqGame first: the others read the channel it sets.
        RqGame.instance.initOAID(this);
        RqGame.instance.init(this, getString(R.string.gate_url), RqGame.AdPlatformChannel.toutiao, BuildConfig.DEBUG);
        RqUmeng.instance.onCreate(this, getString(R.string.umeng_app_key), getString(R.string.umeng_message_secret), BuildConfig.DEBUG);
        RqTopOn.instance.initTopon(this, getString(R.string.topon_app_id), getString(R.string.topon_app_key));
        RqTopOn.instance.initToponAd(this, getString(R.string.topon_banner_id), getString(R.string.topon_interstitial_id),
                getString(R.string.topon_interstitial_image_id), getString(R.string.topon_video_id),
                getString(R.string.topon_native_id), getString(R.string.topon_splash_id));
        // Must run before any WeChat request is built, because the URL builders prepend the stored
        // base URL, and concatenating a still-null base gives a URL starting "null".
        RqWxConstants.init(getString(R.string.wx_api_url));
        RqWx.instance.initWx(this, getString(R.string.wx_app_id), getString(R.string.wx_app_secret));
        // Comes after initToponAd, which is what gave the splash its placement id.
        RqTopOn.instance.splash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RqUmeng.instance.onResume();
        RqGame.instance.restartRecordTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RqUmeng.instance.onPause();
        RqGame.instance.stopRecordTime();
    }
}
