package com.drarorix.base.ocr

/**
 * OCR engines; name is what TransSettings stores and the server lists in ocrTypes, ocrName is shown.
 */
enum class OcrType(val ocrName: String) {
    AUTO("自动(推荐)"),
    HUAWEI("华为"),
}
