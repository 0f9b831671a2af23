/*
 * Gives typed access to the views of the base_dialog_select_list layout: a title, a RecyclerView
 * for the list, a LinearLayout of actions and a cancel text, under a LinearLayout root. inflate
 * makes the layout detached, optionally adds it to a parent and passes the root to bind. bind
 * resolves the four children in order and throws a NullPointerException naming the first absent
 * id, so no field of an instance is null.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.base.R;

/**
 * View binding for layout base_dialog_select_list.xml.
 */
public final class DialogSelectListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDialogSelectListTitle;

    @NonNull
    public final RecyclerView rvDialogSelectList;

    @NonNull
    public final LinearLayout llOprContainer;

    @NonNull
    public final TextView btnDialogSelectListCancel;

    /**
     * Private; bind constructs it once all four views are found.
     */
    private DialogSelectListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogSelectListTitle, @NonNull RecyclerView rvDialogSelectList, @NonNull LinearLayout llOprContainer, @NonNull TextView btnDialogSelectListCancel) {
        this.rootView = rootView;
        this.tvDialogSelectListTitle = tvDialogSelectListTitle;
        this.rvDialogSelectList = rvDialogSelectList;
        this.llOprContainer = llOprContainer;
        this.btnDialogSelectListCancel = btnDialogSelectListCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated is base_dialog_select_list; attachToRoot is false so the returned
        // view is its root, not the parent.
        View root = inflater.inflate(R.layout.base_dialog_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectListBinding bind(@NonNull View rootView) {
        // The id of the lookup in progress, reported by the throw if that lookup fails.
        int id;
        missingId: {
            id = R.id.tvDialogSelectListTitle;
            TextView tvDialogSelectListTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogSelectListTitle == null) {
                break missingId;
            }

            id = R.id.rvDialogSelectList;
            // The list view must be a RecyclerView; another class under this id fails with
            // ClassCastException on assignment.
            RecyclerView rvDialogSelectList = ViewBindings.findChildViewById(rootView, id);
            if (rvDialogSelectList == null) {
                break missingId;
            }

            id = R.id.llOprContainer;
            // A LinearLayout is expected here as well, separate from the root of the same class.
            LinearLayout llOprContainer = ViewBindings.findChildViewById(rootView, id);
            if (llOprContainer == null) {
                break missingId;
            }

            id = R.id.btnDialogSelectListCancel;
            TextView btnDialogSelectListCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogSelectListCancel == null) {
                break missingId;
            }

            // Reached only if all four lookups succeeded; the cast expects a LinearLayout root.
            return new DialogSelectListBinding((LinearLayout) rootView, tvDialogSelectListTitle, rvDialogSelectList, llOprContainer, btnDialogSelectListCancel);
        }
        // Because lookups run in order, a layout lacking both the title and the cancel view
        // reports the title id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
