/*
 * Tokenizes Japanese text into a TextMarker list. The previous result is cleared first so old
 * markers never show during a new run.
 */
package com.brivaza.translate_ja.vms

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.utils.tokenizeMarkers
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.TextMarker
import kotlinx.coroutines.launch

class ConvertRomajiVm : LoadingVm() {
    val convertResult = MutableLiveData<List<TextMarker>>()

    fun convert(text: String) {
        convertResult.value = emptyList()
        if (text.isBlank()) {
            Toast.makeText(App.context, "内容太少", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading()
        viewModelScope.launch {
            val lt = LanguageText(Language.JA, text)
            // tokenizeMarkers fills lt.markers in place, and a null afterwards counts as failure.
            tokenizeMarkers(lt)
            val markers = lt.markers
            if (markers == null) {
                Toast.makeText(App.context, "转换失败", Toast.LENGTH_SHORT).show()
                setLoadResult(false)
                return@launch
            }
            // One CONVERT_MARKER_TIMES asset is charged only below 500 characters. For example,
            // 499 characters cost 1 and 500 cost nothing.
            if (text.length < 500) {
                UserManager.costAsset(1, AssetType.CONVERT_MARKER_TIMES, "convert_marker")
            }
            convertResult.value = markers
            setLoadResult(true)
        }
    }
}
