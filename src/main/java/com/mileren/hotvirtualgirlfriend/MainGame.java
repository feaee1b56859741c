/*
 * Draws one full-screen looping animation from character.atlas with libGDX. play sets the region
 * name and may rewind stateTime; render advances stateTime unless paused and stretches the
 * matching frame over the screen. create must run first, as it builds the batch and atlas, starts
 * idle and asks the host to listen.
 */
package com.mileren.hotvirtualgirlfriend;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class MainGame extends ApplicationAdapter {

    private final LauncherCallbacks callbacks;
    private SpriteBatch batch;
    private TextureAtlas atlas;
    String animation;
    float stateTime;
    boolean paused;

    public MainGame(LauncherCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        atlas = new TextureAtlas("character.atlas");
        play("idle", true);
        // Start listening for the user's voice
        callbacks.startListening();
    }

    public void play(String name, boolean restart) {
        animation = name;
        if (restart) {
            stateTime = 0;
        }
    }

    @Override
    public void render() {
        if (!paused) {
            stateTime += Gdx.graphics.getDeltaTime();
        }
        // Regions come back in index order; e.g. stateTime 2.35 with 8 frames draws frame 23 % 8 =
        // 7. An unknown name gives an empty array, and the modulo below then throws
        // ArithmeticException.
        Array<TextureAtlas.AtlasRegion> frames = atlas.findRegions(animation);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Looping, a tenth of a second a frame
        batch.draw(frames.get((int) (stateTime * 10) % frames.size), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }
}
