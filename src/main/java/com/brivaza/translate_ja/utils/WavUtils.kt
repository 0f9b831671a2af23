package com.brivaza.translate_ja.utils

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * WAV (RIFF) header for the recorder's PCM: 16 kHz, mono, 16 bit, as SpeechVm configures it.
 */
object WavUtils {
    private const val SAMPLE_RATE = 16000
    private const val CHANNELS = 1
    private const val BITS = 16

    @JvmStatic
    fun createHeader(pcmLength: Int): ByteArray {
        val byteRate = SAMPLE_RATE * CHANNELS * BITS / 8
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + pcmLength); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(CHANNELS.toShort())
            putInt(SAMPLE_RATE); putInt(byteRate); putShort((CHANNELS * BITS / 8).toShort()); putShort(BITS.toShort())
            put("data".toByteArray()); putInt(pcmLength)
        }.array()
    }

    /** Puts the header in front of the PCM data in file; false if the file cannot be rewritten. */
    @JvmStatic
    fun writeHeader(file: File, header: ByteArray): Boolean {
        return try {
            val pcm = file.readBytes()
            file.writeBytes(header + pcm)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
