/*
 * Hosts one BaseFragment, named by class in the launching intent, inside a generic activity with
 * an optional title bar. open builds the intent from the fragment class name, a title extra and an
 * argument bundle holding padding and back-button flags. initViews reads these back, instantiates
 * the fragment through the FragmentFactory and shows it in the container. Before that, it attaches
 * a soft-input layout listener that tracks the content view and its layout params.
 */
package com.brivaza.base.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.brivaza.base.R
import com.brivaza.base.databinding.ActivityFragmentContainerBinding
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.base.ui.base.VBActivity
import com.brivaza.base.utils.ResizeState
import com.brivaza.base.utils.SoftInputLayoutListener
import com.brivaza.translate_ja.ui.fragments.TabDailyFragment

class FragmentContainerActivity : VBActivity<ActivityFragmentContainerBinding>() {
    companion object {
        fun open(activity: FragmentActivity) {
            // Title is non-null here, so the intent always carries a title and KEY_SHOW_BACK is
            // false.
            val title: String? = "日常用语"
            val paddingStatusBar = false
            val fragment: Class<out BaseFragment> = TabDailyFragment::class.java
            val args = Bundle().also {
                it.putBoolean("KEY_PADDING_STATUS_BAR", paddingStatusBar)
            }
            val intent = Intent(activity, FragmentContainerActivity::class.java)
            if (title != null) {
                intent.putExtra("KEY_ACTIVITY_TITLE", title)
                args.putBoolean("KEY_SHOW_BACK", false)
            }
            else {
                args.putBoolean("KEY_SHOW_BACK", true)
            }
            intent.putExtra("KEY_BUNDLE", args)
            intent.putExtra("KEY_FRAGMENT", fragment.name)
            activity.startActivity(intent)
        }
    }

    override fun initViews() {
        val resizeState = ResizeState().apply {
            activity = this@FragmentContainerActivity
        }
        // The first child of android.R.id.content is the root of the inflated layout.
        val contentView = findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        resizeState.contentView = contentView
        contentView.viewTreeObserver.addOnGlobalLayoutListener(SoftInputLayoutListener(resizeState))
        // The cast holds because the parent is the content FrameLayout.
        resizeState.contentLayoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        val fragmentName = intent.getStringExtra("KEY_FRAGMENT")
        // Without a fragment class name there is nothing to host, so the activity closes.
        if (fragmentName == null) {
            finish()
            return
        }
        val args = intent.getBundleExtra("KEY_BUNDLE")
        val activityTitle = intent.getStringExtra("KEY_ACTIVITY_TITLE")

        if (activityTitle != null) {
            binding.containerTitle.visibility = View.VISIBLE
            binding.containerTitleText.text = activityTitle
        }
        else {
            binding.containerTitle.visibility = View.GONE
        }
        // Going through fragmentFactory honours any custom factory; a class that is not a
        // BaseFragment throws ClassCastException here.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentName) as BaseFragment
        if (args != null) {
            fragment.arguments = args
        }
        // Popping this root fragment finishes the whole activity instead.
        fragment.popGuard = {
            finish()
            true
        }
        // Not added to the back stack, so the fragment is the activity's base content.
        fragment.showSelf(
            manager = supportFragmentManager,
            containerId = R.id.f_fragment_container,
            addToBackStack = false,
        )
    }
}
