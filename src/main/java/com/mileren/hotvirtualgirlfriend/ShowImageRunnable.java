/*
 * Puts the bitmap into the given ImageView and then shows the builder's dialog, setting the image
 * first so the dialog opens with it already in place.
 */
package com.mileren.hotvirtualgirlfriend;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ShowImageRunnable implements Runnable {

    private final AlertDialog.Builder builder;
    private final ImageView image;
    private final Bitmap bitmap;

    ShowImageRunnable(AndroidLauncher launcher, AlertDialog.Builder builder, ImageView image, Bitmap bitmap) {
        this.builder = builder;
        this.image = image;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        image.setImageBitmap(bitmap);
        builder.show();
    }
}
