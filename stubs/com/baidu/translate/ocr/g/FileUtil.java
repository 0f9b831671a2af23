/* Stand-in for the Baidu translate-OCR SDK's FileUtil (a local jar, served by no registry). */
package com.baidu.translate.ocr.g;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
