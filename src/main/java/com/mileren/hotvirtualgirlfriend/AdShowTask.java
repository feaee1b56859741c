/*
 * Shows the launcher's interstitial only when the ad object exists and reports loaded; otherwise
 * it does nothing, so a missing or pending ad is skipped.
 */
package com.mileren.hotvirtualgirlfriend;

public class AdShowTask implements Runnable {

    private final AndroidLauncher launcher;

    AdShowTask(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if ((null != launcher.interstitialAd) && launcher.interstitialAd.isLoaded()) {
            launcher.interstitialAd.show();
        }
    }
}
