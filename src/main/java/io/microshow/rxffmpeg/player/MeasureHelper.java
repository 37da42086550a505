/*
 * Sizes the video area of a player view from the screen metrics and the video's resolution. It
 * keeps a weak reference to the view, the current video size and the height last laid out.
 * setVideoSize() must come before layoutVideo(), which computes a centered texture size, sets
 * layout params on the texture and its container, stores the height and requests layout.
 * doMeasure() then hands that height to the view's onMeasure(). setDefaultVideoSize() runs this
 * once with a screen-wide 16:9 size.
 */
package io.microshow.rxffmpeg.player;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class MeasureHelper {

    /**
     * Held weakly so this helper does not keep the view alive; getView() returns null once it is
     * collected.
     */
    private WeakReference<View> viewReference;
    /**
     * Null until setVideoSize() runs; layoutVideo() does nothing while it is null, so the player
     * view seeds it with a 16:9 size before any video reports one.
     */
    private VideoSize videoSize;    //视频的分辨率的尺寸
    /**
     * Overwritten by every layoutVideo() call with the texture's layout height, and read only by
     * doMeasure().
     */
    private int displayHeight;    //视频显示的默认高度
    /**
     * FM_DEFAULT is the only constant, so the mode can only be changed to null through setFitMode().
     */
    private FitMode fitMode = FitMode.FM_DEFAULT;


    public MeasureHelper(View view) {
        this.viewReference = new WeakReference<>(view);
    }


    /**
     * 大小测量
     *
     * @param widthMeasureSpec  宽测量规格
     * @param heightMeasureSpec 高测量规格
     * @return 返回的数组中：索引 0 表示测量后的宽，索引 1 表示测量后的高
     */
    public int[] doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. In FM_DEFAULT the height is displayHeight, which
        // stays 0 until layoutVideo() has run once.
        return new int[]{
                widthMeasureSpec,
                fitMode == FitMode.FM_DEFAULT ? displayHeight : heightMeasureSpec
        };
    }

    public VideoSize getVideoSize() {
        return videoSize;
    }

    public View getView() {
        // Null both when no reference was set and when the view has been collected; the methods
        // below dereference the result directly, so they need the view to still be alive.
        return viewReference != null && viewReference.get() != null ? viewReference.get() : null;
    }

    /**
     * 是否全屏（横屏）显示
     */
    public boolean isFullScreen() {
        // Reads the orientation from the view's current resources; anything other than landscape,
        // portrait included, gives false.
        return getView().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    public void setDefaultVideoSize() {

        View view = getView();
        if (view instanceof RxFFmpegPlayerView) {
            RxFFmpegPlayerView playerView = (RxFFmpegPlayerView) view;
            // Uses the screen width from display metrics rather than the view's measured width, so
            // the default box spans the whole screen even before the first layout pass.
            int width = ScreenUtils.getScreenWidth(view.getContext());
            // Integer division truncates: a width of 1080 gives 1080*9/16 = 607, so the ratio is
            // about 1.779, not exactly 16/9.
            int height = width * 9 / 16;
            float ratio = width / (float) height;
            VideoSize size = new VideoSize(width, height, ratio);
            // Stored before layoutVideo(), which reads it back through getVideoSize() and
            // returns early while it is null.
            setVideoSize(size);
            layoutVideo(playerView.getTextureView(), playerView.getContainerView());
        }
    }

    public void setFitMode(FitMode mode) {
        this.fitMode = mode;
    }

    public enum FitMode {
        FM_DEFAULT;
    }

    /**
     * 布局视频
     */
    public void layoutVideo(TextureView textureView, FrameLayout containerView) {

        if (textureView == null || containerView == null || getVideoSize() == null)
            return;

        int videoWidth = getVideoSize().getWidth();
        int videoHeight = getVideoSize().getHeight();

        int layoutWidth;
        int layoutHeight;
        // A 1920x1080 video gives a ratio of about 1.778; a 720x1280 video gives 0.5625.
        float viewRatio = videoWidth / (float) videoHeight;


        // Every branch starts from the screen width; only the full-screen branch swaps in the
        // screen height as the base.
        layoutWidth = ScreenUtils.getScreenWidth(getView().getContext());

        if (isFullScreen()) {
            // In landscape the screen height bounds the video and the width follows it: a
            // 1080-pixel-high screen and a 1.778 ratio give a 1920 by 1080 texture.
            layoutWidth = ScreenUtils.getScreenHeight(getView().getContext());
            layoutHeight = layoutWidth;
            layoutWidth = (int) (layoutHeight * viewRatio);
        } else if (videoWidth > videoHeight) {
            // Landscape: the height follows the width. 1080 / 1.778 gives 607.
            layoutHeight = (int) (layoutWidth / viewRatio);

        } else if (videoWidth < videoHeight) {
            // Portrait: the box is square, then the width shrinks. 1080 * 0.5625 gives 607 wide by
            // 1080 high.
            layoutHeight = layoutWidth;
            layoutWidth = (int) (layoutWidth * viewRatio);
        } else {
            // Square video: a screen-wide square, e.g. 1080 by 1080.
            layoutHeight = layoutWidth;

        }

        FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        textureParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(textureParams);

        // The container keeps the screen width with the same height, so the centered texture is
        // letterboxed sideways in portrait.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getView().getContext()), layoutHeight);
        containerView.setLayoutParams(containerParams);
        // Stored so that doMeasure() reports this height as the measured height.
        displayHeight = layoutHeight;

        // Asks for a new layout pass so that onMeasure() runs again and picks up displayHeight
        // through doMeasure().
        getView().requestLayout();
    }

    /**
     * Only stores the size; nothing is laid out until layoutVideo() is called.
     */
    public void setVideoSize(VideoSize size) {
        this.videoSize = size;
    }

    /**
     * Immutable holder of a resolution; layoutVideo() computes its own ratio from width and height
     * instead of reading getRatio(). A zero height makes that ratio infinite, so the player view
     * only builds sizes above zero.
     */
    public static class VideoSize {

        public VideoSize(int width, int height, float ratio) {
            this.width = width;
            this.height = height;
            this.ratio = ratio;
        }

        /**
         * 视频的比例值
         */
        private float ratio;
        //视频的分辨率的宽
        private int width;
        //视频的分辨率的高
        private int height;

        public float getRatio() {
            return ratio;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
