/*
 * Plays onto a TextureView. setTextureView() registers this object as the view's surface listener,
 * and once the view's texture is available a Surface built on it is handed to the MediaPlayer.
 * play() resets and reloads the player for each new source. The texture kept in the static field
 * outlives any one view or instance.
 */
package io.microshow.rxffmpeg.player;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;

/**
 * 用于使用texture显示的播放器
 */
public class RxFFmpegPlayerImpl extends RxFFmpegPlayer implements TextureView.SurfaceTextureListener {

    /**
     * Weak so the player does not keep the view alive; null before setTextureView() and after the
     * view is collected.
     */
    private WeakReference<TextureView> textureViewReference;

    private TextureView getTextureView() {
        return textureViewReference != null && textureViewReference.get() != null ? textureViewReference.get() : null;
    }

    @Override
    public void play(String source, boolean single) {
        // A null or empty source returns before any player state is touched.
        if (TextUtils.isEmpty(source)) return;
        // Reset comes first so that a player which already played can take a new data source;
        // start() comes last because it prepares the source that was just set.
        reset();
        setDataSource(source);
        setLooping(single);
        r(new e_2() { });
        start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        // Callbacks that arrive after the view was collected are ignored.
        if (getTextureView() == null) return;
        // The texture is static, so only the first available texture is kept. Later views are
        // handed that same texture so output continues on it.
        if (sharedSurfaceTexture == null) {
            sharedSurfaceTexture = surfaceTexture;
            setSurface(new Surface(sharedSurfaceTexture));

        } else if (getTextureView() != null) {
            // Replaces the texture this view just created with the one the MediaPlayer already
            // draws into.
            getTextureView().setSurfaceTexture(sharedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the texture, which the shared static texture
        // relies on to stay usable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    // 所有实例共用的 SurfaceTexture
    private static SurfaceTexture sharedSurfaceTexture;

    @Override
    public void setTextureView(TextureView textureView) {
        // Null is ignored, so the previously registered view stays in place.
        if (textureView != null) {
            textureViewReference = new WeakReference<TextureView>(textureView);
            // Replaces any listener the view had; the texture callbacks above arrive once the view
            // is attached and its texture exists.
            textureView.setSurfaceTextureListener(this);
        }
    }
}
