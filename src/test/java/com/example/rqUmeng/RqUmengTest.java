/*
 * Checks that RqUmeng passes init, events, errors and the resume and pause calls on to Umeng only
 * when it has an app key. What reached the SDK is read from the UMConfigure, UMGameAgent and
 * UMCrash tags that ShadowLog collects. setUp clears that log, so each test sees only its own
 * lines.
 */
package com.example.rqUmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.rqUmeng.Datas.RqUmengMgr;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The served Umeng SDK fails its init here for want of its asms module, and says so in the log;
 * its crash reporter logs each custom log it is handed. The log is what a run can see of it.
 */
@RunWith(RobolectricTestRunner.class)
public class RqUmengTest {
    @Before
    public void setUp() throws Exception {
        TestApp.newDevice();
        ShadowLog.clear();
    }

    /**
     * Returns the messages logged under one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startInitialisesUmengOnceAndReportsReachIt() throws Exception {
        ActivityController<AppActivity> app = TestApp.started();
        // A second onCreate after start still leaves one UMConfigure line and one init, so Umeng
        // is initialised only once. The onResume entry came from the activity's own resume during
        // start.
        RqUmeng.instance.onCreate(app.get(), "62001f6e2f41907bc67620c9", "secret", false);
        assertEquals(1, logs("UMConfigure").size());
        assertEquals(Arrays.asList("init", "onResume"), logs("UMGameAgent"));

        RqUmeng.instance.reportEvent("level_up");
        RqUmeng.instance.reportError(new RuntimeException("boom"), "level");
        assertFalse(logs("UMCrash").isEmpty());
        // Pausing the activity passes onPause on after the earlier calls.
        app.pause();
        assertEquals(Arrays.asList("init", "onResume", "onPause"), logs("UMGameAgent"));
    }

    @Test
    public void withoutAKeyNothingReachesUmeng() throws Exception {
        for (String key : new String[]{null, ""}) {
            // Each key is tried in a fresh process so that inited starts false. Both null and the
            // empty key must leave every call unforwarded and all three logs empty.
            TestApp.newProcess();
            RqUmeng.instance.onCreate(RuntimeEnvironment.getApplication(), key, "secret", false);
            RqUmeng.instance.reportEvent("level_up");
            RqUmeng.instance.reportError(new RuntimeException("boom"), "level");
            RqUmeng.instance.onResume();
            RqUmeng.instance.onPause();
            assertFalse(RqUmengMgr.instance.inited);
            assertTrue(logs("UMConfigure").isEmpty());
            assertTrue(logs("UMGameAgent").isEmpty());
            assertTrue(logs("UMCrash").isEmpty());
        }
    }
}
