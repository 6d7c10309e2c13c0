/*
 * Volley image cache built on the support LruCache and keyed by URL. It holds bitmaps up to one
 * eighth of the heap limit, counted in kilobytes.
 */
package jp.co.valvilio.shibuya.customer.app.common.volley;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class MemoryImageCache extends LruCache implements ImageLoader.ImageCache {

    public MemoryImageCache() {
        this(getMemoryCacheSize());
    }

    private MemoryImageCache(long cacheSizeBytes) {
        // Turns the byte budget into kilobytes, the same unit sizeOf() returns.
        super((int)(cacheSizeBytes/1024));
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap mbitmap = (Bitmap) value;
        // Row bytes times height gives the size of the pixel buffer. The integer division rounds
        // down, so a bitmap under 1024 bytes counts as 0.
        return mbitmap.getRowBytes() * mbitmap.getHeight() / 1024;
    }

    static long getMemoryCacheSize() {
        long maxMemory = Runtime.getRuntime().maxMemory();

        return maxMemory / 8;
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return (Bitmap) get(url);
    }

    @Override
    public final void putBitmap(String s, Bitmap bitmap) {
        put(s, bitmap);
    }
}
