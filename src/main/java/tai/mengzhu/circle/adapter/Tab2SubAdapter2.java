package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.b;
import com.bumptech.glide.h_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import tai.mengzhu.circle.entity.DataModel;

/**
 * This binds the same fields as Tab2SubAdapter0 but inflates tab2_sub_item2, so only the row
 * layout differs.
 */
public class Tab2SubAdapter2 extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public Tab2SubAdapter2() {
        super(R.layout.tab2_sub_item2);
    }

    @Override
    protected void j(@NonNull BaseViewHolder helper, DataModel item) {
        ((h_2) b
                .u(q())
                .s(item.img)
                .R(R.mipmap.ic_launcher))
                .q0(((ImageView) helper.findView(R.id.img)));
        // The title id comes from androidx.media.R, so the row layout must use that id for its
        // title view.
        helper.setText(androidx.media.R.id.title, item.title);
    }
}
