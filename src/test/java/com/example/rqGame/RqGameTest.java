/*
 * Robolectric tests of RqGame's reporting to the game gate. They cover registration and the kept
 * pid, the order of events, and dropping repeats of maxlevel, target and wxname. They also cover
 * the queue: held until a pid exists, resent every 30 s, kept over a restart and cleared on
 * overflow, as well as the online-time count. Each test begins with TestApp.newDevice, which
 * restores the process statics and forgets what the gate received. TestApp.started then waits for
 * registration, so the splash event queued during start is the first event the gate sees.
 */
package com.example.rqGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.rqGame.Api.RqGameApi;
import com.example.rqGame.Datas.RqGameDatas;
import com.example.rqGame.Datas.RqGameSpDatas;
import com.example.rqGame.Utils.MobilePhoneInfoUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RqGameTest {
    @Before
    public void setUp() throws Exception {
        TestApp.newDevice();
    }

    /**
     * idleFor moves Robolectric's paused main-looper clock and runs every task falling due in that
     * span, so 30-second resends and per-second counts fire without real waiting.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void laterStartRestoresThePidAndReportsALogin() throws Exception {
        TestApp.started();
        int pid = RqGameDatas.getPid();
        Map<String, String> register = TestApp.received("register").get(0);
        assertFalse(register.get("oaid").isEmpty());
        // The channel follows the AdPlatformChannel.toutiao that AppActivity passes to init.
        assertEquals("tt", RqGame.instance.getUmengChannel());
        // cached at registration, so a later call without a context still answers
        assertEquals(register.get("channel"), MobilePhoneInfoUtil.getChannel(null));
        assertEquals(register.get("product"), MobilePhoneInfoUtil.getPackageName(null));

        // newProcess resets every static but keeps the device's stored data, so the pid read after
        // the restart can only have come from storage.
        TestApp.newProcess();
        TestApp.start();
        assertEquals(pid, RqGameDatas.getPid());
        assertEquals("tt", RqGame.instance.getUmengChannel());
        // With a pid already stored, the start sends a login event rather than registering again;
        // the register count staying at 1 confirms it.
        TestApp.await(() -> TestApp.events().contains("login=null"));
        assertEquals(1, TestApp.received("register").size());
    }

    @Test
    public void eventsReachTheGateInOrder() throws Exception {
        TestApp.started();
        RqGame.instance.sendEvent(RqGame.SendEventName.pay, "6");
        RqGame.instance.sendEvent("cash", "1");
        RqGame.instance.sendEvent(RqGame.SendEventName.actorid, "hero");
        TestApp.await(() -> TestApp.events().size() == 4);
        // splash=null leads because it was queued at start before the pid arrived. A plain string
        // name such as "cash" travels in order alongside the enum names.
        assertEquals(Arrays.asList("splash=null", "pay=6", "cash=1", "actorid=hero"), TestApp.events());
        Map<String, String> pay = TestApp.received("event").get(1);
        assertEquals(String.valueOf(RqGameDatas.getPid()), pay.get("pid"));
        // Every event carries the device's pid and a positive time field.
        assertTrue(Long.parseLong(pay.get("time")) > 0);
    }

    @Test
    public void repeatedWxnameMaxlevelAndTargetValuesAreDropped() throws Exception {
        TestApp.started();
        for (String value : new String[]{"3", "3", "4"}) {
            RqGame.instance.sendEvent(RqGame.SendEventName.maxlevel, value);
            RqGame.instance.sendEvent("target", "t" + value);
            RqGame.instance.sendEvent("WxName", "羊 " + value);
            RqGame.instance.sendEvent(RqGame.SendEventName.pay, value);
        }
        TestApp.await(() -> TestApp.events().size() == 10);
        // Trace: the first "3" sends maxlevel, target, wxname and pay. The second "3" sends only
        // pay, because the other three equal their last value, while pay has no such check. "4"
        // sends all four again, which with splash makes 10. WxName reaches the gate under the key
        // wxname, its value encoded.
        assertEquals(Arrays.asList("splash=null", "maxlevel=3", "target=t3", "wxname=%E7%BE%8A+3", "pay=3", "pay=3",
                "maxlevel=4", "target=t4", "wxname=%E7%BE%8A+4", "pay=4"), TestApp.events());

        // the last values are kept on the device
        TestApp.newProcess();
        TestApp.start();
        // 4 equals the last maxlevel kept in storage from before the restart, so it is dropped; 5
        // differs and is sent after the restart's login and splash.
        RqGame.instance.sendEvent(RqGame.SendEventName.maxlevel, "4");
        RqGame.instance.sendEvent(RqGame.SendEventName.maxlevel, "5");
        TestApp.await(() -> TestApp.events().size() == 13);
        assertEquals(Arrays.asList("login=null", "splash=null", "maxlevel=5"), TestApp.events().subList(10, 13));
    }

    @Test
    public void eventsBeforeInitAreDropped() throws Exception {
        // Before init there is nothing to queue into: this pay=1 is lost, not held for later.
        RqGame.instance.sendEvent(RqGame.SendEventName.pay, "1");
        TestApp.started();
        RqGame.instance.sendEvent(RqGame.SendEventName.pay, "2");
        TestApp.await(() -> TestApp.events().contains("pay=2"));
        assertEquals(Arrays.asList("splash=null", "pay=2"), TestApp.events());
    }

    @Test
    public void nothingIsSentBeforeThePidAndTheQueueGoesOutAfter() throws Exception {
        synchronized (TestApp.server) {
            // the gate holds its register answer until this block ends
            TestApp.start();
            // Both calls happen while no pid exists yet, because the gate's register answer is
            // still held.
            RqGame.instance.sendEvent(RqGame.SendEventName.pay, "1");
            RqGameApi.instance.login(5);
        }
        TestApp.await(() -> RqGameDatas.getPid() > 0);
        // When the pid is set, neither the event nor the login has gone out; the event waits in
        // the queue for the resend.
        assertEquals(0, TestApp.received("event").size());
        assertEquals(0, TestApp.received("login").size());
        // The resend timer is the first thing to flush the queue after the pid arrived, sending
        // splash and pay=1 in order.
        advance(30);
        TestApp.await(() -> TestApp.events().size() == 2);
        assertEquals(Arrays.asList("splash=null", "pay=1"), TestApp.events());
    }

    @Test
    public void queueIsResentEveryThirtySecondsOnceTheGateIsBack() throws Exception {
        TestApp.started();
        TestApp.gateDown();
        RqGame.instance.sendEvent(RqGame.SendEventName.pay, "1");
        // isResending turns false once the failed send attempt has ended, so the event is now in
        // the queue.
        TestApp.await(() -> !RqGameSpDatas.isResending);
        TestApp.gateUp();
        // At 29 s nothing is resent even though the gate is up; the queue goes out only when the
        // 30-second timer fires.
        advance(29);
        assertEquals(0, TestApp.events().size());
        advance(1);
        TestApp.await(() -> TestApp.events().size() == 2);
        assertEquals(Arrays.asList("splash=null", "pay=1"), TestApp.events());
    }

    @Test
    public void queueSurvivesARestartInOrder() throws Exception {
        TestApp.started();
        TestApp.gateDown();
        RqGame.instance.sendEvent(RqGame.SendEventName.pay, "1");
        TestApp.await(() -> !RqGameSpDatas.isResending);
        RqGame.instance.sendEvent(RqGame.SendEventName.pay, "2");
        TestApp.await(() -> !RqGameSpDatas.isResending);

        // Both failed events were kept in storage, so the new process sends them ahead of its own
        // login and splash. The expected five events trace this: the old splash, pay=1 and pay=2,
        // then login and the new splash.
        TestApp.newProcess();
        TestApp.gateUp();
        TestApp.start();
        TestApp.await(() -> TestApp.events().size() == 5);
        assertEquals(Arrays.asList("splash=null", "pay=1", "pay=2", "login=null", "splash=null"), TestApp.events());
    }

    @Test
    public void overflowClearsTheQueueAndReportsAnException() throws Exception {
        TestApp.started();
        TestApp.gateDown();
        // A non-final static the test may lower; newProcess in the next setUp puts back the value
        // it had at class load.
        RqGameSpDatas.maxEventAPINum = 3;
        for (int i = 1; i <= 3; i++) {
            RqGame.instance.sendEvent(RqGame.SendEventName.pay, "" + i);
            TestApp.await(() -> !RqGameSpDatas.isResending);
        }
        TestApp.gateUp();
        advance(30);
        // splash=null, pay=1 are queued; pay=2 overflows and is dropped with them
        TestApp.await(() -> TestApp.events().size() == 2);
        assertEquals(Arrays.asList("exception=null", "pay=3"), TestApp.events());
    }

    @Test
    public void onlineTimeIsReportedEverySixtyCountedSeconds() throws Exception {
        // Trace: the first second plus 59 more reach 60, giving onlinetime=60. After the pause and
        // resume, 25 counted seconds are reported as onlinetime=25 around the next pause. The 100
        // paused seconds add nothing, and 60 seconds after the resume send another 60.
        ActivityController<AppActivity> app = TestApp.started();
        // the first second counts as the count starts
        advance(59);
        app.pause();
        app.resume();
        advance(25);
        app.pause();
        advance(100);
        app.resume();
        advance(60);
        TestApp.await(() -> TestApp.events().size() == 4);
        assertEquals(Arrays.asList("splash=null", "onlinetime=60", "onlinetime=25", "onlinetime=60"), TestApp.events());
    }

    @Test
    public void loginReportsItsOnlineTime() throws Exception {
        TestApp.started();
        // The argument to login goes out as its onlinetime field, alongside the device's pid.
        RqGameApi.instance.login(42);
        TestApp.await(() -> TestApp.received("login").size() == 1);
        List<Map<String, String>> login = TestApp.received("login");
        assertEquals("42", login.get(0).get("onlinetime"));
        assertEquals(String.valueOf(RqGameDatas.getPid()), login.get(0).get("pid"));
    }
}
