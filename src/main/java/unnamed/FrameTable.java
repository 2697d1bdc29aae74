/*
 * On first use, flattens the frameData rows into one frame array and stores each row's start index
 * and exclusive end in frameRanges. getFrameRange returns that stored pair itself. Row 2 follows
 * two one-entry rows, so its range is {2, 10}. Every range reads {0, 0} until getFlatFrames has
 * run.
 */
package unnamed;

public final class FrameTable {

	private static int[][] frameData = {
			{ 0 },
			{ 0 },
			{ 3, 3, 4, 5, 5, 4, 3, 3 },
			{ 1, 1, 2, 1, 2, 2, 1, 2 }
	};

	public static int FRAME_IDLE = 1;
	public static int FRAME_FALL = 2;
	public static int FRAME_JUMP = 3;
	// flat index
	private static int[] flatFrames = null;
	// range of flat indices in each sequence
	private static int[][] frameRanges = new int[FrameTable.frameData.length][2];

	public static int[] getFlatFrames() {
		
		if (flatFrames == null) {
			flatFrames = new int[0];

			for (int seq = 0; seq < frameData.length; seq++) {
				frameRanges[seq][0] = flatFrames.length;
				frameRanges[seq][1] = frameRanges[seq][0]
						+ frameData[seq].length;

				for (int f = 0; f < frameData[seq].length; f++) {

					flatFrames = GameUtils.appendInt(flatFrames,
							frameData[seq][f]);
				}
				
			}
		}

		return flatFrames;
	}

	public static int[] getFrameRange(int i) {

		return frameRanges[i];
	}
}
