/*
 * Single-choice list adapter: checkPosition names the one marked row, and updateCheckPosition()
 * moves the mark and redraws only the rows that changed.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Marks one row, the one at checkPosition; -1 marks none.
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Public, so writing it directly changes the mark without redrawing any row.
     */
    public int checkPosition = -1;

    public BaseCheckPositionAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    /**
     * Moves the mark to position and redraws the two rows. Returns false when it is already there.
     */
    public boolean updateCheckPosition(int position) {
        if (position == checkPosition) {
            return false;
        }
        int old = checkPosition;
        checkPosition = position;
        // Moving from -1 has no old row to redraw. Going from 2 to 5 redraws row 2 and then row 5,
        // while asking for 5 again returns false above without redrawing.
        if (old != -1) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
        return true;
    }
}
