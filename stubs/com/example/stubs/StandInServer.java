/*
 * Stand-in servers on this machine's loopback, one HTTP port for both:
 * - the game's gate server (path /api/v1): register gives each device its pid, login and event are
 *   recorded; every answer is JSON;
 * - WeChat's API server (paths /sns/...): it plays WeChat's side of a login that a user approved,
 *   exchanging the code for an access token and openid and answering the user's info, with
 *   WeChat-style errcode JSON for an unknown code, a wrong app id or secret, or a wrong token.
 * It prints each request it takes, and gzips its answer for a client that accepts gzip.
 */
package com.example.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

public class StandInServer {
    /** Every request the gate took, in order, as its fields. */
    public final List<Map<String, String>> gateRequests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String wxAppId;
    private final String wxAppSecret;
    private final Map<String, Integer> pids = new HashMap<>();
    /** code or access token to the user it stands for: openid, nickname, avatar URL */
    private final Map<String, String[]> wxCodes = new HashMap<>();
    private final Map<String, String[]> wxTokens = new HashMap<>();

    public StandInServer(int port, String wxAppId, String wxAppSecret) throws IOException {
        this.wxAppId = wxAppId;
        this.wxAppSecret = wxAppSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1", this::handle);
        server.createContext("/sns/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** WeChat's side of a login that this user approved: the code WeChat hands the app. */
    public synchronized String wxApprove(String nickname, String avatarUrl) {
        String code = token();
        String openId = "o" + UUID.nameUUIDFromBytes((wxAppId + nickname).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        wxCodes.put(code, new String[]{openId, nickname, avatarUrl});
        return code;
    }

    /** Answers under this server's lock: a run that holds the lock holds the gate's answers. */
    private synchronized JSONObject gate(Map<String, String> in) throws JSONException {
        gateRequests.add(in);
        String action = String.valueOf(in.get("action"));
        if (action.equals("register")) {
            String device = in.get("product") + "/" + in.get("androidid");
            if (!pids.containsKey(device)) {
                pids.put(device, pids.size() + 1);
            }
            return new JSONObject().put("pid", pids.get(device));
        }
        if (action.equals("login") || action.equals("event")) {
            return new JSONObject().put("code", 0);
        }
        return new JSONObject().put("code", -1).put("msg", "unknown action");
    }

    private synchronized JSONObject wx(String path, Map<String, String> in) throws JSONException {
        if (path.equals("/sns/oauth2/access_token")) {
            if (!wxAppId.equals(in.get("appid"))) {
                return wxError(40013, "invalid appid");
            }
            if (!wxAppSecret.equals(in.get("secret"))) {
                return wxError(40125, "invalid appsecret");
            }
            if (!"authorization_code".equals(in.get("grant_type"))) {
                return wxError(40002, "invalid grant_type");
            }
            String[] user = wxCodes.remove(in.get("code"));
            if (user == null) {
                return wxError(40029, "invalid code");
            }
            String accessToken = token();
            wxTokens.put(accessToken, user);
            return new JSONObject().put("access_token", accessToken).put("expires_in", 7200)
                    .put("refresh_token", token())
                    .put("openid", user[0]).put("scope", "snsapi_userinfo");
        }
        if (path.equals("/sns/userinfo")) {
            String[] user = wxTokens.get(in.get("access_token"));
            if (user == null || !user[0].equals(in.get("openid"))) {
                return wxError(40001, "invalid credential, access_token is invalid or not latest");
            }
            return new JSONObject().put("openid", user[0]).put("nickname", user[1]).put("headimgurl", user[2]);
        }
        return wxError(40066, "invalid url");
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JSONObject wxError(int errcode, String errmsg) throws JSONException {
        return new JSONObject().put("errcode", errcode).put("errmsg", errmsg);
    }

    /** The query's fields, then a form body's. */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        Map<String, String> fields = new LinkedHashMap<>();
        for (String text : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = fields(exchange);
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        try {
            bytes = (path.startsWith("/sns/") ? wx(path, in) : gate(in)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
