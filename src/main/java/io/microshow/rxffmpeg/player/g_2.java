/*
 * Declares a public interface named g_2 that has no members.
 */
package io.microshow.rxffmpeg.player;

public interface g_2 {
}
