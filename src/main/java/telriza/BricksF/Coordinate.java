package telriza.BricksF;

/**
 * Screen positions in the 480x320 design space; callers multiply them by the per-axis scale
 * factors before drawing or hit-testing.
 */
class Coordinate {
//////////Menu Screen: (480 * 320)////////////////
	//Text and rect position
	public static final int PlayBtn_left = (int)(130);
	public static final int PlayBtn_top = (int)(190);
	public static final int RestartBtn_left = (int)(250);
	public static final int RestartBtn_top = (int)(190);
	public static final int MenuBtn_left = (int)(421);
	public static final int MenuBtn_top = (int)(55);
	public static final int Score_start_x = (int)(138);
	public static final int Score_start_y = (int)(305);
	public static final int Score_step_x = (int)(16);
	public static final int Bestscore_start_x = (int)(63);
	public static final int Bestscore_start_y = (int)(263);
	public static final int Bestscore_step = (int)(13);
	public static final int PauseBtn_left = (int)(5);
	public static final int PauseBtn_top = (int)(55);
	//menu level buttons
	public static final int easy_left = (int)(29);
	public static final int middle_left = (int)(198);
	public static final int hard_left = (int)(372);
	public static final int menu_button_top = (int)(256);
	//knife position
	public static final int Knife_x = (int)(440);
	public static final int Knife_y = (int)(320);
	public static final int Knife_step_x = (int)(30);
	/**
	 * Negative, so the limit lies just above the top edge of the design space.
	 */
	public static final int Pizza_bottom_limit = (int)(-5);
}
