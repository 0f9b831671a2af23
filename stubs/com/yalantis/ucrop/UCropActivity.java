/* Stand-in for uCrop's UCropActivity (LuckSiege fork, served by no registry): only its gesture constants are used; no crop screen exists in this build. */
package com.yalantis.ucrop;

import android.app.Activity;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;
}
