/*
 * Provides shared plumbing for export screens. The top bar's back button finishes the activity,
 * and its right button runs onExport, which calls the subclass's doExport. Helpers read either one
 * path ("videoPath" with "pos") or a list ("videoPaths") from the launching intent, play a looping
 * VideoView and manage one reusable progress dialog. The two ProgressListener factories move
 * completion work onto the UI thread. The save listener dismisses the dialog, rescans or deletes
 * the output and reports to an optional ExportCallback. The play listener calls hideLoading and
 * then either opens the result in SimplePlayer and finishes, or removes the failed file from the
 * media store and disk.
 */
package tai.mengzhu.circle.activty;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.hinngj.agypua.din.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.utils.MediaUtils;

import media.ProgressListener;

import java.util.ArrayList;

import tai.mengzhu.circle.ad.AdActivity;

public abstract class BaseFunActivity extends AdActivity {

    /**
     * Holds the "pos" extra, or -1 when the intent has none; it is set only after
     * parseVideoPathExtra finds a non-empty path.
     */
    protected int videoPos;
    protected String videoPath;
    protected ArrayList<String> videoPaths;
    /**
     * Created lazily by showProgress and set back to null by dismissProgress, so the next
     * showProgress builds a fresh dialog.
     */
    protected ProgressDialog progressDialog;

    private void onBackClicked(View view) {
        finish();
    }

    private void onRightButtonClicked(View view) {
        onExport();
    }

    protected abstract void doExport();

    /**
     * The right button gets the id R.id.topbar_right_btn and goes through onExport, so an override
     * of onExport sees every export click.
     */
    protected void initTopBar(QMUITopBarLayout topbar, String title) {
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        topbar.addRightImageButton(R.mipmap.icon_export, R.id.topbar_right_btn)
                .setOnClickListener(this::onRightButtonClicked);
    }

    /**
     * Returns false and leaves videoPath and videoPos unchanged when the "videoPath" extra is null
     * or empty.
     */
    protected boolean parseVideoPathExtra() {
        String videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        }
        videoPos = getIntent().getIntExtra("pos", -1);

        this.videoPath = videoPath;
        return true;
    }

    /**
     * A null list and an empty list both return false and leave videoPaths untouched.
     */
    protected boolean parseVideoPathsExtra() {
        ArrayList<String> videoPaths = getIntent().getStringArrayListExtra("videoPaths");
        if (videoPaths == null || videoPaths.isEmpty()) {
            return false;
        }

        this.videoPaths = videoPaths;

        return true;
    }

    /**
     * Only the first ExportCallback is used, and passing none is allowed. Work after logging runs
     * through runOnUiThread, so the dialog, toast and finish calls happen on the UI thread
     * whatever thread reports completion.
     */
    protected ProgressListener createSaveCallback(final String outputPath, final boolean finishOnSuccess, final ExportCallback... callback) {
        return new ProgressListener() {
            @Override
            public void onProgress(float v) {
                System.out.println("progress: " + v);
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    dismissProgress();
                    // The media scan runs before the caller's success hook, so the new file is
                    // already indexed when the hook runs.
                    MediaUtils.refreshMedia(mContext, outputPath);
                    if (callback != null && callback.length > 0)
                        callback[0].success();
                    // With finishOnSuccess false, no toast is shown and the activity stays open;
                    // only the callback reacts.
                    if (finishOnSuccess) {
                        Toast.makeText(mContext, "保存成功~", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    dismissProgress();
                    // The partial output is deleted, and then scanned so that the media store drops
                    // it, before the caller is told about the failure.
                    FileUtils.deleteFile(outputPath);
                    MediaUtils.refreshMedia(mContext, outputPath);
                    MediaUtils.refreshMedia(mContext, outputPath);
                    Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();

                    // The failure hook runs after the toast, and the activity is not finished, so
                    // the user stays on this screen.
                    if (callback != null && callback.length > 0)
                        callback[0].onFailure();

                });
            }
        };
    }

    /**
     * Pairs with the loading indicator through hideLoading rather than with the progress dialog
     * used by showProgress.
     */
    protected ProgressListener createPlayCallback(final String outputPath) {
        return new ProgressListener() {
            @Override
            public void onProgress(float v) {
                System.out.println("progress: " + v);
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    hideLoading();
                    MediaUtils.refreshMedia(mContext, outputPath);
                    // The title is the text after the last '/'. For "/sdcard/out/clip.mp4" it is
                    // "clip.mp4"; a path with no slash gives lastIndexOf -1, so the whole path
                    // becomes the title.
                    SimplePlayer.start(mContext, outputPath.substring(outputPath.lastIndexOf("/") + 1), outputPath);
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    hideLoading();
                    // On failure the media-store entry and file record are removed before the file
                    // itself is deleted, and the activity stays open.
                    MediaUtils.removeMediaEntry(mContext, outputPath);
                    MediaUtils.removeMediaFile(mContext, outputPath);
                    FileUtils.deleteFile(outputPath);

                });
            }
        };
    }

    /**
     * Seeks back to 0 and restarts on each completion, so the clip loops until the view is
     * stopped.
     */
    protected void setupVideoView(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        videoView.setOnCompletionListener((mediaPlayer) -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    /**
     * Does nothing when no dialog is showing; a dialog that was created but not shown is kept.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showProgress(String msg) {
        // The message is set only when the dialog is created, so a call while one already exists
        // keeps the earlier text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(msg);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showProcessing() {
        showProgress("处理中...");
    }

    /**
     * The top bar's export button calls this, so overriding it lets a subclass run code before
     * doExport or instead of it.
     */
    protected void onExport() {
        doExport();
    }

    /**
     * The listener passed to createSaveCallback: success runs after the media scan, and onFailure
     * runs after the file is deleted and the toast is shown.
     */
    public interface ExportCallback {

        public void success();

        public void onFailure();
    }
}
