/*
 * View binding for the item_log layout, whose root is a single TextView; both inflate overloads
 * end in the three-argument one, which builds the view, adds it to the parent if asked and wraps
 * it, and getRoot hands back that TextView.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivaza.base.R;

public final class ItemLogBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public ItemLogBinding(@NonNull TextView textView) {
        this.rootView = textView;
    }

    @NonNull
    public static ItemLogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemLogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, so the
        // TextView cast below holds; attaching is done separately.
        View inflate = layoutInflater.inflate(R.layout.item_log, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemLogBinding((TextView) inflate);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
