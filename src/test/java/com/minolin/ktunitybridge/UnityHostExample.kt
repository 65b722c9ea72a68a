/*
 * Runs the full bridge flow once in the order a game would: initialize, switch user, send
 * attributes, then ask about and show two placements, printing every log line instead of asserting
 * anything.
 */
package com.minolin.ktunitybridge

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

// The start: plays the Unity game's part, calling the bridge as C# would; each message Unity receives
// is printed as a "UnityPlayer" log line. Run with: mvn -B -q test -Dtest=UnityHostExample
@RunWith(RobolectricTestRunner::class)
class UnityHostExample {
    @Test
    fun playUnity() {
        // Set before the first call, so no line is missed.
        ShadowLog.stream = System.out
        // setup() runs create, start and resume, unlike the tests' bare get().
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TRUnityBridge.initialize("demo-api-token", "player-42", activity)
        TRUnityBridge.updateCurrentUser("player-43")
        TRUnityBridge.sendUserAttributes("{\"level\":7,\"vip\":true}")
        println("canShowContent(home): " + TRUnityBridge.canShowContent("home"))
        TRUnityBridge.showContent("home")
        TRUnityBridge.showContent("level-end", "{\"score\":1200}")
    }
}
