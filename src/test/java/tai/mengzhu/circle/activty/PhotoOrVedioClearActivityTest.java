/*
 * Tests PhotoOrVedioClearActivity, which lists local media of one kind chosen by the type extra: 1
 * images, 2 videos, 3 audio, as the top-bar titles show. With flag 1 the user can also check rows
 * and delete them. The media helper writes numbered one-byte files whose modification times rise,
 * so the newest-first order is known. The start helper waits for the load to end with either rows
 * or the empty view. Tests cover paging, the empty and no-permission states, selection and
 * deletion, and opening a preview by file type.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hinngj.agypua.din.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import tai.mengzhu.circle.AppTest;
import tai.mengzhu.circle.adapter.ClearAdapter;

public class PhotoOrVedioClearActivityTest extends AppTest {

    private static File[] media(String suffix, int count) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // %02d gives two-digit names, m00 up to m20 for 21 files; each holds one byte, which
            // rows print as 1 B.
            files[i] = file(String.format("media/m%02d.%s", i, suffix), "x");
            // Each later file is one second newer, so the highest number is the newest.
            files[i].setLastModified(1_600_000_000_000L + i * 1000L);
        }
        return files;
    }

    private static PhotoOrVedioClearActivity start(int type, int flag) throws Exception {
        PhotoOrVedioClearActivity activity = Robolectric.buildActivity(PhotoOrVedioClearActivity.class,
                new Intent().putExtra("type", type).putExtra("flag", flag)).setup().get();
        // Loading is not done when setup returns, so this waits for either a filled adapter or an
        // empty view reporting no files.
        idleUntil(() -> activity.findViewById(R.id.list) != null && count(activity) > 0
                || texts(activity.findViewById(R.id.empty_large_file)).contains("暂无"));
        return activity;
    }

    private static int count(PhotoOrVedioClearActivity activity) {
        return ((ClearAdapter) list(activity).getAdapter()).getData().size();
    }

    private static RecyclerView list(PhotoOrVedioClearActivity activity) {
        return activity.findViewById(R.id.list);
    }

    @Test
    public void listsNewestFirstAndLoadsTheNextPageAtTheEnd() throws Exception {
        File[] images = media("jpg", 21);
        // An mp3 in the same folder must not appear among the images.
        media("mp3", 1);
        PhotoOrVedioClearActivity activity = start(1, 0);
        assertTrue(texts(activity.findViewById(R.id.topbar)).contains("本地图片"));
        RecyclerView list = list(activity);
        // There are 21 images but the first page holds 20 rows, with m20, the newest, at the top.
        assertEquals(20, count(activity));
        String first = texts(row(list, "m20.jpg"));
        assertTrue(first, first.startsWith("m20.jpg\n" + images[20].getPath() + "\n1 B\n"));
        assertEquals(activity.findViewById(R.id.ll_bottom).getVisibility(), android.view.View.GONE);

        list.measure(0, 0);
        // A 20000-pixel-tall layout brings the end of the list into view, which loads the next
        // page; its one item is m00, the oldest.
        list.layout(0, 0, 1080, 20000);
        idleUntil(() -> count(activity) == 21);
        assertEquals("m00.jpg", ((ClearAdapter) list.getAdapter()).getData().get(20).e());
    }

    @Test
    public void emptyFirstPageSaysNoFiles() throws Exception {
        PhotoOrVedioClearActivity activity = start(3, 0);
        assertTrue(texts(activity.findViewById(R.id.topbar)).contains("本地音频"));
        assertTrue(texts(activity.findViewById(R.id.empty_large_file)).contains("暂无文件"));
    }

    @Test
    public void withoutAStorageGrantOffersOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Denying the manage-all-files app op makes the activity treat storage access as not
        // granted.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        media("jpg", 1);
        PhotoOrVedioClearActivity activity = Robolectric.buildActivity(PhotoOrVedioClearActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        String empty = texts(activity.findViewById(R.id.empty_large_file));
        assertTrue(empty, empty.contains("未授予储存权限，无法获取本地文件\n去授权"));
    }

    @Test
    public void cleansTheSelectedFiles() throws Exception {
        File[] videos = media("mp4", 3);
        PhotoOrVedioClearActivity activity = start(2, 1);
        assertTrue(texts(activity.findViewById(R.id.topbar)).contains("视频清理"));
        activity.findViewById(R.id.btn_clear).performClick();
        // Pressing clear with nothing checked only shows a dialog and deletes nothing.
        assertTrue(dialogTexts().contains("未选择文件！"));

        row(list(activity), "m01.mp4").performClick();
        assertTrue(((CheckBox) row(list(activity), "m01.mp4").findViewById(R.id.cb_item)).isChecked());
        activity.findViewById(R.id.btn_clear).performClick();
        clickInDialog("确定");
        idleUntil(() -> dialogTexts().contains("清理完成"));
        assertFalse(videos[1].exists());
        assertTrue(videos[0].exists());
        // Only m01 left the disk and the list, so two rows remain.
        assertEquals(2, count(activity));

        ImageView all = activity.findViewById(R.id.qib_all_check);
        all.performClick();
        assertTrue(all.isSelected());
        activity.findViewById(R.id.btn_clear).performClick();
        clickInDialog("确定");
        idleUntil(() -> count(activity) == 0);
        // Select-all then confirm deletes both remaining files; the empty list shows its message
        // and disables select-all and clear.
        assertFalse(videos[0].exists() || videos[2].exists());
        assertTrue(texts(activity.findViewById(R.id.empty_large_file)).contains("暂无可清理的文件"));
        assertFalse(all.isEnabled() || activity.findViewById(R.id.btn_clear).isEnabled());
    }

    @Test
    public void selectingEveryRowSelectsAll() throws Exception {
        media("jpg", 2);
        PhotoOrVedioClearActivity activity = start(1, 1);
        // The rows count against the adapter's items, so the load-more footer must be gone first.
        row(list(activity), "m00.jpg");
        idleUntil(() -> list(activity).getAdapter().getItemCount() == 2);
        ImageView all = activity.findViewById(R.id.qib_all_check);
        row(list(activity), "m00.jpg").performClick();
        assertFalse(all.isSelected());
        row(list(activity), "m01.jpg").performClick();
        // Select-all turns on only once every row is checked, and unchecking any row turns it off
        // again.
        assertTrue(all.isSelected());
        row(list(activity), "m01.jpg").performClick();
        assertFalse(all.isSelected());
    }

    @Test
    public void previewsByType() throws Exception {
        File image = media("png", 1)[0];
        File video = media("mp4", 1)[0];
        File song = media("mp3", 1)[0];
        // An image thumbnail opens a dialog in place rather than starting an activity.
        row(list(start(1, 0)), "m00.png").findViewById(R.id.img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PhotoOrVedioClearActivity videos = start(2, 0);
        row(list(videos), "m00.mp4").findViewById(R.id.img).performClick();
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getPath(), player.getStringExtra("path"));

        PhotoOrVedioClearActivity songs = start(3, 0);
        row(list(songs), "m00.mp3").findViewById(R.id.img).performClick();
        Intent audio = shadowOf(songs).getNextStartedActivity();
        assertEquals(IdiomAudioActivity.class.getName(), audio.getComponent().getClassName());
        // Audio opens IdiomAudioActivity with the path and the file name as title.
        assertEquals(song.getPath() + " m00.mp3", audio.getStringExtra("path") + " " + audio.getStringExtra("title"));
    }
}
