/*
 * Builds request parameters signed with an app id and secret key. The constructor stores appid,
 * and sign() adds salt, mac, cuid, timestamp and an MD5 signature. Because sign() reads the
 * "image" file part, files must be added before it is called, and OcrManager.init must already
 * have set the context.
 */
package com.baidu.translate.ocr.e;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.baidu.translate.ocr.b.DeviceIds;
import com.baidu.translate.ocr.entity.OcrManager;
import com.baidu.translate.ocr.f.FilePart;
import com.baidu.translate.ocr.f.RequestParams;
import com.baidu.translate.ocr.g.FileUtil;
import com.baidu.translate.ocr.g.Md5Util;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class SignedRequest extends RequestParams {
	private String appId;
	private String secretKey;

	public SignedRequest(String appId, String secretKey) {
		this.appId = appId;
		this.secretKey = secretKey;

		putParam("appid", appId);
	}

	@Override
	public final String getMacAddress() {
		// 获取wifi mac地址
		WifiManager wifi = (WifiManager) OcrManager.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The Wi-Fi service is tried first; an empty reading or the value 02:00:00:00:00:00 counts
		// as unavailable and falls through to the interface scan.
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				String wifiMac = info.getMacAddress();
				if (!TextUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
					return wifiMac.toUpperCase();
				}
			}
		}

		// 上述获取失败时，读取 wlan0 网卡的硬件地址
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : interfaces) {
				if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}
				// Only the interface named wlan0 is used, and if it reports no hardware address
				// the scan stops without trying other interfaces.
				byte[] mac = networkInterface.getHardwareAddress();
				if (mac == null) {
					break;
				}

				StringBuilder buf = new StringBuilder();
				// Each byte becomes two upper-case hex digits plus a colon, and the trailing colon
				// is then removed, so six bytes give a 17-character string.
				for (byte aMac : mac) {
					buf.append(String.format("%02X:", aMac));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String macStr = buf.toString();
				if (!TextUtils.isEmpty(macStr)) {
					return macStr.toUpperCase();
				}
			}
		} catch (Exception e) {
			// ignore
		}

		return "02:00:00:00:00:00";
	}

	@Override
	public final void sign() {
		String salt = String.valueOf(System.currentTimeMillis());
		String mac = getMacAddress();
		String cuid = DeviceIds.getCuid(OcrManager.getContext());
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

		putParam("salt", salt);
		putParam("mac", mac);
		putParam("cuid", cuid);
		putParam("timestamp", timestamp);

		StringBuilder buf = new StringBuilder();
		buf.append(appId);

		// 如果是上传文件的方式，则appid后面拼接上文件内容的MD5
		// 否则则无需拼接
		FilePart file = (FilePart) files.get("image");
		File imgFile = file == null ? null : file.getFile();
		if (FileUtil.isValidFile(imgFile)) {
			String fileMD5 = Md5Util.fileMd5(imgFile);
			buf.append(fileMD5);
		}

		// The signed string concatenates appId, the file MD5 if present, salt, cuid, mac and
		// timestamp with no separators. Its MD5 hex is hashed again with secretKey appended, and
		// only that second digest is sent as sign.
		String sign = Md5Util.stringMd5(buf.append(salt).append(cuid).append(mac).append(timestamp).toString());
		String signature = Md5Util.stringMd5(new StringBuilder(sign).append(secretKey).toString());
		putParam("sign", signature);
	}

}
