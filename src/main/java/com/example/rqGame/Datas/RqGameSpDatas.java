/*
 * Persists SDK state in two shared-preferences files: one for identifiers, registration and
 * counters, and one for a numbered queue of events waiting to be sent. Events are stored under
 * keys 1, 2, 3 and so on. eventApiIndex is the newest key written, and startIndex is the last key
 * already removed. sendAllEventApi sends the entry after startIndex, and sendEventApiSuccess
 * removes it and sends the next. Two Handler loops run on the caller's thread: one counts online
 * seconds, the other retries the queue every 30 seconds. init must run before the other methods,
 * because every storage call uses mContext.
 */
package com.example.rqGame.Datas;

import android.content.Context;
import android.os.Handler;

import com.example.rqGame.Api.RqGameApi;
import com.example.rqGame.Constants.RqGameConstants;
import com.example.rqGame.RqGame;
import com.example.rqGame.Utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RqGameSpDatas {
    public static final String TAG = "RqGameSpDatas";
    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
        // A stored count of 0 means the queue is empty; the cast expects the key to have been
        // written as an Integer.
        eventApiIndex = (Integer) getLocalData("eventApiIndex", 0);
        localEventApi = getEventApiData();
        // Skips keys that were already removed. For example, with eventApiIndex 5 and only keys 3
        // to 5 left, startIndex ends at 2.
        while (startIndex < eventApiIndex && localEventApi.get((startIndex + 1) + "") == null) {
            startIndex ++;
        }
    }

    public static void putLocalData(String key, Object data) {
        SPUtils.put(mContext, RqGameConstants.SP_LOCAL_DATA, key, data);
    }

    public static Object getLocalData(String key, Object defaultObject) {
        return SPUtils.get(mContext, RqGameConstants.SP_LOCAL_DATA, key, defaultObject);
    }

    /*
     * 储存手机信息
     * */
    public static void putMobliePhoneInfo() {
        putLocalData("product", RqGameDatas.getProduct());
        putLocalData("imei", RqGameDatas.getImei());
        putLocalData("mac", RqGameDatas.getMac());
        putLocalData("channel", RqGameDatas.getChannelName());
    }

    public static void getMobliePhoneInfo() {
        RqGameDatas.setProduct((String) getLocalData("product", ""));
        RqGameDatas.setImei((String) getLocalData("imei", ""));
        RqGameDatas.setMac((String) getLocalData("mac", ""));
        RqGameDatas.setChannelName((String) getLocalData("channel", ""));
        RqGameDatas.setOaid((String) getLocalData("oaid", ""));
    }

    public static void setRegistered(int pid) {
        // Zero or negative pids are ignored, so isRegistered stays unset and the next start takes
        // the register path again.
        if (pid <= 0) return;
        RqGameDatas.setPid(pid);
        putLocalData("isRegistered", true);
        putLocalData("pid", pid);
    }

    public static void getUserInfo() {
        getMobliePhoneInfo();
        RqGameDatas.setPid((Integer) getLocalData("pid", 0));
    }

    /**
     * Total online seconds counted in this process, kept only in this field.
     */
    private static int onlineTime;//总计时数
    public static int getLastGameOnlineTime() {
        return (Integer) getLocalData("onlineTime", 0);
    }
    private static boolean online = true;//是否在线
    private static int tempTime;//记录时长
    private static int recordInInterval = 60;//记录间隔
    /**
     * Posts a Runnable that reschedules itself every second and counts only while online is true.
     * Each call starts another independent loop that also increments the counters.
     */
    public static void recordOnlineTime() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this,1000);
                if (online) {
                    onlineTime ++;
                    tempTime ++;
                    // Every 60 online seconds, one onlinetime event with value 60 is sent and the
                    // partial counter starts again from 0.
                    if (tempTime == recordInInterval) {
                        tempTime = 0;
                        RqGame.instance.sendEvent(RqGame.SendEventName.onlinetime,recordInInterval + "");
                        RqGame.log(TAG, "记录在线时长:" + recordInInterval + ",总时长：" + onlineTime);
                    }
                }
            }
        },0);

    }

    public static void stopRecordTime() {
        online = false;
        // Sends the leftover partial minute. For example, pausing after 150 online seconds sends
        // 30, because two events of 60 were already sent; restartRecordTime then zeroes tempTime
        // so those seconds are not counted twice.
        if (tempTime > 0) {
            RqGame.instance.sendEvent(RqGame.SendEventName.onlinetime,tempTime + "");
        }
        RqGame.log(TAG, "记录在线时长:" + tempTime + ",总时长：" + onlineTime);
    }

    public static void restartRecordTime() {
        online = true;
        tempTime = 0;
        RqGame.log(TAG, "继续计时");
    }

    /*
    * 用于缓存EventAPi上报的事件
    * */

    public static void putEventApiData(String key, Object data) {
        SPUtils.put(mContext, RqGameConstants.SP_EVENT_API_DATA, key, data);
    }

    public static Map<String,String> getEventApiData() {
        Map<String, ?> datas = SPUtils.getAll(mContext, RqGameConstants.SP_EVENT_API_DATA);
        Map<String, String> resultMap = new HashMap<>();
        for(Map.Entry<String, ?> entry : datas.entrySet()){

            // Values are stored by addEventApiData as JSON strings, so toString returns the record
            // unchanged.
            resultMap.put(entry.getKey(), entry.getValue().toString());
        }
        return resultMap;
    }

    public static void removeEventApiData(String key) {
        SPUtils.remove(mContext, RqGameConstants.SP_EVENT_API_DATA, key);
    }

    public static void clearEventApiData() {
        SPUtils.clear(mContext, RqGameConstants.SP_EVENT_API_DATA);
    }

    /**
     * Key number of the newest queued event, also saved under eventApiIndex; 0 when the queue is
     * empty.
     */
    public static int eventApiIndex;
    /**
     * Key number of the last entry removed after sending; the next entry to send is startIndex +
     * 1.
     */
    private static int startIndex;

    /**
     * In-memory copy of the queue file with the same number-string keys, so sends do not reread
     * storage.
     */
    private static Map<String, String> localEventApi;

    public static int maxEventAPINum = 5000;

    public static synchronized void addEventApiData(String event, String value) {
        // JSONObject.quote escapes the event and value, and a null turns into the text null. The
        // time is milliseconds since the epoch, written as a string.
        String saveData = "{\"event\":" + JSONObject.quote(String.valueOf(event)) + "," + "\"value\":" + JSONObject.quote(String.valueOf(value)) + "," + "\"time\":" + "\"" + System.currentTimeMillis() + "\"" + "}";
        eventApiIndex ++;
        // Reaching the cap drops this event and the whole queue. For example, with 4999 as the
        // index, the next add makes it 5000 and triggers the overflow.
        if (eventApiIndex >= maxEventAPINum) {
            eventAPIOverflow();
            return;
        }
        RqGame.log(TAG, "添加本地缓存事件数据，事件名称:" + event + ",参数:" + value + ",时间戳:" + System.currentTimeMillis() + ",事件编号:" + eventApiIndex);
        // The entry goes to disk and memory, then the index is saved, then a send is tried at
        // once.
        putEventApiData(eventApiIndex + "", saveData);
        localEventApi.put(eventApiIndex + "", saveData);
        putLocalData("eventApiIndex", eventApiIndex);
        sendAllEventApi();
    }

    private static int resendInterval = 30;

    public static void startResendEventApi() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rescheduling comes first so the retry loop keeps running; the first run waits
                // one full interval.
                handler.postDelayed(this,resendInterval * 1000);
                sendAllEventApi();
            }
        },resendInterval * 1000);
    }

    public static boolean isResending;
    public static synchronized void sendAllEventApi() {
        // Keeps a second send chain from starting while one is running; sendEventApi clears the
        // flag when the queue empties.
        if (isResending) return;
        isResending = true;
        sendEventApi();
    }

    private static void sendEventApi() {
        // The queue is drained, so both counters go back to 0 and the next event is stored under
        // key 1 again.
        if (startIndex == eventApiIndex) {
            isResending = false;
            eventApiIndex = 0;
            startIndex = 0;
            putLocalData("eventApiIndex", eventApiIndex);
            return;
        }
        // The chain continues only through sendEventApiSuccess, which advances startIndex and
        // calls back into this method.
        String eventConten = localEventApi.get((startIndex + 1) + "");
        if (eventConten == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(eventConten);
            // Missing fields become the text null instead of throwing.
            String event = jsonObject.optString("event","null");
            String value = jsonObject.optString("value","null");
            String time = jsonObject.optString("time","null");
            RqGameApi.instance.spendLocalEventApi(event,value,time);
        } catch (JSONException e) {
            RqGame.log(TAG, e.toString());
        }
    }

    public static synchronized void sendEventApiSuccess() {
        // The sent entry is removed from disk and memory before advancing, so init skips it after
        // a restart.
        removeEventApiData((startIndex + 1) + "");
        localEventApi.remove((startIndex + 1) + "");
        startIndex ++;
        sendEventApi();
    }

    private static void eventAPIOverflow() {
        RqGame.log(TAG, "发送EventAPI溢出上限,清空所有上报事件");
        clearEventApiData();
        localEventApi.clear();
        // Resetting both counters to 0 restores startIndex == eventApiIndex, the empty-queue
        // condition that sendEventApi checks.
        eventApiIndex = 0;
        startIndex = 0;
        putLocalData("eventApiIndex", eventApiIndex);
        RqGame.instance.sendEvent(RqGame.SendEventName.exception,null);
    }
}
