/*
 * Renders the app's BaseQuickAdapter subclasses in a real RecyclerView on a bare activity and
 * reads back bound text, nested grids, color swatches and file check state. The show helper
 * attaches a vertical LinearLayoutManager, gives the adapter a copy of the data and lays the list
 * out so every row is bound. The model helper builds a DataModel whose title is the only field
 * most rows display.
 */
package tai.mengzhu.circle.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hinngj.agypua.din.R;
import com.quexin.pickmedialib.c.b;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.AppTest;
import tai.mengzhu.circle.entity.DataModel;
import tai.mengzhu.circle.entity.FileModel;
import tai.mengzhu.circle.entity.HomeModel;
import tai.mengzhu.circle.entity.NoteModel;

public class AdaptersTest extends AppTest {

    /**
     * Built per test instance, so each test inflates rows in its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RecyclerView show(BaseQuickAdapter adapter, List<?> data) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Copying into an ArrayList gives the adapter a resizable list instead of the fixed-size
        // one Arrays.asList returns.
        adapter.setNewInstance(new ArrayList(data));
        list.measure(0, 0);
        // A 1080 by 4000 layout is tall enough for every row in these tests to be bound and become
        // a child view.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static DataModel model(String title) {
        return new DataModel(title, "好看", new File(SDCARD, title + ".png").getPath(), "内容", "9.0");
    }

    @Test
    public void homeRowsNestTheirGridAndReportTheTappedModel() {
        List<DataModel> three = Arrays.asList(model("a"), model("b"), model("c"));
        List<DataModel> two = Arrays.asList(model("d"), model("e"));
        DataModel[] tapped = new DataModel[1];
        HomeAdapter1 adapter = new HomeAdapter1().setItemClickListener(item -> tapped[0] = item);
        // The HomeModel's first argument picks the nested grid: 0 gives three columns with
        // HomeSubAdapter0, 1 gives two columns with HomeSubAdapter1.
        RecyclerView list = show(adapter, Arrays.asList(new HomeModel(0, three), new HomeModel(1, two)));

        RecyclerView grid0 = list.getChildAt(0).findViewById(R.id.list);
        RecyclerView grid1 = list.getChildAt(1).findViewById(R.id.list);
        assertEquals(3, ((GridLayoutManager) grid0.getLayoutManager()).getSpanCount());
        assertTrue(grid0.getAdapter() instanceof HomeSubAdapter0);
        assertEquals(2, ((GridLayoutManager) grid1.getLayoutManager()).getSpanCount());
        assertTrue(grid1.getAdapter() instanceof HomeSubAdapter1);
        assertEquals("a\nb\nc\n", texts(grid0));

        grid1.getChildAt(1).performClick();
        // The listener receives the same DataModel instance that was in the list.
        assertSame(two.get(1), tapped[0]);
    }

    @Test
    public void rowsShowTheirFields() {
        for (BaseQuickAdapter<DataModel, ?> adapter : Arrays.asList(new Tab2SubAdapter0(), new Tab2SubAdapter1(),
                new Tab2SubAdapter2(), new HomeSubAdapter0(), new HomeSubAdapter1())) {
            assertEquals("标题\n", texts(show(adapter, Arrays.asList(model("标题")))));
        }
        // Tab4Adapter adds a line that labels the model's second field.
        assertEquals("标题\n影评：好看\n", texts(show(new Tab4Adapter(), Arrays.asList(model("标题")))));
        for (BaseQuickAdapter<String, ?> adapter : Arrays.asList(new Tab3Adapter1(), new Tab3Adapter2())) {
            // For path strings the row's root view is an ImageView with no text.
            assertTrue(show(adapter, Arrays.asList("/sdcard/a.png")).getChildAt(0) instanceof ImageView);
        }

        NoteModel note = new NoteModel();
        note.content = "笔记";
        note.year = "2026";
        note.date = "12/15";
        note.time = "20:30";
        assertEquals("2026\n12/15\n20:30\n笔记\n", texts(show(new NoteAdapter(), Arrays.asList(note))));
        b video = new b("v.mp4", "/sdcard/v.mp4", "1 MB", "2026-12-15 20:30", 2);
        // Local video rows show name, size and date, but not the path.
        assertEquals("v.mp4\n1 MB\n2026-12-15 20:30\n", texts(show(new LocalVidAdapter(), Arrays.asList(video))));
    }

    @Test
    public void onlyTheCheckedSwatchIsFilled() {
        ColorAdapter adapter = new ColorAdapter();
        // No data is set, so the swatches come from the adapter's own colors, and position 2 is
        // marked as checked.
        adapter.checkPosition = 2;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < 4; i++) {
            GradientDrawable swatch = (GradientDrawable) list.getChildAt(i).getBackground();
            int expected = i == 2 ? adapter.getData().get(2) : Color.TRANSPARENT;
            assertEquals(expected, swatch.getColor().getDefaultColor());
        }
        assertTrue(adapter.updateCheckPosition(5));
        // Returns true only when the position changes, so a repeated 5 returns false.
        assertFalse(adapter.updateCheckPosition(5));
    }

    @Test
    public void fileChecksToggleTheSelection() {
        FileModel model = new FileModel();
        model.setFileName("a.txt");
        model.setFlagAndIcon();
        FileAdapter adapter = new FileAdapter(new ArrayList<>());
        ImageView check = show(adapter, Arrays.asList(model)).getChildAt(0).findViewById(R.id.iv_item_home_file_check);
        // Level 1 is the unchecked look and level 2 the checked one.
        assertEquals(1, check.getDrawable().getLevel());
        check.performClick();
        // With no listener set, a tap leaves the check unchanged.
        assertEquals(1, check.getDrawable().getLevel());

        adapter.setListener(new FileAdapter.FileActionListener() {
            public void onItemChecked(FileModel m, int position) {
            }

            public void onItemLongPressed(FileModel m, int position) {
            }
        });
        check.performClick();
        assertEquals(2, check.getDrawable().getLevel());
        assertEquals(Arrays.asList(model), adapter.getSelectedFiles());
        check.performClick();
        assertEquals(1, check.getDrawable().getLevel());
        // Once a listener is set, each tap toggles the level and adds the model to or removes it
        // from getSelectedFiles.
        assertTrue(adapter.getSelectedFiles().isEmpty());
    }
}
