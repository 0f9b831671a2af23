/*
 * Keeps the application context and a main-thread Handler as shared static state. Builds OcrResult
 * objects for errors and for parsed server JSON, and delivers every result to an OcrCallback on
 * the main thread. init must run before getContext is read, for example by SignedRequest. Parsing
 * turns the "data" object and its "content" array into OcrContent entries with rectangles, and any
 * parse exception becomes error -1008.
 */
package com.baidu.translate.ocr.entity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.e.SignedRequest;
import com.baidu.translate.ocr.f.RequestParams;
import com.baidu.translate.ocr.g.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OcrManager {
	private static Context context;
    private static Handler mainHandler;
    
    public static Context getContext() {
        return context;
    }
	
	/**
	 * Blank or non-numeric text yields 0 instead of throwing, so a malformed rectangle field
	 * becomes a zero coordinate.
	 */
	private static int parseIntSafe(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Created on first use and bound to the main Looper, so posted runnables run on the main
	 * thread.
	 */
	private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
	
	public static OcrResult errorResult(int errorCode) {
        return createResult(errorCode, ErrorMessages.getMessage(errorCode));
    }
	
	private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
	
	public static OcrResult httpError(int errorCode, int statusCode) {
		return createResult(-1010,
				String.format(ErrorMessages.getMessage(-1010), String.valueOf(statusCode)));
	}
	
	public static OcrResult createResult(int errorCode, String errorMessage) {
        OcrResult result = new OcrResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMessage;
        return result;
    }
	
	/**
	 * A null throwable fills the %s slot with an empty string.
	 */
	public static OcrResult exceptionResult(int errorCode, Throwable tr) {
		return createResult(errorCode, String.format(ErrorMessages.getMessage(errorCode), tr == null ? "" : tr.getMessage()));
	}
	
	public static OcrResult parseResult(String responseText) {
		// Null or empty text becomes -1007 without attempting JSON parsing.
		if (TextUtils.isEmpty(responseText)) {
			return errorResult(-1007);
		}
		
		OcrResult ocrResult = new OcrResult();
        try {
			JSONObject root = new JSONObject(responseText);

			// Both error fields default to 0 when absent and are combined with bitwise OR, so a
			// nonzero value in either marks failure; for example, error_code 0 and errno 5 give 5.
			int errno = root.optInt("error_code") | root.optInt("errno");
			String errmsg = root.optString("error_msg");

			// 有错误码
			if (errno != 0) {
				return createResult(errno, errmsg);
			}

			ocrResult.errorCode = errno;
			ocrResult.errorMsg = errmsg;

			// If "data" is absent, the reads below throw, and the catch turns that into -1008.
			JSONObject data = root.optJSONObject("data");

			ocrResult.from = data.optString("from");
			ocrResult.to = data.optString("to");
			ocrResult.sumSrc = data.optString("sumSrc");
			ocrResult.sumDst = data.optString("sumDst");

			JSONArray dataArray = data.optJSONArray("content");
			int size = dataArray == null ? 0 : dataArray.length();

			List<OcrContent> contentArr = new ArrayList<OcrContent>();
			for (int i = 0; i < size; ++i) {
				OcrContent content = new OcrContent();
				JSONObject data2 = dataArray.getJSONObject(i);
                content.src = data2.optString("src");
                content.dst = data2.optString("dst");
                String rectString = data2.optString("rect");
                Rect rect = null;
                if (!TextUtils.isEmpty(rectString)) {
					// rect holds space-separated left, top, width and height, and width and height
					// are added to get right and bottom. For example, "10 20 30 40" gives Rect(10,
					// 20, 40, 60); fewer than four tokens leave rect null.
					String[] rectData = rectString.split(" ");
					if (rectData.length >= 4) {
						int left = parseIntSafe(rectData[0]);
						int top = parseIntSafe(rectData[1]);
						int right = parseIntSafe(rectData[2]) + left;
						int bottom = parseIntSafe(rectData[3]) + top;
	                    rect = new Rect(left, top, right, bottom);
	                } else {
	                	rect = null;
	                }
	            }
                content.rect = rect;
                content.lineCount = data2.optInt("lineCount");
                contentArr.add(content);
			}

			ocrResult.contents = contentArr;
			return ocrResult;
		} catch (Exception e) {
			return exceptionResult(-1008, e);
		}
	}

	public static RequestParams createRequest(String appId, String secretKey) {
		return new SignedRequest(appId, secretKey);
	}

	public static void deliverError(int errorCode, OcrCallback callback) {
		deliver(errorResult(errorCode), callback);
	}

	public static void deliverErrorWithMessage(int errorCode, String errorMessage, OcrCallback callback) {
		deliver(createResult(errorCode, errorMessage), callback);
	}

	public static void init(Context context) {
		OcrManager.context = context.getApplicationContext();
	}
	
	/**
	 * Off the main thread the result is posted and re-enters this method on the main thread, where
	 * a null callback drops the result silently.
	 */
	public static void deliver(OcrResult result, OcrCallback callback) {
        if (!isMainThread()) {
            post2(new CallbackRunnable(result, callback));
        } else if (callback != null) {
        	callback.onOcrResult(result);
        }
    }
	
	private static void post2(Runnable runnable) {
        getMainHandler().post(runnable);
    }
}
