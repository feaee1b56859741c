/*
 * Requests a new interstitial with a default request; throws if the launcher's interstitialAd is
 * null, so it only fits a launcher with interstitials on.
 */
package com.mileren.hotvirtualgirlfriend;

import com.google.android.gms.ads.AdRequest;

public class LoadAdRunnable implements Runnable {

    private final AndroidLauncher launcher;

    LoadAdRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
