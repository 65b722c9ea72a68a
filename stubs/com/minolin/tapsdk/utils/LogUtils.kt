// Stand-in for the MinoLin SDK's logger, on android.util.Log.
package com.minolin.tapsdk.utils

import android.util.Log

object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
