/*
 * Checks, under Robolectric, the content provider that serves app assets by their asset path: a
 * read returns the asset's exact bytes, and getType and query report MIME type, file name and
 * size. A missing asset must fail with the app's own message and give a cursor without a size
 * column.
 */
package com.mivorio.dev660614.app707472;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    static final String PHOTO = "Gallery114927/gallery_707472_660614_114927/green.jpg";
    /**
     * Ends with a slash, so appending an asset path yields a URI whose path is that asset path.
     */
    static final String AUTHORITY_URI = "content://com.mivorio.dev660614.app707472.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Closes the stream it is given and copies it in 4096-byte chunks until read returns -1.
     */
    static byte[] readAll(final InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    /**
     * Reads straight from the asset manager, giving the bytes the provider must serve.
     */
    static byte[] asset(final String path) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    @Test
    public void servesTheAssetsBytesNameSizeAndType() throws IOException {
        Uri uri = Uri.parse(AUTHORITY_URI + PHOTO);
        byte[] expected = asset(PHOTO);

        assertArrayEquals(expected, readAll(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the URI's last segment, and the size equals the asset's byte
            // count.
            assertEquals("green.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aMissingAssetIsFileNotFoundWithTheMessageAndNoSize() throws IOException {
        Uri uri = Uri.parse(AUTHORITY_URI + "Gallery114927/none.jpg");
        try {
            resolver.openInputStream(uri);
            // Reached only if no exception was thrown.
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the full URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The query still returns a cursor for a missing asset, but without a SIZE column, so
            // the index is -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
