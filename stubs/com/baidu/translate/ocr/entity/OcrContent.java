/* Stand-in for the Baidu translate-OCR SDK's OcrContent (a local jar, served by no registry): one recognised line. */
package com.baidu.translate.ocr.entity;

import android.graphics.Rect;

public class OcrContent {
    public String src;
    public String dst;
    public Rect rect;
    public int lineCount;

    public String getSrc() {
        return src;
    }

    public String getDst() {
        return dst;
    }

    public Rect getRect() {
        return rect;
    }

    public int getLineCount() {
        return lineCount;
    }
}
