/*
 * An ImageView that sizes itself to its drawable's intrinsic aspect ratio, optionally limited by a
 * fraction of a chosen ancestor's size. The constructor reads the XML attributes once into final
 * fields. onMeasure works in three steps. It takes the content box from the measure specs minus
 * padding, may shrink that box using the ancestor, and then builds exact specs for whichever
 * dimensions are adjustable. When there is no drawable or no usable intrinsic size, ImageView's
 * normal measuring is used.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    private final int ratioParentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // adjust is a bit flag: bit 1 adjusts the width and bit 2 the height, so 3 adjusts both.
        // The default 0 adjusts neither, and onMeasure then falls through to ImageView.
        int flags = arr.getInt(R.styleable.AspectRatioImageView_adjust, 0);

        adjustWidth = (flags & 1) == 1;
        adjustHeight = (flags & 2) == 2;

        // NO_ID means no ancestor limit is applied.
        ratioParentId = arr.getResourceId(R.styleable.AspectRatioImageView_ratioParent, View.NO_ID);
        widthRatio = arr.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = arr.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        arr.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int paddingWidth = (getPaddingLeft() + getPaddingRight());
        final int paddingHeight = (getPaddingTop() + getPaddingBottom());
        // For example, a spec size of 300 with padding 10 + 10 gives a content width of 280.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        // The ancestor search is skipped entirely when both ratios are 1.0.
        if (ratioParentId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            for (View parent = (View) getParent(); parent != null; parent = (View) parent.getParent()) {
                if (parent.getId() == ratioParentId) {
                    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                    if (layoutParams != null) {
                        final double maybeWidth;
                        // A fixed layout width is used directly. Otherwise, for negative
                        // match_parent/wrap_content values or 0, the ancestor's last measured
                        // width is used. For example, a measured width of 400 with widthRatio 0.5
                        // and padding 20 gives 180.
                        if (layoutParams.width > 0) {
                            maybeWidth = layoutParams.width * widthRatio - paddingWidth;
                        } else {
                            maybeWidth = (parent.getMeasuredWidth() * widthRatio) - paddingWidth;
                        }
                        final double maybeHeight;
                        if (layoutParams.height > 0) {
                            maybeHeight = layoutParams.height * heightRatio - paddingHeight;
                        } else {
                            maybeHeight = (parent.getMeasuredHeight() * heightRatio) - paddingHeight;
                        }

                        // The ancestor can only tighten the box, never enlarge it, and
                        // non-positive candidates are ignored.
                        if (maybeHeight > 0 && maxHeight > maybeHeight) {
                            maxHeight = maybeHeight;
                        }
                        if (maybeWidth > 0 && maxWidth > maybeWidth) {
                            maxWidth = maybeWidth;
                        }
                    }
                    // The search stops at the first ancestor with the matching id, even when its
                    // layout params are null.
                    break;
                }
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            // Both adjustable: one uniform scale fits the drawable inside the box. For example, a
            // 200x100 drawable in a 280x280 box gives scaleW 1.4 and scaleH 2.8, so the scale is
            // 1.4 and the size is 280x140 plus padding.
            if (adjustWidth && adjustHeight) {
                double nativeWidth = d.getIntrinsicWidth();
                double nativeHeight = d.getIntrinsicHeight();

                // Drawables without an intrinsic size report -1 and fall through to the default
                // measure.
                if (nativeWidth > 0 && nativeHeight > 0) {
                    double scaleW = maxWidth / nativeWidth;
                    double scaleH = maxHeight / nativeHeight;

                    // Math.abs keeps the scale non-negative when padding exceeds the spec size.
                    double scale = Math.min(Math.abs(scaleW), Math.abs(scaleH));

                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (nativeWidth * scale + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (nativeHeight * scale + 0.5) + paddingHeight, MeasureSpec.EXACTLY)
                    );

                    return;
                }
            } else if (adjustWidth) {
                // Only the width is adjustable: the incoming width spec is kept and the height
                // follows the ratio. For example, maxWidth 280 on a 200x100 drawable gives 140.
                double nativeWidth = d.getIntrinsicWidth();
                if (nativeWidth > 0) {
                    double nativeHeight = d.getIntrinsicHeight();
                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) (maxWidth * nativeHeight / nativeWidth + 0.5) + paddingHeight, MeasureSpec.EXACTLY)
                    );
                    return;
                }
            } else if (adjustHeight) {
                // Only the height is adjustable: the incoming height spec is kept and the width is
                // derived from maxHeight and the ratio.
                double nativeHeight = d.getIntrinsicHeight();
                if (nativeHeight > 0) {
                    double nativeWidth = d.getIntrinsicWidth();
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (maxHeight * nativeWidth / nativeHeight + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
                            heightMeasureSpec
                    );
                    return;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
