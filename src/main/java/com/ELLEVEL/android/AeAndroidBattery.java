/*
 * Reads the battery charge as a fraction from the last battery broadcast the system has kept,
 * using the Unity activity as the context.
 */
package com.ELLEVEL.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

public class AeAndroidBattery
{
	public float GetPercent()
	{
		 IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		 // A null receiver registers nothing and just returns the sticky battery intent, so no
		 // unregister call is needed.
		 Intent battery_status = UnityPlayer.currentActivity.registerReceiver(null, ifilter);

		 int level = battery_status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		 int scale = battery_status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		 // Level 45 over scale 100 gives 0.45; if both extras are missing, each defaults to -1 and
		 // the result is 1.0.
		 return (float)level / scale;
	}
}
