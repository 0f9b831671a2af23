/*
 * Base fragment that stores the back-stack id of its own commit in stackId. closeSelf uses that id
 * to pop exactly its own entry, or removes the fragment when no entry was recorded. replaceIn
 * closes any BaseFragment already in the container and takes over its popGuard, its Keys arguments
 * and its back-stack choice. Any other fragment in the container is simply removed. showSelf adds
 * the fragment without touching existing ones. onViewCreated consumes touches, pads for the status
 * bar and shows or hides vBack from the arguments before it calls onInitView.
 */
package com.brivaza.base.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.brivaza.base.R
import com.brivaza.base.ui.LoadingController
import com.brivaza.base.ui.LoadingHelper
import com.brivaza.base.utils.Logger2
import com.brivaza.base.utils.ScreenUtils

abstract class BaseFragment @JvmOverloads constructor(val consumeTouch:Boolean=true) : Fragment(), LoadingController {

    /**
     * Returning true blocks closeSelf(false); closeSelf(true) skips the check.
     */
    var popGuard: (() -> Boolean)?=null

    val logger=Logger2.create(javaClass.simpleName,false)

    final override fun showLoading(delayTime: Long?, withText: Boolean) {
        loadingHelper.show(this,delayTime,withText)
    }

    /**
     * Holds the id that commit returns, which is negative when the transaction was not added to
     * the back stack; -1 means no entry.
     */
    var stackId = -1

    /**
     * Unique per instance and used as the back-stack entry name.
     */
    val uniqueTag: String
        get() = javaClass.name + "-" + hashCode()

    fun dismissLoading() = loadingHelper.dismiss()

    val loadingHelper = LoadingHelper()

    open fun onInitView(view: View) { onInitData() }

    open fun onInitData(){}

    fun closeSelf(ignoreGuard:Boolean) {
        // Once the fragment is detached or its state is saved, no transaction can run, so the call
        // is dropped.
        if (!isAdded || isStateSaved) return
        if(!ignoreGuard && popGuard?.invoke() == true) return

        val manager = this.parentFragmentManager
        // POP_BACK_STACK_INCLUSIVE pops this entry and every entry above it.
        if(stackId>= 0)
        manager.popBackStack(stackId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else{
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        // Reset so that a second close does not pop the same id again.
        stackId = -1
    }

    fun replaceIn(
            manager: FragmentManager,
            @IdRes containerId: Int,
            addToBackStack: Boolean?
    ) {
        if (manager.isStateSaved) return


        var original: BaseFragment?=null

        // Defaults to true, so an empty container with a null addToBackStack puts the new fragment
        // on the back stack.
        var recordInBackStack=true
        manager.findFragmentById(containerId)?.apply {
            original=if(this is BaseFragment){
                // Inherits the replaced fragment's choice; for example, an old fragment with
                // stackId -1 makes the new one skip the back stack too.
                recordInBackStack = this.stackId>=0
                this
            }else {
                manager.beginTransaction().remove(this).commit()
                null
            }
        }

        original?.apply {
            val tag=(this as BaseFragment).uniqueTag
            val findFragment=manager.findFragmentByTag(tag)
            logger.error("stackId = $stackId, findFragment=$findFragment")

            // Carry over only the Keys entries of the replaced fragment's arguments
            arguments?.apply {
                // Works on a copy so that removing keys leaves the old fragment's bundle intact.
                val copy=Bundle(this)
                val keys=Keys.values().map { it.name }
                // toList takes a snapshot, so keys can be removed while iterating.
                copy.keySet().toList().forEach{
                    if(it !in keys){
                        copy.remove(it)
                    }else{
                        logger?.error("copy bundle $it")
                    }
                }
                // Existing arguments of this fragment stay, and copied keys overwrite matching
                // ones.
                if (this@BaseFragment.arguments == null) this@BaseFragment.arguments = copy
                else this@BaseFragment.requireArguments().putAll(copy)
            }
            this@BaseFragment.popGuard=(this as BaseFragment).popGuard
            // Closed with the guard ignored, so a guard that blocks the back button does not block
            // replacement.
            this.closeSelf(true)
        }

        // An explicit addToBackStack wins, and null inherits from the replaced fragment.
        val recordStack = addToBackStack ?: recordInBackStack

        val transaction: FragmentTransaction = manager.beginTransaction().add(containerId, this)
        if (recordStack) transaction.addToBackStack(uniqueTag)
        // Stays -1 when nothing was recorded, so a later closeSelf removes the fragment instead of
        // popping.
        stackId = transaction.commit()
    }

    fun showSelf(
            manager: FragmentManager,
            @IdRes containerId: Int?,
            addToBackStack: Boolean
    ) {
        if (manager.isStateSaved || manager.isDestroyed) return

        val transaction = manager.beginTransaction()

        // Without a container the fragment is added with no view slot, tagged with its class name.
        if (containerId == null) transaction.add(this, this.javaClass.name)
        else transaction.add(containerId, this)

        if (addToBackStack) transaction.addToBackStack(uniqueTag)

        stackId = transaction.commit()
        logger.error("showSelf, startId=$stackId,this=$this")
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.error(javaClass.simpleName+" onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.error(javaClass.simpleName+" onDestroy")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Any loading indicator is dismissed once state is saved.
        dismissLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (consumeTouch) {
            view.setOnTouchListener(ConsumeTouchListener())
        }

        if (arguments?.getBoolean(Keys.KEY_PADDING_STATUS_BAR.name,false) == true) {
            // Replaces all padding: top becomes the status bar height and the other sides become
            // zero.
            view.setPadding(0, ScreenUtils.statusBarHeight(requireContext()), 0, 0)
        }

        // vBack stays visible unless KEY_SHOW_BACK is explicitly false.
        view.findViewById<View?>(R.id.vBack)?.visibility=if(arguments?.getBoolean(Keys.KEY_SHOW_BACK.name,true)==false) View.GONE else View.VISIBLE

        // Goes through closeSelf(false), so popGuard can veto it.
        view.findViewById<View?>(R.id.vBack)?.setOnClickListener { closeSelf(false) }

        // Runs after this setup, and the default onInitView then calls onInitData.
        onInitView(view)
    }

    enum class Keys{KEY_SHOW_BACK,KEY_PADDING_STATUS_BAR}

    companion object {

        @JvmStatic
        fun attachTo(host: BaseViewFragment, fragment: BaseFragment){
            if(!fragment.isStateSaved){
                // host takes the fragment's container id in the fragment's own manager, inheriting
                // its back-stack choice and Keys arguments.
                host.replaceIn(fragment.parentFragmentManager,fragment.id,null)
            }
        }
    }
}
