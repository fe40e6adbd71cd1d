/*
 * Manages one banner ad for the game's activity. init builds the banner view, starts its load,
 * attaches it across the bottom of the activity's content and hides it. After that, show, hide and
 * setPos change only its visibility and margins, always on the UI thread. All state lives in the
 * shared instance, so every caller works on the same view. initNative and initNativeAuto build
 * separate native-banner views from the id held by Native.instance; each view loads itself, stays
 * GONE until loaded, and is returned to the caller rather than attached here.
 */
package com.example.rqTopon.Ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.example.rqGame.RqGame;

import java.util.HashMap;
import java.util.Map;

public class Banner {
    public static final String TAG = "Banner";
    /**
     * Single shared object; with the private constructor, all banner state is reached through this
     * field.
     */
    public static Banner instance = new Banner();
    /**
     * Placement id, set only by an init call that gets past both guards.
     */
    public String id;
    private Activity activity;
    /**
     * Non-null once a banner has been created; init uses it as the sign that setup already ran.
     */
    private ATBannerView mBannerView;
    /**
     * The view that is attached and toggled; init makes it the same object as mBannerView. While
     * it is null, show, hide and setPos return at once.
     */
    private View bannerView;

    private Banner() {
    }

    public void init(Activity activity, String id) {
        // Setup runs at most once: a second call returns here and keeps the first activity and id.
        if (mBannerView != null) {
            return;
        }
        // A null or empty id leaves every field unset, so later show, hide and setPos calls do
        // nothing.
        if (id == null || id.isEmpty()) {
            return;
        }
        this.activity = activity;
        this.id = id;
        bannerView = initBanner();
        // Full-width, content-high params anchored to the bottom; they replace the fixed size set
        // in initBanner when addContentView adds the view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = 0;
        this.activity.addContentView(bannerView,layoutParams);
        // The banner starts hidden while its ad loads and appears only when show is called.
        // runOnUiThread runs the change at once when already on the UI thread; otherwise it posts
        // it.
        hide();
    }

    public void show() {
        if (bannerView == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        if (bannerView == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE, so the banner keeps its measured space while hidden.
                bannerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Margins are raw pixels, not dp. The view keeps whatever visibility it had before the move.
     */
    public void setPos(int left, int right, int top, int bottom){
        if (bannerView == null) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A view may have only one parent, so it is detached before addContentView re-adds
                // it; re-adding a view that still has a parent throws.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                // Bottom-centred with the given margins; for example, bottom 100 lifts the banner
                // 100 pixels above the lower edge of the content area.
                layoutParams.gravity =  Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
                layoutParams.leftMargin = left;
                layoutParams.rightMargin = right;
                layoutParams.topMargin = top;
                layoutParams.bottomMargin = bottom;
                activity.addContentView(bannerView, layoutParams);
            }
        });
    }

    public View initBanner(){
        // Records the new view in mBannerView, which is what makes later init calls return early.
        mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId(id);

        // Fixed 1080 by 168 pixels; when init attaches the view, these params are replaced by the
        // ones passed to addContentView.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(
                1080, 168
        ));

        // Every callback only logs and none changes visibility, so a loaded banner stays hidden
        // until show is called.
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                RqGame.log(TAG, "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                RqGame.log(TAG,"onBannerFailed:" + adError.toString());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                RqGame.log(TAG,"onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                RqGame.log(TAG,"onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                RqGame.log(TAG,"onBannerClose:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                RqGame.log(TAG,"onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                RqGame.log(TAG,"onBannerAutoRefreshFail:" + adError.toString());
            }
        });
        // Loading starts as soon as the view is built, before it is attached or shown.
        mBannerView.loadAd();
        return mBannerView;
    }

    public View initNative(){
        // Uses the id that Native.init stored, so Native.init must have run first; otherwise the
        // unit id is null.
        ATNativeBannerView bannerView = new ATNativeBannerView(activity);
        ATNativeBannerConfig config = new ATNativeBannerConfig();
        config.bannerSize = ATNativeBannerSize.BANNER_SIZE_640x150;
        config.ctaBgColor = Color.BLACK;
        bannerView.setBannerConfig(config);
        bannerView.setUnitId(Native.instance.id);
        // Starts GONE so no empty white box takes space; onAdLoaded makes it visible.
        bannerView.setVisibility(View.GONE);
        // LinearLayout params, 360 by 75 dp with a 10 dp top gap, for a caller that puts the view
        // in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                dip2px(activity,360), dip2px(activity,75));
        layoutParams.topMargin = dip2px(activity,10);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setBackgroundColor(Color.WHITE);
        bannerView.setAdListener(new ATNativeBannerListener() {
            @Override
            public void onAdLoaded() {
                bannerView.setVisibility(View.VISIBLE);
                Log.i("BannerActivity", "640---onAdLoaded----");
            }

            @Override
            public void onAdError(String errorMsg) {
                Log.i("BannerActivity", "640---onAdError----:" + errorMsg);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.i("BannerActivity", "640---onAdClick----:\n" + atAdInfo.toString());
            }

            @Override
            public void onAdClose() {
                Log.i("BannerActivity", "640---onAdClose----");
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.i("BannerActivity", "640---onAdShow----\n" + atAdInfo.toString());
            }

            @Override
            public void onAutoRefresh(ATAdInfo atAdInfo) {
                Log.i("BannerActivity", "640---onAutoRefresh----\n" + atAdInfo.toString());
            }

            @Override
            public void onAutoRefreshFail(String errorMsg) {
                Log.i("BannerActivity", "640---onAutoRefreshFail----:" + errorMsg);
            }
        });
        // Null passes no extra settings to the load; the view is returned at once, before loading
        // ends.
        bannerView.loadAd(null);

        return bannerView;
    }

    public View initNativeAuto(){
        ATNativeBannerView bannerView = new ATNativeBannerView(activity);
        bannerView.setUnitId(Native.instance.id);
        bannerView.setVisibility(View.GONE);
        ATNativeBannerConfig config = new ATNativeBannerConfig();
        // Auto size lets the ad library pick the layout; the local extras below ask for a 320 by
        // 205 dp image, the same as the view's own size.
        config.bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO;
        config.isCtaBtnShow = true;
        config.ctaBgColor = Color.BLACK;
        config.ctaColor = Color.GREEN;
        config.titleColor = Color.WHITE;
        bannerView.setBannerConfig(config);
        Map<String, Object> localExtraMap = new HashMap<>();
        localExtraMap.put("tt_image_width", dip2px(activity,320));
        localExtraMap.put("tt_image_height", dip2px(activity,205));
        bannerView.setLocalExtra(localExtraMap);
        bannerView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                dip2px(activity,320), dip2px(activity,205));
        layoutParams.topMargin = dip2px(activity,10);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setAdListener(new ATNativeBannerListener() {
            @Override
            public void onAdLoaded() {
                bannerView.setVisibility(View.VISIBLE);
                Log.i("BannerActivity", "auto---onAdLoaded----");
            }

            @Override
            public void onAdError(String errorMsg) {
                Log.i("BannerActivity", "auto---onAdError----:" + errorMsg);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.i("BannerActivity", "auto---onAdClick:\n" + atAdInfo.toString());
            }

            @Override
            public void onAdClose() {
                Log.i("BannerActivity", "auto---onAdClose----");
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.i("BannerActivity", "auto---onAdShow:\n" + atAdInfo.toString());
            }

            @Override
            public void onAutoRefresh(ATAdInfo atAdInfo) {
                Log.i("BannerActivity", "auto---onAutoRefresh:\n" + atAdInfo.toString());
            }

            @Override
            public void onAutoRefreshFail(String errorMsg) {
                Log.i("BannerActivity", "auto---onAutoRefreshFail:" + errorMsg);
            }
        });
        bannerView.loadAd(null);
        return bannerView;
    }

    /**
     * Rounds half up for positive values: at density 2.75, 360 dp gives 990 + 0.5 = 990.5, cast to
     * 990 pixels, and 75 dp gives 206.25 + 0.5, cast to 206.
     */
    public int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
