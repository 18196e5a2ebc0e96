/*
 * Test helper: the device's picture library (MediaStore's "media" provider, which Robolectric lacks). It lists the
 * picture files a test put on the device, as MediaStore would after scanning them, so the app's image picker
 * (activities.ImageGridActivity) and PictureSelector's gallery find them by their own queries and open them. A test
 * calls install(), then addPicture(...).
 */
package com.briberix.app;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class MediaStoreImages extends ContentProvider {
    private static final List<File> IMAGES = new ArrayList<>();
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.BUCKET_ID};

    /** Empties the library and registers it with this test's application. */
    public static void install() {
        IMAGES.clear();
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
    }

    /** Writes a real small PNG (a plain colour in a dark frame) into the device's camera folder and lists it first. */
    public static File addPicture(String name, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, x < 8 || y < 8 || x >= 112 || y >= 72 ? 0x333333 : rgb);
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name + ".png");
        f.getParentFile().mkdirs();
        ImageIO.write(img, "png", f);
        IMAGES.add(0, f);
        return f;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, (Bundle) null, null);
    }

    /**
     * The pictures newest first (the highest _ID first), one page where the query asks for one ("N offset M").
     * It answers the image queries (the app's picker) and the files queries (PictureSelector's), all in one album.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancel) {
        if (projection == null) projection = COLUMNS;
        MatrixCursor c = new MatrixCursor(projection);
        if (!uri.getPath().contains("/images/") && !uri.getPath().contains("/file")) return c;
        String[] page = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, "").split(" offset ");
        int limit = page == null || page[0].isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(page[0].trim());
        int offset = page == null || page.length < 2 ? 0 : Integer.parseInt(page[1].trim());
        for (int n = offset; n < IMAGES.size() && n - offset < limit; n++) {
            File f = IMAGES.get(n);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns._ID: row[i] = IMAGES.size() - n; break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = f.getName(); break;
                    case MediaStore.MediaColumns.DATA: row[i] = f.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.SIZE: row[i] = f.length(); break;
                    case MediaStore.MediaColumns.WIDTH: row[i] = o.outWidth; break;
                    case MediaStore.MediaColumns.HEIGHT: row[i] = o.outHeight; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = o.outMimeType; break;
                    case MediaStore.MediaColumns.DATE_ADDED: row[i] = f.lastModified() / 1000; break;
                    case MediaStore.MediaColumns.BUCKET_ID: row[i] = f.getParent().hashCode(); break;
                    case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: row[i] = f.getParentFile().getName(); break;
                    case MediaStore.MediaColumns.DURATION: row[i] = 0; break;
                    default: row[i] = null;
                }
            }
            c.addRow(row);
        }
        return c;
    }

    /** The picture's bytes, by the _ID at the end of its content URI. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int n = IMAGES.size() - (int) ContentUris.parseId(uri);
        if (n < 0 || n >= IMAGES.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(IMAGES.get(n), ParcelFileDescriptor.MODE_READ_ONLY);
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
