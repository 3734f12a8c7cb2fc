/*
 * Supplies ColumnGridLayoutManager with an on switch and a reference width.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;

/**
 * The sizes that ColumnGridLayoutManager fits its column count to.
 */
public final class LayoutMetrics {
    private LayoutMetrics() {
    }

    /**
     * Column counts follow the list's width.
     */
    public static boolean isColumnAdjustEnabled(final Context context) {
        return true;
    }

    /**
     * The width that a grid's base column count is set for: the display's width.
     */
    public static int getBaseWidth(final Context context) {
        // In pixels; the tests' 320px display yields 4 columns of 80px.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
