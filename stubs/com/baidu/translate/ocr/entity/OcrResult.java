/* Stand-in for the Baidu translate-OCR SDK's OcrResult (a local jar, served by no registry): error or recognised contents. */
package com.baidu.translate.ocr.entity;

import java.util.List;

public class OcrResult {
    public int errorCode;
    public String errorMsg;
    public String from;
    public String to;
    public String sumSrc;
    public String sumDst;
    public List<OcrContent> contents;

    public int getError() {
        return errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getSumSrc() {
        return sumSrc;
    }

    public String getSumDst() {
        return sumDst;
    }

    public List<OcrContent> getContents() {
        return contents;
    }
}
