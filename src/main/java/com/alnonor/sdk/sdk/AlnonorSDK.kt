/*
 * Collects an access key and a media listener through chained setters that each return this, then
 * build shows the GIF picker dialog on the activity's fragment manager. Both setters must run
 * before build.
 */
package com.alnonor.sdk.sdk

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.sdk.R
import com.alnonor.sdk.interfaces.AlnonorMediaCallbacks
import i.GifPickerDialog
import utils.DialogHelper

class AlnonorSDK(val activity: AppCompatActivity) {

    private var accessKey: String? = null
    /**
     * Must be set through setCallback before build, because build reads it and an unset lateinit
     * property throws on access.
     */
    private lateinit var callback: AlnonorMediaCallbacks

    fun setAccessKey(accessKey: String): AlnonorSDK {
        this.accessKey = accessKey
        return this
    }

    fun setCallback(callback: AlnonorMediaCallbacks): AlnonorSDK {
        this.callback = callback
        return this
    }

    fun build() {
        // A null or empty key shows an error message and returns without creating the dialog.
        if (accessKey == null || TextUtils.isEmpty(accessKey)) {
            DialogHelper.showMessage(
                activity,
                activity.getString(R.string.error_invalid_access_key)
            )
            return
        }
        GifPickerDialog.create(
            accessKey!!
        ).also {
            it.setMediaCallbacks(callback)
        }.show(activity.supportFragmentManager, "KulfyMediaDialog")
    }
}
