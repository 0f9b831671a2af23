/*
 * Describes one file to upload together with its file name and content type. An empty or null
 * content type defaults to application/bytes. RequestParams creates these from File objects, using
 * the file's own name.
 */
package com.baidu.translate.ocr.f;

import android.text.TextUtils;

import java.io.File;

public final class FilePart {
    private File file;
    private String fileName;
    private String contentType;

    public FilePart(File file, String contentType, String fileName) {
        this.file = file;
        this.fileName = fileName;
        if (TextUtils.isEmpty(contentType)) {
            this.contentType = "application/bytes";
        } else {
            this.contentType = contentType;
        }
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final File getFile() {
        return this.file;
    }
}
