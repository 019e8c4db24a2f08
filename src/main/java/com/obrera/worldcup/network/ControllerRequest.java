/*
 * Serves as the Application object and holder of the process-wide networking objects. It records
 * itself in a static field when created, and builds the request queue and image loader lazily on
 * first use; the image loader reuses the same queue.
 */
package com.obrera.worldcup.network;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

/**
 * The application: owns the Volley request queue and the image loader every screen shares.
 */
public class ControllerRequest extends Application {

    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static ControllerRequest instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized ControllerRequest getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Created and started once on first use, then the same queue serves every later request;
        // responses are cached on disk in a "volley" folder under the app's cache directory.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache counts entries by default, so this holds at most 20 bitmaps keyed by
                // URL and drops the least recently used when full.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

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
        return imageLoader;
    }
}
