/*
 * Stand-in for the phone's microphone (a device that this build lacks): a static source of PCM samples (16 bit,
 * mono, at the recorder's rate). What a test plays into it with play() waits in a queue; the recorder stand-in
 * (com.zlw.main.recorderlib.recorder.RecordHelper) reads it while it records, and hears silence once it is empty.
 */
package device;

import java.util.ArrayDeque;

public final class Microphone {
    private static final ArrayDeque<Short> heard = new ArrayDeque<>();

    private Microphone() {
    }

    /** Sound made in front of the microphone: the samples that the next recording reads. */
    public static synchronized void play(short[] samples) {
        for (short s : samples) {
            heard.add(s);
        }
    }

    /** Reads all that was played and not yet read; none when it is silent. */
    public static synchronized short[] read() {
        short[] out = new short[heard.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = heard.poll();
        }
        return out;
    }

    /** Silence from now on: drops what was played and not yet read. */
    public static synchronized void clear() {
        heard.clear();
    }
}
