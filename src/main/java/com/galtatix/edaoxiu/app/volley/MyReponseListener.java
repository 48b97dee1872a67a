/*
 * Logs each parsed bean under the tag "response" through its toString, which is why the beans
 * override it.
 */
package com.galtatix.edaoxiu.app.volley;

import android.util.Log;

import com.android.volley.Response;

/**
 * Listener of every GsonRequest; subclasses call super first, then cast the bean. T only names
 * the bean a caller expects (some write MyReponseListener<SomeInfo>); the answer is still a BaseVO.
 */
public class MyReponseListener<T> implements Response.Listener<BaseVO> {

    @Override
    public void onResponse(BaseVO response) {
        Log.e("response", String.valueOf(response));
    }
}
