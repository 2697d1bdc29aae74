/*
 * Abstract Actor base adding a public frame index, starting at zero, and a position.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class PositionedSprite
	extends Actor
{
	public int	frameIndex	= 0;

	public Point2	position;

	public PositionedSprite( Image img ) {
		super( img );
	}
}
