/*
 * An Android screen that browses folders starting at rootPath, listing each folder's entries
 * except names that begin with a dot or are exactly "Android". Tapping a folder descends into it
 * and tapping the path text goes back up. currentFile, positions and fileAdapter are the shared
 * state behind both moves. Selected items can be deleted on a single background thread, zip
 * archives can be extracted beside themselves, and other files go to the FileOpener method chosen
 * by their flag. initRecycler must run before navigateUp, scanFiles or updateEmptyView, because
 * those dereference currentFile and fileAdapter with !!.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hinngj.agypua.din.R as AppR
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.util.permission.PermissionHelper

import lib.permission.check.PermissionChecker

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipFile

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tai.mengzhu.circle.R
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.FileAdapter
import tai.mengzhu.circle.content.ContentRepository
import tai.mengzhu.circle.content.FileOpener
import tai.mengzhu.circle.entity.Acfinish
import tai.mengzhu.circle.entity.FileModel

class FileActivity : AdActivity() {
    private val fileModel = FileModel()

    private var currentFile: File? = null
    private var fileAdapter: FileAdapter? = null
    /**
     * When true, navigateUp reports the back press as handled without changing folder.
     */
    private var backHandled = false
    private var rootPath: String? = ContentRepository.externalStoragePath
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * Stack of adapter positions of folders entered by tapping: onItemChecked pushes one,
     * navigateUp pops it to restore the scroll, and initRecycler clears it.
     */
    private val positions = LinkedList<Int>()
    /**
     * Chooses the sortFiles comparator: 2 orders by flag, 3 by the date string, and any other
     * value by lowercase name.
     */
    private var sortType = 1
    /**
     * Receives a copy of the current selection when view p is clicked.
     */
    private val fileModels = mutableListOf<FileModel>()
    /**
     * Archive chosen in confirmExtract; setTargetPath reads it with !!, so it has to be set before
     * extraction.
     */
    private var selectedModel: FileModel? = null
    /**
     * Created in initView and shut down in onDestroy; its single thread runs deletions one batch
     * after another.
     */
    private lateinit var executor: ExecutorService

    override fun getLayoutId(): Int {
        return AppR.layout.activity_wenj
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.G).setTitle("我的文件")
        findViewById<QMUITopBarLayout>(R.id.G).addLeftBackImageButton().setOnClickListener { onBackPressed() }

        // flag 0 or 1 uses external storage; any other value takes the "path" extra, and external
        // storage when it is absent.
        val flag = intent.getIntExtra("flag", 0)
        rootPath =
            if (flag == 0 || flag == 1) ContentRepository.externalStoragePath else intent.getStringExtra(
                "path"
            ) ?: ContentRepository.externalStoragePath
        findViewById<TextView>(R.id.I).text = rootPath
        // Registration lets acClose finish this screen when an Acfinish event is posted; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        // Deletion runs here, off the UI thread.
        executor = Executors.newSingleThreadExecutor()


        // Without the permission, the empty view shows a button that requests it, and a grant then
        // calls initRecycler.
        if (PermissionChecker.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            initRecycler()
        } else requestPermission()

        findViewById<QMUIAlphaTextView>(R.id.v).setOnClickListener {
            val selectedFiles = fileAdapter?.selectedFiles
            if (selectedFiles == null || selectedFiles.size == 0) {
                val toast = Toast.makeText(this, "请先选择", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // Joins the selected folder paths, so /a and /b give "/a' '/b".
            var s = ""
            for (fileModel in selectedFiles) {
                if (TextUtils.isEmpty(s)) {
                    s = fileModel.folderPath
                } else {
                    s += "' '" + fileModel.folderPath
                }
            }
        }
    }

    /**
     * Each resume with permission rebuilds the adapter through initRecycler, which goes back to
     * rootPath and clears positions, so the folder being browsed is not kept.
     */
    override fun onResumeRefresh() {
        super.onResumeRefresh()
        if (PermissionChecker.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            findViewById<QMUIEmptyView>(R.id.j).show(
                true,
                "正在加载",
                null,
                null,
                null
            )
            initRecycler()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun acClose(acfinish: Acfinish) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        executor.shutdown()
        super.onDestroy()
    }

    /**
     * Extracts the selected archive into a folder beside it, named after it without its suffix,
     * then lists the current folder again.
     */
    fun setTargetPath(s: String) {
        // The target is the path up to its last dot, so "/sd/a.zip" gives "/sd/a"; a path with no
        // dot keeps the whole string.
        val target = File(s.substringBeforeLast("."))
        try {
            ZipFile(selectedModel!!.file).use { zip ->
                for (entry in zip.entries()) {
                    // Entry names resolve under target; directory entries become folders, and file
                    // entries get their parent folders created before they are written.
                    val out = File(target, entry.name)
                    if (entry.isDirectory) out.mkdirs() else {
                        out.parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
        } catch (e: IOException) {
            showErrorTip(findViewById<TextView>(R.id.I), "解压失败！")
        }
        // The archive was opened from the current folder, so the rescan shows the new folder
        // beside it.
        getFileAdapter().setList(scanFiles())
        getFileAdapter().clearSelection()
        updateEmptyView()
    }

    fun setSelectedModel(fileModel: FileModel) {
        selectedModel = fileModel
    }

    @SuppressLint("SetTextI18n")
    fun navigateUp(): Boolean {
        if (backHandled) {
            return true
        }
        val path = currentFile!!.absolutePath
        // At rootPath nothing changes and false is returned, so the caller can treat the back
        // press as not handled.
        if (path != rootPath) {
            val position = path.lastIndexOf("/")
            val s = path.substring(0, position)
            if (s == rootPath) {
                findViewById<TextView>(R.id.I).text = rootPath
            } else {
                findViewById<TextView>(R.id.I).text = "返回上一级\n$s"
            }
            currentFile = File(s)
            getFileAdapter().setList(scanFiles())
            getFileAdapter().clearSelection()
            updateEmptyView()
            // After entering a folder from position 5, going back scrolls the parent list to
            // position 5.
            if (positions.size > 0) {
                findViewById<RecyclerView>(R.id.B).scrollToPosition(positions.last)
                positions.removeLast()
            }
            return true
        }
        return false
    }

    private fun showDeleteDialog(listener: QMUIDialogAction.ActionListener) {
        val builder = QMUIDialog.MessageDialogBuilder(activity)
        builder.setMessage("确定删除选中文件或文件夹（包含文件夹里的内容）吗？")
        builder.addAction("取消") { dialog, _ -> dialog.dismiss() }
        builder.addAction("确定", listener)
        builder.show()
    }

    private fun scanFiles(): List<FileModel> {
        val models = mutableListOf<FileModel>()
        // A null result from list() returns an empty, unsorted list; the "Android" test is
        // case-sensitive because ignoreCase is false.
        if (currentFile!!.exists() && currentFile!!.isDirectory) {
            val list = currentFile!!.list() ?: return models
            for (s in list) {
                if (!s.startsWith(".") && !"Android".equals(s, false)) {
                    val file = File("${currentFile!!.absolutePath}/$s")
                    // The exists check drops entries that vanished between list() and this point.
                    if (file.exists()) models.add(createFileModel(s, file))
                }
            }
        }
        return sortFiles(models)
    }

    private fun createFileModel(fileName: String, file: File): FileModel {
        val fileModel = FileModel()
        fileModel.fileName = fileName
        fileModel.file = file
        fileModel.folderPath = fileModel.file!!.absolutePath
        // Dates keep only the day, so sort type 3 compares strings by day, and Collections.sort,
        // being stable, keeps same-day entries in scan order.
        fileModel.time = dateFormat.format(fileModel.file!!.lastModified())
        if (fileModel.file!!.isFile)
            fileModel.setFlagAndIcon()
        else {
            // Folders get flag 0, which onItemChecked and openFile use to tell them from files; a
            // folder with 3 entries shows "3项", and an unlistable one shows "0项".
            fileModel.count = (fileModel.file!!.list()?.size?.toString() ?: "0") + "项"
            fileModel.flag = 0
            fileModel.icon = AppR.mipmap.ic_wjj
        }
        return fileModel
    }

    /**
     * Also serves as the permission-granted callback, and it always starts again from rootPath
     * with a new adapter.
     */
    private fun initRecycler() {
        findViewById<QMUIEmptyView>(R.id.j).hide()
        currentFile = File(rootPath)
        findViewById<TextView>(R.id.I).text = rootPath
        positions.clear()
        fileAdapter =
            FileAdapter(scanFiles())
        fileAdapter!!.setListener(object : FileAdapter.FileActionListener {
            @SuppressLint("SetTextI18n")
            override fun onItemChecked(fileModel: FileModel, position: Int) {
                // For flag 0 the tapped position is saved, then the list switches to that folder
                // and scrolls to the top.
                if (fileModel.flag == 0) {
                    positions.addLast(position)

                    findViewById<TextView>(R.id.I).text =
                        "返回上一级\n${fileModel.folderPath}"
                    currentFile = fileModel.file
                    fileAdapter!!.setList(scanFiles())
                    fileAdapter!!.clearSelection()
                    if (getFileAdapter().itemCount > 0) {
                        findViewById<RecyclerView>(R.id.B).scrollToPosition(0)
                    }
                    updateEmptyView()
                } else {
                    openFile(fileModel)
                }
            }

            override fun onItemLongPressed(fileModel: FileModel, position: Int) {
            }
        })

        val layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.B).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.B).adapter = fileAdapter
        updateEmptyView()
        // Listeners are bound after the adapter exists, because actionClickListener dereferences
        // fileAdapter with !!.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.I).setOnClickListener { navigateUp() }
        findViewById<ImageView>(R.id.p).setOnClickListener(actionClickListener)
        findViewById<ImageView>(R.id.r).setOnClickListener(actionClickListener)
        findViewById<ImageView>(R.id.q).setOnClickListener(actionClickListener)
    }

    /**
     * Shared by views p, r and q: an empty selection only shows a toast, p copies the selection
     * into fileModels, and q asks for confirmation and then deletes.
     */
    private val actionClickListener = View.OnClickListener { v ->
        val selectedFiles = fileAdapter!!.selectedFiles
        if (selectedFiles.size == 0) {
            Toast.makeText(activity, "您还未选择文件或文件夹！", Toast.LENGTH_LONG).show()
            return@OnClickListener
        }
        if (v == findViewById<ImageView>(R.id.p)) {
            fileModels.clear()
            fileModels.addAll(selectedFiles)
        } else if (v == findViewById<ImageView>(R.id.q)) {
            showDeleteDialog {
                    dialog, _ ->
                dialog.dismiss()
                showLoading("正在删除...")
                // Deletion runs on the executor in selection order and stops at the first failure.
                // Items deleted before it stay deleted and are removed from the list on the UI
                // thread, later ones are untouched, and the toast reports a partial failure.
                executor.execute {
                    var flag = true
                    for (fileModel in selectedFiles) {
                        // flag is overwritten on each pass, so after the loop it holds the result
                        // of the last delete tried.
                        flag = if (fileModel.file!!.isFile) FileUtils.deleteFile(fileModel.file!!.absolutePath)
                        else FileUtils.deleteDirectory(fileModel.file!!.absolutePath)
                        if (flag) {
                            // Each removal is posted to the UI thread because the adapter may only
                            // change there, so the list shrinks as deletion proceeds.
                            runOnUiThread {
                                //如果当前没有任何数据，文件夹是空的，则显示空文件夹的提示
                                getFileAdapter().remove(fileModel)
                                updateEmptyView()
                            }
                        } else break
                    }
                    // Posted after every removal, so this toast and hideLoading run after them.
                    runOnUiThread {
                        Toast.makeText(
                            activity,
                            if (flag) "删除成功！" else "删除失败（部分或全部）！",
                            Toast.LENGTH_LONG
                        ).show()
                        hideLoading()
                    }
                }
            }
        }
    }

    private fun updateEmptyView() {
        // An empty root shows only a message, and an empty subfolder also offers a button that
        // calls navigateUp.
        if (getFileAdapter().itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.j).hide()
        } else {
            if (currentFile!!.absolutePath == rootPath) {
                findViewById<QMUIEmptyView>(R.id.j).show("空文件夹", null)
            } else {
                findViewById<QMUIEmptyView>(R.id.j).show(
                    false, "空文件夹", null, "返回上级目录"
                ) { v -> navigateUp() }
            }
        }
    }

    /**
     * Throws if called before initRecycler has created the adapter.
     */
    private fun getFileAdapter(): FileAdapter {
        return fileAdapter!!
    }

    private fun requestPermission() {
        findViewById<QMUIEmptyView>(R.id.j).show(
            false,
            "未授予相关权限",
            null,
            "去授权"
        ) {
            // Only onGranted does work here; it builds the list from rootPath.
            PermissionHelper.requestPermissions(
                activity,
                "用于获取本地文件进行管理",
                object : PermissionHelper.PermissionCallback {
                    override fun onDenied() {
                        super.onDenied()
                    }

                    override fun onGranted() {
                        initRecycler()
                    }
                },
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        }
    }

    private fun openFile(fileModel: FileModel) {
        // A file missing on disk is ignored without any message.
        if (fileModel.file!!.exists()) {
            try {
                // The flag picks the handler: 1 asks to extract, 2 to 9 each have a FileOpener
                // method, and any other value uses openAnyFile.
                when(fileModel.flag) {
                    1->confirmExtract(fileModel)
                    2 -> FileOpener.openPdf(activity, fileModel.file)
                    3 -> FileOpener.openWord(activity, fileModel.file)
                    4 -> FileOpener.openPresentation(activity, fileModel.file)
                    5 -> FileOpener.openExcel(activity, fileModel.file)
                    6 -> FileOpener.openVideo(activity, fileModel.file)
                    7 -> FileOpener.openAudio(activity, fileModel.file)
                    8 -> FileOpener.openText(activity, fileModel.file)
                    9->FileOpener.openImage(activity, fileModel.file)
                    else -> FileOpener.openAnyFile(activity, fileModel.file)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                showNormalTip(
                    findViewById<TextView>(R.id.I),
                    "未找到能打开当前文件的程序！"
                )
            }
        }
    }

    /**
     * Sorts in place and returns the same list; by name, "B.txt" and "a.txt" compare as "b.txt"
     * and "a.txt", so "a.txt" comes first.
     */
    private fun sortFiles(models: MutableList<FileModel>): List<FileModel> {
        Collections.sort(models,
            Comparator { o1, o2 ->
                var compare = 0
                // Each comparison result is reduced to -1, 0 or 1.
                when (sortType) {
                    2 -> compare = o1.flag.compareTo(o2.flag)
                    3 -> compare = o1.time.compareTo(o2.time)
                    else -> compare = o1.fileName.lowercase(Locale.getDefault())
                        .compareTo(o2.fileName.lowercase(Locale.getDefault()))
                }
                if (compare > 0) return@Comparator 1
                if (compare < 0) return@Comparator -1
                0
            })
        return models
    }

    private fun confirmExtract(fileModel:FileModel) {
        val builder = QMUIDialog.MessageDialogBuilder(activity)
        builder.setMessage("是否需要解压此文件？")
        builder.addAction("否") { dialog, _ -> dialog.dismiss() }
        builder.addAction(
            "是",
        ) { dialog, _ ->
            setSelectedModel(fileModel)
            dialog.dismiss()
            setTargetPath(fileModel.folderPath)
        }
        builder.show()
    }
}
