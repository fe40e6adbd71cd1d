/*
 * Entry-point singleton that boots the SDK and filters game events before queueing them. userInit
 * must run first. It sets the API path, binds local storage and builds the HTTP client. It then
 * either collects device identifiers and registers, or restores saved identifiers and reports a
 * login, and finally starts the online-time ticker and the periodic resend of queued events.
 * userUploadEvent drops events sent before init and skips repeats of a few value-type events by
 * comparing them with an in-memory map backed by local storage.
 */
package com.example.rqGame.Datas;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.rqGame.Api.RqGameApi;
import com.example.rqGame.Constants.RqGameConstants;
import com.example.rqGame.RqGame;
import com.example.rqGame.Utils.MiitHelper;
import com.example.rqGame.Utils.MobilePhoneInfoUtil;
import com.example.rqGame.Utils.OkHttpClientUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RqGameMgr {
    public static final String TAG = "RqGameMgr";
    
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static RqGameMgr instance = new RqGameMgr();
    public Context mContext;
    /**
     * Set by userInit; userUploadEvent drops every event while this is false.
     */
    private boolean isInit = false;

    /**
     * Last value seen for each deduplicated event name (wxname, maxlevel, target) in this process;
     * local storage holds the same values across restarts.
     */
    private Map<String, String> tempMap;

    private RqGameMgr() {
        tempMap = new HashMap<>();
    }

    /**
     * 初始化SDK，未注册则注册，已注册则上报登录
     */
    public void userInit(Context context,String gateUrl,RqGame.AdPlatformChannel adPlatformChannel) {
        mContext = context;
        if(adPlatformChannel != null) {
            RqGameDatas.setAdPlatformChannel(adPlatformChannel.toString());
        }
        isInit = true;
        //保存本地参数
        RqGameConstants.init(gateUrl);
        RqGameSpDatas.init(context);
        OkHttpClientUtil.createOkHttpClient();
        // The flag is written only by RqGameSpDatas.setRegistered, which ignores pid <= 0. A device
        // therefore stays on the register path until a positive pid is recorded.
        if (! (boolean)(RqGameSpDatas.getLocalData("isRegistered",false))){
            //如果未注册则走注册流程
            initMobilePhoneInfo(context);
            RqGameApi.instance.register();
        }else {
            // Identifiers and pid are reloaded from storage because RqGameDatas starts with
            // defaults in every process.
            RqGameSpDatas.getUserInfo();
            RqGame.instance.sendEvent(RqGame.SendEventName.login,null);
        }
        // Both timers create a Handler on the calling thread, so userInit must run on a thread
        // that has a Looper, such as the main thread.
        RqGameSpDatas.recordOnlineTime();
        RqGameSpDatas.startResendEventApi();
    }

    /**
     * 初始化操作
     */

    private void initMobilePhoneInfo(Context context) {
        RqGameDatas.setImei(MobilePhoneInfoUtil.getImei(context));
        RqGameDatas.setMac(MobilePhoneInfoUtil.getMac(context));
        RqGameDatas.setChannelName(MobilePhoneInfoUtil.getChannel(context));
        RqGameDatas.setProduct(MobilePhoneInfoUtil.getPackageName(context));
        RqGameDatas.setAndroidId(MobilePhoneInfoUtil.getAndroidId(context));
        RqGame.log(TAG, "PRODUCT:" + RqGameDatas.getProduct());
        RqGame.log(TAG, "IMEI:" + RqGameDatas.getImei());
        RqGame.log(TAG, "MAC:" + RqGameDatas.getMac());
        RqGame.log(TAG, "CHANNEL:" + RqGameDatas.getChannelName());
        RqGame.log(TAG, "ANDROIDID:" + RqGameDatas.getAndroidId());
        // Persisting these lets later starts restore them through getUserInfo without reading the
        // phone again.
        RqGameSpDatas.putMobliePhoneInfo();
        // The OAID arrives later through appIdsUpdater and is saved separately under the oaid key.
        getOAID(context);
    }
    /**
     * Keeps the OAID in memory and under the oaid key, where getMobliePhoneInfo reloads it on
     * later starts.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String oaid) {
            RqGameDatas.setOaid(oaid);
            RqGame.log(TAG, "OAID:" + RqGameDatas.getOaid());
            RqGameSpDatas.putLocalData("oaid", oaid);
        }
    };
    private void getOAID(Context context) {
        MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        miitHelper.getDeviceIds(context);
    }

    public void userUploadEvent(String event, String value) {
        if (!isInit){
            RqGame.log(TAG, "未进行RqGame.init()");
            return;
        }
        // Lower-casing makes WxName and wxname the same event for both filtering and queueing.
        String lowerEvent = event.toLowerCase();
        boolean isUnchanged = false;
        try {
            if (lowerEvent.equals("wxname")) {
                // Encoding happens before the comparison, so the stored last value is also in
                // encoded form.
                value = URLEncoder.encode(value,"utf-8");
            }
            if (lowerEvent.equals("wxname") || lowerEvent.equals("maxlevel") || lowerEvent.equals("target")) {
                isUnchanged = judgeReturnUploadEvent(lowerEvent, value);
            }
        }catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }

        if (isUnchanged) return;

        RqGameApi.instance.addLocalEvent(lowerEvent, value);
    }

    private boolean judgeReturnUploadEvent(String event, String value) {
        // Returns true when value equals the last known value. On the first lookup in a process,
        // the last value comes from storage. For example, with maxlevel 5 stored, a call with 5
        // returns true, and a call with 6 saves 6 and returns false.
        String lastValue = tempMap.get(event);
        if (lastValue == null) {
            lastValue = (String) RqGameSpDatas.getLocalData(event, "");
            tempMap.put(event,value);
        }
        if (value.equals(lastValue)) {
            return true;
        }
        RqGameSpDatas.putLocalData(event,value);
        tempMap.put(event,value);
        return false;
    }


    public String getChannel() {
        return RqGameDatas.getChannelName();
    }

    public void log(String tag,String value) {
        // Output appears only when RqGame.DEBUG is set, and it goes to the error log level under
        // the fixed tag RqGame.
        if (RqGame.DEBUG){
            if (tag == null || value == null) {
                Log.e(TAG,"输出日志的Tag与Value不能为空");
                return;
            }
            Log.e("RqGame","   TAG:" + tag + "   VALUE:" + value);
        }
    }

    /**
     * 暂停计时
     */
    public void stopRecordTime() {
        // Sends the seconds counted since the last full minute and pauses the ticker;
        // restartRecordTime resumes it.
        RqGameSpDatas.stopRecordTime();
    }

    /**
     * 再次开始计时
     */
    public void restartRecordTime() {
        RqGameSpDatas.restartRecordTime();
    }
}
