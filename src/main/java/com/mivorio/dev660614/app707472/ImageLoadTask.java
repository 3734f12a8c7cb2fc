/*
 * Carries one asset path and a weak hold on its target view through a background decode;
 * BitmapLoader.load starts it with itself as the sole parameter.
 */
package com.mivorio.dev660614.app707472;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Decodes one photo asset off the main thread through the BitmapLoader it is given, then shows it
 * in its view if the view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<BitmapLoader, Void, BitmapDrawable> {
    /**
     * Weak, so a decode that outlives its page keeps neither the view nor its activity in memory.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final String path;

    public ImageLoadTask(final ImageView imageView, final String path) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(final BitmapLoader... loaders) {
        try {
            return loaders[0].decode(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        // The tag check drops a result whose view has since been given another path or none, as
        // PhotoViewerFragment does after a cache hit.
        if (drawable != null && imageView != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
