package kotlinx.android.synthetic.main.fragment_tab_daily

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R

// Views of layout fragment_tab_daily.xml, looked up by id on each use.

val Fragment.titleRecycler: RecyclerView
    get() = requireView().findViewById(R.id.titleRecycler)
