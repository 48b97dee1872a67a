/*
 * Static holder for one Volley queue and an image loader backed by an in-memory cache; init must
 * run first, as every other method uses the fields it sets.
 */
package com.galtatix.edaoxiu.app.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue and image loader, made once from the application context.
 */
public class MyVolley {

    private static RequestQueue queue;
    private static ImageLoader imageLoader;

    public static void init(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
        // Without a sizeOf override the cache counts entries, so it keeps up to 64 bitmaps
        // whatever their size, evicting the least recently used.
        final LruCache<String, Bitmap> cache = new LruCache<>(64);
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static void addRequest(Request<?> request) {
        queue.add(request);
    }

    /**
     * The view shows defaultImageResId while loading and errorImageResId on failure; maxWidth and
     * maxHeight bound the decoded size, with 0 meaning no limit.
     */
    public static void getImage(String url, ImageView view, int defaultImageResId, int errorImageResId,
                                int maxWidth, int maxHeight) {
        imageLoader.get(url, ImageLoader.getImageListener(view, defaultImageResId, errorImageResId),
                maxWidth, maxHeight);
    }
}
