package speech

/**
 * The same speaker interface, under the package the Tencent speakers import.
 */
typealias Speaker = tts.Speaker
