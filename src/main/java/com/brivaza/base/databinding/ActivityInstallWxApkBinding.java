/*
 * Gives typed access to the views of the activity_install_wx_apk layout, whose root is a
 * FrameLayout holding an info panel, an icon, three text lines, an install button and an error
 * text. inflate builds the layout without attaching it, adds it to the parent only on request, and
 * hands it to bind. bind looks up the seven children in declaration order and throws on the first
 * one absent, so every field is set on any instance.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.base.R;

/**
 * View binding for layout activity_install_wx_apk.xml.
 */
public final class ActivityInstallWxApkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout containerInfo;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvPackageName;

    @NonNull
    public final Button btnInstall;

    @NonNull
    public final TextView tvError;

    /**
     * Private: only bind calls it, after all seven lookups have returned views.
     */
    private ActivityInstallWxApkBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout containerInfo, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvVersion, @NonNull TextView tvPackageName, @NonNull Button btnInstall, @NonNull TextView tvError) {
        this.rootView = rootView;
        this.containerInfo = containerInfo;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvVersion = tvVersion;
        this.tvPackageName = tvPackageName;
        this.btnInstall = btnInstall;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInstallWxApkBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form is the two-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInstallWxApkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because inflate would otherwise return the
        // parent and bind would search the wrong root.
        View root = inflater.inflate(R.layout.activity_install_wx_apk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInstallWxApkBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; it is the id reported once a break leaves the
        // block.
        int id;
        // Any break jumps straight past the return to the throw below.
        missingId: {
            id = R.id.containerInfo;
            // findChildViewById searches the root's descendants for the id and returns null when
            // none matches.
            LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tvPackageName;
            TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageName == null) {
                break missingId;
            }

            id = R.id.btnInstall;
            // The found view must be a Button; a view of another class under this id fails with
            // ClassCastException on assignment.
            Button btnInstall = ViewBindings.findChildViewById(rootView, id);
            if (btnInstall == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast expects the layout's
            // FrameLayout root.
            return new ActivityInstallWxApkBinding((FrameLayout) rootView, containerInfo, ivIcon, tvName, tvVersion, tvPackageName, btnInstall, tvError);
        }
        // Because lookups run in order, a layout missing both containerInfo and tvError reports
        // containerInfo, the first one checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
