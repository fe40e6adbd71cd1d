/*
 * Robolectric tests of the WeChat login through RqWx. wxBind sends an auth request to the WeChat
 * app, and WeChat's reply arrives at the app's WXEntryActivity. An approved code is then exchanged
 * at the WeChat API for the user's info, which getUserWxInfo returns as JSON with openId, nickname
 * and iconAddress. TestApp.server.wxApprove issues a code the local WeChat API exchanges for the
 * given name and avatar. Any failed login leaves those fields as empty strings.
 */
package com.example.rqWx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.dream.sheep2.R;
import com.dream.sheep2.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.javascript.GameHelper;
import org.cocos2dx.javascript.TestApp;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RqWxTest {
    private static final String AVATAR = "https://wx.qlogo.cn/mmopen/sheep/132";
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.newDevice();
        app = RuntimeEnvironment.getApplication();
        // Starting the app initialises RqWx with the app id and secret and gives RqWxConstants its
        // base URL, which every test here relies on.
        TestApp.started();
    }

    /** WeChat's answer to the bind request, sent to the app's WXEntryActivity as WeChat sends it. */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The state must match the "wechat_sdk_bind" that the bind request carries.
        resp.state = "wechat_sdk_bind";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The content names the app's WeChat app id.
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wx_app_id);
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // The send would start the app's entry activity; Robolectric records the intent instead,
        // and it is taken back here to build the activity.
        MMessageActV2.send(weChat, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // WeChat's own mark on what it sends, which the SDK's sender leaves out
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup runs create through resume, which is where the entry activity handles the reply.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static String user(String field) throws Exception {
        return new JSONObject(RqWx.instance.getUserWxInfo()).getString(field);
    }

    @Test
    public void bindWithoutWeChatShowsAToast() {
        RqWx.instance.wxBind();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without the com.tencent.mm package installed, wxBind only shows the toast and starts no
        // activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bindAsksWeChatForALogin() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm is what makes WeChat count as installed.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        RqWx.instance.wxBind();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("wechat_sdk_bind", request.getStringExtra("_wxapi_sendauth_req_state"));
    }

    @Test
    public void approvedLoginGivesTheUsersInfo() throws Exception {
        String code = TestApp.server.wxApprove("小羊", AVATAR);
        // The entry activity finishes as soon as it has handled the reply; the user info arrives
        // later, so it is awaited.
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, code).isFinishing());
        TestApp.await(() -> user("nickname").equals("小羊"));
        assertEquals(AVATAR, user("iconAddress"));
        assertTrue(user("openId").startsWith("o"));
        // GameHelper returns the same JSON string as RqWx.
        assertEquals(RqWx.instance.getUserWxInfo(), GameHelper.getUserInfo());
    }

    @Test
    public void cancelledOrDeniedLoginsCloseAndLeaveTheCodeUnused() throws Exception {
        String code = TestApp.server.wxApprove("小羊", AVATAR);
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, code).isFinishing());
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, code).isFinishing());
        // Gives any request that the two replies might have started time to land before checking
        // that nothing was filled in.
        Thread.sleep(300);
        assertEquals("", user("nickname"));
        // The same code still works after the cancel and the denial, so neither of them used it.
        answer(BaseResp.ErrCode.ERR_OK, code);
        TestApp.await(() -> user("nickname").equals("小羊"));
    }

    @Test
    public void unknownCodeOrWrongSecretLeaveTheUserInfoEmpty() throws Exception {
        answer(BaseResp.ErrCode.ERR_OK, "unknown");
        // Re-initialising with a wrong secret makes even a freshly approved code fail, just as the
        // unknown code did before it.
        RqWx.instance.initWx(app, app.getString(R.string.wx_app_id), "wrong");
        answer(BaseResp.ErrCode.ERR_OK, TestApp.server.wxApprove("小羊", AVATAR));
        Thread.sleep(500);
        assertEquals("", user("nickname"));
        assertEquals("", user("openId"));
    }

    @Test
    public void unreachableServerIsRetriedAfterAPauseThenAnErrorAnswersTheCaller() throws Exception {
        List<String> answers = new CopyOnWriteArrayList<>();
        AtomicInteger attempts = new AtomicInteger();
        TestApp.gateDown();
        // gateDown frees the port that the WeChat API URL points to, so this socket can hold it
        // and answer nothing.
        ServerSocket offline = new ServerSocket(URI.create(app.getString(R.string.wx_api_url)).getPort(), 50, InetAddress.getLoopbackAddress());
        // takes each connection and drops it unanswered, until the socket is closed
        Thread dropper = new Thread(() -> {
            try {
                while (true) {
                    offline.accept().close();
                    attempts.incrementAndGet();
                }
            } catch (IOException closed) {
            }
        });
        dropper.start();
        // This form passes its result to the callback rather than returning it.
        RqWx.instance.getUserWxInfo("unknown", answers::add);
        Thread.sleep(1500);
        offline.close();
        // the port is free once the blocked accept has returned
        dropper.join();
        // 1.5 s leaves room for the first attempt and at most one retry, so a retry comes only
        // after a pause.
        assertTrue(attempts + " attempts", attempts.get() >= 1 && attempts.get() <= 2);
        TestApp.gateUp();
        TestApp.await(() -> answers.size() == 1);
        // With the server back, the failed lookup of "unknown" reaches the caller as a single
        // answer with ec -1.
        assertEquals(-1, new JSONObject(answers.get(0)).getInt("ec"));
    }
}
