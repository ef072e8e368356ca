/*
 * Fixed integer game tuning values, grouped as compile-time constants.
 */
package telriza.BricksF;

class Game_Threshold {
	public static final int pizza_speed = 10;
	public static final int touch_line_flag = 1;
	public static final int pizza_interval = 40;
}
