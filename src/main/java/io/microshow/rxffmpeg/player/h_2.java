package io.microshow.rxffmpeg.player;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class h_2 {

    /**
     * Held weakly so this helper does not keep the view alive; c() returns null once it is
     * collected.
     */
    private WeakReference<View> a_4;
    private b b;    //视频的分辨率的尺寸
    private int c;    //视频显示的默认高度
    /**
     * FM_DEFAULT is the only constant, so the mode can only be changed to null through f().
     */
    private a d = a.FM_DEFAULT;


    public h_2(View view) {
        this.a_4 = new WeakReference<>(view);
    }


    /**
     * 大小测量
     *
     * @param widthMeasureSpec  宽测量规格
     * @param heightMeasureSpec 高测量规格
     * @return 返回的数组中：索引 0 表示测量后的宽，索引 1 表示测量后的高
     */
    public int[] a(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. In FM_DEFAULT the height is c, which stays 0
        // until g() has run once.
        return new int[]{
                widthMeasureSpec,
                d == a.FM_DEFAULT ? c : heightMeasureSpec
        };
    }

    public b b() {
        return b;
    }

    public View c() {
        return a_4 != null && a_4.get() != null ? a_4.get() : null;
    }

    /**
     * 是否全屏（横屏）显示
     */
    public boolean d() {
        return c().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    public void e() {

        View view = c();
        if (view instanceof RxFFmpegPlayerView) {
            RxFFmpegPlayerView playerView = (RxFFmpegPlayerView) view;
            int width = io.microshow.rxffmpeg.player.a.c(view.getContext());
            // Integer division truncates: a width of 1080 gives 1080*9/16 = 607, so the ratio is
            // about 1.779, not exactly 16/9.
            int height = width * 9 / 16;
            float ratio = width / (float) height;
            b size = new b(width, height, ratio);
            // The size must be stored before g(), because g() reads it back through b() and
            // returns early while it is null.
            h(size);
            g(playerView.getTextureView(), playerView.getContainerView());
        }
    }

    public void f(a mode) {
        this.d = mode;
    }

    public enum a {
        FM_DEFAULT;
    }

    /**
     * 布局视频
     */
    public void g(TextureView textureView, FrameLayout containerView) {

        if (textureView == null || containerView == null || b() == null)
            return;

        int videoWidth = b().c();
        int videoHeight = b().b();
        b().a();

        int layoutWidth;
        int layoutHeight;
        // A 1920x1080 video gives a ratio of about 1.778; a 720x1280 video gives 0.5625.
        float viewRatio = videoWidth / (float) videoHeight;


        layoutWidth = io.microshow.rxffmpeg.player.a.c(c().getContext());

        if (d()) {
            layoutWidth = io.microshow.rxffmpeg.player.a.b(c().getContext());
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
            layoutHeight = layoutWidth;

        }

        FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        textureParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(textureParams);

        // The container keeps the width from a.c with the same height, so the centered texture is
        // letterboxed sideways in portrait.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(io.microshow.rxffmpeg.player.a.c(c().getContext()), layoutHeight);
        containerView.setLayoutParams(containerParams);
        // Stored so that a() reports this height as the measured height.
        c = layoutHeight;

        c().requestLayout();
    }

    public void h(b size) {
        this.b = size;
    }

    /**
     * Getter names do not match fields: a() returns the ratio, b() the height and c() the width.
     */
    public static class b {

        public b(int width, int height, float ratio) {
            this.a = width;
            this.b = height;
            this.c = ratio;
        }

        /**
         * 视频的比例值
         */
        private float c;
        //视频的分辨率的宽
        private int a;
        //视频的分辨率的高
        private int b;

        public float a() {
            return c;
        }

        public int b() {
            return b;
        }

        public int c() {
            return a;
        }
    }
}
