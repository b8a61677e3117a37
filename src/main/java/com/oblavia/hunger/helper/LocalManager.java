/*
 * Static entry points that each build a new VideoCaptureHelper and delegate one call to it.
 */
package com.oblavia.hunger.helper;

public class LocalManager
{

	public static final void loadVideoCaptures()
	{
		new VideoCaptureHelper().loadVideoCaptures();
	}

	public static final void checkVideoCaptures()
	{
		new VideoCaptureHelper().checkVideoCaptures();
	}

}
