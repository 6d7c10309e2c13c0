/*
 * Volley image cache that stores bitmaps by key in a CustomLruCache, so its budget is one eighth
 * of the heap limit in kilobytes.
 */
package jp.co.valvilio.shibuya.customer.app.common.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class VolleyImageCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> cache = CustomLruCache.create();

    @Override
    public final Bitmap getBitmap(String s) {
        return cache.get(s);
    }

    @Override
    public final void putBitmap(String s, Bitmap bitmap) {
        cache.put(s, bitmap);
    }
}
