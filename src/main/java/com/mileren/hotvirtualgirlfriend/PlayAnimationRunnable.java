/*
 * Holds one play request, name and restart flag fixed at construction, so it can run later on
 * whichever thread runs it.
 */
package com.mileren.hotvirtualgirlfriend;

public class PlayAnimationRunnable implements Runnable {

    private final AndroidLauncher launcher;
    private final String name;
    private final boolean restart;

    PlayAnimationRunnable(AndroidLauncher launcher, String name, boolean restart) {
        this.launcher = launcher;
        this.name = name;
        this.restart = restart;
    }

    @Override
    public void run() {
        launcher.gameView.play(name, restart);
    }
}
