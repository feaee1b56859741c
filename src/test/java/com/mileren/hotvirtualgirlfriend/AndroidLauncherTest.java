/*
 * Robolectric tests that start the app through Main and drive AndroidLauncher against the ad and
 * BASS stubs. launch builds both activities; await polls a condition while idling the main looper
 * so posted work and task results run; runGameThread runs the launcher's queued runnables by hand
 * and reports the current animation. After each test stopListening ends any recording still
 * running.
 */
package com.mileren.hotvirtualgirlfriend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private AndroidLauncher launcher;

    // Through Main: no config turns both ads on
    private void launch(boolean ads) {
        // An empty Settings has both ads off and null unit IDs.
        Intent intent = ads ? new Intent() : new Intent().putExtra("config", new Settings());
        // Main finishes at once, so the launcher is built from the intent Main started.
        Intent next = shadowOf(Robolectric.buildActivity(Main.class, intent).setup().get()).getNextStartedActivity();
        launcher = Robolectric.buildActivity(AndroidLauncher.class, next).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 × 20 ms, about 10 s, before the final assert fails.
        for (int i = 0; (i < 500) && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs tasks posted to the main looper, such as onPostExecute and runOnUiThread work.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String runGameThread() {
        // Runs whatever the launcher has queued, here on the test thread.
        launcher.getRunnables().forEach(Runnable::run);
        return launcher.gameView.animation;
    }

    @After
    public void stopListening() {
        launcher.stopListening();
    }

    @Test
    public void startAndAds() {
        launch(true);
        int[] loads = new int[1];
        // Subclassing keeps the reload on close while counting loads.
        launcher.interstitialAd.setAdListener(new LauncherAdListener(launcher) {
            @Override
            public void onAdLoaded() {
                loads[0]++;
            }
        });
        // The stub's show fires onAdClosed at once, whose reload is the single load counted.
        launcher.showInterstitial();
        assertEquals(1, loads[0]);
        assertTrue(launcher.adView.isShown());
        launcher.hideBanner();
        assertFalse(launcher.adView.isShown());
        launcher.showBanner();
        assertTrue(launcher.adView.isShown());
        // Ads off: the banner and interstitial calls must do nothing and neither ad object exists.
        launch(false);
        launcher.hideBanner();
        launcher.showBanner();
        launcher.showInterstitial();
        assertNull(launcher.adView);
        assertNull(launcher.interstitialAd);
    }

    @Test
    public void listenAndTalkBack() throws Exception {
        launch(false);
        int[] reads = new int[1];
        // Each read reports a full buffer; only the third sets the first sample's high byte to
        // 0x40, i.e. 16384, above the 2000 threshold, so one loud chunk is followed by quiet ones.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                data[offset + 1] = (byte) ((reads[0]++ == 2) ? 0x40 : 0);
                return size;
            }
        });
        launcher.startListening();
        await(() -> launcher.playing);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(launcher.getCacheDir(), "talk.wav").toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 24 is the header's sample-rate field.
        assertEquals(launcher.sampleRateHz, wav.getInt(24));
        // The loud chunk and ten quiet ones
        assertEquals(launcher.sampleRateHz * 11 / 5, wav.getInt(40));
        // The first data sample is the loud one, so the silence before it was dropped.
        assertEquals(0x4000, wav.getShort(44));
        // The stub keeps attributes in one map, so this reads the pitch set for the talk.
        assertEquals(10, BASS.attributes.get(BASS_FX.BASS_ATTRIB_TEMPO_PITCH), 0);
        assertEquals("talk", runGameThread());
        // Waits for the stub's play timer to fire the end sync.
        await(() -> !launcher.playing);
        assertEquals("idle", runGameThread());
        // Listening again, to silence, till stopListening
        await(() -> launcher.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        launcher.stopListening();
        // release leaves the recorder uninitialized, showing the task's finally ran.
        await(() -> launcher.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED);
        // Silence leaves recordingState at 0, so no new talk was played.
        assertFalse(launcher.playing);
    }

    @Test
    public void animationAndEntryScreen() {
        launch(false);
        launcher.playAnimation("talk", true);
        assertEquals("talk", runGameThread());
        launcher.openEntryScreen();
        // The entry screen is Main, started for a result with the launcher's own config.
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        assertSame(launcher.launchConfig, intent.getSerializableExtra("config"));
        assertTrue(launcher.gameView.paused);
        // Returning with any result resumes the game and requests listening again.
        launcher.onActivityResult(1, 0, null);
        assertTrue(!launcher.gameView.paused && launcher.recordingRequested);
    }

    @Test
    public void pictureAndStatus() throws Exception {
        launch(false);
        assertEquals("3f51b5", launcher.getPrimaryColorHex());
        launcher.showPicture("picture.png");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Picture", shadowOf(dialog).getTitle());
        // BG.png's width
        assertEquals(64, ((ImageView) dialog.findViewById(R.id.pic)).getDrawable().getIntrinsicWidth());
        // The positive button should start a share chooser; idling lets the click's work run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser carries the share intent as EXTRA_INTENT.
        Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/png", share.getAction() + " " + share.getType());
        // The written PNG must not be empty.
        assertTrue(new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).length() > 0);
    }
}
