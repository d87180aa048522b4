/*
 * Reports two root indicators as 1 or 0: whether an "su" command can be launched, and whether a
 * given package is installed.
 */
package com.ELLEVEL.android;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class AeAndroidRootDetector
{
   public int IsRunningRootUser()
   {
      int isRootUser = 0;

      try
      {
         // Launching succeeds only when an "su" executable is found; otherwise an IOException
         // leaves the result at 0. The process is destroyed right away without waiting for it.
         Process process = Runtime.getRuntime().exec("su");
         process.destroy();
		 isRootUser = 1;
      }
      catch (IOException exception){}

      return isRootUser;
   }

   public int IsInstalledSuperuser()
   {
      int foundSu = 0;
      
      try
      {
         Activity activity_unity = UnityPlayer.currentActivity;
         PackageManager packageManager = activity_unity.getPackageManager();
         // Throws NameNotFoundException if the package is not installed, which skips setting the
         // flag.
         packageManager.getApplicationInfo("com.noshufou.android.su", 0);
		  foundSu = 1;
      }
      catch (PackageManager.NameNotFoundException e) { }

      return foundSu;
   }
}
