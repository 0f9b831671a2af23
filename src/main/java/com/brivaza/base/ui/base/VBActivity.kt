/*
 * Gives activities a ViewBinding built by reflection and uses its root as the content view. The
 * binding is created lazily on first access: the class chain is walked up to the first generic
 * superclass, its first type argument is taken as the binding class, and that class's static
 * inflate(LayoutInflater) is invoked.
 */
package com.brivaza.base.ui.base

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class VBActivity<VB : ViewBinding>: BaseActivity() {

    companion object {

        /** 默认参数的索引值. */
        const val DEFAULT_INDEX = 0
    }

    final override fun getContentView(): View {
        return binding.root
    }

    /** 反射找到类型对应的ViewBinding. */
    val binding: VB by lazy {
        var clazz: Class<*>? = this.javaClass
        var superClass: ParameterizedType? = null
        while (clazz != null && clazz != Any::class.java) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                superClass = type
                break
            }
            clazz = clazz.superclass
        }
        // If no class in the chain is parameterized, superClass stays null and !! throws; the
        // first type argument must be a concrete class, not a type variable.
        val vbClass = superClass!!.actualTypeArguments[DEFAULT_INDEX] as Class<*>

        val method = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        method.invoke(null, layoutInflater) as VB
    }
}
