/*
 * Stand-in for the KACE runtime's AndroidExtensionsImpl (com.kanyun.kace:kace-runtime, served by no registry):
 * finds a view by id in the owner (Activity, Fragment, View or Dialog) once and caches it.
 */
package com.kanyun.kace;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

public class AndroidExtensionsImpl implements AndroidExtensionsBase {
    private final SparseArray<View> cache = new SparseArray<>();

    @Override
    public <T extends View> T findViewByIdCached(AndroidExtensionsBase owner, int id, Class<T> viewClass) {
        View view = cache.get(id);
        if (view == null) {
            view = find(owner, id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return viewClass.cast(view);
    }

    private static View find(Object owner, int id) {
        if (owner instanceof Activity) {
            return ((Activity) owner).findViewById(id);
        }
        if (owner instanceof Fragment) {
            View root = ((Fragment) owner).getView();
            return root == null ? null : root.findViewById(id);
        }
        if (owner instanceof View) {
            return ((View) owner).findViewById(id);
        }
        if (owner instanceof Dialog) {
            return ((Dialog) owner).findViewById(id);
        }
        return null;
    }

    public void clearFindViewByIdCache() {
        cache.clear();
    }
}
