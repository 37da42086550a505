/*
 * Robolectric tests of the file screen against the emptied external storage of AppTest. They cover
 * listing and order, entering and leaving folders, long press, the empty-folder view, the
 * all-files-access request, deleting checked entries, opening files through a content URI,
 * unzipping, closing on an Acfinish event, and the flag a FileModel takes from its name. Each test
 * writes its files first and then starts the activity, so the listing sees them.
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
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tai.mengzhu.circle.AppTest;
import tai.mengzhu.circle.R;
import tai.mengzhu.circle.entity.Acfinish;
import tai.mengzhu.circle.entity.FileModel;

public class FileActivityTest extends AppTest {

    /**
     * Kept so that tests can drive later lifecycle steps, such as pause, resume and destroy, on
     * the same activity.
     */
    private ActivityController<FileActivity> controller;

    private FileActivity start() {
        controller = Robolectric.buildActivity(FileActivity.class).setup();
        // Lets work posted during creation run before the test reads the screen.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static RecyclerView list(FileActivity activity) {
        // Laid out the same way row() does, so getChildAt() sees the created rows.
        RecyclerView list = activity.findViewById(R.id.B);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static void setAllFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the app op for this app's uid and package; MODE_ERRORED denies all-files access and
        // MODE_ALLOWED grants it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void startsWithItsTitleAndATintedBackArrow() {
        FileActivity activity = start();
        // The title is the first visible text of the window.
        assertTrue(texts(activity.getWindow().getDecorView()).startsWith("我的文件\n"));
        ImageView back = activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        assertEquals(0xFF353C46, back.getImageTintList().getDefaultColor());
    }

    @Test
    public void listsVisibleEntriesByNameAndEntersFolders() throws Exception {
        file("b/one.txt", "1");
        file("b/two.txt", "2");
        file("A.pdf", "pdf");
        file(".hidden", "");
        file("Android/data.txt", "");
        FileActivity activity = start();
        String rows = texts(list(activity));
        // Rows come as name and date, and folders add their entry count: A.pdf, then b holding two
        // files. The .hidden file and the Android folder exist but are not listed.
        assertTrue(rows, rows.matches("A.pdf\n\\d{4}-\\d\\d-\\d\\d\nb\n\\d{4}-\\d\\d-\\d\\d\n2项\n"));

        row(activity.findViewById(R.id.B), "b").performClick();
        TextView pathBar = activity.findViewById(R.id.I);
        // After entering b, the text asserted here joins the way back with the full path of b.
        assertEquals("返回上一级\n" + new File(SDCARD, "b"), pathBar.getText().toString());
        assertTrue(texts(list(activity)).startsWith("one.txt\n"));
        list(activity).getChildAt(0).findViewById(R.id.iv_item_home_file_check).performClick();

        // Clicking the same view again goes back to the storage root, where navigateUp() has
        // nowhere to go.
        pathBar.performClick();
        assertEquals(SDCARD.getPath(), pathBar.getText().toString());
        assertFalse(activity.navigateUp());
        // The check made inside b is not kept after going up, so the delete finds nothing
        // selected.
        activity.findViewById(R.id.q).performClick();
        assertEquals("您还未选择文件或文件夹！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressDoesNotEnterTheFolder() throws Exception {
        new File(SDCARD, "b").mkdirs();
        FileActivity activity = start();
        View row = row(activity.findViewById(R.id.B), "b");
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idles past the long-press timeout before the finger lifts, so the touch counts as a long
        // press and the path stays at the root.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(SDCARD.getPath(), ((TextView) activity.findViewById(R.id.I)).getText().toString());
    }

    @Test
    public void anotherFlagWithoutAPathListsTheStorage() throws Exception {
        file("kept.txt", "");
        // Only the flag extra is given, with no path.
        controller = Robolectric.buildActivity(FileActivity.class, new Intent().putExtra("flag", 2)).setup();
        assertTrue(texts(list(controller.get())).startsWith("kept.txt\n"));
    }

    @Test
    public void emptyFolderOffersTheWayUp() throws Exception {
        new File(SDCARD, "empty").mkdirs();
        FileActivity activity = start();
        row(activity.findViewById(R.id.B), "empty").performClick();
        // Opening an empty folder shows an empty-folder message with a way back, and taking it
        // lists the root again.
        assertTrue(texts(activity.findViewById(R.id.j)).contains("空文件夹"));
        withText(activity.findViewById(R.id.j), "返回上级目录").performClick();
        assertTrue(texts(list(activity)).startsWith("empty\n"));
    }

    @Test
    public void withoutAllFilesAccessAsksForItAndListsAfterTheGrant() throws Exception {
        file("kept.txt", "");
        // Access is denied before start, so the screen opens without a listing and asks for
        // access.
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        FileActivity activity = start();
        activity.findViewById(R.id.v).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        withText(activity.findViewById(R.id.j), "去授权").performClick();
        // The grant is requested through the settings screen for all-files access, started for a
        // result.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());

        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming is what makes the screen list again after the grant.
        controller.pause().resume();
        assertTrue(texts(list(activity)).startsWith("kept.txt\n"));
    }

    @Test
    public void deletesTheCheckedFilesAndFolders() throws Exception {
        File folder = file("dir/inner.txt", "x").getParentFile();
        File single = file("single.txt", "x");
        File kept = file("zkept.txt", "x");
        FileActivity activity = start();
        RecyclerView list = list(activity);
        // Rows 0 and 1 are dir and single.txt; zkept.txt is named to sort last and stays
        // unchecked.
        list.getChildAt(0).findViewById(R.id.iv_item_home_file_check).performClick();
        list.getChildAt(1).findViewById(R.id.iv_item_home_file_check).performClick();
        activity.findViewById(R.id.q).performClick();
        assertTrue(dialogTexts().contains("确定删除选中文件或文件夹（包含文件夹里的内容）吗？"));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The progress dialog is still showing right after the confirm, because the deletion
        // finishes only after idleUntil() lets the background work complete.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("正在删除..."));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The folder is removed together with its content.
        assertFalse(folder.exists());
        assertFalse(single.exists());
        assertTrue(kept.exists());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list(activity)).startsWith("zkept.txt\n"));
    }

    @Test
    public void deleteWithNothingCheckedSaysSo() {
        FileActivity activity = start();
        activity.findViewById(R.id.q).performClick();
        assertEquals("您还未选择文件或文件夹！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensAFileThroughTheFileProvider() throws Exception {
        file("doc.pdf", "pdf");
        FileActivity activity = start();
        row(activity.findViewById(R.id.B), "doc.pdf").performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The URI is built from the provider authority and an external root path, and the type
        // comes from the extension.
        assertEquals("content://com.hinngj.agypua.din.provider/external/doc.pdf", view.getData().toString());
    }

    @Test
    public void aFileThatNothingOpensShowsATip() throws Exception {
        file("doc.pdf", "pdf");
        FileActivity activity = start();
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // screen falls back to its tip dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(activity.findViewById(R.id.B), "doc.pdf").performClick();
        assertTrue(dialogTexts().contains("未找到能打开当前文件的程序！"));
    }

    @Test
    public void extractsAZipBesideIt() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(SDCARD, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("docs/readme.txt"));
            zip.write("hello".getBytes());
        }
        FileActivity activity = start();
        row(activity.findViewById(R.id.B), "pack.zip").performClick();
        assertTrue(dialogTexts().contains("是否需要解压此文件？"));
        clickInDialog("是");

        // The zip is extracted beside itself into a folder named after it without .zip; 5 is the
        // length of hello. The new folder pack lists before pack.zip.
        assertEquals(5, new File(SDCARD, "pack/docs/readme.txt").length());
        assertTrue(texts(list(activity)).startsWith("pack\n"));
    }

    @Test
    public void closesOnAcfinish() {
        FileActivity activity = start();
        EventBus.getDefault().post(new Acfinish());
        // Posting the event finishes the screen, and after destroy the activity is no longer
        // registered.
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void fileModelFlagsByType() {
        String[] names = {"a.7z", "b.Zip", "c.PDF", "d.docx", "e.pptx", "f.xls", "g.MP4", "h.flac", "i.txt", "j.webp",
                "k.tar", "README", ".nomedia", ""};
        // Flags follow the extension with case ignored, so b.Zip, c.PDF and g.MP4 match the
        // lower-case ones. README and .nomedia share flag 10, while the empty name shares 1 with
        // a.7z, b.Zip and k.tar.
        int[] flags = {1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 10, 10, 1};
        for (int i = 0; i < names.length; i++) {
            FileModel model = new FileModel();
            model.setFileName(names[i]);
            model.setFlagAndIcon();
            assertEquals(names[i], flags[i], model.getFlag());
        }
    }
}
