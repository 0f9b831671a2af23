/*
 * Handles an activity result in one of two ways chosen by kind, without reading the result's code
 * or data. Kind 0 finishes OrderDetailActivity with RESULT_OK and a true RESULT_MULTI_CHANGE
 * extra. Any other kind casts target to InvisibleFragment and calls its h method.
 */
package com.brivaza.translate_ja.ui.activites

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.permissionx.guolindev.request.InvisibleFragment

class ActivityResultHandler(
    private val kind: Int,
    private val target: Any
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val target = target as OrderDetailActivity
                val data = Intent()
                data.putExtra("RESULT_MULTI_CHANGE", true)
                target.setResult(Activity.RESULT_OK, data)
                target.finish()
            }
            else -> {
                val invisibleFragment = target as InvisibleFragment
                invisibleFragment.h()
            }
        }
    }
}
