/*
 * Decodes photo assets off the main thread and keeps them in one process-wide, size-bounded cache.
 * load answers from the cache or starts the ImageLoadTask it is handed, which calls decode on the
 * pool and so fills the cache for the next load. decode samples each photo down by powers of two
 * to fit MaxTextureSize.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the app's photo assets, no larger than MaxTextureSize, and keeps them in a memory cache
 * of an eighth of the heap.
 */
public final class BitmapLoader {
    private static BitmapLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private BitmapLoader(final Context context) {
        // Keeps the application context, since the singleton outlives whichever activity first
        // asks for it.
        this.context = context.getApplicationContext();
        // The budget is in kilobytes, an eighth of the heap limit: a 256 MB limit gives 32768 KB,
        // and sizeOf counts each entry in the same unit.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(final String path, final BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so threads asking at once still share one instance; after the first call the
     * context argument is ignored.
     */
    public static synchronized BitmapLoader getInstance(final Context context) {
        if (instance == null) {
            instance = new BitmapLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at path, or null after starting task to decode it.
     */
    public BitmapDrawable load(final String path, final ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // A task can execute only once, so each call needs a fresh one; two misses on the same
            // path start two decodes.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    /**
     * Decodes the asset at path, halving its size until it fits MaxTextureSize, and caches it.
     */
    BitmapDrawable decode(final String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeAsset(path, options);
        options.inSampleSize = 1;
        // Example: a 5000x3000 asset against the 2048 limit takes sample sizes 1, 2, then 4,
        // decoding at 1250x750.
        while (options.outWidth / options.inSampleSize > MaxTextureSize.maxWidth
                || options.outHeight / options.inSampleSize > MaxTextureSize.maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeAsset(path, options);
        // A null bitmap, as for an asset that is not an image, becomes an IOException, which
        // ImageLoadTask logs and drops.
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        cache.put(path, drawable);
        return drawable;
    }

    private Bitmap decodeAsset(final String path, final BitmapFactory.Options options) throws IOException {
        try (InputStream input = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(input, null, options);
        }
    }
}
