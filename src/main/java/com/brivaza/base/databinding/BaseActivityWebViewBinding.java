/*
 * Gives typed access to the views of the base_activity_web_view layout: a back icon, a progress
 * bar, a title text and a WebView under a LinearLayout root. inflate creates the layout
 * unattached, adds it to a parent only when asked, and passes the root to bind. bind finds the
 * four children one by one and throws a NullPointerException naming the first absent id, so an
 * instance never holds a null view.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.base.R;

/**
 * View binding for layout base_activity_web_view.xml.
 */
public final class BaseActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivWebBack;

    @NonNull
    public final ProgressBar pbWebProgress;

    @NonNull
    public final TextView tvWebTitle;

    @NonNull
    public final WebView webView;

    /**
     * Private; bind is the only caller and passes views it has already found.
     */
    private BaseActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWebBack, @NonNull ProgressBar pbWebProgress, @NonNull TextView tvWebTitle, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivWebBack = ivWebBack;
        this.pbWebProgress = pbWebProgress;
        this.tvWebTitle = tvWebTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view comes back detached and without
        // parent-resolved layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root; addView then attaches it
        // when requested.
        View root = inflater.inflate(R.layout.base_activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseActivityWebViewBinding bind(@NonNull View rootView) {
        // Records each id before its lookup, so the message after the block names the failed one.
        int id;
        missingId: {
            id = R.id.ivWebBack;
            ImageView ivWebBack = ViewBindings.findChildViewById(rootView, id);
            if (ivWebBack == null) {
                break missingId;
            }

            id = R.id.pbWebProgress;
            ProgressBar pbWebProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbWebProgress == null) {
                break missingId;
            }

            id = R.id.tvWebTitle;
            TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWebTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            // The WebView must be found under this id like any other child; its absence fails the
            // whole bind.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; binding any other view type throws
            // ClassCastException here.
            return new BaseActivityWebViewBinding((LinearLayout) rootView, ivWebBack, pbWebProgress, tvWebTitle, webView);
        }
        // Only reached through a break; the exception carries the full resource name of the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
