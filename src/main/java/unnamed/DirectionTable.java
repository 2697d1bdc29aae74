package unnamed;

/**
* Stores a lookup table of direction sequences, along with per-step movement
* offsets.
*/
public final class DirectionTable {
	/**
	 * Lengths 1, 6 and 6 give ranges {0,1}, {1,7} and {7,13}.
	 */
	private static int[][] directions = new int[][] {
		new int[] { 1, },
		new int[] { 0, 0, 0, 1, 1, 2 },
		new int[] { 2, 2, 2, 1, 1, 0 },
	};

	public static int stateLeft = 1;
	public static int stateRight = 2;
	//--Initialized on demand by flatten().
	private static int[]	flatCache = null;
	//--Start and end of each sequence within flatCache, filled in by flatten().
	private static int[][]	rangeCache = new int[directions.length][2];
	//--Per-step movement offsets as { x, y } pairs.
	public static int stepRight[][] = new int[][] {
		{ 8, 0, },
		{ 8, 0, },
		{ 6, 0, },
		{ 4, 0, },
		{ 4, 0, },
		{ 2, 0, },
	};
	/**
	 * Half of stepRight row by row: the six rows cover 16 pixels against 32.
	 */
	public static int stepRightSlow[][] = new int[][] {
		{ 4, 0, },
		{ 4, 0, },
		{ 3, 0, },
		{ 2, 0, },
		{ 2, 0, },
		{ 1, 0, },
	};

	/**
	 * Mirror of stepRight: six steps move 32 pixels left.
	 */
	public static int stepLeft[][] = new int[][] {
		{ -8, 0, },
		{ -8, 0, },
		{ -6, 0, },
		{ -4, 0, },
		{ -4, 0, },
		{ -2, 0, },
	};
	public static int stepLeftSlow[][] = new int[][] {
		{ -4, 0, },
		{ -4, 0, },
		{ -3, 0, },
		{ -2, 0, },
		{ -2, 0, },
		{ -1, 0, },
	};

	/**
	* Flattens the direction sequences into one dimension and records where
	* each one starts and ends.
	*/
	public static int[] flatten() {
		// Built once, so directions must not change after the first call.
		if( flatCache == null ) {
			flatCache = new int[0];
			for( int i=0; i<directions.length; i++ ) {
				rangeCache[i][0] = flatCache.length;	// Start.
				rangeCache[i][1] = rangeCache[i][0] + directions[i].length;	// End.
				for( int j=0; j<directions[i].length; j++ ) {
					flatCache = GameUtils.appendInt( flatCache, directions[i][j] );
				}
			}
		}
		return flatCache;
	}

	/**
	* Returns a 2-element array of integers, the first element is the starting
	* index of a given sequence, the second element is the ending index
	* (exclusive). Only filled in once flatten() has run.
	*/
	public static int[] rangeOf( int index ) {
		// Reads {0, 0} until flatten() has run.
		return rangeCache[index];
	}

}
