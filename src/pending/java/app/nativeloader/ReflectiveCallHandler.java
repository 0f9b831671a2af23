/*
 * Handler that ignores its arguments and returns the result from a ReflectionHelper built for the
 * held context.
 */
package app.nativeloader;

import android.content.Context;

final class ReflectiveCallHandler extends CallHandlers.Handler {
    public ReflectiveCallHandler() {
    }

    @Override
    public final Object invoke(Object obj, String str) throws Throwable {
        Context context = ContextHolder.instance.context;
        ReflectionHelper reflectionHelper = ReflectionHelper.forContext(context);
        return reflectionHelper.getResult();
    }
}
