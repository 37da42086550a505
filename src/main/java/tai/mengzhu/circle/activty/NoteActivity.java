/*
 * Edits one diary note stored through LitePal: an "id" extra opens that NoteModel, otherwise
 * saving creates a new row. The text comes from the content field, and an image path from a media
 * picker launched through pickerLauncher, shown with Glide. Saving inserts or updates the row,
 * posts a RefreshEvent on the default EventBus and closes the screen. The four view fields are
 * assigned by NoteActivity_ViewBinding and must be bound before initView reads them.
 */
package tai.mengzhu.circle.activty;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hinngj.agypua.din.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.c.c;
import com.quexin.pickmedialib.d.a;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.NoteModel;
import tai.mengzhu.circle.entity.RefreshEvent;

public class NoteActivity extends AdActivity {
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.addimg)
    QMUIAlphaImageButton addimg;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Chooses between insert and update in saveNote; stays true unless loadNote finds an id extra.
     */
    private boolean isNew = true;
    private ActivityResultLauncher<c> pickerLauncher;
    private String imagePath; // 待保存的图片路径
    private long noteId; // 记录当前操作的笔记ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void initView() {
        topbar.setTitle("日记");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(this::onSaveClick);
        
        // 加载已有笔记数据（如果存在）
        loadNote();
        
        // 注册图片选择器
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onMediaPicked);
        
        // 设置添加图片按钮点击事件
        addimg.setOnClickListener(this::onAddImageClick);
    }
    
    private void loadNote() {
        // -1 is the default when no "id" extra is given, and marks a new note.
        noteId = getIntent().getLongExtra("id", -1);
        if (noteId != -1) {
            isNew = false;
            // The id is passed to the "id=?" query as a string.
            NoteModel noteModel = LitePal.where("id=?", noteId + "").findFirst(NoteModel.class);
            content.setText(noteModel.content);
            imagePath=noteModel.img;
            Glide.with(mContext).load(imagePath).into(img);
        }
    }
    
    private void onBackClick(View view) {
        NoteActivity.this.finish();
    }
    
    private void onSaveClick(View view) {
        saveNote();
    }
    
    private void onMediaPicked(a mediaResult) {
        // Only when e() returns true is imagePath replaced; otherwise the earlier image and path
        // stay.
        if (mediaResult.e()) {
            imagePath = mediaResult.b();
            // 显示选中的图片
            Glide.with(mContext).load(imagePath).into(img);
        }
    }
    
    private void onAddImageClick(View view) {
        // The request is configured with H() before launching the picker.
        c request = new c();
        request.H();
        pickerLauncher.launch(request);
    }

    
    private void saveNote() {
        String noteContent = content.getText().toString();
        // Only zero-length text is refused: the toast shows and the screen stays open;
        // whitespace-only text passes.
        if (TextUtils.isEmpty(noteContent)) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if(isNew){
            NoteModel noteModel = new NoteModel();
            noteModel.img = imagePath;
            noteModel.content = noteContent;
            noteModel.img = imagePath;
            // Year, month/day and 24-hour time are each formatted from a fresh Date, and only for
            // new notes, so an update keeps the original timestamps.
            noteModel.year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
            noteModel.date = new SimpleDateFormat("MM/dd", Locale.CHINA).format(new Date());
            noteModel.time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            noteModel.save();
        }else {
            // Updates only the content and img columns of the row with noteId.
            ContentValues values = new ContentValues();
            values.put("content", noteContent);
            values.put("img", imagePath);
            LitePal.update(NoteModel.class, values, noteId);
        }
        // Runs after either branch so EventBus subscribers can reload the notes before this screen
        // finishes.
        EventBus.getDefault().post(new RefreshEvent());
        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

}
