/*
 * Renders each stored NoteModel as an item_note row. Glide loads img into the img view, and
 * content, year, date and time each fill their own text view.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import tai.mengzhu.circle.entity.NoteModel;

public class NoteAdapter extends BaseQuickAdapter<NoteModel, BaseViewHolder> {

    public NoteAdapter() {
        super(R.layout.item_note);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoteModel item) {
        // The launcher icon shows while Glide loads. Glide also swaps the placeholder in when a
        // recycled row starts a new load, so the previous note's picture is replaced.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_launcher)
                .into(((ImageView) helper.findView(R.id.img)));
        helper.setText(R.id.content, item.content);
        helper.setText(R.id.year, item.year);
        helper.setText(R.id.date, item.date);
        helper.setText(androidx.media.R.id.time, item.time);
    }
}
