// Stand-in for the BASS sound library, not served: one stream, whose playing waits out its
// 16-bit mono data at the BASS_Init rate.
package com.un4seen.bass;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BASS {

    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_SAMPLE_LOOP = 4;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_ATTRIB_FREQ = 1;
    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_ATTRIB_PAN = 3;
    public static final Map<Integer, Float> attributes = new HashMap<>();
    static int rate;
    static long length;
    static int flags;
    static volatile SYNCPROC sync;
    // Bumped by each play and stop
    static volatile int plays;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public static boolean BASS_Init(int device, int freq, int flags) {
        rate = freq;
        return true;
    }

    public static int BASS_PluginLoad(String file, int flags) {
        // Only tests that the file exists; real BASS loads the plugin and returns its handle or 0.
        return new File(file).exists() ? 1 : 0;
    }

    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        // Less the WAV header
        BASS.length = new File(file).length() - 44;
        BASS.flags = flags;
        attributes.clear();
        return (BASS.length < 0) ? 0 : 1;
    }

    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        sync = proc;
        return 1;
    }

    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        // The handle is ignored, so all channels share one map, which the tests read; real BASS
        // keeps attributes per channel.
        attributes.put(attrib, value);
        return true;
    }

    public static int BASS_ChannelFlags(int handle, int flags, int mask) {
        return BASS.flags = (BASS.flags & ~mask) | flags;
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        return length;
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        // Moves nothing, unlike real BASS, which seeks the channel.
        return pos <= length;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        int play = ++plays;
        long millis = length * 500 / rate;
        new Thread(() -> {
            try {
                Thread.sleep(millis);
            }
            catch (InterruptedException e) {
                return;
            }
            if ((play == plays) && (0 == (flags & BASS_SAMPLE_LOOP))) {
                sync.SYNCPROC(1, handle, 0, null);
            }
        }).start();
        return true;
    }

    public static boolean BASS_ChannelStop(int handle) {
        plays++;
        return true;
    }
}
