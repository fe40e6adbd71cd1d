/*
 * Performs asynchronous HTTP GETs with OkHttp and turns each outcome into a JSON envelope. get
 * produces ec 0, with the raw response body embedded as data, or ec -1 when the request fails.
 * loopSpendGetApi parses that envelope: it passes the data on, or retries the request after a
 * pause. Callbacks run on OkHttp's background threads, not the caller's thread.
 */
package com.example.rqWx.Datas;

import com.example.rqGame.RqGame;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RqWxApi {

    public static final String TAG = "RqWxApi";
    /** Pause before a request is sent again after a network failure. */
    private static final long RETRY_MILLIS = 2000;

    /**
     * A new client is built on every call. Its interceptor adds JSON content-type, keep-alive and
     * accept headers to each request before it is sent.
     */
    private static OkHttpClient genericClient() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("Content-Type", "application/json;charset=UTF-8")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", ":application/json")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return httpClient;
    }

    private static void get(String url, final RqWxMgr.Event ev) {
        genericClient().newCall(new Request.Builder()
                .url(url)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (ev == null) {
                            return;
                        }
                        // Only transport failures reach onFailure. An HTTP error status still goes
                        // through onResponse.
                        String result = "{\"ec\":-1,\"msg\":\"网络连接失败，请重试...\"}";
                        ev.cb(result);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (ev == null) {
                            return;
                        }

                        // The body is inserted without quoting, so the envelope is valid JSON only
                        // when the body is JSON. For example, a body of {"openid":"x"} gives
                        // {"ec":0,"data":{"openid":"x"}}.
                        String result = "{\"ec\":0,\"data\":" + response.body().string() + "}";
                        ev.cb(result);
                    }
                });
    }

    // Retries the request again, RETRY_MILLIS after each network failure. A body that is not JSON
    // reaches ev as "".
    public static void loopSpendGetApi(final String url, final RqWxMgr.Event ev) {
        get(url, new RqWxMgr.Event() {
            @Override
            public void cb(String result) {
                try {
                    JSONObject j = new JSONObject(result);
                    // get only ever builds ec 0 or ec -1. A missing ec defaults to -1 and so
                    // counts as a network failure.
                    int ec = j.optInt("ec", -1);
                    if (ec == 0) {
                        if (ev == null) {
                            return;
                        }
                        // optString returns the text form of the value. For the example envelope,
                        // ev receives {"openid":"x"} as a JSON string.
                        String data = j.optString("data", "");
                        ev.cb(data);
                    } else if (ec == -1) {
                        try {
                            // The sleep blocks the OkHttp callback thread for RETRY_MILLIS.
                            // Retries go on until some response arrives.
                            Thread.sleep(RETRY_MILLIS);
                        } catch (InterruptedException e) {
                            RqGame.log(TAG, e.toString());
                        }
                        // The retry starts a new asynchronous call, so the call stack does not
                        // grow across attempts.
                        loopSpendGetApi(url, ev);
                    }

                } catch (JSONException e) {
                    RqGame.log(TAG, e.toString());
                    if (ev != null) {
                        ev.cb("");
                    }
                }
            }
        });
    }
}
