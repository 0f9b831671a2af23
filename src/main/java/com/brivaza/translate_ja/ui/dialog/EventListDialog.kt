/*
 * A tabbed dialog with a ViewPager2 of two fragment pages linked to a TabLayout, under a header
 * fed by the user's asset LiveData that shows the coin count and toggles tv_visitor_coin by login
 * state. The class passes null as its config, so the factory sets config after construction to get
 * a window 90% wide and 80% tall. Creating the dialog with the bare constructor skips that sizing.
 * The second page receives a callback that dismisses the whole dialog.
 */
package com.brivaza.translate_ja.ui.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.fragments.AwardEventFragment
import com.brivaza.translate_ja.ui.fragments.DialogVipPrivilegesFragment
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig
import com.brivaza.base.utils.ScreenUtils

class EventListDialog : BaseDialog(R.layout.dialog_event_list, null) {
    override fun onViewReady(view: View) {


        // Observed with the view lifecycle owner, so updates stop when the dialog view is
        // destroyed.
        UserManager.userAssetLiveData.observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.tv_coin_tips).text = "仓库里只有${it.coin}金币了"
            view.findViewById<TextView>(R.id.tv_visitor_coin).isVisible = !it.isLogin()
        }

        view.findViewById<ViewPager2>(R.id.vp_coin_list).run {
            adapter = EventDialogFragmentAdapter(this@EventListDialog)
        }
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tab_coin),
            view.findViewById<ViewPager2>(R.id.vp_coin_list)
        ) { tab, position ->
            // The tab titles follow the pages of EventDialogFragmentAdapter.
            tab.text = if (position == 0) "免费领取" else "会员特权"
        }.attach()
    }


    object EventListDialogFactory {
        fun create() : EventListDialog = EventListDialog().apply {

            config = DialogConfig().apply {
                val appContext: Context = App.context
                width = (ScreenUtils.getScreenWidth(appContext)*0.9f).toInt()
                val metrics = DisplayMetrics()
                (appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                // Height comes from the default display's pixel height: 2340 gives 1872, and a
                // 1080-wide screen gives a width of 972.
                height = (metrics.heightPixels * 0.8f).toInt()
                dimAmount = 0.6f
                cancelable = true
                cancelOnTouchOutside = true
            }
        }
    }


    class EventDialogFragmentAdapter(val fragment : DialogFragment) : FragmentStateAdapter(fragment){
        /**
         * Must stay in step with the tab title lambda, which labels position 0 one way and every
         * other position the second way.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return if(position == 0) AwardEventFragment() else DialogVipPrivilegesFragment().apply {
                callback = {fragment.dismiss()}
            }
        }
    }
}
