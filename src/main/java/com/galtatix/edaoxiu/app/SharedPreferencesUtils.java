/*
 * Static helpers over named private SharedPreferences files: each call opens the file by name and
 * reads a typed value with a default, or writes one through an editor.
 */
package com.galtatix.edaoxiu.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key of one preferences file; the context is set once by the application.
 */
public class SharedPreferencesUtils {

    /**
     * Set by init from MyApplication; every method goes through it, so none may run before init.
     */
    private static Context context;

    public static void init(Context appContext) {
        // The application context is kept rather than the one passed, so no activity is held by
        // this static field.
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences sp(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String def) {
        return sp(file).getString(key, def);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return sp(file).getBoolean(key, def);
    }

    public static int getInt(String file, String key, int def) {
        return sp(file).getInt(key, def);
    }

    public static float getFloat(String file, String key, float def) {
        return sp(file).getFloat(key, def);
    }

    public static void putString(String file, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        sp(file).edit().putString(key, value).apply();
    }

    public static void putBoolean(String file, String key, boolean value) {
        sp(file).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String file, String key, int value) {
        sp(file).edit().putInt(key, value).apply();
    }

    public static void putFloat(String file, String key, float value) {
        sp(file).edit().putFloat(key, value).apply();
    }
}
