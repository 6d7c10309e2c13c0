/*
 * Bitmap LRU cache whose size is measured in kilobytes and capped at one eighth of the heap limit.
 */
package jp.co.valvilio.shibuya.customer.app.common.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

public class CustomLruCache extends LruCache<String, Bitmap> {

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    private CustomLruCache(int maxSize) {
        super(maxSize);
    }

    public static CustomLruCache create() {
        // For example, a 256 MB heap limit is 262144 KB, which gives a cap of 32768 KB, the same
        // unit sizeOf returns.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        return new CustomLruCache(cacheSize);
    }
}
