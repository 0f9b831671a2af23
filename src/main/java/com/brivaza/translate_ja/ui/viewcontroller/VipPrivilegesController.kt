/*
 * Supplies a fixed list of six VIP privileges and shows them in a three-column grid.
 * setupPrivilegeList creates an adapter that makes VipPrivilegeHolder items and attaches it, with
 * a grid layout manager, to the RecyclerView found in the given view. It then hands PRIVILEGES to
 * the adapter, and each holder fills one icon and two text views from a single VipPrivilege.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.SampleHolder

/**
 * 会员特权界面，相关绘制类。
 */
object VipPrivilegesController {
    /**
     * 特权数据类
     * */
    data class VipPrivilege(
            val title: String,
            val info: String,
            @DrawableRes val icon: Int
    )

    /**
     * 特权管理类，通过重写 [SampleHolder.bind],
     * 绘制 [VipPrivilegesController.VipPrivilege] 数据模型。
     */
    class VipPrivilegeHolder(view: View) : SampleHolder<VipPrivilege>(view, 0) {
        /**
         * Looks up the three child views on every bind, so each item view must contain all three
         * ids.
         */
        override fun bind(pos: Int, data: VipPrivilege) =
                with(itemView) {
                    findViewById<ImageView>(2131296646)
                            .setImageResource(data.icon)
                    findViewById<TextView>(2131297162)
                            .text = data.title
                    findViewById<TextView>(2131297161)
                            .text = data.info
                }
    }

    /**
     * 初始化目前设置好的特权数据。
     */
    val PRIVILEGES = listOf(
            VipPrivilege("免广告", "APP内无广告打扰", 2131230909),
            VipPrivilege("图片翻译无限制", "图片翻译无限制使用", 2131230913),
            VipPrivilege("畅享语音翻译", "畅享每日200次(可叠加)60秒长语音翻译", 2131230908),
            VipPrivilege("高级翻译设置",
                    "翻译引擎、语音播放速度、图片翻译引擎定制设置，翻译更准确。",
                    2131230910
            ),
            VipPrivilege("罗马音", "翻译结果罗马音标注、罗马音转换无限制。", 2131230911),
            VipPrivilege("专属客服", "大会员专属客服", 2131230907)
    )

    /**
     * 根据 [view]，获取特权列表控件，绑定对应的数据。
     */
    fun setupPrivilegeList(view: ViewGroup) {
        val vipPrivilegesAdapter = RVSampleAdapter<VipPrivilege>(2131492985) { _: Int, itemView: View ->
            VipPrivilegeHolder(itemView)
        }
        // With three columns, the six privileges fill exactly two rows in list order.
        with(view.findViewById<RecyclerView>(2131296872)) {
            adapter = vipPrivilegesAdapter
            layoutManager = GridLayoutManager(view.context, 3)
        }
        // Data is set after the adapter is attached. Calling setup again builds a new adapter,
        // which replaces the previous one.
        vipPrivilegesAdapter.setData(VipPrivilegesController.PRIVILEGES)
    }
}
