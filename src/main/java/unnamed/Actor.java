/*
 * Sprite base class that keeps a start position and the reference pixel reached by its latest
 * move, plus an active flag that starts false. setStartPosition places the actor and resets both
 * points, every move (including applyVelocity) refreshes lastPos, and subclasses supply update.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class Actor extends Sprite {
	public boolean active;

	public Point2 spawnPos;

	public Point2 startPos;

	public Point2 lastPos;

	public Point velocity;

	public Actor(final Image img) {
		super(img);
		this.active = false;
		this.initPositions();
	}

	public Actor(final Image img, final int frameWidth, final int frameHeight) {
		super(img, frameWidth, frameHeight);
		this.active = false;
		this.initPositions();
	}

	private void initPositions() {
		this.startPos = new Point2();
		this.lastPos = new Point2();
	}

	public final void setStartPosition(final Point2 pos) {
		this.startPos.x = pos.x;
		this.startPos.y = pos.y;
		this.lastPos.x = pos.x;
		this.lastPos.y = pos.y;
		this.setRefPixelPosition(pos.x, pos.y);
	}

	public final void applyVelocity(final Point vel) {
		this.move(vel.posX, vel.posY);
	}

	/**
	 * Because this overrides Sprite.move, lastPos tracks the reference pixel after any move, not
	 * only after velocity steps.
	 */
	public void move(final int vel_x, final int vel_y) {
		super.move(vel_x, vel_y);
		this.lastPos.x = this.getRefPixelX();
		this.lastPos.y = this.getRefPixelY();
	}

	public abstract void update();

	public final void deactivate() {
		this.active = false;
	}

	public final void activate() {
		this.active = true;
	}
}
