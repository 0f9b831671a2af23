/*
 * Hosts one fragment that is handed over through App.fragmentRegistry, keyed by this class.
 * Launcher.launch stores the fragment and then starts the activity. initView takes the fragment
 * out and adds it to the container, or finishes the activity when no fragment is there.
 */
package com.brivaza.translate_ja.ui.activites

import android.content.Context
import android.os.Bundle
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.utils.startActivityWithExtra

class FragmentContainerActivity:JAActivity() {
    override fun getLayoutId(): Int {
      return R.layout.fragment_container_layout
    }

    override fun initView() {
        App.getInstance()
        val extend=
            App.fragmentRegistry.remove(FragmentContainerActivity::class)
        val fragment=extend as BaseFragment?
        fragment?.popGuard={
            finish()
            true
        }
        if (fragment!=null){
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container,fragment)
                .commit()
        }else{
            finish()
        }
    }
    object Launcher{
        fun launch(context: Context,fragment: TransResultFragment){
            App.getInstance()
            App.fragmentRegistry.apply {
                    remove(FragmentContainerActivity::class)
                    put(FragmentContainerActivity::class,fragment)
            }
            // Keeps any existing arguments and only adds the back-button flag.
            fragment.arguments=(fragment.arguments?:Bundle()).apply {
                putBoolean("KEY_SHOW_BACK",true)
            }

            context.startActivityWithExtra(
                FragmentContainerActivity::class.java)
        }
    }

}
