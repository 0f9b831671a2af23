/*
 * Stand-in for the zlw ZlwAudioRecorder's RecordHelper (JitPack only, served by no Maven registry). The microphone is
 * device.Microphone: start() begins timing; stop() reads what was played into the microphone, reports its level
 * to the sound-size listener, writes it followed by silence up to the recording's length (PCM, or WAV with its
 * header), moves to FINISH and hands the file on.
 */
package com.zlw.main.recorderlib.recorder;

import android.os.SystemClock;

import device.Microphone;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A single shared recorder: start() only stores the path and config and notes the time, and no
 * audio is captured while recording, unlike the library; stop() takes every sample played into
 * device.Microphone, reports their level once, then writes them as PCM or WAV, padded with zero
 * bytes to the elapsed time. PAUSE is never entered here.
 */
public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final RecordHelper INSTANCE = new RecordHelper();

    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener recordStateListener;
    private RecordResultListener recordResultListener;
    private RecordSoundSizeListener recordSoundSizeListener;
    private String filePath;
    private RecordConfig config;
    private long startedAt;

    private RecordHelper() {
    }

    public static RecordHelper getInstance() {
        return INSTANCE;
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.recordStateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        this.recordSoundSizeListener = listener;
    }

    public synchronized void start(String filePath, RecordConfig config) {
        if (state != RecordState.IDLE && state != RecordState.STOP && state != RecordState.FINISH) {
            return;
        }
        if (filePath == null) {
            notifyError("no record file path");
            return;
        }
        this.filePath = filePath;
        this.config = config;
        this.startedAt = SystemClock.elapsedRealtime();
        setState(RecordState.RECORDING);
    }

    public synchronized void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        long millis = SystemClock.elapsedRealtime() - startedAt;
        short[] heard = Microphone.read();
        if (recordSoundSizeListener != null) {
            recordSoundSizeListener.onSoundSize(soundSize(heard));
        }
        setState(RecordState.STOP);
        File file = new File(filePath);
        try {
            writeRecording(file, config, heard, millis);
        } catch (IOException e) {
            notifyError(e.getMessage());
            setState(RecordState.IDLE);
            return;
        }
        setState(RecordState.FINISH);
        if (recordResultListener != null) {
            recordResultListener.onResult(file);
        }
        setState(RecordState.IDLE);
    }

    /** The level in dB of the samples' root mean square (0 for silence). */
    private static int soundSize(short[] samples) {
        double sum = 0;
        for (short s : samples) {
            sum += (double) s * s;
        }
        double rms = samples.length == 0 ? 0 : Math.sqrt(sum / samples.length);
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }

    private static void writeRecording(File file, RecordConfig config, short[] heard, long millis) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        int blockAlign = config.getBytesPerSample() * config.getChannelCount();
        int bytes = config.getBytesPerSample();
        long voiceLength = (long) heard.length * bytes;
        // Example: 16000 Hz mono 16-bit for 1500 ms gives 16000*1500/1000*2 = 48000 bytes, so
        // 10000 heard samples (20000 bytes) are followed by 28000 zero bytes.
        long dataLength = Math.max(voiceLength, config.getSampleRate() * millis / 1000L * blockAlign);
        try (OutputStream out = new FileOutputStream(file)) {
            if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
                writeWavHeader(out, config, (int) dataLength, blockAlign);
            }
            byte[] voice = new byte[(int) voiceLength];
            for (int i = 0; i < heard.length; i++) {
                if (bytes == 1) {
                    voice[i] = (byte) ((heard[i] >> 8) + 128);
                } else {
                    voice[2 * i] = (byte) heard[i];
                    voice[2 * i + 1] = (byte) (heard[i] >> 8);
                }
            }
            out.write(voice);
            byte[] zeros = new byte[4096];
            long left = dataLength - voiceLength;
            while (left > 0) {
                int n = (int) Math.min(zeros.length, left);
                out.write(zeros, 0, n);
                left -= n;
            }
        }
    }

    private static void writeWavHeader(OutputStream out, RecordConfig config, int dataLength, int blockAlign)
            throws IOException {
        int rate = config.getSampleRate();
        out.write(new byte[]{'R', 'I', 'F', 'F'});
        writeLe(out, 36 + dataLength, 4);
        out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, config.getChannelCount(), 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * blockAlign, 4);
        writeLe(out, blockAlign, 2);
        writeLe(out, config.getBytesPerSample() * 8, 2);
        out.write(new byte[]{'d', 'a', 't', 'a'});
        writeLe(out, dataLength, 4);
    }

    private static void writeLe(OutputStream out, int value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    private void setState(RecordState newState) {
        state = newState;
        if (recordStateListener != null) {
            recordStateListener.onStateChange(newState);
        }
    }

    private void notifyError(String error) {
        if (recordStateListener != null) {
            recordStateListener.onError(error);
        }
    }
}
