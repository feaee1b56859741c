/*
 * Counterpart of HideViewRunnable: makes the banner view visible again; throws if adView is null.
 */
package com.mileren.hotvirtualgirlfriend;

import android.view.View;

public class ShowViewRunnable implements Runnable {

    private final AndroidLauncher launcher;

    ShowViewRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.adView.setVisibility(View.VISIBLE);
    }
}
