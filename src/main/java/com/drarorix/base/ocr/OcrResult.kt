package com.drarorix.base.ocr

/**
 * The recognized text, one entry per line.
 */
class OcrResult(val words: List<String>)
