/*
 * Draws a coloured line between RecyclerView items and reserves space for it. getItemOffsets adds
 * dividerSize after every item except the last adapter item. onDraw then paints a line inside that
 * gap for each attached child but the last, reusing one Rect for bounds. The constructor fixes
 * orientation to vertical, so the vertical branches are the ones taken.
 */
package com.brivaza.base.ui.widgets;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final Paint paint;
    public final int dividerSize;
    /**
     * Scratch rectangle that onDraw refills for each child, so no Rect is allocated per frame.
     */
    public final Rect bounds = new Rect();

    public ColorDividerItemDecoration(@ColorInt int color, int dividerSize, float roundRadius) {
        orientation = RecyclerView.VERTICAL;
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor(color);
        paint.setDither(true);

        // A zero or negative radius leaves the paint without a path effect.
        if (roundRadius > 0) {
            paint.setPathEffect(new CornerPathEffect(roundRadius));
        }
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // An item gets no space when there is no adapter, when it has no adapter position yet, or
        // when it is the last adapter item, so nothing trails the final item.
        if (parent.getAdapter() == null
                || parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION
                || parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        if (orientation == RecyclerView.VERTICAL) {
            // Vertical lists reserve the gap below the item; dividerSize 4 pushes each item's
            // decorated bottom 4 pixels lower.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        final int orientation = this.orientation;
        final Paint paint = this.paint;
        final int dividerSize = this.dividerSize;
        final Rect bounds = this.bounds;

        if (orientation == RecyclerView.VERTICAL) {
            canvas.save();
            final int left;
            final int right;
            // With clipToPadding the line spans only the inner width and drawing is clipped to the
            // padded area; otherwise it spans the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            // Stops before the last attached child, which counts visible children rather than
            // adapter items.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Decorated bounds include the gap from getItemOffsets, so subtracting dividerSize
                // lands just below the item and its margin: a child ending at 100 with no margin
                // and dividerSize 4 has decorated bottom 104, and the line goes at 100. Adding
                // translationY keeps the line with an animating child.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY())
                        - dividerSize;
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
            // Restoring drops the clip so later drawing on the canvas is not limited by it.
            canvas.restore();
        } else {
            canvas.save();
            final int top;
            final int bottom;
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - dividerSize;
                canvas.drawLine(left, top, right, top, paint);
            }
            canvas.restore();
        }
    }
}
