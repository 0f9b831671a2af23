/*
 * Runs one of three jobs chosen by type: handing a ViewGroup to a handler, turning a PCM byte
 * buffer into a volume level, or resuming a coroutine through a HandlerContext. The audio path
 * converts bytes to 16-bit samples and runs an FFT over the first 512 of them. It then reduces the
 * lower 256 bins to bytes capped at 127, averages part of that spectrum into a decibel value, and
 * posts it to SpeechVm.volume. Because postValue is used, the level may be computed off the main
 * thread.
 */
package app.codec

import android.view.ViewGroup
import app.fft.FftUtils
import app.math.ComplexNumber
import com.brivaza.translate_ja.vms.SpeechVm
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.utils.Logger
import fftlib.FftFactory
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerContext

/**
 *
 * TaskRunnable 任务执行者
 *
 */
class TaskRunnable(val type: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Builds the coroutine case: type 2 falls through to the else branch, which resumes the
     * payload continuation.
     */
    constructor(payload: CancellableContinuation<Unit>, target: HandlerContext) : this(2, target, payload)

    override fun run() {
        when (type) {
            0 -> {
                (target as ViewGroupHandler).handle(payload as ViewGroup)
            }
            1 -> {
                val helper = target as RecordHelper
                if (helper.c != null) {
                    val fft: FftFactory = helper.k
                    val bytes = payload as ByteArray
                    val fftData: ByteArray?
                    if (bytes.size < 1024) {
                        Logger.b("FftFactory", "makeFftData")
                        fftData = null
                    } else {
                        // 16-bit little-endian PCM samples
                        val sampleCount = bytes.size shr 1
                        val samples = ShortArray(sampleCount)
                        for (i in 0 until sampleCount) {
                            val index = i * 2
                            val low = bytes[index].toInt() and 0xff
                            // The low byte comes first; for example, bytes 0x34 and 0x12 give
                            // 0x1234 = 4660, and bytes 0xFF and 0xFF wrap through toShort to -1.
                            samples[i] = (((bytes[index + 1].toInt() and 0xff) shl 8) or low).toShort()
                        }
                        val input = DoubleArray(512)
                        for (i in 0 until 512) {
                            input[i] = samples[i].toDouble()
                        }
                        val complexes = arrayOfNulls<ComplexNumber>(512)
                        val magnitudes = DoubleArray(256)
                        for (i in 0 until 512) {
                            complexes[i] = ComplexNumber(input[i], 0.0)
                        }
                        val spectrum = FftUtils.fft(complexes)
                        // Only the first 256 bins are kept, since for real input the upper half
                        // mirrors the lower. Each magnitude is divided by 512.
                        for (i in 0 until 256) {
                            val realSquared = Math.pow(spectrum[i].real, 2.0)
                            magnitudes[i] = Math.sqrt(Math.pow(spectrum[i].imaginary, 2.0) + realSquared) / 512
                        }
                        if (fft.a.name == "Original") {
                            var max = 0.0
                            for (i in 0 until 256) {
                                val magnitude = magnitudes[i]
                                if (magnitude > max) {
                                    max = magnitude
                                }
                            }
                            // Rescales so the largest bin lands near 128. For example, a max of
                            // 256 gives scale 2, so that bin becomes 128 and is then capped at
                            // 127. A spectrum whose max is 127 or less keeps scale 1.
                            val scale = if (max > 127.0) max / 128.0 else 1.0
                            val scaled = ByteArray(256)
                            for (i in 0 until 256) {
                                var value = magnitudes[i] / scale
                                if (value > 127.0) {
                                    value = 127.0
                                }
                                scaled[i] = value.toInt().toByte()
                            }
                            fftData = scaled
                        } else {
                            // Other modes cap magnitudes at 127 without rescaling.
                            val clipped = ByteArray(256)
                            for (i in 0 until 256) {
                                var value = magnitudes[i]
                                if (value > 127.0) {
                                    value = 127.0
                                }
                                clipped[i] = value.toInt().toByte()
                            }
                            fftData = clipped
                        }
                    }
                    if (fftData != null) {
                        val listener = helper.c
                        if (listener != null) {
                            // Bins 8 up to 128, or up to the array end if it is shorter, are
                            // averaged.
                            var end = 128
                            if (fftData.size <= 128) {
                                end = fftData.size
                            }
                            var sum = 0.0
                            for (i in 8 until end) {
                                sum += fftData[i].toDouble()
                            }
                            // Computes 20·log10(mean·512); for example, a mean of 2 gives about
                            // 60. A zero sum gives negative infinity, which toInt turns into
                            // Int.MIN_VALUE, so the level falls back to 27.
                            val db = (Math.log10(sum / (end - 8) * 65536.0 / 128.0) * 20.0).toInt()
                            val level = if (db < 0) 27 else db
                            val viewModel = listener.b as SpeechVm
                            viewModel.volume.postValue(level)
                        }
                    }
                }
            }
            else -> {
                // Resumes the stored continuation in place rather than dispatching it again
                // through the HandlerContext.
                with(payload as CancellableContinuation<Unit>) {
                    (target as HandlerContext).resumeUndispatched(Unit)
                }
            }
        }
    }
}
