package com.marvhong.videoeffect.i;

/**
 * Stand-in for the video-effect library's filter; the stand-in renders none of them.
 */
public class a {
    public final int type;

    private a(int type) {
        this.type = type;
    }

    /** The filter of the given type. */
    public static a c(int type) {
        return new a(type);
    }
}
