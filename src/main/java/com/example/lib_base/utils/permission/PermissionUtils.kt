/*
 * Requests the permission to read images that matches the device's Android version, then reports
 * whether it was granted.
 */
package com.example.lib_base.utils.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils as UtilPermission

object PermissionUtils {

    /** Asks for reading pictures; [callback] gets whether it is granted. */
    @Suppress("UNUSED_PARAMETER")
    fun readFile(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        // From API 33, media access uses per-type permissions, so newer devices need
        // READ_MEDIA_IMAGES instead of the storage permission.
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        UtilPermission.permission(permission)
            .callback { isAllGranted, _, _, _ -> callback(isAllGranted) }
            .request()
    }
}
