/*
 * Drives TRUnityBridge under Robolectric and checks its effects only through ShadowLog, read by
 * tag: "UnityPlayer" lines are the messages Unity would get, "MinoLin" lines come from the SDK
 * object's logger, and "TRLog_KtBridge" lines come from the bridge's own logging. Most tests call
 * start() first because the MinoLin object answers every other call with error code 2 until an
 * initialize succeeds. start() then empties the log, so each assertion sees only what the test
 * itself caused. The attribute map survives from test to test, so the attribute tests pass a
 * clearing flag before they read the kept map.
 */
package com.minolin.ktunitybridge

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

// The MinoLin stand-in is one object for the whole run: each test initializes it as it needs.
@RunWith(RobolectricTestRunner::class)
class TRUnityBridgeTest {
    /**
     * Built only when first read; get() without setup() returns the activity without running its
     * lifecycle, which is enough for the initialize argument.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).get() }

    private fun unity() = ShadowLog.getLogsForTag("UnityPlayer").map { it.msg }

    private fun sdkLog() = ShadowLog.getLogsForTag("MinoLin").map { it.msg }

    private fun bridgeLog() = ShadowLog.getLogsForTag("TRLog_KtBridge").map { it.msg }

    /**
     * The newest snapshot wins because the SDK logs the whole map after every change; with no such
     * line, last throws and the test fails.
     */
    private fun keptAttributes() = sdkLog().last { it.startsWith("user attributes kept: ") }

    /**
     * Clearing after initialize drops the ready message and the setup logs, so later exact-list
     * checks start from empty.
     */
    private fun start(userIdentifier: String = "user-1") {
        TRUnityBridge.initialize("token", userIdentifier, activity)
        ShadowLog.clear()
    }

    @Test
    fun initializeTellsUnityTheSdkIsReady() {
        // Calls initialize directly instead of start(), because start() would clear the ready
        // message this test looks for.
        TRUnityBridge.initialize("token", "user-1", activity)
        assertEquals(listOf("MinoLinSDK.OnMinoLinSdkReady()"), unity())
    }

    @Test
    fun initializeErrorIsLoggedAndReachesUnity() {
        // A token of one space counts as blank, so the SDK reports code 1 and returns before the
        // ready callback; the JSON keeps TRError's field order, code then description.
        TRUnityBridge.initialize(" ", "user-1", activity)
        assertEquals(listOf("MinoLinSDK.OnMinoLinDidError({\"code\":1,\"description\":\"Invalid API token\"})"), unity())
        assertEquals(listOf("handleError: Invalid API token"), bridgeLog())
    }

    @Test
    fun initializeWithUserAttributesHandsOnAttributesAndReset() {
        start()
        TRUnityBridge.sendUserAttributes("{\"old\":1}")
        // Reset flag "1" clears the map before level is added, so the old=1 sent after start() is
        // gone; the JSON number prints as 5 in the map's text.
        TRUnityBridge.initializeWithUserAttributes("token", "user-2", "{\"level\":5}", "1", activity)
        assertEquals(listOf("MinoLinSDK.OnMinoLinSdkReady()"), unity())
        assertEquals("user attributes kept: {level=5}", keptAttributes())
    }

    @Test
    fun resetFlagIsTrueInAnyCaseOrOne() {
        start()
        // Each pair is a reset flag and whether it should clear: only TRUE and 1 clear, while
        // false, an empty flag and yes keep earlier attributes.
        for ((flag, resets) in listOf("TRUE" to true, "1" to true, "false" to false, "" to false, "yes" to false)) {
            // Sending with "true" first leaves the map holding just old=1, so every round starts
            // from the same state.
            TRUnityBridge.sendUserAttributes("{\"old\":1}", "true")
            TRUnityBridge.sendUserAttributes("{\"new\":2}", flag)
            val kept = keptAttributes()
            assertTrue(flag, kept.contains("new=2"))
            assertEquals(flag, !resets, kept.contains("old=1"))
        }
    }

    @Test
    fun updateCurrentUserChangesWhoTheSdkReportsFor() {
        start("user-1")
        TRUnityBridge.updateCurrentUser("user-9")
        TRUnityBridge.showContent("main")
        // Uses contains rather than an exact list because showContent also sends the shown,
        // quick-question and dismissed messages; the reward carries user-9 because
        // setUserIdentifier overwrites the user stored at initialize.
        assertTrue(unity().contains(
            "MinoLinSDK.OnMinoLinDidReceiveRewards([{\"placementTag\":\"main\",\"userIdentifier\":\"user-9\",\"rewardAmount\":1}])"))
    }

    @Test
    fun sendUserAttributesSendsParsedMapAndSkipsBlank() {
        start()
        // The "true" flag wipes whatever earlier tests left in the shared map, so the kept map is
        // exactly {age=30}.
        TRUnityBridge.sendUserAttributes("{\"age\":30}", "true")
        assertEquals("user attributes kept: {age=30}", keptAttributes())
        val sent = sdkLog().size
        TRUnityBridge.sendUserAttributes("  ")
        // An unchanged MinoLin log size means the blank string never reached the SDK, which logs
        // on every kept change.
        assertEquals(sent, sdkLog().size)
        // Malformed JSON with a resetting flag should leave the map empty, and the next check
        // expects no error sent to Unity for it.
        TRUnityBridge.sendUserAttributes("{oops", "1")
        assertEquals("user attributes kept: {}", keptAttributes())
        assertEquals(emptyList<String>(), unity())
    }

    @Test
    fun canShowContentAnswersAndReportsErrors() {
        start()
        assertTrue(TRUnityBridge.canShowContent("main"))
        assertEquals(emptyList<String>(), unity())
        // A blank tag fails with code 3 through the error callback, so Unity gets
        // OnMinoLinDidError while the call returns false.
        assertFalse(TRUnityBridge.canShowContent(""))
        assertEquals(listOf("MinoLinSDK.OnMinoLinDidError({\"code\":3,\"description\":\"Placement tag is blank\"})"), unity())
    }

    @Test
    fun showContentSendsShownQuickQuestionRewardsAndDismissed() {
        start("user-1")
        TRUnityBridge.showContent("main")
        // The SDK runs a placement at once in this order: shown, quick-question data, rewards,
        // dismissed; shown and dismissed carry the bare tag, while the other two arrive as JSON,
        // the rewards as a one-element array with amount 1.
        val expected = listOf(
            "MinoLinSDK.OnMinoLinContentShown(main)",
            "MinoLinSDK.OnMinoLinQQDataReceived({\"placementTag\":\"main\",\"userIdentifier\":\"user-1\"})",
            "MinoLinSDK.OnMinoLinDidReceiveRewards([{\"placementTag\":\"main\",\"userIdentifier\":\"user-1\",\"rewardAmount\":1}])",
            "MinoLinSDK.OnMinoLinContentDismissed(main)"
        )
        assertEquals(expected, unity())
        ShadowLog.clear()
        // Custom parameters must not change what Unity receives; they show up only in the SDK's
        // log, parsed into a map.
        TRUnityBridge.showContent("main", "{\"source\":\"shop\"}")
        assertEquals(expected, unity())
        assertTrue(sdkLog().contains("showing main, customParameters: {source=shop}"))
    }

    @Test
    fun showContentWithNullParametersShowsNothingAndErrorsReachUnity() {
        start()
        // A null parameter string is expected to send nothing to Unity and to leave one bridge log
        // line.
        TRUnityBridge.showContent("main", null)
        assertEquals(emptyList<String>(), unity())
        assertEquals(listOf("jsonCustomParameters is null"), bridgeLog())
        TRUnityBridge.showContent("")
        TRUnityBridge.showContent("", "{}")
        val error = "MinoLinSDK.OnMinoLinDidError({\"code\":3,\"description\":\"Placement tag is blank\"})"
        // Exactly one error per call, with or without parameters, even though
        // showContentForPlacement checks the tag through canShowContentForPlacement.
        assertEquals(listOf(error, error), unity())
    }
}
