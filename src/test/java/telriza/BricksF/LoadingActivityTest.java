/*
 * Checks the splash screen's timing under Robolectric by advancing the main looper's clock.
 * Nothing starts before two seconds, DrawActivity starts at two seconds while the splash finishes,
 * and leaving with back before then starts nothing.
 */
package telriza.BricksF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	@Test
	public void splashShowsItsLayoutThenStartsDrawActivityAfterTwoSeconds() {
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(splash);
		assertNotNull(splash.findViewById(R.id.LogoLayout).getBackground());

		// 1900 ms is just short of the delay, so no intent has been sent yet.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// The extra 100 ms reaches 2000 ms.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(DrawActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheSplashStartsNothing() {
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
		controller.get().onBackPressed();
		// After back and a full teardown, running the clock past two seconds must start nothing.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
	}
}
