// Stand-in for the view properties that the Kotlin Android Extensions plugin generated for
// activity_fun_filter.xml.
package kotlinx.android.synthetic.main.activity_fun_filter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hinngj.agypua.din.R
import com.marvhong.videoeffect.FilterPreviewView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Each read calls findViewById again, and !! throws when the view is missing. The plugin's own
 * properties cache the view and give null instead.
 */
val Activity.topbar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topbar)!!
val Activity.video_view: FilterPreviewView get() = findViewById<FilterPreviewView>(R.id.video_view)!!
val Activity.ivPlay: ImageView get() = findViewById<ImageView>(R.id.ivPlay)!!
val Activity.tv_time: TextView get() = findViewById<TextView>(R.id.tv_time)!!
val Activity.recycler_filter: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_filter)!!
val Activity.flAds: FrameLayout get() = findViewById<FrameLayout>(R.id.flAds)!!
val Activity.flLocalAd: FrameLayout get() = findViewById<FrameLayout>(R.id.flLocalAd)!!
