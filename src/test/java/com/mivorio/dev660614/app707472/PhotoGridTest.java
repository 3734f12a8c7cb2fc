/*
 * Robolectric tests of the Gallery114927 photo grid. Each test gets a fresh, resumed activity and
 * works on its RecyclerView: cell layout and thumbnails, a tap opening the photo screen, and the
 * context menu's share and wallpaper items. The wallpaper cases cover export to public Pictures,
 * the direct path when no chooser resolves, and both storage-permission flows. Decoded thumbnails
 * are scaled, so photos are told apart by their strongest colour channel.
 */
package com.mivorio.dev660614.app707472;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
    /**
     * Asset folder the grid shows; FILES lists its photos in grid order.
     */
    static final String PHOTOS = "Gallery114927/gallery_707472_660614_114927/";
    static final String[] FILES = {"red.jpg", "green.jpg", "blue.jpg"};
    /**
     * Parallel to FILES: the strongest channel each photo is expected to show.
     */
    static final int[] CHANNELS = {16, 8, 0};

    /**
     * setup() runs create, start and resume, and JUnit builds a new test object per test, so every
     * test gets its own activity.
     */
    private final Gallery114927 activity = Robolectric.buildActivity(Gallery114927.class).setup().get();
    private final RecyclerView recycler = activity.findViewById(R.id.recycler);

    /** The bit shift of the colour channel that is strongest at the bitmap's centre: 16 red, 8 green, 0 blue. */
    static int strongestChannel(final Bitmap bitmap) {
        int colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Starts at blue and moves up only on a strictly larger byte, so ties keep the lower
        // shift; the alpha byte is never compared, and & 0xff discards sign extension.
        int strongest = 0;
        for (int shift = 8; shift <= 16; shift += 8) {
            // Example: 0xFF20C010 has red 0x20, green 0xC0 and blue 0x10; shift 8 beats 0, and 16
            // does not beat 8, giving 8.
            if ((colour >> shift & 0xff) > (colour >> strongest & 0xff)) {
                strongest = shift;
            }
        }
        return strongest;
    }

    /** Runs the main looper until the image view shows a decoded photo, and returns its strongest channel. */
    static int awaitPhotoChannel(final ImageView view) throws InterruptedException {
        // The decode runs on the thread pool and posts its result to the paused main looper, so
        // the loop sleeps and idles up to 500 times, about five seconds.
        for (int tries = 0; tries < 500 && view.getDrawable() == null; ++tries) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no drawable arrived, the cast yields null and getBitmap throws, failing the test.
        return strongestChannel(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** Builds the context menu that a long press on view opens, and selects its item of group. */
    static void selectContextItem(final Activity activity, final View view, final int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Fills the menu through whatever listener the view registered, as a long press would,
        // without simulating touch.
        view.createContextMenu(menu);
        for (int idx = 0; idx < menu.size(); ++idx) {
            MenuItem item = menu.getItem(idx);
            if (item.getGroupId() == group) {
                // Only the first item of the group is selected; the tests use group 1 for the
                // wallpaper item and 3 for sharing.
                activity.onContextItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no item of group " + group);
    }

    /** The exported wallpaper copy that the chooser named, checked against the photo's asset. */
    static File assertWallpaperChooser(final Intent chooser, final String photo, final String name) throws IOException {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps ACTION_ATTACH_DATA on a media-store image URI, the system's set-as
        // request.
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hinata Wallpaper/" + name);
        // The exported file must match the asset byte for byte; it lives in a named folder under
        // public Pictures.
        assertArrayEquals(FileAssetProviderTest.asset(PHOTOS + photo), FileAssetProviderTest.readAll(new FileInputStream(copy)));
        return copy;
    }

    static void assertSharesPhoto(final Intent chooser, final String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser title is the English share string, and the stream is the provider URI for
        // the asset path.
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(FileAssetProviderTest.AUTHORITY_URI + PHOTOS + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsASquareCellPerPhotoWithItsOwnPicture() throws InterruptedException {
        assertEquals("Gallery", activity.getTitle().toString());
        // The 320px wide display gives 4 columns of 80px.
        assertEquals(4, ((ColumnGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(FILES.length, recycler.getChildCount());
        for (int idx = 0; idx < FILES.length; ++idx) {
            ImageView thumbnail = recycler.getChildAt(idx).findViewById(R.id.thumbnail);
            // Width and height both equal the column width, so every cell is square.
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // Each cell must show its own photo, checked by colour since thumbnails are scaled.
            assertEquals(CHANNELS[idx], awaitPhotoChannel(thumbnail));
        }
    }

    @Test
    public void aTapOpensThePhotoScreenAtThatPhotoAtOnce() {
        recycler.getChildAt(2).performClick();
        // The intent is there straight after the click with no looper idling, so the start is not
        // deferred.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery114927_Content.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("index_position", -1));
    }

    @Test
    public void contextMenuSharesThePhotoThroughTheProvider() {
        selectContextItem(activity, recycler.getChildAt(1), 3);
        assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "green.jpg");
    }

    @Test
    public void wallpaperExportsAUniqueCopyAndOffersItToTheChooser() throws IOException {
        // Granting the storage permission up front skips the permission flows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        selectContextItem(activity, recycler.getChildAt(0), 1);
        assertWallpaperChooser(shadowOf(activity).getNextStartedActivity(), "red.jpg", "wallpaper.jpg");
        selectContextItem(activity, recycler.getChildAt(2), 1);
        // The second export is named wallpaper1.jpg because wallpaper.jpg already exists, so the
        // first copy is kept.
        assertWallpaperChooser(shadowOf(activity).getNextStartedActivity(), "blue.jpg", "wallpaper1.jpg");
    }

    @Test
    public void withNoChooserTheAssetBecomesTheWallpaperWithOneToast() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, an intent no app resolves makes startActivity throw, which
        // sends the screen down its direct path.
        shadowOf(activity.getApplication()).checkActivities(true);
        selectContextItem(activity, recycler.getChildAt(1), 1);
        // The system wallpaper now holds the green photo, channel 8.
        assertEquals(8, strongestChannel(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts must still give a single toast once the looper has run.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheRationaleAsksAndAGrantCarriesOn() throws IOException {
        // Makes the screen show its rationale dialog before asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        selectContextItem(activity, recycler.getChildAt(1), 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button leads to a request with code 2 for the storage permission.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Consumed so the next checks see only the screen's own intents.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant resumes the pending export of green.jpg, under the first name since nothing was
        // exported earlier in this test.
        assertWallpaperChooser(shadowOf(activity).getNextStartedActivity(), "green.jpg", "wallpaper.jpg");
    }

    @Test
    public void withoutPermissionOrRationaleThePermissionIsRequestedAtOnce() {
        selectContextItem(activity, recycler.getChildAt(0), 1);
        // Without a rationale no dialog appears, and the request goes out straight away.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Nothing is written before the permission is granted.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hinata Wallpaper/wallpaper.jpg").exists());
    }
}
