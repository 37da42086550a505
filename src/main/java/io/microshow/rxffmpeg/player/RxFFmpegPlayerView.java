package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Shows a video: a container holding a TextureView, sized by h_2 and fed by i_2.
 */
public class RxFFmpegPlayerView extends FrameLayout {

    private final FrameLayout containerView;
    private final TextureView textureView;
    private final h_2 measureHelper = new h_2(this);
    private final i_2 player = new i_2();

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerView = new FrameLayout(context);
        textureView = new TextureView(context);
        containerView.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(containerView);
        player.v(textureView);
        // 16:9 until the video reports its own size
        measureHelper.e();
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (width > 0 && height > 0) {
                measureHelper.h(new h_2.b(width, height, width / (float) height));
                measureHelper.g(textureView, containerView);
            }
        });
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public FrameLayout getContainerView() {
        return containerView;
    }

    /**
     * Plays the path in a loop.
     */
    public void play(String path) {
        player.g(path, true);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        player.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureHelper.a(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size[0], MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }
}
