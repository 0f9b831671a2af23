/*
 * Computes MD5 digests as lowercase hex text from a string, a byte array or a whole stream. The
 * string form encodes UTF-8 and delegates to the byte form, and the stream form repeats the same
 * hex loop. Each result is 32 characters, two per digest byte.
 */
package com.brivaza.base.utils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.drarorix.base.utils.IoUtils;

@Keep
public class MD5Utils {
    @Keep
    public static String md5(String str) {
        return md5(str.getBytes(StandardCharsets.UTF_8));
    }

    @Keep
    public static String md5(byte[] bytes) {
        MessageDigest md5;
        byte[] digest;
        try {
            // A missing MD5 provider is rethrown as an unchecked exception, so callers handle no
            // checked exception.
            md5 = MessageDigest.getInstance("md5");
            md5.update(bytes);
            digest = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 255 reads the byte as unsigned, and single digits get a leading zero:
            // byte -1 becomes ff and byte 10 becomes 0a.
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() < 2) {
                sb.append("0");
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Hashes the whole stream and closes it; returns null when reading fails.
     */
    @Nullable
    @Keep
    public static String md5(InputStream inputStream) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        try {
            // Reads in 8192-byte chunks and feeds the digest only the bytes actually read; a read
            // of -1 marks the end and triggers the hex output.
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    md5.update(buffer, 0, read);
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : md5.digest()) {
                        String hexString = Integer.toHexString(b & 255);
                        if (hexString.length() < 2) {
                            sb.append("0");
                        }
                        sb.append(hexString);
                    }
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            // The finally block closes the stream on both the success path and the IOException
            // path.
            IoUtils.INSTANCE.closeQuietly(inputStream);
        }
    }

}
