package com.example.lib_base.camera

import com.blankj.utilcode.util.Utils
import java.io.File

object CreateFileSuffixUtils {

    /** A new file in the app's cache folder, named by the time, with the given suffix. */
    fun cacheFile(suffix: String): File = File(Utils.getApp().cacheDir, "${System.currentTimeMillis()}$suffix")
}
