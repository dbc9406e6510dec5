/*
 * Content provider that serves only file reads: openFile maps the path part of a content URI onto
 * a local file and opens it read-only. Every other operation returns a fixed empty result (0 rows,
 * or null), so queries, inserts, updates and deletes have no effect.
 */
package com.zendeno.bot.ad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public class ImageProvider extends ContentProvider {
    /**
     * Returns 0 rows deleted for any URI; there is no stored data to remove.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * No MIME type is reported for any URI.
     */
    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Returning false reports that the provider did not finish initialising; no setup is done
     * here.
     */
    public boolean onCreate() {
        return false;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // get file path from uri
        String path = uri.getPath();
        // convert to uri
        URI fileUri = URI.create("file://" + path);
        // get file object
        File file = new File(fileUri);
        ParcelFileDescriptor descriptor = null;
        // A missing file is logged and then rethrown, so the caller still receives the
        // FileNotFoundException and never a null descriptor.
        try
        {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            throw e;
        }
        return descriptor;
    }

    /**
     * Returns null for every query; this provider exposes no rows.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
