/*
 * Checks DrawActivity under Robolectric in landscape: what its drawn view shows on the menu, how
 * the menu glow animates frame by frame, and which activity results bring the drawing view back.
 * Frames are read as the text description Robolectric's shadow canvas keeps of each drawBitmap
 * call, and ad requests are read as log lines.
 */
package telriza.BricksF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class DrawActivityTest {
	private DrawActivity activity;

	@Before
	public void setUp() {
		// setup runs the activity through create, start and resume, so its content view is in
		// place for every test.
		activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
	}

	/**
	 * Fails unless the content frame holds exactly one child, the view the activity set.
	 */
	static View content(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		return content.getChildAt(0);
	}

	/** Draws one frame of the view and lists the bitmaps it drew. */
	static String frame(View view) {
		// A fresh canvas per call means the description holds only this frame's drawing.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return Shadows.shadowOf(canvas).getDescription();
	}

	/**
	 * Counts log entries tagged AdListener that start with onFailedToReceiveRefreshedAd, one per
	 * fresh-ad request answered.
	 */
	private int freshAdRequests() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdListener"))
			if (item.msg.startsWith("onFailedToReceiveRefreshedAd"))
				n++;
		return n;
	}

	@Test
	public void showsTheMenuScaledToTheScreenAndAsksTheBannerForAFreshAd() {
		View view = content(activity);
		assertTrue(view instanceof DrawView);
		String screen = frame(view);
		assertTrue(screen, screen.contains(String.format("drawable/menu at (0,0) with height=%d and width=%d",
				view.getHeight(), view.getWidth())));
		// Each axis scales separately: left and width use the x factor, top and height the y
		// factor.
		assertTrue(screen, screen.contains(String.format("drawable/hard_no at (%d,%d) with height=%d and width=%d",
				(int)(372 * activity.m_rScaleX), (int)(256 * activity.m_rScaleY), (int)(45 * activity.m_rScaleY), (int)(77 * activity.m_rScaleX))));
		assertEquals(1, freshAdRequests());
	}

	@Test
	public void menuGlowRunsItsFiveFramesInOrder() {
		View view = content(activity);
		Pattern glow = Pattern.compile("drawable/(e\\d) ");
		List<String> frames = new ArrayList<String>();
		// Sixty draws cover twelve full cycles; draw 7, for example, must show e3.
		for (int i = 0; i < 60; i++) {
			Matcher m = glow.matcher(frame(view));
			m.find();
			frames.add(m.group(1));
		}
		for (int i = 0; i < 60; i++)
			assertEquals("draw " + i, "e" + (i % 5 + 1), frames.get(i));
	}

	@Test
	public void onlyTheInterstitialsResultSwitchesBackToTheDrawView() {
		View drawView = content(activity);
		View other = new View(activity);
		activity.setContentView(other);

		// A result without the admob_activity extra must leave the current content alone.
		activity.onActivityResult(0, Activity.RESULT_OK, new Intent());
		assertEquals(other, content(activity));

		activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("admob_activity", true));
		assertEquals(drawView, content(activity));
		// One fresh-ad request at start plus one on return.
		assertEquals(2, freshAdRequests());
	}
}
