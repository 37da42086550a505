package com.quexin.pickmedialib.e;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.quexin.pickmedialib.c.b;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the pick-media library's loaders: finds the local images, videos or audio files
 * on external storage, newest first, one page at a time, off the main thread, and calls back on
 * the main thread.
 */
public class a {

    public static final int PAGE_SIZE = 20;
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr");
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** One page of images. */
    public static void o(Context context, int page, Function1<List<b>, Unit> callback) {
        load(context, page, 1, IMAGES, callback);
    }

    /** One page of videos. */
    public static void r(Context context, int page, Function1<List<b>, Unit> callback) {
        load(context, page, 2, VIDEOS, callback);
    }

    /** One page of audio files. */
    public static void l(Context context, int page, Function1<List<b>, Unit> callback) {
        load(context, page, 3, AUDIO, callback);
    }

    private static void load(Context context, int page, int kind, List<String> suffixes, Function1<List<b>, Unit> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            List<File> files = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), suffixes, files);
            files.sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            List<b> items = new ArrayList<>();
            for (int i = page * PAGE_SIZE; i < Math.min(files.size(), (page + 1) * PAGE_SIZE); i++) {
                File file = files.get(i);
                items.add(new b(file.getName(), file.getAbsolutePath(), Formatter.formatFileSize(context, file.length()),
                        format.format(new Date(file.lastModified())), kind));
            }
            main.post(() -> callback.invoke(items));
        });
    }

    private static void scan(File dir, List<String> suffixes, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                if (!name.startsWith(".")) {
                    scan(child, suffixes, out);
                }
            } else if (suffixes.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
                out.add(child);
            }
        }
    }
}
