/*
 * Base activity whose final onCreate sets the status bar style, sets the content view, hooks up an
 * optional back icon and then calls initView. Subclasses supply either a custom view or a layout
 * id. Loading display is delegated to a LoadingHelper, and Umeng session tracking runs in onResume
 * and onPause.
 */
package com.brivaza.translate_ja.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.dialog.LoadingHelper
import com.brivaza.translate_ja.ui.dialog.UILoadingable
import com.brivaza.translate_ja.ui.style.StatusBarDealer
import com.brivaza.translate_ja.ui.style.StatusBarType
import com.umeng.analytics.MobclickAgent

/**
 * Activity的基类
 */
abstract class BaseActivity : AppCompatActivity(), StatusBarDealer, UILoadingable {

    var loadingHelper = LoadingHelper()

    abstract fun getContentViewId(): Int

    abstract fun initView()

    open fun getCustomContentView(): View? {
        return null
    }

    /**
     * Defaults to WHITE, and it is applied before the content view is set.
     */
    open override fun getStatusBarType(): StatusBarType {
        return StatusBarType.WHITE
    }

    private fun initTheme(){
        getStatusBarType().effect(this)
    }

    /**
     * This method is final so subclasses keep this order. initView runs last, after
     * setContentView, so its view lookups find inflated views.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTheme()

        // A non-null custom view takes precedence, and getContentViewId is read only when this
        // returns null.
        val customView = getCustomContentView()
        if(customView!=null){
            setContentView(customView)
        }

        if(customView==null) {
            setContentView(getContentViewId())
        }

        // Any layout that has a backIcon view gets a click that finishes the activity. Layouts
        // without one skip this step.
        val backIcon : View? = findViewById(R.id.backIcon)
        backIcon?.setOnClickListener{
            finish()
        }

        initView()
    }

    override fun showLoading(){
        loadingHelper.showLoading(this)
    }

    override fun dismissLoading(){
        loadingHelper.dismissLoading()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
