package unnamed;

/**
* Stores a lookup table of the frame indices that make up each animation
* sequence.
*/
public final class FrameIndexTable {
	/**
	 * Entry lengths 1, 1, 8 and 6 give ranges {0,1}, {1,2}, {2,10} and {10,16} in a 16-entry flat
	 * array.
	 */
	private static int[][] sequences = new int[][] {
		new int[] { 0, },
		new int[] { 7, },
		new int[] { 0, 1, 2, 3, 0, 1, 2, 3, },
		new int[] { 4, 4, 5, 6, 6, 7, },
	};

    //--States.
    public static int stateHidden = 1;
    public static int stateShown = 2;
    public static int stateStunned = 3;
    //--Initialized on demand by flatten().
    private static int[]	flatCache = null;
    //--Start and end of each sequence within flatCache, filled in by flatten().
    private static int[][]	rangeCache = new int[sequences.length][2];

	/**
	* Flattens the sequences into one dimension and records where each one
	* starts and ends.
	*/
	public static int[] flatten() {
		// Built once. Later calls return the same array, so sequences must not change after the
		// first call.
		if( flatCache == null ) {
			flatCache = new int[0];
			for( int i=0; i<sequences.length; i++ ) {
				rangeCache[i][0] = flatCache.length;	// Start.
				rangeCache[i][1] = rangeCache[i][0] + sequences[i].length;	// End.
				for( int j=0; j<sequences[i].length; j++ ) {
					flatCache = GameUtils.appendInt( flatCache, sequences[i][j] );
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
		// Every range reads {0, 0} until flatten() has run.
		return rangeCache[index];
	}

}
