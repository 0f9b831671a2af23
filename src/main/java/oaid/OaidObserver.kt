package oaid

import android.database.ContentObserver

/**
 * Reads the id of [type] again when the vivo IdProvider reports a change.
 */
class OaidObserver(private val helper: VivoOaidHelper, private val type: Int) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        helper.queryId(type)
    }
}
