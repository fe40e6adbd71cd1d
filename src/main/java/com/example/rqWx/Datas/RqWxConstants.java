package com.example.rqWx.Datas;

/**
 * URLs of WeChat's OAuth API. The base URL is a setting, given by init.
 */
public class RqWxConstants {
    private static String BASE_URL;

    public static void init(String url) {
        BASE_URL = url;
    }

    // 用code换取openid与access_token
    public static String wxGetOpenIdPath(String appId, String appSecret, String code) {
        return BASE_URL + "/sns/oauth2/access_token?appid=" + appId + "&secret=" + appSecret + "&code=" + code + "&grant_type=authorization_code";
    }

    // 获取用户个人信息
    public static String wxGetUserInfoPath(String accessToken, String openId) {
        return BASE_URL + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
    }
}
