/*
 * A mutable pair of integer coordinates that starts at the origin by default; equals compares both
 * coordinates.
 */
package unnamed;

public final class Point {

	public int posX;
	public int posY;

	public Point() {
		this.posX = 0;
		this.posY = 0;
	}

	public Point(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	public final boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		if (this.posX == ((Point) o).posX
				&& this.posY == ((Point) o).posY) {

			return true;
		} else {
			return false;
		}
	}

}
