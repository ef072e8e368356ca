package telriza.BricksF;

/**
 * Identifiers for the game's sound effects.
 */
class sound_type {
	public static final int kSound_SLICE = (int)(0);
	public static final int kSound_FIRE = (int)(1);
	public static final int kSound_FALL = (int)(2);
	public static final int kSound_WELL = (int)(3);
}
