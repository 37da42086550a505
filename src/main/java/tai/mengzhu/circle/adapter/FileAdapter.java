/*
 * Binds FileModel rows: an icon or a Glide thumbnail, a name, a time, an optional count line and a
 * check image. Check level 2 means selected and level 1 means unselected, and selectedFiles holds
 * the selection. Row clicks and long presses go to the FileActionListener with the item's
 * position. Taps on the check image change the selection, and convert sets the level from
 * selectedFiles on every bind.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hinngj.agypua.din.R;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.entity.FileModel;

public class FileAdapter extends BaseQuickAdapter<FileModel, BaseViewHolder> {

    /**
     * When true, a check tap makes the tapped file the only selection; when false, each tap
     * toggles that file.
     */
    private boolean multiSelect = false;
    private final ArrayList<FileModel> selectedFiles = new ArrayList<>();
    private FileActionListener listener;

    public FileAdapter(List<FileModel> data) {
        super(R.layout.item_file, data);
    }

    private void onItemClick(FileModel item, View view) {
        if (listener != null) {
            listener.onItemChecked(item, getItemPosition(item));
        }
    }

    private void onCheckClick(FileModel item, ImageView check, View view) {
        if (multiSelect) {
            selectedFiles.clear();
            selectedFiles.add(item);
            notifyDataSetChanged();
        } else {
            if (listener != null) {
                // Flips between level 1 and 2 directly on the view and keeps the list in step:
                // going from 1 to 2 adds the file, and going from 2 to 1 removes it. Nothing
                // changes unless a listener is set.
                int nextLevel = check.getDrawable().getLevel() == 1 ? 2 : 1;
                check.setImageLevel(nextLevel);
                if (nextLevel == 2) {
                    selectedFiles.add(item);
                } else {
                    selectedFiles.remove(item);
                }
            }
        }
    }

    private boolean onItemLongClick(FileModel item, View view) {
        if (listener != null) {
            listener.onItemLongPressed(item, getItemPosition(item));
        }
        // Returning true consumes the long press, so no click follows on release.
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());
        ImageView icon = helper.getView(R.id.iv_item_home_file);
        // Flag 9 loads the file itself as a center-cropped thumbnail over the default background
        // color; every other flag uses the model's icon resource.
        if (item.getFlag() != 9) {
            icon.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext())
                    .load(item.getFile())
                    .placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(icon);
        }

        TextView subTitle = helper.getView(R.id.tv_item_home_file_des);
        // A null or empty count hides the subtitle; it is made visible again explicitly because
        // row views are reused.
        if (TextUtils.isEmpty(item.getCount())) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(item.getCount());
        }

        ImageView check = helper.getView(R.id.iv_item_home_file_check);
        check.setVisibility(View.VISIBLE);
        // Setting the level from the list on each bind keeps reused rows from showing a stale
        // check state.
        check.setImageLevel(selectedFiles.contains(item) ? 2 : 1);

        // Listeners are set again on every bind so they capture this row's current item.
        helper.getView(R.id.ll_item_home_file).setOnClickListener(v -> onItemClick(item, v));
        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(v -> onCheckClick(item, check, v));
        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> onItemLongClick(item, v));
    }

    /**
     * 获取选中的文件列表
     */
    public ArrayList<FileModel> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * 设置事件监听器
     */
    public void setListener(FileActionListener actionListener) {
        this.listener = actionListener;
    }

    public interface FileActionListener {
        void onItemChecked(FileModel model, int position);

        void onItemLongPressed(FileModel model, int position);
    }

    /**
     * 清除所有选中状态
     */
    public void clearSelection() {
        selectedFiles.clear();
        notifyDataSetChanged();
    }
}
