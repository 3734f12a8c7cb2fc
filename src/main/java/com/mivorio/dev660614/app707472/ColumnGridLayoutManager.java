/*
 * Grid layout manager that fits its column count to the width of the RecyclerView it is attached
 * to. A span count set from outside is kept in columns as the base. On attach, and again after the
 * first layout if the width was still zero, computeSpanCount derives the real span from that base
 * and LayoutMetrics and passes it straight to the superclass. The view is held only weakly while
 * attached and is cleared on detach.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    protected int columns;

    public ColumnGridLayoutManager(final Context context, final int columns) {
        super(context, columns);
    }

    /**
     * Computes the ideal column number to display for the layout.
     *
     * @param columns
     *            Base value provided via {@link ColumnGridLayoutManager#setSpanCount(int)}.
     */
    protected final int computeSpanCount(final int columns) {
        int spanCount = columns;
        RecyclerView recyclerView = recyclerRef.get();

        if (recyclerView != null) {
            final int width = recyclerView.getWidth();
            // A width of 0 means the view has not been laid out yet. A one-shot listener retries
            // after layout, and the base count is returned for now.
            if (width == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (LayoutMetrics.isColumnAdjustEnabled(context)) {
                    // Tries columns through columns + 8 and keeps the span whose cell width is
                    // closest to the target, stopping once the distance grows. For example, base
                    // width 360 and columns 2 give a target of 180. On an 800 px view, span 3
                    // gives 266 (distance 86), span 4 gives 200 (20), span 5 gives 160 (20, a tie
                    // that keeps 4), and span 6 gives 133 (47), which stops the loop; the result
                    // is 4.
                    int targetWidth = LayoutMetrics.getBaseWidth(context) / columns;
                    // The first iteration always replaces MAX_VALUE, because any distance is
                    // smaller.
                    int bestSpan = Integer.MAX_VALUE;
                    int minDistance = Integer.MAX_VALUE;
                    for (int count = 0; count < 9; count++) {
                        int span = columns + count;
                        int spanWidth = width / span;
                        int distance = Math.abs(spanWidth - targetWidth);
                        if (distance < minDistance) {
                            bestSpan = span;
                            minDistance = distance;
                        }
                        else if (distance > minDistance) {
                            break;
                        }
                    }
                    spanCount = bestSpan;
                }
            }
        }

        return spanCount;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerRef = new WeakReference<>(view);
        // Going through super keeps the computed span from overwriting the base in columns.
        super.setSpanCount(computeSpanCount(columns));
    }

    @Override
    public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(final int spanCount) {
        super.setSpanCount(spanCount);
        // A span set from outside becomes the base; computed spans go straight to super, so they
        // never do.
        columns = spanCount;
    }


    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Below API 16 only the older removal method exists.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Recomputes from the base now that the width is known. If the width is still 0,
            // another listener is registered.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(columns));
        }
    }
}
