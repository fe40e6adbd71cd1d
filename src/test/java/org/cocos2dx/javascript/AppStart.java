package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.rqGame.Datas.RqGameDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start, not one of the tests (README: mvn -q test -Dtest=AppStart): the stand-in
 * servers up, AppActivity started under Robolectric and run for 70 s of its clock, then paused.
 * The stand-in prints each request it takes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestApp.newDevice();
        ActivityController<AppActivity> app = TestApp.start();
        for (int second = 0; second < 70; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        app.pause();
        Thread.sleep(500);
        System.out.println("AppActivity ran 70 s; the device's pid is " + RqGameDatas.getPid());
    }
}
