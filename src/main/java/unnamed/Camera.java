/*
 * Computes a scroll offset that keeps a sprite centered in a view while staying inside a layer.
 * The constructor fixes the sprite size, the position that centers it, and the largest offset on
 * each axis. follow then turns a target position into the offset held in camera, and setCamera
 * replaces that offset without applying any bounds.
 */
package unnamed;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class Camera {
	public int width;

	public int height;

	public Point2 minCam;

	public Point2 maxCam;

	public Point2 camera;

	public Point2 centerPos;

	public Point2 moveDelta;

	public Point2 targetOffset;

	private Camera() {
	}

	public Camera(final Layer layer, final Sprite sprite, final int viewWidth,
			final int viewHeight) {
		this.width = sprite.getWidth();
		this.height = sprite.getHeight();
		this.camera = new Point2(0, 0);
		this.centerPos = new Point2();
		this.moveDelta = new Point2();
		this.targetOffset = new Point2();
		this.minCam = new Point2();
		this.maxCam = new Point2();
		// With a 176-wide view and a 32-wide sprite, centerPos.x = 88 - 16 = 72.
		this.centerPos.x = viewWidth / 2 - this.width / 2;
		this.centerPos.y = viewHeight / 2 - this.height / 2;
		this.minCam.x = 0;
		this.minCam.y = 0;
		this.maxCam.x = layer.getWidth() - viewWidth;
		this.maxCam.y = layer.getHeight() - viewHeight;
		// A layer narrower than the view gives a negative limit, and flooring it at 0 pins that
		// axis at the origin.
		if (this.maxCam.x < 0) {
			this.maxCam.x = 0;
		}
		if (this.maxCam.y < 0) {
			this.maxCam.y = 0;
		}
	}

	public final void follow(final Point2 pos) {
		this.moveDelta.x = pos.x - this.camera.x;
		this.moveDelta.y = pos.y - this.camera.y;
		this.targetOffset.x = pos.x - this.centerPos.x;
		this.targetOffset.y = pos.y - this.centerPos.y;
		this.clamp();
	}

	private void clamp() {
		// With centerPos.x 72 and maxCam.x 464, pos.x 100 gives 28 and is kept, while pos.x 600
		// gives 528 and is cut to 464.
		if (this.targetOffset.x >= this.minCam.x
				&& this.targetOffset.x < this.maxCam.x) {
			this.camera.x = this.targetOffset.x;
		} else if (this.targetOffset.x <= this.minCam.x) {
			this.camera.x = this.minCam.x;
		} else {
			this.camera.x = this.maxCam.x;
		}

		if (this.targetOffset.y >= this.minCam.y
				&& this.targetOffset.y < this.maxCam.y) {
			this.camera.y = this.targetOffset.y;
		} else if (this.targetOffset.y <= this.minCam.y) {
			this.camera.y = this.minCam.y;
		} else {
			this.camera.y = this.maxCam.y;
		}
	}

	public final void setCamera(final int x, final int y) {
		this.camera.x = x;
		this.camera.y = y;
	}
}
