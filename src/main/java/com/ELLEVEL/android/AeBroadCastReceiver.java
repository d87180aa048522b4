/*
 * Keeps the device ringer mode in static fields, so every instance shares one cached value;
 * ringer-mode-change broadcasts refresh it, and the getters query AudioManager themselves only
 * while no value has been read yet.
 */
package com.ELLEVEL.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.unity3d.player.UnityPlayer;

public class AeBroadCastReceiver extends BroadcastReceiver
{
	static private int s_ringer_mode;
	/**
	 * Stays true until the mode is first read by either a broadcast or a getter; after that, the
	 * getters return the cached mode without querying.
	 */
	static private boolean s_firsttime_ringer_mode = true;
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	// ---when receive the ringer mode change action broadcast---
    
    	if(intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION))
    	{
    		AudioManager audioManager = (AudioManager)(UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE));
    		s_ringer_mode = audioManager.getRingerMode();
			s_firsttime_ringer_mode = false;
    	}
	}
	
	public int GetRingerMode()
	{
		// Read the ringer mode once if no broadcast has been received yet
		if(s_firsttime_ringer_mode == true)
		{
			AudioManager audioManager = (AudioManager)(UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE));
    		s_ringer_mode = audioManager.getRingerMode();
			
			s_firsttime_ringer_mode = false;
		}
		return s_ringer_mode;
	}
	
	public boolean IsManerOrSilentMode()
	{
		if(s_firsttime_ringer_mode == true)
		{
			AudioManager audioManager = (AudioManager)(UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE));
    		s_ringer_mode = audioManager.getRingerMode();
			
			s_firsttime_ringer_mode = false;
		}
		// Vibrate and silent both count, since any mode other than normal returns true.
		if(s_ringer_mode != AudioManager.RINGER_MODE_NORMAL)
			return true;
		return false;
	}
	
}
