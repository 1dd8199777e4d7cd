/*
 * Builds save paths for photos and videos taken in the picker, in app-specific folders that are
 * created when missing.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils

import android.content.Context
import android.os.Environment
import java.io.File

object Constants {

    /**
     * Where a photo taken in the picker is saved: the app's own Pictures folder, "<name>.jpg".
     */
    fun getImagePath(context: Context, name: String): String =
        File(mediaFolder(context, Environment.DIRECTORY_PICTURES), "$name.jpg").absolutePath

    /**
     * Where a video recorded in the picker is saved: the app's own Movies folder, "<name>.mp4".
     */
    fun getVideoPath(context: Context, name: String): String =
        File(mediaFolder(context, Environment.DIRECTORY_MOVIES), "$name.mp4").absolutePath

    private fun mediaFolder(context: Context, type: String): File {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        val folder = context.getExternalFilesDir(type) ?: File(context.filesDir, type)
        // Creates missing folders before the path is handed out; the mkdirs result is not checked.
        if (!folder.exists()) folder.mkdirs()
        return folder
    }
}
