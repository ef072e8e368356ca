/*
 * Runs one round of the slicing game in a 480x320 design space and maps every position to the
 * screen with the two scale factors given to the constructor. The caller calls GameDraw once per
 * frame, which starts a round when the play state is READY, advances pizzas when it is RUNNING,
 * and then paints everything. The caller also passes touches to TouchEvent, which either switches
 * the play state from the buttons or builds a short trail whose newest segment is tested against
 * each whole pizza. Both paths share the play state, pizza list, score and trail as plain fields.
 * The best score for each level is read from and written to the default shared preferences.
 */
package telriza.BricksF;

import java.util.ArrayList;
import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;

/**
 * The game a menu choice starts: pizzas rise from below, strokes slice them and each one that gets
 * away costs a knife. There is no thread; each GameDraw moves the game one frame and draws it.
 */
public class GameView {
	/**
	 * Width and height of every pizza in design units. Spawning keeps x below 480 - 60 = 420 so
	 * the whole pizza starts on screen, and the same size forms the rectangle a stroke must cross.
	 */
	private static final int PIZZA_SIZE = 60;
	/**
	 * Knives a round starts with; each missed pizza takes one, and the round ends when none are
	 * left.
	 */
	private static final int KNIFE_COUNT = 5;
	private static final int KNIFE_WIDTH = 20;
	private static final int KNIFE_HEIGHT = 50;
	/**
	 * Trail image sizes in design units by age, index 0 being the newest point, so older points
	 * are drawn smaller.
	 */
	private static final int[] TRAIL_SIZE = {20, 14, 8};

	private Bitmap mBackImage, mGameOverImage, mKnifeImage, mNum1Image, mNum2Image;
	private Bitmap mMenuImage, mPauseImage, mPlayImage, mRestartImage;
	private Bitmap[][] m_imgPizza = new Bitmap[3][4];	//whole, then the three cut frames
	private Bitmap[] m_imgTrail = new Bitmap[3];
	private Rect mMenuRect, mPauseRect, mPlayRect, mRestartRect;
	private AdView m_AdView;
	private InterstitialAd m_Interstitial;

	/**
	 * Screen pixels per design unit across; every design x goes through getScaleX.
	 */
	private float m_rScaleX;
	private float m_rScaleY;
	private Paint mPaint = null;
	private Resources mRes;
	private Context mContext;
	private SharedPreferences mPrefs;
	private SoundPool m_SoundPool;
	private int[] m_nSoundId = new int[4];
	private Random m_Random = new Random();

	/**
	 * Set to GS_MENU by the constructor, GS_GAMESTART by StartGame and GS_GAMEOVER by GameOver;
	 * nothing in this class reads it.
	 */
	public int g_nState;
	public int g_nLevel;

	private int m_nPlayState;	//DrawView.DrawThread's READY, RUNNING, PAUSE or LOSE
	private int m_nScore, m_nBestScore, m_nKnife, m_nFrame;
	private ArrayList<Pizza> m_Pizzas = new ArrayList<Pizza>();
	/**
	 * The points are raw screen pixels from the touch events, not design units.
	 */
	private int[] m_TrailX = new int[3], m_TrailY = new int[3];	//newest touch point first
	/**
	 * How many trail slots are filled, from 0 after a release up to 3.
	 */
	private int m_nTrail;

	private class Pizza {
		int nKind;
		int x, y;	//design space
		boolean bCut;
		int nCut;	//frames moved since the cut
	}

	public GameView(Context context, float rScaleX, float rScaleY, int nLevel)
	{
		this.m_rScaleX = rScaleX;
		this.m_rScaleY = rScaleY;
		mContext = context;
		mRes = context.getResources();
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		g_nLevel = nLevel;
		g_nState = GAME_MODE_CONSTANT.GS_MENU;
		// READY makes the first GameDraw call start a round.
		m_nPlayState = DrawView.DrawThread.STATE_READY;
		loadResource();
	}

	/**
	 * Keeps the ad objects and, when a banner is given, asks it for a fresh ad straight away.
	 */
	public void SetAdView(AdView adView, InterstitialAd interstitial) {
		m_AdView = adView;
		m_Interstitial = interstitial;
		if( m_AdView != null )
			m_AdView.requestFreshAd();
	}

	/**
	 * Truncates toward zero, so with a scale of 1.5 a design x of 45 becomes 67.
	 */
	public int getScaleX(int x)
	{
		return (int)(x * this.m_rScaleX);
	}

	public int getScaleY(int y)
	{
		return (int)(y * this.m_rScaleY);
	}

	/**
	 * Decodes every image and sound once. The button rectangles are turned into screen pixels
	 * here, so the scale factors must already be set, as the constructor does before calling it.
	 */
	public void loadResource() {
		mBackImage = BitmapFactory.decodeResource(mRes, R.drawable.back);
		mGameOverImage = BitmapFactory.decodeResource(mRes, R.drawable.gameover);
		mKnifeImage = BitmapFactory.decodeResource(mRes, R.drawable.knife);
		mNum1Image = BitmapFactory.decodeResource(mRes, R.drawable.num1);
		mNum2Image = BitmapFactory.decodeResource(mRes, R.drawable.num2);
		mMenuImage = BitmapFactory.decodeResource(mRes, R.drawable.btnmenu);
		mPauseImage = BitmapFactory.decodeResource(mRes, R.drawable.btnpause);
		mPlayImage = BitmapFactory.decodeResource(mRes, R.drawable.btnplay);
		mRestartImage = BitmapFactory.decodeResource(mRes, R.drawable.btnrestart);
		int[][] pizzaIds = {
			{R.drawable.pizza10, R.drawable.pizza11, R.drawable.pizza12, R.drawable.pizza13},
			{R.drawable.pizza20, R.drawable.pizza21, R.drawable.pizza22, R.drawable.pizza23},
			{R.drawable.pizza30, R.drawable.pizza31, R.drawable.pizza32, R.drawable.pizza33}};
		// Row i is pizza kind i; column 0 is the whole pizza and columns 1 to 3 are the cut frames
		// GameDraw steps through.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++)
				m_imgPizza[i][j] = BitmapFactory.decodeResource(mRes, pizzaIds[i][j]);
		m_imgTrail[0] = BitmapFactory.decodeResource(mRes, R.drawable.trail1);
		m_imgTrail[1] = BitmapFactory.decodeResource(mRes, R.drawable.trail3);
		m_imgTrail[2] = BitmapFactory.decodeResource(mRes, R.drawable.trail5);

		// Button rectangles in screen pixels, the same ones TouchEvent tests presses against and
		// GameDraw draws at.
		mMenuRect = getScaleRect(Coordinate.MenuBtn_left, Coordinate.MenuBtn_top, 50, 40);
		mPauseRect = getScaleRect(Coordinate.PauseBtn_left, Coordinate.PauseBtn_top, 50, 40);
		mPlayRect = getScaleRect(Coordinate.PlayBtn_left, Coordinate.PlayBtn_top, 100, 40);
		mRestartRect = getScaleRect(Coordinate.RestartBtn_left, Coordinate.RestartBtn_top, 100, 40);

		// Up to four sounds can play at once; each id lands in the slot named by its sound_type
		// constant.
		m_SoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		m_nSoundId[sound_type.kSound_SLICE] = m_SoundPool.load(mContext, R.raw.newmail, 1);
		m_nSoundId[sound_type.kSound_FIRE] = m_SoundPool.load(mContext, R.raw.wind07, 1);
		m_nSoundId[sound_type.kSound_FALL] = m_SoundPool.load(mContext, R.raw.fall1, 1);
		m_nSoundId[sound_type.kSound_WELL] = m_SoundPool.load(mContext, R.raw.welcome, 1);

		mPaint = new Paint();
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
	}

	private Rect getScaleRect(int left, int top, int nWidth, int nHeight)
	{
		// Scales both corners rather than the size, so the right edge is getScaleX(left + width)
		// and neighbouring rectangles meet without rounding gaps.
		return new Rect(getScaleX(left), getScaleY(top), getScaleX(left + nWidth), getScaleY(top + nHeight));
	}

	private void playSound(int nSound)
	{
		// Full volume on both channels, lowest priority, no looping and normal rate.
		m_SoundPool.play(m_nSoundId[nSound], 1, 1, 0, 0, 1);
	}

	/**
	 * Preference key for the best score of the current level; any level other than hard or middle
	 * uses the easy key.
	 */
	private String getLevelKey()
	{
		if(g_nLevel == GAME_MODE_CONSTANT.hard_level_id)
			return GAME_MODE_CONSTANT.hard_level_str;
		if(g_nLevel == GAME_MODE_CONSTANT.middle_level_id)
			return GAME_MODE_CONSTANT.middle_level_str;
		return GAME_MODE_CONSTANT.easy_level_str;
	}

	/**
	 * Resets everything a round keeps and loads the stored best for this level, so the screen
	 * shows it from the first frame.
	 */
	private void StartGame()
	{
		m_nScore = 0;
		m_nKnife = KNIFE_COUNT;
		m_nFrame = 0;
		m_nTrail = 0;
		m_Pizzas.clear();
		m_nBestScore = mPrefs.getInt(getLevelKey(), 0);
		g_nState = GAME_MODE_CONSTANT.GS_GAMESTART;
		m_nPlayState = DrawView.DrawThread.STATE_RUNNING;
		playSound(sound_type.kSound_WELL);
	}

	private void GameOver()
	{
		g_nState = GAME_MODE_CONSTANT.GS_GAMEOVER;
		m_nPlayState = DrawView.DrawThread.STATE_LOSE;
		m_nTrail = 0;
		if(m_nScore > m_nBestScore)
		{
			m_nBestScore = m_nScore;
			// commit writes synchronously, so the new best is stored before the next frame. A
			// score equal to the best leaves the stored value alone.
			mPrefs.edit().putInt(getLevelKey(), m_nScore).commit();
		}
	}

	/**
	 * Advances one frame: it may spawn a pizza, lets cut pizzas play their frames, and moves whole
	 * pizzas up, charging a knife for each that passes the limit.
	 */
	private void MoveGame()
	{
		// The post-increment makes frame 0 spawn, so a round shows its first pizza on its first
		// frame.
		if(m_nFrame++ % Game_Threshold.pizza_interval == 0)
		{
			Pizza pizza = new Pizza();
			pizza.nKind = m_Random.nextInt(3);
			pizza.x = m_Random.nextInt(480 - PIZZA_SIZE);
			// Pizzas start at the bottom edge of the design space, and y falls as they rise.
			pizza.y = 320;
			m_Pizzas.add(pizza);
		}
		// Integer maths: a base of 10 gives 10 at level 0, 15 at level 1 and 20 at level 2.
		int nSpeed = Game_Threshold.pizza_speed + Game_Threshold.pizza_speed * g_nLevel / 2;
		// Walking from the end lets remove(i) run without skipping the next pizza.
		for(int i = m_Pizzas.size() - 1; i >= 0; i--)
		{
			Pizza pizza = m_Pizzas.get(i);
			if(pizza.bCut)
			{
				// Tested before the increment, so a pizza cut during a touch shows frames 1, 2 and
				// 3 on the next three frames and is removed on the fourth.
				if(pizza.nCut++ == 3)
					m_Pizzas.remove(i);
				continue;
			}
			pizza.y -= nSpeed;
			// Cut pizzas stay where they were cut, so only whole ones can pass the limit and cost
			// a knife.
			if(pizza.y + PIZZA_SIZE < Coordinate.Pizza_bottom_limit)
			{
				m_Pizzas.remove(i);
				playSound(sound_type.kSound_FALL);
				// Returning stops the loop at the losing pizza, so those before it in the list
				// keep this frame's position. GameOver also leaves RUNNING, so MoveGame is not
				// called again until a restart.
				if(--m_nKnife == 0)
				{
					GameOver();
					return;
				}
			}
		}
	}

	/**
	 * Starting and moving happen in the same call, so the first frame of a round already shows its
	 * pizza moved one step.
	 */
	public void GameDraw(Canvas canvas)
	{
		if(m_nPlayState == DrawView.DrawThread.STATE_READY)
			StartGame();
		if(m_nPlayState == DrawView.DrawThread.STATE_RUNNING)
			MoveGame();

		drawBitmapScaleAndScreen(canvas, mBackImage, 0, 0, 480, 320);
		// Math.max shows a pizza that is cut but not yet advanced, with nCut still 0, on cut frame
		// 1 rather than as whole.
		for(Pizza pizza : m_Pizzas)
			drawBitmapScaleAndScreen(canvas, m_imgPizza[pizza.nKind][pizza.bCut ? Math.max(pizza.nCut, 1) : 0], getScaleX(pizza.x), getScaleY(pizza.y), PIZZA_SIZE, PIZZA_SIZE);
		// Remaining knives are drawn in a row leftward from Knife_x, one step apart, with their
		// bottoms at Knife_y.
		for(int i = 0; i < m_nKnife; i++)
			drawBitmapScaleAndScreen(canvas, mKnifeImage, getScaleX(Coordinate.Knife_x - i * Coordinate.Knife_step_x),
					getScaleY(Coordinate.Knife_y - KNIFE_HEIGHT), KNIFE_WIDTH, KNIFE_HEIGHT);
		// Trail points are already screen pixels, so only the image size is scaled, and half of it
		// is subtracted to centre the image on the point.
		for(int i = 0; i < m_nTrail; i++)
			drawBitmapScaleAndScreen(canvas, m_imgTrail[i], m_TrailX[i] - getScaleX(TRAIL_SIZE[i]) / 2,
					m_TrailY[i] - getScaleY(TRAIL_SIZE[i]) / 2, TRAIL_SIZE[i], TRAIL_SIZE[i]);
		// The current score uses one digit strip and the stored best uses the other.
		drawNumber(canvas, mNum1Image, m_nScore, Coordinate.Score_start_x, Coordinate.Score_start_y, Coordinate.Score_step_x);
		drawNumber(canvas, mNum2Image, m_nBestScore, Coordinate.Bestscore_start_x, Coordinate.Bestscore_start_y, Coordinate.Bestscore_step);

		drawBitmapScaleAndScreen(canvas, mMenuImage, mMenuRect.left, mMenuRect.top, 50, 40);
		// Pause shows while running, play while paused, and the game-over picture in any other
		// state.
		if(m_nPlayState == DrawView.DrawThread.STATE_RUNNING)
			drawBitmapScaleAndScreen(canvas, mPauseImage, mPauseRect.left, mPauseRect.top, 50, 40);
		else if(m_nPlayState == DrawView.DrawThread.STATE_PAUSE)
			drawBitmapScaleAndScreen(canvas, mPlayImage, mPlayRect.left, mPlayRect.top, 100, 40);
		else
			drawBitmapScaleAndScreen(canvas, mGameOverImage, getScaleX(120), getScaleY(70), 240, 100);
		// Restart is offered whenever play is not running.
		if(m_nPlayState != DrawView.DrawThread.STATE_RUNNING)
			drawBitmapScaleAndScreen(canvas, mRestartImage, mRestartRect.left, mRestartRect.top, 100, 40);
	}

	//one digit a step, each cut from its tenth of the strip
	Rect mSrc = new Rect();
	/**
	 * Each decimal digit picks its tenth of the strip, starting at n times the cell width; for a
	 * 160-pixel strip, digit 3 is taken from 48 to 64. It is drawn nStep design units right of the
	 * previous digit and 15 units tall.
	 */
	private void drawNumber(Canvas canvas, Bitmap bmp, int nNumber, int x, int y, int nStep)
	{
		String strNumber = String.valueOf(nNumber);
		int nCell = bmp.getWidth() / 10;
		for(int i = 0; i < strNumber.length(); i++)
		{
			int n = strNumber.charAt(i) - '0';
			mSrc.set(n * nCell, 0, (n + 1) * nCell, bmp.getHeight());
			mDst.set(getScaleX(x + i * nStep), getScaleY(y), getScaleX(x + (i + 1) * nStep), getScaleY(y + 15));
			canvas.drawBitmap(bmp, mSrc, mDst, mPaint);
		}
	}

	/**
	 * Reused by every draw call so no Rect is allocated per bitmap; drawNumber fills it too.
	 */
	Rect mDst = new Rect();
	/**
	 * left and top are already screen pixels; only the size is given in design units and scaled.
	 */
	private void drawBitmapScaleAndScreen(Canvas canvas, Bitmap bmp, int left, int top, int nOrgWidth, int nOrgHeight)
	{
		mDst.left = left;
		mDst.top = top;
		mDst.right = getScaleX(nOrgWidth) + left;
		mDst.bottom = getScaleY(nOrgHeight) + top;
		canvas.drawBitmap(bmp, null, mDst, mPaint);
	}

	/**
	 * A press on a button acts on it; any other press while running begins a stroke, and each move
	 * slices the whole pizzas that the stroke's newest segment crosses.
	 */
	public boolean TouchEvent(MotionEvent event)
	{
		// Touch positions are screen pixels and are compared directly with the scaled button
		// rectangles.
		int px = (int)event.getX();
		int py = (int)event.getY();
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				// The menu button works in every play state and is the only press that returns
				// true.
				if(mMenuRect.contains(px, py))
				{
					m_nPlayState = DrawView.DrawThread.STATE_READY;
					return true;
				}
				if(m_nPlayState == DrawView.DrawThread.STATE_RUNNING)
				{
					if(mPauseRect.contains(px, py))
						m_nPlayState = DrawView.DrawThread.STATE_PAUSE;
					else
					{
						// A new press in the playing area discards the old trail, so a stroke
						// never joins the previous one. The press itself cuts nothing.
						m_nTrail = 0;
						addTrailPoint(px, py);
						playSound(sound_type.kSound_FIRE);
					}
				}
				else if(m_nPlayState == DrawView.DrawThread.STATE_PAUSE && mPlayRect.contains(px, py))
					m_nPlayState = DrawView.DrawThread.STATE_RUNNING;
				else if(mRestartRect.contains(px, py))
					m_nPlayState = DrawView.DrawThread.STATE_READY;
				break;
			case MotionEvent.ACTION_MOVE :
				// A move counts only while running and only inside a stroke begun while running,
				// so a stroke started during a pause cuts nothing after play resumes.
				if(m_nPlayState == DrawView.DrawThread.STATE_RUNNING && m_nTrail > 0)
				{
					// The segment runs from the previous newest point to this one, so a fast move
					// still cuts pizzas lying between two samples.
					Slice(m_TrailX[0], m_TrailY[0], px, py);
					addTrailPoint(px, py);
				}
				break;
			case MotionEvent.ACTION_UP :
				// Lifting ends the stroke and hides its trail.
				m_nTrail = 0;
				break;
		}
		return false;
	}

	/**
	 * Shifts older points one slot back, dropping the oldest, and puts the new point in front; the
	 * count grows to at most three.
	 */
	private void addTrailPoint(int x, int y)
	{
		for(int i = m_TrailX.length - 1; i > 0; i--)
		{
			m_TrailX[i] = m_TrailX[i - 1];
			m_TrailY[i] = m_TrailY[i - 1];
		}
		m_TrailX[0] = x;
		m_TrailY[0] = y;
		if(m_nTrail < m_TrailX.length)
			m_nTrail++;
	}

	/**
	 * One segment can cut several pizzas, each scoring one point. Each pizza rectangle is scaled
	 * to screen pixels to match the touch coordinates.
	 */
	private void Slice(int x0, int y0, int x1, int y1)
	{
		for(Pizza pizza : m_Pizzas)
		{
			// Pizzas already cut are skipped, so crossing a pizza again never scores twice.
			if(!pizza.bCut && lineCrossesRect(x0, y0, x1, y1,
					getScaleRect(pizza.x, pizza.y, PIZZA_SIZE, PIZZA_SIZE)))
			{
				pizza.bCut = true;
				m_nScore++;
				playSound(sound_type.kSound_SLICE);
			}
		}
	}

	/**
	 * Clips the segment to the rectangle (Liang-Barsky); it crosses when some part of it is left.
	 */
	static boolean lineCrossesRect(int x0, int y0, int x1, int y1, Rect rect)
	{
		// t0 and t1 bound the kept part of the segment as fractions from its start. For (0,100) to
		// (100,100) against a rectangle spanning x 40 to 100 and y 50 to 110, the left edge raises
		// t0 to 0.4, the right edge keeps t1 at 1, and the segment crosses.
		float t0 = 0, t1 = 1;
		float[] p = {x0 - x1, x1 - x0, y0 - y1, y1 - y0};
		float[] q = {x0 - rect.left, rect.right - x0, y0 - rect.top, rect.bottom - y0};
		for(int i = 0; i < 4; i++)
		{
			// A zero p means the segment runs parallel to that edge, and a negative q then puts it
			// wholly outside.
			if(p[i] == 0)
			{
				if(q[i] < 0)
					return false;
			}
			else if(p[i] < 0)
				t0 = Math.max(t0, q[i] / p[i]);
			else
				t1 = Math.min(t1, q[i] / p[i]);
		}
		// Equality still counts, so a segment that just touches an edge cuts. A zero-length
		// segment crosses only when its point lies in the rectangle, edges included.
		return t0 <= t1;
	}
}
