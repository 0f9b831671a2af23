/* Stand-in for Tencent GDT's NativeExpressADView, which no registry serves: a blank view, since no ad loads here. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }
}
