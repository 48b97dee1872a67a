/*
 * Initialises the shared request queue and the preferences helper once at process start, before
 * any screen can use them.
 */
package com.galtatix.edaoxiu.app;

import android.app.Application;

import com.galtatix.edaoxiu.app.volley.MyVolley;

/**
 * One-time set-up of the request queue and the preferences' context.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyVolley.init(this);
        SharedPreferencesUtils.init(this);
    }
}
