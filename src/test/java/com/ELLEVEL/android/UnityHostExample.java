/*
 * Runs as an example rather than a check: nothing is asserted, and results and thrown exceptions
 * are only printed. Device state is set in full before currentActivity is assigned and before any
 * plug-in object exists. The receiver object is kept so that, after a later ringer change, its
 * getters can be read again.
 */
package com.ELLEVEL.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Plays the device's and Unity's part: sets the device up from system properties, starts an
 * Activity as Unity's player does, then creates each plug-in class by name and calls its methods
 * as a game's C# scripts would. Run with: mvn -q test -Dtest=UnityHostExample [-Dname=value ...]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	/**
	 * Simple names resolved under com.ELLEVEL.android, in the order the output is printed; a name
	 * with no class makes Class.forName throw and ends the run.
	 */
	private static final String[] CLASSES = {"AeAndroidBattery", "AeAndroidDevice", "AeAndroidDisplay", "AeAndroidLocale", "AeAndroidRootDetector", "AeBroadCastReceiver"};

	@Test
	public void run() throws Exception
	{
		// The device's part
		RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "en-rUS-w360dp-h640dp"));
		// Built after setQualifiers so its resources use the chosen locale and screen size.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Integer.getInteger reads -Dbattery.level and -Dbattery.scale, falling back to 80 and
		// 100, so the default fraction is 80 / 100 = 0.8.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
			.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("battery.level", 80))
			.putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("battery.scale", 100)));
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setSimState(Integer.getInteger("sim.state", TelephonyManager.SIM_STATE_READY));
		telephony.setSimSerialNumber(System.getProperty("sim.serial", "8981100022223333444"));
		telephony.setSubscriberId(System.getProperty("sim.subscriber", "440101234567890"));
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("android.id", "9774d56d682e549c"));
		// True only for -Dsu.installed=true, ignoring case; otherwise the package is left out.
		if (Boolean.getBoolean("su.installed"))
		{
			PackageInfo superuser = new PackageInfo();
			superuser.packageName = "com.noshufou.android.su";
			shadowOf(activity.getPackageManager()).installPackage(superuser);
		}
		AudioManager audio = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		// The mode seen during the reflective calls below; ringer.later sets the one broadcast
		// afterwards.
		audio.setRingerMode(Integer.getInteger("ringer.mode", AudioManager.RINGER_MODE_NORMAL));

		// Unity's part
		UnityPlayer.currentActivity = activity;
		// Set to the AeBroadCastReceiver instance so its getters can be called again after the
		// later broadcast.
		Object receiver = null;
		for (String name : CLASSES)
		{
			// Needs an accessible no-argument constructor; any failure here propagates and stops
			// the run.
			Object plugin = Class.forName("com.ELLEVEL.android." + name).newInstance();
			// Only methods declared by the class itself, not inherited ones; their order is
			// unspecified, hence the sort by name for stable output.
			Method[] methods = plugin.getClass().getDeclaredMethods();
			Arrays.sort(methods, Comparator.comparing(Method::getName));
			for (Method method : methods)
				if (method.getParameterCount() == 0 && Modifier.isPublic(method.getModifiers()))
					call(plugin, method);
			if (plugin instanceof AeBroadCastReceiver) receiver = plugin;
		}

		// The system changes the ringer mode and tells the receiver declared in the manifest.
		audio.setRingerMode(Integer.getInteger("ringer.later", AudioManager.RINGER_MODE_VIBRATE));
		// Sent to the receiver declared in the manifest; idling the main looper delivers it before
		// the kept object's getters are called.
		activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		ShadowLooper.idleMainLooper();
		call(receiver, receiver.getClass().getMethod("GetRingerMode"));
		call(receiver, receiver.getClass().getMethod("IsManerOrSilentMode"));
	}

	/**
	 * Prints one "Class.method = value" line; an exception thrown by the method is printed in
	 * place of a value so the run goes on, while access errors still propagate.
	 */
	private static void call(Object plugin, Method method) throws IllegalAccessException
	{
		Object value;
		try
		{
			value = method.invoke(plugin);
		}
		catch (InvocationTargetException e)
		{
			// getCause unwraps the reflection wrapper so the method's own exception is printed.
			value = e.getCause();
		}
		System.out.println(plugin.getClass().getSimpleName() + "." + method.getName() + " = " + value);
	}
}
