/*
 * Adds nothing to ViewPager's behaviour beyond one package-visible field.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the photo screen whenever a page is selected.
     */
    Object e;

    /**
     * Layout inflation calls this two-argument constructor, so the pager can be declared in XML.
     */
    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
