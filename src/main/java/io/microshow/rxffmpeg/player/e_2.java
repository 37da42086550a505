package io.microshow.rxffmpeg.player;

/**
 * Declares no members; i_2 creates an empty anonymous instance of it.
 */
public interface e_2 {
}
