/*
 * Takes the launcher's banner view out of layout with GONE, which frees its space, unlike
 * INVISIBLE; throws if adView is null.
 */
package com.mileren.hotvirtualgirlfriend;

import android.view.View;

public class HideViewRunnable implements Runnable {

    private final AndroidLauncher launcher;

    HideViewRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.adView.setVisibility(View.GONE);
    }
}
