/*
 * Click listener that reads TestActivity.INITIAL_VALUE into a local on each click.
 */
package com.brivaza.translate_ja.ui.activites;

import android.view.View;

public final class TestActivityClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int initialValue = TestActivity.INITIAL_VALUE;
    }
}
