/*
 * Lists plain strings in tab3_item2 rows, each one used as the image source of the img view.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

public class Tab3Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    public Tab3Adapter2() {
        super(R.layout.tab3_item2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The string goes to Glide as is, with no placeholder, so any URL or path Glide's string
        // loader accepts works.
        Glide.with(getContext())
                .load(item)
                .into((ImageView) helper.findView(R.id.img));
    }
}
