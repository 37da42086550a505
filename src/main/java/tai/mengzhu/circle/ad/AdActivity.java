/*
 * Subclasses supply a layout id and an initView(). onCreate() sets that layout, binds annotated
 * views with ButterKnife and only then calls initView(), so initView() can use the bound fields.
 * The skin manager is registered in onStart() and unregistered in onStop(), and onResumeRefresh()
 * runs on every resume. At most one loading dialog is kept at a time, while tip dialogs close
 * themselves.
 */
package tai.mengzhu.circle.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds the butterknife views, then runs initView().
 * The ad slots are a plain stand-in that shows nothing.
 */
public abstract class AdActivity extends AppCompatActivity {

    /**
     * The same object as this, set in onCreate() before initView() runs.
     */
    protected Activity mContext;
    /**
     * The list position chosen before this screen opened; -1 means none.
     */
    protected int clickPos = -1;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start and removed on every stop, so each registration has a matching
        // removal.
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume, after initView() has run from onCreate(), so subclasses
        // see it after their setup.
        onResumeRefresh();
    }

    protected void onResumeRefresh() {
    }

    public Activity getActivity() {
        return this;
    }

    protected void loadAds(FrameLayout bannerView, FrameLayout bannerView2) {
    }

    protected void showLoading(String text) {
        // Dismisses a dialog that is still shown, so calling this twice leaves one dialog, not two
        // stacked.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a second call does nothing.
            loadingDialog = null;
        }
    }

    protected void showNormalTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, text);
    }

    protected void showSuccessTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, text);
    }

    protected void showErrorTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    /**
     * Shows a short tip that the given view closes after 1.5 seconds.
     */
    private void showTip(View view, int iconType, String text) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(text)
                .create();
        dialog.show();
        // The tip is not stored, so hideLoading() never touches it; the view only supplies the
        // message queue for the delayed dismissal.
        view.postDelayed(dialog::dismiss, 1500);
    }
}
