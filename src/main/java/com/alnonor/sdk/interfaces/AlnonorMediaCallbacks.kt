package com.alnonor.sdk.interfaces

import android.net.Uri

/**
 * Host-side listener handed to the media dialog through AlnonorSDK.setCallback before build.
 */
interface AlnonorMediaCallbacks {
    fun onMediaDownloaded(uri: Uri, downloadURL: String, shareURL: String)
    fun onExit()
    fun onLoad()
}
