package com.mileren.hotvirtualgirlfriend.character;

public class CharacterItem {

    private boolean playing;
    private int pitch;
    private float tempo;
    private Integer rate;
    private boolean reverse;

    public CharacterItem(String id, String name) {
    }

    public boolean a() {
        return playing;
    }

    public void a(boolean playing) {
        this.playing = playing;
    }

    public int b() {
        return pitch;
    }

    public void a(int pitch) {
        this.pitch = pitch;
    }

    public float c() {
        return tempo;
    }

    public void a(float tempo) {
        this.tempo = tempo;
    }

    public Integer d() {
        return rate;
    }

    public void a(Integer rate) {
        this.rate = rate;
    }

    public boolean f() {
        return reverse;
    }

    public void b(boolean reverse) {
        this.reverse = reverse;
    }

    public float e() {
        return 1;
    }

    public double g() {
        return 0;
    }

    public boolean h() {
        return false;
    }
}
