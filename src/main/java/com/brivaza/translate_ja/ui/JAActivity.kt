/*
 * Base activity for the app's screens: subclasses supply a layout resource id that becomes the
 * content view, and cached view lookups go to a per-activity AndroidExtensionsImpl. When an
 * activity is recreated from saved state, the splash screen is launched once per process before
 * normal creation continues.
 */
package com.brivaza.translate_ja.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.translate_ja.ui.activites.SplashActivity
import com.kanyun.kace.AndroidExtensionsBase
import com.kanyun.kace.AndroidExtensionsImpl

abstract class JAActivity : BaseActivity(), AndroidExtensionsBase {
    @JvmField
    val viewCache = AndroidExtensionsImpl()

    @LayoutRes
    open fun getLayoutId(): Int? = null

    /**
     * A null layout id gives a null view; inflating with a null parent leaves the root's XML
     * layout params without a container.
     */
    final override fun getContentView(): View? = getLayoutId()?.let { layoutId ->
        LayoutInflater.from(this).inflate(layoutId, null, false)
    }

    final override fun <T : View> findViewByIdCached(owner: AndroidExtensionsBase, id: Int, viewClass: Class<T>): T =
        viewCache.findViewByIdCached(owner, id, viewClass)

    @CallSuper
    override fun initViews() {
        initView()
    }

    /**
     * The flag is set before starting the splash, so any later restore in the same process skips
     * it; a fresh launch with a null bundle never triggers it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        // When restored from saved state, go through the splash screen once
        if(!splashShown && savedInstanceState != null){
            splashShown = true
            SplashActivity.start(this, true)
        }
        super.onCreate(savedInstanceState)
    }

    open fun initView() {}

    companion object{
        /**
         * Shared by every subclass because it lives in the companion.
         */
        var splashShown = false
    }
}
