/*
 * Wraps one private SharedPreferences file, app_config, behind a static instance. init must run
 * before getPreferences is used, and each getter and setter passes its key and default straight
 * through.
 */
package cn.pribevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置与登录信息（一个 SharedPreferences 文件），由 MyApplication 启动时初始化
 */
public class DBSharedPreferences {

    private static DBSharedPreferences preferences;
    private final SharedPreferences sp;

    private DBSharedPreferences(Context context) {
        sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        preferences = new DBSharedPreferences(context.getApplicationContext());
    }

    public static DBSharedPreferences getPreferences() {
        // Returns null until init has run.
        return preferences;
    }

    public String getResultString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getResultInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getResultBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveResultString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void saveResultInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void saveResultBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
