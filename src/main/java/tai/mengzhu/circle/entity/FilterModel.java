/*
 * Immutable entry of the filter list: an icon resource, a label and a type number. getVideoModel()
 * builds a new list on each call, and in it each entry's type equals its position, 0 to 3.
 */
package tai.mengzhu.circle.entity;

import com.hinngj.agypua.din.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One video filter of the filter list; type is handed to the effect library.
 */
public class FilterModel {
    private final int icon;
    private final String title;
    private final int type;

    public FilterModel(int icon, String title, int type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Position 0 is "no filter", then the filters.
     */
    public static List<FilterModel> getVideoModel() {
        // A fresh list each time, so a caller may change it without affecting other callers.
        List<FilterModel> list = new ArrayList<>();
        list.add(new FilterModel(R.mipmap.filter_none, "原图", 0));
        list.add(new FilterModel(R.mipmap.filter_gray, "黑白", 1));
        list.add(new FilterModel(R.mipmap.filter_sepia, "怀旧", 2));
        list.add(new FilterModel(R.mipmap.filter_invert, "反色", 3));
        return list;
    }
}
