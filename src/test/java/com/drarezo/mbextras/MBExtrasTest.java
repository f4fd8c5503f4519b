/*
 * Tests MBExtras.TryLaunchRateApp under Robolectric by controlling which store URL can resolve and
 * then inspecting the activity it started. The rate helper makes only one URL launchable, requires
 * success, and returns the started intent.
 */
package com.drarezo.mbextras;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MBExtrasTest
{
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private Intent rate(String store)
	{
		// With checking on, an intent that no registered activity resolves cannot start, so only
		// the URL added below can succeed.
		shadowOf(activity.getApplication()).checkActivities(true);
		// The store URL carries the app's own package as its id query.
		String url = store + "?id=" + activity.getPackageName();
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
		assertTrue(MBExtras.TryLaunchRateApp(activity));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(url, started.getDataString());
		return started;
	}

	@Test
	public void rateAppOpensMarket()
	{
		// Device-market launches must carry exactly these three flags.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT, rate(MBExtras.DEVICE_MARKET_URL).getFlags());
	}

	@Test
	public void rateAppFallsBackToWebStore()
	{
		rate(MBExtras.GENERIC_MARKET_URL);
	}

	@Test
	public void rateAppFailsWithoutStoreContextOrPackage()
	{
		assertFalse(MBExtras.TryLaunchRateApp(null));
		assertFalse(MBExtras.TryLaunchRateApp(new ContextWrapper(activity)
		{
			@Override
			public String getPackageName()
			{
				return null;
			}
		}));
		// No URL is registered here, so every launch fails and the call must return false.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(MBExtras.TryLaunchRateApp(activity));
	}

	@Test
	public void testExceptionThrows()
	{
		assertEquals("Test exception", assertThrows(Exception.class, MBExtras::TestException).getMessage());
	}
}
