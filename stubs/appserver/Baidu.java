package appserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Baidu's translation API (POST /api/trans/vip/translate) and web speech
 * (GET /gettts); it is not Baidu's service. Translation checks the request signature
 * MD5(appid + q + salt + secret) and answers from stubs/appserver/dictionary.tsv (zh ↔ jp);
 * text it does not know gets an error answer. Speech is a WAV tone sequence made from the text's bytes.
 */
public final class Baidu {
    final AppServer s;
    /** appid → secret. The app's configured id (its key decodes to an empty text) is known from the start. */
    final Map<String, String> apps = new HashMap<>();

    Baidu(AppServer s) {
        this.s = s;
        apps.put("BAIDU_APP_ID_PLACEHOLDER", "");
    }

    private AppServer.Reply error(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", code);
        m.put("error_msg", msg);
        return s.json(m);
    }

    AppServer.Reply translate(AppServer.Request r) {
        Map<String, String> p = r.params;
        String q = p.get("q"), from = p.get("from"), to = p.get("to"), salt = p.get("salt"), appid = p.get("appid"), sign = p.get("sign");
        if (q == null || from == null || to == null || salt == null || appid == null || sign == null || q.isEmpty()) {
            return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        String secret = apps.get(appid);
        if (secret == null) return error("52003", "UNAUTHORIZED USER");
        if (!AppServer.md5(appid + q + salt + secret).equalsIgnoreCase(sign)) return error("54001", "Invalid Sign");
        List<Map<String, Object>> result = new ArrayList<>();
        String detected = from;
        for (String line : q.split("\n")) {
            String lang = Dictionary.detect(line, from), dst = Dictionary.translate(line, from, to);
            detected = "ja".equals(lang) ? "jp" : lang;
            if (dst == null) return error("58001", "INVALID_TO_PARAM or unknown text");
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("src", line);
            e.put("dst", dst);
            result.add(e);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", detected);
        m.put("to", to);
        m.put("trans_result", result);
        return s.json(m);
    }

    /** 8 kHz mono 16-bit PCM WAV: one 60 ms tone per text byte (pitch from the byte), faster for higher spd. */
    AppServer.Reply tts(AppServer.Request r) {
        String text = r.params.getOrDefault("text", "");
        String lan = r.params.getOrDefault("lan", "");
        if (text.isEmpty() || lan.isEmpty()) {
            return AppServer.text(400, "text and lan are required");
        }
        int spd;
        try {
            spd = Math.max(1, Math.min(15, Integer.parseInt(r.params.getOrDefault("spd", "5"))));
        } catch (NumberFormatException e) {
            spd = 5;
        }
        int rate = 8000, perTone = rate * 60 / 1000 * 5 / (spd + 1);
        AppServer.Reply reply = new AppServer.Reply();
        reply.contentType = "audio/wav";
        reply.body = toneWav(text, rate, perTone);
        return reply;
    }

    /** Mono 16-bit PCM WAV at [rate] Hz: one tone of [perTone] samples per text byte, its pitch from the byte. */
    public static byte[] toneWav(String text, int rate, int perTone) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            double freq = 200 + (b & 0xff) * 4;
            for (int i = 0; i < perTone; i++) {
                short v = (short) (Math.sin(2 * Math.PI * freq * i / rate) * 8000);
                pcm.write(v & 0xff);
                pcm.write((v >> 8) & 0xff);
            }
        }
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(wav, 36 + data.length, 4);
        wav.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(wav, 16, 4);
        le(wav, 1, 2);
        le(wav, 1, 2);
        le(wav, rate, 4);
        le(wav, rate * 2, 4);
        le(wav, 2, 2);
        le(wav, 16, 2);
        wav.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(wav, data.length, 4);
        wav.writeBytes(data);
        return wav.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int n) {
        for (int i = 0; i < n; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
