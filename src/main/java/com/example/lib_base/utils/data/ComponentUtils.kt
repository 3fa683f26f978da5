package com.example.lib_base.utils.data

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

object ComponentUtils {

    /** The activity a view belongs to, unwrapping context wrappers; null when there is none. */
    fun getActivityWithView(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
