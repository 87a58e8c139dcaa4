/*
 * Volley's ImageLoader reads and writes through getBitmap and putBitmap, which map straight onto
 * LruCache, evicting least recently used entries once summed sizes pass the limit.
 */
package com.mobile.skustack.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * In-memory image cache for Volley's ImageLoader, sized to an eighth of the app's maximum heap and
 * counted in kilobytes.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache
{
    public static int getDefaultLruCacheSize()
    {
        // Example: a 256 MB heap is 262144 KB, giving a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    public LruBitmapCache()
    {
        this(getDefaultLruCacheSize());
    }

    public LruBitmapCache(int sizeInKiloBytes)
    {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        // Must match the constructor's kilobyte unit; a bitmap under 1 KB counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url)
    {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap)
    {
        put(url, bitmap);
    }
}
