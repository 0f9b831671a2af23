/*
 * Rebuilds persisted OkHttp cookies from an MMKV store into an in-memory map keyed by host and
 * then by cookie name, and provides the hex encoding used to store them. The constructor treats
 * each stored key as a host whose value is a comma-separated list of cookie keys. It reads the hex
 * string under each cookie key, turns it back into bytes and deserializes a
 * SerializableOkHttpCookies. encodeCookie is the inverse step: Java serialization followed by
 * uppercase hex at two characters per byte.
 */
package com.brivaza.translate_ja.resposites.net;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

/**
 * 永久化cookies
 */
public final class PersistentCookieStore {
    public static PersistentCookieStore instance;

    public final MMKV mmkv;

    //host 对应的 cookie 名称 -> cookie
    public final HashMap<String, ConcurrentHashMap<String, Cookie>> cookieMap;

    public PersistentCookieStore() {
        // The store id must match the one used when cookies were saved, or nothing is loaded.
        mmkv = MMKV.mmkvWithID("Cookies_Prefs", 0);
        //初始化map
        cookieMap = new HashMap<>();

        //所有"Cookies_Prefs"存入过的 但是有cookie在的host
        String[] cookieNames = mmkv.allKeys();
        // With no keys the map simply stays empty.
        if (cookieNames == null) {
            return;
        }

        for (String name : cookieNames) {
            // A missing value defaults to an empty string, which splits into no names, so that
            // host is skipped.
            String[] cookieNameArray = TextUtils.split(mmkv.getString(name, ""), ",");
            for (String n : cookieNameArray) {
                //这个 host + cookie name 对应的编码后的cookie
                String encodeCookie = mmkv.getString(n, null);
                if (encodeCookie != null) {
                    //十六进制字符串转字节数组
                    int length = encodeCookie.length();
                    // Two hex characters per byte, high nibble first: "0A1F" gives bytes 0x0A and
                    // 0x1F.
                    byte[] bytes = new byte[length / 2];
                    for (int i = 0; i < length; i += 2) {
                        int high = Character.digit(encodeCookie.charAt(i), 16) << 4;
                        bytes[i / 2] = (byte) (Character.digit(encodeCookie.charAt(i + 1), 16) + high);
                    }
                    ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                    Cookie decodedCookie;
                    try {
                        // A stream or class failure is logged and the cookie is dropped; the
                        // remaining cookies still load.
                        decodedCookie = ((SerializableOkHttpCookies) new ObjectInputStream(is).readObject()).getCookies();
                    } catch (IOException e) {
                        Log.d("PersistentCookieStore", "IOException in decodeCookie", e);
                        decodedCookie = null;
                    } catch (ClassNotFoundException e) {
                        Log.d("PersistentCookieStore", "ClassNotFoundException in decodeCookie", e);
                        decodedCookie = null;
                    }
                    if (decodedCookie != null) {
                        // The inner map is created lazily on the first cookie decoded for that
                        // host.
                        if (!cookieMap.containsKey(name)) {
                            cookieMap.put(name, new ConcurrentHashMap<>());
                        }
                        cookieMap.get(name).put(n, decodedCookie);
                    }
                }
            }
        }

    }

    /**
     * Returns null if serialization fails, so callers must handle a null result.
     */
    public static String encodeCookie(SerializableOkHttpCookies cookies) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            new ObjectOutputStream(os).writeObject(cookies);
        } catch (IOException e) {
            Log.d("PersistentCookieStore", "IOException in encodeCookie", e);
            return null;
        }

        //字节数组转十六进制字符串
        byte[] bytes = os.toByteArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking turns the signed byte into 0..255, e.g. byte -1 becomes 255 and then "FF";
            // values under 16 get a leading zero, so 10 becomes "0A".
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

}
