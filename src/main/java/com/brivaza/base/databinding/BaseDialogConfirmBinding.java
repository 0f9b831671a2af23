/*
 * Gives typed access to the views of the base_dialog_confirm layout: a title, a message and three
 * TextViews used as left, middle and right buttons under a LinearLayout root. inflate builds the
 * layout detached, optionally adds it to a parent, and passes the root to bind. bind resolves the
 * five children in order and throws on the first absent id, so all fields are set on every
 * instance.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.base.R;

/**
 * View binding for layout base_dialog_confirm.xml.
 */
public final class BaseDialogConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView buttonLeft;

    @NonNull
    public final TextView buttonMiddle;

    @NonNull
    public final TextView buttonRight;

    /**
     * Private; reached only from bind once all five views are found.
     */
    private BaseDialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView buttonLeft, @NonNull TextView buttonMiddle, @NonNull TextView buttonRight) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.buttonLeft = buttonLeft;
        this.buttonMiddle = buttonMiddle;
        this.buttonRight = buttonRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the longer form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseDialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root, which bind
        // needs; attaching is done separately by addView.
        View root = inflater.inflate(R.layout.base_dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseDialogConfirmBinding bind(@NonNull View rootView) {
        // The id in progress is kept outside the labeled block so the throw can name it.
        int id;
        // A break from inside skips the return and goes to the throw.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.buttonLeft;
            // The buttons are plain TextViews, so a view of that class is expected under each of
            // these ids.
            TextView buttonLeft = ViewBindings.findChildViewById(rootView, id);
            if (buttonLeft == null) {
                break missingId;
            }

            id = R.id.buttonMiddle;
            TextView buttonMiddle = ViewBindings.findChildViewById(rootView, id);
            if (buttonMiddle == null) {
                break missingId;
            }

            id = R.id.buttonRight;
            TextView buttonRight = ViewBindings.findChildViewById(rootView, id);
            if (buttonRight == null) {
                break missingId;
            }

            // Built only when every lookup returned a view; the cast expects a LinearLayout root.
            return new BaseDialogConfirmBinding((LinearLayout) rootView, tvTitle, tvMessage, buttonLeft, buttonMiddle, buttonRight);
        }
        // Throws with the full resource name, such as the tvMessage entry when that child is
        // absent but tvTitle is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
