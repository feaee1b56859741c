/*
 * Wraps one BASS playback chain for a file: a decode stream feeds a reverse stage, which feeds the
 * tempo stream that plays. open must run first; every other call acts on the tempo handle except
 * setReverse, which sets the reverse stage. FREESOURCE lets freeing the tempo stream free the
 * stages beneath it.
 */
package com.mileren.hotvirtualgirlfriend.media;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class MediaDatabase {

    private final String fileName;
    private int reverse;
    private int tempo;

    public MediaDatabase(String fileName) {
        this.fileName = fileName;
    }

    public void open() {
        // Decode-only, since the reverse stage pulls its data rather than it playing by itself.
        int decode = BASS.BASS_StreamCreateFile(fileName, 0, 0, BASS.BASS_STREAM_DECODE);
        // 2 is the block length in seconds read at a time; the decode flag lets the tempo stage
        // pull from it.
        reverse = BASS_FX.BASS_FX_ReverseCreate(decode, 2, BASS.BASS_STREAM_DECODE | BASS_FX.BASS_FX_FREESOURCE);
        tempo = BASS_FX.BASS_FX_TempoCreate(reverse, BASS_FX.BASS_FX_FREESOURCE);
    }

    public void setEndSync(BASS.SYNCPROC sync) {
        BASS.BASS_ChannelSetSync(tempo, BASS.BASS_SYNC_END, 0, sync, null);
    }

    public void setReverse(boolean reversed) {
        BASS.BASS_ChannelSetAttribute(reverse, BASS_FX.BASS_ATTRIB_REVERSE_DIR, reversed ? BASS_FX.BASS_FX_RVS_REVERSE : BASS_FX.BASS_FX_RVS_FORWARD);
    }

    public void setPitch(int pitch) {
        // In semitones, e.g. 10 raises the voice by ten.
        BASS.BASS_ChannelSetAttribute(tempo, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, pitch);
    }

    public void setTempo(float percent) {
        // Percent change: 0 is normal speed, 50 plays 1.5 times as fast.
        BASS.BASS_ChannelSetAttribute(tempo, BASS_FX.BASS_ATTRIB_TEMPO, percent);
    }

    public void setRate(Integer rate) {
        if (null != rate) {
            // Sample rate in Hz; null leaves the stream's own rate.
            BASS.BASS_ChannelSetAttribute(tempo, BASS.BASS_ATTRIB_FREQ, rate);
        }
    }

    public void setPan(double pan) {
        // From -1 full left to 1 full right.
        BASS.BASS_ChannelSetAttribute(tempo, BASS.BASS_ATTRIB_PAN, (float) pan);
    }

    public void setVolume(float volume) {
        BASS.BASS_ChannelSetAttribute(tempo, BASS.BASS_ATTRIB_VOL, volume);
    }

    public void setLoop(boolean loop) {
        // The mask limits the change to the loop bit, so other flags are kept.
        BASS.BASS_ChannelFlags(tempo, loop ? BASS.BASS_SAMPLE_LOOP : 0, BASS.BASS_SAMPLE_LOOP);
    }

    public boolean isOpen() {
        // Stays 0 before open, and after a failed open since BASS returns 0 on error.
        return 0 != tempo;
    }

    public long getLength() {
        // In bytes, matching setPosition.
        return BASS.BASS_ChannelGetLength(tempo, BASS.BASS_POS_BYTE);
    }

    public void setPosition(long position) {
        BASS.BASS_ChannelSetPosition(tempo, position, BASS.BASS_POS_BYTE);
    }

    public void play() {
        BASS.BASS_ChannelPlay(tempo, false);
    }

    public void stop() {
        BASS.BASS_ChannelStop(tempo);
    }
}
