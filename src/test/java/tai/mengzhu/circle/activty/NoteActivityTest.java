/*
 * Exercises NoteActivity as it creates a note with a picked image, refuses empty text and edits a
 * stored note, and it checks the rows LitePal saves. The test class subscribes to EventBus itself
 * so it can count the RefreshEvent that a save posts. The save helper types into the content field
 * and presses the top-bar button, and every test uses it to save.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.hinngj.agypua.din.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tai.mengzhu.circle.AppTest;
import tai.mengzhu.circle.entity.NoteModel;
import tai.mengzhu.circle.entity.RefreshEvent;

public class NoteActivityTest extends AppTest {

    /**
     * Counts RefreshEvents delivered while this instance is registered; JUnit makes a new instance
     * per test, so the count starts at zero.
     */
    private int refreshes;

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshes++;
    }

    private static NoteActivity start(Intent intent) {
        return Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
    }

    private static void save(NoteActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.content)).setText(text);
        activity.findViewById(R.id.topbar_right_btn).performClick();
    }

    @Test
    public void savesANewNoteWithItsPickedImage() throws Exception {
        // Registered only around the save, so the count covers exactly this one save, and
        // unregistered before the asserts.
        EventBus.getDefault().register(this);
        File image = file("DCIM/a.png", "png");
        NoteActivity activity = start(new Intent());
        activity.findViewById(R.id.addimg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Returns a file Uri as the pick result, and the activity stores its path as the note
        // image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        save(activity, "今天晴");
        EventBus.getDefault().unregister(this);

        NoteModel note = LitePal.where("content=?", "今天晴").findFirst(NoteModel.class);
        assertEquals(image.getPath(), note.img);
        // Year, date and time are stamped at save time, so only their shapes are checked: four
        // digits, two digits slash two digits, and two digits colon two digits.
        assertTrue(note.year.matches("\\d{4}") && note.date.matches("\\d\\d/\\d\\d") && note.time.matches("\\d\\d:\\d\\d"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, refreshes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTextIsNotSaved() {
        NoteActivity activity = start(new Intent());
        save(activity, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // 1=1 matches any row, so a null result means nothing at all was saved.
        assertNull(LitePal.where("1=1").findFirst(NoteModel.class));
    }

    @Test
    public void editsTextAndImageOfAnExistingNote() {
        NoteModel note = new NoteModel();
        note.content = "旧的";
        note.img = "/sdcard/old.png";
        note.year = "2020";
        note.date = "01/02";
        note.time = "03:04";
        note.save();
        // Passing a stored note's id opens that note with its text already filled in.
        NoteActivity activity = start(new Intent().putExtra("id", note.id));
        assertEquals("旧的", ((EditText) activity.findViewById(R.id.content)).getText().toString());

        save(activity, "新的");
        NoteModel saved = LitePal.where("id=?", String.valueOf(note.id)).findFirst(NoteModel.class);
        assertEquals("新的", saved.content);
        assertEquals("/sdcard/old.png", saved.img);
        // Only the content changes; the image path and the original year, date and time stay as
        // first saved.
        assertEquals("2020 01/02 03:04", saved.year + " " + saved.date + " " + saved.time);
    }
}
