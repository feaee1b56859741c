/*
 * Loads a fresh interstitial each time the shown one is closed, so one is ready again for the next
 * show.
 */
package com.mileren.hotvirtualgirlfriend;

import com.google.android.gms.ads.AdListener;

public class LauncherAdListener extends AdListener {

    private final AndroidLauncher launcher;

    LauncherAdListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdClosed() {
        launcher.loadInterstitial();
    }
}
