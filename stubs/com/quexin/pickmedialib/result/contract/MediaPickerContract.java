package com.quexin.pickmedialib.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import com.quexin.pickmedialib.c.c;
import com.quexin.pickmedialib.d.a;

/**
 * Stand-in for the pick-media library's picker: the system's pick screen, answered with the
 * picked file's path.
 */
public class MediaPickerContract extends ActivityResultContract<c, a> {

    private Context context;

    @Override
    public Intent createIntent(Context context, c input) {
        this.context = context;
        return new Intent(Intent.ACTION_PICK).setType(input.type());
    }

    @Override
    public a parseResult(int resultCode, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return new a(null);
        }
        if ("file".equals(uri.getScheme())) {
            return new a(uri.getPath());
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return new a(cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }
}
