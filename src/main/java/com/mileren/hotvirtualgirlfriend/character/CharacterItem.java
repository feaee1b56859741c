/*
 * Holds playback settings for one voice item; pitch, tempo, rate, direction and the playing flag
 * are settable, while volume, pan and loop are fixed at 1, 0 and false.
 */
package com.mileren.hotvirtualgirlfriend.character;

public class CharacterItem {

    private boolean playing;
    private int pitch;
    private float tempo;
    /**
     * Boxed so null can mean leave the rate alone, as MediaDatabase.setRate skips null.
     */
    private Integer rate;
    private boolean reverse;

    public CharacterItem(String id, String name) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public float getTempo() {
        return tempo;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public float getVolume() {
        return 1;
    }

    public double getPan() {
        return 0;
    }

    public boolean isLoop() {
        return false;
    }
}
