/*
 * Draws and handles the level-selection menu. The constructor loads all bitmaps and builds the
 * button rectangles and glow positions in 480 by 320 layout units. It then scales each of them
 * once by the screen ratio, so hit tests compare directly with raw touch coordinates. MenuDraw
 * paints the background, then a five-frame glow behind each button, then each button in its
 * pressed or normal image according to m_nSelBtn. TouchProcess picks a button on ACTION_DOWN and
 * sets gnState to GS_GAMESTART on ACTION_UP if one was picked; DrawView reads gnState and
 * m_nSelBtn after every touch.
 */
package telriza.BricksF;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;

public class MenuView {
    private Bitmap mMenuImage, mEasyImage, mMiddleImage, mHardImage;
    private Bitmap mEasyClickImage, mMiddleClickImage, mHardClickImage;
    private AdView m_AdView;
    private InterstitialAd m_Interstitial;
    
    private float m_rScaleX;
    private float m_rScaleY;
    
    private Paint mPaint = null;
    
    private Resources mRes;
    
    private Point mEasyEffectPt;	
    private Rect mEasyRect;	
    private Point mMiddleEffectPt;	
    private Rect mMiddleRect;	
    private Point mHardEffectPt;	
    private Rect mHardRect;
    /**
     * Five glow frames, cycled behind all three buttons by drawMenu.
     */
    private Bitmap[] m_imgEffect = new Bitmap[5];	//按钮后面的亮圈
    private int m_nEffectWidth, m_nEffectHeight;
    private int mButtonWidth, mButtonHeight;
    /**
     * Menu outcome read by DrawView: it stays GS_MENU until an ACTION_UP follows a button hit,
     * then becomes GS_GAMESTART.
     */
    public int gnState;
    /**
     * -1 for none, otherwise 0, 1 or 2 for easy, middle and hard, matching the level ids in
     * GAME_MODE_CONSTANT.
     */
    public int m_nSelBtn;		//当前选中的是哪一个按钮
    
    /**
     * Glow frame counter running 0 to 59; its value modulo 5 picks the glow image.
     */
    private int step;
    private int nPosition = 0;
    
    public MenuView(Resources res, float rScaleX, float rScaleY)
    {
    	this.m_rScaleX = rScaleX;
    	this.m_rScaleY = rScaleY;
    	m_nSelBtn = -1;
    	mRes = res;
    	gnState = GAME_MODE_CONSTANT.GS_MENU;
    	
    	// Must come first, because it creates the rects and points that the lines below rescale;
    	// without it they would be null.
    	loadResource();
    	
    	// Scaling both corners puts the rect in screen pixels; at a scale of 1.5, the easy left
    	// edge of 29 becomes 43 (43.5 truncated).
    	mEasyRect.left = getScaleX(mEasyRect.left);
    	mEasyRect.top = getScaleY(mEasyRect.top);
    	mEasyRect.right = getScaleX(mEasyRect.right);
    	mEasyRect.bottom = getScaleY(mEasyRect.bottom);
    	
    	mMiddleRect.left = getScaleX(mMiddleRect.left);
    	mMiddleRect.top = getScaleY(mMiddleRect.top);
    	mMiddleRect.right = getScaleX(mMiddleRect.right);
    	mMiddleRect.bottom = getScaleY(mMiddleRect.bottom);
    	
    	mHardRect.left = getScaleX(mHardRect.left);
    	mHardRect.top = getScaleY(mHardRect.top);
    	mHardRect.right = getScaleX(mHardRect.right);
    	mHardRect.bottom = getScaleY(mHardRect.bottom);
    	
    	mEasyEffectPt.x = getScaleX(mEasyEffectPt.x);	
    	mEasyEffectPt.y = getScaleY(mEasyEffectPt.y);	
    	mMiddleEffectPt.x = getScaleX(mMiddleEffectPt.x);	
    	mMiddleEffectPt.y = getScaleY(mMiddleEffectPt.y);	
    	mHardEffectPt.x = getScaleX(mHardEffectPt.x);	
    	mHardEffectPt.y = getScaleY(mHardEffectPt.y);
    	
        // These sizes are now in screen pixels; the positions above were already derived from them
        // in layout units.
        m_nEffectWidth = getScaleX(m_nEffectWidth);
        m_nEffectHeight = getScaleY(m_nEffectHeight);
        
        mButtonWidth = getScaleX(mButtonWidth);
        mButtonHeight = getScaleY(mButtonHeight);
    }
    
    /**
     * Changes only the factors used by later getScaleX and getScaleY calls; the rects and points
     * scaled in the constructor keep their values.
     */
    public void setScaleDelta(float rScaleX, float rScaleY){
    	this.m_rScaleX = rScaleX;
    	this.m_rScaleY = rScaleY;
    }

    public void MenuDraw(Canvas canvas)
    {
    	// The background is stretched from the full 480 by 320 layout to the screen size.
    	this.drawBitmapScaleAndScreen(canvas, mMenuImage, 0, 0, 480, 320);
    	drawMenu(canvas);
    }
    
    public void SetAdView(AdView adView, InterstitialAd interstitial) {
    	m_AdView = adView;
    	m_Interstitial = interstitial;
    	if( m_AdView != null )
    		m_AdView.requestFreshAd();
    	
    	m_AdView.setVisibility(1);
    }
    
    public int getScaleX(int x)
    {
    	// Truncates toward zero: 45 * 1.5 = 67.5 gives 67.
    	return (int)(x * this.m_rScaleX);
    }
    
    public int getScaleY(int y)
    {
    	return (int)(y * this.m_rScaleY);
    }

	public void loadResource() {
		mMenuImage = BitmapFactory.decodeResource(mRes, R.drawable.menu);
		mEasyImage = BitmapFactory.decodeResource(mRes, R.drawable.easy_no);
		mMiddleImage = BitmapFactory.decodeResource(mRes, R.drawable.middle_no);
		mHardImage = BitmapFactory.decodeResource(mRes, R.drawable.hard_no);
		mEasyClickImage = BitmapFactory.decodeResource(mRes, R.drawable.easy_pr);
		mMiddleClickImage = BitmapFactory.decodeResource(mRes, R.drawable.middle_pr);
		mHardClickImage = BitmapFactory.decodeResource(mRes, R.drawable.hard_pr);
		m_imgEffect[0] = BitmapFactory.decodeResource(mRes, R.drawable.e1);
	   	m_imgEffect[1] = BitmapFactory.decodeResource(mRes, R.drawable.e2);
	   	m_imgEffect[2] = BitmapFactory.decodeResource(mRes, R.drawable.e3);
	   	m_imgEffect[3] = BitmapFactory.decodeResource(mRes, R.drawable.e4);
	   	m_imgEffect[4] = BitmapFactory.decodeResource(mRes, R.drawable.e5);
    	
	   	mButtonWidth = 78;
	   	mButtonHeight = 45;
	   	
	   	mEasyRect = new Rect();
	   	mEasyRect.left = Coordinate.easy_left;
	   	mEasyRect.top = Coordinate.menu_button_top;
	   	mEasyRect.right = mEasyRect.left + mButtonWidth;
	   	mEasyRect.bottom = mEasyRect.top + mButtonHeight;
	   	
	   	mMiddleRect = new Rect();
	   	mMiddleRect.left = Coordinate.middle_left;
	   	mMiddleRect.top = Coordinate.menu_button_top;
	   	mMiddleRect.right = mMiddleRect.left + 92;	// the middle image is drawn 92 wide
	   	mMiddleRect.bottom = mMiddleRect.top + mButtonHeight;
	   	
	   	mHardRect = new Rect();
	   	mHardRect.left = Coordinate.hard_left;
	   	mHardRect.top = Coordinate.menu_button_top;
	   	mHardRect.right = mHardRect.left + mButtonWidth;
	   	mHardRect.bottom = mHardRect.top + mButtonHeight;
	   	
	   	m_nEffectWidth = 276;
	   	m_nEffectHeight = 215;
	   	
	   	mEasyEffectPt = new Point();
	   	// Centres the 276 by 215 glow on the button, then shifts it 10 to the right. For easy this
	   	// gives 29 + 39 - 138 + 10 = -60 across and 256 + 22 - 107 = 171 down, so the glow can
	   	// start off screen.
	   	mEasyEffectPt.x = mEasyRect.left + mButtonWidth / 2 - m_nEffectWidth / 2 + 10;
	   	mEasyEffectPt.y = mEasyRect.top + mButtonHeight / 2 - m_nEffectHeight / 2;
	   	mMiddleEffectPt = new Point();
	   	mMiddleEffectPt.x = mMiddleRect.left + mButtonWidth / 2 - m_nEffectWidth / 2 + 10;
	   	mMiddleEffectPt.y = mMiddleRect.top + mButtonHeight / 2 - m_nEffectHeight / 2;
	   	mHardEffectPt = new Point();
	   	mHardEffectPt.x = mHardRect.left + mButtonWidth / 2 - m_nEffectWidth / 2 + 10;
	   	mHardEffectPt.y = mHardRect.top + mButtonHeight / 2 - m_nEffectHeight / 2;
	   	
	   	mPaint = new Paint();
		// Filtering smooths bitmaps when the scale factors stretch them.
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
		
		step = 0;
    }

    
    //拉升或者缩小图片
    Rect mDst = new Rect();
    /**
     * left and top must already be in screen pixels, while the width and height are in layout
     * units and are scaled here. The null source rect draws the whole bitmap, and mDst is reused
     * so drawing allocates no Rect per frame.
     */
    private void drawBitmapScaleAndScreen(Canvas canvas, Bitmap bmp, int left, int top, int nOrgWidth, int nOrgHeight)
    {
    	mDst.left = left;
    	mDst.top = top;
    	mDst.right = getScaleX(nOrgWidth) + left;
    	mDst.bottom = getScaleY(nOrgHeight) + top;
    	canvas.drawBitmap(bmp, null, mDst, mPaint);
    }
    
    public void drawMenu(Canvas canvas)
    {
    	// step runs 0 to 59, so the frame goes 0, 1, 2, 3, 4 and repeats. Because 60 is a multiple
    	// of 5, the wrap at 60 causes no jump in the sequence.
    	int nIndx = step % 5;
    	this.nPosition = getScaleX(this.nPosition);
    	drawBitmapScaleAndScreen(canvas, m_imgEffect[nIndx], mEasyEffectPt.x, mEasyEffectPt.y, 276, 215);
    	drawBitmapScaleAndScreen(canvas, m_imgEffect[nIndx], mMiddleEffectPt.x, mMiddleEffectPt.y, 276, 215);
    	drawBitmapScaleAndScreen(canvas, m_imgEffect[nIndx], mHardEffectPt.x, mHardEffectPt.y, 276, 215);
    	
    	step += 1;
    	if(step == 60) step = 0;
    	
    	// The pressed image follows m_nSelBtn, which ACTION_DOWN sets.
    	if(m_nSelBtn == 0)
    		drawBitmapScaleAndScreen(canvas, this.mEasyClickImage, mEasyRect.left, mEasyRect.top, 78, 45); 
    	else
    		drawBitmapScaleAndScreen(canvas, this.mEasyImage, mEasyRect.left, mEasyRect.top, 78, 45); 
    		
    	if(m_nSelBtn == 1)
    		drawBitmapScaleAndScreen(canvas, this.mMiddleClickImage, mMiddleRect.left, mMiddleRect.top, 92, 45);
    	else
    		drawBitmapScaleAndScreen(canvas, this.mMiddleImage, mMiddleRect.left, mMiddleRect.top, 92, 45);
    	
    	if(m_nSelBtn == 2)
    		drawBitmapScaleAndScreen(canvas, this.mHardClickImage, mHardRect.left, mHardRect.top, 77, 45); 
    	else
    		drawBitmapScaleAndScreen(canvas, this.mHardImage, mHardRect.left, mHardRect.top, 77, 45);
    }
    
    
    
    /**
     * Resets gnState to GS_MENU on each press, then records which rect holds the point. The rects
     * do not overlap (29 to 107, 198 to 290, 372 to 450), so at most one matches, and a miss gives
     * -1.
     */
    public void isSelectedBtn(int x, int y)
    {
    	gnState = GAME_MODE_CONSTANT.GS_MENU;
    	if(rectContainsPointer(mEasyRect, x, y))
    	{
    		m_nSelBtn = 0;
    	}
    	else if(rectContainsPointer(mMiddleRect, x, y))
    	{
    		m_nSelBtn =  1;
    	}
    	else if(rectContainsPointer(mHardRect, x, y))
    	{
    		m_nSelBtn =  2;
    	}
    	else
    	{
    		m_nSelBtn = -1;
    	}
    }
    
    public boolean rectContainsPointer(Rect rect, int x, int y)
    {
    	// Rect.contains counts the left and top edges as inside and the right and bottom edges as
    	// outside.
    	return rect.contains(x, y);
    }
    
    public void FreeMemory()
    {
    	System.gc();
    }
    
    public boolean TouchProcess(MotionEvent event)
    {
    	int px = (int)event.getX();
		int py = (int)event.getY();
		// ACTION_MOVE and other actions change nothing. The release position is not tested, so
		// lifting anywhere after pressing a button starts the game.
		switch(event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN :
				isSelectedBtn(px, py);			//判断选中的是哪一个按钮
				break;
			case MotionEvent.ACTION_UP :
				if(m_nSelBtn != -1)
				{
					gnState = GAME_MODE_CONSTANT.GS_GAMESTART;
				}
				else
				{
					gnState = GAME_MODE_CONSTANT.GS_MENU;
				}
				break;
			}
		// Always true; DrawView ignores the result and reads gnState and m_nSelBtn instead.
		return true;
    }
}
