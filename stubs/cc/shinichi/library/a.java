package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the image preview library: shows one picture full screen; a tap closes it.
 */
public class a {

    private static final a INSTANCE = new a();
    private Context context;
    private String path;

    /** The shared preview. */
    public static a l() {
        return INSTANCE;
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    /** The picture to show. */
    public a G(String path) {
        this.path = path;
        return this;
    }

    /** Download button: the stand-in has none. */
    public a H(boolean show) {
        return this;
    }

    /** Close button: the stand-in has none, a tap closes it. */
    public a I(boolean show) {
        return this;
    }

    /** Shows the picture. */
    public Dialog J() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        Glide.with(context).load(path).into(image);
        dialog.show();
        return dialog;
    }
}
