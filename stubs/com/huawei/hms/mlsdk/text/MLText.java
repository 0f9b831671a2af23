/* Stand-in for Huawei ML Kit's MLText, which no Maven registry serves (Huawei's repository only): recognised text as blocks of lines. */
package com.huawei.hms.mlsdk.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MLText {
    private final List<Block> blocks;

    public MLText(List<Block> blocks) {
        this.blocks = Collections.unmodifiableList(new ArrayList<>(blocks));
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public String getStringValue() {
        StringBuilder sb = new StringBuilder();
        for (Block b : blocks) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(b.getStringValue());
        }
        return sb.toString();
    }

    public static class TextLine {
        private final String value;

        public TextLine(String value) {
            this.value = value;
        }

        public String getStringValue() {
            return value;
        }
    }

    public static class Block {
        private final List<TextLine> contents;

        public Block(List<TextLine> contents) {
            this.contents = Collections.unmodifiableList(new ArrayList<>(contents));
        }

        public List<TextLine> getContents() {
            return contents;
        }

        public String getStringValue() {
            StringBuilder sb = new StringBuilder();
            for (TextLine l : contents) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(l.getStringValue());
            }
            return sb.toString();
        }
    }
}
