/*
 * Lists local media of one kind, fetched a page at a time, and can delete the selected files. The
 * "type" extra (1, 2 or 3) picks the title, the page loader and the preview action, and a non-zero
 * "flag" shows the bottom bar used for deleting. initView wires the views and calls initAdapter,
 * which starts the first load only if storage permission is held. loadData asks the loader for
 * page pageIndex, and onDataLoaded replaces the list on page 0 or appends to it. Deleting runs
 * from the clear button through a confirm dialog, then a background thread, then onClearFinished
 * on the UI thread.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hinngj.agypua.din.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.util.permission.PermissionHelper;
import com.quexin.pickmedialib.utils.MediaUtils;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.c.b;

import lib.permission.check.PermissionChecker;

import java.util.List;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ClearAdapter;

public class PhotoOrVedioClearActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.qib_all_check)
    QMUIAlphaImageButton allCheck;
    @BindView(R.id.btn_clear)
    Button clearBtn;
    @BindView(R.id.empty_large_file)
    QMUIEmptyView emptyView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    private ClearAdapter adapter;
    /**
     * Zero-based page number passed to the loader. Only onLoadMore changes it, raising it by one
     * before each later load, and onDataLoaded checks whether it is 0 to choose between replacing
     * and appending.
     */
    private int pageIndex = 0;
    /**
     * Read from the intent, or -1 when the extra is absent; a value outside 1 to 3 matches no
     * case, so no title is set and nothing loads.
     */
    private int type;
    /**
     * Read from the intent, default 0; it controls the bottom bar and is handed to l() of every
     * loaded item.
     */
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear;
    }

    @Override
    protected void initView() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        type = getIntent().getIntExtra("type", -1);
        flag = getIntent().getIntExtra("flag", 0);

        ll_bottom.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        switch (type) {
            case 1:
                topbar.setTitle(flag == 0 ? "本地图片" : "图片清理");
                break;
            case 2:
                topbar.setTitle(flag == 0 ? "本地视频" : "视频清理");
                break;
            case 3:
                topbar.setTitle(flag == 0 ? "本地音频" : "音频清理");
                break;
        }
        initAdapter();

        // Both stay disabled until updateButtonState finds at least one row.
        allCheck.setEnabled(false);
        clearBtn.setEnabled(false);
        allCheck.setOnClickListener(this::onAllCheckClick);
        clearBtn.setOnClickListener(this::onClearClick);
    }

    /**
     * 显示清理确认对话框
     */
    private void showClearConfirmDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage("确定清理选中文件吗？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", this::onConfirmClear).show();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new ClearAdapter();
        // Taps on the row's R.id.img view go to onItemClick for a preview, while taps elsewhere on
        // the row reach ClearAdapter's own item click, which toggles selection.
        adapter.addChildClickViewIds(R.id.img);
        // Keeps the all-check icon in step with selections made by tapping rows: primary color
        // when every row is selected, grey otherwise.
        adapter.setSelectionListener(new ClearAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean isAllSelected) {
                allCheck.setSelected(isAllSelected);

                if (allCheck.isSelected()) {
                    allCheck.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else {
                    allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
                }
            }
        });
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With auto load and a preload number of 1, the next page is requested once the list is
        // scrolled to one item before its end.
        adapter.getLoadMoreModule().setPreLoadNumber(1);
        adapter.setOnItemChildClickListener(this::onItemClick);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);

        // Either permission is enough to load; otherwise the empty view offers a button that
        // requests WRITE_EXTERNAL_STORAGE.
        if (PermissionChecker.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")
                || PermissionChecker.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            loadData(type);
        } else {
            emptyView.show(false, "", "未授予储存权限，无法获取本地文件", "去授权", this::requestStoragePermission);
        }
    }

    /**
     * 更新按钮的状态（启用或禁用）
     */
    private void updateButtonState() {
        // Uses the current row count, so after deletions or an empty first page the controls match
        // what is shown.
        if (adapter.getItemCount() > 0) {
            emptyView.hide();
            allCheck.setEnabled(true);
            clearBtn.setEnabled(true);
        } else {
            emptyView.show(false, "暂无可清理的文件", null, null, null);
            allCheck.setEnabled(false);
            clearBtn.setEnabled(false);
        }
    }

    /**
     * 确认清理按钮点击事件
     */
    private void onConfirmClear(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("正在清理...");
        // Deletion runs off the UI thread; the loading dialog stays up until onClearFinished hides
        // it.
        new Thread(this::clearSelectedFiles).start();
    }

    /**
     * 从列表中移除已清理的项
     */
    private void removeClearedItem(b item) {
        adapter.remove(item);
    }

    /**
     * 清理完成后的处理
     */
    private void onClearFinished() {
        hideLoading();
        showSuccessTip(topbar, "清理完成");
        allCheck.setSelected(false);
        allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
        // Rechecks the row count after the removals, so removing every row shows the empty view
        // and disables the buttons.
        updateButtonState();
    }

    /**
     * 清理选中的文件列表（在后台线程执行）
     */
    private void clearSelectedFiles() {
        // For each selected item, the file is deleted using its f() value and its media entry is
        // removed. The row removal is posted to the UI thread because adapter changes belong
        // there.
        for (b clearFile : adapter.getSelectedItems()) {
            FileUtils.deleteFile(clearFile.f());
            MediaUtils.removeMediaEntry(mContext, clearFile.f());
            runOnUiThread(() -> removeClearedItem(clearFile));
        }
        adapter.getSelectedItems().clear();
        // Posted after every removal, so it runs once all rows are gone from the list.
        runOnUiThread(this::onClearFinished);
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 全选按钮点击事件
     */
    private void onAllCheckClick(View view) {
        // Flips the icon state first, then selects or clears every row to match it.
        allCheck.setSelected(!allCheck.isSelected());
        adapter.selectAll(allCheck.isSelected());

        if (allCheck.isSelected()) {
            allCheck.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
        }
    }

    /**
     * 清理按钮点击事件
     */
    private void onClearClick(View view) {
        // An empty selection shows a tip instead of the dialog.
        if (adapter.getSelectedItems().size() > 0) {
            showClearConfirmDialog();
        } else {
            showNormalTip(topbar, "未选择文件！");
        }
    }

    /**
     * 列表项点击事件，按类型预览文件
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Preview depends on type. Case 1 passes the item's f() value to the object from
        // cc.shinichi.library.a.l(). Case 2 starts SimplePlayer with e() and f(). Case 3 opens
        // IdiomAudioActivity with f() as "path" and e() as "title".
        switch (type) {
            case 1:
                cc.shinichi.library.a gallery = cc.shinichi.library.a.l();
                gallery.F(mContext);
                gallery.G(this.adapter.getItem(position).f());
                gallery.H(true);
                gallery.I(false);
                gallery.J();
                break;
            case 2:
                SimplePlayer.start(mContext, this.adapter.getItem(position).e(), this.adapter.getItem(position).f());
                break;
            case 3:
                Intent intent = new Intent(mContext, IdiomAudioActivity.class);
                intent.putExtra("path", this.adapter.getItem(position).f());
                intent.putExtra("title", this.adapter.getItem(position).e());
                startActivity(intent);
                break;
        }
    }

    /**
     * 适配器加载更多事件
     */
    private void onLoadMore() {
        // Raising the page before loading makes the loader return the next page; onDataLoaded then
        // sees a non-zero index and appends.
        pageIndex++;
        loadData(type);
    }

    /**
     * 请求储存权限
     */
    private void requestStoragePermission(View view) {
        // If granted, it loads the current page; if denied, it does nothing and the empty view
        // stays.
        PermissionHelper.requestPermissions(mContext, getResources().getString(R.string.storage_msg), new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onGranted() {
                loadData(type);
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 加载数据
     *
     * @param type 类型
     */
    private void loadData(int type) {
        // Each type has its own loader, called with the current page. The callback lambdas must
        // return a value, so they return null after handing the result on.
        switch (type) {
            case 1:
                com.quexin.pickmedialib.e.a.o(mContext, pageIndex, clearFiles -> {
                    onDataLoaded(clearFiles);
                    return null;
                });
                break;
            case 2:
                com.quexin.pickmedialib.e.a.r(mContext, pageIndex, clearFiles -> {
                    onDataLoaded(clearFiles);
                    return null;
                });
                break;
            case 3:
                com.quexin.pickmedialib.e.a.l(mContext, pageIndex, clearFiles -> {
                    onDataLoaded(clearFiles);
                    return null;
                });
                break;
        }
    }

    /**
     * 加载完成
     */
    private void onDataLoaded(List<b> clearFiles) {
        // Page 0 replaces the data and updates the buttons, while later pages are appended. An
        // empty page 0 shows the empty view, and an empty later page passes true to loadMoreEnd().
        if (clearFiles.size() > 0) {
            if (pageIndex == 0) {
                for (b clearFile : clearFiles) {
                    // Each item gets the activity's flag through l() before it is shown; the same
                    // step is repeated for appended pages.
                    clearFile.l(flag);
                }
                adapter.setNewInstance(clearFiles);
                updateButtonState();
            } else {
                for (b clearFile : clearFiles) {
                    clearFile.l(flag);
                }
                adapter.addData(clearFiles);
                // Tells the load-more module the page arrived, so a further scroll can request
                // another.
                adapter.getLoadMoreModule().loadMoreComplete();
            }

        } else {
            if (pageIndex == 0) {
                // An empty first page leaves the all-check and clear buttons disabled, as set in
                // initView.
                emptyView.show(false, "暂无文件", null, null, null);
            } else {
                // Stops further load-more calls; the true argument also hides the end-of-list
                // footer.
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
        Log.d("TAG", "loadOver: " + adapter.getData().size());
        Log.d("TAG", "mPageIndex: " + pageIndex);
    }
}
