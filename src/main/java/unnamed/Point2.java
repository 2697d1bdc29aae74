/*
 * Mutable integer x/y pair with public fields, compared by value through isSameAs.
 */
package unnamed;

public final class Point2 {

	public int x;
	public int y;

	public Point2() {
		x = 0;
		y = 0;
	}

	public Point2( int x, int y ) {
		this.x = x;
		this.y = y;
	}

	public final boolean isSameAs( Point2 other ) {
		if( this.x == other.x
		&&  this.y == other.y ) {
			return true;
		} else {
			return false;
		}
	}

}
