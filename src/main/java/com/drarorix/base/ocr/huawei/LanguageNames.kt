/*
 * Supported languages for HWOcr, each mapped to the lname passed into its analyzer setting.
 */
package com.drarorix.base.ocr.huawei

import com.drarorix.base.common.Language

object LanguageNames {
	val languageNames = mapOf(
		Language.ZH to Language.ZH.lname,
		Language.JA to Language.JA.lname,
		Language.KO to Language.KO.lname,
		Language.RU to Language.RU.lname,
	)
}
