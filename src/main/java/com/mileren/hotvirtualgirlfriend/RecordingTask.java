/*
 * Records from the microphone in the background, keeps the audio from the first loud chunk until
 * speech ends, and saves it as talk.wav in the cache directory. While running it writes the
 * launcher's audioRecord and recordingState, and it stops early when recordingRequested turns
 * false or the task is cancelled. On success onPostExecute, on the main thread, passes the path to
 * initBass and startSession; otherwise nothing follows.
 */
package com.mileren.hotvirtualgirlfriend;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordingTask extends AsyncTask<String, Void, String> {

    private final AndroidLauncher launcher;

    RecordingTask(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected String doInBackground(String... params) {
        // Samples per poll: e.g. 44100 Hz and a 100 ms interval give 4410 samples, 8820 bytes.
        int chunk = launcher.sampleRateHz * launcher.pollInterval / 1000;
        launcher.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, launcher.sampleRateHz, launcher.channelMode, launcher.audioEncoding, AudioRecord.getMinBufferSize(launcher.sampleRateHz, launcher.channelMode, launcher.audioEncoding));
        // 0 means no voice heard yet; 1 from the first chunk whose peak reaches 2000.
        launcher.recordingState = 0;
        // 16-bit samples, little-endian
        byte[] samples = new byte[chunk * 2];
        ByteArrayOutputStream talk = new ByteArrayOutputStream();
        int quiet = 0;
        try {
            launcher.audioRecord.startRecording();
            // After voice, ten quiet chunks in a row end the talk
            while (launcher.recordingRequested && !isCancelled() && (quiet < 10)) {
                // Only the bytes actually read are scanned and kept, since a read may return less
                // than the buffer.
                int read = launcher.audioRecord.read(samples, 0, samples.length);
                int peak = 0;
                for (int i = 1; i < read; i += 2) {
                    // Rebuilds each signed sample from its high byte and its low byte, masked to
                    // stop sign extension; e.g. bytes 0x00, 0x40 give 0x4000 = 16384.
                    peak = Math.max(peak, Math.abs((short) ((samples[i] << 8) | (samples[i - 1] & 0xff))));
                }
                // Any loud chunk resets the quiet run, so pauses shorter than ten chunks stay
                // inside one talk.
                if (peak >= 2000) {
                    launcher.recordingState = 1;
                    quiet = 0;
                }
                else if (launcher.recordingState == 1) {
                    quiet++;
                }
                // Nothing is kept before the first loud chunk, so leading silence is dropped while
                // the trailing quiet chunks stay in the file.
                if (launcher.recordingState == 1) {
                    talk.write(samples, 0, read);
                }
            }
        }
        finally {
            // Runs even when reading throws, so the recorder is always stopped and released.
            launcher.audioRecord.stop();
            launcher.audioRecord.release();
        }
        // State 0 means nothing loud was heard, e.g. listening stopped during silence; no file is
        // written then.
        if ((launcher.recordingState != 1) || isCancelled()) {
            return null;
        }
        // The RIFF size is 36 plus the data, the 44-byte header less its first 8 bytes; byte rate
        // is rate × bitDepth / 8 with one channel.
        byte[] data = talk.toByteArray();
        // PCM WAV header, one channel
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(launcher.sampleRateHz).putInt(launcher.sampleRateHz * launcher.bitDepth / 8)
                .putShort((short) (launcher.bitDepth / 8)).putShort(launcher.bitDepth).put("data".getBytes()).putInt(data.length);
        // Same name every time, so each talk overwrites the previous one.
        File file = new File(launcher.getCacheDir(), "talk.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data);
            return file.getPath();
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // AsyncTask calls onCancelled instead of this for a cancelled task; null here covers
        // silence and a failed write.
        if (null != path) {
            launcher.initBass();
            launcher.startSession(path);
        }
    }
}
