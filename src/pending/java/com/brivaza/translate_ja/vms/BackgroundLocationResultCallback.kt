/*
 * Handles the result of a background location permission request made from an InvisibleFragment,
 * and acts only while owner.b() returns true. A grant adds the permission to owner.pb.i, removes
 * it from j and k, and calls owner.task.a(). The code treats a denial as permanent when
 * shouldShowRequestPermissionRationale is false. A still-askable denial goes to
 * PermissionRationaleHandler when pb.o is set, and a permanent one to PermanentDenialHandler when
 * pb.p is set. After either handler, a set pb.g returns early; in every other denial case task.a()
 * runs.
 */
package com.brivaza.translate_ja.vms

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import com.brivaza.base.utils.PermanentDenialHandler
import com.brivaza.base.utils.PermissionRationaleHandler
import com.permissionx.guolindev.request.InvisibleFragment

class BackgroundLocationResultCallback(
    val owner: InvisibleFragment
) : ActivityResultCallback<Boolean> {
    // Applies the background location request result to the fragment's pending request
    override fun onActivityResult(result: Boolean?) {
        if (owner.b()) {
            // The !! throws if the result arrives as null.
            if (result!!) {
                owner.pb.i.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                owner.pb.j.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                owner.pb.k.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                owner.task.a()
            } else {
                val isPermissionPermanentDenied =
                    !owner.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                if (owner.pb.o != null && !isPermissionPermanentDenied) {
                    val deniedList: MutableList<String> = ArrayList()
                    deniedList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    PermissionRationaleHandler.showRationale(owner.task.b(), deniedList)
                    if (owner.pb.g) {
                        return
                    }
                } else if (owner.pb.p != null && isPermissionPermanentDenied) {
                    val deniedList: MutableList<String> = ArrayList()
                    deniedList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    PermanentDenialHandler.onPermanentlyDenied(owner.task.c(), deniedList)
                    if (owner.pb.g) {
                        return
                    }
                }
                owner.task.a()
            }
        }
    }
}
