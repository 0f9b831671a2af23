/*
 * Returns the first signing certificate of a package as bytes, and uses the app's own package when
 * no name is given. On API 33 and later it reads signingInfo; earlier versions use the legacy
 * signatures field.
 */
package com.brivaza.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

internal class GetSignatureCallback(
	private val pkgName: String?,
	private val context: Context
): () -> ByteArray? {

	@SuppressLint("PackageManagerGetSignatures")
	override fun invoke(): ByteArray? {
		val currentName = pkgName ?: context.packageName
		val signature = if(
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
		) {
			// An unknown package name makes getPackageInfo throw rather than return null.
			val currentInfo = context.packageManager.getPackageInfo(
				currentName,
				PackageManager.GET_SIGNING_CERTIFICATES
			)

			currentInfo.signingInfo?.apkContentsSigners?.get(0)
		} else {
			val packageInfo =
				context.packageManager.getPackageInfo(currentName, PackageManager.GET_SIGNATURES)
			val signatures = packageInfo?.signatures
			signatures?.get(0)
		}
		// The result is null when no signer is found.
		return signature?.toByteArray()
	}
}
