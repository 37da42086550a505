package com.quexin.pickmedialib.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import lib.permission.check.PermissionChecker;

/**
 * Stand-in for the pick-media library's permission request: asks the system for the permissions
 * (the all-files permission through its settings screen) and reports the answer once.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        default void onDenied() {
        }

        void onGranted();
    }

    /**
     * @param context the asking screen, a ComponentActivity
     * @param message why the app asks, for the person who answers
     */
    public static void requestPermissions(Context context, String message, PermissionCallback callback, String... permissions) {
        if (allGranted(context, permissions)) {
            callback.onGranted();
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        String key = "permission#" + System.nanoTime();
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && permissions.length == 1 && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permissions[0])) {
            ActivityResultLauncher<Intent> settings = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        launcher[0].unregister();
                        report(context, callback, permissions);
                    });
            launcher[0] = settings;
            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else {
            ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        report(context, callback, permissions);
                    });
            launcher[0] = request;
            request.launch(permissions);
        }
    }

    private static void report(Context context, PermissionCallback callback, String[] permissions) {
        if (allGranted(context, permissions)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!PermissionChecker.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
