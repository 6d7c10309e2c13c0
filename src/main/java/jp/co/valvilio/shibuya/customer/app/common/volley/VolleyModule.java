/*
 * Dagger module that wires up Volley: a network with an image cache lease, a disk cache in a
 * volley folder under the app cache directory, a started request queue, and an image loader backed
 * by an in-memory bitmap cache. Every provider is a singleton, so the graph builds one of each.
 */
package jp.co.valvilio.shibuya.customer.app.common.volley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import dagger.Provides;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import jp.co.valvilio.api.common.ExtendedNetwork;

@dagger.Module(library = true, complete = false)
public class VolleyModule {

    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50MB
    private static final int IMAGE_CACHE_LEASE_SECONDS = 24 * 60 * 60; // 1 day

    @Provides
    @Named("network")
    @Singleton
    Network provideNetwork() {
        ExtendedNetwork network = new ExtendedNetwork(new HurlStack());
        network.setImageCacheLease(IMAGE_CACHE_LEASE_SECONDS);
        return network;
    }

    @Provides
    @Singleton
    Cache provideCache(Context context) {
        // Volley's DiskBasedCache prunes stored files whenever adding an entry would go past the
        // size limit.
        return new DiskBasedCache(new File(context.getCacheDir(), "volley"), DISK_CACHE_SIZE);
    }

    @Provides
    @Named("raw")
    @Singleton
    RequestQueue provideQueue(Cache cache, @Named("auth") Network network) {
        RequestQueue queue = new RequestQueue(cache, network);
        // start() launches the cache and network dispatcher threads, so requests added later are
        // processed without any further setup.
        queue.start();
        return queue;
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader(RequestQueue queue) {
        return new ImageLoader(queue, new MemoryImageCache());
    }
}
