package com.example.rqGame.Api;

import com.example.rqGame.Datas.RqGameSpDatas;

/**
 * Singleton front door that forwards registration, login and resend requests to RqGameApiMgr and
 * stores local events through RqGameSpDatas.
 */
public class RqGameApi {
    public static final String TAG = RqGameApi.class.getSimpleName();
    public static RqGameApi instance = new RqGameApi();

    private RqGameApi() {
    }

    public void register() {
        RqGameApiMgr.instance.register();
    }

    public void login(int sec) {
        RqGameApiMgr.instance.login(sec);
    }

    public void addLocalEvent(String e) {
        RqGameSpDatas.addEventApiData(e, null);
    }

    public void addLocalEvent(String e, String v) {
        RqGameSpDatas.addEventApiData(e, v);
    }


    /**
     * The three strings are the event name, its value and its timestamp, as RqGameApiMgr logs
     * them.
     */
    public void spendLocalEventApi(String eventName, String valueString, String now) {
        RqGameApiMgr.instance.spendLocalEventApi(eventName, valueString, now);
    }
}
