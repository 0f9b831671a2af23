package com.brivaza.translate_ja

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import appserver.AppServer
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the app's host, with the manifest's content providers installed before
 * `Application.onCreate`, as a phone does (BaseInitProvider sets up the settings store there).
 * It starts the stand-in app server (stubs/appserver) once per JVM and points the app at it with the
 * "app.server" property unless that is set; `appserver.*` stays outside the sandbox, so tests reach
 * the same server through `AppServer.get()`.
 */
class PhoneRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val server = AppServer.start()
        if (System.getProperty("app.server") == null) System.setProperty("app.server", server.url())
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /**
     * `appserver` stays outside the sandbox. The WeChat and Umeng SDK classes (class version 51 without
     * stack map frames) fail verification as they are; instrumenting rewrites them with frames.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("appserver.")
            .addInstrumentedPackage("com.tencent.mm.opensdk").addInstrumentedPackage("com.umeng").build()
}
