// Stand-in for the Unity engine's UnityPlayer (not rebuilt): each message that Unity would receive is
// written as one log line, tag "UnityPlayer": gameObject.methodName(message).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Unity's UnitySendMessage calls the named method on a GameObject in the running player;
        // this one calls nothing and only logs.
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
