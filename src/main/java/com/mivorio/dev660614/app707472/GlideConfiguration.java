/*
 * Glide module that sets the preferred bitmap decode format to ARGB_8888, four bytes per pixel
 * with alpha, and registers no extra components.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
        @Override
        public final void applyOptions(Context context, GlideBuilder builder) {
                // Apply options to the builder here.
                builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        }

        @Override
        public final void registerComponents(Context context, Glide glide) {
        }
}
