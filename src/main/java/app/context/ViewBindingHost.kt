/*
 * Inflates a host's view binding by reflection: the first ViewBinding class among the type
 * arguments of the host's direct superclass supplies a static inflate method, which is invoked
 * with no receiver.
 */
package app.context

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

interface ViewBindingHost<VB : ViewBinding> {

    object ViewBindingInflater {

        // Finds the ViewBinding type argument of the host's superclass and calls its static inflate(...)
        fun inflate(host: ViewBindingHost<*>, inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
            val type = host.javaClass.genericSuperclass
            // This cast throws ClassCastException when the direct superclass is not generic, so
            // the binding type must be declared on that parent.
            val types = (type as ParameterizedType).actualTypeArguments

            val vbType = types.find { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }!!
            val method = (vbType as Class<*>).getDeclaredMethod("inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType)

            return (method.invoke(null, inflater, group, false) as ViewBinding)
        }
    }
}
