/*
 * Adds the spacing value in pixels after each RecyclerView item: below it when vertical, to its
 * right otherwise. Both fields are public and set by the caller, and an unset spacing of 0 adds no
 * gap.
 */
package com.brivaza.translate_ja.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

//按方向在每一项后留出间隔
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing; //间隔宽度
    public int orientation; // 方向

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Because RecyclerView.HORIZONTAL is 0, an unset orientation falls to the right-spacing
        // branch.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacing;
        } else {//横向
            outRect.right = spacing;
        }
    }
}
