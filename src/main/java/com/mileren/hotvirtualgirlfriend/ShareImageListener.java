/*
 * Writes the held bitmap to picture.png in the cache directory and offers it through a share
 * chooser. A failed write prints the error and returns without sharing; each share overwrites the
 * previous file.
 */
package com.mileren.hotvirtualgirlfriend;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageListener implements DialogInterface.OnClickListener {

    private final AndroidLauncher launcher;
    private final Bitmap bitmap;

    ShareImageListener(AndroidLauncher launcher, Bitmap bitmap) {
        this.launcher = launcher;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(launcher.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // createChooser wraps the share intent as its EXTRA_INTENT extra.
        launcher.startActivity(Intent.createChooser(share, "Share"));
    }
}
