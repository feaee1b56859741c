/*
 * Operations the game side calls on its host launcher: ad control, listening control, status,
 * pictures and the entry screen; MainGame calls startListening.
 */
package com.mileren.hotvirtualgirlfriend;

public interface LauncherCallbacks {

    String getPrimaryColorHex();

    void logStatus(String value);

    void showBanner();

    void showPicture(String file);

    void hideBanner();

    void startListening();

    void stopListening();

    void showInterstitial();

    void openEntryScreen();
}
