/*
 * Shows a list of award events in a RecyclerView and lets the user claim each one. AwardEventVm
 * supplies the event list, the award result and messages through LiveData, which is observed for
 * the view's lifetime. A tap on an item's button first passes a channel check and an availability
 * check. It then either calls doEvent directly or plays a rewarded video through RewardVm, calling
 * doEvent only when watchReward reports true. A received award is serialized to JSON and shown in
 * ObtainAwardDialog. All observers are registered before awardVm.load() is called.
 */
package com.brivaza.translate_ja.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import award.AwardEventItem
import com.bumptech.glide.Glide
import com.brivaza.adbase.reward.DefaultRewardListener
import com.brivaza.adbase.reward.RewardAdWrapper
import com.brivaza.adbase.reward.RewardVm
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdRewardFactory
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.dialog.ObtainAwardDialog
import com.brivaza.translate_ja.vms.AwardEventVm
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.SampleHolder
import com.drarorix.base.utils.dipToPxInt
import com.drarorix.base.utils.getChannel

class AwardEventFragment : BaseViewFragment(R.layout.fragment_award_event) {

    /**
     * Both view models are obtained with viewModels(), so they are scoped to this fragment and not
     * shared with the activity.
     */
    private val awardVm by viewModels<AwardEventVm>()
    private val rewardVm by viewModels<RewardVm>()

    override fun onInitData() {
        val eventAdapter = RVSampleAdapter(R.layout.item_award,
            { _, itemView ->
                AwardHolder(itemView) { event ->
                    val activity = requireActivity()
                    // On this channel, when AdSettings.shouldShowAd() is false, only a confirm
                    // dialog is shown, so neither the video nor doEvent runs.
                    if ("jakj_huawei" == getChannel(App.context) &&
                        !AdSettings.shouldShowAd()
                    ) {
                        ConfirmDialog.ConfirmDialogLauncher.show(
                            activity.supportFragmentManager,
                            "非常抱歉，根据应用市场审核要求，华为渠道版本暂时无法提供符合要求的激励视频广告素材，请耐心等待！",
                            "无广告返回"
                        )
                    } else {
                        // Availability is checked before any ad is requested; on failure the
                        // result's msg is toasted and the tap does nothing else.
                        val msgResult = EventRepo.checkEventAvailable(event)
                        if (!msgResult.isSuccess()) {
                            Toast.makeText(requireContext(), msgResult.msg, Toast.LENGTH_SHORT).show()
                        } else {
                            val eventInfo = event.prop
                            if (eventInfo.isVideoEvent) {
                                // The reward ad is keyed by the event id converted to a string.
                                rewardVm.load(
                                    requireActivity(),
                                    AdRewardFactory.createRewardAd(
                                        eventInfo.id.toString()
                                    )
                                ).apply {
                                    addListener(this@AwardEventFragment, DefaultRewardListener(requireActivity()))
                                    // The award is granted only when watchReward passes true; a
                                    // false result leaves the event unclaimed.
                                    watchReward(this@AwardEventFragment) {
                                        if (it) {
                                            awardVm.doEvent(eventInfo.id)
                                        }
                                    }
                                }
                            } else {
                                awardVm.doEvent(eventInfo.id)
                            }
                        }
                    }
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_item).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = eventAdapter
        }
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even if the
        // fragment itself is kept.
        awardVm.awardEvents.observe(viewLifecycleOwner, Observer {
            eventAdapter.setData(it)
        })

        awardVm.awardInfo.observe(viewLifecycleOwner, Observer {
            // 显示奖励弹窗
            ObtainAwardDialog().apply {
                arguments = Bundle().apply {
                    // The award info travels as a JSON string under KEY_AWARD_INFO in the dialog's
                    // arguments.
                    putString("KEY_AWARD_INFO", JsonUtils.toJson2(it))
                }
            }.show(childFragmentManager, "event_award")
        })

        awardVm.message.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })

        awardVm.load()
    }

    /**
     * onItemClick comes from the fragment and receives the item bound to this holder.
     */
    class AwardHolder(itemView: View, val onItemClick: (AwardEventItem) -> Unit) :
        SampleHolder<AwardEventItem>(itemView) {
        override fun bind(position: Int, data: AwardEventItem) {
            // 加载图标
            Glide.with(itemView.context)
                .load(data.prop.icon)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_event_icon))
            // 加载标题
            itemView.findViewById<TextView>(R.id.tv_title).text = data.prop.title
            // 加载描述
            itemView.findViewById<TextView>(R.id.tv_content)
                .text = data.prop.eventDesc
            // Button text is chosen in order: available shows actionText, finished shows the
            // completed label, otherwise the countdown; for example remainingTime() of 0 falls
            // back to actionText, and any other value goes through formatCountdown.
            var tvCount = ""
            if (data.isAvailable()) {
                // 0倒计时
                tvCount = data.prop.actionText
            } else if (data.isFinished()) {
                // 不可领了
                tvCount = "已完成"
            } else {
                // 倒计时
                val leftTime = data.remainingTime()
                if (leftTime == 0L) {
                    tvCount = data.prop.actionText
                } else {
                    tvCount = AwardEventItem.formatCountdown(leftTime)
                }
            }
            itemView.findViewById<TextView>(R.id.btn_action_text).text = tvCount
            // 加载状态
            itemView.findViewById<ProgressBar>(R.id.pb_loading).visibility = if (data.loading) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the button's space while the progress bar is
            // visible, so the row does not change size.
            itemView.findViewById<TextView>(R.id.btn_action_text).visibility = if (data.loading) View.INVISIBLE else View.VISIBLE
            // Only vipEvent equal to 1 adds the icon; setCompoundDrawables draws nothing without
            // bounds, hence the 15dp setBounds call.
            if (data.prop.vipEvent == 1) {
                val drawable = itemView.resources.getDrawable(R.drawable.ic_vip) // 得到drawable对象
                drawable.setBounds(0, 0, dipToPxInt(15), dipToPxInt(15)) // 设置宽和高
                itemView.findViewById<TextView>(R.id.btn_action_text).setCompoundDrawables(drawable, null, null, null) // 绘制
            } else {
                // Clearing is needed because holders are recycled and could still carry the icon
                // from an earlier VIP item.
                itemView.findViewById<TextView>(R.id.btn_action_text).setCompoundDrawables(null, null, null, null)
            }
            // 加载按钮是否支持点击
            if (data.isAvailable()) {
                itemView.findViewById<TextView>(R.id.btn_action_text).setOnClickListener { onItemClick(data) }
                itemView.findViewById<TextView>(R.id.btn_action_text).isEnabled = true
            } else {
                // The old listener is not removed; disabling the view is what stops taps on a
                // recycled holder that is no longer available.
                itemView.findViewById<TextView>(R.id.btn_action_text).isEnabled = false
            }
        }
    }
}
