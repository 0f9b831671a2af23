/*
 * Computes MD5 digests of files and UTF-8 strings as lowercase hex. It returns null instead of
 * throwing when the path is not a regular file or when reading or hashing fails.
 */
package com.baidu.translate.ocr.g;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	private static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String fileMd5(File file) {
		try {
			if (!file.isFile()) {
				return null;
			}

			// streamMd5 reads the stream to the end before it is closed here; a failure to close
			// is only printed, and the digest is still returned.
			FileInputStream inputStream = new FileInputStream(file);
			String result = streamMd5(inputStream);
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String streamMd5(InputStream inputStream) {
		MessageDigest messagedigest = null;
		try {
			byte[] buffer = new byte[1024];
			int len;
			messagedigest = MessageDigest.getInstance("MD5");
			// Reads in 1024-byte chunks and feeds only the bytes actually read into the digest.
			while ((len = inputStream.read(buffer)) != -1) {
				messagedigest.update(buffer, 0, len);
			}

			return toHex(messagedigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String stringMd5(String input) {
		if (input == null) {
			return null;
		}

		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(input.getBytes("UTF-8"));
			return toHex(messagedigest.digest());
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String toHex(byte[] bytes) {
		// Each byte yields two characters, high nibble first. The mask after the unsigned shift
		// drops sign-extension bits, so byte 0xAB gives 'a' then 'b'.
		char ret[] = new char[bytes.length << 1];
		int j = 0;
		for (byte b : bytes) {
			ret[j++] = HEX_DIGITS[b >>> 4 & 0xf];
			ret[j++] = HEX_DIGITS[b & 0xf];
		}
		return new String(ret);
	}
}
