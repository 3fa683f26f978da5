package com.example.lib_base.dialog

import android.content.Context
import com.lxj.xpopup.XPopup

object BaseDialog {

    /** The popup builder; [dismissible] decides whether back and an outside tap close the popup. */
    fun get(context: Context, dismissible: Boolean): XPopup.Builder =
        XPopup.Builder(context).dismissOnBackPressed(dismissible).dismissOnTouchOutside(dismissible)
}
