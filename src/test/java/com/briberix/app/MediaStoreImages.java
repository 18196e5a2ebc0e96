/*
 * Test helper: the device's picture library (MediaStore's "media" provider, which Robolectric lacks). It lists the
 * picture files a test put on the device, as MediaStore would after scanning them, so the app's image picker
 * (activities.ImageGridActivity) finds them by its own query. A test calls install(), then add(file).
 */
package com.briberix.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreImages extends ContentProvider {
    private static final List<File> IMAGES = new ArrayList<>();

    /** Empties the library and registers it with this test's application. */
    public static void install() {
        IMAGES.clear();
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
    }

    /** Puts a picture file into the library, as the newest picture. */
    public static void add(File image) {
        IMAGES.add(0, image);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor c = new MatrixCursor(projection);
        if (!uri.getPath().contains("/images/")) return c;
        for (File f : IMAGES) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = f.getName(); break;
                    case MediaStore.MediaColumns.DATA: row[i] = f.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.SIZE: row[i] = f.length(); break;
                    case MediaStore.MediaColumns.WIDTH: row[i] = o.outWidth; break;
                    case MediaStore.MediaColumns.HEIGHT: row[i] = o.outHeight; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = o.outMimeType; break;
                    case MediaStore.MediaColumns.DATE_ADDED: row[i] = f.lastModified() / 1000; break;
                    default: row[i] = null;
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
