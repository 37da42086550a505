/*
 * Wraps one android.media.MediaPlayer shared by the base and its subclasses. The subclass's play()
 * calls reset(), setDataSource(), setLooping() and start() in that order, and release() ends the
 * player. start() prepares asynchronously, and playback begins only once preparation completes.
 */
package io.microshow.rxffmpeg.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Base of the players: the playback itself is handed to android.media.MediaPlayer.
 */
public abstract class RxFFmpegPlayer {

    /**
     * Created once with the object and never replaced, so a player freed by release() stays
     * released for the rest of this object's life.
     */
    protected final MediaPlayer mediaPlayer = new MediaPlayer();
    private e_2 listener;

    /**
     * 播放
     *
     * @param source 视频地址
     * @param single 是否单曲循环
     */
    public abstract void play(String source, boolean single);

    /**
     * 设置显示视频的 TextureView
     */
    public abstract void setTextureView(TextureView textureView);

    /**
     * 重置播放器
     */
    public void reset() {
        // Returns the player to its idle state, which setDataSource() needs when a source was
        // already set.
        mediaPlayer.reset();
    }

    /**
     * 设置数据源
     */
    public void setDataSource(String source) {
        try {
            mediaPlayer.setDataSource(source);
        } catch (IOException e) {
            // Turns the checked IOException into an unchecked one carrying the source as its
            // message, so play() needs no try block.
            throw new IllegalArgumentException(source, e);
        }
    }

    /**
     * 设置循环播放
     */
    public void setLooping(boolean single) {
        mediaPlayer.setLooping(single);
    }

    public void r(e_2 listener) {
        this.listener = listener;
    }

    /**
     * 准备完成后开始播放
     */
    public void start() {
        // The listener is installed before prepareAsync(), which returns at once; playback starts
        // from the prepared callback rather than here.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.prepareAsync();
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void release() {
        mediaPlayer.release();
    }
}
