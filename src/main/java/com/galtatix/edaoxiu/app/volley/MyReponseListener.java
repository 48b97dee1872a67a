package com.galtatix.edaoxiu.app.volley;

import android.util.Log;

import com.android.volley.Response;

/**
 * Listener of every GsonRequest; subclasses call super first, then cast the bean.
 */
public class MyReponseListener implements Response.Listener<BaseVO> {

    @Override
    public void onResponse(BaseVO response) {
        Log.e("response", String.valueOf(response));
    }
}
