/*
 * A note that LitePal stores as a table row. It holds an image string and text, with year, date
 * and time kept as separate strings that NoteAdapter shows in separate views.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 笔记
 */

public class NoteModel extends LitePalSupport {
    public long id;
    /*
     * 图片
     * */
    public String img;
    /*
     * 内容
     * */
    public String content;
    public String year;
    /*
     * 日期
     * */
    public String date;
    public String time;

    public NoteModel() {
    }
}
