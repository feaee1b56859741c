/*
 * Hosts the libGDX game inside an Android activity and acts as its platform bridge: the game calls
 * back here to record from the microphone, play a voice clip through a media database with
 * per-item pitch, tempo and direction, switch animations, show composite pictures and show or hide
 * ads. onCreate reads a Settings object from the launching intent, probes for a usable microphone
 * sample rate and builds the game view plus optional banner and interstitial ads. Recording and
 * playback are kept apart: the playback paths call stopListening first and set playing, which
 * startListening checks. View and ad work goes to the UI thread, animation changes to the game
 * thread.
 */
package com.mileren.hotvirtualgirlfriend;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mileren.hotvirtualgirlfriend.media.MediaDatabase;
import com.mileren.hotvirtualgirlfriend.character.CharacterItem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.un4seen.bass.BASS;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Activity that owns the game view, the ad views, the recording task and the media database, and
 * implements the callbacks the game uses to reach Android.
 */
public class AndroidLauncher extends AndroidApplication implements LauncherCallbacks {

    int pollInterval = 100;
    int recordingState = 0;
    int playbackState = 0;
    boolean playing = false;
    boolean recordingRequested = false;
    private RecordingTask recordTask = null;
    int channelMode = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Stays 0 until onCreate runs findSampleRate, then holds either a supported rate or -1;
     * startListening records only while it is positive.
     */
    int sampleRateHz = 0;
    byte bitDepth = 16;
    MainGame gameView;
    AudioRecord audioRecord;
    Settings launchConfig;
    protected AdView adView = null;
    InterstitialAd interstitialAd;
    private boolean bassInitialized;
    /**
     * Null until startSession creates it; toggleItem checks for null, so calls made before a
     * session only update the item's playing flag.
     */
    private MediaDatabase mediaDb;

    /**
     * Copies the bitmap through a memory-mapped temp file so the source
     * can be recycled before the copy is allocated.
     */
    public static Bitmap copyBitmapViaFile(Bitmap source) {
        // Copies the pixels into the mapped buffer, recycles the source, then rebuilds a bitmap of
        // the same size and config from the buffer. The caller must not use source after a
        // successful call. If opening or mapping the file throws, the exception is printed and the
        // untouched source is returned. The mapping size is getRowBytes() * height, e.g. 4320 *
        // 1920 = 8,294,400 bytes for a 1080 by 1920 ARGB_8888 bitmap.
        FileChannel channel = null;
        Bitmap retVal = source;
        File file = null;
        RandomAccessFile rfile = null;
        MappedByteBuffer buff = null;
        try {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
            rfile = new RandomAccessFile(file, "rw");
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap.Config type = source.getConfig();
            channel = rfile.getChannel();
            long byteCount = source.getRowBytes() * height;
            buff = channel.map(FileChannel.MapMode.READ_WRITE, 0, byteCount);
            source.copyPixelsToBuffer(buff);
            source.recycle();
            System.gc();//try to force the bytes from the source to be released
            //re-create bitmap
            retVal = Bitmap.createBitmap(width, height, type);
            // Rewinds the buffer after copyPixelsToBuffer advanced it, so the read starts at the
            // first pixel.
            buff.position(0);
            //write mapped buffers contents to bitmap
            retVal.copyPixelsFromBuffer(buff);
            channel.close();
            rfile.close();
            file.delete();
            return retVal;
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ioEx) {
            ioEx.printStackTrace();
        }
        return retVal;
    }

    /**
     * draw overlay on wholeBG
     *
     * @param wholeBG the Bitmap to work on
     * @param overlay Bitmap that gets drawn over {@code wholeBG}
     *
     * @return a replica of {@code wholeBG} overlaid by {@code overlay}
     */
    public static Bitmap drawOverlay(Bitmap wholeBG, Bitmap overlay) {
        // wholeBG is recycled by the copy, so only the returned bitmap may be used afterwards; the
        // overlay is drawn at the top-left corner with no paint.
        Bitmap bmOverlay = copyBitmapViaFile(wholeBG);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(overlay, 0, 0, null);
        return bmOverlay;
    }

    final void startSession(String fileName) {
        // The database must exist before toggleItem runs, or toggleItem would skip every playback
        // setting and the play call.
        mediaDb = new MediaDatabase(fileName);
        mediaDb.open();
        stopListening();
        CharacterItem talkItem = new CharacterItem("1", "Squirrel");
        talkItem.setPitch(10);
        talkItem.setTempo(0f);
        talkItem.setReverse(false);
        talkItem.setRate(null);
        playAnimation("talk", true);
        // The item is new and not yet playing, so toggleItem takes its start branch and begins
        // playback from position 0.
        toggleItem(talkItem);
        mediaDb.setEndSync(new TalkDoneCallback(this));
    }

    final void loadInterstitial() {
        runOnUiThread(new LoadAdRunnable(this));
    }

    @Override
    public String getPrimaryColorHex() {
        // getColor returns ARGB, so an opaque colour such as 0xFF3F51B5 becomes "ff3f51b5";
        // dropping the first two characters leaves the RGB part "3f51b5".
        String hex = Integer.toHexString(getColor(R.color.colorPrimary));
        if (hex.length() > 5) {
            hex = hex.substring(2);
        }
        return hex;
    }

    public void toggleItem(final CharacterItem item) {
        // Reads the state before anything changes so one call either starts or stops the item.
        // playing is set on both branches and blocks startListening.
        final boolean isPlaying = item.isPlaying();
        stopListening();
        playing = true;
        if (!isPlaying) {
            item.setPlaying(true);
            if (null != mediaDb) {
                mediaDb.setReverse(item.isReverse());
                mediaDb.setPitch(item.getPitch());
                mediaDb.setTempo(item.getTempo());
                mediaDb.setRate(item.getRate());
                mediaDb.setLoop(item.isLoop());
                mediaDb.setVolume(item.getVolume());
                mediaDb.setPan(item.getPan());
                if (mediaDb.isOpen()) {
                    Log.e("dbmedia", "0");
                    if (!item.isReverse()) {
                        Log.e("dbmedia", "1");
                        // Forward playback starts at 0; reverse playback starts at getLength so it
                        // can run back toward the start. The position is set only while the
                        // database reports it is open.
                        mediaDb.setPosition(0);
                    }
                    else {
                        Log.e("dbmedia", "2");
                        mediaDb.setPosition(mediaDb.getLength());
                    }
                }
                mediaDb.play();
            }
        }
        else {
            item.setPlaying(false);
            if (null != mediaDb) {
                mediaDb.stop();
            }
        }
    }

    @Override
    public void logStatus(String value) {
        Log.e("AndroidLog", value);
    }

    public void playAnimation(String name, final boolean restart) {
        // Posts to the libGDX application thread so the animation changes on the render thread,
        // whatever thread calls this.
        Gdx.app.postRunnable(new PlayAnimationRunnable(this, name, restart));
    }

    /**
     * Simple audio recorder test
     */
    boolean canRecordAt(int sampleRate) {
        // Whether a recorder could be constructed for this sample rate.
        boolean result = false;
        AudioRecord audioRecord = null;
        try {
            // Attempt to create a recorder.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            result = true;
        }
        catch (IllegalArgumentException e) {
            // do nothing. return value is initialized to false
            result = false;
        }
        finally {
            if (null != audioRecord) {
                // releases resources associated with object
                // this is not a filter for sample rate support
                audioRecord.release();
                audioRecord = null;
            }
        }
        return result;
    }

    @Override
    public void showBanner() {
        if (launchConfig.bannerOn) {
            if (adView != null) {
                // The ad view may only be changed on the UI thread, so the change is posted there
                // from whatever thread the game calls on.
                runOnUiThread(new ShowViewRunnable(this));
            }
        }
    }

    @Override
    public void showPicture(String file) {
        Bitmap backGround = null;
        try (InputStream in = getResources().getAssets().open("BG.png")) {
            backGround = BitmapFactory.decodeStream(in);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap top = null;
        try (InputStream in = getAssets().open(file)) {
            top = BitmapFactory.decodeStream(in);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Combines BG.png with the requested asset drawn over it; BG.png's bitmap is recycled in
        // the process and only finalImage remains in use.
        Bitmap finalImage = drawOverlay(backGround, top);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NarrowDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(dialogLayout);
        ImageView image = dialogLayout.findViewById(R.id.pic);
        builder.setTitle("Picture");
        builder.setPositiveButton("Share", new ShareImageListener(this, finalImage));
        builder.setNegativeButton("Cancel", new RetryOnClickListener(this));
        // The builder and share listener are prepared on the calling thread; only putting the
        // image into the view and showing the dialog happen on the UI thread.
        runOnUiThread(new ShowImageRunnable(this, builder, image, finalImage));
    }

    @Override
    public void hideBanner() {
        if (launchConfig.bannerOn) {
            if (adView != null) {
                runOnUiThread(new HideViewRunnable(this));
            }
        }
    }

    @Override
    public void startListening() {
        // Only record when a supported sample rate was found
        if (0 < sampleRateHz) {
            if (!playing) {
                if ((null != audioRecord) && (audioRecord.getState() != AudioRecord.ERROR_BAD_VALUE)) {
                    // A fresh task object is created for every call, and recordingRequested is
                    // raised before it starts.
                    recordTask = new RecordingTask(this);
                    recordingRequested = true;
                    recordTask.execute("");
                }
                else {
                    recordTask = new RecordingTask(this);
                    recordingRequested = true;
                    recordTask.execute("");
                }
            }
        }
    }

    @Override
    public void stopListening() {
        // Skips a task that is null or already cancelled, so repeated calls are harmless;
        // otherwise it clears recordingRequested and cancels with interruption.
        if ((null != recordTask) && !recordTask.isCancelled()) {
            Log.e("INFO", "STOP REC");
            recordingRequested = false;
            recordTask.cancel(true);
        }
        else {
            Log.e("INFO", "REC NULL");
        }
    }

    public void initBass() {
        // The flag is set before BASS_Init and cleared again on failure, so a failed start lets a
        // later call retry while a success is never repeated.
        if (!bassInitialized) {
            bassInitialized = true;
            if (!BASS.BASS_Init(-1, sampleRateHz, 0)) {
                new Exception("ERROR Can't initialize device").printStackTrace();
                bassInitialized = false;
            }
            else {
                // load plugins
                String nativelib = getApplicationInfo().nativeLibraryDir;
                try {
                    // Plugins are loaded from the app's own native library directory; an exception
                    // from one skips the plugins after it but does not undo BASS_Init.
                    BASS.BASS_PluginLoad(nativelib + "/libbass_fx.so", 0);
                    BASS.BASS_PluginLoad(nativelib + "/libbassenc.so", 0);
                    BASS.BASS_PluginLoad(nativelib + "/libbassmix.so", 0);
                    BASS.BASS_PluginLoad(nativelib + "/libbasswv.so", 0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("INFO", "INIT PASS");
            }
        }
    }

    @Override
    public void showInterstitial() {
        // Posted to the UI thread so ad handling never runs on the game thread.
        runOnUiThread(new AdShowTask(this));
    }

    /**
     * Finds a sample rate that this device supports
     */
    int findSampleRate() {
        // A list of "the most common" sample rates
        int[] desiredRates = { 44100, 16000, 8000 };
        // Check each rate against our test method and return
        // the first that is accepted
        for (int rate : desiredRates) {
            // Rates are tried in the listed order, so a device that accepts 44100 always gets
            // 44100; -1 means none worked and leaves recording disabled.
            if (canRecordAt(rate)) {
                return rate;
            }
        }
        // If we get here, we didn't find any sample rates that
        // are supported
        return -1;
    }

    @Override
    public void openEntryScreen() {
        // Recording stops and the game pauses while the other activity is in front;
        // onActivityResult undoes both for request code 1.
        stopListening();
        Intent intent = new Intent(this, Main.class);
        intent.putExtra("config", launchConfig);
        startActivityForResult(intent, 1);
        gameView.pause();
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every returned activity. Request code 1, used by openEntryScreen, and code 2
        // resume the game and recording.
        showInterstitial();
        if (requestCode == 1 || requestCode == 2) {
            Log.e("Info", "Back from Puzzle");
            gameView.resume();
            // startListening still checks the sample rate and the playing flag, so recording may
            // stay off after returning.
            startListening();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every ad decision below reads this object, so the launching intent must carry a Settings
        // under "config".
        launchConfig = (Settings) getIntent().getSerializableExtra("config");
        RelativeLayout mainLayout = new RelativeLayout(this);
        gameView = new MainGame(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The game view is added first; RelativeLayout draws later children on top, so the banner
        // added below sits over the game.
        mainLayout.addView(initializeForView(gameView, config));
        // Probed before any recording or BASS set-up can ask for sampleRateHz.
        sampleRateHz = findSampleRate();
        // The banner exists only when bannerOn is set. hideBanner and showBanner check the same flag
        // and also a non-null adView.
        if (launchConfig.bannerOn) {
            // create the advertisement view
            adView = new AdView(this);
            adView.setAdListener(new BannerLoadListener(this));
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(launchConfig.bannerUnitId);
            // set up the ad request
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            // With no layout rules set, the wrap-content banner lands in the layout's top-left
            // corner.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mainLayout.addView(adView, params);
            AdRequest adRequest = adBuilder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                                           .build();
            adView.loadAd(adRequest);
        }
        if (launchConfig.interstitialOn) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(launchConfig.interstitialUnitId);
            interstitialAd.setAdListener(new LauncherAdListener(this));
            // Starts loading straight away so the ad can be ready when showInterstitial is called
            // after an activity returns.
            loadInterstitial();
        }
        // Draw the main display and make it visible
        setContentView(mainLayout);
    }
}
