package com.marvhong.videoeffect.g;

import com.marvhong.videoeffect.a;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video-effect library's renderer: it writes the source to the output
 * untouched, on a thread of its own, and reports progress, completion or failure.
 */
public class g_2 {

    public interface b {
        void a(double progress);

        void b(Exception exception);

        void c();
    }

    private final a settings;
    private b listener;
    private volatile boolean cancelled;

    public g_2(a settings) {
        this.settings = settings;
    }

    public void h(b listener) {
        this.listener = listener;
    }

    /** Starts the job. */
    public void i() {
        new Thread(() -> {
            try (InputStream in = new FileInputStream(settings.a); OutputStream out = new FileOutputStream(settings.b_3)) {
                byte[] buffer = new byte[8192];
                int count;
                while (!cancelled && (count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                listener.a(1.0);
                listener.c();
            } catch (IOException e) {
                listener.b(e);
            }
        }).start();
    }

    /** Cancels the job. */
    public void f() {
        cancelled = true;
    }
}
