/*
 * Shows DataModel items in tab2_sub_item2 rows. Glide loads img into the img view with the
 * launcher icon as placeholder, and title fills the title view.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import tai.mengzhu.circle.entity.DataModel;

public class Tab2SubAdapter2 extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public Tab2SubAdapter2() {
        super(R.layout.tab2_sub_item2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_launcher)
                .into(((ImageView) helper.findView(R.id.img)));
        // Only title and img reach the row; content, type, des and rating are not shown.
        helper.setText(androidx.media.R.id.title, item.title);
    }
}
