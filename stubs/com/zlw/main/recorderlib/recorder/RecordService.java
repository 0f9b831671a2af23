/*
 * Stand-in for the zlw ZlwAudioRecorder's RecordService (JitPack only, served by no Maven registry): takes the
 * "action_type" intent (1 start with "path", 2 stop) and drives RecordHelper, which records what device.Microphone hears.
 */
package com.zlw.main.recorderlib.recorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RecordService extends Service {
    public static final int ACTION_START_RECORD = 1;
    public static final int ACTION_STOP_RECORD = 2;
    public static final String ACTION_NAME = "action_type";
    public static final String PARAM_PATH = "path";

    private static RecordConfig currentConfig = new RecordConfig();

    public static RecordConfig getCurrentConfig() {
        return currentConfig;
    }

    public static RecordConfig getRecordConfig() {
        return currentConfig;
    }

    /** Changes the output format while nothing is being recorded; returns whether it was changed. */
    public static boolean changeFormat(RecordConfig.RecordFormat format) {
        if (RecordHelper.getInstance().getState() != RecordHelper.RecordState.IDLE) {
            return false;
        }
        currentConfig.setFormat(format);
        return true;
    }

    public static void changeRecordDir(String recordDir) {
        currentConfig.setRecordDir(recordDir);
    }

    /** Changes the configuration while nothing is being recorded; returns whether it was changed. */
    public static boolean changeRecordConfig(RecordConfig config) {
        if (RecordHelper.getInstance().getState() != RecordHelper.RecordState.IDLE) {
            return false;
        }
        currentConfig = config;
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra(ACTION_NAME, 0)) {
                case ACTION_START_RECORD:
                    RecordHelper.getInstance().start(intent.getStringExtra(PARAM_PATH), currentConfig);
                    break;
                case ACTION_STOP_RECORD:
                    RecordHelper.getInstance().stop();
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }
}
