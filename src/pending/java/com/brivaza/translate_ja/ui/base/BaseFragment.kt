/*
 * Base fragment that inflates from a layout id, can swallow all touches on its root view, and ties
 * Rx subscriptions to the view's lifetime. It stores the back-stack id from its own transactions.
 * removeSelf then either pops that entry or simply removes the fragment. showSelf and replace
 * place the fragment into a container.
 */
package com.brivaza.translate_ja.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brivaza.translate_ja.ui.dialog.LoadingHelper
import com.brivaza.translate_ja.ui.dialog.UILoadingable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.ListCompositeDisposable

/**
 * Fragment的基类
 */
abstract class BaseFragment(layoutId: Int, private var touchIntercept: Boolean = true) : Fragment(layoutId),
    UILoadingable {

    /**
     * Holds the commit id from showSelf or replace. It is -1 when the fragment has no back-stack
     * entry, and removeSelf resets it to -1.
     */
    var statckId = -1
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var diposes : ListCompositeDisposable ?=null
    var loadingHelper = LoadingHelper()

    /**
     * Lets the owner intercept removeSelf. Returning true cancels the default removal.
     */
    var removeHandler : (()->Boolean)?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("${javaClass.simpleName} onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        println("${javaClass.simpleName} onDestroy")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        println("${javaClass.simpleName} onCreateView")
        val manager = childFragmentManager
        // This is created before onViewCreated runs initView, so addDispose works there.
        diposes = ListCompositeDisposable()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every held subscription. After the reset to null, any later addDispose
        // call disposes its argument at once.
        diposes?.clear()
        diposes = null
    }


    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consuming every touch on the root stops taps from reaching views behind this fragment.
        if(touchIntercept) {
            view.setOnTouchListener { _, _ -> true }
        }

        initView()
    }

    fun addDispose(dispose: Disposable){
        if(diposes!=null) {
            diposes!!.add(dispose)
        }else{
            dispose.dispose()
        }
    }

    private fun backStackTag() : String{
        val tag = javaClass.simpleName
        return tag
    }

    var handleBack = false

    open fun removeSelf(){
        // A fragment that is not added has nothing to remove, and parentFragmentManager would
        // throw.
        if(!isAdded) {
            return
        }
        if(removeHandler!=null){
            val instead = removeHandler!!.invoke()
            if(instead){
                return
            }
        }
        val manager = parentFragmentManager
        // An inclusive pop by id removes this entry and every entry added after it.
        if(statckId>=0){
            manager.popBackStack(statckId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            statckId = -1
        }else{
            // A fragment added without a back-stack entry is removed with a plain transaction.
            manager.beginTransaction()
                .remove(this)
                .commit()
        }
        statckId = -1
    }

    fun showSelf(fm: FragmentManager, resId: Int){
        // Because addToBackStack is used, commit returns a back-stack id that removeSelf can later
        // pop.
        statckId = fm.beginTransaction()
            .add(resId, this)
            .addToBackStack(backStackTag())
            .commit()
        handleBack = true
        println("showSelf, startId=${statckId},this=${this}")
    }

    fun replace(fmanager: FragmentManager, resId: Int){
        val existFragment = fmanager.findFragmentById(resId)
        var lastStatckId = -1
        if(existFragment!=null){
            if(existFragment is BaseFragment){
                // The id is read before removeSelf resets it to -1.
                lastStatckId = existFragment.statckId
                existFragment.removeSelf()
            }else{
                fmanager.beginTransaction()
                    .remove(existFragment)
                    .commit()
            }
        }

        val action = fmanager
            .beginTransaction()
            .add(resId, this)
        // The back-stack entry is added only if the replaced fragment had one. For example, if the
        // old fragment's statckId is 3, removeSelf pops entry 3 and this fragment gets a new
        // entry. If the old fragment had no entry, commit returns a negative value here.
        if(lastStatckId>=0){
            action.addToBackStack(backStackTag())
        }
        statckId = action.commit()
        handleBack = true
        println("lastStatckId=$lastStatckId,statckId=${statckId},this=${this}")
    }

    fun replace(fm: BaseFragment){
        // Puts this fragment in place of fm, using fm's parent manager and container id.
        replace(fm.parentFragmentManager, fm.id)
    }

    override fun showLoading(){
        loadingHelper.showLoading(this)
    }

    override fun dismissLoading(){
        loadingHelper.dismissLoading()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
