/*
 * Gives every grid cell the same pixel margin on all four sides, rounded from one dp.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 1dp margin around each cell of the photo grid, so cells stand 2dp apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public GridSpacingDecoration(final Context context) {
        // Example: density 2.0 gives 2px per side and 4px between neighbours; density 0.75 rounds
        // up to 1px.
        margin = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
