/*
 * Runs the WeChat login flow and caches the user's profile. onCreate registers the app id and
 * keeps the id and secret. bind asks the WeChat app for an authorisation code. getUserOpenId then
 * exchanges a code for an openid and access token and chains into the private getUserInfo, which
 * fetches the nickname and avatar. That lookup stores them in fields and reports them as JSON. The
 * no-argument getUserInfo returns whatever is cached.
 */
package com.example.rqWx.Datas;

import android.content.Context;
import android.widget.Toast;

import com.example.rqGame.RqGame;
import com.example.rqWx.RqWx;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RqWxMgr {

    public static final String TAG = "RqWxMgr";

    public static RqWxMgr instance = new RqWxMgr();

    public Context mContext;
    public IWXAPI mWeiXinApi = null;
    public String appId;
    public String appSecret;
    /**
     * Static, so the token is shared by every use of the class. mAccessToken is set each time an
     * openid lookup succeeds.
     */
    public static String mAccessToken = "", mRefreshToken = "";


    private RqWxMgr() {
    }

    /**
     * If either value is null, the method returns before creating mWeiXinApi. bind needs this
     * method to have run with both values non-null.
     */
    public void onCreate(Context mContext, String wx_id, String wx_secret) {
        if (wx_id == null || wx_secret == null) {
            return;
        }

        this.mContext = mContext;
        this.appId = wx_id;
        this.appSecret = wx_secret;

        mWeiXinApi = WXAPIFactory.createWXAPI(this.mContext, wx_id, false);
        mWeiXinApi.registerApp(wx_id);
    }

    /**
     * When WeChat is not installed, a toast is shown and no request is sent. The authorisation
     * result is delivered outside this class.
     */
    public void bind() {
        if (!mWeiXinApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bind";
        mWeiXinApi.sendReq(req);
    }

    public void getUserOpenId(String code, final RqWx.Event ev) {
        // Without credentials from onCreate, the method returns and ev is never called.
        if (appId == null || appSecret == null) {
            return;
        }

        RqWxApi.loopSpendGetApi(RqWxConstants.wxGetOpenIdPath(appId, appSecret, code), new Event() {
            @Override
            public void cb(String result) {
                try {
                    JSONObject j = new JSONObject(result);
                    // getString throws when a key is missing, so an error reply from WeChat goes
                    // to the catch. The catch also receives the empty string that RqWxApi passes
                    // on for a non-JSON body.
                    wxOpenId = j.getString("openid");
                    mAccessToken = j.getString("access_token");
                    getUserInfo(mAccessToken, wxOpenId, ev);
                } catch (JSONException e) {
                    RqGame.log(TAG, e.toString());
                    if (ev != null) {
                        // quote escapes the raw text into a JSON string. An empty result gives
                        // {"ec":-1,"msg":""}.
                        ev.cb("{\"ec\":-1,\"msg\":" + JSONObject.quote(result) + "}");
                    }
                }
            }
        });
    }

    private void getUserInfo(String access_token, String wxOpenId, final RqWx.Event ev) {
        if (access_token == null || wxOpenId == null) {
            return;
        }

        RqWxApi.loopSpendGetApi(RqWxConstants.wxGetUserInfoPath(access_token, wxOpenId), new Event() {
            @Override
            public void cb(String result) {
                try {
                    JSONObject j = new JSONObject(result);
                    // The cached fields are updated even when ev is null, so the no-argument
                    // getUserInfo still sees the new profile.
                    wxNickname = j.getString("nickname");
                    wxIconAddress = j.getString("headimgurl");
                    if (ev == null) {
                        return;
                    }

                    ev.cb(
                            "{"
                                    + "\"ec\":0,"
                                    + "\"openId\":" + JSONObject.quote(RqWxMgr.this.wxOpenId) + ","
                                    + "\"nickname\":" + JSONObject.quote(wxNickname) + ","
                                    + "\"iconAddress\":" + JSONObject.quote(wxIconAddress)
                                    + "}");

                } catch (JSONException e) {
                    RqGame.log(TAG, e.toString());
                    if (ev != null) {
                        ev.cb("{\"ec\":-1,\"msg\":" + JSONObject.quote(result) + "}");
                    }
                }
            }
        });
    }

    /**
     * Every cached field starts as "", so before any login getUserInfo() returns ec 0 with empty
     * openId, nickname and iconAddress.
     */
    private String wxOpenId = "";

    /**
     * Builds the reply from the values of the most recent successful lookup, with each value
     * escaped by quote.
     */
    public String getUserInfo() {
        return "{"
                + "\"ec\":0,"
                + "\"openId\":" + JSONObject.quote(wxOpenId) + ","
                + "\"nickname\":" + JSONObject.quote(wxNickname) + ","
                + "\"iconAddress\":" + JSONObject.quote(wxIconAddress)
                + "}";
    }

    private String wxNickname = "";
    private String wxIconAddress = "";

    public interface Event {
        void cb(String result);
    }
}
