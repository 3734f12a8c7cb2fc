/*
 * Robolectric tests of the full-screen photo pager, Gallery114927_Content. Each test opens it at a
 * start index through the "index_position" extra, reads a page's views, and checks the title,
 * caption, photo, theme, menu, share and wallpaper flows. open drives the whole activity
 * lifecycle. page must idle the main looper before it reads a fragment's view, because the pager
 * attaches its fragments only after posted work runs. Photo, share, wallpaper and context-menu
 * checks go through helpers on PhotoGridTest.
 */
package com.mivorio.dev660614.app707472;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    /**
     * The same savedState goes to both create and postCreate, so a restored flag such as
     * "CaptionState" reaches every step that may read it; null means a fresh start.
     */
    private Gallery114927_Content open(final int index, final Bundle savedState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery114927_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery114927_Content.class, intent)
                .create(savedState).start().postCreate(savedState).resume().visible().get();
    }

    /**
     * Reads the page view through the adapter's fragmentReferences, after idling so that pending
     * fragment transactions have created the view for that position.
     */
    private static View page(final Gallery114927_Content activity, final int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.adapter.fragmentReferences.get(position).get().getView();
    }

    /**
     * Caption visibility is tested through alpha: 0 means hidden and 1 means shown.
     */
    private static float captionAlpha(final View page) {
        return page.findViewById(R.id.caption).getAlpha();
    }

    @Test
    public void opensOnTheTappedPhotoWithItsTitleAndCaptionAndSwipesOn() throws InterruptedException {
        Gallery114927_Content activity = open(1, null);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(16, activity.pager.getPageMargin());
        View page = page(activity, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // With no saved state the caption starts hidden.
        assertEquals(0f, captionAlpha(page), 0f);
        assertEquals(8, PhotoGridTest.awaitPhotoChannel((ImageView) page.findViewById(R.id.photo)));

        // Moving to index 2 gives a different title and a different photo result, so each page
        // binds its own photo rather than reusing page 1's.
        activity.pager.setCurrentItem(2);
        View next = page(activity, 2);
        assertEquals("Blue", ((TextView) next.findViewById(R.id.title)).getText().toString());
        assertEquals(0, PhotoGridTest.awaitPhotoChannel((ImageView) next.findViewById(R.id.photo)));
    }

    @Test
    public void captionsFollowTheSavedStateAndPageChangesReapplyIt() {
        Bundle state = new Bundle();
        // Saving CaptionState as true makes the restored activity start with captions shown.
        state.putBoolean("CaptionState", true);
        Gallery114927_Content activity = open(0, state);
        View page = page(activity, 0);
        assertEquals(1f, captionAlpha(page), 0f);

        View next = page(activity, 1);
        // The neighbour's caption is forced hidden first, so the next check proves the page change
        // itself reapplies the caption state; with smoothScroll false the change happens at once.
        next.findViewById(R.id.caption).setAlpha(0f);
        activity.pager.setCurrentItem(1, false);
        assertEquals(1f, captionAlpha(next), 0f);
    }

    @Test
    public void runsInThePinnedThemeWithWallpaperAndShareButNoCaptionsItem() {
        Gallery114927_Content activity = open(0, null);
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeResId());
        TypedArray overlay = activity.obtainStyledAttributes(new int[]{R.attr.windowActionBarOverlay});
        // The default of true is passed, so a false result must come from the theme: the action
        // bar does not overlay the photo.
        assertFalse(overlay.getBoolean(0, true));
        overlay.recycle();

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
        // The pager leaves out the captions item.
        assertNull(menu.findItem(R.id.captions));
    }

    @Test
    public void shareFromTheMenuAndTheContextMenuSendsTheCurrentPhoto() {
        Gallery114927_Content activity = open(2, null);
        // Index 2 is blue.jpg. getNextStartedActivity removes each intent as it reads it, so the
        // second check sees only the context-menu share.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        PhotoGridTest.assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "blue.jpg");

        PhotoGridTest.selectContextItem(activity, page(activity, 2), 3);
        PhotoGridTest.assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), "blue.jpg");
    }

    @Test
    public void wallpaperFromTheMenuWithPermissionExportsTheCurrentPhoto() throws IOException {
        Gallery114927_Content activity = open(1, null);
        // The permission is granted before the click, so no rationale dialog appears and the
        // chooser starts at once with green.jpg, the photo at index 1.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        PhotoGridTest.assertWallpaperChooser(shadowOf(activity).getNextStartedActivity(), "green.jpg", "wallpaper.jpg");
    }

    @Test
    public void wallpaperFromTheContextMenuAsksForPermissionFirst() throws IOException {
        Gallery114927_Content activity = open(0, null);
        // A rationale is required, so choosing wallpaper shows an AlertDialog before any
        // permission request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PhotoGridTest.selectContextItem(activity, page(activity, 0), 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog must not request the permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        PhotoGridTest.selectContextItem(activity, page(activity, 0), 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming requests the permission with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        // Granting the result for code 2 finishes the pending action on the photo at index 0,
        // red.jpg.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        PhotoGridTest.assertWallpaperChooser(shadowOf(activity).getNextStartedActivity(), "red.jpg", "wallpaper.jpg");
    }
}
