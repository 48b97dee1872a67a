/*
 * Volley request that builds a multipart/form-data body in memory: getBody writes one text part
 * per form field, then one part per FormImage with its file bytes, then the closing boundary. The
 * reply body is passed to the listener as UTF-8 text without parsing.
 */
package com.galtatix.edaoxiu.app.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Multipart upload: the form fields and each file, answered with the raw JSON text.
 */
public class PostUploadRequest extends Request<String> {

    /**
     * Fixed when the class loads, so every upload in the process shares it; the body parts and the
     * Content-Type header must use the same value.
     */
    private static final String BOUNDARY = "----edaoxiu" + System.currentTimeMillis();
    private final Map<String, String> params;
    private final List<FormImage> files;
    private final Response.Listener<String> listener;

    public PostUploadRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener, List<FormImage> files) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
        this.files = files;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each part is the boundary line, its headers, a blank line, then the value
                    // and a line break.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (FormImage image : files) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + image.getName()
                            + "\"; filename=\"" + image.getFileName() + "\"\r\nContent-Type: " + image.getMime()
                            + "\r\n\r\n").getBytes("UTF-8"));
                    // The whole file is copied into memory, so the body size is the sum of all
                    // files plus headers.
                    InputStream in = new FileInputStream(image.getFile());
                    byte[] buf = new byte[8192];
                    int n;
                    // read returns -1 at end of file; stopping on anything not positive ends the
                    // copy.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The trailing -- marks the last boundary; without it the server cannot tell the body
            // has ended.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, since getBody cannot throw
            // IOException.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String json = new String(response.data, java.nio.charset.StandardCharsets.UTF_8);
        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
