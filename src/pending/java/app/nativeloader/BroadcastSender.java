/*
 * Handler that sends a broadcast limited to the app's own package, with the action taken from the
 * string argument and the extras from a flat key/value string array.
 */
package app.nativeloader;

import android.content.Context;
import android.content.Intent;

final class BroadcastSender extends CallHandlers.Handler {
    public BroadcastSender() {
    }

    @Override
    public final Object invoke(Object obj, String str) throws Throwable {
        Context context = ContextHolder.instance.context;
        String[] stringArray_Extra = (String[]) obj;
        String broadcastName = str;
        // When the context, action or array is null, nothing is sent and null is returned.
        if (!(context == null || broadcastName == null || stringArray_Extra == null)) {
            int arrayLength = stringArray_Extra.length;
            // An odd-length array is dropped silently because every key needs a value after it;
            // for example {"a","1","b","2"} gives extras a=1 and b=2.
            if (arrayLength % 2 == 0) {
                Intent broadcast = new Intent(broadcastName);
                String packageName = context.getPackageName();
                broadcast.setPackage(packageName);
                int intParamIndex = 0;
                while (true) {
                    arrayLength = stringArray_Extra.length;
                    if (intParamIndex < arrayLength) {
                        // Reads the pair at i and i+1, then moves i forward by two, reusing
                        // arrayLength to hold the next index.
                        int extraIdx = 1 + intParamIndex;
                        arrayLength = extraIdx + 1;
                        broadcast.putExtra(stringArray_Extra[intParamIndex], stringArray_Extra[extraIdx]);
                        intParamIndex = arrayLength;
                    } else {
                        // Sent once, after every pair has been added; an empty array sends a
                        // broadcast with no extras.
                        context.sendBroadcast(broadcast);
                        break;
                    }
                }
            }
        }
        return null;
    }
}
