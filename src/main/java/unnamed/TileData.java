/*
 * Holds static animation tables: segmentTable lists frame numbers per segment, the SEG_ constants
 * name its rows, and the steps tables give per-frame x and y moves. flattenTiles joins all rows
 * into one array and records where each row lands, and getSegment returns that range. flattenTiles
 * must therefore run before getSegment returns useful bounds.
 */
package unnamed;

public final class TileData {
	public static short KIND_EMPTY = 0;

	public static short KIND_SOLID = 1;

	public static short KIND_PLATFORM = 2;

	private static int[][] segmentTable;

	/**
	 * Set to 1 in the static block; rows 1 to 16 are named by these constants, while row 0 has
	 * none.
	 */
	public static int SEG_IDLE_RIGHT;

	public static int SEG_LAND_RIGHT = 2;

	public static int SEG_DEATH_RIGHT = 3;

	public static int SEG_UP = 4;

	public static int SEG_DOWN = 5;

	public static int SEG_PICKUP_RIGHT = 6;

	public static int SEG_RIGHT = 7;

	public static int SEG_LEFT = 8;

	public static int SEG_IDLE_LEFT = 9;

	public static int SEG_LAND_LEFT = 10;

	public static int SEG_PICKUP_LEFT = 11;

	public static int SEG_DEATH_LEFT = 12;

	public static int SEG_DEATH_EMPTY_RIGHT = 13;

	public static int SEG_DEATH_EMPTY_LEFT = 14;

	public static int SEG_DEATH_SOLID_RIGHT = 15;

	public static int SEG_DEATH_SOLID_LEFT = 16;

	private static int[][] segmentBounds;

	private static int[] flatTiles;

	public static Point noVelocity;

	public static int[][] stepsRight;

	public static int[][] stepsLeft;

	public static int[][] stepsUp;

	public static int[][] stepsDown;

	public static int[][] noOffset;

	static {
		TileData.SEG_IDLE_RIGHT = 1;
		TileData.segmentTable = new int[][] { { 0 },
				{ 11, 11, 11, 12, 13, 10, 10, 10, 10, 13, 12, 11 },
				{ 12, 12, 12, 13, 13, 13, 14, 14, 14, 14 },
				{ 13, 13, 13, 13, 0, 1, 2, 3, 3, 3 },
				{ 22, 21, 20, 20, 21, 22 }, { 26, 25, 24, 24, 25, 26 },
				{ 4, 5, 6, 7, 8, 9 }, { 21, 18, 18, 19, 20, 21 },
				{ 28, 11, 11, 10, 29, 28 },
				{ 18, 18, 18, 17, 16, 19, 19, 19, 19, 16, 17, 18 },
				{ 17, 17, 17, 16, 16, 16, 15, 15, 15, 15 }, { 5, 4, 3, 2, 1, 0 },
				{ 16, 16, 16, 16, 9, 8, 7, 6, 6, 6 },
				{ 13, 13, 13, 13, 30, 31, 32, 39, 39 },
				{ 16, 16, 16, 16, 39, 38, 37, 30, 30 },
				{ 13, 13, 13, 13, 33, 34, 35, 39, 39 },
				{ 16, 16, 16, 16, 36, 35, 34, 30, 30 } };

		// One first and last index per row, all 0 until flattenTiles fills them.
		TileData.segmentBounds = new int[TileData.segmentTable.length][2];

		TileData.flatTiles = null;

		TileData.noVelocity = new Point(0, 0);

		// Each steps table has six entries, as many as the frames in the SEG_RIGHT, SEG_LEFT,
		// SEG_UP and SEG_DOWN rows; the right steps sum to 8+8+8+6+2 = 32 pixels, and the up steps
		// sum to -32.
		TileData.stepsRight = new int[][] { { 8, 0 }, { 8, 0 }, { 8, 0 },
				{ 6, 0 }, { 2, 0 }, { 0, 0 } };

		TileData.stepsLeft = new int[][] { { -8, 0 }, { -8, 0 }, { -8, 0 },
				{ -6, 0 }, { -2, 0 }, { 0, 0 } };

		TileData.stepsUp = new int[][] { { 0, -12 }, { 0, -12 }, { 0, -8 },
				{ 0, 0 }, { 0, 0 }, { 0, 0 } };

		TileData.stepsDown = new int[][] { { 0, 12 }, { 0, 12 }, { 0, 8 },
				{ 0, 0 }, { 0, 0 }, { 0, 0 } };

		TileData.noOffset = new int[][] { { 0, 0 } };
	}

	// Builds the flat list once and records each segment's first and last
	// index in it.
	public static int[] flattenTiles() {
		// Only the first call builds the array; later calls return the same one.
		if (TileData.flatTiles == null) {
			TileData.flatTiles = new int[0];
			for (int i = 0; i < TileData.segmentTable.length; ++i) {
				// Row 0 has 1 entry, giving bounds 0 to 0; row 1 has 12, giving 1 to 12; row 2
				// then starts at 13.
				TileData.segmentBounds[i][0] = TileData.flatTiles.length;
				TileData.segmentBounds[i][1] = TileData.segmentBounds[i][0]
						+ TileData.segmentTable[i].length - 1;
				for (int j = 0; j < TileData.segmentTable[i].length; ++j) {
					TileData.flatTiles = GameUtils.appendInt(
							TileData.flatTiles, TileData.segmentTable[i][j]);
				}
			}
		}
		return TileData.flatTiles;
	}

	/**
	 * Returns the stored pair itself, indexed by a SEG_ value; an index outside 0 to 16 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] getSegment(final int tileN) {
		return TileData.segmentBounds[tileN];
	}
}
