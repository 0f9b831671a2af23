package com.drarorix.base.trans.transengines.hw

import app.translate.model.Translater
import com.drarorix.base.MessageException
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.base.TextTransRest
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.translate.MLTranslatorFactory
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Huawei ML Kit remote text translation.
 */
class HWTranslater : Translater {

    override val languageNames: HashMap<Language, String> = hashMapOf(
        Language.ZH to Language.ZH.lname,
        Language.EN to Language.EN.lname,
        Language.FR to Language.FR.lname,
        Language.AR to Language.AR.lname,
        Language.TH to Language.TH.lname,
        Language.ES to Language.ES.lname,
        Language.TR to Language.TR.lname,
        Language.PT to Language.PT.lname,
        Language.JA to Language.JA.lname,
        Language.IT to Language.IT.lname,
        Language.RU to Language.RU.lname,
    )

    override fun supportsLanguage(language: Language) = languageNames.containsKey(language)

    override val engine: Engine
        get() = Engine.HW

    override suspend fun translate(text: LanguageText, target: Language): Rest<TextTransRest> {
        val setting = MLRemoteTranslateSetting.Factory()
            .setSourceLangCode(defaultLanguageName(text.language))
            .setTargetLangCode(defaultLanguageName(target))
            .create()
        val remoteTranslator = MLTranslatorFactory.getInstance().getRemoteTranslator(setting)
            ?: return Rest.failureWithDefaults(MessageException("${engine.engineName}暂时无法使用，请稍后再试"))
        return suspendCancellableCoroutine { cont ->
            val task = remoteTranslator.asyncTranslate(text.text)
            task.addOnSuccessListener(OnSuccessListener<String> {
                if (cont.isActive) cont.resume(Rest.success(TextTransRest(text, LanguageText(target, it))))
            })
            task.addOnFailureListener(OnFailureListener { e ->
                if (cont.isActive) cont.resume(Rest.failureWithDefaults(MessageException("", e)))
            })
            task.addOnCompleteListener(OnCompleteListener<String> {
                remoteTranslator.stop()
            })
        }
    }

    companion object {
        private val translater by lazy { HWTranslater() }

        fun getInstance(): HWTranslater = translater
    }
}
