/*
 * Shows the profile list for a visitor and leaves as soon as the user is logged in, both at start
 * and on later asset changes. Rows are built the same way as in the logged-in screen but without
 * ID or phone rows and without VIP substitutions. Each row is tagged with its label, the login
 * button gets a click listener, and the asset observer closes the screen once a login takes
 * effect.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.TextView
import com.brivaza.base.ui.activity.ActivityClickListener
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import kotlinx.android.synthetic.main.activity_visitor_info.*

class VisitorInfoActivity : JAActivity() {

    override fun getLayoutId() = R.layout.activity_visitor_info


    override fun initView() {
        val userAsset = UserManager.getUserAsset()

        // The return is needed because finish() does not stop initView, and without it the rows
        // and listeners would still be built for a screen that is closing.
        if (userAsset.isLogin()) {
            finish()
            return
        }

        val infoList = arrayListOf(
            VisitorInfoItem("昵称", UserManager.getUserInfo().nickname),
            VisitorInfoItem("金币数", userAsset.coin.toString()),
            VisitorInfoItem(
                "图片翻译次数",
                userAsset.transImgTimes.toString()

            ),
            VisitorInfoItem(
                "语音翻译次数",
                userAsset.transVoiceTimes.toString()
            ),
            VisitorInfoItem(
                "罗马音标注体验日期",
                userAsset.showMarkerExpireDisplay()
            ),
            VisitorInfoItem(
                "日语转罗马音次数",
                userAsset.convertMarkersTimes.toString()
            ),
            VisitorInfoItem(
                "高级设置使用期",
                userAsset.advancedSettingExpireDisplay()
            )
        )
        infoList.forEachIndexed { index, item ->
            val view = layoutInflater.inflate(
                R.layout.item_user_info,
                llUserInfoContainer,
                false
            )
            view.findViewById<TextView>(R.id.tv_label).text = item.label
            view.findViewById<TextView>(R.id.tv_value).text = item.info
            // With seven items, only index 6 hides its divider, and it keeps its space.
            if (index == infoList.size - 1) {
                view.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            } else {
                view.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            }
            // Tagged like the logged-in rows, although nothing in this screen looks rows up by
            // tag.
            view.tag = item.label
            llUserInfoContainer.addView(view)
        }


        btLogin.setOnClickListener(ActivityClickListener(3, this))

        // Closes the visitor view once the asset reports a login, for example after the flow
        // started from btLogin.
        UserManager.userAssetLiveData.observe(this) {
            if (it.isLogin()) {
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * 数据模型
     */
    class VisitorInfoItem(val label: String?, val info: String)
}
