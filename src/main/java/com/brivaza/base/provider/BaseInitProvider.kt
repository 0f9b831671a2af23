/*
 * Runs app-wide setup from a ContentProvider's onCreate, which Android calls before
 * Application.onCreate for declared providers. It stores the context and a derived authority label
 * in AppContext, then initializes MMKV so storage is ready before other code runs. Every data
 * operation is inert, returning null or 0.
 */
package com.brivaza.base.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.context.AppContext
import com.tencent.mmkv.MMKV

class BaseInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = context!!
        AppContext.context = context
        // Package com.example.app gives the label com.example.app.fileprovider.
        AppContext.label = "${context.packageName}.fileprovider"
        MMKV.initialize(context)
        // Returning true reports that the provider loaded.
        return true
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
