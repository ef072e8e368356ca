package telriza.BricksF;

/**
 * Tuning numbers for the game's speed and spacing.
 */
class Game_Threshold {
	public static final int pizza_speed = (int)(10);
	public static final int touch_line_flag = (int)(1);
	public static final int pizza_interval = (int)(40);
}
