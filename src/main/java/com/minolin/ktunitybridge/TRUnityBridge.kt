/*
 * Bridges Unity and the MinoLin SDK: Unity calls the static entry points with plain strings, and
 * every SDK callback is sent back to Unity through UnitySendMessage to the "MinoLinSDK"
 * GameObject. The initialize overloads register private handler references, and the showContent
 * overloads register anonymous callbacks; both routes end in private sender methods that either
 * pass the placement tag as is or encode the payload with kotlinx Json. String flags are read as
 * true only for "true" (any case) or "1", and JSON attribute strings become maps through fromJson.
 * The companion holds no mutable state.
 */
package com.minolin.ktunitybridge

import android.app.Activity
import com.minolin.tapsdk.TapInitOptions
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.models.QQPayload
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRReward
import com.minolin.tapsdk.utils.LogUtils
import com.unity3d.player.UnityPlayer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class TRUnityBridge {
    companion object {
        private const val LOG_TAG = "TRLog_KtBridge"

        @JvmStatic
        fun initialize(apiToken: String, userIdentifier: String, activity: Activity) {
            // The four handler references are positional, ordered rewards, error, ready, quick
            // question.
            MinoLin.initialize(
                apiToken,
                userIdentifier,
                activity,
                ::handleRewards,
                ::handleError,
                ::handleSdkReady,
                ::handleQuickQuestion
            )
        }

        @JvmStatic
        fun initializeWithUserAttributes(
            apiToken: String,
            userIdentifier: String,
            userAttributes: String,
            clearPreviousAttributes: String,
            activity: Activity
        ) {
            // "TRUE" or "1" gives true; "yes", "0" or "" give false.
            val shouldReset = clearPreviousAttributes.equals("true", true) || clearPreviousAttributes == "1"
            // A blank attributes string yields null, which is passed into TapInitOptions
            // unchanged.
            val attributesMap = fromJson(userAttributes)
            val initOptions = TapInitOptions(attributesMap, shouldReset)
            MinoLin.initialize(
                apiToken,
                userIdentifier,
                activity,
                ::handleRewards,
                ::handleError,
                ::handleSdkReady,
                ::handleQuickQuestion,
                initOptions
            )
        }

        @JvmStatic
        fun updateCurrentUser(userIdentifier: String) {
            MinoLin.setUserIdentifier(userIdentifier)
        }

        @JvmStatic
        fun sendUserAttributes(userAttributes: String) {
            val attributesMap = fromJson(userAttributes)
            // When the input is blank the SDK call is skipped, but the log line still runs and
            // prints null.
            attributesMap?.let {
                MinoLin.sendUserAttributes(it, false, ::handleError)
            }
            LogUtils.d(LOG_TAG, "userAttributes: $attributesMap")
        }

        @JvmStatic
        fun sendUserAttributes(userAttributes: String, clearPreviousAttributes: String) {
            val shouldReset = clearPreviousAttributes.equals("true", true) || clearPreviousAttributes == "1"
            val attributesMap = fromJson(userAttributes)
            attributesMap?.let {
                MinoLin.sendUserAttributes(it, shouldReset, ::handleError)
            }
            LogUtils.d(LOG_TAG, "userAttributes: $attributesMap")
        }

        @JvmStatic
        fun canShowContent(placementTag: String): Boolean {
            // Errors here go straight to Unity, bypassing the debug log that handleError adds.
            return MinoLin.canShowContentForPlacement(placementTag, ::onMinoLinDidError)
        }

        @JvmStatic
        fun showContent(placementTag: String) {
            MinoLin.showContentForPlacement(placementTag, object : TRContentCallback {
                override fun onMinoLinContentShown(placementTag: String) {
                    handleContentShown(placementTag)
                }

                override fun onMinoLinContentDismissed(placementTag: String) {
                    handleContentDismissed(placementTag)
                }
            }, errorCallback = object : TRErrorCallback {
                override fun onMinoLinDidError(trError: TRError) {
                    // The this@Companion qualifier is required, because an unqualified call inside
                    // the anonymous object would resolve to this override and recurse.
                    this@Companion.onMinoLinDidError(trError)
                }
            })
        }

        @JvmStatic
        fun showContent(placementTag: String, jsonCustomParameters: String?) {
            // A null string aborts without showing anything, while an empty or blank one still
            // shows content with null parameters.
            if (jsonCustomParameters == null) {
                LogUtils.e(LOG_TAG, "jsonCustomParameters is null")
                return
            }

            val customParameters = fromJson(jsonCustomParameters)
            LogUtils.d(LOG_TAG,"placementCustomParams: $customParameters")
            LogUtils.d(LOG_TAG, "ShowContentWithParams: $customParameters")
            MinoLin.showContentForPlacement(placementTag, object : TRContentCallback {
                override fun onMinoLinContentShown(placementTag: String) {
                    handleContentShown(placementTag)
                }

                override fun onMinoLinContentDismissed(placementTag: String) {
                    handleContentDismissed(placementTag)
                }
            }, customParameters, object : TRErrorCallback {
                override fun onMinoLinDidError(trError: TRError) {
                    this@Companion.onMinoLinDidError(trError)
                }
            })
        }

        private fun handleContentShown(placementTag: String) {
            minoLinContentShown(placementTag)
        }

        private fun handleContentDismissed(placementTag: String) {
            minoLinDidDismiss(placementTag)
        }

        /**
         * The List<TRReward> is accepted where List<TRReward?> is expected because List is
         * covariant.
         */
        private fun handleRewards(rewards: List<TRReward>) {
            onMinoLinDidReceiveRewards(rewards)
        }

        /**
         * This is the error path registered at initialization and for attribute sends; it logs the
         * description and then forwards the error to Unity.
         */
        private fun handleError(error: TRError) {
            LogUtils.d(LOG_TAG, "handleError: ${error.description}")
            onMinoLinDidError(error)
        }

        private fun handleSdkReady() {
            onMinoLinSdkReady()
        }

        private fun handleQuickQuestion(quickQuestion: QQPayload) {
            // UnitySendMessage delivers a single string to the named method on the GameObject
            // "MinoLinSDK", so these names must match the Unity-side receiver exactly.
            UnityPlayer.UnitySendMessage(
                "MinoLinSDK",
                "OnMinoLinQQDataReceived",
                Json.encodeToString(quickQuestion)
            )
        }

        private fun minoLinContentShown(placementTag: String) {
            UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinContentShown", placementTag)
        }

        private fun minoLinDidDismiss(placementTag: String) {
            UnityPlayer.UnitySendMessage(
                "MinoLinSDK",
                "OnMinoLinContentDismissed",
                placementTag
            )
        }

        private fun onMinoLinDidError(error: TRError) {
            UnityPlayer.UnitySendMessage(
                "MinoLinSDK",
                "OnMinoLinDidError",
                Json.encodeToString(error)
            )
        }

        private fun onMinoLinDidReceiveRewards(rewards: List<TRReward?>) {
            UnityPlayer.UnitySendMessage(
                "MinoLinSDK",
                "OnMinoLinDidReceiveRewards",
                Json.encodeToString(rewards)
            )
            LogUtils.d(LOG_TAG, "minoLinRewardReceived: $rewards")
        }

        private fun onMinoLinSdkReady() {
            // The ready signal carries no data, but UnitySendMessage takes a string argument, so
            // an empty one is sent.
            UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinSdkReady", "")
        }

        // Returns null for blank input; on a parse error, the entries read so far are kept.
        internal fun fromJson(jsonString: String?): HashMap<String, Any>? {
            if (jsonString.isNullOrBlank()) return null

            val map = HashMap<String, Any>()

            try {
                // Input that is not a JSON object, such as "abc", throws here, so the caller gets
                // an empty map rather than null.
                val json = JSONObject(jsonString)
                // JSONObject.get keeps org.json's own value types, so {"level":3,"vip":true} gives
                // level=3 as an Integer and vip=true as a Boolean; nested objects stay JSONObject
                // and a JSON null becomes JSONObject.NULL.
                json.keys().forEach { key ->
                    map[key] = json.get(key)
                }
            } catch (e: Exception) {
                LogUtils.e(LOG_TAG, "fromJson failed", e)
            }

            return map
        }
    }
}
