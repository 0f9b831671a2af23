/*
 * Binds item_dialog_select_list, a LinearLayout row holding a label and a check box, to typed
 * fields. Both inflate paths end in bind, which looks up each child by id. It stops at the first
 * missing one and throws with that view's resource name.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.base.R;

/**
 * View binding for layout item_dialog_select_list.xml.
 */
public final class ItemDialogSelectListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSelectItem;

    @NonNull
    public final CheckBox cbSelectItem;

    private ItemDialogSelectListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSelectItem, @NonNull CheckBox cbSelectItem) {
        this.rootView = rootView;
        this.tvSelectItem = tvSelectItem;
        this.cbSelectItem = cbSelectItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then adding the view means bind always receives the row itself. A
        // null parent with attachToParent true would fail at addView.
        View root = inflater.inflate(R.layout.item_dialog_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogSelectListBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing. The lookups run in field order, so a row missing both views reports
        // tvSelectItem.
        int id;
        // A missing view breaks out of this labelled block to the throw below. Only a row with
        // both views reaches the constructor.
        missingId: {
            id = R.id.tvSelectItem;
            TextView tvSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectItem == null) {
                break missingId;
            }

            id = R.id.cbSelectItem;
            CheckBox cbSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (cbSelectItem == null) {
                break missingId;
            }

            // The root is cast without a check, so a root of another view type throws
            // ClassCastException here.
            return new ItemDialogSelectListBinding((LinearLayout) rootView, tvSelectItem, cbSelectItem);
        }
        // getResourceName gives the full package:type/name form of the id, which ends up in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
