/*
 * Base class for Robolectric screen tests on a 360 by 640 dp xxhdpi screen. Before each test the
 * folder under target is deleted, recreated and set as external storage, so the files written with
 * file() are what the app sees. The other helpers lay out lists, collect visible texts, find views
 * by exact text, read and click the latest dialog, and wait for background work.
 */
package tai.mengzhu.circle;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one fixed external storage folder, emptied before each test, and
 * helpers that read and tap what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppTest {

    /**
     * Absolute, so paths the app builds from external storage compare equal to new File(SDCARD,
     * ...) in assertions.
     */
    protected static final File SDCARD = new File("target/tmp/sdcard").getAbsoluteFile();

    @Before
    public void emptyStorage() {
        // Deleting first keeps files from an earlier test out; the folder is recreated because
        // delete() also removes the root.
        delete(SDCARD);
        SDCARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
    }

    /**
     * Depth first: children go before their folder, since a folder must be empty to be deleted.
     * listFiles() is null for plain files and missing paths, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    protected static File file(String path, String content) throws IOException {
        File file = new File(SDCARD, path);
        file.getParentFile().mkdirs();
        // An existing file is overwritten; the content is encoded with the platform default
        // charset.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /** The texts of the visible views below root, one a line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // An invisible view hides its whole subtree; texts come in depth-first order, one line
        // each, so a row showing a name and a date gives two lines.
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView) {
                out.append(((TextView) root).getText()).append('\n');
            }
            if (root instanceof QMUIQQFaceView) {
                out.append(((QMUIQQFaceView) root).getText()).append('\n');
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    protected static View withText(View root, String text) {
        // Unlike texts(), visibility is not checked, and the first match in depth-first order
        // wins; QMUIQQFaceView texts are never matched.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a laid out list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        // Measuring with zero specs, which are UNSPECIFIED, and then laying out at 1080 by 2000
        // pixels makes the RecyclerView create rows; only rows that fit in that height become
        // children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The message lists what the list does show.
        throw new AssertionError(text + " not in " + texts(list));
    }

    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog yet the result is an empty string rather than an error.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    protected static void clickInDialog(String text) {
        // A missing dialog or text ends in a NullPointerException; the looper is idled afterwards
        // so that work posted by the click runs.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; on timeout it returns quietly, and the
        // caller's assertions report the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
