/*
 * A single custom view that switches between the menu screen and the game screen according to
 * gnGameState. Each onDraw paints the active screen and calls invalidate, so the view redraws
 * continuously. In the menu, touches go to MenuView, and its resulting state and selected level
 * are copied into this view and into GameView. During play, GameView.TouchEvent returning true
 * sends the view back to the menu.
 */
package telriza.BricksF;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;

public class DrawView extends View implements View.OnTouchListener {

    private int gnGameState;
    /**
     * Level chosen on the menu, -1 before any choice; it is copied from MenuView.m_nSelBtn on
     * every menu touch.
     */
    private int gnGameLevel = -1;
    private InterstitialAd m_Interstitial;

    
    private MenuView mMenuView = null;
    private GameView mGameView = null;
    
    private AdView m_AdView;
    
    /**
     * Set when GameView asks to return to the menu, so the ACTION_UP that ends that same gesture
     * is not taken by MenuView as a button release.
     */
    boolean bIgnoreNextUp = false;

    class DrawThread extends Thread {
        public static final int STATE_LOSE = 1;
        public static final int STATE_PAUSE = 2;
        public static final int STATE_READY = 3;//刚开始时候的准备
        public static final int STATE_RUNNING = 4;
        public static final int STATE_WIN = 5;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    
    public DrawView(Context context, float rScaleX, float rScaleY) {
        super(context);
        this.gnGameState = GAME_MODE_CONSTANT.GS_MENU;
        
        mMenuView = new MenuView(context.getResources(), rScaleX, rScaleY);
        // GameView starts with level -1; the real level is written into g_nLevel when a menu touch
        // starts the game.
        mGameView = new GameView(context, rScaleX, rScaleY, gnGameLevel);
    }
    
    public void SetAdView(AdView adView, InterstitialAd interstitial) {
    	m_AdView = adView;
    	
    	m_Interstitial = interstitial;
    	
    	// Ads go to whichever screen is active at the moment of the call.
    	if( gnGameState == GAME_MODE_CONSTANT.GS_MENU )
    		mMenuView.SetAdView(adView, interstitial);
    	else
    		mGameView.SetAdView(adView, interstitial);
    }
   
    @Override
    protected void onDraw(Canvas canvas) {
    	if(gnGameState == GAME_MODE_CONSTANT.GS_MENU)
    		mMenuView.MenuDraw(canvas);
    	else if(gnGameState == GAME_MODE_CONSTANT.GS_GAMESTART)
    	{
    		mGameView.GameDraw(canvas);
    	}
    	// Requesting a redraw from inside onDraw keeps frames coming for the menu glow animation
    	// and the game.
    	invalidate();
    	super.onDraw(canvas);
    }

	public boolean onTouch(View v, MotionEvent event) {
		// after returning to the menu, the releasing touch is swallowed
		if(bIgnoreNextUp && event.getAction() == MotionEvent.ACTION_UP)
		{
			bIgnoreNextUp = false;
		}
		else
		{
			if(gnGameState == GAME_MODE_CONSTANT.GS_MENU)
			{
				mMenuView.TouchProcess(event);
	    		// State is copied on every menu event, including ACTION_MOVE. gnState becomes
	    		// GS_GAMESTART only on an ACTION_UP that follows a button hit; pressing and
	    		// releasing on easy gives state 2 and level 0.
	    		gnGameState = mMenuView.gnState;
	    		gnGameLevel = mMenuView.m_nSelBtn;
	    		
	    		mGameView.g_nState = gnGameState;
	        	mGameView.g_nLevel = gnGameLevel;
			}
	    	else if(gnGameState == GAME_MODE_CONSTANT.GS_GAMESTART)
	    	{
	    		if(mGameView.TouchEvent(event))
	    		{
	    			gnGameState = GAME_MODE_CONSTANT.GS_MENU;
	        		// MenuView keeps its own state, so it is reset here too; otherwise a later
	        		// ACTION_MOVE on the menu would copy the stale GS_GAMESTART back.
	        		mMenuView.gnState = GAME_MODE_CONSTANT.GS_MENU;
	        		
	        		bIgnoreNextUp = true;

	    		}
	    	}
			invalidate();
		}
		
		return true;
	}
}
