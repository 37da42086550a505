package com.quexin.pickmedialib.c;

/**
 * Stand-in for the pick-media library's media item: one local image, video or audio file.
 */
public class b {
    private final String name;
    private final String path;
    private final String size;
    private final String time;
    private final int kind;
    private int flag;

    /**
     * @param kind 1 image, 2 video, 3 audio
     */
    public b(String name, String path, String size, String time, int kind) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.time = time;
        this.kind = kind;
    }

    /** 名称 */
    public String e() {
        return name;
    }

    /** 路径 */
    public String f() {
        return path;
    }

    /** 大小 */
    public String g() {
        return size;
    }

    /** 修改时间 */
    public String a() {
        return time;
    }

    /** 1 image, 2 video, 3 audio */
    public int h() {
        return kind;
    }

    /** The caller's flag; 0 shows no check box. */
    public int b() {
        return flag;
    }

    public void l(int flag) {
        this.flag = flag;
    }
}
