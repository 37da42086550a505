package com.marvhong.videoeffect;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the video-effect library's callback that receives the preview's surface.
 */
public interface d_2 {
    void a(SurfaceTexture surfaceTexture);
}
