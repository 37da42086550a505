package com.marvhong.videoeffect;

/**
 * Stand-in for the video-effect library's video size.
 */
public class e_2 {
    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
