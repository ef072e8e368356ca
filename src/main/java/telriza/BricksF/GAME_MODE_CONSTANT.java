/*
 * Shared constants for level ids, game states and string keys. DrawView and MenuView switch
 * screens using GS_MENU and GS_GAMESTART, and level ids 0 to 2 match MenuView's m_nSelBtn values
 * for easy, middle and hard.
 */
package telriza.BricksF;

class GAME_MODE_CONSTANT {
	public static final int easy_level_id = 0;
	public static final int middle_level_id = 1;
	public static final int hard_level_id = 2;
	
	public static final String easy_level_str = "easy_level";
	public static final String middle_level_str = "middle_level";
	public static final String hard_level_str = "hard_level";
	
	//game state
	public static final int Game_start = 0;
	public static final int Game_restart = 1;
	//game state machine
	public static final int GS_GAMEOVER = 0;
	public static final int GS_MENU = 1;
	public static final int GS_GAMESTART = 2;
	
	public static final String game_state = "game_state";
	public static final String game_level = "game_level";
	
	/**
	 * Float approximation of pi to six decimal places.
	 */
	public static final float	M_PI = 3.141592f;
}
