/*
 * Gives typed access to the views of the base_dialog_progress layout: a title, a standard
 * ProgressBar, a LatticeProgress view and two texts for progress and percent, under a LinearLayout
 * root. inflate makes the layout detached, optionally adds it to a parent and passes the root to
 * bind. bind resolves the five children in order and throws a NullPointerException naming the
 * first missing id, so each field on an instance is set.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.brivaza.base.ui.widgets.LatticeProgress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.base.R;

/**
 * View binding for layout base_dialog_progress.xml.
 */
public final class BaseDialogProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ProgressBar progress1;

    /**
     * A LatticeProgress, a view class of this app, unlike the platform ProgressBar above it.
     */
    @NonNull
    public final LatticeProgress progress2;

    @NonNull
    public final TextView tvLatticeProgress;

    @NonNull
    public final TextView tvPercent;

    /**
     * Private; only bind creates instances, with every view already found.
     */
    private BaseDialogProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ProgressBar progress1, @NonNull LatticeProgress progress2, @NonNull TextView tvLatticeProgress, @NonNull TextView tvPercent) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.tvLatticeProgress = tvLatticeProgress;
        this.tvPercent = tvPercent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseDialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind searches this layout's root; addView attaches it
        // afterwards if asked.
        View root = inflater.inflate(R.layout.base_dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseDialogProgressBinding bind(@NonNull View rootView) {
        // Holds the id being resolved so the failure message names the missing child.
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.progress1;
            ProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
            if (progress1 == null) {
                break missingId;
            }

            id = R.id.progress2;
            // The generic lookup is assigned as LatticeProgress; a view of another class under
            // this id throws ClassCastException here.
            LatticeProgress progress2 = ViewBindings.findChildViewById(rootView, id);
            if (progress2 == null) {
                break missingId;
            }

            id = R.id.tvLatticeProgress;
            TextView tvLatticeProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvLatticeProgress == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            // Only after all five lookups succeed; the cast requires a LinearLayout root.
            return new BaseDialogProgressBinding((LinearLayout) rootView, tvTitle, progress1, progress2, tvLatticeProgress, tvPercent);
        }
        // Turns the remembered id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
