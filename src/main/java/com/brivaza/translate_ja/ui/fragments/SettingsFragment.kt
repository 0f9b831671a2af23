/*
 * Builds the settings and profile screen: one clickable row per SettingsItem, header views wired
 * to listener objects, and two recommendation slots. All wiring happens in onInitData against
 * requireView(), so it must run after the view exists. Each recommendation slot is bound through
 * RecommendBinder first and then loaded through the same RecommendVM LiveData. UserManager and
 * LoginVm LiveData are observed with viewLifecycleOwner, so the avatar, name, coin, VIP and
 * loading updates stop when the view is destroyed. Row and header clicks either call private
 * methods that start activities and intents, or go to listener objects that receive this fragment
 * and an integer index.
 */
package com.brivaza.translate_ja.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.brivaza.translate_ja.App
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.appbar.AppBarLayout
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.recommend.RecommendPostion
import com.brivaza.translate_ja.resposites.recommend.RecommendVM
import com.brivaza.translate_ja.resposites.sso.LoginVm
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.AboutUsActivity
import com.brivaza.translate_ja.ui.activites.CommonSettingActivity
import com.brivaza.translate_ja.ui.activites.FeedbackActivity
import com.brivaza.translate_ja.ui.activites.TransSettingActivity
import com.brivaza.translate_ja.ui.activites.UserInfoActivity
import com.brivaza.translate_ja.ui.activites.VisitorInfoActivity
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.brivaza.translate_ja.ui.viewcontroller.RecommendBinder
import com.brivaza.translate_ja.vms.LogoutVm
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.copyToClipboard
import com.drarorix.base.utils.dipToPxInt
import com.drarorix.base.utils.getAppName
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.logMessage
import com.drarorix.base.utils.startActivityWithExtra
import market.ApiConfig
import util.DateUtil

class SettingsFragment : BaseViewFragment(R.layout.fragment_settings) {
    /**
     * One settings row. action is a bound reference to a method of this fragment, so invoking it
     * runs against this fragment instance.
     */
    class SettingsItem(
        val iconRes: Int,
        val title: String,
        val action: () -> Unit,
    )

    /**
     * Built lazily on first access in onInitData. List order is display order, so whichever entry
     * is last is the row drawn without a divider.
     */
    private val items: List<SettingsItem> by lazy {
        listOf(
            SettingsItem(R.drawable.ic_trans_settings, "翻译设置", ::moreSetting),
            SettingsItem(R.drawable.ic_trans_settings, "设置", ::commonSetting),
            SettingsItem(R.drawable.ic_share_Friend, "推荐给朋友", ::share),
            SettingsItem(R.drawable.ic_feedback, "意见反馈", ::openFeedBack),
            SettingsItem(R.drawable.ic_good, "赏个好评", ::comment),
            SettingsItem(R.drawable.ic_about_us, "关于我们", ::openAoutUs),
            SettingsItem(R.drawable.ic_about_us, "加群交流(100000000)", ::joinGroup),
        )
    }

    /**
     * Fragment-scoped view models; each instance survives configuration changes with this
     * fragment.
     */
    private val recommendVm by viewModels<RecommendVM>()

    private val loginVm by viewModels<LoginVm>()
    private val logoutVm by viewModels<LogoutVm>()

    override fun onInitData() {
        // The toolbar's top padding is the status bar height plus 5dp in pixels. For example, a
        // 72px status bar at density 3 gives 72 + 15 = 87px.
        val statusBarHeight = com.brivaza.base.utils.ScreenUtils.getStatusBarHeight(requireContext())
        requireView().findViewById<Toolbar>(R.id.toolbar).setPadding(0, 5.dipToPxInt() + statusBarHeight, 0, 0)
        // The scroll listener is handed this fragment and is notified of every app bar offset
        // change.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(SettingsScrollListener(this))
        val layoutInflater = LayoutInflater.from(context)
        for ((index, item) in items.withIndex()) {
            // The row is inflated against the container for its layout params, but not attached
            // there. addView below attaches it, and attaching it twice would throw.
            val view =
                layoutInflater.inflate(R.layout.item_view_settings, requireView().findViewById<LinearLayout>(R.id.ll_container), false)
            view.findViewById<TextView>(R.id.tv_name).text = item.title
            view.findViewById<AppCompatImageView>(R.id.icon).setImageResource(item.iconRes)
            view.setOnClickListener { item.action() }
            requireView().findViewById<LinearLayout>(R.id.ll_container).addView(view)
            // The last item shows no divider line below it
            if (index == items.size - 1) {
                // With the seven entries above, only index 6 equals items.size - 1.
                view.findViewById<View>(R.id.v_settings_item_line).isVisible = false
            }
        }
        // Listener classes here and below receive this fragment plus an index. The same class is
        // reused with different indexes, as SettingsHistoryClickListener is with 0 here and with 1
        // on my_report_user_name.
        requireView().findViewById<TextView>(R.id.tv_community).setOnClickListener(
            SettingsHistoryClickListener(
                this,
                0
            )
        )
        requireView().findViewById<TextView>(R.id.tv_privacy).setOnClickListener(
            FragmentActionClickListener2(
                this,
                1
            )
        )

        logoutVm.bindLoading(this)
        val postion = RecommendPostion.SETTING_RECOMMEND
        // The close lambda closes this slot's RecommendPostion and returns true. Binding happens
        // before loadData, so the container is already observing when the data arrives.
        RecommendBinder.bind(viewLifecycleOwner, requireView().findViewById(R.id.layout_recommend_container), recommendVm.recommendDataAlt) {
            postion.close()
            true
        }
        recommendVm.loadData(recommendVm.recommendDataAlt, postion)

        // The second slot follows the same bind-then-load order, using recommendData and the TRANS
        // position.
        val postion1 = RecommendPostion.TRANS
        RecommendBinder.bind(viewLifecycleOwner, requireView().findViewById(R.id.layout_language_app_container), recommendVm.recommendData) {
            postion1.close()
            true
        }
        recommendVm.loadData(recommendVm.recommendData, postion1)

        // Runs on each userInfo emission while the view is active. A logged-in user's icon is
        // loaded by one Glide request into both avatar views, and otherwise both get the default
        // drawable.
        UserManager.userInfoLiveData.observe(viewLifecycleOwner) {
            if (UserManager.isLoggedIn()) {
                val request = Glide.with(this)
                    .load(it.icon)
                    .transform(CircleCrop())
                    .circleCrop()
                    .transform(CircleCrop())
                request.into(requireView().findViewById<AppCompatImageView>(R.id.avatar))
                request.into(requireView().findViewById<ImageView>(R.id.iv_user_ic))
            } else {
                requireView().findViewById<ImageView>(R.id.iv_user_ic).setImageResource(R.drawable.ic_avatar_default)
                requireView().findViewById<AppCompatImageView>(R.id.avatar).setImageResource(R.drawable.ic_avatar_default)
            }
            // Logged-out users see their nickname followed by a tap-to-log-in prompt. The report
            // header always shows the plain nickname.
            requireView().findViewById<TextView>(R.id.tv_username).text =
                if (!UserManager.isLoggedIn()) it.nickname + ",点击登录" else it.nickname
            requireView().findViewById<TextView>(R.id.my_report_user_name).text =
                it.nickname
        }

        // Refreshes coins, VIP status and coupons on each asset emission. The coin count is
        // written to two views, tv_golds and my_report_user_golds.
        UserManager.userAssetLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_golds).text = it.coin.toString()
            val isVip = it.isVip()
            val isForever = it.vipForever
            // Formatted on every emission, but only shown for a VIP user who is not a lifetime
            // member.
            val endDay = DateUtil.format(it.vipExpire)
            if (isVip) {
                // A lifetime VIP gets a fixed label, and any other VIP gets "至：" followed by the
                // expiry date. Non-VIP users get a claim-membership label in a different color.
                requireView().findViewById<TextView>(R.id.tv_enjoy_vip).text = if (isForever) "永久会员" else "至：$endDay"
                requireView().findViewById<TextView>(R.id.tv_enjoy_vip).setTextColor(getColorCompat(R.color.dent_search))
            } else {
                requireView().findViewById<TextView>(R.id.tv_enjoy_vip).text = "领取大会员"
                requireView().findViewById<TextView>(R.id.tv_enjoy_vip).setTextColor(getColorCompat(R.color.subpage_menu_background))
            }
            // A coupon count of 3, for example, renders as "抵用券(3)".
            requireView().findViewById<TextView>(R.id.tv_coupon).text = "抵用券(${it.couponsCount})"
            requireView().findViewById<TextView>(R.id.my_report_user_golds).text = it.coin.toString()
            requireView().findViewById<TextView>(R.id.my_report_coupon).text = it.simpleVipInfo()
        }

        // Maps the login loading flag onto the base fragment's progress display, logging each
        // transition.
        loginVm.loading.observe(viewLifecycleOwner) {
            if (it) {
                logMessage("显示进度条")
                showLoading()
            } else {
                logMessage("移除进度条")
                dismissLoading()
            }
        }
        // tv_enjoy_vip and tv_coupon share SettingsMenuClickListener with indexes 1 and 0.
        // Likewise the orders, award and VIP-award listeners each serve two views, told apart by
        // index.
        requireView().findViewById<TextView>(R.id.tv_enjoy_vip).setOnClickListener(
            SettingsMenuClickListener(
                this,
                1
            )
        )

        requireView().findViewById<ImageView>(R.id.iv_user_ic).setOnClickListener(
            SettingsOrdersClickListener(
                this,
                1
            )
        )
        requireView().findViewById<AppCompatImageView>(R.id.avatar).setOnClickListener(
            SettingsAwardClickListener(
                this,
                1
            )
        )
        requireView().findViewById<TextView>(R.id.tv_golds).setOnClickListener(
            SettingsVipAwardClickListener(
                this,
                1
            )
        )

        // The username text opens a profile screen directly, without a listener object.
        requireView().findViewById<TextView>(R.id.tv_username).setOnClickListener { openProfile() }
        requireView().findViewById<TextView>(R.id.my_report_user_name).setOnClickListener(
            SettingsHistoryClickListener(
                this,
                1
            )
        )
        requireView().findViewById<TextView>(R.id.tv_coupon).setOnClickListener(
            SettingsMenuClickListener(
                this,
                0
            )
        )
        requireView().findViewById<TextView>(R.id.tv_orders).setOnClickListener(
            SettingsOrdersClickListener(
                this,
                0
            )
        )
        requireView().findViewById<LinearLayout>(R.id.ll_reward).setOnClickListener(
            SettingsAwardClickListener(
                this,
                0
            )
        )
        requireView().findViewById<LinearLayout>(R.id.ll_vip_reward).setOnClickListener(
            SettingsVipAwardClickListener(
                this,
                0
            )
        )
    }

    /**
     * Chooses the screen by login state: user info when logged in, visitor info otherwise.
     */
    fun openProfile() {
        if (UserManager.isLoggedIn()) {
            requireActivity().startActivityWithExtra(UserInfoActivity::class.java)
        } else {
            requireActivity().startActivityWithExtra(VisitorInfoActivity::class.java)
        }
    }

    /**
     * Differs from openProfile only when logged out, where it shows the login choice dialog on the
     * child fragment manager instead.
     */
    fun openProfileOrLogin() {
        if (UserManager.isLoggedIn()) {
            requireActivity().startActivityWithExtra(UserInfoActivity::class.java)
        } else {
            LoginSelectDialog().show(childFragmentManager, "login_select")
        }
    }

    /**
     * The safe call makes this a no-op when the fragment is not attached to an activity.
     */
    private fun moreSetting() {
        activity?.startActivityWithExtra(TransSettingActivity::class.java)
    }

    private fun commonSetting() {
        activity?.startActivityWithExtra(CommonSettingActivity::class.java)
    }

    /**
     * Sends plain text through the system chooser. The text is a fixed introduction with the app
     * name, followed by either the configured share text or a store-search phrase. Nothing happens
     * without a context.
     */
    private fun share() {
        context?.let {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "分享")
                val shareHead = "我发现一个好用的软件:" + it.getAppName() + "，你也快来试试吧。"
                // Prefer the remotely configured share text, otherwise point to the app store
                val configMap = AppConfig.configMap
                // The remote value is used only when the config map is loaded and contains the
                // key.
                val shareTail = if (configMap != null && configMap.containsKey("share_app_content")) {
                    AppConfig.configMap!!["share_app_content"].toString()
                } else {
                    "应用商店搜索" + App.context.getAppName()
                }
                putExtra(Intent.EXTRA_TEXT, shareHead + shareTail)
            }
            it.startActivity(Intent.createChooser(intent, "分享"))
        }
    }

    private fun openFeedBack() {
        activity?.startActivityWithExtra(FeedbackActivity::class.java)
    }

    /**
     * Passes the configured market, or an empty string when that key is absent, to
     * ApiConfig.jumpToMarket. The open is recorded in AppPrefs only when the jump reports success.
     */
    private fun comment() {
        activity?.let {
            val configMap = AppConfig.configMap
            val market = if (configMap != null && configMap.containsKey("comment_recommand_market")) {
                AppConfig.configMap!!["comment_recommand_market"].toString()
            } else {
                ""
            }
            val pkgName = requireActivity().packageName
            val isSuccess = ApiConfig.jumpToMarket(requireActivity(), pkgName, market)
            if (isSuccess) {
                AppPrefs.recordOpenComment()
            }
        }
    }

    private fun openAoutUs() {
        activity?.startActivityWithExtra(AboutUsActivity::class.java)
    }

    /**
     * Fires an implicit intent at the group-join URI.
     */
    private fun joinGroup() {
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_GROUP_KEY")
        // When no app handles the URI, startActivity throws ActivityNotFoundException. The catch
        // then copies the group number shown in the row title to the clipboard and shows a toast.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            requireContext().copyToClipboard("100000000", "内容已经复制到粘贴板")
            Toast.makeText(requireContext(), "一键加群失败， QQ群号已经复制到粘贴板", Toast.LENGTH_SHORT).show()
        }
    }
}
