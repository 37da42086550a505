package io.microshow.rxffmpeg.player;

/**
 * Declares no members; RxFFmpegPlayerImpl creates an empty anonymous instance of it.
 */
public interface e_2 {
}
