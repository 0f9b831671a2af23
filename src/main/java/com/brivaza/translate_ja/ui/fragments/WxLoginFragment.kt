/*
 * Starts a login through LoginVm.startLogWx and mirrors the view model's loading flag into the
 * base loading dialog.
 */
package com.brivaza.translate_ja.ui.fragments

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.LoginVm

class WxLoginFragment : BaseViewFragment(R.layout.dialog_leading_loading) {
    private val loginVm by viewModels<LoginVm>()
    override fun onInitData() {
        loginVm.loading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else dismissLoading()
        }
        // Every response closes the fragment; a failed one first shows its message as a toast.
        loginVm.userData.observe(viewLifecycleOwner) { resp ->
            if (!resp.isSuccess) {
                Toast.makeText(requireContext(), resp.msg, Toast.LENGTH_SHORT).show()
            }
            closeSelf(false)
        }
        // The host activity must be an AppCompatActivity, or this cast throws.
        loginVm.startLogWx(requireActivity() as AppCompatActivity)
    }
}
