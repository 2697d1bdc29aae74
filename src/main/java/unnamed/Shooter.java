/*
 * Runs an enemy that cycles through timed animation segments: waiting, walking, repeated shooting,
 * and stepping left or right toward the player. nextFrame advances one animation frame per tick.
 * When the current segment's last frame is reached, it drops a shot at the shooter's x position if
 * shooting, then lets updateState pick the next segment from the player's x position. Each start
 * method sets the state, the frame range and whether the velocity is applied. The sideways drift
 * used while shooting lives in a static Point shared by all instances.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Shooter extends Actor {
	public Image image;
	public static int width;
	public static int height;
	public static int referenceX;
	public static int referenceY;
	public static Point LEFT_VELOCITY;
	public static Point RIGHT_VELOCITY;
	public static Point DRIFT_VELOCITY;
	public int startFrame;
	public int endFrame;
	/**
	 * Index of the one shot in the current volley that is placed with buildEnabled true; it is
	 * redrawn on every entry to STATE_SHOOT.
	 */
	private int targetShot;
	/**
	 * Ticks since the last frame range was set. nextFrame only counts on the tick where this is 0,
	 * so each segment holds its first frame for one extra tick.
	 */
	private int frameCounter;
	private int originX;
	private int rightBound;
	/**
	 * Pool of Digger objects, one per unit of the constructor's speed argument. shotIndex walks
	 * through it once per volley and is reset in startWait.
	 */
	public Digger[] shots;
	private int shotIndex;
	/**
	 * These state codes are plain statics, not constants, so updateState switches on the literal
	 * values 0 to 6; change both together.
	 */
	public static short STATE_WAIT;
	public static short STATE_WALK;
	public static short STATE_SHOOT;
	public static short STATE_FLEE;
	public static short STATE_RETREAT;
	public static short STATE_MOVE_LEFT;
	public static short STATE_MOVE_RIGHT;
	public short state;
	static {
		Shooter.width = 64;
		Shooter.height = 40;
		Shooter.referenceX = Shooter.width / 2;
		Shooter.referenceY = Shooter.height / 2;
		Shooter.LEFT_VELOCITY = new Point(-5, 0);
		Shooter.RIGHT_VELOCITY = new Point(5, 0);
		Shooter.DRIFT_VELOCITY = new Point(0, 0);
		Shooter.STATE_WAIT = 0;
		Shooter.STATE_WALK = 1;
		Shooter.STATE_SHOOT = 2;
		Shooter.STATE_FLEE = 3;
		Shooter.STATE_RETREAT = 4;
		Shooter.STATE_MOVE_LEFT = 5;
		Shooter.STATE_MOVE_RIGHT = 6;
	}

	public Shooter(final Image sheet, final Point2 spawnPos, final int speed) {
		super(Image.createImage(1, 1), 1, 1);
		this.frameCounter = 0;
		this.originX = 0;
		// The right limit keeps the whole 64 px frame inside the scene's getSceneWidth() extent.
		this.rightBound = GameUtils.getCurrentScreen().getScene().getSceneWidth() - Shooter.width;
		this.shots = new Digger[0];
		this.shotIndex = 0;
		this.state = Shooter.STATE_WAIT;
		this.image = UiImages.createFrameStrip(sheet);
		this.spawnPos = spawnPos;
		this.setImage(this.image, Shooter.width, Shooter.height);
		this.setFrameSequence(TileIds.getFlatTileIds());
		this.defineReferencePixel(Shooter.referenceX, Shooter.referenceY);
		// The speed argument only sets how many shots the pool holds, and so how many SHOOT
		// segments one volley runs.
		for (int i = 0; i < speed; ++i) {
			this.shots = EntityArrays.appendEntity(this.shots, new Digger());
		}
		// update puts the shooter back at spawnPos in the waiting state, so construction and
		// respawn share one path.
		this.update();
	}

	public final void update() {
		this.active = false;
		this.setStartPosition(this.spawnPos);
		this.startWait();
	}

	private void startWait() {
		this.state = Shooter.STATE_WAIT;
		this.setFrameRange(TileIds.getTileRange(TileIds.SEQ_WAIT));
		this.active = false;
		this.shotIndex = 0;
	}

	private void startWalk() {
		this.state = Shooter.STATE_WALK;
		this.setFrameRange(TileIds.getTileRange(TileIds.SEQ_WALK));
		this.active = false;
	}

	private void startShoot() {
		this.state = Shooter.STATE_SHOOT;
		// targetShot is redrawn each time shooting restarts, so it is compared against the shot
		// about to be placed rather than fixed for the whole volley.
		this.targetShot = GameUtils.randomInt(this.shots.length - 1);
		this.chooseShotAim();
		// chooseShotAim has just written an x speed into the shared DRIFT_VELOCITY, so the shooter
		// can drift sideways while shooting. Every Shooter sees the same object.
		this.velocity = Shooter.DRIFT_VELOCITY;
		this.setFrameRange(TileIds.getTileRange(TileIds.SEQ_SHOOT));
		this.active = true;
	}

	private void startFlee() {
		this.state = Shooter.STATE_FLEE;
		this.setFrameRange(TileIds.getTileRange(TileIds.SEQ_FLEE));
		this.active = false;
	}

	private void startRetreat() {
		this.state = Shooter.STATE_RETREAT;
		this.setFrameRange(TileIds.getTileRange(TileIds.SEQ_RETREAT));
		this.active = false;
	}

	private void startMoveLeft() {
		this.state = Shooter.STATE_MOVE_LEFT;
		this.velocity = Shooter.LEFT_VELOCITY;
		this.setFrameRange(TileIds.getTileRange(TileIds.SEQ_MOVE_LEFT));
		this.active = true;
	}

	private void startMoveRight() {
		this.state = Shooter.STATE_MOVE_RIGHT;
		this.velocity = Shooter.RIGHT_VELOCITY;
		this.setFrameRange(TileIds.getTileRange(TileIds.SEQ_MOVE_RIGHT));
		this.active = true;
	}

	private void setFrameRange(final int[] range) {
		this.startFrame = range[0];
		this.endFrame = range[1];
		this.frameCounter = 0;
		this.setFrame(this.startFrame);
	}

	/**
	 * Sets only DRIFT_VELOCITY.posX. Case 2 drifts right unless isPastRightBound holds, case 3
	 * drifts left unless isBeforeLeftBound holds, and any other draw stops the drift. The speed
	 * comes from randomSpeed, which adds 2 to a GameUtils.randomInt draw.
	 */
	private void chooseShotAim() {
		final int direction = GameUtils.randomInt(3);
		switch (direction) {
		case 2: {
			if (this.isPastRightBound()) {
				Shooter.DRIFT_VELOCITY.posX = -randomSpeed();
			} else {
				Shooter.DRIFT_VELOCITY.posX = randomSpeed();
			}
			break;
		}
		case 3: {
			if (this.isBeforeLeftBound()) {
				Shooter.DRIFT_VELOCITY.posX = randomSpeed();
			} else {
				Shooter.DRIFT_VELOCITY.posX = -randomSpeed();
			}
			break;
		}
		default: {
			Shooter.DRIFT_VELOCITY.posX = 0;
			break;
		}
		}
	}

	private static int randomSpeed() {
		return GameUtils.randomInt(5) + 2;
	}

	/**
	 * With originX fixed at 0, this is true once lastPos.x exceeds 64.
	 */
	private boolean isPastRightBound() {
		if (this.lastPos.x > this.originX + Shooter.width) {
			return true;
		}
		return false;
	}

	/**
	 * Example: a scene 240 px wide gives rightBound 176, so this holds for lastPos.x below 144.
	 */
	private boolean isBeforeLeftBound() {
		if (this.lastPos.x < this.rightBound - Shooter.referenceX) {
			return true;
		}
		return false;
	}

	/**
	 * Chooses the next segment when the current one ends. From waiting, a player more than
	 * referenceX (32 px) to the left leads to FLEE and then MOVE_LEFT steps, and more than 32 px
	 * to the right leads to RETREAT and then MOVE_RIGHT; otherwise it goes to WALK and then SHOOT.
	 * The move states repeat while the player stays on that side and fall back to waiting
	 * otherwise.
	 */
	private void updateState() {
		final Point2 pos = playerPosition();
		switch (this.state) {
		case 0: {
			if (this.isTargetLeft(pos)) {
				this.startFlee();
				break;
			}
			if (this.isTargetRight(pos)) {
				this.startRetreat();
				break;
			}
			this.startWalk();
			break;
		}
		case 1: {
			this.startShoot();
			break;
		}
		case 2: {
			// shotIndex was already advanced by nextFrame, so with 3 shots the third completed
			// SHOOT segment returns to waiting.
			if (this.shotIndex >= this.shots.length) {
				this.startWait();
				break;
			}
			this.startShoot();
			break;
		}
		case 3: {
			if (this.isTargetLeft(pos)) {
				this.startMoveLeft();
				break;
			}
			this.startWait();
			break;
		}
		case 4: {
			if (this.isTargetRight(pos)) {
				this.startMoveRight();
				break;
			}
			this.startWait();
			break;
		}
		case 5: {
			if (this.isTargetLeft(pos)) {
				this.startMoveLeft();
				break;
			}
			this.startWait();
			break;
		}
		case 6: {
			if (this.isTargetRight(pos)) {
				this.startMoveRight();
				break;
			}
			this.startWait();
			break;
		}
		default: {
			this.startWait();
			break;
		}
		}
	}

	/**
	 * A player within 32 px on either side of this shooter counts as neither left nor right.
	 */
	private boolean isTargetLeft(final Point2 pos) {
		if (pos.x < this.lastPos.x - Shooter.referenceX) {
			return true;
		}
		return false;
	}

	private boolean isTargetRight(final Point2 pos) {
		if (pos.x > this.lastPos.x + Shooter.referenceX) {
			return true;
		}
		return false;
	}

	public final void nextFrame() {
		if (this.frameCounter > 0) {
			// End of segment: place a shot if shooting, then switch state. The frame is not
			// advanced on this tick.
			if (this.getFrame() >= this.endFrame) {
				if (this.state == Shooter.STATE_SHOOT) {
					// Only the shot whose index matches targetShot gets buildEnabled. Each placed
					// shot is moved to this shooter's x and y 0.
					if (this.targetShot == this.shotIndex) {
						this.shots[this.shotIndex].buildEnabled = true;
					} else {
						this.shots[this.shotIndex].buildEnabled = false;
					}
					this.shots[this.shotIndex].moveTo(this.lastPos.x, 0);
					++this.shotIndex;
				}
				this.updateState();
			} else {
				// The velocity is applied only in states started with active true: shooting (the
				// drift) and the two move states.
				if (this.active) {
					this.applyVelocity(this.velocity);
				}
				super.nextFrame();
			}
		}
		++this.frameCounter;
	}

	private static Point2 playerPosition() {
		// Assumes the current scene is a GameScene; the cast fails otherwise.
		return ((GameScene) GameUtils.getCurrentScreen().getScene()).player.lastPos;
	}
}
