/*
 * Checks each plug-in class against a device that Robolectric fakes. Every test puts some system
 * state in place through the Activity started before it: a sticky battery broadcast, the telephony
 * shadow, secure settings, the package manager, the audio manager or resource qualifiers. It then
 * asserts what a freshly built plug-in object reports. Two tests build their expectation from the
 * host machine (its network interfaces and PATH), so they follow whatever that host has.
 */
package com.ELLEVEL.android;

import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class AeAndroidPluginTest
{
	/**
	 * The Activity for the current test, replaced before every test.
	 */
	private Activity activity;

	@Before
	public void startActivity()
	{
		// setup() takes the Activity through create, start and resume and its first layout, which
		// the content-view assertions rely on.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The plug-ins are built with no arguments, so this static field is how they reach a
		// Context; it is reassigned each test so no earlier Activity is seen.
		UnityPlayer.currentActivity = activity;
	}

	@Test
	public void batteryFractionComesFromTheStickyBroadcast()
	{
		// Must be sent before GetPercent is called; the expected fraction is EXTRA_LEVEL over
		// EXTRA_SCALE, 45 / 100 = 0.45, compared within 1e-6.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
			.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
		assertEquals(0.45f, new AeAndroidBattery().GetPercent(), 1e-6f);
	}

	@Test
	public void simIdentifiersAndPresence()
	{
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setSimSerialNumber("8981100022223333444");
		telephony.setSubscriberId("440101234567890");
		AeAndroidDevice device = new AeAndroidDevice();
		assertEquals("8981100022223333444", device.GetIccid());
		assertEquals("440101234567890", device.GetImsi());

		// Each pair maps a SIM state to the expected HaveSim result: absent and unknown give 0,
		// while a present card gives 1 even when it is still locked by a PIN.
		int[][] stateAndPresence = {{TelephonyManager.SIM_STATE_ABSENT, 0}, {TelephonyManager.SIM_STATE_UNKNOWN, 0},
			{TelephonyManager.SIM_STATE_READY, 1}, {TelephonyManager.SIM_STATE_PIN_REQUIRED, 1}};
		for (int[] pair : stateAndPresence)
		{
			telephony.setSimState(pair[0]);
			// The message carries the state number so a failure shows which pair broke.
			assertEquals("SIM state " + pair[0], pair[1], device.HaveSim());
		}
	}

	@Test
	public void androidIdComesFromSecureSettings()
	{
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", new AeAndroidDevice().GetAndroidId());
	}

	@Test
	public void macAddressIsTheFirstHardwareAddressInLowercaseHex() throws Exception
	{
		// Stays empty when no interface has a hardware address, and the test then expects an empty
		// string.
		String expected = "";
		// Enumerated by the JVM running the test, so the expectation is the first interface in
		// that order with a non-null address.
		for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces()))
		{
			byte[] addr = intf.getHardwareAddress();
			if (addr == null) continue;
			StringBuilder hex = new StringBuilder();
			for (byte b : addr)
				hex.append(hex.length() > 0 ? ":" : "").append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			expected = hex.toString();
			break;
		}
		assertEquals(expected, new AeAndroidDevice().GetMacAddress());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void screenSizesAndTheLaidOutContentView()
	{
		AeAndroidDisplay display = new AeAndroidDisplay();
		// The test expects the qualifier's dp numbers back as pixels for both the real and the
		// display size.
		assertEquals(360, display.getRealSizeWidth());
		assertEquals(640, display.getRealSizeHeight());
		assertEquals(360, display.getDisplaySizeWidth());
		assertEquals(640, display.getDisplaySizeHeight());
		// Laid out by setup(); the action bar takes the top of the window.
		assertEquals(360, display.getContentViewWidth());
		// 640 - 584 = 56 pixels are expected to go to the action bar, while the width stays the
		// full 360.
		assertEquals(584, display.getContentViewHeight());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void countryAndCurrencyFollowTheDefaultLocale()
	{
		// The qualifier sets the default locale, so the country comes from its region and the
		// currency from that country.
		AeAndroidLocale locale = new AeAndroidLocale();
		assertEquals("JP", locale.GetCountryCode());
		assertEquals("JPY", locale.GetCurrencyCode());
	}

	@Test(expected = IllegalArgumentException.class)
	@Config(qualifiers = "fr")
	public void currencyCodeThrowsForALocaleWithNoCountry()
	{
		// With only a language in the qualifier the locale has no country, and the test expects
		// IllegalArgumentException to escape.
		new AeAndroidLocale().GetCurrencyCode();
	}

	@Test
	public void superuserPackageMeansRoot()
	{
		AeAndroidRootDetector detector = new AeAndroidRootDetector();
		// Nothing with that package name is installed yet; after the install the same detector
		// must answer 1, so the check has to run on each call.
		assertEquals(0, detector.IsInstalledSuperuser());
		PackageInfo superuser = new PackageInfo();
		superuser.packageName = "com.noshufou.android.su";
		shadowOf(activity.getPackageManager()).installPackage(superuser);
		assertEquals(1, detector.IsInstalledSuperuser());
	}

	@Test
	public void runningRootUserMeansAnExecutableSuOnThePath()
	{
		int expected = 0;
		// An executable named su in any PATH directory sets the expectation to 1.
		for (String dir : System.getenv("PATH").split(File.pathSeparator))
			if (new File(dir, "su").canExecute()) expected = 1;
		assertEquals(expected, new AeAndroidRootDetector().IsRunningRootUser());
	}

	@Test
	public void ringerModeFollowsTheBroadcastThroughTheManifestReceiver()
	{
		AudioManager audio = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		AeBroadCastReceiver receiver = new AeBroadCastReceiver();
		// The list ends on normal after silent, so moves both into and out of the non-normal modes
		// are checked.
		int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
		for (int mode : modes)
		{
			audio.setRingerMode(mode);
			// The instance built above is never registered; the broadcast reaches the receiver
			// declared in the manifest, so the test passes only if what that receiver records is
			// seen through this other instance.
			activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
			// Broadcasts are delivered on the main looper, so it must be idled first or the
			// previous mode would still be read.
			ShadowLooper.idleMainLooper();
			assertEquals(mode, receiver.GetRingerMode());
			// Both vibrate and silent count as true; only normal gives false.
			assertEquals(mode != AudioManager.RINGER_MODE_NORMAL, receiver.IsManerOrSilentMode());
		}
	}
}
