/*
 * Robolectric run that opens one activity on a 360 by 640 dp xxhdpi screen, lets the main looper
 * settle, draws the window's decor view into a bitmap, writes it as a PNG and prints the visible
 * view tree. System properties choose the activity and its extras, and native graphics mode
 * supplies real drawing.
 */
package tai.mengzhu.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts one screen of the app (FileActivity, the launcher, unless -Dactivity names another, with
 * -Dextras=key=value,..., whole numbers as int extras), saves its window as
 * target/start/NAME.png and prints its view tree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("activity", "tai.mengzhu.circle.activty.FileActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // The default empty string still yields one pair, "", whose key and value are both empty,
        // so nothing is added. For "flag=2,title=Home" the extras are an int 2 under flag and the
        // string Home under title.
        for (String pair : System.getProperty("extras", "").split(",")) {
            // A pair without = gets an empty key and the whole pair as its value; it is skipped
            // unless numeric, in which case a bare 5 is still put under the empty key.
            String key = pair.substring(0, Math.max(pair.indexOf('='), 0));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (value.matches("-?\\d+")) {
                // Digits beyond the int range make parseInt throw, and the run fails.
                intent.putExtra(key, Integer.parseInt(value));
            } else if (!key.isEmpty()) {
                intent.putExtra(key, value);
            }
        }
        // setup() drives the activity through create, start and resume so its views are attached;
        // the class is loaded under the same name the intent uses.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        // Runs tasks posted during startup so the window is laid out before it is drawn.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        // A decor view with zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Uses the simple class name after the last dot, e.g. FileActivity.png.
        File out = new File("target/start/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("window saved as " + out.getAbsolutePath());
        print(decor, "");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are left out together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids whose top byte is zero, such as those from View.generateViewId(), have no resource
        // entry, so they are printed without a name instead of being looked up.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // QMUIQQFaceView is not a TextView, so its text is read separately.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof QMUIQQFaceView ? " \"" + ((QMUIQQFaceView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
