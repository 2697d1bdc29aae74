package unnamed;

/**
 * Levels 3 and 6 (GameLevel): 10 columns by 9 rows. The squirrel starts at (4, 7) and the shooter walks
 * row 0.
 */
public final class MapData {

	// Shop floor.
	public static int[][] mapGrid = {
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 },
		{  1,  1,  1,  1,  1,  1,  1,  1,  1,  1 }
	};

	// Solid: the counter the shooter walks along.
	public static int[][] topGrid = {
		{ 23, 23, 23, 23, 23, 23, 23, 23, 23, 23 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
		{  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 }
	};

	public static int[][] wallGrid = new int[9][10];

	// Pickups: empty at the start; Diggers drop the nuts into it.
	public static int[][] doorGrid = new int[9][10];

	// The nut shop tile that a Digger drops.
	public static int blockTile = 45;
}
