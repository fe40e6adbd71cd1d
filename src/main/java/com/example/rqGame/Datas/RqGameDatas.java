/*
 * Static holder for the device and user identifiers. RqGameMgr fills them from the phone at first
 * registration, RqGameSpDatas restores most of them from local storage on later starts, and both
 * read them back through these getters.
 */
package com.example.rqGame.Datas;

public class RqGameDatas {
    private static final String TAG = "RqGameDatas";

    /**
     * Stays -1 until setPid runs. RqGameSpDatas.setRegistered stores only positive pids, and
     * getUserInfo falls back to 0 when none is saved.
     */
    private static int pid = -1;

    /**
     * Starts as null, unlike the other strings, which start empty; it is set only when userInit
     * receives a non-null channel.
     */
    private static String adPlatformChannel;
    private static String productId = "";
    private static String product = "";
    private static String channelName = "";
    private static String imei = "";
    private static String mac = "";
    private static String oaid = "";
    /**
     * Read from the phone on the register path, but getMobliePhoneInfo does not restore it, so on
     * the login path it keeps its empty default.
     */
    private static String androidId = "";

    public static void setAdPlatformChannel(String adPlatformChannel) {
        RqGameDatas.adPlatformChannel = adPlatformChannel;
    }

    public static String getAdPlatformChannel() {
        return adPlatformChannel;
    }

    public static void setProductId(String productId) {
        RqGameDatas.productId = productId;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProduct(String product) {
        RqGameDatas.product = product;
    }

    public static String getProduct() {
        return product;
    }

    public static void setChannelName(String channelName) {
        RqGameDatas.channelName = channelName;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setImei(String imei) {
        RqGameDatas.imei = imei;
    }

    public static String getImei() {
        return imei;
    }

    public static void setMac(String mac) {
        RqGameDatas.mac = mac;
    }

    public static String getMac() {
        return mac;
    }

    public static void setOaid(String oaid) {
        RqGameDatas.oaid = oaid;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setAndroidId(String androidId) {
        RqGameDatas.androidId = androidId;
    }

    public static String getAndroidId() {
        return androidId;
    }

    /**
     * No range check here; RqGameSpDatas.setRegistered passes only positive pids, while
     * getUserInfo can pass the fallback 0.
     */
    public static void setPid(int pid) {
        RqGameDatas.pid = pid;
    }

    public static int getPid() {
        return pid;
    }
}
