// Stand-in for the MinoLin SDK's callback interfaces.
package com.minolin.tapsdk.callback

import com.minolin.tapsdk.models.TRError

interface TRContentCallback {
    fun onMinoLinContentShown(placementTag: String)
    fun onMinoLinContentDismissed(placementTag: String)
}

fun interface TRErrorCallback {
    fun onMinoLinDidError(trError: TRError)
}
