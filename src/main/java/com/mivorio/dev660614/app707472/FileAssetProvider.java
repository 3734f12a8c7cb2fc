/*
 * Content provider that serves files packaged in the app's assets, naming each asset by the URI
 * path. Open requests map the path to an asset file descriptor and turn any miss into
 * FileNotFoundException with a localized message. query returns a one-row cursor describing the
 * asset. Every MIME type is reported as image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev660614.app707472;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private static String buildErrorMessage(final Uri uri) {
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * The asset that uri names: its path without the leading slash, or null when it has no path.
     */
    private static String assetName(final Uri uri) {
        // For example, the path /img/cat.jpg names the asset img/cat.jpg. An empty or null path
        // gives null.
        return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    }

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // Set once at creation and shared by the open and query methods.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(final Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        String fileName = assetName(uri);
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        AssetFileDescriptor afd;
        try {
            // AssetManager.openFd works only for assets stored uncompressed, and other assets
            // raise IOException here.
            afd = assetManager.openFd(fileName);
        } catch (IOException x) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeType, final Bundle opts) throws FileNotFoundException {
        // mimeType and opts are ignored, so this behaves exactly like openAssetFile.
        String fileName = assetName(uri);
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        AssetFileDescriptor afd;
        try {
            afd = assetManager.openFd(fileName);
        } catch (IOException x) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {

        String fileName = assetName(uri);

        // Stays 0 when there is no name, the asset is missing, or its length is zero; all of these
        // omit the SIZE column.
        long bytes = 0;
        if (fileName != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                if (fd != null) {
                    bytes = fd.getLength();
                    // The descriptor is closed because only its length is needed.
                    fd.close();
                }
            } catch (IOException x) {
                // couldn't find file
            }
        }

        // projection, selection and sort order are ignored, and the columns are fixed.
        String[] columns =
                (bytes == 0)
                        ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                        : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                ;
        MatrixCursor cursor = new MatrixCursor(columns);
        if (bytes == 0) {
            // Both the display name and DATA hold the last path segment, for example cat.jpg, not
            // a full path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), bytes, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // Nothing is inserted.
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        // Reports zero rows updated.
        return 0;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // Reports zero rows deleted.
        return 0;
    }
}
