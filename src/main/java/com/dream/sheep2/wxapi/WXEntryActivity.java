/*
 * Receives WeChat Open SDK callbacks in an Activity: onCreate hands the launching intent to the
 * API object from RqWx, and that API reports the result to onResp. A successful authorization
 * whose state is "wechat_sdk_bind" starts a user-info lookup with the returned code, and the
 * activity then finishes.
 */
package com.dream.sheep2.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.example.rqWx.RqWx;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.GameHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // handleIntent reads the WeChat result carried by the intent and reports it to this object
        // through onReq or onResp.
        RqWx.instance.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes every successful response here is an authorization reply; the
                // state string tells which login request it belongs to.
                SendAuth.Resp r = (SendAuth.Resp) resp;
                String code = r.code;
                if (r.state.equals("wechat_sdk_bind")) {
                    RqWx.instance.getUserWxInfo(code, new RqWx.Event() {
                        @Override
                        public void cb(String rawData) {
                            try {
                                JSONObject dataObject = new JSONObject(rawData);
                                // Missing fields fall back to the four-character text "null", not
                                // to a Java null.
                                String openId = dataObject.optString("openId", "null");
                                String nickName = dataObject.optString("nickname", "null");
                                String iconAddress = dataObject.optString("iconAddress", "null");
                                Log.e(TAG, "name:" + openId);
                                GameHelper.getUserInfo();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Runs right after the lookup is started, so the activity closes without waiting for the
        // user-info callback.
        finish();
    }

}
