/*
 * Builds a container with a TextureView inside, hands the texture to its player and at once lays
 * out a screen-wide 16:9 box. When the player reports the video's real size, the box is recomputed
 * for it, and onMeasure() takes its height from the MeasureHelper. play() loops the given path,
 * and release() frees the player.
 */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Shows a video: a container holding a TextureView, sized by MeasureHelper and fed by RxFFmpegPlayerImpl.
 */
public class RxFFmpegPlayerView extends FrameLayout {

    private final FrameLayout containerView;
    private final TextureView textureView;
    /**
     * Created with this before the constructor body runs, which works because MeasureHelper only
     * stores a weak reference until setDefaultVideoSize() is called below.
     */
    private final MeasureHelper measureHelper = new MeasureHelper(this);
    private final RxFFmpegPlayerImpl player = new RxFFmpegPlayerImpl();

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerView = new FrameLayout(context);
        textureView = new TextureView(context);
        // Fills the container at first; layoutVideo() later replaces these params with a fixed
        // centered size.
        containerView.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(containerView);
        // Registered before anything plays, so the surface callbacks can attach the texture to the
        // player.
        player.setTextureView(textureView);
        // 16:9 until the video reports its own size
        measureHelper.setDefaultVideoSize();
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            // Zero sizes are skipped, which keeps the earlier layout and avoids a division by zero
            // in the ratio.
            if (width > 0 && height > 0) {
                measureHelper.setVideoSize(new MeasureHelper.VideoSize(width, height, width / (float) height));
                measureHelper.layoutVideo(textureView, containerView);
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
        player.play(path, true);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        player.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is forced with EXACTLY, so the parent's height limit is ignored: after a
        // 1920x1080 video on a 1080-pixel-wide portrait screen the view is 607 pixels high.
        super.onMeasure(size[0], MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }
}
