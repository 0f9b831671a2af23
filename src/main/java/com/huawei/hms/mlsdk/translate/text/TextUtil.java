package com.huawei.hms.mlsdk.translate.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text segmentation util
 */
public class TextUtil {

    /**
     * Punctuation characters
     */
    private static final char[] PUNCTUATION = new char[] { ',', '.', ';', ':', '?', '!', '(', ')', '\'', '"', '{', '}', '[', ']', '-', '/' };
    /**
     * Characters after which no space is inserted
     */
    private static final char[] OPENING_CHARS = new char[] { '(', '{', '[', '-', '/', '\'' };
    /**
     * Sentence ending symbols
     */
    private static final char[] SENTENCE_END_CHARS = new char[] { ';', '?', '!' };
    /**
     * Pause symbols
     */
    private static final char[] COMMA_CHARS = new char[] { ',' };

    /**
     * Determine if the string needs to be separated by a space
     */
    private static boolean needsSpace(StringBuilder builder, String next) {
        // False when nothing has been written yet. Otherwise a space goes in only if the last char
        // is not an opening char and next does not start with punctuation. next must be non-empty.
        return (builder.length() <= 0 ? false
                : (indexOfChar(OPENING_CHARS, builder.charAt(builder.length() - 1)) == -1
                        && indexOfChar(PUNCTUATION, next.charAt(0)) == -1));
    }

    /**
     * Get sentence ending symbols
     */
    public static char[] getSentenceEndChars() {
        // A copy is returned so callers cannot change the shared array.
        return SENTENCE_END_CHARS.clone();
    }

    /**
     * Get pause symbols
     */
    public static char[] getCommaChars() {
        return COMMA_CHARS.clone();
    }

    /**
     * Special tags, numbers and symbols space separated
     */
    public static String spaceOutTokens(String input) {
        // Each tag, SX..XS marker (any case) or punctuation run is padded with one space on each
        // side, swallowing the whitespace around it. A dot right after a digit is left alone, so
        // "3.5" stays one piece. trim drops the padding at both ends.
        return input.replaceAll(
                "\\s*(=DATE=|=NUM=|=RANGE=|=TIME=|=SYM=|=SERIAL=|=NUMTAG=|=QUANT=|(?i)SX\\d+_\\d{1,3}XS"
                        + "|[ ,;\"\\!\\:\\-\\(\\)']+|(?<!\\d)\\.)\\s*",
                " $1 ").trim();
    }

    /**
     * Split words by space
     */
    public static String[] splitTokens(String input) {
        input = spaceOutTokens(input);
        // Splitting "" would give one empty token, so blank input returns an empty array instead.
        if ("".equals(input)) {
            return new String[0];
        }
        // Adjacent padded tokens leave runs of spaces, which " +" treats as one separator.
        return input.split(" +");
    }

    /**
     * Group the token ranges of addTokens; ranges shorter than minNums are collected together
     * as long as the collected group stays shorter than minNums
     */
    public static List<List<String>> groupSegments(List<int[]> segments, int minNums, List<String> addTokens) {
        List<List<String>> groups = new ArrayList<>();
        List<String> group = new ArrayList<>();
        for (int[] s : segments) {
            // Each segment is a [start, end) range into addTokens, as built by
            // findSegmentBoundaries.
            int len = s[1] - s[0];
            if (len < minNums) {
                // Once adding this short segment would reach minNums, the collected group is
                // closed and a new one starts with this segment. With minNums 5 and short segments
                // of 3 and 3 tokens, the result is two groups of 3.
                if (group.size() + len >= minNums) {
                    // The group list is cleared and reused, so a copy is stored.
                    groups.add(copyList(group));
                    group.clear();
                    group.addAll(addTokens.subList(s[0], s[1]));
                } else {
                    group.addAll(addTokens.subList(s[0], s[1]));
                }
            } else {
                if (group.size() > 0) {
                    groups.add(copyList(group));
                    group.clear();
                }
                // A long segment is added as a subList view of addTokens, not a copy.
                groups.add(addTokens.subList(s[0], s[1]));
            }
        }
        if (group.size() > 0) {
            groups.add(copyList(group));
            group.clear();
        }
        return groups;
    }

    /**
     * Find target char ,return index if successful , otherwise return -1
     */
    public static int indexOfChar(char[] container, char ch) {
        for (int i = 0, len = container.length; i < len; ++i) {
            if (container[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Concatenate string array
     */
    public static String joinTokens(String[] tokens) {
        if (tokens == null) {
            return null;
        }
        StringBuilder tokensBuffer = new StringBuilder("");
        for (String s : tokens) {
            if (s.length() > 0) {
                if (tokensBuffer.length() > 0 && needsSpace(tokensBuffer, s)) {
                    tokensBuffer.append(" ");
                }
                tokensBuffer.append(s);
            }
        }
        return tokensBuffer.toString();
    }

    /**
     * Copy list
     */
    private static List<String> copyList(List<String> list) {
        List<String> result = new ArrayList<>();
        result.addAll(list);
        return result;
    }

    /**
     * Split list into sub-chunks of equal length (last chunk's length will be <= the maximum)
     */
    public static List<List<String>> partition(List<String> list, int maxLen) {
        List<List<String>> partitionedList = new ArrayList<>();
        // maxLen must be positive: 0 never advances i. With 7 items and maxLen 3 the chunks are 3,
        // 3 and 1, all views of list.
        for (int i = 0; i < list.size(); i += maxLen) {
            partitionedList.add(list.subList(i, Math.min(list.size(), i + maxLen)));
        }
        return partitionedList;
    }

    /**
     * Find the indices of the sub-lists of targetList whose size is above the maximum
     */
    public static List<Integer> indicesWithSizeAbove(int maxLen, List<List<String>> targetList) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < targetList.size(); ++i) {
            if (targetList.get(i).size() > maxLen) {
                indices.add(i);
            }
        }
        return indices;
    }

    /**
     * Split segments after words ending with a period, and merge segments that are shorter than 'minLength'
     * into the following one
     */
    public static ArrayList<String> mergeShortSegments(String[] splitWordArray, int minLength) {
        ArrayList<String> mergeSplitWord = new ArrayList<String>();

        for (String s : splitWordArray) {
            // Splits after a space, 2 to 10 letters and a period, unless a digit follows. "It is
            // done. Next" becomes "It is done." and " Next".
            mergeSplitWord.addAll(Arrays.asList(s.split("(?<= [a-zA-Z]{2,10}\\.)(?![0-9])")));
        }

        // A short piece is prefixed to the next one and its slot nulled. The merged piece is
        // tested again on the next pass, so several short pieces can chain. The last piece is left
        // to mergeShortTail.
        for (int i = 0; i < mergeSplitWord.size() - 1; i++) {
            if (mergeSplitWord.get(i).length() < minLength) {
                mergeSplitWord.set(i + 1, mergeSplitWord.get(i) + " " + mergeSplitWord.get(i + 1));
                mergeSplitWord.set(i, null);
            }
        }

        ArrayList<String> mergeSplitWord2 = new ArrayList<String>();
        for (int i = 0; i < mergeSplitWord.size(); i++) {
            // Drops the nulled slots and empty pieces from the split.
            if (mergeSplitWord.get(i) != null && !("".equals(mergeSplitWord.get(i)))) {
                mergeSplitWord2.add(mergeSplitWord.get(i));
            }
        }

        return mergeShortTail(mergeSplitWord2, minLength);
    }

    /**
     * Merge the last sentence into the previous one if it is shorter than 'minLength'
     */
    public static ArrayList<String> mergeShortTail(ArrayList<String> segments, int minLength) {
        int len = segments.size();

        // Needs at least two segments. The tail is appended with no separator, and the passed list
        // itself is changed and returned.
        if (len - 1 > 0 && segments.get(len - 1).length() < minLength) {
            String tail = segments.remove(len - 1);
            String lastText = segments.remove(len - 2);
            segments.add(lastText + tail);
        }

        return segments;
    }

    /**
     * Concatenate string array with space
     */
    public static String joinWithSpaces(String[] tokens) {
        if (tokens == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String token : tokens) {
            // Every token, including the last, is followed by a space.
            result.append(token).append(" ");
        }
        return result.toString();
    }

    /**
     * Segment by sentence endings
     */
    public static List<int[]> findSegmentBoundaries(List<String> words, char[] endChars) {
        List<int[]> result = new ArrayList<>();
        int prev = 0;
        for (int i = 0; i < words.size(); ++i) {
            // The last word always closes a range, so trailing words without an end char are kept.
            // ["a;","b","c"] with ';' gives [0,1] and [1,3]. An empty word throws.
            if (containsChar(endChars, words.get(i).charAt(words.get(i).length() - 1)) || i == words.size() - 1) {
                result.add(new int[] { prev, i + 1 });
                prev = i + 1;
            }
        }
        return result;
    }

    /**
     * Find the specified value in the character array
     */
    public static boolean containsChar(char[] container, char ch) {
        for (char containerChar : container) {
            if (containerChar == ch) {
                return true;
            }
        }
        return false;
    }
}
