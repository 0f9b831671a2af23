/*
 * Shows details of an APK handed over as the launching intent's data URI and lets the user install
 * it. tryParse copies the URI's bytes into an app cache file on the IO dispatcher, reads the
 * archive's package info and posts a success or failure Rest to apkResult. initViews observes that
 * result to fill the info views or show an error whose tap finishes the activity. A file URI
 * without storage write permission triggers a permission request instead of parsing. The package
 * broadcast receiver registered in initViews is unregistered in onDestroy, so both calls must stay
 * paired.
 */
package com.brivaza.base.ui.activity

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import com.brivaza.adbase.base.TaggedObserver
import com.drarorix.base.common.Rest
import com.brivaza.base.databinding.ActivityInstallWxApkBinding
import com.brivaza.base.ui.base.VBActivity
import com.brivaza.base.utils.MD5Utils
import com.brivaza.base.utils.PermissionUtils
import com.drarorix.base.viewmodels.LoadState
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.permissionx.guolindev.PermissionX

class InstallWxApkActivity : VBActivity<ActivityInstallWxApkBinding>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private val viewModel by viewModels<InstallWechatApkVm>()
    val installReceiver = AppInstallReceiver().apply { pendingInstall = null }

    override fun initViews() {
        tryParse()
        val loadState = viewModel.loadState
        // Clearing earlier observers first keeps a repeated initViews from stacking a second
        // observer on the same LiveData.
        loadState.removeObservers(this)
        loadState.observe(this, TaggedObserver(1, this))
        viewModel.apkResult.observe(this) {
            if (it.isSuccess) {
                val apkInfo = it.value!!
                binding.ivIcon.setImageDrawable(apkInfo.icon)
                binding.tvName.text = apkInfo.label
                binding.tvVersion.text = apkInfo.versionName
                binding.tvPackageName.text = apkInfo.packageName
                // The install button gets a listener only after a successful parse; on failure it
                // keeps none.
                binding.btnInstall.setOnClickListener(DialogClickListener(0, apkInfo, this))
            } else {
                // The error view's tap closes the screen rather than parsing again.
                showError(it.msg) {
                    finish()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        // Package added and replaced broadcasts carry package: data URIs, so without this scheme
        // the filter would match none of them.
        filter.addDataScheme("package")
        registerReceiver(installReceiver, filter)
    }

    fun showError(msg: String, retry: () -> Unit) {
        binding.tvError.text = msg
        binding.tvError.visibility = View.VISIBLE
        binding.containerInfo.visibility = View.GONE
        binding.tvError.setOnClickListener { retry() }
    }

    fun tryParse() {
        val u = intent.data
        intent.type
        // Only file URIs are checked for the permission; content URIs are parsed directly.
        if (u?.scheme == "file" && !PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionX.init(this).permissions(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)).request(PermissionCallback(this))
            return
        }
        viewModel.apply {
            if (u == null) {
                // A missing URI fails with an empty message, so the error view shows blank text.
                apkResult.postValue(Rest.fail(msg = ""))
            } else {
                // LOADING is posted here and IDLE after either outcome, so the loading state
                // always returns to idle once the coroutine runs.
                loadState.postValue(LoadState.LOADING)
                viewModelScope.launch {
                    val context = AppContext.context
                    val appInfo = withContext(Dispatchers.IO) {
                        // Uses the external cache when storage is mounted and that directory
                        // exists, otherwise the internal cache.
                        val cacheRoot = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            (context.externalCacheDir ?: context.cacheDir)!!
                        } else {
                            context.cacheDir!!
                        }
                        val cache = File(cacheRoot, "apk")
                        if (!cache.exists()) {
                            cache.mkdirs()
                        }
                        // the copied apk is named after the md5 of its uri
                        (u.toString()).toByteArray().run {
                            // The same URI always maps to the same file name, so opening it again
                            // overwrites the earlier copy.
                            File(cache, MD5Utils.md5(this))
                        }.run {
                            try {
                                val src = context.contentResolver.openInputStream(u)
                                val out = FileOutputStream(this)
                                src!!.copyTo(out)
                                val pk = context.packageManager
                                // getPackageArchiveInfo returns null when the copied file cannot
                                // be parsed as an APK, which yields a null result.
                                pk.getPackageArchiveInfo(absolutePath, 0)?.let { info ->
                                    val packageName = info.packageName
                                    val label = info.applicationInfo?.loadLabel(pk).toString()
                                    val versionName = info.versionName ?: ""
                                    val icon = info.applicationInfo?.loadIcon(pk)
                                    AppInfo(this, packageName!!, label, icon, versionName)
                                }
                            } catch (e: Exception) {
                                // Any exception while opening, copying or reading the archive ends
                                // as the same empty-message failure as an unparsable file.
                                null
                            }
                        }
                    }
                    if (appInfo == null) {
                        apkResult.postValue(Rest.fail(msg = ""))
                    } else {
                        apkResult.postValue(Rest.success(appInfo))
                    }
                    loadState.postValue(LoadState.IDLE)
                }
            }
        }
    }

    override fun onBackPressed() {
        // With an enabled back callback, default handling runs; otherwise the app's own launch
        // intent is started with CLEAR_TOP and the two extras, then this screen finishes.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            //返回到主页
            packageManager.getLaunchIntentForPackage(packageName)?.run {
                putExtra("KEY_LOAD_DATA", true)
                putExtra("KEY_ENTER_MAIN", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity( this)
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(installReceiver)
    }
}
