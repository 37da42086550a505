package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the video-effect library's preview view: it hands its SurfaceTexture to the
 * callback and keeps the chosen filter, which the stand-in does not draw.
 */
public class FilterPreviewView extends TextureView implements TextureView.SurfaceTextureListener {

    private d_2 callback;
    private com.marvhong.videoeffect.i.a filter;

    public FilterPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void b(d_2 callback) {
        this.callback = callback;
        if (isAvailable()) {
            callback.a(getSurfaceTexture());
        }
    }

    public void setFilter(com.marvhong.videoeffect.i.a filter) {
        this.filter = filter;
    }

    public com.marvhong.videoeffect.i.a getFilter() {
        return filter;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (callback != null) {
            callback.a(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
