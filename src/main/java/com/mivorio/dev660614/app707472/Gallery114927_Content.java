/*
 * Shows a swipeable gallery of photos packaged as app assets, one page per entry of a photo-file
 * string array, with parallel title and caption arrays giving each page its text. The pager
 * adapter builds one viewer fragment per index and keeps weak references to the live ones by
 * position, so the activity can push the shared captionsVisible flag to pages already on screen,
 * while page-change callbacks keep the current and incoming pages in step with it. The menus lead
 * either to sharing through a content URI built from the asset path, or to setting a wallpaper.
 * The wallpaper path first checks storage permission, then copies the asset into public Pictures
 * storage, registers it with MediaStore and offers an attach-data chooser, with direct
 * WallpaperManager calls as fallbacks. A wallpaper-changed receiver, registered in onCreate and
 * unregistered in onDestroy, shows a success toast only while a direct set is pending.
 */
package com.mivorio.dev660614.app707472;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery114927_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
        
        int lastPosition = -1;
        /**
         * When true, onCreate jumps the pager to the index given by the "index_position" intent
         * extra.
         */
        private boolean restorePosition = true;
        /**
         * Fixed when the activity is constructed; it gates the wallpaper menu item, the wallpaper
         * context-menu entry and the whole body of setAsWallpaper.
         */
        private boolean wallpaperEnabled = !AdConfig.isWallpaperRestricted();
        private boolean shareEnabled = true;
        /**
         * Starting caption state for a fresh launch. When false, onCreateOptionsMenu also removes
         * the captions toggle, so on a fresh launch captions stay hidden with no way to show them
         * from the menu.
         */
        private boolean defaultCaptionsShown = false;
        
        /********************************************************** <activity> */
        
        private static ActivityHelper settingsHelper = new ActivityHelper();
        
        //OnPageChangeListener implementation
        
        @Override
        public final void onPageSelected(int position) {
                pager.e = null;
                // Reapplies the current caption state to the newly selected page without
                // animation, in case it was created or restored with another state.
                updateFragmentAt(position, captionsVisible, false);
        }
        
        @Override
        public final void onPageScrollStateChanged(int state) {}
        
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging, the page at position and the one entering from the right are
                // both visible, so both get the current caption state. For the last page, position
                // + 1 equals getCount and updateFragmentAt skips it.
                updateFragmentAt(position, captionsVisible, false);
                updateFragmentAt(position + 1, captionsVisible, false);
        }
        
        @Override
        public final String[] getActivityClasses() {
                return getResources().getStringArray(R.array.activity_000_classes);
        }
        
        @Override
        protected final String getActivityTitle() {
                return getString(R.string.Gallery114927_activity_title);
        }
        
        @Override
        protected final boolean isCaptionsSupported() {
                return true;
        }
        
        @Override
        protected final boolean isModeNone() {
                return settingsHelper.isMode(this, "none");
        }
        
        @Override
        protected final void setupContentView() {
            setContentView(R.layout.photo_main);
        }
        
        @Override
        public final int getThemeResId() {
                // Maps each of the two unpinned detail themes to its pinned counterpart; any other
                // theme from the base class is returned unchanged.
                int theme = super.getThemeResId();
                if(theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
                        theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
                } else if(theme == R.style.DetailOverrides_UnpinnedNoImage) {
                        theme = R.style.DetailOverrides_PinnedNoImage;
                }
                return theme;
        }
        
        /********************************************************** </activity> */
        


        
        public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
                
                /**
                 * Position to weak reference of the live fragment at that position. The references
                 * are weak so this map does not keep alive fragments the state adapter has let go;
                 * destroyItem clears a reference but leaves its key, so get() on an entry can
                 * return null.
                 */
                Map<Integer, WeakReference<Fragment>> fragmentReferences;
                
                public PhotoPagerAdapter(FragmentManager fm) {
                        super(fm);
                        fragmentReferences = new HashMap<Integer, WeakReference<Fragment>>();
                }
                
                @Override
                public final Fragment getItem(int i) {
                        Fragment f = null;
                        Resources r = getResources();
                        if(r != null) {
                                String[] photos = r.getStringArray(R.array.Gallery114927_photo_files);
                                String[] titles = r.getStringArray(R.array.Gallery114927_photo_titles);
                                String[] captions = r.getStringArray(R.array.Gallery114927_photo_captions);
                                if(photos != null && titles != null && captions != null) {
                                        // The asset folder prefix here must match the one in
                                        // getPhotoPath, which share and wallpaper use to reach the
                                        // same file.
                                        f = PhotoViewerFragment.newInstance("Gallery114927/gallery_707472_660614_114927/" + photos[i], titles[i], captions[i], captionsVisible, imageLoader);
                                }
                        }
                        return f;
                }

                @Override
                public final int getCount() {
                        // Reads the array on every call, so the page count always equals the
                        // number of photo entries.
                        return getResources().getStringArray(R.array.Gallery114927_photo_files).length;
                }
                
                @Override
                public final Object instantiateItem(ViewGroup container, int position) {
                        // The base adapter returns the fragment it already holds for this
                        // position, or creates one through getItem. updateFragmentAt also uses
                        // this call to reach a page, so the map is refreshed on every such lookup.
                        Object fragment = super.instantiateItem(container, position);
                        if(fragment != null) {
                                // The cast holds because getItem only ever returns
                                // PhotoViewerFragment instances.
                                PhotoViewerFragment pvf = (PhotoViewerFragment)fragment;
                                WeakReference<Fragment> existingFragment = fragmentReferences.get(position);
                                if(existingFragment != null) {
                                        // Clearing the old reference before replacing it means no
                                        // stale holder can still reach a fragment that has been
                                        // swapped out.
                                        existingFragment.clear();
                                }
                                fragmentReferences.put(position, new WeakReference<Fragment>(pvf));
                        }
                        return fragment;
                }
                
                @Override
                public final void destroyItem(ViewGroup container, int position, Object object) {
                        // Clears rather than removes the entry, so the caption loop in
                        // onOptionsItemSelected sees null for destroyed pages and skips them.
                        super.destroyItem(container, position, object);
                        WeakReference<Fragment> existingFragment = fragmentReferences.get(position);
                        if(existingFragment != null) {
                                existingFragment.clear();
                        }
                }
        }
        
        PhotoPagerAdapter adapter;
        PhotoViewPager pager;
        
/*************************************** Activty lifecycle handlers */

        private boolean captionsVisible = defaultCaptionsShown;
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
                // Order matters here: base setup, then caption state, then the image loader, then
                // the adapter, because the adapter's getItem reads both captionsVisible and
                // imageLoader when it builds pages.
                super.onCreate(savedInstanceState);
                
                initializeActivity();
                
                if(savedInstanceState != null) {
                        // A restored bundle without the key yields true, which differs from the
                        // fresh-launch default.
                        captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
                } else {
                        captionsVisible = defaultCaptionsShown;
                }
                
                // Must be set before the adapter creates pages, because getItem passes
                // imageLoader to every new fragment.
                imageLoader = BitmapLoader.getInstance(this);
                
                IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
                // Must stay paired with the unregisterReceiver call in onDestroy; the receiver
                // then lives as long as the activity.
                registerReceiver(wallpaperReceiver, filter);
                
                adapter = new PhotoPagerAdapter(getSupportFragmentManager());
                pager = findViewById(R.id.pager);
                // Converts a 16 dp gap between pages to pixels; at a density of 2.0 this gives 32
                // px, and the cast truncates any fraction.
                pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
                pager.setAdapter(adapter);
                pager.setOnPageChangeListener(this);
                
                int index_position = -1;
                
                if(restorePosition) {
                        Bundle extras = getIntent().getExtras();
                        if(extras != null) {
                                // -1 serves both as the value when the extra is missing and as the
                                // marker for no jump.
                                index_position = extras.getInt("index_position", -1);
                        }
                        
                        if(index_position != -1) {
                                // False skips the scroll animation, so the activity opens directly
                                // on the requested photo; ViewPager clamps an index past either
                                // end of the pager.
                                pager.setCurrentItem(index_position, false);
                        }
                }
                
                AdBanner.setUp(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
                
        }
        
        @Override
        protected void onStart() {
                super.onStart();
        }
        
        @Override
        protected void onResume() {
                super.onResume();
        }
        
        @Override
        protected void onPause() {
                super.onPause();
        }
        
        @Override
        public void onDestroy() {
                super.onDestroy();
                unregisterReceiver(wallpaperReceiver);
        }
        
        @Override
        protected void onStop() {
                super.onStop();
        }
        
/*************************************** Toolbar options menu handlers */
        
        private BitmapLoader imageLoader = null;
        
        /**
         * Applies a caption state to the page at position. Positions outside 0 to getCount() - 1,
         * such as -1 or getCount(), are ignored. Inside that range the page is reached through the
         * adapter's instantiateItem, which returns the existing fragment or creates it. Only the
         * captions toggle passes withAnimation as true.
         */
        private void updateFragmentAt(int position, boolean updatedCaptionsVisible, boolean withAnimation) {
                if(position >= 0 && position < adapter.getCount()) {
                        PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
                        if(fragment != null) {
                                fragment.setCaptionsVisible(updatedCaptionsVisible, withAnimation);
                        }
                }
        }
        
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.photo_viewer_options_menu, menu);
                if(menu != null) {
                        if(!defaultCaptionsShown) {
                                menu.removeItem(R.id.captions);
                        }
                        if(!wallpaperEnabled) {
                                menu.removeItem(R.id.set_as_wallpaper);
                        }
                }
                if(shareEnabled) {
                        // Uses R.id.share so the click reaches the share case in
                        // onOptionsItemSelected.
                        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
                        if(shareMenuItem != null) {
                                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                        }
                }
                return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                boolean handled = true;
                switch(item.getItemId()) {
                        case R.id.share: {
                                // Shares the page showing at the time of the click.
                                startActivity(createShareIntent(pager.getCurrentItem()));
                                break;
                        }
                        case R.id.captions: {
                                // Flips the shared flag once, then animates the change on the
                                // visible page and applies it instantly to every other live page.
                                // Pages created later pick up the flag in getItem.
                                captionsVisible = !captionsVisible;
                                int currentItem = pager.getCurrentItem();
                                updateFragmentAt(currentItem, captionsVisible, true);
                                // Walks every index rather than only the map's keys; an index with
                                // no entry, or whose fragment has been collected, gives null and
                                // is skipped.
                                for(int i = 0; i < adapter.getCount(); ++i) {
                                        WeakReference<Fragment> existingFragment = adapter.fragmentReferences.get(i);
                                        PhotoViewerFragment pvf = (PhotoViewerFragment)(existingFragment != null ? existingFragment.get() : null);
                                        if(i != currentItem && pvf != null) {
                                                pvf.setCaptionsVisible(captionsVisible, false);
                                        }
                                }
                                break;
                        }
                        case R.id.set_as_wallpaper: {
                                // Setting a wallpaper always goes through the permission check,
                                // which calls setAsWallpaper itself once access is granted.
                                checkStoragePermission();
                                break;
                        }
                        default: {
                                handled = super.onOptionsItemSelected(item);
                                break;
                        }
                }
                return handled;
        }
        
        private static final String uniqueFileUri(String parent, String name, String ext) {
                String suffix = name + ext;
                File f = new File(parent, suffix);
                int suffixCount = 0;
                while(f.exists()) {
                        suffixCount++;
                        suffix = name + suffixCount + ext;
                        f = new File(parent, suffix);
                }
                return "file://" + parent + File.separator + suffix;
        }
        
        /**
         * Streams the asset to toPath in 8 KB chunks until read returns -1. An IOException from
         * the copy or from closing is printed and rethrown, so the caller's catch handles cleanup;
         * both streams are closed in the finally block.
         */
        private static void copyAsset(AssetFileDescriptor assetFD, File toPath) throws IOException {
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                try {
                        final byte[] buffer = new byte[8192];
                        bis = new BufferedInputStream(assetFD.createInputStream());
                        bos = new BufferedOutputStream(new FileOutputStream(toPath));
                        int numRead;
                        while(true) {
                                numRead = bis.read(buffer);
                                if (numRead == -1) {
                                        break;
                                }
                                bos.write(buffer, 0, numRead);
                        }
                } catch(final IOException ex) {
                        ex.printStackTrace();
                        throw ex;
                } finally {
                        try {
                                if (bis != null) {
                                        bis.close();
                                }
                                if (bos != null) {
                                        bos.close();
                                }
                        } catch(final IOException ex) {
                                ex.printStackTrace();
                                throw ex;
                        }
                }
        }
        
        /**
         * Copies the photo at index into the public Pictures subfolder under a unique name and
         * requests a media scan. Returns the file URI, or null when index has no photo. A failed
         * copy shows the failure toast and leaves no file, so callers must check the file exists.
         */
        private Uri exportPhoto(int index, boolean forWallpaper) {
                String path = getPhotoPath(index);
                if(path != "") {
                        Uri uri = Uri.parse(path);
                        if(uri != null) {
                                String filename = uri.getLastPathSegment();
                                // The extension is taken from the last dot of the asset's file
                                // name, so "photo.png" gives ".png".
                                String extension = filename.substring(filename.lastIndexOf("."));
                                // For a wallpaper the base name becomes "wallpaper" and the
                                // extension is kept, so "photo.png" is saved as wallpaper.png,
                                // then wallpaper1.png on the next export.
                                if(forWallpaper) {
                                        if(filename != null && !"".equals(filename)) {
                                                extension = filename.substring(filename.lastIndexOf("."));
                                                filename = "wallpaper";
                                        } else {
                                                filename = "wallpaper";
                                                extension = ".jpg";
                                        }
                                } else {
                                        if(filename == null || "".equals(filename)) {
                                                filename = "image";
                                                extension = ".jpg";
                                        }
                                }
                                File wallpaperPath = null;
                                // From API 8 the public Pictures directory comes from the
                                // framework; older versions build the same Pictures path by hand.
                                // Both end in the same fixed subfolder.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                        wallpaperPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Hinata Wallpaper");
                                } else {
                                        wallpaperPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Hinata Wallpaper");
                                }
                                if(!wallpaperPath.exists()) {
                                        // Creates the subfolder and any missing parents on the
                                        // first export.
                                        wallpaperPath.mkdirs();
                                }
                                File outputFile = null;
                                Uri output = null;
                                String parentPath = wallpaperPath.getAbsolutePath();
                                if(parentPath != null) {
                                        // The returned URI and the file written are derived from
                                        // the same unique name, so the URI always names the file
                                        // being copied.
                                        String outURI = uniqueFileUri(parentPath, filename, extension);
                                        if(outURI != null) {
                                                output = Uri.parse(outURI);
                                                if(output != null) {
                                                        outputFile = new File(output.getPath());
                                                }
                                        }
                                }
                                try {
                                        if(outputFile != null) {
                                                AssetManager m = getResources().getAssets();
                                                // openFd only works for assets stored uncompressed
                                                // in the package; otherwise it throws, and the catch
                                                // below handles it like any other copy failure.
                                                AssetFileDescriptor fd = m.openFd(path);
                                                copyAsset(fd, outputFile);
                                                
                                                // Broadcast so it appears in gallery right away
                                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, output);
                                                sendBroadcast(mediaScanIntent);
                                        }
                                } catch(IOException e) {
                                        e.printStackTrace();
                                        outputFile.delete();
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                                return output;
                        }
                }
                return null;
        }
        
        /**
         * Request code for the storage permission request; onRequestPermissionsResult matches on
         * it.
         */
        private static final int WRITE_REQUEST_CODE = 2;
        /**
         * Set to the same request code at the start of every check, and read later by the
         * rationale dialog's click listener when it sends the request.
         */
        private int permissionRequestCode;
        
        /**
         * Reacts to wallpaper-changed broadcasts but shows the success toast only while
         * wallpaperPending is set. That flag is set only around direct WallpaperManager calls, so
         * changes made through the chooser or by other apps show nothing. Clearing the flag limits
         * each set to one toast.
         */
        private final class WallpaperSetReceiver extends BroadcastReceiver {
                @Override
                public final void onReceive(Context context, Intent intent) {
                        if(Gallery114927_Content.this.wallpaperPending) {
                                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                                Gallery114927_Content.this.wallpaperPending = false;
                        }
                }
        }
        
        private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
        private boolean wallpaperPending = false;
        
        /**
         * On API 9 and later, or when WallpaperCompat reports chooser support, it exports a copy,
         * finds or creates its MediaStore row and opens an attach-data chooser on that row. On
         * other devices it streams the asset straight into WallpaperManager.
         */
        private void setAsWallpaper(int index) {
                if(wallpaperEnabled) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
                                if (wallpaperEnabled) {
                                        String path = getPhotoPath(index);
                                        if(path != "") {
                                                Uri outputContentUri = null;
                                                // wallpaperEnabled is true at this point, so the
                                                // export always uses the "wallpaper" base name.
                                                final Uri wallpaperUri = exportPhoto(index, wallpaperEnabled);
                                                File file = new File(wallpaperUri.getPath());
                                                String absolutePath = file.getAbsolutePath();
                                                ContentResolver cr = getContentResolver();
                                                // Looks for a MediaStore row whose DATA column
                                                // equals the exported file's path. The scan
                                                // broadcast sent during export may or may not have
                                                // indexed the file yet.
                                                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
                                                if(cur != null && cur.moveToFirst()) {
                                                        int idIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);
                                                        int id = cur.getInt(idIndex);
                                                        outputContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                                                } else if (file.exists()) {
                                                        ContentValues values = new ContentValues();
                                                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                                                        outputContentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                                }
                                                if(cur != null) {
                                                        cur.close();
                                                }
                                                // Without a content URI, nothing is launched and the
                                                // method ends quietly.
                                                if(outputContentUri != null) {
                                                        // ACTION_ATTACH_DATA with an image type lets any app
                                                        // that accepts an image for use elsewhere, such as a
                                                        // wallpaper picker, offer to handle the photo.
                                                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                        intent.setDataAndType(outputContentUri, "image/*");
                                                        intent.putExtra("mimeType", "image/*");
                                                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                                                        // NEW_TASK lets the chooser start in its own task.
                                                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        try {
                                                                startActivity(chooser);
                                                        } catch(ActivityNotFoundException e) {
                                                                // Reached only when no activity can take the chooser
                                                                // intent. WallpaperCompat's fallback is used when it
                                                                // reports it can handle one; otherwise the asset is
                                                                // set directly.
                                                                if(WallpaperCompat.canHandleFallback()) {
                                                                        WallpaperCompat.handleFallback(this);
                                                                } else {
                                                                        try {
                                                                                if(path != "") {
                                                                                        try {
                                                                                                // The flag is raised before setStream, so the
                                                                                                // wallpaper-changed broadcast caused by this call
                                                                                                // finds it set. It is reset on failure so no success
                                                                                                // toast follows an error.
                                                                                                wallpaperPending = true;
                                                                                                InputStream photoStream = getResources().getAssets().open(path);
                                                                                                try {
                                                                                                        WallpaperManager.getInstance(this).setStream(photoStream);
                                                                                                } finally {
                                                                                                        // Closes the asset stream whether or not setStream
                                                                                                        // succeeds.
                                                                                                        photoStream.close();
                                                                                                }
                                                                                        } catch(IOException e1) {
                                                                                                wallpaperPending = false;
                                                                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                                                                        }
                                                                                }
                                                                        } catch(NullPointerException e1) {
                                                                                // Do nothing
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        } else {
                                // Path for older devices without chooser support: set the
                                // wallpaper directly from the asset stream, with the same
                                // pending-flag handling as the fallback above.
                                String path = getPhotoPath(index);
                                if(path != "") {
                                        try {
                                                wallpaperPending = true;
                                                InputStream photoStream = getResources().getAssets().open(path);
                                                try {
                                                        WallpaperManager.getInstance(this).setStream(photoStream);
                                                } finally {
                                                        photoStream.close();
                                                }
                                        } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                }
                        }
                }
        }
        
        /**
         * There are three outcomes. If write access is already granted, the wallpaper is set at
         * once for the current page. If a rationale is due, a Yes/No dialog is shown and Yes sends
         * the request. Otherwise the request is sent directly. A granted request continues in
         * onRequestPermissionsResult.
         */
        private void checkStoragePermission() {
                permissionRequestCode = WRITE_REQUEST_CODE;
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                                // Only the positive button acts; the negative button
                                                // does nothing, so declining leaves the wallpaper
                                                // unchanged.
                                                switch(which) {
                                                        case DialogInterface.BUTTON_POSITIVE: {
                                                                ActivityCompat.requestPermissions(Gallery114927_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                                break;
                                                        }
                                                }
                                        }
                                };
                                new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.yes, onClickListener)
                                .setNegativeButton(android.R.string.no, onClickListener)
                                .create()
                                .show();
                        } else {
                                ActivityCompat.requestPermissions(Gallery114927_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_REQUEST_CODE);
                        }
                } else {
                        setAsWallpaper(pager.getCurrentItem());
                }
        }
        
        /**
         * Returns the asset path for index, using the same folder prefix as getItem. An index
         * outside the array yields the empty string, which every caller treats as no photo.
         */
        private String getPhotoPath(int index) {
                String path = "";
                String[] photos = getResources().getStringArray(R.array.Gallery114927_photo_files);
                if(index >= 0 && index < photos.length && photos[index] != "") {
                        path = "Gallery114927/gallery_707472_660614_114927/" + photos[index];
                }
                return path;
        }
        
        /**
         * Builds an ACTION_SEND intent whose stream is a content URI made of the app's
         * FileAssetProvider authority followed by the asset path, wrapped in a chooser. It returns
         * null when sharing is off or the index has no photo.
         */
        private Intent createShareIntent(int index) {
                Intent chooser = null;
                if(shareEnabled) {
                        Intent share = null;
                        if(shareEnabled) {
                                share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/jpeg");
                                String path = getPhotoPath(index);
                                if(path != "") {
                                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app707472.provider.FileAssetProvider/" + path));
                                } else {
                                        share = null;
                                }
                        }
                        if(share != null) {
                                chooser = Intent.createChooser(share, getString(R.string.share_using));
                        }
                }
                return chooser;
        }
        
        @Override
        public boolean onContextItemSelected(MenuItem item) {
                boolean handled = true;
                int index = pager.getCurrentItem();
                if(index != -1) {
                        switch(item.getGroupId()) {
                                case 1: {
                                        // set as wallpaper
                                        if(wallpaperEnabled) {
                                                checkStoragePermission();
                                        }
                                        break;
                                }
                                case 2: {
                                        break;
                                }
                                case 3: {
                                        if(shareEnabled) {
                                                Intent intent = createShareIntent(index);
                                                if(intent != null) {
                                                        startActivity(intent);
                                                }
                                        }
                                        break;
                                }
                                default: {
                                        handled = super.onContextItemSelected(item);
                                        break;
                                }
                        }
                } else {
                        handled = super.onContextItemSelected(item);
                }
                return handled;
        }
        
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                super.onCreateContextMenu(menu, v, menuInfo);
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled) {
                        menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled) {
                        menu.add(3, 0, 0, R.string.photo_context_menu_share);
                }
        }
        
        @Override
        public void onBackPressed() {
                super.onBackPressed();
        }
        
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
                switch(requestCode) {
                        case WRITE_REQUEST_CODE: {
                                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                                        setAsWallpaper(pager.getCurrentItem());
                                }
                                break;
                        }
                        default: {
                                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                                break;
                        }
                }
        }
        
        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
                if(savedInstanceState != null) {
                        captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
                }
                super.onRestoreInstanceState(savedInstanceState);
        }
        
        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
                super.onSaveInstanceState(savedInstanceState);
                if(savedInstanceState != null) {
                        savedInstanceState.putBoolean("CaptionState", captionsVisible);
                }
        }
}
