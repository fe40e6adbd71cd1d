/*
 * Collects device and app identifiers: IMEI, Wi-Fi MAC address, Android ID, and the package name
 * and UMENG_CHANNEL meta-data value. Every getter is static and takes a Context. getMac picks one
 * of three MAC strategies by API level and turns empty results into "0". The channel and package
 * name are kept in public static fields, so later calls made without a Context can still return
 * them. Most failures are logged or printed and become an empty, "0" or null result instead of
 * being thrown.
 */
package com.example.rqGame.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.example.rqGame.RqGame;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MobilePhoneInfoUtil {

    public final static String TAG = "MobilePhoneInfoUtil";

    /**
     * Written by getChannel and getPackageName and read back when those are called with a null
     * context. Both start as null.
     */
    public static String CHANNEL_NAME;
    public static String PACKAGE_NAME;
    /**
     * 获取唯一标识码imei
     *
     * @return String imei或空字符串
     */
    public static final String getImei(Context context) {
        try {
            // A null context or a missing telephony service throws inside the try block, so the
            // exception is logged and "" is returned.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the IMEI is never queried at all.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
        return "";
    }

    /**
     * 获取mac地址
     */
    public static String getMac(Context context) {
        String strMac = "0";
        // SDK 23 is Android 6.0 and 24 is 7.0. Together the three branches cover every level, so
        // strMac is always replaced by one helper's result before the check below.
        if (Build.VERSION.SDK_INT < 23) {//android 6.0以下
            strMac = getMacDefault(context);
        } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {//android 6.0-7.0
            strMac = getMacAddress();
        } else if (Build.VERSION.SDK_INT >= 24) {//android 7.0以上
            strMac = getMacFromHardware();
        }
        // A null or empty result from any helper becomes "0", so this method returns "0" rather
        // than null or an empty string.
        if (strMac == null || strMac.equals("")) {
            strMac = "0";
        }
        return strMac == null ? "" : strMac;
    }

    /**
     * 6.0以下mac 地址获取
     */
    private static String getMacDefault(Context context) {
        if (context == null) {
            return "0";
        }
        String mac = null;
        // If the Wi-Fi service is unavailable, wifi is null and the resulting exception is caught.
        // That leaves info null, so null is returned.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            RqGame.log(TAG, e.toString());
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        return mac;
    }

    /**
     * 6.0-7.0 mac 地址获取
     */
    private static String getMacAddress() {
        String resultStr = "0";
        String reLine = null;
        try {
            // Runs cat on the sysfs address file for wlan0 and keeps only the first output line,
            // trimmed. If the command fails or prints nothing, reLine stays null. The initial "0"
            // only lets the loop start.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader inputStreamReader = new InputStreamReader(pp.getInputStream());
            LineNumberReader reader = new LineNumberReader(inputStreamReader);
            String result = resultStr;
            while (result != null) {
                result = reader.readLine();
                if (result != null) {
                    reLine = result.trim();
                    break;
                }
            }
            reader.close();
            pp.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reLine;
    }

    /**
     * 7.0以上mac 地址获取
     */
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Only the interface named wlan0 is considered, compared case-insensitively. The first
            // match decides the result. Null is returned when no such interface exists or when it
            // has no hardware address.
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is written as two uppercase hex digits plus a colon, so bytes 0x0A
                    // and 0x1B become "0A:1B:". The trailing colon is then deleted, giving
                    // "0A:1B".
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return String
     * @Description 获取渠道名称
     */
    public static String getChannel(Context context) {
        // Without a context this returns the cached name, or "" when nothing is cached. Otherwise
        // it re-reads the meta-data on every call, and a missing UMENG_CHANNEL entry sets the
        // cache to null.
        if (context == null) {
            return TextUtils.isEmpty(CHANNEL_NAME) ? "" : CHANNEL_NAME;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo && null != appInfo.metaData) {
                    CHANNEL_NAME = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            RqGame.log(TAG, e.toString());
        }
        // If the lookup throws, the earlier cached value is returned, and that value may still be
        // null.
        return CHANNEL_NAME;
    }

    /**
     * @return String
     * @Description 获取包名
     */
    public static String getPackageName(Context context) {
        // The cache is refreshed from the context on every call that has one. Without a context
        // the cached name is returned, or "" when there is none.
        if (context == null) {
            return TextUtils.isEmpty(PACKAGE_NAME) ? "" : PACKAGE_NAME;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo) {
                    // A successful lookup stores the same name that context.getPackageName()
                    // supplied.
                    PACKAGE_NAME = appInfo.packageName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            RqGame.log(TAG, e.toString());
        }
        return PACKAGE_NAME;
    }

    /**
     * 获取本机唯一标识
     */
    public static String getAndroidId(Context context) {
        // Looks up the ANDROID_ID key through Settings.System with the context's content resolver.
        // Unlike the other getters it has no null check or catch, so a null context throws.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


}
