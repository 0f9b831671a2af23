/*
 * The small zh ↔ ja dictionary (stubs/appserver/dictionary.tsv) that the translation stand-ins answer from: the
 * local Baidu endpoint, Huawei ML Kit's remote translator and Tencent Cloud TMT. It is no service's data.
 */
package appserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Dictionary {
    private static final Map<String, String> zhJa = new LinkedHashMap<>();
    private static final Map<String, String> jaZh = new LinkedHashMap<>();

    static {
        Path file = Paths.get(System.getProperty("appserver.dictionary", "stubs/appserver/dictionary.tsv"));
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.startsWith("#") || !line.contains("\t")) continue;
                String[] kv = line.split("\t", 2);
                zhJa.put(kv[0].trim(), kv[1].trim());
                jaZh.putIfAbsent(kv[1].trim(), kv[0].trim());
            }
        } catch (IOException e) {
            System.err.println("appserver: no dictionary at " + file.toAbsolutePath() + ": " + e);
        }
    }

    private Dictionary() {
    }

    /** "zh", "ja"/"jp" or "auto" for the line, detected from the dictionary when "auto". */
    public static String detect(String line, String from) {
        String src = line.trim();
        if (!"auto".equals(from)) return "jp".equals(from) ? "ja" : from;
        return zhJa.containsKey(src) ? "zh" : jaZh.containsKey(src) ? "ja" : "auto";
    }

    /** Each line looked up whole (trimmed), as the Baidu endpoint does; null when a line or the pair is unknown. */
    public static String translate(String text, String from, String to) {
        String target = "jp".equals(to) ? "ja" : to;
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n")) {
            String src = line.trim(), lang = detect(src, from), dst = null;
            if ("zh".equals(lang) && "ja".equals(target)) dst = zhJa.get(src);
            else if ("ja".equals(lang) && "zh".equals(target)) dst = jaZh.get(src);
            else if (lang.equals(target) && (zhJa.containsKey(src) || jaZh.containsKey(src))) dst = src;
            if (dst == null) return null;
            out.append(out.length() > 0 ? "\n" : "").append(dst);
        }
        return out.toString();
    }
}
