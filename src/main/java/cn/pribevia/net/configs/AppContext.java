/*
 * Holds process-wide settings in one static map keyed by ConfigKeys; getApplicationContext returns
 * null until init has run.
 */
package cn.pribevia.net.configs;

import android.content.Context;

import java.util.HashMap;

/**
 * 全局配置，以 ConfigKeys 为键；应用启动时由 MyApplication 写入
 */
public final class AppContext {

    private static final HashMap<ConfigKeys, Object> CONFIGS = new HashMap<>();

    public static void init(Context context) {
        // Keeps the application context rather than the caller's.
        CONFIGS.put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
    }

    public static Context getApplicationContext() {
        return (Context) CONFIGS.get(ConfigKeys.APPLICATION_CONTEXT);
    }
}
