package com.mivorio.dev660614.app707472;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
        /**
         * Prefers ARGB_8888 decoding, four bytes per pixel.
         */
        @Override
        public final void a(GlideBuilder builder) {
                // Apply options to the builder here.
                builder.g = DecodeFormat.PREFER_ARGB_8888;
        }
}
