package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the pick-media library's file helpers.
 */
public class FileUtils {

    /**
     * Deletes one file; true when it is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete() || !file.exists();
    }

    /**
     * Deletes a folder with everything in it; true when it is gone afterwards.
     */
    public static boolean deleteDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() ? !deleteDirectory(child.getPath()) : !child.delete()) {
                    return false;
                }
            }
        }
        return deleteFile(path);
    }

    /**
     * A file name from the current time, such as "20261215_203000123".
     */
    public static String createFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
