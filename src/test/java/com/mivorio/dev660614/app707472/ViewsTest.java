/*
 * Robolectric tests of the app's custom views, using a MainActivity built fresh per test as their
 * context. They check that AspectRatioImageView keeps a photo's ratio within the page, that
 * ColumnGridLayoutManager fits its columns to its width only after layout and again after a
 * reattach, and that MaxTextureSizeLinearLayout records the canvas limits that BitmapLoader then
 * uses to scale decodes.
 */
package com.mivorio.dev660614.app707472;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void thePhotoKeepsItsAspectRatioWithinItsShareOfThePage() {
        FrameLayout root = new FrameLayout(activity);
        // The page is inflated with a root but not attached, so it gets FrameLayout params without
        // being added.
        View page = LayoutInflater.from(activity).inflate(R.layout.photo_page, root, false);
        AspectRatioImageView photo = page.findViewById(R.id.photo);
        // The 100x200 bitmap gives the photo a 1:2 aspect ratio.
        photo.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        page.setLayoutParams(new FrameLayout.LayoutParams(400, 400));

        page.measure(spec, spec);
        // 400px page with heightRatio 0.75: at most 300px high, so the 1:2 photo is 150x300.
        assertEquals(150, photo.getMeasuredWidth());
        assertEquals(300, photo.getMeasuredHeight());
    }

    @Test
    public void theGridFitsItsColumnsToTheBaseWidthOnceItHasAWidth() {
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);
        activity.setContentView(recycler, new ViewGroup.LayoutParams(640, ViewGroup.LayoutParams.MATCH_PARENT));
        // Before any layout pass the manager still reports the base span count it was built with.
        assertEquals(2, manager.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Base width 320 over 2 columns is 160px; 640px holds 4 such columns.
        assertEquals(4, manager.getSpanCount());

        // A reattach fits the columns from the base of 2 again, not from the computed 4.
        activity.setContentView(new FrameLayout(activity));
        activity.setContentView(recycler, new ViewGroup.LayoutParams(640, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void theRecordedMaxTextureSizeCapsDecodedPhotos() throws Exception {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // This canvas claims hardware acceleration with limits of 300x200, which the layout
        // records in MaxTextureSize on draw.
        Canvas accelerated = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 300;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 200;
            }
        };
        try {
            layout.onDraw(accelerated);
            assertEquals(300, MaxTextureSize.maxWidth);
            assertEquals(200, MaxTextureSize.maxHeight);
            // After recording, the layout stops drawing, so later draws do no further work.
            assertTrue(layout.willNotDraw());
            // 480x360 halves to 240x180 to fit 300x200.
            Bitmap bitmap = BitmapLoader.getInstance(activity).decode(PhotoGridTest.PHOTOS + "red.jpg").getBitmap();
            assertEquals(240, bitmap.getWidth());
            assertEquals(180, bitmap.getHeight());
        } finally {
            // MaxTextureSize is static and shared with other tests, so the finally block restores
            // 2048 even when an assertion fails.
            MaxTextureSize.maxWidth = 2048;
            MaxTextureSize.maxHeight = 2048;
        }
    }
}
