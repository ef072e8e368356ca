/*
 * Four distinct integer ids, 0 to 3, one for each sound effect kind.
 */
package telriza.BricksF;

class sound_type {
	public static final int kSound_SLICE = 0;
	public static final int kSound_FIRE = 1;
	public static final int kSound_FALL = 2;
	public static final int kSound_WELL = 3;
}
