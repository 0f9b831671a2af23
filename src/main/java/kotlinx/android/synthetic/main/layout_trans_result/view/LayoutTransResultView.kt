/*
 * View properties for an inflated trans-result layout. Each one is a fresh findViewById on the
 * receiver's subtree, cast to the declared type.
 */
package kotlinx.android.synthetic.main.layout_trans_result.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.widgets.pinyinview.PinyinTextView

// Views of layout layout_trans_result.xml inside an inflated layout_trans_result view, looked up by id on each use.

val View.translate_from_tv: TextView
    get() = findViewById(R.id.translate_from_tv)

/**
 * The view with this id must be a PinyinTextView or a subclass of it; otherwise reading the
 * property throws ClassCastException.
 */
val View.tv_trans_from_text: PinyinTextView
    get() = findViewById(R.id.tv_trans_from_text)

val View.translate_to_tv: TextView
    get() = findViewById(R.id.translate_to_tv)

val View.tv_to_show_marker: TextView
    get() = findViewById(R.id.tv_to_show_marker)

val View.tv_trans_to_text: PinyinTextView
    get() = findViewById(R.id.tv_trans_to_text)

val View.tv_from_show_marker: TextView
    get() = findViewById(R.id.tv_from_show_marker)

/**
 * fm_tts_from and fm_tts_to are typed as plain View. They accept any view class in the layout, but
 * callers get only View methods unless they cast.
 */
val View.fm_tts_from: View
    get() = findViewById(R.id.fm_tts_from)

val View.fm_tts_to: View
    get() = findViewById(R.id.fm_tts_to)

val View.online_trans_iv: ImageView
    get() = findViewById(R.id.online_trans_iv)

val View.edit_trans_iv: ImageView
    get() = findViewById(R.id.edit_trans_iv)

val View.copy_iv: ImageView
    get() = findViewById(R.id.copy_iv)

val View.favorite_iv: ImageView
    get() = findViewById(R.id.favorite_iv)

val View.iv_voice_type: ImageView
    get() = findViewById(R.id.iv_voice_type)
