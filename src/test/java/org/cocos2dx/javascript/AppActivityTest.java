/*
 * Checks a first start on a new device: one register request reaches the game gate with the
 * device's ANDROID_ID and channel tt. The pid it answers is then stored under the key pid, which
 * later processes restore.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.example.rqGame.Datas.RqGameDatas;
import com.example.rqGame.Datas.RqGameSpDatas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Before
    public void setUp() throws Exception {
        TestApp.newDevice();
    }

    @Test
    public void startRegistersTheDeviceAndKeepsItsPid() throws Exception {
        TestApp.start();
        // The pid is set only when the gate's answer arrives, after setup has returned, so it is
        // awaited.
        TestApp.await(() -> RqGameDatas.getPid() > 0);
        assertEquals(RqGameDatas.getPid(), RqGameSpDatas.getLocalData("pid", 0));
        List<Map<String, String>> register = TestApp.received("register");
        assertEquals(1, register.size());
        assertEquals(TestApp.ANDROID_ID, register.get(0).get("androidid"));
        assertEquals("tt", register.get(0).get("channel"));
    }
}
