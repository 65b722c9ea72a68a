// Stand-in for the MinoLin survey and rewards SDK and its server (the maker's, served by no registry):
// it keeps the user, the callbacks and the user attributes in memory, and a placement's content is
// shown and done at once, giving one quick-question answer and one reward.
package com.minolin.tapsdk

import android.app.Activity
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.models.QQPayload
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRReward
import com.minolin.tapsdk.utils.LogUtils

object MinoLin {
    private const val LOG_TAG = "MinoLin"
    private val notInitialized = TRError(2, "SDK is not initialized")

    private var initialized = false
    private var userIdentifier: String? = null
    private var rewardCallback: ((List<TRReward>) -> Unit)? = null
    private var qqDataCallback: ((QQPayload) -> Unit)? = null
    private val userAttributes = HashMap<String, Any>()

    fun initialize(
        apiToken: String,
        userIdentifier: String,
        activity: Activity,
        rewardCallback: (List<TRReward>) -> Unit,
        errorCallback: TRErrorCallback,
        sdkReadyCallback: () -> Unit,
        qqDataCallback: (QQPayload) -> Unit,
        initOptions: TapInitOptions? = null
    ) {
        if (apiToken.isBlank()) {
            errorCallback.onMinoLinDidError(TRError(1, "Invalid API token"))
            return
        }
        initialized = true
        this.userIdentifier = userIdentifier
        this.rewardCallback = rewardCallback
        this.qqDataCallback = qqDataCallback
        initOptions?.let { keepAttributes(it.userAttributes ?: HashMap(), it.clearPreviousAttributes) }
        sdkReadyCallback()
    }

    fun setUserIdentifier(userIdentifier: String) {
        this.userIdentifier = userIdentifier
    }

    fun sendUserAttributes(
        attributes: HashMap<String, Any>,
        clearPreviousAttributes: Boolean,
        errorCallback: TRErrorCallback
    ) {
        if (!initialized) {
            errorCallback.onMinoLinDidError(notInitialized)
            return
        }
        keepAttributes(attributes, clearPreviousAttributes)
    }

    fun canShowContentForPlacement(placementTag: String, errorCallback: TRErrorCallback): Boolean {
        val error = when {
            !initialized -> notInitialized
            placementTag.isBlank() -> TRError(3, "Placement tag is blank")
            else -> return true
        }
        errorCallback.onMinoLinDidError(error)
        return false
    }

    fun showContentForPlacement(
        placementTag: String,
        contentCallback: TRContentCallback,
        customParameters: HashMap<String, Any>? = null,
        errorCallback: TRErrorCallback
    ) {
        if (!canShowContentForPlacement(placementTag, errorCallback)) return
        LogUtils.d(LOG_TAG, "showing $placementTag, customParameters: $customParameters")
        contentCallback.onMinoLinContentShown(placementTag)
        qqDataCallback?.invoke(QQPayload(placementTag, userIdentifier))
        rewardCallback?.invoke(listOf(TRReward(placementTag, userIdentifier, 1)))
        contentCallback.onMinoLinContentDismissed(placementTag)
    }

    private fun keepAttributes(attributes: HashMap<String, Any>, clearPreviousAttributes: Boolean) {
        if (clearPreviousAttributes) userAttributes.clear()
        userAttributes.putAll(attributes)
        LogUtils.d(LOG_TAG, "user attributes kept: $userAttributes")
    }
}
