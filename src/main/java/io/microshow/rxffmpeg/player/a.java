package io.microshow.rxffmpeg.player;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class a {

    /**
     * 屏幕高度
     */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度
     */
    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
