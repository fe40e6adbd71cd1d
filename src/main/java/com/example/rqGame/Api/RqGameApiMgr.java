/*
 * Builds the register, login and event requests for the gate API from device and user data in
 * RqGameDatas and sends them through RqGameApiBase. isPOST is true and never changed here, so only
 * the form-encoded POST builders run; the GET builders put the same fields into a query string.
 * Register and login use the retrying loop calls, while event sends use the one-shot calls that
 * update the resend state. Login and event sends are refused while the stored pid is not positive.
 */
package com.example.rqGame.Api;

import com.example.rqGame.Constants.RqGameConstants;
import com.example.rqGame.Datas.RqGameDatas;
import com.example.rqGame.Datas.RqGameSpDatas;
import com.example.rqGame.RqGame;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RqGameApiMgr {
    public static final String TAG = RqGameApiMgr.class.getSimpleName();
    public static RqGameApiMgr instance = new RqGameApiMgr();
    private boolean isPOST = true;//使用Post方式

    private RqGameApiMgr() {

    }


    public void register() {
        RqGame.log(TAG, "进行注册");
        RqGame.Event cb = new RqGame.Event() {
            @Override
            public void cb(String rawData) {
                RqGame.log(TAG, "注册反馈信息：" + rawData);
                try {
                    JSONObject respObject = new JSONObject(rawData);
                    // rawData is the data part of the envelope, that is the server's reply body; a
                    // reply without pid stores 0.
                    int pid = respObject.optInt("pid", 0); //返回注册成功与否
                    // Called for every parsed reply, including one with a pid of 0.
                    RqGameSpDatas.setRegistered(pid);
                } catch (JSONException e) {
                    RqGame.log(TAG, e.toString());
                }
            }
        };

        if (isPOST) {
            registerWithPost(cb);
        } else {
            registerWithGet(cb);
        }
    }

    private void registerWithGet(RqGame.Event cb) {
        // Values are appended without URL encoding, unlike the POST path, where FormBody encodes
        // each field.
        String url = RqGameConstants.apiPath() +
                "?action=register&channel=" + RqGameDatas.getChannelName() +
                "&product=" + RqGameDatas.getProduct() +
                "&imei=" + RqGameDatas.getImei() +
                "&mac=" + RqGameDatas.getMac() +
                "&oaid=" + RqGameDatas.getOaid() +
                "&md5=0" +
                "&androidid=" + RqGameDatas.getAndroidId();
        RqGameApiBase.loopSpendGetApi(url, cb);
    }

    private void registerWithPost(RqGame.Event cb) {
        RequestBody requestBody = new FormBody.Builder()
                .add("action", "register")
                .add("channel", RqGameDatas.getChannelName())
                .add("product", RqGameDatas.getProduct())
                .add("imei", RqGameDatas.getImei())
                .add("mac", RqGameDatas.getMac())
                .add("oaid", RqGameDatas.getOaid())
                .add("md5", "0")
                .add("androidid", RqGameDatas.getAndroidId())
                .build();

        // The action travels as a form field, so every POST goes to the same bare apiPath URL.
        RqGameApiBase.loopSpendPostApi(RqGameConstants.apiPath(), requestBody, cb);
    }

    //登录事件
    public void login(int sec) {
        // A pid of 0 or less blocks login; sec is then dropped and nothing is retried later.
        if (RqGameDatas.getPid() <= 0) {
            RqGame.log(TAG, "进行登录失败,当前用户PID异常, pid:" + RqGameDatas.getPid());
            return;
        }
        RqGame.log(TAG, "进行登录");
        RqGame.Event cb = new RqGame.Event() {
            @Override
            public void cb(String rawData) {
                RqGame.log(TAG, "登录反馈信息：" + rawData);
            }
        };

        if (isPOST) {
            loginWithPost(sec, cb);
        } else {
            loginWithGet(sec, cb);
        }
    }

    private void loginWithGet(int sec, RqGame.Event cb) {
        String url = RqGameConstants.apiPath() +
                "?action=login" +
                "&pid=" + RqGameDatas.getPid() +
                "&onlinetime=" + sec;
        RqGameApiBase.loopSpendGetApi(url, cb);
    }

    /**
     * sec is sent as the onlinetime field, so 120 becomes onlinetime=120; the loop call repeats
     * the request until some response arrives.
     */
    private void loginWithPost(int sec, RqGame.Event cb) {
        RequestBody requestBody = new FormBody.Builder()
                .add("action", "login")
                .add("pid", "" + RqGameDatas.getPid())
                .add("onlinetime", "" + sec)
                .build();
        RqGameApiBase.loopSpendPostApi(RqGameConstants.apiPath(), requestBody, cb);
    }

    //发送本地缓存事件
    public void spendLocalEventApi(String e, String v, String t) {
        if (RqGameDatas.getPid() <= 0) {
            RqGame.log(TAG, "发送本地缓存事件失败，当前用户PID异常, pid:" + RqGameDatas.getPid());
            // The flag is cleared here too, as on the failure paths in RqGameApiBase, so an
            // aborted send leaves it unset.
            RqGameSpDatas.isResending = false;
            return;
        }

        RqGame.log(TAG, "发送本地缓存事件数据,事件名称:" + e + ",参数:" + v + ",时间戳:" + t);

        // This callback only logs; the success bookkeeping is done inside RqGameApiBase before it
        // is called.
        RqGame.Event cb = new RqGame.Event() {
            @Override
            public void cb(String rawData) {
                RqGame.log(TAG, "发送本地缓存事件反馈信息：" + rawData);
            }
        };

        if (isPOST) {
            spendLocalEventApiWithPost(e, v, t, cb);
        } else {
            spendLocalEventApiWithGet(e, v, t, cb);
        }
    }

    private void spendLocalEventApiWithGet(String e, String v, String t, RqGame.Event cb) {
        String url = RqGameConstants.apiPath() +
                "?action=event" +
                "&event=" + e +
                "&pid=" + RqGameDatas.getPid() +
                "&value=" + v +
                "&time=" + t;
        RqGameApiBase.spendGetEventApi(url, cb);
    }

    private void spendLocalEventApiWithPost(String e, String v, String t, RqGame.Event cb) {
        // Concatenating with "" turns a null value or time into the text "null", so a null v is
        // sent as value=null rather than failing.
        RequestBody requestBody = new FormBody.Builder()
                .add("action", "event")
                .add("event", e)
                .add("pid", RqGameDatas.getPid() + "")
                .add("value", v + "")
                .add("time", t + "")
                .build();
        RqGameApiBase.spendPostEventApi(RqGameConstants.apiPath(), requestBody, cb);
    }
}
