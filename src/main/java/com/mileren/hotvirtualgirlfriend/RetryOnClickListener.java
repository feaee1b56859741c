/*
 * Dialog button handler that only cancels the dialog; the launcher argument is not kept.
 */
package com.mileren.hotvirtualgirlfriend;

import android.content.DialogInterface;

public class RetryOnClickListener implements DialogInterface.OnClickListener {

    RetryOnClickListener(AndroidLauncher launcher) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
