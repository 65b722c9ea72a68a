// Stand-in for the MinoLin SDK's models, serialized by the bridge as JSON for Unity.
package com.minolin.tapsdk.models

import kotlinx.serialization.Serializable

@Serializable
data class TRError(val code: Int, val description: String)

@Serializable
data class TRReward(val placementTag: String, val userIdentifier: String?, val rewardAmount: Int)

@Serializable
data class QQPayload(val placementTag: String, val userIdentifier: String?)
