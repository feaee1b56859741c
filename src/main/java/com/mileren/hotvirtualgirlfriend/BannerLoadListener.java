/*
 * Asks the launcher to show the banner when its ad reports a load, so showBanner runs only after a
 * load.
 */
package com.mileren.hotvirtualgirlfriend;

import com.google.android.gms.ads.AdListener;

public class BannerLoadListener extends AdListener {

    private final AndroidLauncher launcher;

    BannerLoadListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdLoaded() {
        launcher.showBanner();
    }
}
