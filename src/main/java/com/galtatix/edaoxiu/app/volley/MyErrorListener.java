/*
 * Logs each request failure under the tag "error" and does nothing else, so the user sees no
 * message.
 */
package com.galtatix.edaoxiu.app.volley;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of every GsonRequest: network, server and parse errors end here.
 */
public class MyErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("error", String.valueOf(error));
    }
}
