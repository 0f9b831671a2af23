/*
 * Handler that returns the file path of the app's own package archive, looked up through the
 * package manager for the context held in ContextHolder; both arguments are ignored.
 */
package app.nativeloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

final class ApkPathProvider extends CallHandlers.Handler {
    public ApkPathProvider() {
    }

    @Override
    public final Object invoke(Object str, String anotherStr) throws Throwable {
        Context appContext = ContextHolder.instance.context;
        String pkgName = appContext.getPackageName();
        int flag = 0;
        ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(pkgName, flag);
        String sourceDir = appInfo.sourceDir;
        // Falls back to the public source path when the private one is null; the result is null if
        // both are.
        if (sourceDir == null) {
            sourceDir = appInfo.publicSourceDir;
        }
        return sourceDir;
    }
}
