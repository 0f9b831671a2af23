/*
 * A base fragment that logs its lifecycle and shows or hides the back and close views from the
 * "KEY_SHOW_BACK" argument. It then calls initViews and wires both views to dismissSafely.
 * dismissSafely pops the fragment's back stack entry when backStackId holds one, and otherwise
 * removes the fragment. Whoever adds the fragment must set backStackId to the committed
 * transaction id.
 */
package com.drarorix.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.drarorix.base.R

abstract class BaseFragment(
) : Fragment(), LoadingCapable {



    /**
     * -1 means there is no back stack entry. A value of 0 or more is used as the id for
     * popBackStack.
     */
    var backStackId: Int = -1

    override fun show3(time: Long?, isCancelable: Boolean) {
        throw NullPointerException()
    }


    override fun dismissLoading() {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun dismissSafely(fragment: BaseFragment) {
            // Nothing happens when the fragment is detached or its manager has saved state,
            // because popping after a save throws.
            if (fragment.isAdded && !fragment.parentFragmentManager.isStateSaved) {
                val fm = fragment.parentFragmentManager
                if (fragment.backStackId >= 0) {
                    // The pop is inclusive. With backStackId 5 and entries 5 and 6 on the stack,
                    // both are popped.
                    fm.popBackStack(fragment.backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
                // Reset so that a second call does not pop the same id again. It removes the
                // fragment instead.
                fragment.backStackId = -1
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("${this.javaClass.simpleName} onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        println("${this.javaClass.simpleName} onCreateView")
        val fm = childFragmentManager
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        println("${this.javaClass.simpleName} onDestroy")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val back = view.findViewById<View?>(R.id.iv_back)
        // Missing arguments or a missing key leave the view visible. Only an explicit false hides
        // it. The close view reads the same key.
        back?.let { it.visibility = if (arguments?.getBoolean("KEY_SHOW_BACK", true) != false) View.VISIBLE else View.GONE }
        val close = view.findViewById<View?>(R.id.close)
        close?.let { it.visibility = if (arguments?.getBoolean("KEY_SHOW_BACK", true) != false) View.VISIBLE else View.GONE }
        // initViews runs before the listeners below, so any listener it sets on iv_back or close
        // is replaced.
        initViews()
        view.findViewById<View?>(R.id.iv_back)?.setOnClickListener { dismissSafely(this) }
        view.findViewById<View?>(R.id.close)?.setOnClickListener { dismissSafely(this) }
    }

    abstract fun initViews()

    /** Click actions that DialogActionClickListener hands to the fragment itself; none by default. */
    open fun handleClick() {}


}
