package com.drarezo.mbextras;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Stands in for the Unity side: a game's C# calls these through AndroidJavaClass with its activity.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void game()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Activity checking stays off, so Robolectric records the launch even though no store is
		// registered.
		System.out.println("TryLaunchRateApp: " + MBExtras.TryLaunchRateApp(activity) + ", started " + shadowOf(activity).getNextStartedActivity().getData());
		try
		{
			// This throws "Test exception", so only the catch branch prints.
			MBExtras.TestException();
		}
		catch(Exception ex)
		{
			System.out.println("TestException threw " + ex);
		}
	}
}
