/*
 * Gives typed access to the views of the activity_fragment_container layout. Both inflate
 * overloads end in bind, which looks up each required child by id in a fixed order and builds the
 * instance only when all are found. A missing view stops bind with a NullPointerException naming
 * that id, so any instance that exists has every public field set.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.base.R;

/**
 * View binding for layout activity_fragment_container.xml.
 */
public final class ActivityFragmentContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout containerTitle;

    @NonNull
    public final TextView containerTitleText;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivityFragmentContainerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerTitle, @NonNull TextView containerTitleText) {
        this.rootView = rootView;
        this.containerTitle = containerTitle;
        this.containerTitleText = containerTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself, so bind receives the
        // layout's root and not the parent it was added to.
        View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break the error names exactly the
        // view that was missing.
        int id;
        missingId: {
            id = R.id.containerTitle;
            FrameLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
            if (containerTitle == null) {
                break missingId;
            }

            id = R.id.containerTitleText;
            TextView containerTitleText = ViewBindings.findChildViewById(rootView, id);
            if (containerTitleText == null) {
                break missingId;
            }

            // The cast requires the given view to be the layout's LinearLayout root; any other
            // view type throws ClassCastException.
            return new ActivityFragmentContainerBinding((LinearLayout) rootView, containerTitle, containerTitleText);
        }
        // The full resource name, in package:type/entry form, is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
