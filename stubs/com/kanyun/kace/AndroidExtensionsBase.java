/* Stand-in for the KACE runtime's AndroidExtensionsBase (com.kanyun.kace:kace-runtime, served by no registry): the view-cache lookup its synthetic properties call. */
package com.kanyun.kace;

import android.view.View;

public interface AndroidExtensionsBase {
    <T extends View> T findViewByIdCached(AndroidExtensionsBase owner, int id, Class<T> viewClass);
}
