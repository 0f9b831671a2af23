/*
 * Fragment properties for the speech tab. Each getter goes through requireView(), so reading one
 * before the fragment's view exists, or after it is destroyed, throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_tab_speech

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.widgets.RecordView

// Views of layout fragment_tab_speech.xml, looked up by id on each use.

val Fragment.recyclerview: RecyclerView
    get() = requireView().findViewById(R.id.recyclerview)

val Fragment.tv_speak_zh: TextView
    get() = requireView().findViewById(R.id.tv_speak_zh)

val Fragment.tv_speak_ja: TextView
    get() = requireView().findViewById(R.id.tv_speak_ja)

/**
 * An Activity property with the same name, in another package, returns a TextView. The receiver
 * type and the import decide which one a call uses.
 */
val Fragment.container_vip_float: LinearLayout
    get() = requireView().findViewById(R.id.container_vip_float)

val Fragment.action_close: ImageView
    get() = requireView().findViewById(R.id.action_close)

val Fragment.tv_speech_tips: TextView
    get() = requireView().findViewById(R.id.tv_speech_tips)

val Fragment.layout_record: LinearLayout
    get() = requireView().findViewById(R.id.layout_record)

val Fragment.text_duration: TextView
    get() = requireView().findViewById(R.id.text_duration)

val Fragment.recordView: RecordView
    get() = requireView().findViewById(R.id.recordView)
