/*
 * Describes one entry of a file list: name, file, folder path, time, child count, and a numeric
 * category flag with an icon resource. setFlagAndIcon derives the flag and icon from the text
 * after the last dot. It tries zip, PDF, Word, PowerPoint, Excel, video, music, text and picture
 * in that order, and falls back to 10. The four extension lists are static, filled lazily by the
 * private isX helpers and shared by all instances. All other fields are handled only through plain
 * getters and setters.
 */
package tai.mengzhu.circle.entity;

import android.text.TextUtils;

import com.hinngj.agypua.din.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件列表item bean类
 */
public class FileModel {
    /**
     * 文件名
     */
    private String fileName;
    /***
     *文件是图片，文件夹，文件等分类标识
     */
    private int flag;
    /***
     * 文件图标
     */
    private int icon;
    /***
     * 文件夹下的子文件的个数
     */
    private String count;
    /***
     * 更新时间
     */
    private String time;
    /***
     * 文件路径
     */
    private String folderPath;
    /***
     * 真实的file文件
     */
    private File file;

    /**
     * Extension lists shared by every FileModel. Each starts empty, is filled on the first call to
     * its matching check, and is reused after that.
     */
    private static final ArrayList<String> ZIP = new ArrayList<>();
    private static final ArrayList<String> VIDEO = new ArrayList<>();
    private static final ArrayList<String> MUSIC = new ArrayList<>();
    private static final ArrayList<String> PICTURE = new ArrayList<>();

    /**
     * @param end 格式
     * @return 是否是 Music
     */
    private boolean isMusic(String end) {
        // The list is filled only once; later calls find it non-empty and go straight to the
        // lookup.
        if (MUSIC.isEmpty()) {
            MUSIC.add(".mpeg");
            MUSIC.add(".mp3");
            MUSIC.add(".mpeg-4");
            MUSIC.add(".midi");
            MUSIC.add(".wma");
            MUSIC.add(".flac");
            MUSIC.add(".m4a");
            MUSIC.add(".mid");
            MUSIC.add(".xmf");
            MUSIC.add(".ogg");
            MUSIC.add(".wav");
        }

        // The whole extension, dot included, is compared ignoring case. ".MP3" matches, but "mp3"
        // without its dot does not.
        for (String music : MUSIC) {
            if (music.equalsIgnoreCase(end)) {
                return true;
            }
        }

        return false;
    }


    /**
     * @param end 格式
     * @return 是否是 图片
     */
    private boolean isPicture(String end) {
        if (PICTURE.isEmpty()) {
            PICTURE.add(".gif");
            PICTURE.add(".png");
            PICTURE.add(".jpg");
            PICTURE.add(".jpeg");
            PICTURE.add(".webp");
            PICTURE.add(".bmp");
        }
        // Matching works the same way as for music: a case-insensitive comparison against the full
        // extension, dot included.
        for (String picture : PICTURE) {
            if (picture.equalsIgnoreCase(end)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param end 格式
     * @return 是否是 视频
     */
    private boolean isVideo(String end) {
        // Filled once on first use, like the other extension lists.
        if (VIDEO.isEmpty()) {
            VIDEO.add(".avi");
            VIDEO.add(".mov");
            VIDEO.add(".rmvb");
            VIDEO.add(".rm");
            VIDEO.add(".flv");
            VIDEO.add(".mp4");
            VIDEO.add(".3gp");
        }

        // Returns on the first list entry equal to the extension, ignoring case.
        for (String video : VIDEO) {
            if (video.equalsIgnoreCase(end)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param end 格式
     * @return 是否是 Zip
     */
    private boolean isZip(String end) {
        // Filled once on first use, like the other extension lists.
        if (ZIP.isEmpty()) {
            ZIP.add(".7z");
            ZIP.add(".zip");
            ZIP.add(".tar");
            ZIP.add("7z");
            ZIP.add(".xz");
            ZIP.add(".bzip2");
            ZIP.add(".gzip");
            ZIP.add(".rar");
        }
        // Returns on the first list entry equal to the extension, ignoring case.
        for (String zip : ZIP) {
            if (zip.equalsIgnoreCase(end)) {
                return true;
            }
        }
        return false;
    }


    public String getCount() {
        return count;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFlag() {
        return flag;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getIcon() {
        return icon;
    }


    public String getTime() {
        return time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 设置文件类型
     */
    public void setFlagAndIcon() {
        // TextUtils.isEmpty covers both null and "", so lastIndexOf below never runs on null. Such
        // a name ends here with flag 1 and the unknown-file icon.
        if (TextUtils.isEmpty(fileName)) {
            setFlag(1);
            setIcon(R.mipmap.ic_file_unknown);
            return;
        }
        /*
           1(zip文件)
           2(pdf)
           3(word文件)
           4(PPT)
           5(excel)
           6(video)
           7(music)
           8(txt文本)
           9(图片)
           10(其他文件)
       */
        int dotIndex = fileName.lastIndexOf(".");
        // Requiring dotIndex > 0 sends names with no dot, and names whose only dot is the first
        // character, on to flag 10. For example, "README" gives -1 and ".nomedia" gives 0.
        if (dotIndex > 0) {
            // end keeps the dot. For "report.final.PDF", dotIndex is 12 and end is ".PDF", which
            // the PDF check matches ignoring case.
            String end = fileName.substring(dotIndex);
            // Checks run in a fixed order, and the first match sets both flag and icon and
            // returns.
            if (isZip(end)) {
                setFlag(1);
                setIcon(R.mipmap.ic_iswj);
                return;
            }
            if (end.equalsIgnoreCase(".PDF")) {
                setFlag(2);
                setIcon(R.mipmap.ic_file_pdf);
                return;
            }
            if (end.equalsIgnoreCase(".doc") || end.equalsIgnoreCase(".docx")) {
                setFlag(3);
                setIcon(R.mipmap.ic_file_word);
                return;
            }
            if (end.equalsIgnoreCase(".ppt") || end.equalsIgnoreCase(".pptx")) {
                setFlag(4);
                setIcon(R.mipmap.ic_file_ppt);
                return;
            }
            if (end.equalsIgnoreCase(".xls") || end.equalsIgnoreCase(".xlsx")) {
                setFlag(5);
                setIcon(R.mipmap.ic_file_excel);
                return;
            }

            // The extension is checked against the video list.
            if (isVideo(end)) {
                //视频类型
                setFlag(6);
                setIcon(R.mipmap.ic_file_video);
                return;
            }

            // The extension is checked against the music list.
            if (isMusic(end)) {

                setFlag(7);
                setIcon(R.mipmap.ic_file_music);
                return;
            }

            // Only the ".txt" extension gets the text icon.
            if (end.equalsIgnoreCase(".txt")) {
                //文本类型默认图标
                setFlag(8);
                setIcon(R.mipmap.ic_file_text);
                return;
            }

            // Pictures get flag 9 but no icon call, so icon keeps its earlier value. That is 0 on
            // a new object, or the icon from an earlier call if the name has changed since.
            if (isPicture(end)) {
                setFlag(9);
                return;
            }
        }
        // Reached for names without a usable dot and for extensions no check above claims. For
        // example, "notes.md" gets flag 10 with the unknown icon.
        setFlag(10);
        setIcon(R.mipmap.ic_file_unknown);
    }


    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
