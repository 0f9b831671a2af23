/*
 * Runs a tab screen for hold-to-talk speech translation between Chinese and Japanese, with one
 * long-press button for each direction. Pressing a button calls startRecord with a language pair
 * and releasing it calls stopRecording on SpeechVm. onInitData wires the result list and observes
 * SpeechVm's LiveData (results, record state, countdown, sound level, errors) to update the views.
 * startRecord checks the microphone permission and looks for a recognition client that supports
 * the source language. It then either starts the recorder service with a countdown timer, or, when
 * the voice quota is used up, claims an event, shows the event list, or offers a purchase dialog.
 */
package com.brivaza.translate_ja.ui.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.files.FileHelper
import com.zlw.main.recorderlib.RecordManager
import app.translate.model.LanguagePair
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.base.ui.dialogs.ActionClickListener
import com.brivaza.base.utils.requirePermissionWith
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.dialog.DialogClickListener
import com.brivaza.translate_ja.ui.dialog.EventListDialog
import com.brivaza.translate_ja.ui.viewcontroller.TransResultController
import com.brivaza.translate_ja.vms.SpeechCountdownTimer
import com.brivaza.translate_ja.vms.SpeechVm
import com.drarorix.base.common.Language
import com.drarorix.base.manager.SpeakSoundPlayer
import com.drarorix.base.speech.SpeechClient
import com.drarorix.base.speech.tencentcloud.TencentRecClient
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.ui.ManagerHost
import com.drarorix.base.utils.LongPressTouchListener
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.SampleHolder
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.getStringRes
import com.drarorix.base.utils.logMessage
import com.drarorix.base.utils.startActivityWithExtra
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.RecordService
import com.zlw.main.recorderlib.utils.Logger
import kotlinx.android.synthetic.main.fragment_tab_speech.*
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * 语音界面（Tab）。
 */
class TabSpeechFragment : BaseViewFragment(R.layout.fragment_tab_speech), ManagerHost {

    /**
     * Cached player, tied to the view lifecycle owner that created it; getManager replaces it when
     * that owner changes.
     */
    private var lifecycleHelper: SpeakSoundPlayer? = null

    /**
     * Created on first call and reused while the same view exists; a new one is created for a
     * recreated view. viewLifecycleOwner is only available while the
     * view exists, so call this only between view creation and view destruction.
     */
    override fun getManager(): SpeakSoundPlayer {
        val owner = viewLifecycleOwner
        // Reference comparison, so a recreated view with a new lifecycle owner always gets a fresh
        // player instead of one bound to a destroyed view.
        if (lifecycleHelper?.lifecycleOwer !== owner) {
            lifecycleHelper = SpeakSoundPlayer(owner)
        }
        // Safe to force because the branch above assigns it whenever it is null or stale.
        return lifecycleHelper!!
    }

    /**
     * Scoped to the fragment, not its view, so results and timer state outlive view recreation and
     * are redelivered to the new observers below.
     */
    val speechVm: SpeechVm by viewModels()

    override fun show3(time: Long?, isCancelable: Boolean) = showLoading(time, isCancelable)

    override fun onInitData() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        view?.setPadding(0, com.brivaza.base.utils.ScreenUtils.getStatusBarHeight(requireContext()), 0, 0)

        val adapter = RVSampleAdapter<TextTransRest>(R.layout.item_draw_result) { _, view ->
            object : SampleHolder<TextTransRest>(view) {
                override fun bind(position: Int, data: TextTransRest) {
                    TransResultController.bindResult(itemView, data, this@TabSpeechFragment, UserManager.userAsset.isVip())
                }
            }
        }

        recyclerview.adapter = adapter
        // reverseLayout is true, so the item at index 0 sits at the bottom and the list grows
        // upward.
        recyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)

        // Press starts Chinese-to-Japanese recording and release stops it; the button below does
        // the same in the Japanese-to-Chinese direction.
        tv_speak_zh.setOnTouchListener(LongPressTouchListener(tv_speak_zh) { isPressed ->
            if (isPressed) {
                startRecord(LanguagePair(Language.ZH, Language.JA))
            } else {
                speechVm.stopRecording()
            }
        })
        tv_speak_ja.setOnTouchListener(LongPressTouchListener(tv_speak_ja) { isPressed ->
            if (isPressed) {
                startRecord(LanguagePair(Language.JA, Language.ZH))
            } else {
                speechVm.stopRecording()
            }
        })
        UserManager.userAssetLiveData.observe(viewLifecycleOwner, Observer {
            // The VIP promotion is hidden for VIP users and shown again whenever the asset changes
            // to non-VIP.
            container_vip_float.isGone = it.isVip()
        })

        container_vip_float.setOnClickListener(DialogClickListener(this, 6))

        action_close.setOnClickListener(ActionClickListener(6, this))

        speechVm.transResults.observe(viewLifecycleOwner, Observer {
            // The hint shows only while the result list is empty.
            tv_speech_tips.isVisible = it.isEmpty()
            adapter.setData(it)
        })

        speechVm.recordStateLive.observe(viewLifecycleOwner, Observer {
            // The recording panel is visible in every state except IDLE and FINISH.
            layout_record.isGone = it == RecordHelper.RecordState.IDLE || it == RecordHelper.RecordState.FINISH
        })

        speechVm.countLive.observe(viewLifecycleOwner, Observer {
            text_duration.text = it.toString()
        })

        speechVm.soundSizeLive.observe(viewLifecycleOwner, Observer {
            // Sound level is scaled against 140 and clamped: a level of 70 gives 0.5, and 140 or
            // more gives 1.0.
            recordView.setIndex(min(it / 140.0, 1.0))
        })

        speechVm.errorMessage.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                // Clearing the value stops LiveData from redelivering the same message, and
                // showing it again, to an observer attached later.
                speechVm.errorMessage.value = null
            }
        })

        speechVm.bindLoading(this)
    }

    private fun startRecord(languagePair: LanguagePair) {
        val context = requireContext()
        // API 23 and above uses ContextCompat; older versions ask the package manager for this
        // package directly.
        val checkResult = if (Build.VERSION.SDK_INT >= 23) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        } else {
            context.packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, context.packageName)
        }
        logMessage(context, "hasPermission= ${Manifest.permission.RECORD_AUDIO}, result=$checkResult")
        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            // The shared client is created lazily on the first recording attempt and then reused.
            if (SpeechClient.recClient == null) {
                SpeechClient.recClient = TencentRecClient()
            }
            val client = SpeechClient.recClient
            // recClient is null when no client exists or the source language is unsupported; the
            // else branch relies on this to choose the "not supported" toast.
            val recClient = if (client != null && client.isSupported(languagePair.src)) SpeechClient.recClient else null
            if (UserManager.userAsset.canTransVoice() && recClient != null) {
                val vm = speechVm
                if (!UserManager.userAsset.canTransVoice()) {
                    vm.errorMessage.value = getStringRes(R.string.trans_voice_over_times_failed)
                } else {
                    // Any recording in progress is stopped before the language pair is replaced.
                    vm.stopRecording()
                    vm.languagePair = languagePair
                    // VIP users may record up to 60 seconds, others 9 seconds
                    val duration = if (UserManager.userAsset.isVip()) 60000L else 9000L
                    val recorderHolder = RecordManager.getInstance()
                    val recorderContext = recorderHolder.context
                    // A null context means RecordManager was never initialized; the service is not
                    // started, but the countdown below still runs.
                    if (recorderContext == null) {
                        Logger.d("a", "未进行初始化")
                    } else {
                        Logger.d("a", "start...")
                        val intent = Intent(recorderContext, RecordService::class.java)
                        intent.putExtra("action_type", 1)
                        val recordDir = RecordService.getCurrentConfig().recordDir
                        var path: String? = null
                        if (!FileHelper.createDirIfMissing(recordDir)) {
                            Logger.w("RecordService", "文件夹创建失败：%s", recordDir)
                        } else {
                            Locale.getDefault()
                            // The file is named from the current time to the second plus the
                            // configured extension, e.g. "record_" + yyyyMMdd_HH_mm_ss +
                            // extension, so two starts in the same second produce the same path.
                            val format: DateFormat = SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE)
                            val currentTimeMillis = System.currentTimeMillis()
                            val fileName = "record_" + format.format(Date(currentTimeMillis))
                            path = File(recordDir, fileName + RecordService.getCurrentConfig().format.extension).absolutePath
                        }
                        // If the directory could not be created, path is still null here and is
                        // passed as null.
                        intent.putExtra("path", path)
                        recorderContext.startService(intent)
                    }
                    // The timer runs for the chosen duration (60000 or 9000 ms). The previous
                    // timer is cancelled before it is replaced, so only one countdown drives the
                    // VM at a time.
                    val timer: CountDownTimer = SpeechCountdownTimer(duration, vm)
                    vm.countDownTimer?.cancel()
                    vm.countDownTimer = timer
                    timer.start()
                }
            } else {
                // Failure cases are checked in this order: unsupported language, then an event
                // that can be claimed now, then the VIP event list, then the purchase dialog.
                if (recClient == null) {
                    Toast.makeText(requireContext(), "暂时不支持该语种的语音识别功能", Toast.LENGTH_SHORT).show()
                } else {
                    // The first choice is an available VIP event, which is claimed automatically.
                    val activatableEvent = findActivatableEvent()
                    if (activatableEvent != null) {
                        Toast.makeText(requireContext(), "自动帮您领取VIP专属活动翻译配额", Toast.LENGTH_SHORT).show()
                        doEvent(requireActivity() as BaseActivity, activatableEvent.prop.id)
                    } else if (UserManager.userAsset.isVip()) {
                        EventListDialog.EventListDialogFactory.create().show(childFragmentManager, "awardList")
                        Toast.makeText(requireContext(), "VIP用户有专属免费领取语音次数的活动哦~", Toast.LENGTH_LONG).show()
                    } else {
                        buildTransVoiceDialog()
                    }
                }
            }
        } else {
            requirePermissionWith {
                val text = if (it) getString(R.string.hold_to_speak_again) else getString(R.string.record_permission_denied)
                Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns the event with this flag only if its availability check succeeds, otherwise null.
     */
    private fun findActivatableEvent() =
            EventRepo.findByFlag("vip_trans_voice_times")?.takeIf {
                EventRepo.checkEventAvailable(it).isSuccess()
            }

    private fun buildTransVoiceDialog() {
        val message = StringBuilder(getStringRes(R.string.trans_voice_over_times_failed))
        // When shouldClear is true, the free-claim sentence is left out of the message and the
        // negated flag is passed to setMiddleButton for the free-claim button.
        val canClear = AuditVersionManager.shouldClear()
        if (!canClear) {
            message.append("，您可以领取免费体验次数")
        }

        message.append("。开通VIP畅享每日200次(可叠加)60秒长语音，更多特权等你来体验 。")

        val confirmDialog = ConfirmDialog()
        confirmDialog.title = getStringRes(R.string.trans_voice_over_times_failed)
        confirmDialog.setLeftButton("取消")
        confirmDialog.setRightButton("开通会员", getColorCompat(R.color.colorAccent)) {
            confirmDialog.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
            false
        }
        confirmDialog.setMiddleButton("免费领取", canClear.not(), getColorCompat(R.color.colorPrimary)) {
            // The free-claim button looks up an event by asset type and claims it if found; if
            // none exists, a toast is shown through the application context instead.
            val voiceTransEvent = EventRepo.findByType(AssetType.VOICE_TRANS_TIMES)
            if (voiceTransEvent != null) {
                doEvent(confirmDialog.requireActivity() as BaseActivity, voiceTransEvent.prop.id)
            } else {
                Toast.makeText(App.holder.getContext(), "领取语音翻译次数活动尚未开始，请稍后再试", Toast.LENGTH_SHORT).show()
            }
            false
        }
        confirmDialog.message = message.toString()
        confirmDialog.show(childFragmentManager, "ad_tran_voice")
    }
}
