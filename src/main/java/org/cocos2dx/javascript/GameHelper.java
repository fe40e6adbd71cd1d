package org.cocos2dx.javascript;

import com.example.rqWx.RqWx;

/**
 * The game's bridge to the SDK wrappers.
 */
public class GameHelper {
    // 微信用户信息: openId, nickname, iconAddress
    public static String getUserInfo() {
        return RqWx.instance.getUserWxInfo();
    }
}
