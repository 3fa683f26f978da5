/*
 * Opens the system content picker for images through the activity's result registry.
 */
package com.example.lib_base.camera

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

object PictureSelectorUtils {

    /** Lets the user pick one picture; [callback] gets its uri. */
    fun getSingle(activity: FragmentActivity, callback: (String) -> Unit) {
        var launcher: ActivityResultLauncher<String>? = null
        // Registered directly on the registry, which allows a call after the activity has started,
        // and unregistered on the first result. Cancelling gives a null uri, and the callback is
        // not called.
        launcher = activity.activityResultRegistry.register("picture_single", ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            uri?.let { callback(it.toString()) }
        }
        launcher.launch("image/*")
    }
}
