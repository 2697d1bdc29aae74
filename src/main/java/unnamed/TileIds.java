/*
 * On first use, flattens the tileIds rows into one array and stores each row's first and last
 * index in tileRanges, both inclusive. FrameTable stores an exclusive end instead. Rows 0 and 1
 * take one slot each, so row 2, with 13 entries, covers {2, 14}. Every range reads {0, 0} until
 * getFlatTileIds has run.
 */
package unnamed;

public final class TileIds {

	/**
	 * Rows are addressed by the SEQ_ constants; row 0 has no constant.
	 */
	private static int[][] tileIds = { { 1 }, { 0 },
			{ 0, 0, 0, 4, 4, 5, 5, 4, 5, 4, 4, 5, 5 },
			{ 9, 9, 10, 10, 10, 9, 9, 8, 8, 8 },
			{ 15, 15, 16, 16, 16, 15, 15, 14, 14, 14 },
			{ 0, 1, 2, 3, 3, 3, 1 }, { 0, 6, 6, 7 },
			{ 0, 12, 12, 13 } };
	public static int SEQ_WAIT = 1;
	public static int SEQ_WALK = 2;
	public static int SEQ_MOVE_LEFT = 3;
	public static int SEQ_MOVE_RIGHT = 4;
	public static int SEQ_SHOOT = 5;
	public static int SEQ_FLEE = 6;
	public static int SEQ_RETREAT = 7;
	private static int[] flatTileIds = null;
	private static int[][] tileRanges = new int[TileIds.tileIds.length][2];

	public static int[] getFlatTileIds() {
		if (flatTileIds == null) {
			flatTileIds = new int[0];

			for (int seq = 0; seq < tileIds.length; seq++) {
				tileRanges[seq][0] = flatTileIds.length;
				tileRanges[seq][1] = tileRanges[seq][0]
						+ tileIds[seq].length - 1;

				for (int t = 0; t < tileIds[seq].length; t++) {

					flatTileIds = GameUtils.appendInt(
							flatTileIds, tileIds[seq][t]);
				}
			}
		}

		return flatTileIds;
	}

	public static int[] getTileRange(int i) {

		return tileRanges[i];
	}

}
