/*
 * Stand-in for Huawei ML Kit's on-device MLTextAnalyzer, which no Maven registry serves (Huawei's repository
 * only) and whose OCR model can't run here. It reads text written into the frame's pixels in one plain way:
 * a pixel row whose first pixel is opaque magenta (#FF00FF) is a line of text, the pixels after it hold one
 * character each (the pixel's RGB is the character's code point) up to the first white pixel (#FFFFFF) or the
 * row's end. The lines found, top to bottom, make one block; an image without such rows has no text.
 * A closed analyzer fails the task.
 */
package com.huawei.hms.mlsdk.text;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MLTextAnalyzer {
    private final MLLocalTextSetting setting;
    private boolean closed;

    public MLTextAnalyzer(MLLocalTextSetting setting) {
        this.setting = setting;
    }

    public MLLocalTextSetting getSetting() {
        return setting;
    }

    public Task<MLText> asyncAnalyseFrame(MLFrame frame) {
        TaskCompletionSource<MLText> source = new TaskCompletionSource<>();
        if (closed) {
            source.setException(new IllegalStateException("analyzer is closed"));
        } else if (frame == null || frame.getPreviewBitmap() == null) {
            source.setException(new IllegalArgumentException("frame has no bitmap"));
        } else {
            List<MLText.TextLine> lines = read(frame.getPreviewBitmap());
            source.setResult(new MLText(lines.isEmpty() ? Collections.<MLText.Block>emptyList()
                    : Collections.singletonList(new MLText.Block(lines))));
        }
        return source.getTask();
    }

    private static List<MLText.TextLine> read(Bitmap bitmap) {
        List<MLText.TextLine> lines = new ArrayList<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (bitmap.getPixel(0, y) != 0xFFFF00FF) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (int x = 1; x < bitmap.getWidth(); x++) {
                int rgb = bitmap.getPixel(x, y) & 0xFFFFFF;
                if (rgb == 0xFFFFFF || !Character.isValidCodePoint(rgb)) {
                    break;
                }
                sb.appendCodePoint(rgb);
            }
            lines.add(new MLText.TextLine(sb.toString()));
        }
        return lines;
    }

    public void close() {
        closed = true;
    }
}
