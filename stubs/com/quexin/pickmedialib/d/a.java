package com.quexin.pickmedialib.d;

/**
 * Stand-in for the pick-media library's picker result.
 */
public class a {
    private final String path;

    public a(String path) {
        this.path = path;
    }

    /** Whether a file was picked. */
    public boolean e() {
        return path != null;
    }

    /** The picked file's path. */
    public String b() {
        return path;
    }
}
