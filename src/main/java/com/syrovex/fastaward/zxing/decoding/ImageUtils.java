/*
 * Turns a picture's Uri into a file path. A file Uri already holds the path. A "raw:" document id
 * carries the path after that prefix. Anything else is looked up in the media provider's data
 * column. A media document for an image is rewritten into a query by id on the external images
 * table.
 */
package com.syrovex.fastaward.zxing.decoding;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path of a picture the gallery or a document provider handed back.
 */
public final class ImageUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Uri contentUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        // Document Uris need their id unpacked before the provider can be queried.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (documentId.startsWith("raw:")) {
                // Drops the four characters of "raw:" and returns the rest, which is the path.
                return documentId.substring(4);
            }
            String[] split = documentId.split(":");
            // A media document id such as "image:42" splits into "image" and "42". The last part
            // becomes the _id selection on the images table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && "image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selection = "_id=?";
                selectionArgs = new String[]{split[split.length - 1]};
            }
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        // A null cursor from the resolver means no path is available.
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(projection[0]);
            // Null when the column is missing or no row matched. The cursor is closed in the
            // finally block either way.
            return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }
}
