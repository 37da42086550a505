/*
 * Shows DataModel items in item_tab4 rows. Glide loads img with the launcher icon as placeholder,
 * and title and des fill two text views.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import tai.mengzhu.circle.entity.DataModel;

public class Tab4Adapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public Tab4Adapter() {
        super(R.layout.item_tab4);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_launcher)
                .into(((ImageView) helper.findView(R.id.img)));
        helper.setText(androidx.media.R.id.title, item.title);
        // The fixed label 影评： is prepended to des. Java string concatenation turns a null des into
        // the text "null".
        helper.setText(R.id.des, "影评：" + item.des);
    }
}
