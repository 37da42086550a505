/*
 * Drives FilterActivity under Robolectric against a fake 65-second video. It covers the preview's
 * play and pause control and clock, choosing a filter, exporting with and without a filter, the
 * save and play callbacks, and the extras and looping helpers. Every test goes through start,
 * which registers the media with ShadowMediaPlayer, runs the lifecycle and gives the preview a
 * surface before resuming. Exports land in the folder App reports as the save path, so the export
 * tests list that folder.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.hinngj.agypua.din.R;
import com.marvhong.videoeffect.FilterPreviewView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.AppTest;

public class FilterActivityTest extends AppTest {

    private ActivityController<FilterActivity> controller;

    private FilterActivity start(String path) {
        // MediaInfo takes a duration in milliseconds and a preparation delay, so the shadow player
        // reports 65000 ms, printed as 01:05, and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        controller = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("videoPath", path)).create().start();
        // The surface comes before onResume here: a device ignores start() on a player that has no
        // source yet, Robolectric's player does not.
        FilterPreviewView preview = controller.get().findViewById(R.id.video_view);
        // Robolectric never creates a real surface for the TextureView, so the test fetches the
        // view's listener and calls it directly with a 1080 by 1000 size.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1000);
        controller.resume().visible();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static void chooseFilter(FilterActivity activity, String title) {
        row(activity.findViewById(R.id.recycler_filter), title).performClick();
    }

    @Test
    public void playsThePreviewAndPausesOnTap() throws Exception {
        FilterActivity activity = start(file("v.mp4", "video").getPath());
        assertEquals("00:00/01:05", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        ImageView play = activity.findViewById(R.id.ivPlay);
        assertEquals(R.mipmap.ic_video_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.ic_video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.ic_video_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        controller.pause();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        controller.resume();
        // One second of looper time after resuming moves playback from 0 to 1000 ms, which the
        // clock prints as 00:01, so resume restarted playback rather than leaving it paused.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.ic_video_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("00:01/01:05", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aTappedFilterIsMarkedAndPreviewed() throws Exception {
        FilterActivity activity = start(file("v.mp4", "video").getPath());
        RecyclerView list = activity.findViewById(R.id.recycler_filter);
        assertEquals("原图\n黑白\n怀旧\n反色\n", texts(list));
        chooseFilter(activity, "怀旧");
        ShadowLooper.idleMainLooper();
        // The third title sits at index 2 and yields filter type 2 on the preview, so row order
        // and filter type line up.
        assertEquals(2, ((FilterPreviewView) activity.findViewById(R.id.video_view)).getFilter().type);
        assertTrue(row(list, "怀旧").findViewById(R.id.iv_item2).getVisibility() == android.view.View.VISIBLE);
        assertFalse(row(list, "原图").findViewById(R.id.iv_item2).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void exportWithoutAFilterSaysThereIsNothingToSave() throws Exception {
        FilterActivity activity = start(file("v.mp4", "video").getPath());
        activity.findViewById(R.id.topbar_right_btn).performClick();
        // With the first, unfiltered row still chosen, export stops at a message dialog and the
        // activity stays open.
        assertTrue(dialogTexts().contains("未选择滤镜，无需保存"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exportsTheFilteredVideoToTheSaveFolder() throws Exception {
        FilterActivity activity = start(file("v.mp4", "video").getPath());
        chooseFilter(activity, "黑白");
        activity.findViewById(R.id.topbar_right_btn).performClick();
        // Export is not finished when the click returns, so the test idles until the activity
        // finishes on success.
        idleUntil(activity::isFinishing);

        File[] saved = new File(App.getContext().getSavePath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("video_.+\\.mp4"));
        // Exactly one output is written, named video_ followed by something and ending in .mp4,
        // and its bytes equal the source's content.
        assertArrayEquals("video".getBytes(), Files.readAllBytes(saved[0].toPath()));
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedExportDeletesTheOutputAndSaysSo() throws Exception {
        // The test never creates this path, so rendering fails.
        FilterActivity activity = start(new File(SDCARD, "missing.mp4").getPath());
        chooseFilter(activity, "黑白");
        activity.findViewById(R.id.topbar_right_btn).performClick();
        idleUntil(() -> dialogTexts().contains("渲染滤镜失败，视频有误或格式不支持！"));

        assertTrue(dialogTexts().contains("渲染滤镜失败，视频有误或格式不支持！"));
        // The save folder is empty after the failure, so no output is left behind.
        assertEquals(0, new File(App.getContext().getSavePath()).listFiles().length);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveCallbackToastsAndFinishesOrDeletesTheOutput() throws Exception {
        FilterActivity activity = start(file("v.mp4", "video").getPath());
        File output = file("out.mp4", "partial");
        // Index 0 records success and index 1 records failure; the anonymous callback can write
        // into an array but cannot reassign a local.
        boolean[] told = new boolean[2];
        BaseFunActivity.ExportCallback callback = new BaseFunActivity.ExportCallback() {
            public void success() {
                told[0] = true;
            }

            public void onFailure() {
                told[1] = true;
            }
        };
        activity.showProcessing();
        assertTrue(dialogTexts().contains("处理中..."));
        // On failure the callback deletes the output, toasts a failure message and forwards
        // onFailure, and the activity stays open.
        activity.createSaveCallback(output.getPath(), true, callback).onFailure();
        ShadowLooper.idleMainLooper();
        assertFalse(output.exists());
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(told[1] && !activity.isFinishing());

        // Reuses the path whose file was just deleted. On success the callback toasts, forwards
        // success and finishes the activity.
        activity.createSaveCallback(output.getPath(), true, callback).onSuccess();
        ShadowLooper.idleMainLooper();
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(told[0] && activity.isFinishing());
    }

    @Test
    public void playCallbackOpensThePlayerOrDeletesTheOutput() throws Exception {
        FilterActivity activity = start(file("v.mp4", "video").getPath());
        File output = file("out/clip.mp4", "video");
        activity.createPlayCallback(output.getPath()).onFailure();
        ShadowLooper.idleMainLooper();
        assertFalse(output.exists());

        // Success opens SimplePlayer with the file name from the path, clip.mp4, as its title,
        // then finishes the activity.
        activity.createPlayCallback(output.getPath()).onSuccess();
        ShadowLooper.idleMainLooper();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("clip.mp4", player.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasAndTheLoopingVideoView() throws Exception {
        FilterActivity activity = start(file("v.mp4", "video").getPath());
        assertEquals(-1, activity.videoPos);
        // The intent from start carries only videoPath, so there is no videoPaths list and the
        // method returns false.
        assertFalse(activity.parseVideoPathsExtra());
        activity.setIntent(new Intent().putStringArrayListExtra("videoPaths", new ArrayList<>(Arrays.asList("a", "b"))));
        assertTrue(activity.parseVideoPathsExtra());
        assertEquals(Arrays.asList("a", "b"), activity.videoPaths);

        VideoView video = new VideoView(activity);
        activity.setupVideoView(video, "/sdcard/v.mp4");
        ShadowVideoView shadow = shadowOf(video);
        // Firing completion puts the view back to START on the same path, so the video loops.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals("/sdcard/v.mp4", shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
