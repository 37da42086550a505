/*
 * Binds one grid cell of a flag-0 home row. Glide loads the DataModel's img into the image view,
 * with the launcher icon shown until it loads, and the title is set as text. HomeAdapter1 creates
 * a new instance for each such row.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import tai.mengzhu.circle.entity.DataModel;

public class HomeSubAdapter0 extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public HomeSubAdapter0() {
        super(R.layout.item_sub_home0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_launcher)
                .into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
    }
}
