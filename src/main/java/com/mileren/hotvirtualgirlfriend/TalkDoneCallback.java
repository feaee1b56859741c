/*
 * Moves the BASS end-of-stream sync onto the UI thread: SYNCPROC only posts this object, and run
 * then clears playing, restarts the idle animation and resumes listening.
 */
package com.mileren.hotvirtualgirlfriend;

import com.un4seen.bass.BASS;

public class TalkDoneCallback implements BASS.SYNCPROC, Runnable {

    private final AndroidLauncher launcher;

    TalkDoneCallback(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void SYNCPROC(int handle, int channel, int data, Object user) {
        launcher.runOnUiThread(this);
    }

    @Override
    public void run() {
        launcher.playing = false;
        launcher.playAnimation("idle", true);
        launcher.startListening();
    }
}
