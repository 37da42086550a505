/*
 * Robolectric tests of the content layer: the lists ContentRepository builds, the rows
 * DataModelDao reads, TimeFormatter's output and a DataModel sent through a Parcel. The tests
 * share only the data folder, which is removed after every test.
 */
package tai.mengzhu.circle.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDebug;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import tai.mengzhu.circle.AppTest;
import tai.mengzhu.circle.entity.DataModel;

public class ContentTest extends AppTest {

    /** The app's data folder where a device has it. */
    private final File dataFolder = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName());

    @After
    public void removeDataFolder() {
        // Deletes the innermost entry first, because File.delete removes a folder only when it is
        // empty, so no database file is left for the next test.
        new File(dataFolder, "databases/data.db").delete();
        new File(dataFolder, "databases").delete();
        dataFolder.delete();
    }

    @Test
    public void repositoryFillsItsListsOnce() {
        List<DataModel> articles = ContentRepository.getArticles();
        assertEquals(18, articles.size());
        assertEquals("article/18.txt", articles.get(17).content);
        // Getting the same instance on a second call shows the list is built once and then kept.
        assertSame(articles, ContentRepository.getArticles());
        assertEquals(18, ContentRepository.getArticles().size());
        assertEquals(10, ContentRepository.getColorPalette().size());
        assertEquals(0xff000000, (int) ContentRepository.getColorPalette().get(0));
    }

    @Test
    public void daoCopiesTheShippedDatabaseAndReadsIt() {
        dataFolder.mkdirs();
        List<DataModel> models = DataModelDao.queryDataModels();
        assertEquals(2, models.size());
        assertEquals("示例一", models.get(0).title);
        assertEquals("1", models.get(0).type);
        // A second query still gives two rows, so reading again adds no duplicate rows.
        assertEquals(2, DataModelDao.queryDataModels().size());
        // No connection to data.db may still be open once the queries have returned.
        assertFalse(SQLiteDebug.getDatabaseInfo().dbStats.stream().anyMatch(db -> db.dbName.endsWith("/data.db")));
    }

    @Test
    public void timeFormats() {
        // 3725 seconds is 1 h 2 min 5 s, so the prefix is followed by 01:02:05.
        assertEquals("剩余01:02:05", TimeFormatter.formatTimeWithPrefix("剩余", 3725, 0));
        // formatDuration takes milliseconds, and 3,725,000 ms gives 62 minutes and 5 seconds with
        // no hour part.
        assertEquals("62:05", TimeFormatter.formatDuration(3_725_000));
    }

    @Test
    public void dataModelSurvivesAParcel() {
        DataModel model = new DataModel("标题", "影评", "/sdcard/a.png", "内容", "9.0");
        model.type = "2";
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first value written.
        parcel.setDataPosition(0);
        DataModel copy = DataModel.CREATOR.createFromParcel(parcel);
        assertEquals("标题 影评 /sdcard/a.png 内容 9.0 2",
                String.join(" ", copy.title, copy.des, copy.img, copy.content, copy.rating, copy.type));
    }
}
