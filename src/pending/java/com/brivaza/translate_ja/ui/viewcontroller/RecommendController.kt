/*
 * Wires a recommended-apps panel inside a container view. It builds a grid adapter of AppHolder
 * rows, logs each click to Umeng analytics before opening the app, and shows or hides the
 * container as the LiveData list changes. The close button hands the caller's action to
 * CloseClickListener. Each call adds another observer and another item decoration, so repeated
 * calls on one container stack them.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.recommend.ReCommendApp
import com.brivaza.translate_ja.resposites.recommend.RecommendAppList
import com.drarorix.base.utils.dipToPxInt
import com.umeng.analytics.MobclickAgent
import recycler.AppListAdapter
import recycler.CollectionUtils
import decoration.GridSpacingDecoration
import listener.CloseClickListener

object RecommendController {
    fun bind(
        lifecycle: LifecycleOwner,
        container: View,
        ld: LiveData<RecommendAppList>,
        action: () -> Boolean,
    ) {
        // Each inflated row gets an AppHolder that scopes its icon loads to the container.
        val recommendAdapter = AppListAdapter<ReCommendApp>(R.layout.item_recommend_app) { _, view ->
            AppHolder(itemView = view, container)
        }
        // The click event carries the app's name and package; open() runs only after it is logged.
        recommendAdapter.onItemClick = { pos, app ->
            MobclickAgent.onEventObject(
                App.context,
                "recommend_click",
                mapOf("app_name" to app.appName, "app_package" to app.packageName),
            )
            app.open()
        }
        // Observation follows the owner's lifecycle; when the list is empty the whole panel, title
        // included, is hidden.
        ld.observe(lifecycle) { recommendAppList ->
            with(container) {
                if (CollectionUtils.isNotEmpty(recommendAppList?.appsList)) {
                    findViewById<TextView>(R.id.tv_recommad_title).text = recommendAppList!!.windowName
                    visibility = View.VISIBLE
                    recommendAdapter.submit(recommendAppList.appsList)
                } else {
                    visibility = View.GONE
                }
            }
        }
        container.findViewById<AppCompatImageView>(R.id.iv_close_recommend).setOnClickListener(CloseClickListener(action, container))
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).adapter = recommendAdapter
        // Four columns per row.
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).layoutManager = GridLayoutManager(container.context, 4)
        // The spacing is given as 5 dp converted to whole pixels for the current screen density.
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).addItemDecoration(GridSpacingDecoration(dipToPxInt(5), 1))
        // With nested scrolling off, the grid does not dispatch nested scroll events to a
        // scrolling parent.
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).isNestedScrollingEnabled = false
    }
}
