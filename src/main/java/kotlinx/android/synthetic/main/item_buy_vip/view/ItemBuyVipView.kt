package kotlinx.android.synthetic.main.item_buy_vip.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivaza.translate_ja.R

// Views of layout item_buy_vip.xml inside an inflated item_buy_vip view, looked up by id on each use.

val View.tvCost: TextView
    get() = findViewById(R.id.tvCost)

val View.tvName: TextView
    get() = findViewById(R.id.tvName)

val View.tvDescription: TextView
    get() = findViewById(R.id.tvDescription)

val View.clContainer: ConstraintLayout
    get() = findViewById(R.id.clContainer)
