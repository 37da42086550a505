/*
 * Plays a video on a view that previews colour filters, lets the user pick a filter from a
 * horizontal list, and on export writes a filtered copy to the app's save folder. Once video_view
 * hands back its SurfaceTexture, setupPlayer attaches the MediaPlayer. Each filter pick is written
 * into both the shared videoEffect object and the view, so preview and export use the same
 * settings. ProgressHandler refreshes the time text and play icon, rescheduling itself only while
 * playback runs.
 */
package tai.mengzhu.circle.activty

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.hinngj.agypua.din.R
import com.marvhong.videoeffect.e_2
import com.marvhong.videoeffect.g.g_2
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.utils.MediaUtils

import kotlinx.android.synthetic.main.activity_fun_filter.*

import org.jetbrains.anko.startActivity

import tai.mengzhu.circle.App
import tai.mengzhu.circle.adapter.FilterAdapter
import tai.mengzhu.circle.entity.FilterModel

@SuppressLint("all")
class FilterActivity : BaseFunActivity() {

    /**
     * 播放对象
     */
    private val player = MediaPlayer()

    /**
     * 视频总时长
     */
    private var durationText = "00:00"

    /**
     * 当前播放进度
     */
    private var position = 0

    /**
     * 滤镜效果
     */
    private val videoEffect = com.marvhong.videoeffect.a()

    /**
     * 滤镜效果处理器
     */
    private var filterProcessor: g_2? = null


    /**
     * 适配器
     */
    private lateinit var adapter: FilterAdapter

    /**
     * 界面更新 Handler
     */
    private val progressHandler = ProgressHandler()

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_filter
    }

    override fun initView() {
        initTopBar(topbar, "视频滤镜")

        // The effect source, player and filter list are only set up when parseVideoPathExtra
        // returns true; the play button and ads are wired either way.
        if (parseVideoPathExtra()) {
            videoEffect.a = videoPath
            // 延迟初始化播放器
            video_view.b(object : com.marvhong.videoeffect.d_2 {
                // The player is created lazily here because it needs the SurfaceTexture that
                // video_view passes to this callback.
                override fun a(surfaceTexture: SurfaceTexture) {
                    setupPlayer(surfaceTexture)
                }
            })
            setupFilterList()
        }

        ivPlay.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
            } else {
                player.start()
                // Restarts the tick chain, since the handler stops rescheduling itself once it
                // sees the player paused.
                progressHandler.sendProgressTick()
            }
        }
        loadAds(flAds, flLocalAd)
    }

    override fun doExport() {
        // Index 0 of the filter list is treated as no filter, so export stops with a tip and
        // renders nothing.
        if (adapter.checkPosition == 0) {
            showNormalTip(topbar, "未选择滤镜，无需保存")
            return
        }

        if (player.isPlaying) {
            player.pause()
        }
        showLoading("正在处理...")

        val app = App.getContext()
        // This one path is deleted on failure and handed to the album refresh on success.
        videoEffect.b_3 = "${app.getSavePath()}/video_${FileUtils.createFileName()}.mp4"
        val processor = g_2(videoEffect)
        processor.h(object : g_2.b {
            override fun a(progress: Double) {
                println("doFilter---onProgress: $progress")
            }

            // UI work is wrapped in runOnUiThread so it runs on the main thread whichever thread
            // calls this.
            override fun b(exception: java.lang.Exception) {
                println("doFilter---onFailed()")
                runOnUiThread(Runnable {
                    hideLoading()
                    FileUtils.deleteFile(videoEffect.b_3)
                    showErrorTip(topbar, "渲染滤镜失败，视频有误或格式不支持！")
                })
            }

            override fun c() {
                println("doFilter---onCompleted")
                runOnUiThread(Runnable {
                    hideLoading()
                    // The album refresh makes the new file show in the system gallery before the
                    // page closes.
                    MediaUtils.refreshAlbum(mContext, videoEffect.b_3)
                    val toast = Toast.makeText(
                        this@FilterActivity,
                        "保存成功！可在系统相册查看~",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                    finish()
                })
            }
        })
        processor.i()
        // Kept so onDestroy can call f on it; the field stays null if export never ran.
        filterProcessor = processor
    }

    override fun onDestroy() {
        filterProcessor?.f()
        player.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying) {
            // Saved so onResume can seek back to the same point.
            position = player.currentPosition
            player.pause()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Any non-playing state leads to a seek and start, which also resumes a video the user had
        // paused by hand.
        if (!player.isPlaying) {
            player.seekTo(position)
            player.start()
            progressHandler.sendProgressTick()
        }
    }

    private fun setupFilterList() {
        adapter = FilterAdapter(FilterModel.getVideoModel())
        // The filter is only reapplied when updateCheckPosition returns true for the tapped index,
        // and the mapped type goes into videoEffect.d so export sees it too.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.updateCheckPosition(position)) {
                videoEffect.d =
                    com.marvhong.videoeffect.i.a.c(adapter.getItem(position).type)
                video_view.setFilter(videoEffect.d)
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // A clickPos other than -1 means a filter was chosen before this page opened, so the list
        // is hidden and that filter is preselected and applied.
        if (clickPos != -1) {
            recycler_filter.visibility = View.GONE
            adapter.checkPosition = clickPos
            Log.d("89757", "clickPos =: $clickPos")
            videoEffect.d =
                com.marvhong.videoeffect.i.a.c(FilterModel.getVideoModel()[clickPos].type)
            Log.d("89757", "滤镜: ${videoEffect.d}")
            video_view.setFilter(videoEffect.d)
        } else {
            recycler_filter.visibility = View.VISIBLE
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setupPlayer(surfaceTexture: SurfaceTexture) {
        try {
            player.setDataSource(videoPath)
            val surface = Surface(surfaceTexture)
            player.setSurface(surface)
            surface.release()
            player.isLooping = true
            player.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {

                // Guards the one-time setup below so a repeated prepared callback does not redo
                // it.
                private var prepared = false

                override fun onPrepared(mediaPlayer: MediaPlayer) {
                    if (!prepared) {
                        prepared = true
                        durationText = MediaUtils.formatTime(mediaPlayer.duration)
                        tv_time.text = "00:00/$durationText"
                        player.start()
                        progressHandler.sendProgressTick()
                        videoEffect.i = e_2(mediaPlayer.videoWidth, mediaPlayer.videoHeight)
                        val layoutParams = video_view.layoutParams
                        val videoWhRatio = mediaPlayer.videoWidth.toFloat() / mediaPlayer.videoHeight
                        // Fits the view to the video's aspect: a video wider than the view keeps
                        // the view width, otherwise the view height. Example: 1920x1080 (1.78) in
                        // a 1080x1920 view (0.56) gives 1080x607; 720x1280 (0.5625) in a 1080x1500
                        // view (0.72) gives 843x1500.
                        if (videoWhRatio > video_view.width.toFloat() / video_view.height) {
                            layoutParams.width = video_view.width
                            layoutParams.height = (video_view.width / videoWhRatio).toInt()
                        } else {
                            layoutParams.width = (videoWhRatio * video_view.height).toInt()
                            layoutParams.height = video_view.height
                        }
                        video_view.layoutParams = layoutParams
                    }
                }
            })
            player.isLooping = true
            // Preparation is asynchronous; playback and the size setup happen only in onPrepared
            // above.
            player.prepareAsync()
        } catch (e: Exception) {
            // A throw from setDataSource or prepareAsync, such as for a bad path, ends here with
            // an error tip and no playback.
            e.printStackTrace()
            showErrorTip(topbar, "视频有误或格式不支持！")
        }
        ivPlay.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
            } else {
                player.start()
                progressHandler.sendProgressTick()
            }
        }
    }

    /**
     * Bound to the main looper so handleMessage can touch views directly.
     */
    private inner class ProgressHandler : Handler(Looper.getMainLooper()) {

        fun sendProgressTick() {
            sendEmptyMessage(0)
        }

        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // While playing, it updates the icon and the current/total text and schedules the next
            // tick 50 ms later. Once paused, it shows the play icon and stops, so anything that
            // starts the player must call sendProgressTick again.
            if (player.isPlaying) {
                ivPlay.setImageResource(R.mipmap.ic_video_pause)
                position = player.currentPosition
                tv_time.text = "${MediaUtils.formatTime(position)}/$durationText"
                postDelayed(tickRunnable, 50)
            } else {
                ivPlay.setImageResource(R.mipmap.ic_video_play)
            }
        }

        /**
         * 定时器，每 50 毫秒发送一次消息
         */
        private val tickRunnable = object : Runnable {
            override fun run() {
                sendProgressTick()
            }
        }
    }

    companion object {
        /**
         * 打开视频滤镜页面
         */
        @JvmStatic
        fun launch(context: Context?, path: String) {
            // A null context is ignored; the path travels as the "videoPath" extra.
            if (context != null) {
                context.startActivity<FilterActivity>("videoPath" to path)
            }
        }
    }
}
