/*
 * Wires a recommendation panel to a LiveData of recommended apps. It builds a grid adapter and
 * observes the LiveData, which refreshes both the adapter contents and the panel's visibility. A
 * tapped app is logged as an analytics event before it is opened. The same RecyclerView is looked
 * up several times and set up as a four-column grid with spacing and with nested scrolling off.
 * The panel's image button gets a DialogClickListener built with the caller's action.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.recommend.ReCommendApp
import com.brivaza.translate_ja.resposites.recommend.RecommendAppList
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.base.ui.activity.DialogClickListener
import com.brivaza.translate_ja.ui.widgets.SpacingItemDecoration
import com.drarorix.base.utils.RVSampleAdapter
import com.drarorix.base.utils.dipToPxInt
import com.umeng.analytics.MobclickAgent

/**
 * 推荐列表绑定管理类。
 */
object RecommendBinder {

    /**
     * 绑定数据。
     */
    fun bind(
            owner: LifecycleOwner,
            view: View,
            ld: MutableLiveData<RecommendAppList?>,
            action: () -> Boolean
    ) {
        // Each item holder receives the panel root view as well as its own item view.
        val recommendRVAdapter = RVSampleAdapter<ReCommendApp>(2131492970) { _: Int, itemView: View ->
            AppHolder(itemView, view)
        }

        // The Umeng event is sent before open() is called, so the click is recorded even when
        // opening the app leaves this screen or throws.
        recommendRVAdapter.onItemClickListener = { _, app ->
            MobclickAgent.onEventObject(
                App.context,
                "recommend_click",
                mapOf("app_name" to app.appName, "app_package" to app.packageName),
            )
            app.open()
        }
        // Null and empty lists are handled alike. For example, a null RecommendAppList gives a
        // null appsList, so the panel becomes GONE and the adapter is cleared with an empty list,
        // and stale items are not left behind.
        val recommendObserver = { list: List<ReCommendApp>? ->
            view.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            recommendRVAdapter.setData(list ?: emptyList())
        }

        // Delivery follows the owner's lifecycle, so updates stop once the owner is destroyed.
        ld.observe(owner, Observer {
            recommendObserver(it?.appsList)
        })

        view.findViewById<AppCompatImageView>(2131296608)
                .setOnClickListener(DialogClickListener(2, action, view))

        view.findViewById<RecyclerView>(2131296868)
                .adapter = recommendRVAdapter

        view.findViewById<RecyclerView>(2131296868)
                .layoutManager = GridLayoutManager(view.context, 4)

        view.findViewById<RecyclerView>(2131296868)
                .addItemDecoration(
                        SpacingItemDecoration().apply {
                            // 5 dp is converted to whole pixels for the current screen density.
                            spacing = 5.dipToPxInt()
                            orientation = RecyclerView.VERTICAL
                        }
                )

        // With nested scrolling disabled, this grid takes no part in a scrolling parent's nested
        // scroll handling.
        view.findViewById<RecyclerView>(2131296868)
                .isNestedScrollingEnabled = false
    }
}
