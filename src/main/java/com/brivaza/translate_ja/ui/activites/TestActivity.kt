/*
 * Shows a test layout whose update button is wired to TestActivityClickListener, and logs a
 * message after the superclass saves instance state.
 */
package com.brivaza.translate_ja.ui.activites

import android.os.Bundle
import android.widget.Button
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.drarorix.base.utils.logMessage

class TestActivity : JAActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayoutId() = R.layout.activity_test

    override fun initView() {
        findViewById<Button>(R.id.rl_action_update).setOnClickListener(TestActivityClickListener())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the message is logged once the framework has already written its
        // state into outState.
        logMessage(this, "onSaveInstanceState  被销毁")
    }
}
