/*
 * Application that keeps itself in a static field and initialises LitePal when created;
 * getSavePath() gives a folder named after the package under the public Movies directory.
 */
package tai.mengzhu.circle;

import android.app.Application;
import android.os.Environment;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {

    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before LitePal is initialised; getContext() returns null until this point.
        context = this;
        LitePal.initialize(this);
    }

    /**
     * The folder that exported videos are written to; it is created when missing.
     */
    public String getSavePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), getPackageName());
        // mkdirs() gives false when the folder already exists; the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
