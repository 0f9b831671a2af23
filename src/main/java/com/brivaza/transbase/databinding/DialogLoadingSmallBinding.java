/*
 * View binding for a small loading dialog whose root is a FrameLayout. The inflate overloads load
 * the layout, optionally attach it to a parent, and check that its ProgressBar child exists before
 * wrapping the root; getRoot returns that same FrameLayout.
 */
package com.brivaza.transbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLoadingSmallBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public DialogLoadingSmallBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static DialogLoadingSmallBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogLoadingSmallBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131492948, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // The layout must contain its ProgressBar child
        if (((ProgressBar) ViewBindings.findChildViewById(inflate, 2131296809)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(2131296809)));
        }
        // The cast succeeds only if the layout's root element is a FrameLayout.
        return new DialogLoadingSmallBinding((FrameLayout) inflate);
    }
}
