package com.mileren.hotvirtualgirlfriend;

public interface LauncherCallbacks {

    String getStatus();

    void setStatus(String value);

    void stopPlayback();

    void setCurrentFile(String file);

    void showAd();

    void hideAd();

    void enterFullscreen();

    void requestPermissions();

    void shareUnlocked();
}
