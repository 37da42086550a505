/*
 * Shows the palette from ContentRepository as round swatches, each drawn with a 1dp outline in its
 * own color and filled only at checkPosition. mutate() gives each row its own copy of the
 * background, so editing it does not affect other rows that share the same drawable.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import tai.mengzhu.circle.content.ContentRepository;

public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color, ContentRepository.getColorPalette());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.iv_item).getBackground().mutate();
        drawable.setStroke(SizeUtils.dp2px(1.0F), item);
        drawable.setCornerRadius(SizeUtils.dp2px(15.0F));
        // getItemPosition finds the first equal Integer, so a color that appears twice in the
        // palette shows as filled only at its first index.
        drawable.setColor(getItemPosition(item) == checkPosition ? item : Color.TRANSPARENT);
    }
}
