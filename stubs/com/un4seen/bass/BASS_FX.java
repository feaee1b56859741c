// Stand-in for BASS's FX add-on, not served: its streams are the source stream.
package com.un4seen.bass;

public class BASS_FX {

    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;
    public static final int BASS_ATTRIB_REVERSE_DIR = 0x11000;
    public static final int BASS_FX_RVS_REVERSE = -1;
    public static final int BASS_FX_RVS_FORWARD = 1;

    /**
     * block and flags are ignored, so FREESOURCE frees nothing here.
     */
    public static int BASS_FX_ReverseCreate(int chan, float block, int flags) {
        return chan;
    }

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        return chan;
    }
}
