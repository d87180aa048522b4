// Stand-in for Unity's com.unity3d.player.UnityPlayer, so that the plug-in builds and runs outside
// Unity. It holds only the field the plug-in reads; in a game, Unity sets it to its own Activity.
// Left out of the built jar: Unity brings the real class.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
	public static Activity currentActivity;
}
