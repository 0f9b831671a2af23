/*
 * Shows a full-screen reward dialog that cannot be cancelled. It reads an AwardInfo from JSON in
 * its arguments and displays the award with a spinning icon. It then chooses what the confirm
 * button offers next: another available event, a VIP offer, or a plain confirmation. The chosen
 * event, or null, is passed to the confirm listener. The dialog can also load a feed ad and runs a
 * countdown held in CounterDownVm that keeps the close icon hidden until the count reaches zero.
 */
package com.brivaza.translate_ja.ui.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import com.google.gson.reflect.TypeToken
import com.brivaza.adbase.feed.FeedVm
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.AwardInfo
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.vms.CounterDownVm
import com.brivaza.translate_ja.vms.CounterDownVmTimer
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.dipToPxInt
import app.feed.FeedAdDisplay
import app.feed.FeedRequest
import com.brivaza.base.utils.ScreenUtils

class ObtainAwardDialog : BaseDialog(
    R.layout.dialog_obtain_award,
    config = DialogConfig().apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        gravity = Gravity.CENTER
        /**
         * Back presses and outside taps do not close the dialog, so the close icon revealed at
         * zero is the visible way out.
         */
        cancelable = false
        cancelOnTouchOutside = false
        dimAmount = 0.7f
    }
) {
    companion object{
        const val KEY_AWARD_INFO = "KEY_AWARD_INFO"
    }
    private val feedVm: FeedVm by viewModels()
    private val counterVm: CounterDownVm by viewModels()
    // Subclassing TypeToken captures AwardInfo as the concrete type that Gson deserializes into.
    class AwardInfoTypeToken: TypeToken<AwardInfo>()
    @SuppressLint("SetTextI18n")
    override fun onViewReady(view: View) {
        val infoJson = arguments?.getString(KEY_AWARD_INFO)
        // A missing argument yields null through let, and malformed JSON is caught and also yields
        // null. Either way, the dialog is dismissed before any view is touched.
        val award: AwardInfo? = try {
            infoJson?.let {  JsonUtils.gson.fromJson(infoJson, AwardInfoTypeToken().type) }
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
        if (award == null) {
            dismiss()
            return
        }

        // icon animation
        val rotation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_rotate)
        val lin = LinearInterpolator()//设置动画匀速运动
        rotation.interpolator = lin
        view.findViewById<ImageView>(R.id.award_icon).startAnimation(rotation)

        view.findViewById<TextView>(R.id.tv_award_number).text  = "恭喜您， " + "获得" + award.diplay()

        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        // The event named by the award is tried first. If it is missing or unavailable, the code
        // falls back to the common event flag of the award's asset type. An unknown type or an
        // unavailable fallback event leaves eventItem null.
        var eventItem = EventRepo.findById(award.eventId)
        if (eventItem == null ||  !eventItem.isAvailable()) {
            // 兜底：按奖励类型查找事件
            val type = AssetType.fromOrNull(award.awardType)
            eventItem = type?.let {
                EventRepo.findByFlag(it.commenEventFlag)
            }?.takeIf {  it.isAvailable() }
        }

        if (eventItem != null) {
            val prop =  eventItem.prop
            // The button label is built from the event's award type and minimum amount, for
            // example "再领" followed by the unit string.
            val donateByUnit = AssetType.toUnitStr(prop.awardType, prop.awardMin)
            view.findViewById<TextView>(R.id.btn_confirm).text = "再领${donateByUnit}"
            val drawable  = requireContext().resources.getDrawable(R.drawable.vip_entry_right_icon);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so the
            // bounds are set to its intrinsic size first.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
            view.findViewById<TextView>(R.id.btn_confirm).setCompoundDrawables(null,null,drawable,null);
        } else if (!UserManager.getUserAsset().isVip()) {
            view.findViewById<TextView>(R.id.btn_confirm).text  = "领取大会员"
            view.findViewById<TextView>(R.id.btn_confirm).setCompoundDrawables(null,null,null,null);
        } else {
            view.findViewById<TextView>(R.id.btn_confirm).text  = "确定"
            view.findViewById<TextView>(R.id.btn_confirm).setCompoundDrawables(null,null,null,null);
        }
        // 领取奖励
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener(DialogActionListener(this, eventItem, 1))

        val userAsset = UserManager.getUserAsset()
        // The coin tip appears only for coin awards when canObtainCoid() is false, and it reports
        // the user's current coin count.
        if (award.type ==  AssetType.COIN && !userAsset.canObtainCoid()) {
            view.findViewById<TextView>(R.id.tv_obtain_coin_tip).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_obtain_coin_tip).text =
                "游客最多可获得200个金币，当前金币${userAsset.coin}个"
        }
        // ad
        if (AdSettings.shouldShowAd()) {
            // The ad is given the screen width less 20dp.
            val displayWidth = ScreenUtils.getScreenWidth(App.context) - dipToPxInt(20)
            val adWrapper =
                feedVm.load(
                    requireActivity(),
                    FeedRequest("YOUR_FEED_AD_ID",  displayWidth.toFloat())
                )
            // FeedAdDisplay acts as the observer, so the loaded ad is rendered into
            // fm_ad_container and observation stops with the view lifecycle.
            adWrapper.observe(
                viewLifecycleOwner,
                FeedAdDisplay(requireActivity(), view.findViewById<FrameLayout>(R.id.fm_ad_container))
            )
        }

        // counter down
        counterVm.countDown.observe(viewLifecycleOwner) {countDown->
            view.findViewById<TextView>(R.id.tv_close_counter).text = countDown.toString()
            view.findViewById<AppCompatImageView>(R.id.iv_close)
                .visibility = if (countDown == 0) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tv_close_counter).visibility = if (countDown == 0) View.GONE else View.VISIBLE
        }
        val countTimer = CounterDownVmTimer(counterVm)
        countTimer.start()
        // The ViewModel can outlive a recreated view, so any earlier timer is cancelled and
        // replaced. This keeps two timers from driving countDown at the same time.
        counterVm.timer?.cancel()
        counterVm.timer = countTimer
    }


}
