package com.mivorio.dev660614.app707472;

/**
 * Attribute arrays of the app's own views.
 */
public final class AttrResources {
    private AttrResources() {
    }

    public static final class Styleable {
        /**
         * Indexes: 0 adjust flags, 1 ratio parent id, 2 width ratio, 3 height ratio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
