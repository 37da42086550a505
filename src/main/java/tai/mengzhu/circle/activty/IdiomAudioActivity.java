/*
 * Plays one audio file whose path comes from the intent's "path" extra, under a top bar titled
 * from the "title" extra, with a seek bar, elapsed and total time labels, and play, rewind and
 * forward buttons. initView sets up the top bar, ads and a loading indicator, attaches the control
 * listeners, then calls preparePlayer, which prepares a MediaPlayer asynchronously and starts it
 * once prepared. A scheduled executor posts a message every 50 ms to a main-looper handler, which
 * copies the playback position into the seek bar unless the shared seeking flag shows the user is
 * dragging. onDestroy stops the polling, drops queued messages and releases the player; the
 * handler and buttons read the player field at run time and check it for null.
 */
package tai.mengzhu.circle.activty;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hinngj.agypua.din.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.utils.MediaUtils;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tai.mengzhu.circle.R.id;
import tai.mengzhu.circle.ad.AdActivity;

public final class IdiomAudioActivity extends AdActivity {
    /**
     * Maps view ids to views found by findViewById; created on the first findCachedView call and
     * keyed by the boxed int id.
     */
    private HashMap viewCache ;
    private MediaPlayer player;
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    /**
     * Both strings are replaced by String.valueOf of an intent extra, which gives the text "null"
     * when the extra is absent.
     */
    private String title = "";
    private String path = "";
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so the polling handler does
     * not pull the thumb back while the user drags it.
     */
    private boolean seeking;
    /**
     * Bound to the main looper so handleMessage runs on the UI thread even though the messages are
     * sent from executor threads.
     */
    private ProgressHandler progressHandler = new ProgressHandler(Looper.getMainLooper());
    
    // Updates the seek bar and elapsed time while the user is not dragging
    private final class ProgressHandler extends Handler {
        ProgressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick can still arrive after onDestroy has nulled the player; this return ignores
            // it.
            if (player == null) return;
            if (seeking) return;
            // Position in milliseconds; onPrepared sets the seek bar max to the duration in
            // milliseconds, so progress and max share one unit.
            int duration = player != null ? player.getCurrentPosition() : 0;
            SeekBar seekBar = (SeekBar) IdiomAudioActivity.this.findCachedView(id.sb_idiom);
            seekBar.setProgress(duration);
            TextView time1 = (TextView) IdiomAudioActivity.this.findCachedView(id.tv_time1);
            time1.setText(MediaUtils.formatTime(duration));
        }
    }

    /**
     * Only attaches listeners; each one reads the player field when it fires, so this can run
     * before preparePlayer creates the player.
     */
    private void setupListeners() {
        ((SeekBar) findCachedView(id.sb_idiom)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if (player != null) {
                    SeekBar sb = (SeekBar) findCachedView(id.sb_idiom);
                    player.seekTo(sb.getProgress());
                }
                TextView time1 = (TextView) findCachedView(id.tv_time1);
                SeekBar sb = (SeekBar) findCachedView(id.sb_idiom);
                time1.setText(MediaUtils.formatTime(sb.getProgress()));
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_rewind)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Steps back 5000 ms: at 12000 it seeks to 7000, but at 3000 (or exactly 5000) the
                // result is not above zero and nothing happens.
                int duration = player != null ? player.getCurrentPosition() : 0;
                duration -= 5000;
                if (duration > 0) {
                    if (player != null) {
                        player.seekTo(duration);
                    }
                    // While paused the thumb is moved at once; while playing, the next poll tick
                    // moves it.
                    if (player != null && !player.isPlaying()) {
                        SeekBar sb = (SeekBar) findCachedView(id.sb_idiom);
                        sb.setProgress(duration);
                    }
                }
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Toggles by isPlaying: a playing player is paused and shows ls_bf; otherwise
                // ls_zt is shown and start is called, a no-op when the player is null.
                if (IdiomAudioActivity.this.player != null) {
                    if (IdiomAudioActivity.this.player != null && IdiomAudioActivity.this.player.isPlaying()) {
                        ((QMUIAlphaImageButton) IdiomAudioActivity.this.findCachedView(id.qib_play)).setImageResource(R.mipmap.ls_bf);
                        if (IdiomAudioActivity.this.player != null) {
                            IdiomAudioActivity.this.player.pause();
                        }
                        return;
                    }
                }
                ((QMUIAlphaImageButton) IdiomAudioActivity.this.findCachedView(id.qib_play)).setImageResource(R.mipmap.ls_zt);
                if (IdiomAudioActivity.this.player != null) {
                    IdiomAudioActivity.this.player.start();
                }
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_forward)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Steps forward 5000 ms only if that stays below the duration: at 12000 on a 60000
                // ms track it seeks to 17000, at 57000 the target 62000 is ignored; with no player
                // 5000 < 0 fails.
                int duration = player != null ? player.getCurrentPosition() : 0;
                duration += 5000;
                if (duration < (player != null ? player.getDuration() : 0)) {
                    if (player != null) {
                        player.seekTo(duration);
                    }
                    if (player != null && !player.isPlaying()) {
                        SeekBar sb = (SeekBar) findCachedView(id.sb_idiom);
                        sb.setProgress(duration);
                    }
                }
            }

        });
    }

    /**
     * Stops and drops any existing player before building a new one, then creates the polling
     * executor with two core threads.
     */
    private void preparePlayer() {
        if (IdiomAudioActivity.this.player != null) {
            if (IdiomAudioActivity.this.player != null) {
                IdiomAudioActivity.this.player.stop();
            }
            IdiomAudioActivity.this.player = null;
        }
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
        IdiomAudioActivity.this.player = new MediaPlayer();
        // The path string is handed to setDataSource as is, so it must be a location MediaPlayer
        // accepts.
        IdiomAudioActivity.this.path = String.valueOf(getIntent().getStringExtra("path"));
        // If setDataSource or prepareAsync throws, the listeners and polling are skipped, the play
        // icon is reset and the loading indicator gives way to an error tip.
        try {
            if (IdiomAudioActivity.this.player != null) {
                IdiomAudioActivity.this.player.setDataSource(path);
            }
            if (IdiomAudioActivity.this.player != null) {
                IdiomAudioActivity.this.player.prepareAsync();
            }
            if (IdiomAudioActivity.this.player != null) {
                IdiomAudioActivity.this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer player) {
                        // Clears the loading indicator shown by initView; for a 90000 ms track the
                        // seek bar max becomes 90000 and the total label shows that time.
                        hideLoading();
                        int duration = player.getDuration();
                        SeekBar sb = (SeekBar) findCachedView(id.sb_idiom);
                        sb.setMax(duration);
                        TextView time2 = (TextView) findCachedView(id.tv_time2);
                        time2.setText(MediaUtils.formatTime(duration));
                        ((QMUIAlphaImageButton) findCachedView(id.qib_play)).setImageResource(R.mipmap.ls_zt);
                        player.start();
                    }
                });
            }
            if (IdiomAudioActivity.this.player != null) {
                // Resets the icon to ls_bf so the next play press takes the start branch, which
                // for MediaPlayer restarts a completed track from the beginning.
                IdiomAudioActivity.this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer player) {
                        ((QMUIAlphaImageButton) findCachedView(id.qib_play)).setImageResource(R.mipmap.ls_bf);
                    }
                });
            }
            // Poll the playback position every 50 ms
            scheduledThreadPoolExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    progressHandler.sendEmptyMessage(0);
                }
            }, 0, 50, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            ((QMUIAlphaImageButton) findCachedView(id.qib_play)).setImageResource(R.mipmap.ls_bf);
            hideLoading();
            showErrorTip(findCachedView(id.topBar), "音频有误或格式不支持！");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idiom_audio;
    }

    @Override
    protected void initView() {
        // The title is read once and shown in the top bar.
        IdiomAudioActivity.this.title = String.valueOf(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) findCachedView(id.topBar)).setTitle(title);
        loadAds((FrameLayout) findCachedView(id.bannerView), (FrameLayout) findCachedView(id.bannerView2));
        // The indicator stays up until onPrepared or the catch block in preparePlayer calls
        // hideLoading.
        showLoading("加载中");
        ((QMUITopBarLayout) findCachedView(id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // Listeners are attached before the player is created, so controls are wired by the time
        // preparation finishes.
        setupListeners();
        preparePlayer();
    }

    /**
     * Looks a view up once per id and reuses it; a null result is stored too, but reads back as
     * absent, so a missing id is searched again on every call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }


    @Override
    protected void onDestroy() {
        // Runs after super.onDestroy; the steps below tear down what preparePlayer created.
        super.onDestroy();
        // Stops the polling and releases the player, then nulls the field so the progress handler
        // ignores any tick still queued.
        scheduledThreadPoolExecutor.shutdownNow();
        progressHandler.removeCallbacksAndMessages(null);
        if (IdiomAudioActivity.this.player != null) {
            IdiomAudioActivity.this.player.stop();
        }
        if (IdiomAudioActivity.this.player != null) {
            player.release();
        }
        IdiomAudioActivity.this.player = null;
    }
}
