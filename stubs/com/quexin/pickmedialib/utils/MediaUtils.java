package com.quexin.pickmedialib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Stand-in for the pick-media library's media store helpers.
 */
public class MediaUtils {

    /**
     * Asks the media scanner to read the file again, so the media store follows the disk.
     */
    public static void refreshMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Makes a new picture or video show up in the system album.
     */
    public static void refreshAlbum(Context context, String path) {
        refreshMedia(context, path);
    }

    /**
     * Removes the media store's row of the file. A row that the app may not remove stays until
     * the next scan.
     */
    public static void removeMediaEntry(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (SecurityException e) {
            refreshMedia(context, path);
        }
    }

    /**
     * Removes the file through the media store, row and file together.
     */
    public static void removeMediaFile(Context context, String path) {
        removeMediaEntry(context, path);
        new java.io.File(path).delete();
    }

    /**
     * Milliseconds as "mm:ss", minutes not wrapped into hours.
     */
    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
