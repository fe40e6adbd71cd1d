/*
 * Robolectric tests of RqTopOn's ad wrappers. ATSDK.fill, ATSDK.click and
 * ATRewardVideoAd.closeBeforeReward are static switches that choose no fill, a clicked splash or a
 * video closed before its reward; newProcess restores them, so each test sets them after setUp. cb
 * turns each JSON callback argument into "ec" or "ec/status", so a test compares a whole callback
 * sequence as a list of strings. Covered are the splash overlay and its timing, placement ids,
 * banner visibility and margins, ready and show answers with and without fill, reward events
 * reaching the game gate, the native ad's life and dip2px.
 */
package com.example.rqTopon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.example.rqTopon.Ad.Banner;
import com.example.rqTopon.Ad.Interstitial;
import com.example.rqTopon.Ad.InterstitialImage;
import com.example.rqTopon.Ad.Native;
import com.example.rqTopon.Ad.Splash;
import com.example.rqTopon.Ad.Video;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RqTopOnTest {
    /** What the ad callbacks answered: ec, then status where there is one. */
    private final List<String> answers = new ArrayList<>();
    /**
     * An argument that is not JSON or has no ec becomes an AssertionError carrying the raw text,
     * so a malformed callback fails the test at once.
     */
    private final RqTopOn.Event cb = arg -> {
        try {
            JSONObject answer = new JSONObject(arg);
            answers.add(answer.getInt("ec") + (answer.has("status") ? "/" + answer.getString("status") : ""));
        } catch (Exception e) {
            throw new AssertionError(arg, e);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestApp.newDevice();
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * android.R.id.content is the activity's content frame, which is where the splash and the
     * banner are added as children.
     */
    private static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void splashCoversTheContentUntilItDismisses() throws Exception {
        AppActivity activity = TestApp.started().get();
        // The splash is the last child added during start, and it fills the content frame in both
        // directions.
        View splash = content(activity).getChildAt(content(activity).getChildCount() - 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertEquals(1, ((ViewGroup) splash).getChildCount());
        // At 4 s the splash is still attached; by 5 s it has removed itself.
        advance(4);
        assertSame(content(activity), splash.getParent());
        advance(1);
        assertNull(splash.getParent());
        // Another 25 s bring the clock to 30, when the resend sends the splash event that was
        // queued before the pid.
        advance(25);
        TestApp.await(() -> TestApp.events().contains("splash=null"));
    }

    @Test
    public void splashIsRemovedWhenClicked() throws Exception {
        // When the ad reports a click, the splash removes itself during start, so no child filling
        // the frame's height is left.
        ATSDK.click = true;
        AppActivity activity = TestApp.started().get();
        for (int i = 0; i < content(activity).getChildCount(); i++) {
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, content(activity).getChildAt(i).getLayoutParams().height);
        }
    }

    @Test
    public void startGivesEachAdItsOwnPlacement() throws Exception {
        AppActivity activity = TestApp.started().get();
        // Each ad gets the id from its own string resource, in the order AppActivity passes them
        // to initToponAd.
        assertEquals(Arrays.asList(activity.getString(R.string.topon_banner_id), activity.getString(R.string.topon_interstitial_id),
                        activity.getString(R.string.topon_interstitial_image_id), activity.getString(R.string.topon_video_id),
                        activity.getString(R.string.topon_native_id), activity.getString(R.string.topon_splash_id)),
                Arrays.asList(Banner.instance.id, Interstitial.instance.id, InterstitialImage.instance.id, Video.instance.id,
                        Native.instance.id, Splash.instance.id));
    }

    @Test
    public void bannerIsShownHiddenAndMoved() throws Exception {
        AppActivity activity = TestApp.started().get();
        View banner = null;
        // The banner view is found by its type among the content frame's children; it starts
        // hidden until banner(true).
        for (int i = 0; i < content(activity).getChildCount(); i++) {
            if (content(activity).getChildAt(i) instanceof ATBannerView) {
                banner = content(activity).getChildAt(i);
            }
        }
        assertEquals(View.INVISIBLE, banner.getVisibility());
        RqTopOn.instance.banner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The four arguments become the left, right, top and bottom margins in that order, and
        // gravity stays bottom and centred horizontally.
        RqTopOn.instance.setBannerPos(10, 20, 30, 40);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertSame(content(activity), banner.getParent());
        assertEquals(Arrays.asList(10, 20, 30, 40, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
                Arrays.asList(params.leftMargin, params.rightMargin, params.topMargin, params.bottomMargin, params.gravity));
        RqTopOn.instance.banner(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void readyAnswersZeroOnceLoadedAndMinusOneWithNoFill() throws Exception {
        TestApp.started();
        RqTopOn.instance.readyInter(cb);
        RqTopOn.instance.readyInterImage(cb);
        RqTopOn.instance.readyVideo(cb);
        TestApp.newProcess();
        // fill is set after newProcess, because newProcess restores ATSDK's statics; the second
        // start then loads nothing, and each ready answers -1 instead of 0.
        ATSDK.fill = false;
        TestApp.start();
        RqTopOn.instance.readyInter(cb);
        RqTopOn.instance.readyInterImage(cb);
        RqTopOn.instance.readyVideo(cb);
        assertEquals(Arrays.asList("0", "0", "0", "-1", "-1", "-1"), answers);
    }

    @Test
    public void showsGiveTheirStatusesInOrderAndReportEvents() throws Exception {
        TestApp.started();
        RqTopOn.instance.showInter(cb);
        RqTopOn.instance.showInterImage(cb);
        RqTopOn.instance.showVideo(cb);
        // Trace: the interstitial gives statuses 0, 1 and 2, the image interstitial gives 0 and 2,
        // and the video gives 0, 1 and 2, making eight answers in call order. Each show also sends
        // one event to the gate, after the queued splash event.
        assertEquals(Arrays.asList("0/0", "0/1", "0/2", "0/0", "0/2", "0/0", "0/1", "0/2"), answers);
        TestApp.await(() -> TestApp.events().size() == 4);
        assertEquals(Arrays.asList("splash=null", "intervedio=null", "inter=null", "rewardvediofinish=null"), TestApp.events());
    }

    @Test
    public void showsWithNoFillAnswerMinusTwo() throws Exception {
        ATSDK.fill = false;
        TestApp.started();
        RqTopOn.instance.showInter(cb);
        RqTopOn.instance.showInterImage(cb);
        RqTopOn.instance.showVideo(cb);
        RqTopOn.instance.nativeAd(true);
        // Without fill, each show answers -2 once with no status. Showing the native ad adds
        // nothing to its container.
        assertEquals(Arrays.asList("-2", "-2", "-2"), answers);
        assertEquals(0, Native.instance.nativeContainer.getChildCount());
    }

    @Test
    public void videoClosedBeforeItsRewardReportsUnfinished() throws Exception {
        TestApp.started();
        // Set after start so only this show is affected: the video answers 0 and 2 without 1, and
        // the gate gets rewardvediounfinish in place of the finish event.
        ATRewardVideoAd.closeBeforeReward = true;
        RqTopOn.instance.showVideo(cb);
        assertEquals(Arrays.asList("0/0", "0/2"), answers);
        TestApp.await(() -> TestApp.events().size() == 2);
        assertEquals("rewardvediounfinish=null", TestApp.events().get(1));
    }

    @Test
    public void nativeAdIsRenderedMovedClosedAndReloaded() throws Exception {
        TestApp.started();
        RelativeLayout container = Native.instance.nativeContainer;
        RqTopOn.instance.nativeAd(true);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        // The rendered view fills the layout's title and install-button views from the loaded ad,
        // here the first one loaded.
        assertEquals("Native ad 1", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.native_ad_install_btn)).getText().toString());

        // The same left, right, top, bottom order as the banner, applied to the ad view's
        // RelativeLayout params.
        RqTopOn.instance.setNativePos(5, 6, 7, 8);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Arrays.asList(5, 6, 7, 8), Arrays.asList(params.leftMargin, params.rightMargin, params.topMargin, params.bottomMargin));

        // A close empties the container; the next show renders a newly loaded ad, the second one.
        RqTopOn.instance.nativeAd(false);
        assertEquals(0, container.getChildCount());
        RqTopOn.instance.nativeAd(true);
        assertEquals("Native ad 2", ((TextView) container.getChildAt(0).findViewById(R.id.native_ad_title)).getText().toString());
        // a new ad shown without a close takes the last one's place
        Native.instance.loadNativeAd();
        RqTopOn.instance.nativeAd(true);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeBannersShowOnceLoaded() throws Exception {
        TestApp.started();
        // Each native banner's view is visible because its ad finished loading during start.
        for (View banner : Arrays.asList(Banner.instance.initNative(), Banner.instance.initNativeAuto())) {
            assertEquals(View.VISIBLE, banner.getVisibility());
        }
    }

    @Test
    public void dip2pxFollowsTheScreenDensity() throws Exception {
        // xxhdpi is a density of 3, so 10.5 dp is 31.5 px; the expected 32 shows that the half is
        // rounded up, not truncated.
        RuntimeEnvironment.setQualifiers("xxhdpi");
        TestApp.started();
        assertEquals(32, RqTopOn.instance.dip2px(10.5f));
    }
}
