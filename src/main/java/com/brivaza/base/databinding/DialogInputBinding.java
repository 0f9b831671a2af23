/*
 * Wraps the dialog_input layout, whose LinearLayout root is the only view it exposes; no children
 * are looked up. inflate creates the layout detached, adds it to a parent when asked, and bind
 * just checks and casts the root.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivaza.base.R;

/**
 * View binding for layout dialog_input.xml.
 */
public final class DialogInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogInputBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // Throws a NullPointerException with the message "rootView" when given null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires a LinearLayout; any other view throws ClassCastException.
        return new DialogInputBinding((LinearLayout) rootView);
    }
}
