/*
 * Wraps asynchronous OkHttp GET and POST calls and turns each outcome into one JSON envelope
 * string: a failure becomes ec -1 with a message, and any received response becomes ec 0 with the
 * body under data. The loop variants parse that envelope, pass only data to the caller and reissue
 * the call on ec -1 with no retry limit. The event variants call RqGameSpDatas.sendEventApiSuccess
 * on ec 0 and clear RqGameSpDatas.isResending on failure, so they drive the local event resend
 * state.
 */
package com.example.rqGame.Api;

import com.example.rqGame.Datas.RqGameSpDatas;
import com.example.rqGame.RqGame;
import com.example.rqGame.Utils.OkHttpClientUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RqGameApiBase {
    private static final String TAG = RqGameApiBase.class.getSimpleName();
    /** Pause before a looping request is reissued after a network failure. */
    private static final long RETRY_MILLIS = 2000;

    /**
     * With a null ev the response body is never read. Both callbacks run on an OkHttp worker
     * thread, not on the caller's thread.
     */
    private static void get(String url, final RqGame.Event ev) {
        OkHttpClientUtil.genericClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (ev == null) {
                    return;
                }
                ev.cb("{\"ec\":-1,\"msg\":\"网络连接失败，请重试...\"}");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (ev == null) {
                    return;
                }
                // The body is inserted as raw text, so the envelope parses only if the body is
                // itself a JSON value; a body of ok gives {"ec":0,"data":ok}, which JSONObject
                // rejects. An HTTP error status also arrives here and counts as ec 0.
                String result = response.body().string();
                ev.cb("{\"ec\":0,\"data\":" + result + "}");
            }
        });
    }

    /**
     * Reissues the same request RETRY_MILLIS after each network failure until one gets a response.
     * ev receives only the data field of that response.
     */
    public static void loopSpendGetApi(final String url, final RqGame.Event ev) {
        get(url, new RqGame.Event() {
            @Override
            public void cb(String rawData) {
                try {
                    JSONObject dataObject = new JSONObject(rawData);
                    int ec = dataObject.optInt("ec", -1);
                    if (ec == 0) {
                        if (ev != null) {
                            // optString returns a nested JSON object or array as its text, so ev
                            // gets the response body serialized again, for example {"pid":5}.
                            String data = dataObject.optString("data", "");
                            ev.cb(data);
                        }
                    } else if (ec == -1) { //网络错误,需要做重连操作
                        try {
                            // The sleep blocks the OkHttp thread that delivered the failure; an
                            // interrupt only cuts the pause short, and the retry still happens.
                            Thread.sleep(RETRY_MILLIS);
                        } catch (InterruptedException e) {
                            RqGame.log(TAG, e.toString());
                        }
                        // Each retry is a new asynchronous call, so the stack does not grow, but a
                        // server that never answers keeps this loop going.
                        loopSpendGetApi(url, ev);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON ends here: it is logged, ev is never called
                    // and no retry is made.
                    RqGame.log(TAG, e.toString());
                }
            }
        });
    }

    /**
     * ev receives fixed status text rather than the server reply.
     */
    public static void spendGetEventApi(String url, final RqGame.Event ev) {
        get(url, new RqGame.Event() {
            @Override
            public void cb(String rawData) {
                try {
                    JSONObject dataObject = new JSONObject(rawData);
                    int ec = dataObject.optInt("ec", -1);
                    if (ec == 0) {
                        // Any response, whatever its content or HTTP status, counts as a
                        // successful send.
                        RqGameSpDatas.sendEventApiSuccess();
                        if (ev != null) {
                            ev.cb("重发数据成功");
                        }
                    } else if (ec == -1) {//网络问题,无法发送数据,把标签取消然后继续发送
                        // Unlike the loop variants, a failure is not retried here; only the flag
                        // is reset.
                        RqGameSpDatas.isResending = false;
                        if (ev != null) {
                            ev.cb("{网络连接失败，请重试...}");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply also resets the flag, but ev is not told.
                    RqGameSpDatas.isResending = false;
                    RqGame.log(TAG, e.toString());
                }
            }
        });
    }


    /**
     * ev must be non-null, as both callbacks call it without a check; apart from that it behaves
     * like get.
     */
    public static void post(String url, RequestBody requestBody, final RqGame.Event ev) {
        OkHttpClientUtil.genericClient().newCall(new Request.Builder().url(url).post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ev.cb("{\"ec\":-1,\"msg\":\"网络连接失败，请重试...\"}");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                ev.cb("{\"ec\":0,\"data\":" + result + "}");
            }
        });
    }

    /**
     * Sends the same RequestBody object again on each retry, with the same envelope handling and
     * retry rule as loopSpendGetApi.
     */
    public static void loopSpendPostApi(final String url, final RequestBody requestBody, final RqGame.Event ev) {
        post(url, requestBody, new RqGame.Event() {
            @Override
            public void cb(String rawData) {
                try {
                    JSONObject dataObject = new JSONObject(rawData);
                    int ec = dataObject.optInt("ec", -1);
                    if (ec == 0) {
                        String data = dataObject.optString("data", "");
                        if (ev != null) {
                            ev.cb(data);
                        }
                    } else if (ec == -1) { //网络错误,需要做重连操作
                        try {
                            Thread.sleep(RETRY_MILLIS);
                        } catch (InterruptedException e) {
                            RqGame.log(TAG, e.toString());
                        }
                        loopSpendPostApi(url, requestBody, ev);
                    }
                } catch (JSONException e) {
                    RqGame.log(TAG, e.toString());
                }
            }
        });
    }

    /**
     * POST counterpart of spendGetEventApi, with the same handling of the reply and of
     * isResending.
     */
    public static void spendPostEventApi(String url, RequestBody requestBody, final RqGame.Event ev) {
        post(url, requestBody, new RqGame.Event() {
            @Override
            public void cb(String rawData) {
                try {
                    JSONObject dataObject = new JSONObject(rawData);
                    int ec = dataObject.optInt("ec", -1);
                    if (ec == 0) {
                        RqGameSpDatas.sendEventApiSuccess();
                        if (ev != null) {
                            ev.cb("重发数据成功");
                        }
                    } else if (ec == -1) {//网络问题,无法发送数据,把标签取消然后继续发送
                        RqGameSpDatas.isResending = false;
                        if (ev != null) {
                            ev.cb("{网络连接失败，请重试...}");
                        }
                    }
                } catch (JSONException e) {
                    RqGameSpDatas.isResending = false;
                    RqGame.log(TAG, e.toString());
                }
            }
        });
    }
}
