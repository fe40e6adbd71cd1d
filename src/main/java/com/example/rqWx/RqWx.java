/*
 * Gives the game a front to the WeChat login manager. Every method delegates straight to
 * RqWxMgr.instance without catching exceptions, so errors reach the caller.
 */
package com.example.rqWx;

import android.content.Context;

import com.example.rqWx.Datas.RqWxMgr;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class RqWx {

    public static final String TAG = "RqWx";

    public static RqWx instance = new RqWx();

    private RqWx() {
    }

    public void initWx(Context context, String wx_id, String wx_secret) {
        RqWxMgr.instance.onCreate(context, wx_id, wx_secret);
    }

    /**
     * Returns null until initWx has run with a non-null id and secret.
     */
    public IWXAPI getWxApi(){
        return RqWxMgr.instance.mWeiXinApi;
    }

    public void wxBind() {
        RqWxMgr.instance.bind();
    }

    /**
     * The result arrives on ev later, on an HTTP callback thread, after the openid lookup and the
     * profile lookup have both finished.
     */
    public void getUserWxInfo(String code, final Event ev) {
        RqWxMgr.instance.getUserOpenId(code, ev);
    }

    public String getUserWxInfo() {
        return RqWxMgr.instance.getUserInfo();
    }

    public interface Event {
        void cb(String result);
    }

}
