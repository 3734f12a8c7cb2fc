/*
 * Shared size limit for decoded photos; the fields are volatile so decodes on pool threads see a
 * value written on another thread.
 */
package com.mivorio.dev660614.app707472;

/**
 * The largest bitmap that the device can draw, recorded by MaxTextureSizeLinearLayout. Until then
 * it is 2048, a size that every device draws.
 */
public final class MaxTextureSize {
    public static volatile int maxWidth = 2048;
    public static volatile int maxHeight = 2048;

    private MaxTextureSize() {
    }
}
