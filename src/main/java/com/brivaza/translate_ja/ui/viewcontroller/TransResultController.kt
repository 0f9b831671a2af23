/*
 * Fills a translation-result layout and manages romaji annotation for Japanese text. bindResult
 * writes both sides' language names and text and wraps each side in a MarkerTextData that starts
 * in plain-text mode. It also attaches speech and action listeners and keeps the favorite icon in
 * step with a database observer scoped to the host. MarkerTextData caches annotation items after
 * its first build and can load missing annotations once in a coroutine before retrying.
 * checkCanShowRomaji gates the annotation feature on the user's assets and, when blocked, opens a
 * dialog offering membership or a free-trial event.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.dialog.ListItemClickListener
import com.brivaza.translate_ja.ui.fragments.ActionClickListener
import com.brivaza.translate_ja.ui.fragments.tryDoEvent
import com.brivaza.translate_ja.ui.widgets.pinyinview.PinyinTextView
import com.brivaza.translate_ja.ui.widgets.pinyinview.PinyinTextView.PinyinItem
import com.brivaza.translate_ja.utils.infalteRomaji
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.repositories.zoom.history.favorate
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.trans.base.TransType
import com.drarorix.base.ui.ManagerHost
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.startActivityWithExtra
import kotlinx.android.synthetic.main.layout_trans_result.view.*
import kotlinx.coroutines.launch

object TransResultController {
    //是否展示from 的分级
    fun bindResult(view: View, result: TextTransRest, ttsOwner: ManagerHost, checkFromGrading: Boolean = true) {
        with(view) {
            translate_from_tv.text = result.transLanguage.src.chName
            tv_trans_from_text.text = result.srctext
            //result
            translate_to_tv.text = result.transLanguage.target.chName
            // The target marker toggle exists only for Japanese output.
            tv_to_show_marker.isVisible = result.target.language == Language.JA
            // Reset to unselected because the text below is first shown plain (showMarker false),
            // and a reused view may still carry an old selection.
            tv_to_show_marker.isSelected = false
            val targetData = MarkerTextData(result.target)
            // The cast assumes the host is also a LifecycleOwner; passing checkLazyInflate true
            // allows one background romaji load later, when markers are first requested.
            targetData.show(tv_trans_to_text, false, (ttsOwner as LifecycleOwner).lifecycleScope, true)
            tv_to_show_marker.setOnClickListener(TargetSpeakListener(targetData, this, ttsOwner))

            // The source toggle also needs checkFromGrading, so callers can hide annotation for
            // the source text even when it is Japanese.
            tv_from_show_marker.isVisible = checkFromGrading && result.src.language == Language.JA
            tv_from_show_marker.isSelected = false
            val srcData = MarkerTextData(result.src)
            srcData.show(tv_trans_from_text, false, ttsOwner.lifecycleScope, true)
            tv_from_show_marker.setOnClickListener(SourceSpeakListener(srcData, this, ttsOwner))

            TtsIconController(fm_tts_from, ttsOwner.getManager(), result.src)
            TtsIconController(fm_tts_to, ttsOwner.getManager(), result.target)
            // the listeners pick their action by the index passed first
            online_trans_iv.setOnClickListener(ActionClickListener(1, this, result))
            edit_trans_iv.setOnClickListener(com.brivaza.translate_ja.ui.dialog.ActionClickListener(2, this, result))
            copy_iv.setOnClickListener(ListItemClickListener(1, this, result))
            // The click only writes the inverse of the icon's current state; the icon itself is
            // updated by the database observer below, not here.
            favorite_iv.setOnClickListener {
                ttsOwner.lifecycleScope.launch {
                    ttsOwner.showLoading()
                    favorate(TransDbManager.getDb().getDao(), result, !favorite_iv.isSelected)
                    ttsOwner.dismissLoading()
                }
            }
            TransDbManager.getDb().getDao().observeFavorate(result.srctext, result.transLanguage.src.name, result.transLanguage.target.name)
                .observe(ttsOwner) {
                    // A query result of 1 means this source text and language pair is stored as a
                    // favorite; any other value shows it as not favorited.
                    favorite_iv.isSelected = it == 1
                }
            iv_voice_type.isVisible = result.transType == TransType.Voice
        }
    }


    /**
     * Returns true at once when the user's asset allows annotation; otherwise shows the expiry
     * dialog and returns false, so callers must stop when it returns false.
     */
    fun checkCanShowRomaji(host: ManagerHost): Boolean {
        if (UserManager.userAsset.canShowMaker()) {
            return true
        }
        // When shouldClear is true, both the sentence about free trial events and the free-trial
        // button are left out.
        val shouldClear = AuditVersionManager.shouldClear()
        val sb = StringBuilder("您的罗马音标注体验时长已用完").apply {
            if (!shouldClear) {
                append("，您可以参与活动免费领取体验时长")
            }
            append("。\n 开通大会员可以无限制使用罗马音标注功能,各种特权功能等您尝试。")
        }
        ConfirmDialog().also {
            it.title = "罗马音标注体验期已过期"
            it.setLeftButton("取消")
            it.setRightButton("大会员", getColorCompat(R.color.red)) {
                it.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
                false
            }
            it.setMiddleButton("免费体验", !shouldClear, getColorCompat(R.color.blue)) {
                // Looks up the event that grants annotation time; if none exists, a toast says
                // there are no tasks right now.
                EventRepo.findByType(AssetType.SHOW_MARKER_DURATION)?.run {
                    (it.requireActivity() as BaseActivity).tryDoEvent(this.event.id)

                } ?: kotlin.run {
                    Toast.makeText(App.context, "任务暂时没有了，请稍后再试~", Toast.LENGTH_SHORT).show()
                }
                false
            }
            it.message = sb.toString()
            it.show(host.getChildFragmentManager(), "dialog_show_marker")
        }
        return false
    }

    /**
     * inflated starts true when the text already has a mark list, so a failed build then shows the
     * failure text instead of loading again.
     */
    data class MarkerTextData(
        val text: LanguageText,
        var inflated: Boolean = text.getMarkList() != null
    ) {
        /**
         * Cache of built items, reused on later calls so the mark list is converted only once.
         */
        var markers: ArrayList<PinyinItem>? = null

        fun show(
            textView: PinyinTextView,
            showMarker: Boolean,
            scope: LifecycleCoroutineScope,
            checkLazyInflate: Boolean = false
        ) {
            // With showMarker false, the plain text is always shown and no cached state changes.
            if (showMarker) {
                val copyMarkers = markers
                if (copyMarkers != null) {
                    textView.setMarkers(copyMarkers)
                    return
                }
                val marks = text.getMarkList()
                if (marks != null) {
                    val listMarks = ArrayList<PinyinItem>()
                    marks.forEach {
                        listMarks.add(PinyinItem().apply {
                            this.text = it.text
                            this.marker = it.marker
                        })
                    }
                    textView.setMarkers(listMarks)
                    markers = listMarks
                } else if (inflated) {
                    // Marks were already loaded once and are still missing, so no second load is
                    // tried.
                    textView.text = "标注失败"
                } else if (checkLazyInflate) {
                    // Set before launching so a repeat call while loading falls into the failure
                    // branch instead of starting a second load.
                    inflated = true
                    textView.text = "正在加载"
                    scope.launch {
                        text.infalteRomaji()
                        // Retries with checkLazyInflate false; if marks are still null, inflated
                        // is now true and the text reads as failed.
                        show(textView, showMarker, scope, false)
                    }
                } else {
                    textView.text = "标注失败"
                }
            } else {
                textView.text = this.text.text
            }
        }

        fun PinyinTextView.setMarkers(items: List<PinyinItem>) {
            // Texts up to 399 characters use mode 2; at 400 or more, mode 3 is used and a toast
            // says only romaji is shown.
            if (this@MarkerTextData.text.text.length < 400) {
                setPinyinItems(2, items)
            } else {
                setPinyinItems(3, items)
                Toast.makeText(context, "内容过长， 只展示罗马音", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
