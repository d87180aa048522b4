/*
 * Reports screen and content-area sizes in pixels for the Unity activity. The default display is
 * cached once in the constructor, while the content root view is looked up again on each call.
 */
package com.ELLEVEL.android;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class AeAndroidDisplay
{
	private Display m_display;
	private View m_contentRoot;

	/**
	 * Must be built after UnityPlayer.currentActivity is set, because the display is taken from
	 * that activity's window manager.
	 */
	public AeAndroidDisplay()
	{
		 Activity activity_unity = UnityPlayer.currentActivity;
		 WindowManager windowManager = activity_unity.getWindowManager();
		 m_display = windowManager.getDefaultDisplay();
	}

	public int getRealSizeWidth()
	{
		int	realWidth = -1;
		
		// getRealSize needs API 17 or later; on older devices the method returns -1.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
		    Point point = new Point();
		    m_display.getRealSize(point);
		    realWidth = point.x;
		}

		return realWidth;
	}

	public int getRealSizeHeight()
	{
		int	realHeight = -1;
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
		    Point point = new Point();
		    m_display.getRealSize(point);
		    realHeight = point.y;
		}

		return realHeight;
	}

	/**
	 * The width is read on each call, so it follows layout changes; before the first layout pass
	 * the view reports 0.
	 */
	public int getContentViewWidth()
	{
		Activity activity_unity = UnityPlayer.currentActivity;
		m_contentRoot = activity_unity.getWindow().getDecorView().findViewById(android.R.id.content);
		return m_contentRoot.getWidth();
	}

	public int getContentViewHeight()
	{
		 Activity activity_unity = UnityPlayer.currentActivity;
		 m_contentRoot = activity_unity.getWindow().getDecorView().findViewById(android.R.id.content);
		 return m_contentRoot.getHeight();
	}

	/**
	 * Unlike the real size, getSize can leave out areas that system decorations such as the
	 * navigation bar take up.
	 */
	public int getDisplaySizeWidth()
	{
	    Point point = new Point();
	    m_display.getSize(point);

		return point.x;
	}

	public int getDisplaySizeHeight()
	{
	    Point point = new Point();
	    m_display.getSize(point);

		return point.y;
	}
}
