package app.nativeloader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.plugin.d_2;

final class PrefsReader extends CallHandlers.Handler {
    public PrefsReader() {
    }

    @Override
    public final Object invoke(Object obj, String str) throws Throwable {
        Context context = ContextHolder.instance.context;
        String obj2 = (String) obj;
        String contextMode = str;
        String defaultStr = null;
        return d_2.d(context, contextMode, 0).getString(obj2, defaultStr);
    }
}
