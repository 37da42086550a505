package tai.mengzhu.circle.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 文件操作工具类
 * 包含打开各种类型的文件功能
 *
 */
public class FileOpener {

    /**
     * 授予URI权限
     */
    private static void grantUriPermissions(Context context, Uri uri, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the grant to activities carrying CATEGORY_DEFAULT, which is
        // the set startActivity can pick for an implicit intent. The query matches on the intent's
        // type, so data and type must be set first.
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * 打开任意类型文件
     */
    public static void openAnyFile(Context context, File file) {
        // Passes a null category, so openFile adds none, and the wildcard type lets any viewer
        // match.
        openFile(context, file, "*/*", null);
    }

    /**
     * 打开音频文件
     */
    public static void openAudio(Context context, File file) {
        Intent intent = new Intent();
        // Without NEW_TASK, the context passed in should be an activity; starting an activity from
        // a non-activity context requires that flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this provider.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri, "audio/*");
            // The grant comes after setDataAndType because the activity query depends on the
            // intent's type.
            grantUriPermissions(context, contentUri, intent);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "audio/*");
        }
        context.startActivity(intent);
    }

    /**
     * 打开Excel文件
     */
    public static void openExcel(Context context, File file) {
        openFile(context, file, "application/vnd.ms-excel", Intent.CATEGORY_DEFAULT);
    }

    /**
     * 通用文件打开方法
     */
    private static void openFile(Context context, File file, String mimeType, String category) {
        Intent intent = new Intent();
        // NEW_TASK lets this be started from any context, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // openAnyFile passes null here; every other caller adds CATEGORY_DEFAULT.
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri, mimeType);
            grantUriPermissions(context, contentUri, intent);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, mimeType);
        }
        context.startActivity(intent);
    }

    /**
     * 打开图片文件
     */
    public static void openImage(Context context, File file) {
        openFile(context, file, "image/*", Intent.CATEGORY_DEFAULT);
    }

    /**
     * 打开PDF文件
     */
    public static void openPdf(Context context, File file) {
        openFile(context, file, "application/pdf", Intent.CATEGORY_DEFAULT);
    }

    /**
     * 打开PPT文件
     */
    public static void openPresentation(Context context, File file) {
        openFile(context, file, "application/vnd.ms-powerpoint", Intent.CATEGORY_DEFAULT);
    }

    /**
     * 打开文本文件
     */
    public static void openText(Context context, File file) {
        openFile(context, file, "text/plain", Intent.CATEGORY_DEFAULT);
    }

    /**
     * 打开视频文件
     */
    public static void openVideo(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri, "video/*");
            grantUriPermissions(context, contentUri, intent);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "video/*");
        }
        context.startActivity(intent);
    }

    /**
     * 打开Word文档
     */
    public static void openWord(Context context, File file) {
        openFile(context, file, "application/msword", Intent.CATEGORY_DEFAULT);
    }
}
