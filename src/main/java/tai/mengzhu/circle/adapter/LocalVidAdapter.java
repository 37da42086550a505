/*
 * Binds each picker-library `b` item to an item_local_vid row. The values of e(), g() and a() fill
 * the title, size and time text views, and Glide loads f() into the iv image. Implementing
 * LoadMoreModule turns on the base adapter's load-more support.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;
import com.quexin.pickmedialib.c.b;

public class LocalVidAdapter extends BaseQuickAdapter<b, BaseViewHolder> implements LoadMoreModule {

    public LocalVidAdapter() {
        super(R.layout.item_local_vid);
    }

    @Override
    protected void convert(BaseViewHolder helper, b item) {
        helper.setText(androidx.media.R.id.title, item.e());
        helper.setText(R.id.size, item.g());
        helper.setText(androidx.media.R.id.time, item.a());
        com.bumptech.glide.Glide.with(getContext())
                .load(item.f())
                .into((ImageView) helper.getView(R.id.iv));
    }
}
