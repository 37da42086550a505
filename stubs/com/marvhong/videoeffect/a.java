package com.marvhong.videoeffect;

/**
 * Stand-in for the video-effect library's job settings.
 */
public class a {
    /** 源视频路径 */
    public String a;
    /** 输出路径 */
    public String b_3;
    /** 滤镜 */
    public com.marvhong.videoeffect.i.a d;
    /** 视频尺寸 */
    public e_2 i;
}
