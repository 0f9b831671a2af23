/*
 * Stand-in for uCrop's UCrop (LuckSiege fork io.github.lucksiege:ucrop, served by no registry). There is no crop
 * screen in this build: start(...) copies the source image unchanged to the destination and hands the fragment
 * an OK result carrying the destination uri, or a crop-error result when the copy fails.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Collects source, destination, options and image engine, but start() reads none of the options or
 * the engine: instead of opening UCropActivity for the fragment as uCrop does, it copies the
 * source bytes unchanged to the destination and posts the result straight to the fragment's
 * onActivityResult on the main looper.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "output";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private final Bundle options = new Bundle();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public UCrop withOptions(Options o) {
        options.putAll(o.getOptionBundle());
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        options.putInt("com.yalantis.ucrop.MaxSizeX", width);
        options.putInt("com.yalantis.ucrop.MaxSizeY", height);
        return this;
    }

    /**
     * The copy runs on the caller's thread and is finished before start returns; only the delivery
     * of the result waits for the main looper.
     */
    public void start(Activity activity, final Fragment fragment, final int requestCode) {
        final Intent data = new Intent();
        int resultCode;
        try {
            copy(activity.getContentResolver(), source, destination);
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            data.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, code, data);
            }
        });
    }

    private static void copy(ContentResolver resolver, Uri from, Uri to) throws IOException {
        if (from == null || to == null) {
            throw new IOException("source or destination uri is missing");
        }
        try (InputStream in = resolver.openInputStream(from); OutputStream out = resolver.openOutputStream(to)) {
            if (in == null || out == null) {
                throw new IOException("cannot open " + (in == null ? from : to));
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    public static class Options {
        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void isForbidSkipMultipleCrop(boolean v) {
            bundle.putBoolean("com.yalantis.ucrop.ForbidSkipCrop", v);
        }

        public void setFreeStyleCropEnabled(boolean v) {
            bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", v);
        }

        public void isCropDragSmoothToCenter(boolean v) {
            bundle.putBoolean("com.yalantis.ucrop.CropDragSmoothToCenter", v);
        }

        public void setShowCropFrame(boolean v) {
            bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", v);
        }

        public void setShowCropGrid(boolean v) {
            bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", v);
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt("com.yalantis.ucrop.CompressionQuality", quality);
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            bundle.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setToolbarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }

        public void isDarkStatusBarBlack(boolean v) {
            bundle.putBoolean("com.yalantis.ucrop.isDarkStatusBarBlack", v);
        }
    }
}
