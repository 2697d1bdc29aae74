/*
 * Moves a 64×16 strip, cut at (224, 64) from the first image passed, along x by direction units
 * each frame. Every instance shares that strip through a static field. Once lastPos.x passes the
 * scene width, the sprite restarts one strip width left of zero, at -64, and keeps its spawn y.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SlidingSprite extends Actor {

	public static Image spriteSheet;
	public Point2 startPos2;

	public SlidingSprite(Image img, Point2 pos2, int direction) {
		super(img);
		
		// lazy-load sprite resource
		if (spriteSheet == null) {
			spriteSheet = Image.createImage(img, 224, 64, 64, 16, 0);
		}

		this.setImage(spriteSheet, spriteSheet.getWidth(),
				spriteSheet.getHeight());

		startPos2 = new Point2(0 - spriteSheet.getWidth(), pos2.y);
		velocity = new Point(direction, 0);

		this.spawnPos = pos2;

		update();
	}

	public final void update() {

		this.active = true;
		setStartPosition(spawnPos);
	}

	public final void nextFrame() {
		if(active) {
			applyVelocity(velocity);
			// wrap around to the start once past the edge
			if(lastPos.x > GameUtils.getCurrentScreen()
                    .getScene().getSceneWidth()) {

				setStartPosition(startPos2);
			}
		}

		super.nextFrame();
	}

}
