/*
 * Shows an image picked by path and lets the user start its translation. The bitmap is decoded in
 * lifecycleScope, kept in a field, and recycled when it is replaced or the fragment is destroyed.
 * The fragment watches the view model: loading toggles the loading overlay, a successful
 * transResult pushes a TransResultFragment, and busy switches the language-change tip. A counter
 * in AppPrefs limits how often that tip is shown, and the language-pair LiveData rewrites the
 * guidance text.
 */
package com.brivaza.translate_ja.ui.fragments

import android.graphics.Bitmap
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.base.ui.LoadingController
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.viewcontroller.TransLanguageController
import com.brivaza.translate_ja.vms.TransImageVm
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.utils.BitmapUtils
import com.drarorix.base.utils.logMessage
import kotlinx.coroutines.launch

class TransImageFragment : BaseViewFragment(R.layout.fragment_translate_image) {

    val viewModel: TransImageVm by viewModels()
    /**
     * Holds the bitmap currently shown; it is recycled before replacement and in onDestroy.
     */
    var bitmap: Bitmap? = null


    override fun onInitData() {
        // The path comes from TransImageSelectCallback; without it the fragment closes before any
        // view setup.
        val path = arguments?.getString("KEY_IMAGE_PATH")
        if (path == null) {
            context?.let {
                Toast.makeText(it, "图片错误", Toast.LENGTH_SHORT).show()
            }
            closeSelf(false)
            return
        }

        val view = requireView()
        TransLanguageController.bind(this, view.findViewById<View>(R.id.layout_trans_top), true)

        // The decode may finish after later observers are registered. The view captured above is
        // the one that receives the image.
        lifecycleScope.launch {
            val bitmap = BitmapUtils.loadBitmap(requireContext(), path)
            if (bitmap == null) {
                context?.let {
                    Toast.makeText(it, "图片错误", Toast.LENGTH_SHORT).show()
                }
                closeSelf(false)
                return@launch
            }
            // Recycling the previous bitmap first means only one decoded image is held at a time.
            this@TransImageFragment.bitmap?.recycle()
            this@TransImageFragment.bitmap = bitmap
            this@TransImageFragment.bitmap?.let {
                view.findViewById<ImageView>(R.id.iv).setImageBitmap(it)
            }
        }


        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading(200L, true)
            } else {
                dismissLoading()
            }
        }

        viewModel.transResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                TransResultFragment().apply {
                    // A successful result must carry a non-null value, or the !! throws here.
                    transResult = it.value!!
                }.let { BaseFragment.attachTo(it, this) }
            } else {
                context?.let { ctx ->
                    Toast.makeText(ctx, it.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // busy doubles as the tip's visibility switch: it is set below from the visit counter and
        // cleared by tv_change_lan.
        viewModel.busy.observe(viewLifecycleOwner, Observer {
            view.findViewById<View>(R.id.tv_change_language_tips).visibility =
                if (it) View.VISIBLE else View.GONE
        })
        // The language-change tips are shown on the first 10 visits only
        var times = 0
        // If the read throws, the key is removed and times stays 0, so the tip shows and the count
        // starts over.
        try {
            times = AppPrefs.store.mmkv.getInt("trans_img_change_language_tips", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            AppPrefs.store.remove("trans_img_change_language_tips")
        }
        // For example, a stored 3 writes 4 and shows the tip. A stored 10 writes nothing and hides
        // it, so the tip appears on ten visits.
        if (times < 10) {
            with(AppPrefs.store.mmkv.edit()) {
                putInt("trans_img_change_language_tips", times + 1)
                val result = commit()
                // The logged value is the count before the increment, not the value just written.
                viewModel.logMessage("put trans_img_change_language_tips = $times,result=$result")
                viewModel.busy.value = true
            }
        } else {
            viewModel.busy.value = false
        }



        // Each time the pair changes, the guidance is rebuilt. The source language name fills two
        // slots: once in the pair and once as the language expected in the image.
        TransSettings.languagePair.observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.tv_tips).text =
                Html.fromHtml(
                    String.format(
                        "当前翻译设置是 <font color=\"#26A65B\">%s</font> -> <font color=\"#EB7347\">%s</font> <br/>请确保图片内主要文字语言是 <big><font color=\"#26A65B\">%s</font></big><br/>可点击顶部语言切换器切换",
                        it.source.chName,
                        it.target.chName,
                        it.source.chName
                    )
                )
        }



        view.findViewById<TextView>(R.id.tv_change_lan).setOnClickListener {
            viewModel.busy.value = false
        }
        view.findViewById<Button>(R.id.btn_back).setOnClickListener {
            closeSelf(false)
        }
        // Starting the translation is delegated to FragmentButtonClickListener with index 0.
        view.findViewById<Button>(R.id.btn_trans).setOnClickListener(FragmentButtonClickListener(this, 0))
        // The join button is hidden once the asset allows image translation; nothing here makes it
        // visible again.
        UserManager.userAssetLiveData.observe(viewLifecycleOwner, Observer {
            if (UserManager.getUserAsset().canTransImage()) {
                view.findViewById<View>(R.id.btn_join).visibility = View.GONE
            }
        })
        // This uses the same lookup as JoinEventAction, but the fragment's own activity is cast to
        // BaseActivity.
        view.findViewById<ConstraintLayout>(R.id.btn_join).setOnClickListener {
            val found = EventRepo.findByType(AssetType.IMG_TRANS_TIMES)
            if (found != null) {
                doEvent(requireActivity() as BaseActivity, found.event.id)
            } else {
                Toast.makeText(App.context, "活动暂时无法参加", Toast.LENGTH_SHORT).show()
            }

        }
        view.findViewById<AppCompatImageView>(R.id.iv_help).setOnClickListener {
            val content = Html.fromHtml(requireContext().getString(R.string.img_trans_expaination_first))
            ConfirmDialog().apply {
                title = "使用指引"
                message = content
            }.show(childFragmentManager, "img_trans_help")


        }
    }


    /**
     * The field is nulled after recycling so the recycled bitmap is not reused.
     */
    override fun onDestroy() {
        super.onDestroy()
        bitmap?.recycle()
        bitmap = null
    }

}
