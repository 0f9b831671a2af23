/*
 * Builds the profile screen for a logged-in user by turning UserManager's asset and info into
 * label/value rows, inflating one row per item into llUserInfoContainer and tagging each row with
 * its label. LiveData observers then keep the screen in step. The activity finishes once the asset
 * stops reporting a login. A confirm dialog that ends in logout appears when the view model's
 * deleteDone turns true. The phone row is rewritten on every user-info change. That observer finds
 * the phone row by its "手机号" tag, so the rows must be added before it is registered.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.vms.LogoutVm
import com.drarorix.base.ui.StatusBarStyle as TransStatusBarStyle
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.startActivityWithExtra
import kotlinx.android.synthetic.main.activity_user_info.*

class UserInfoActivity : JAActivity() {
    override fun getStatusBarStyle(): StatusBarStyle {
        return TransStatusBarStyle.TRANS_NO_PADDING
    }

    override fun getLayoutId() = R.layout.activity_user_info


    // Public because DeleteAccountCallback reaches the view model through the activity;
    // viewModels() scopes it to this activity.
    val viewModel: LogoutVm by viewModels()

    override fun initView() {

        val userAsset = UserManager.getUserAsset()
        // Read once, so the two rows that swap counts for "会员无限制" keep that choice even if the VIP
        // state changes while the screen is open.
        val vip = userAsset.isVip()

        val infoList = arrayListOf(
            UserInfoItem("ID", userAsset.id.toString()),
            UserInfoItem("昵称", UserManager.getUserInfo().nickname),
            UserInfoItem("注册日期", UserManager.getUserInfo().regTime),
            UserInfoItem(
                "大会员",
                userAsset.vipInfo()
            ),
            UserInfoItem("金币数", userAsset.coin.toString()),
            UserInfoItem(
                "图片翻译次数",
                if (vip) "会员无限制" else userAsset.transImgTimes.toString()

            ),
            UserInfoItem(
                "语音翻译次数",
                userAsset.transVoiceTimes.toString()
            ),
            UserInfoItem(
                "罗马音标注使用日期",
                userAsset.showMarkerExpireDisplay()
            ),
            UserInfoItem(
                "日语转罗马音次数",
                if (!vip) userAsset.convertMarkersTimes.toString() else "会员无限制"
            ),
            UserInfoItem(
                "高级设置使用日期",
                userAsset.advancedSettingExpireDisplay()
            ),
            UserInfoItem(
                "手机号",
                UserManager.getUserInfo().phone ?: "点击绑定"
            )
        )
        // Each row is inflated with attachToRoot false and then added explicitly, which keeps the
        // container's layout params without attaching the row twice.
        infoList.forEachIndexed { index, item ->
            val view = layoutInflater.inflate(
                R.layout.item_user_info,
                llUserInfoContainer,
                false
            )
            view.findViewById<TextView>(R.id.tv_label).text = item.label
            view.findViewById<TextView>(R.id.tv_value).text = item.info
            // Only the final row hides its divider, and INVISIBLE keeps its space; with the eleven
            // items above, index 10 is the only one hidden.
            if (index == infoList.size - 1) {
                view.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            } else {
                view.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            }
            // The label doubles as the lookup key, which findViewWithTag in the phone observer
            // depends on.
            val tag = item.label
            view.tag = tag
            llUserInfoContainer.addView(view)
            // Only the ID row gets a long-click handler, which is handed the item itself.
            if (tag == "ID") {
                view.setOnLongClickListener(
                    CopyLongClickListener2(
                        this,
                        item
                    )
                )
            }
        }


        btLogout.setOnClickListener(ActivityClickHandler(this, ActivityClickHandler.DEL_ACCOUNT_ACTION))

        tvFeedback.setOnClickListener { startActivityWithExtra(FeedbackActivity::class.java) }

        // Also ends this screen after UserManager.logout() from the deletion dialog, provided the
        // asset then reports not logged in.
        UserManager.userAssetLiveData.observe(this) {
            if (!it.isLogin()) finish()
        }

        viewModel.deleteDone.observe(this) {
            // A false value is ignored, so the dialog shows only on a true emission.
            if (it) {
                ConfirmDialog.ConfirmDialogLauncher.show(
                    supportFragmentManager,
                    "您的注销申请已提交成功。\n" +
                            "发起注销流程后，账号会在15个工作日内自动删除您所有的信息。" + " 需要注意的是，" + " 在此期间重新登录会取消注销逻辑。" + "注销完成后，" + " 如果您再次登录，" + " 我们会自动为您重新执行注册流程创建新的账号。"
                ) {
                    // Runs from the dialog's confirm callback, so logout happens only after the
                    // user acknowledges the notice.
                    UserManager.logout()
                }
            }
        }
        UserManager.userInfoLiveData.observe(this) { info ->
            val value = info.phone
            // Null and empty both count as unbound; an empty phone first shows blank from the row
            // list and becomes "点击绑定" here.
            val hasValue = value != null && value.isNotEmpty()
            // The !! throws if no row carries this tag, so the label here must match the one used
            // in infoList exactly.
            llUserInfoContainer.findViewWithTag<ViewGroup>("手机号")!!.also {
                val ivArrow = it.findViewById<ImageView>(R.id.iv_arrow)
                val tvValue = it.findViewById<TextView>(R.id.tv_value)
                if (hasValue) {
                    ivArrow.visibility = View.GONE
                    // Turning off clickability stops the bind listener set in the else branch from
                    // firing once a phone is bound.
                    it.isClickable = false
                    // The ARGB literal exceeds Int range as a Long, so toInt() gives the negative
                    // Int that setTextColor expects.
                    tvValue.setTextColor(0XFF333333.toInt())
                    tvValue.text = info.phone
                } else {
                    ivArrow.visibility = View.VISIBLE
                    it.isClickable = true
                    tvValue.setTextColor(getColorCompat(R.color.c_link))
                    tvValue.text = "点击绑定"
                    // Set each time this branch runs, replacing the previous listener rather than
                    // stacking.
                    it.setOnClickListener { startActivityWithExtra(BindPhoneActivity::class.java) }
                }
            }

        }

        viewModel.bindLoading(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * 数据模型
     */
    class UserInfoItem(val label: String?, val info: String)
}
