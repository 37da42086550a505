/*
 * Shows one row per media item and keeps its selection in a list that the activity reads and
 * clears through getSelectedItems. Row taps and selectAll change that list, and convert draws each
 * checkbox from it. Implementing LoadMoreModule is what gives the activity a working
 * getLoadMoreModule().
 */
package tai.mengzhu.circle.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;
import com.quexin.pickmedialib.c.b;

import java.util.ArrayList;

/**
 * Keeps its own selection list of media items. The constructor passes this to setOnItemClickListener, and onItemClick() toggles
 * the selection of the tapped item.
 */
public class ClearAdapter extends BaseQuickAdapter<b, BaseViewHolder> implements OnItemClickListener, com.chad.library.adapter.base.module.LoadMoreModule {


    /**
     * Kept in selection order; contains and remove compare items with equals. getSelectedItems
     * returns this same list, so the activity's clear() empties it directly.
     */
    private final ArrayList<b> selectedItems = new ArrayList<>();
    private ClearAdapter.SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged(boolean isAllSelected);
    }

    public ClearAdapter() {
        super(R.layout.item_clear_file);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        b item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            notifyItemChanged(position);
            if (selectionListener != null) {
                // After a removal at least one row is unselected, so false is always reported.
                selectionListener.onSelectionChanged(false);
            }
        } else {
            selectedItems.add(item);
            notifyItemChanged(position);
            if (selectionListener != null) {
                // Reports true only when the count matches the rows, for example the fifth tap in
                // a five-row list.
                selectionListener.onSelectionChanged(selectedItems.size() == getItemCount());
            }
        }
    }

    public void selectAll(boolean isSelected) {
        // Clearing first means selecting all can never add duplicates; the full redraw updates
        // every checkbox.
        selectedItems.clear();
        if (isSelected) {
            selectedItems.addAll(getData());
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, b item) {
        helper.setText(R.id.tv_item1, item.e());
        helper.setText(R.id.tv_item2, item.f());
        helper.setText(R.id.tv_item3, item.g());
        // Items whose h() is 3 get a fixed music icon; all others load a thumbnail through Glide
        // from their f() value.
        if (item.h() == 3) {
            helper.setImageResource(R.id.img, R.mipmap.ic_file_music);
        } else {
            com.bumptech.glide.Glide.with(getContext())
                    .load(item.f())
                    .into((ImageView) helper.findView(R.id.img));
        }
        CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.setChecked(selectedItems.contains(item));
        // The checkbox is hidden for items whose b() returns 0.
        checkBox.setVisibility(item.b() == 0 ? View.GONE : View.VISIBLE);
    }

    public ArrayList<b> getSelectedItems() {
        return selectedItems;
    }

    public ClearAdapter setSelectionListener(ClearAdapter.SelectionListener listener) {
        selectionListener = listener;
        return ClearAdapter.this;
    }
}
