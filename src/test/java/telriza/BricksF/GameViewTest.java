/*
 * Drives the game with touches scaled from design units and reads results back from drawn frames.
 * It reads the first pizza's cut frame and position, how often an image was drawn, and the score
 * rebuilt from the source rectangles of its digits. Each test starts on the menu and picks a level
 * by tapping its button. Frames are stepped by drawing, so the game advances once per drawn frame.
 */
package telriza.BricksF;

import static org.junit.Assert.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

/** Plays the game through DrawActivity and its DrawView; places are given in the 480x320 design. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameViewTest {
	/**
	 * Group 1 is the last digit of the pizza image name, its cut frame, and groups 2 and 3 are its
	 * screen position, which may be negative.
	 */
	private static final Pattern PIZZA = Pattern.compile("drawable/pizza\\d(\\d) at \\((-?\\d+),(-?\\d+)\\)");
	/**
	 * Captures the left edge of the strip cell each score digit was taken from.
	 */
	private static final Pattern DIGIT = Pattern.compile("drawable/num1 .* taken from Rect\\((\\d+),");

	private DrawActivity activity;
	private View view;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
		view = DrawActivityTest.content(activity);
	}

	private void touch(int action, int x, int y) {
		// Design coordinates are multiplied by the activity's scale factors so touches land on the
		// game's scaled rectangles.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * activity.m_rScaleX, y * activity.m_rScaleY, 0));
	}

	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * A stroke is one press, a single move and a release, so the game tests exactly one horizontal
	 * segment.
	 */
	private void stroke(int x0, int x1, int y) {
		touch(MotionEvent.ACTION_DOWN, x0, y);
		touch(MotionEvent.ACTION_MOVE, x1, y);
		touch(MotionEvent.ACTION_UP, x1, y);
	}

	private String frames(int n) {
		String screen = null;
		for (int i = 0; i < n; i++)
			screen = DrawActivityTest.frame(view);
		return screen;
	}

	private static int count(String screen, String name) {
		// The trailing space makes the name match whole, and the limit of -1 keeps trailing empty
		// pieces so an image at the very end still counts.
		return screen.split("drawable/" + name + " ", -1).length - 1;
	}

	private static int score(String screen) {
		int score = 0;
		for (Matcher m = DIGIT.matcher(screen); m.find(); )
			score = score * 10 + Integer.parseInt(m.group(1)) / 16;
		return score;
	}

	/** The first pizza's cut frame, screen x and screen y, or null where there is none. */
	private static int[] pizza(String screen) {
		Matcher m = PIZZA.matcher(screen);
		return m.find() ? new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))} : null;
	}

	private int screenY(int y) {
		return (int)(y * activity.m_rScaleY);
	}

	private int best(String level) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt(level, 0);
	}

	private void chooseEasy() {
		tap(60, 278);
	}

	@Test
	public void aMenuChoiceStartsAGameAtThatLevel() {
		tap(410, 278);
		String screen = frames(2);
		assertEquals(1, count(screen, "back"));
		// Hard moves a pizza 20 units a frame, so two frames from y 320 leave it at 280.
		assertEquals(screenY(320 - 2 * 20), pizza(screen)[2]);
		assertEquals(5, count(screen, "knife"));
		assertEquals(0, score(screen));
	}

	@Test
	public void theRightOfTheWideMiddleButtonChoosesMiddle() {
		tap(283, 278);
		String screen = frames(1);
		assertEquals(1, count(screen, "back"));
		// Middle moves 15 units a frame.
		assertEquals(screenY(320 - 15), pizza(screen)[2]);
	}

	@Test
	public void aStrokeAcrossAPizzaScoresAndOneAcrossEmptySpaceDoesNot() {
		chooseEasy();
		frames(10);
		// After ten easy frames the pizza spans y 220 to 280, so a stroke at 100 misses it and one
		// at 240 crosses it.
		stroke(0, 479, 100);
		assertEquals(0, score(frames(1)));
		stroke(0, 479, 240);
		// The cut pizza shows frames 1 to 3 on the next three draws, then disappears.
		for (int cut = 1; cut <= 3; cut++) {
			String screen = frames(1);
			assertEquals(1, score(screen));
			assertEquals(cut, pizza(screen)[0]);
		}
		assertEquals(null, pizza(frames(1)));
	}

	@Test
	public void missedPizzasCostKnivesAndTheLastEndsTheGameKeepingOnlyABetterBestScore() {
		chooseEasy();
		frames(10);
		stroke(0, 479, 240);
		// No knife is lost for 68 more frames; the next frame loses the first.
		assertEquals(5, count(frames(68), "knife"));
		assertEquals(4, count(frames(1), "knife"));
		String screen = frames(160);
		assertEquals(0, count(screen, "knife"));
		assertEquals(1, count(screen, "gameover"));
		// Once the round is lost, frames no longer change.
		assertEquals(screen, frames(1));
		assertEquals(1, best(GAME_MODE_CONSTANT.easy_level_str));

		// Restart sits at (300, 210). The new round scores 0, so the stored easy best of 1 stays
		// and the hard best stays unset.
		tap(300, 210);
		assertEquals(0, score(frames(1)));
		assertEquals(1, count(frames(198), "gameover"));
		assertEquals(1, best(GAME_MODE_CONSTANT.easy_level_str));
		assertEquals(0, best(GAME_MODE_CONSTANT.hard_level_str));
	}

	@Test
	public void pauseHoldsTheGamePlayResumesAndRestartStartsAfresh() {
		chooseEasy();
		frames(5);
		// Pause at (30, 75) holds the pizza at 270 for three frames.
		tap(30, 75);
		String screen = frames(3);
		assertEquals(screenY(270), pizza(screen)[2]);
		assertEquals(1, count(screen, "btnplay"));
		assertEquals(1, count(screen, "btnrestart"));
		assertEquals(0, count(screen, "btnpause"));

		// Play resumes, and one frame moves the pizza on to 260.
		tap(180, 210);
		screen = frames(1);
		assertEquals(screenY(260), pizza(screen)[2]);
		assertEquals(1, count(screen, "btnpause"));

		stroke(0, 479, 290);
		assertEquals(1, score(frames(1)));
		tap(30, 75);
		// Restart while paused starts a new round: the score is back to 0 and a whole pizza sits
		// one step up at 310.
		tap(300, 210);
		screen = frames(1);
		assertEquals(0, score(screen));
		assertEquals(screenY(310), pizza(screen)[2]);
		assertEquals(0, pizza(screen)[0]);
	}

	@Test
	public void theMenuButtonReturnsToTheMenuAndANewChoiceStartsAfresh() {
		chooseEasy();
		frames(10);
		stroke(0, 479, 240);
		// Only the press is sent, so the menu appears on the press itself and the release leaves
		// it showing.
		touch(MotionEvent.ACTION_DOWN, 446, 75);
		assertEquals(1, count(frames(1), "menu"));
		touch(MotionEvent.ACTION_UP, 446, 75);
		assertEquals(1, count(frames(1), "menu"));

		// Another spot on the middle button starts a middle round afresh, moving 15 units on its
		// first frame.
		tap(244, 278);
		String screen = frames(1);
		assertEquals(0, score(screen));
		assertEquals(screenY(320 - 15), pizza(screen)[2]);
		assertEquals(5, count(screen, "knife"));
	}

	@Test
	public void onlyAMovingStrokeThatReachesAWholePizzaCutsIt() {
		chooseEasy();
		int[] at = pizza(frames(10));
		// The pizza's left edge converted back to design units.
		int x = (int)(at[1] / activity.m_rScaleX);
		// A tap on the pizza and a stroke ending 10 units short of it cut nothing, and neither
		// does a full stroke made while paused.
		tap(x + 30, 250);
		stroke(0, x - 10, 250);
		tap(30, 75);
		stroke(0, 479, 250);
		tap(180, 210);
		assertEquals(0, pizza(frames(1))[0]);

		// Two strokes across the pizza score only once, and the pizza shows cut frame 1.
		stroke(x - 20, x + 80, 250);
		stroke(x - 20, x + 80, 250);
		String screen = frames(1);
		assertEquals(1, score(screen));
		assertEquals(1, pizza(screen)[0]);
	}
}
