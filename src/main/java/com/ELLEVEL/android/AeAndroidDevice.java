/*
 * Reads device and SIM identifiers through the Unity activity's system services, and returns the
 * first hardware address found on a network interface. Each method stands alone and holds no
 * state.
 */
package com.ELLEVEL.android;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class AeAndroidDevice
{
	public String GetIccid()
	{
		TelephonyManager telephonyManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimSerialNumber();
	}

	public String GetImsi()
	{
		TelephonyManager telephonyManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	public int HaveSim()
	{
		TelephonyManager telephonyManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		int	simState = telephonyManager.getSimState();

		// Any other state, such as ready or PIN required, counts as a SIM being present and yields
		// 1.
		return (simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN) ? 1 : 0;
	}

	public String GetAndroidId()
	{
		return Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Walks the interfaces in enumeration order and keeps only the first one that has both a name
	 * and a hardware address. It returns an empty string if none qualifies or if any exception is
	 * thrown.
	 */
	public String GetMacAddress()
	{
		String	macAddressString = "";
		
		try
		{
		    List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
		    for(NetworkInterface intf : interfaceList)
		    {
		        String	name = intf.getName();
			    if (name == null) continue;

			    byte[]	addr = intf.getHardwareAddress();
			    if (addr == null) continue;

				macAddressString = GetMacString(addr);
				break;
		    }
		}
		catch (Exception ex) {}
		 
		return macAddressString;
	}

	/**
	 * Joins bytes as two-digit lowercase hex separated by colons, so {0x0a, 0x1b} becomes "0a:1b".
	 * Negative bytes format as unsigned, so (byte)0xAB gives "ab".
	 */
	private static String GetMacString(byte[] mac)
	{
	    StringBuffer buf = new StringBuffer();
	    
	    for (int ct = 0; ct < mac.length; ct++)
		{
	        if (ct > 0) buf.append(":");
	        buf.append(String.format("%02x", mac[ct]));
	    }
	    
	    return buf.toString();
	}
}
