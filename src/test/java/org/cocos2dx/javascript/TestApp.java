package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bun.miitmdid.core.JLibrary;
import com.dream.sheep2.R;
import com.example.rqGame.Api.RqGameApi;
import com.example.rqGame.Api.RqGameApiMgr;
import com.example.rqGame.Constants.RqGameConstants;
import com.example.rqGame.Datas.RqGameDatas;
import com.example.rqGame.Datas.RqGameMgr;
import com.example.rqGame.Datas.RqGameSpDatas;
import com.example.rqGame.RqGame;
import com.example.rqGame.Utils.MobilePhoneInfoUtil;
import com.example.rqGame.Utils.OkHttpClientUtil;
import com.example.rqTopon.Ad.Banner;
import com.example.rqTopon.Ad.Interstitial;
import com.example.rqTopon.Ad.InterstitialImage;
import com.example.rqTopon.Ad.Native;
import com.example.rqTopon.Ad.Splash;
import com.example.rqTopon.Ad.Video;
import com.example.rqTopon.Datas.RqTopOnMgr;
import com.example.rqUmeng.Datas.RqUmengMgr;
import com.example.rqWx.Datas.RqWxConstants;
import com.example.rqWx.Datas.RqWxMgr;
import com.example.stubs.StandInServer;
import com.umeng.analytics.game.UMGameAgent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The tests' phone: the stand-in servers on this machine, a device with an ANDROID_ID, and the
 * app's process, which a test can end and start again with the device's storage kept.
 */
public class TestApp {
    public static final String ANDROID_ID = "9774d56d682e549c";
    public static StandInServer server;
    private static final Class<?>[] PROCESS = {RqGame.class, RqGameApi.class, RqGameApiMgr.class, RqGameMgr.class,
            RqGameSpDatas.class, RqGameDatas.class, RqGameConstants.class, MobilePhoneInfoUtil.class, RqTopOnMgr.class,
            Banner.class, Native.class, Splash.class, Interstitial.class, InterstitialImage.class, Video.class,
            RqUmengMgr.class, RqWxMgr.class, RqWxConstants.class, ATSDK.class, ATRewardVideoAd.class, JLibrary.class,
            UMGameAgent.class};
    private static final Map<Field, Object> initial = new HashMap<>();

    /** A new device with the gate up and nothing received yet. */
    public static void newDevice() throws Exception {
        newProcess();
        if (server == null) {
            gateUp();
        }
        server.gateRequests.clear();
        // Android answers this secure setting through Settings.System too; Robolectric keeps the two apart
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /** The app's process ends and a new one begins: statics as at class load, storage kept. */
    public static void newProcess() throws Exception {
        await(() -> OkHttpClientUtil.genericClient() == null || OkHttpClientUtil.genericClient().dispatcher().runningCallsCount() == 0);
        for (Class<?> c : PROCESS) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getName().equals("instance")) {
                    Constructor<?> constructor = c.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    f.set(null, constructor.newInstance());
                } else if (!initial.containsKey(f)) {
                    initial.put(f, f.get(null));
                } else {
                    f.set(null, initial.get(f));
                }
            }
        }
    }

    public static void gateUp() throws Exception {
        String gate = RuntimeEnvironment.getApplication().getString(R.string.gate_url);
        server = new StandInServer(URI.create(gate).getPort(),
                RuntimeEnvironment.getApplication().getString(R.string.wx_app_id),
                RuntimeEnvironment.getApplication().getString(R.string.wx_app_secret));
    }

    public static void gateDown() {
        server.stop();
    }

    /** The launcher activity, created and resumed. */
    public static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * The launcher activity, started with the gate holding its register answer until the start is
     * done, then registered: the splash event waits in the queue for the pid and goes out first
     * with the next event or resend.
     */
    public static ActivityController<AppActivity> started() throws Exception {
        ActivityController<AppActivity> app;
        synchronized (server) {
            app = start();
        }
        await(() -> RqGameDatas.getPid() > 0);
        return app;
    }

    /** Waits up to 10 s for the condition, running what the main looper has due meanwhile. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the gate received " + events());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The gate's requests of one action, each as its fields. */
    public static List<Map<String, String>> received(String action) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> request : server.gateRequests) {
            if (action.equals(request.get("action"))) {
                list.add(request);
            }
        }
        return list;
    }

    /** The events the gate received, as "event=value", in order. */
    public static List<String> events() {
        List<String> list = new ArrayList<>();
        for (Map<String, String> request : received("event")) {
            list.add(request.get("event") + "=" + request.get("value"));
        }
        return list;
    }
}
