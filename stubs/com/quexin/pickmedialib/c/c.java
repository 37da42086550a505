package com.quexin.pickmedialib.c;

/**
 * Stand-in for the pick-media library's picker request.
 */
public class c {
    private String type = "*/*";

    /** Picks an image. */
    public c H() {
        type = "image/*";
        return this;
    }

    public String type() {
        return type;
    }
}
