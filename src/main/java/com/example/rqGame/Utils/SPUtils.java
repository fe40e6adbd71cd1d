/*
 * Thin static wrappers over SharedPreferences. Each call opens the named private preferences file,
 * so callers pass the file name every time. put and get choose the typed accessor from the runtime
 * class of the value argument, which lets one Object parameter carry booleans, floats, ints, longs
 * and strings. Writes go through apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.example.rqGame.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {
    public static final String TAG = "SPUtils";


    /**
     * 存放值
     **/
    public static void put(Context context, String spName, String key, Object defaultObject) {
        // 创建SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        // 创建SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Types are tested in the order Boolean, Float, Integer, Long, and anything else is cast
        // to String. A Double therefore throws ClassCastException, while null stores a null
        // string, which SharedPreferences treats as removing the key.
        if (defaultObject instanceof Boolean) {
            editor.putBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            editor.putFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            editor.putInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            editor.putLong(key, (Long) defaultObject);
        } else {
            editor.putString(key, (String) defaultObject);
        }
        editor.apply();
    }

    /**
     * 获取存放的值
     **/
    public static Object get(Context context, String spName, String key, Object defaultObject) {
        //1,创建sharedPreferences对象，第一个参数文件名称；第二个表示创建方式，表示私有的
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        //判断保存值的类型
        if (defaultObject instanceof Boolean) {
            // The default also decides which stored type is read. For example, reading a key that
            // was saved as an int with a Long default makes SharedPreferences throw
            // ClassCastException.
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        }

        // A null default, or any other type such as a Double, returns null without reading the
        // file.
        return null;
    }

    /***
     * 移除某个key对应的数据
     */
    public static void remove(Context context, String spName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 查询数据是否存在
     */
    public static boolean contains(Context context, String spName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);

        // Reports presence only, so it is true even when the stored type differs from the one a
        // later get expects.
        return sharedPreferences.contains(key);
    }

    /**
     * 返回所有的键对值
     */
    public static Map<String, ?> getAll(Context context, String spName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);

        // Values in the map are the stored boxed types, and Android documents that the returned
        // map must not be modified.
        return sharedPreferences.getAll();
    }

    /***
     * 清空所有数据
     */
    public static void clear(Context context, String spName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in this one named file only; other preference files are untouched.
        editor.clear();
        editor.apply();
    }

}
