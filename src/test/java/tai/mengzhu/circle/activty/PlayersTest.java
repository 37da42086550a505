/*
 * Covers the two players. IdiomAudioActivity plays a registered 65-second track and the tests
 * check its seek bar, five-second skip buttons and shutdown. SimplePlayer is opened through its
 * static start helper. The last tests check how RxFFmpegPlayerView's MeasureHelper sizes the
 * texture and its container for different video shapes in portrait and landscape. Both drag and
 * tap end with settle before anything is asserted.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hinngj.agypua.din.R;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;
import io.microshow.rxffmpeg.player.MeasureHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tai.mengzhu.circle.AppTest;

public class PlayersTest extends AppTest {

    private static void register(String path) {
        // A duration of 65000 ms with no preparation delay gives a seek bar max of 65000 and a
        // total time of 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    private static int icon(IdiomAudioActivity activity) {
        // Identifies the play button's icon by the resource id its drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.qib_play)).getDrawable()).getCreatedFromResId();
    }

    private static void drag(SeekBar bar, int progress) {
        // Wraps setProgress in the listener's start and stop calls, as a user's drag does, so the
        // activity sees a finished drag and seeks.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
    }

    private static void tap(View button) {
        button.performClick();
        settle();
    }

    /** Lets the seek finish and a progress tick from the player's timer thread arrive after it. */
    private static void settle() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void audioPlaysPausesAndMovesFiveSecondsWithinTheTrack() throws Exception {
        register("/sdcard/song.mp3");
        ActivityController<IdiomAudioActivity> controller = Robolectric.buildActivity(IdiomAudioActivity.class,
                new Intent().putExtra("path", "/sdcard/song.mp3").putExtra("title", "晴天")).setup();
        IdiomAudioActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        SeekBar bar = activity.findViewById(R.id.sb_idiom);
        assertTrue(texts(activity.findViewById(R.id.topBar)).contains("晴天"));
        assertEquals(65000, bar.getMax());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.tv_time2)).getText().toString());
        // ls_zt shows while paused and ls_bf while playing.
        assertEquals(R.mipmap.ls_zt, icon(activity));

        activity.findViewById(R.id.qib_play).performClick();
        assertEquals(R.mipmap.ls_bf, icon(activity));
        View forward = activity.findViewById(R.id.qib_forward);
        View rewind = activity.findViewById(R.id.qib_rewind);
        drag(bar, 2000);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.tv_time1)).getText().toString());
        tap(rewind);
        // Rewinding from 2000 would go below 0, so the position stays at 2000 instead of dropping
        // to 0.
        assertEquals(2000, bar.getProgress());
        tap(forward);
        // Forward adds 5000, so 2000 becomes 7000.
        assertEquals(7000, bar.getProgress());
        drag(bar, 62000);
        tap(forward);
        // 62000 plus 5000 would pass the 65000 end, so forward leaves the position unchanged.
        assertEquals(62000, bar.getProgress());
        tap(rewind);
        assertEquals(57000, bar.getProgress());
        activity.findViewById(R.id.qib_play).performClick();
        assertEquals(R.mipmap.ls_zt, icon(activity));

        controller.destroy();
        ShadowLooper.idleMainLooper();
        Thread.sleep(150);
        // After destroy and a wait, nothing is queued on the main looper, so no progress updates
        // keep arriving.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void simplePlayerPlaysThePathUnderItsTitle() {
        register("/sdcard/clip.mp4");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SimplePlayer.start(caller, "clip.mp4", "/sdcard/clip.mp4");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SimplePlayer activity = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity.findViewById(R.id.topbar)).contains("clip.mp4"));
        assertTrue(((RxFFmpegPlayerView) activity.findViewById(R.id.player_view)).isPlaying());
    }

    /**
     * Returns texture width, texture height, container width and the height doMeasure reports, for
     * a video of the given size on the default screen.
     */
    private static int[] layout(int videoWidth, int videoHeight) {
        RxFFmpegPlayerView view = new RxFFmpegPlayerView(RuntimeEnvironment.getApplication(), null);
        MeasureHelper helper = new MeasureHelper(view);
        helper.setVideoSize(new MeasureHelper.VideoSize(videoWidth, videoHeight, videoWidth / (float) videoHeight));
        helper.layoutVideo(view.getTextureView(), view.getContainerView());
        View texture = view.getTextureView();
        return new int[]{texture.getLayoutParams().width, texture.getLayoutParams().height,
                view.getContainerView().getLayoutParams().width, helper.doMeasure(0, 0)[1]};
    }

    @Test
    public void sizesTheVideoForItsRatioInPortrait() {
        // 1920 by 1080 has a ratio of about 1.778, so at 1080 wide the height is 1080 / 1.778 =
        // 607.5, kept as 607. A 720 by 1280 video gets height 1080 and width 607 inside a
        // 1080-wide container. A square video fills 1080 by 1080.
        assertEquals("[1080, 607, 1080, 607]", java.util.Arrays.toString(layout(1920, 1080)));
        assertEquals("[607, 1080, 1080, 1080]", java.util.Arrays.toString(layout(720, 1280)));
        assertEquals("[1080, 1080, 1080, 1080]", java.util.Arrays.toString(layout(500, 500)));
    }

    @Test
    @Config(qualifiers = "+land")
    public void fillsTheScreenHeightInLandscape() {
        // In landscape the same 16:9 video fills the whole 1920 by 1080 screen.
        assertEquals("[1920, 1080, 1920, 1080]", java.util.Arrays.toString(layout(1920, 1080)));
    }
}
