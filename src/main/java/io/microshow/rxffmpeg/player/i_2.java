package io.microshow.rxffmpeg.player;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;

/**
 * 用于使用texture显示的播放器
 */
public class i_2 extends RxFFmpegPlayer implements TextureView.SurfaceTextureListener {

    private WeakReference<TextureView> e;

    private TextureView y() {
        return e != null && e.get() != null ? e.get() : null;
    }

    @Override
    public void g(String source, boolean single) {
        // A null or empty source returns before any player state is touched.
        if (TextUtils.isEmpty(source)) return;
        x();
        l(source);
        m(single);
        r(new e_2() { });
        h();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        if (y() == null) return;
        // The texture is static, so only the first available texture is kept. Later views are
        // handed that same texture so output continues on it.
        if (f == null) {
            f = surfaceTexture;
            u(new Surface(f));

        } else if (y() != null) {
            y().setSurfaceTexture(f);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the texture, which the shared static f
        // relies on to stay usable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    // 所有实例共用的 SurfaceTexture
    private static SurfaceTexture f;

    @Override
    public void v(TextureView textureView) {
        // Null is ignored, so the previously registered view stays in place.
        if (textureView != null) {
            e = new WeakReference<TextureView>(textureView);
            textureView.setSurfaceTextureListener(this);
        }
    }
}
