/*
 * LinearLayout that uses its first onDraw to record the canvas's maximum bitmap width and height
 * into MaxTextureSize's static fields, but only when the canvas is hardware-accelerated on API 14
 * or later. The constructors enable drawing so onDraw runs; onDraw then disables it either way, so
 * the check happens once.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
        
        public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
                super(context, attrs);
                setWillNotDraw(false);
        }
        
        public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                setWillNotDraw(false);
        }
        
        @Override
        public void onDraw(Canvas c) {
                super.onDraw(c);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && c.isHardwareAccelerated()) {
                        MaxTextureSize.maxWidth = c.getMaximumBitmapWidth();
                        MaxTextureSize.maxHeight = c.getMaximumBitmapHeight();
                }
                setWillNotDraw(true);
        }
}
