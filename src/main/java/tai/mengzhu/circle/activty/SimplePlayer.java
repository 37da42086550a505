/*
 * Opened through start(), which packs a title and a video path into the intent. initView() reads
 * both back, shows the title with a back button that finishes the screen, and plays the path on
 * loop. onDestroy() releases the player before the activity goes away.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;

import com.hinngj.agypua.din.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;
import tai.mengzhu.circle.ad.AdActivity;

/**
 * Plays one video, named by the "path" extra, under a top bar showing the "title" extra.
 */
public class SimplePlayer extends AdActivity {

    private RxFFmpegPlayerView playerView;

    public static void start(Context context, String title, String path) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(getIntent().getStringExtra("title"));
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        playerView = findViewById(R.id.player_view);
        // A missing path extra gives null, and the player's play() then returns without touching
        // the MediaPlayer.
        playerView.play(getIntent().getStringExtra("path"));
    }

    @Override
    protected void onDestroy() {
        // Frees the MediaPlayer held by the view before the base class runs its own teardown.
        playerView.release();
        super.onDestroy();
    }
}
