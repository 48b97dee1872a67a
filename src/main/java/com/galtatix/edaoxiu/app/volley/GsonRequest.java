/*
 * Volley request that turns a reply body into a bean: the constructor picks POST with a form map
 * or GET without one, parseNetworkResponse decodes and parses on Volley's worker thread, and
 * deliverResponse hands the bean to the listener.
 */
package com.galtatix.edaoxiu.app.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Sends the form (POST with params) or a plain GET and parses the answer with Gson into the
 * class given; a body that does not parse reaches the error listener.
 */
public class GsonRequest<T extends BaseVO> extends Request<T> {

    private static final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    /**
     * The wildcard lets a listener of a supertype, such as MyReponseListener for BaseVO, receive
     * any bean.
     */
    private final Response.Listener<? super T> listener;

    public GsonRequest(String url, Map<String, String> params, Class<T> clazz,
                       Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.clazz = clazz;
        this.listener = listener;
    }

    public GsonRequest(String url, Class<T> clazz, Response.Listener<? super T> listener,
                       Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.params = null;
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the reply headers, or Volley's default when none
            // is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T bean = gson.fromJson(json, clazz);
            // Gson returns null for an empty body, which would otherwise reach the listener as a
            // success.
            if (bean == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
