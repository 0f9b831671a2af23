/*
 * Drives a coupon screen: each public method marks loading, runs one JANetRepo call in
 * viewModelScope, and then either updates the coupons LiveData and the UserManager asset or shows
 * the error in a Toast. Redeeming a code adds the returned coupon to the front of the list and
 * raises the stored coupon count locally. Using a coupon stores the asset the server returns and
 * then reloads the whole list.
 */
package com.brivaza.translate_ja.vms

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.model.UserAsset
import com.brivaza.translate_ja.resposites.model.UserAssetResp
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.resposites.sso.model.Coupons
import kotlinx.coroutines.launch

class CouponsVm: LoadingVm() {

    /**
     * Null until the first successful load or redemption; bindCode treats null as an empty list.
     */
    val coupons = MutableLiveData<List<Coupons>>()

    fun bindCode(code:String) {
        // Blank codes are rejected before showLoading runs, so no setLoadResult call is needed on
        // this path.
        if (code.isBlank()) {
            Toast.makeText(App.context, "兑换码长度太短", Toast.LENGTH_SHORT).show();
            return
        }
        showLoading()
        viewModelScope.launch {
            val r = JANetRepo.instance.bindCoupon(code)
            if (r.isSuccess) {
                val manager = UserManager.instance
                val asset = manager.getUserAsset()
                asset.couponsCount++
                manager.setUserAsset(asset)
                val coupon = r.value!! as Coupons
                val old = coupons.value ?: emptyList()
                val new = old.toMutableList()
                // Index 0 puts the newly redeemed coupon ahead of the older ones.
                new.add(0, coupon)
                coupons.value = new
            } else {
                Toast.makeText(App.context, r.msg, Toast.LENGTH_SHORT).show()
            }
            setLoadResult(null)
        }
    }

    fun loadList() {
        showLoading()
        viewModelScope.launch {
            val r = JANetRepo.instance.couponList()
            if (r.isSuccess) {
                coupons.value = r.value!! as List<Coupons>
            } else {
                // Cancelled requests skip the Toast but still reach setLoadResult.
                if (!r.isCancle) {
                    Toast.makeText(App.context, r.msg, Toast.LENGTH_SHORT).show()
                }
            }
            setLoadResult(null)
        }
    }

    fun use(data: Coupons) {
        showLoading()
        viewModelScope.launch {
            val r = JANetRepo.instance.use(data.id)
            if (r.isSuccess) {
                val resp = r.value!! as UserAssetResp
                val asset = UserAsset.fromResponse(resp)
                UserManager.instance.setUserAsset(asset)
                // Loading is not ended here; loadList calls showLoading again and calls
                // setLoadResult once the list returns.
                loadList()
            } else {
                Toast.makeText(App.context, r.msg, Toast.LENGTH_SHORT).show()
                setLoadResult(null)
            }
        }
    }

}
