/*
 * Stand-in for the zlw ZlwAudioRecorder's RecordHelper (JitPack only, served by no Maven registry). There is no
 * microphone in this build: a recording captures silence. start() begins timing; stop() writes as many silent
 * samples as the recording lasted (PCM, or WAV with its header), moves to FINISH and hands the file on.
 */
package com.zlw.main.recorderlib.recorder;

import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final RecordHelper INSTANCE = new RecordHelper();

    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener recordStateListener;
    private RecordResultListener recordResultListener;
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
        setState(RecordState.STOP);
        File file = new File(filePath);
        try {
            writeSilence(file, config, millis);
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

    private static void writeSilence(File file, RecordConfig config, long millis) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        int blockAlign = config.getBytesPerSample() * config.getChannelCount();
        long dataLength = config.getSampleRate() * millis / 1000L * blockAlign;
        try (OutputStream out = new FileOutputStream(file)) {
            if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
                writeWavHeader(out, config, (int) dataLength, blockAlign);
            }
            byte[] zeros = new byte[4096];
            long left = dataLength;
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
