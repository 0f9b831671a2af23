/*
 * Maps the SDK's negative error codes to English messages, some of which carry a %s slot that
 * callers fill with String.format.
 */
package com.baidu.translate.ocr.g;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages {
	private static Map messages;

	static {
		// 内部错误
		messages = new HashMap();
		messages.put(-1001, "SDK internal error");
		messages.put(-1002, "Illegal image file");
		messages.put(-1003, "Illegal bitmap");
		messages.put(-1004, "Image file size over 50M");
		messages.put(-1005, "Save bitmap as file failed");
		messages.put(-1006, "Access to server failed");
		messages.put(-1007, "Server response is empty");
		messages.put(-1008, "Exception when parse response text,exception msg : %s");
		messages.put(-1009, "Exception when request,exception msg : %s");
		messages.put(-1010, "Http request failed,statusCode : %s");
	}

	/**
	 * Returns null for a code not in the table; only -1008 to -1010 contain a %s slot.
	 */
	public static String getMessage(int errorCode) {
		return (String) messages.get(errorCode);
	}
}
