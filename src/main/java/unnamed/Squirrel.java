/*
 * Drives the player squirrel on a grid of column and row pixel offsets. Input calls such as
 * jumpLeft or climbUp start a move only while grounded, picking a per-frame step table that
 * nextFrame plays back through a move override that refuses steps leaving the grid. Each tick,
 * nextFrame dispatches on the shared static state to an update method for waiting, idling, moving,
 * picking up or dying. When a move ends, the squirrel checks, in order, for an enemy to ride, a
 * hazard tile that kills it and a pickup tile it collects; riding makes it take on the enemy's
 * velocity. Solid, pickup and hazard layers and enemies are lists filled through the add methods
 * and emptied by clearLayers.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

// The squirrel sprite moving over the tile grid
public final class Squirrel extends Actor {
	public static Image squirrelImage;
	public static Image mirroredImage;
	public static int frameWidth;
	public static int frameHeight;
	public static int referenceX;
	public static int referenceY;
	public int startFrame;
	public int endFrame;
	/**
	 * Per-frame [dx, dy] offsets of the current move, indexed by frameCounter in updateJump.
	 * noOffset is used when the target cell is blocked. Its length also sets the delay in
	 * updateWaiting.
	 */
	public int[][] moveSteps;
	/**
	 * True while standing on an enemy. The squirrel then moves with that enemy's velocity, and
	 * hazard checks are skipped.
	 */
	public boolean carried;
	public short deathKind;
	public short hazardDeathKind;
	public static short POSE_LEFT;
	public static short POSE_RIGHT;
	public static short POSE_UP;
	public static short POSE_DOWN;
	/**
	 * pose and state are static, so every Squirrel instance shares them, and the static
	 * isGrounded, isFacingLeft and isDead read them.
	 */
	public static short pose;
	public static short STATE_NONE;
	public static short STATE_IDLE;
	public static short STATE_MOVE;
	public static short STATE_PICKUP;
	public static short STATE_DEAD;
	public static short STATE_LAND;
	/**
	 * The switch in nextFrame uses the literal values -1 to 3, so these codes and that switch must
	 * change together.
	 */
	public static short state;
	private int frameCounter;
	private TiledLayer[] solidLayers;
	private TiledLayer[] pickupLayers;
	private TiledLayer[] hazardLayers;
	private Actor[] enemies;
	/**
	 * pickupCell, pickupLayer and pickupTile remember a collected tile until its animation ends. A
	 * non-zero pickupTile at death puts the tile back.
	 */
	private Point2 pickupCell;
	private TiledLayer pickupLayer;
	private int pickupTile;
	/**
	 * -1 means no drift column has been chosen yet for the current vertical move; it is reset when
	 * the move ends.
	 */
	public int targetColumn;
	/**
	 * Pixel start of each column and row, assumed ascending by columnAt and rowAt.
	 */
	public int[] columnX;
	public int[] rowY;
	static {
		// The sheet and its mirror image, shared by every squirrel; GameAssets reloads them on each
		// start.
		GameAssets.load();
		frameWidth = 32;
		frameHeight = 32;
		referenceX = frameWidth / 2;
		referenceY = frameHeight / 2;
		POSE_LEFT = 0;
		POSE_RIGHT = 1;
		POSE_UP = 2;
		POSE_DOWN = 3;
		pose = POSE_RIGHT;
		STATE_NONE = -1;
		STATE_IDLE = 0;
		STATE_MOVE = 1;
		STATE_PICKUP = 2;
		STATE_DEAD = 3;
		STATE_LAND = 4;
		state = STATE_IDLE;
	}

	public Squirrel(Point2 spawnPos, int[] columnX, int[] rowY) {
		super(Squirrel.squirrelImage, Squirrel.frameWidth, Squirrel.frameHeight);
		this.moveSteps = null;
		this.carried = false;
		this.deathKind = TileData.KIND_PLATFORM;
		this.hazardDeathKind = TileData.KIND_EMPTY;
		this.frameCounter = 0;
		this.solidLayers = new TiledLayer[0];
		this.pickupLayers = new TiledLayer[0];
		this.hazardLayers = new TiledLayer[0];
		this.enemies = new Actor[0];
		this.pickupCell = new Point2(0, 0);
		this.pickupTile = 0;
		this.targetColumn = -1;
		this.columnX = columnX;
		this.rowY = rowY;
		this.setImage(Squirrel.squirrelImage, Squirrel.frameWidth, Squirrel.frameHeight);
		this.setFrameSequence(TileData.flattenTiles());
		this.defineReferencePixel(Squirrel.referenceX, Squirrel.referenceY);
		this.spawnPos = spawnPos;
		// This is the standing collision box. Sideways jumps widen it, and resetState and
		// startIdle restore it.
		this.defineCollisionRectangle(8, 12, 16, 20);
		this.resetVelocity();
		this.update();
	}

	/**
	 * Order matters here. resetState leaves STATE_NONE, startStanding picks the image before the
	 * position is set, and startIdle finally sets STATE_IDLE.
	 */
	public final void update() {
		this.active = false;
		this.resetState();
		this.resetVelocity();
		this.startStanding();
		this.setStartPosition(this.spawnPos);
		this.startIdle();
	}

	/**
	 * Moves spawnPos between GameScene.checkpoint and GameScene.startPoint, based on where the
	 * squirrel was last. The y axis is compared when returnLine.x <= 0, otherwise x is compared
	 * when returnLine.y <= 0.
	 */
	private void checkBoundary() {
		// Example with returnLine.x <= 0, returnLine.y 200 and checkpoint.y 150: spawning at the
		// checkpoint and dying at y 230 moves the spawn back to startPoint, while spawning
		// elsewhere and dying at y 120 moves it to the checkpoint.
		if (GameScene.returnLine.x <= 0) {
			if (this.spawnPos.isSameAs(GameScene.checkpoint)) {
				if (this.lastPos.y > GameScene.returnLine.y) {
					this.spawnPos = GameScene.startPoint;
					return;
				}
			} else if (this.lastPos.y < GameScene.checkpoint.y) {
				this.spawnPos = GameScene.checkpoint;
				return;
			}
		} else if (GameScene.returnLine.y <= 0) {
			if (this.spawnPos.isSameAs(GameScene.checkpoint)) {
				if (this.lastPos.x < GameScene.returnLine.x) {
					this.spawnPos = GameScene.startPoint;
					return;
				}
			} else if (this.lastPos.x > GameScene.checkpoint.x) {
				this.spawnPos = GameScene.checkpoint;
			}
		}
	}

	private void startPickup() {
		Squirrel.state = Squirrel.STATE_PICKUP;
		this.frameCounter = 0;
		if (isFacingLeft()) {
			this.setFrameRange(TileData.getSegment(TileData.SEG_PICKUP_LEFT));
		} else {
			this.setFrameRange(TileData.getSegment(TileData.SEG_PICKUP_RIGHT));
		}
	}

	private void startDeath() {
		Squirrel.state = Squirrel.STATE_DEAD;
		this.frameCounter = 0;
		if (isFacingLeft()) {
			// deathKind 0 and 1 pick their own death frames; any other value uses the default
			// segment. checkHazards copies hazardDeathKind into deathKind before calling die.
			switch (this.deathKind) {
			case 0:
				this.setFrameRange(TileData.getSegment(TileData.SEG_DEATH_EMPTY_LEFT));
				return;
			case 1:
				this.setFrameRange(TileData.getSegment(TileData.SEG_DEATH_SOLID_LEFT));
				return;
			default:
				this.setFrameRange(TileData.getSegment(TileData.SEG_DEATH_LEFT));
				return;
			}
		} else {
			switch (this.deathKind) {
			case 0:
				this.setFrameRange(TileData.getSegment(TileData.SEG_DEATH_EMPTY_RIGHT));
				return;
			case 1:
				this.setFrameRange(TileData.getSegment(TileData.SEG_DEATH_SOLID_RIGHT));
				return;
			default:
				this.setFrameRange(TileData.getSegment(TileData.SEG_DEATH_RIGHT));
				return;
			}
		}
	}

	/**
	 * Also restores the standing collision box that sideways jumps widen.
	 */
	public final void startIdle() {
		Squirrel.state = Squirrel.STATE_IDLE;
		this.frameCounter = 0;
		this.defineCollisionRectangle(8, 12, 16, 20);
		if (isFacingLeft()) {
			this.setFrameRange(TileData.getSegment(TileData.SEG_IDLE_LEFT));
		} else {
			this.setFrameRange(TileData.getSegment(TileData.SEG_IDLE_RIGHT));
		}
	}

	private void startLand() {
		Squirrel.state = Squirrel.STATE_LAND;
		this.frameCounter = 0;
		if (isFacingLeft()) {
			this.setFrameRange(TileData.getSegment(TileData.SEG_LAND_LEFT));
		} else {
			this.setFrameRange(TileData.getSegment(TileData.SEG_LAND_RIGHT));
		}
	}

	public final void resetState() {
		Squirrel.state = Squirrel.STATE_NONE;
		this.frameCounter = 0;
		this.defineCollisionRectangle(8, 12, 16, 20);
	}

	/**
	 * Plays the death tune when sound is on; updateRespawn later waits for it to end before
	 * respawning.
	 */
	public final void die() {
		this.active = false;
		if (Screen.soundEnabled) {
			MidiPlayer.load("/music/death.mid");
			MidiPlayer.play();
		}
		this.startDeath();
	}

	private void startStanding() {
		Squirrel.pose = Squirrel.POSE_RIGHT;
		this.setImage(Squirrel.squirrelImage, Squirrel.frameWidth, Squirrel.frameHeight);
		this.setFrameRange(TileData.getSegment(TileData.SEG_RIGHT));
	}

	/**
	 * Ignored unless grounded. The box is widened for the sideways leap. A blocked neighbour cell
	 * gives the step table noOffset, so the animation plays in place.
	 */
	public final void jumpLeft() {
		if (isGrounded()) {
			Squirrel.state = Squirrel.STATE_MOVE;
			this.active = true;
			this.defineCollisionRectangle(2, 12, 24, 20);
			if (canMoveLeft()) {
				this.moveSteps = TileData.stepsLeft;
			} else {
				this.moveSteps = TileData.noOffset;
			}
			this.resetVelocity();
			this.frameCounter = 0;
			this.setFrameRange(TileData.getSegment(TileData.SEG_LEFT));
			// The image is swapped before pose changes because isFacingLeft reads the old pose.
			// Left and up use mirroredImage; right and down use the plain sheet.
			if (!isFacingLeft()) {
				this.setImage(Squirrel.mirroredImage, Squirrel.frameWidth, Squirrel.frameHeight);
			}
			Squirrel.pose = Squirrel.POSE_LEFT;
		}
	}

	public final void jumpRight() {
		if (isGrounded()) {
			Squirrel.state = Squirrel.STATE_MOVE;
			this.active = true;
			this.defineCollisionRectangle(6, 12, 24, 20);
			if (canMoveRight()) {
				this.moveSteps = TileData.stepsRight;
			} else {
				this.moveSteps = TileData.noOffset;
			}
			this.resetVelocity();
			this.frameCounter = 0;
			this.setFrameRange(TileData.getSegment(TileData.SEG_RIGHT));
			if (isFacingLeft()) {
				this.setImage(Squirrel.squirrelImage, Squirrel.frameWidth, Squirrel.frameHeight);
			}
			Squirrel.pose = Squirrel.POSE_RIGHT;
		}
	}

	public final void climbUp() {
		// Vertical moves leave the collision box as it is; resetState at the end of each move
		// restores the standing box.
		if (isGrounded()) {
			Squirrel.state = Squirrel.STATE_MOVE;
			this.active = true;
			if (canMoveUp()) {
				this.moveSteps = TileData.stepsUp;
			} else {
				this.moveSteps = TileData.noOffset;
			}
			this.resetVelocity();
			this.frameCounter = 0;
			this.setFrameRange(TileData.getSegment(TileData.SEG_UP));
			if (!isFacingLeft()) {
				this.setImage(Squirrel.mirroredImage, Squirrel.frameWidth, Squirrel.frameHeight);
			}
			Squirrel.pose = Squirrel.POSE_UP;
		}
	}

	public final void climbDown() {
		if (isGrounded()) {
			Squirrel.state = Squirrel.STATE_MOVE;
			this.active = true;
			if (canMoveDown()) {
				this.moveSteps = TileData.stepsDown;
			} else {
				this.moveSteps = TileData.noOffset;
			}
			this.resetVelocity();
			this.frameCounter = 0;
			this.setFrameRange(TileData.getSegment(TileData.SEG_DOWN));
			if (isFacingLeft()) {
				this.setImage(Squirrel.squirrelImage, Squirrel.frameWidth, Squirrel.frameHeight);
			}
			Squirrel.pose = Squirrel.POSE_DOWN;
		}
	}

	/**
	 * While carried, enemy contact is checked first and the squirrel moves with the enemy's
	 * velocity. This is skipped during a vertical move, where updateJump drifts it instead.
	 */
	public final void nextFrame() {
		if (this.carried) {
			// If contact is lost, checkEnemyCollision snaps the squirrel to its cell and clears
			// carried, so the velocity applied below is then noVelocity.
			this.checkEnemyCollision();
			if (Squirrel.state != Squirrel.STATE_MOVE || (Squirrel.pose != Squirrel.POSE_DOWN && Squirrel.pose != Squirrel.POSE_UP)) {
				this.applyVelocity(this.velocity);
			}
		}
		// STATE_LAND (4) has no case and reaches updateLanding through default, as STATE_IDLE does
		// through case 0.
		switch (Squirrel.state) {
		case -1:
			this.updateWaiting();
			break;
		case 0:
			this.updateLanding();
			break;
		case 1:
			this.updateJump();
			break;
		case 2:
			this.updatePickup();
			break;
		case 3:
			this.updateRespawn();
			break;
		default:
			this.updateLanding();
			break;
		}
	}

	private void checkHazards() {
		if (!this.carried) {
			// Any hazard layer with a non-zero tile in the current cell kills the squirrel.
			// checkBoundary runs first so that the respawn point reflects where it died.
			for (int i = 0; i < this.hazardLayers.length; ++i) {
				final int col = this.currentColumn();
				final int row = this.currentRow();
				if (this.hazardLayers[i].getCell(col, row) != 0) {
					this.deathKind = this.hazardDeathKind;
					this.checkBoundary();
					this.die();
				}
			}
		}
	}

	private void checkEnemyCollision() {
		// Runs only while grounded or picking up, so a squirrel in mid-move neither mounts nor
		// leaves an enemy. If several enemies overlap, the last one in the list supplies the
		// velocity.
		if (isGrounded() || Squirrel.state == Squirrel.STATE_PICKUP) {
			boolean riding = false;
			for (int i = 0; i < this.enemies.length; ++i) {
				if (this.collidesWith(this.enemies[i], false)) {
					riding = true;
					this.velocity = this.enemies[i].velocity;
				}
			}
			// Mounting also checks for a pickup at the new position.
			if (riding) {
				this.carried = true;
				this.checkPickups();
			} else if (this.carried) {
				// Leaving an enemy snaps the squirrel to the origin of its current cell, taken
				// from the scene's widths and heights tables, and stops it. Only then are hazards
				// checked, since checkHazards does nothing while carried.
				this.setPosition(GameUtils.getCurrentScreen().getScene().widths[this.currentColumn()], GameUtils.getCurrentScreen().getScene().heights[this.currentRow()]);
				this.velocity = TileData.noVelocity;
				this.carried = false;
				this.checkHazards();
			}
		}
	}

	/**
	 * Collecting removes the tile from the layer at once and remembers its cell, layer and tile.
	 * updatePickup clears the cell through GameScene when the animation ends, and updateRespawn
	 * restores the tile if death comes first.
	 */
	private void checkPickups() {
		if (isGrounded()) {
			for (int i = 0; i < this.pickupLayers.length; ++i) {
				final int col = this.currentColumn();
				final int row = this.currentRow();
				if (this.pickupLayers[i].getCell(col, row) != 0) {
					this.startPickup();
					this.pickupCell = new Point2(col, row);
					this.pickupLayer = this.pickupLayers[i];
					this.pickupTile = this.pickupLayers[i].getCell(col, row);
					this.pickupLayers[i].setCell(col, row, 0);
				}
			}
		}
	}

	public final void addEnemy(final Actor enemy) {
		this.enemies = GameUtils.appendActor(this.enemies, enemy);
	}

	public final void addHazardLayer(final TiledLayer layer) {
		this.hazardLayers = GameUtils.appendLayer(this.hazardLayers, layer);
	}

	public final void addPickupLayer(final TiledLayer layer) {
		this.pickupLayers = GameUtils.appendLayer(this.pickupLayers, layer);
	}

	public final void addSolidLayer(final TiledLayer layer) {
		this.solidLayers = GameUtils.appendLayer(this.solidLayers, layer);
	}

	public static boolean isDead() {
		if (Squirrel.state == Squirrel.STATE_DEAD) {
			return true;
		}
		return false;
	}

	/**
	 * range holds the first and last frame; each update method treats reaching the last frame as
	 * the end of the segment. Resetting frameCounter means the next tick after a state change only
	 * counts.
	 */
	private void setFrameRange(final int[] range) {
		this.startFrame = range[0];
		this.endFrame = range[1];
		this.frameCounter = 0;
		this.setFrame(this.startFrame);
	}

	/**
	 * While the frame is before endFrame, applies moveSteps[frameCounter] through the
	 * grid-checking move, adds the carried drift, and advances the frame from the second tick on.
	 * Once the last frame is reached, the move ends.
	 */
	private void updateJump() {
		if (this.getFrame() < this.endFrame) {
			if (this.frameCounter < this.moveSteps.length) {
				this.move(this.moveSteps[this.frameCounter][0], this.moveSteps[this.frameCounter][1]);
			}
			// Drift sideways so the vertical move ends aligned with a column
			if (this.carried && ((this.canMoveUp() && Squirrel.pose == Squirrel.POSE_UP) || (this.canMoveDown() && Squirrel.pose == Squirrel.POSE_DOWN))) {
				int col = 0;
				int space = 0;
				int remain = 0;
				final int startX = this.lastPos.x;
				// The column is chosen once per move. Drifting left, the squirrel keeps its column
				// if x is at least stop + jumpSpeed - 4, otherwise it takes the column to the
				// left. Drifting right, it takes the next column only once past stop + jumpSpeed +
				// 4. A solid cell in the row being climbed to, or the grid edge, keeps it in
				// place.
				if (this.targetColumn == -1) {
					col = this.currentColumn();
					final int stop = this.columnX[col];
					if (this.velocity.posX < 0) {
						if (startX >= stop + GameScene.jumpSpeed - 4) {
							this.targetColumn = col;
						} else if (col <= 0) {
							this.targetColumn = 0;
						} else {
							this.targetColumn = col - 1;
							if (Squirrel.pose == Squirrel.POSE_UP) {
								if (this.isSolidCell(this.targetColumn, this.currentRow() - 1)) {
									this.targetColumn = col;
								}
							} else if (this.isSolidCell(this.targetColumn, this.currentRow() + 1)) {
								this.targetColumn = col;
							}
						}
					} else if (startX > stop + GameScene.jumpSpeed + 4) {
						if (col >= this.columnX.length - 1) {
							this.targetColumn = this.columnX.length - 1;
						} else {
							this.targetColumn = col + 1;
							if (Squirrel.pose == Squirrel.POSE_UP) {
								if (this.isSolidCell(this.targetColumn, this.currentRow() - 1)) {
									this.targetColumn = col;
								}
							} else if (this.isSolidCell(this.targetColumn, this.currentRow() + 1)) {
								this.targetColumn = col;
							}
						}
					} else {
						this.targetColumn = col;
					}
				}
				final int stop = this.columnX[this.targetColumn];
				final int endX = stop + GameScene.jumpSpeed;
				remain = endX - startX;
				// Spreads what is left evenly over the remaining steps, truncated toward zero.
				// Example: endX 100, startX 91 and 3 steps left give a 3 px move now. A 2 px
				// remainder with 3 steps left gives 0, so there is no horizontal move.
				space = remain / (this.moveSteps.length - this.frameCounter);
				if (space != 0) {
					this.move(space, 0);
				}
			}
			if (this.frameCounter != 0) {
				super.nextFrame();
			}
			++this.frameCounter;
		} else {
			// resetState comes first so that isGrounded holds for the checks that follow. Enemy
			// contact is checked next, so a squirrel that lands on an enemy becomes carried and
			// checkHazards then skips. A pickup started inside checkEnemyCollision leaves state
			// PICKUP, so the later checkPickups is skipped as not grounded.
			this.resetState();
			this.active = false;
			this.checkEnemyCollision();
			this.checkHazards();
			this.checkPickups();
			this.startPos = this.lastPos;
			this.targetColumn = -1;
		}
	}

	/**
	 * Idle loops its segment. Once frameCounter reaches six ticks per frame of the segment, it
	 * switches to the land segment, which plays once and returns to idle. Example: a segment from
	 * frame 10 to 13 switches after about 18 ticks.
	 */
	private void updateLanding() {
		if (this.frameCounter > 0) {
			if (Squirrel.state == Squirrel.STATE_IDLE) {
				if (this.getFrame() >= this.endFrame) {
					this.setFrame(this.startFrame);
				} else if (this.frameCounter >= (this.endFrame - this.startFrame) * 6) {
					this.startLand();
				} else {
					super.nextFrame();
				}
			} else if (Squirrel.state == Squirrel.STATE_LAND) {
				if (this.getFrame() >= this.endFrame) {
					this.startIdle();
				} else {
					super.nextFrame();
				}
			}
		}
		++this.frameCounter;
	}

	/**
	 * Runs in STATE_NONE after a move. With an 8-entry moveSteps, the counter must pass 20, so the
	 * 22nd call starts idle; until then the squirrel counts as grounded and can start another
	 * move.
	 */
	private void updateWaiting() {
		if (this.frameCounter > this.moveSteps.length + 12) {
			this.frameCounter = 0;
			this.startIdle();
		} else {
			++this.frameCounter;
		}
	}

	private void updatePickup() {
		if (this.frameCounter > 0) {
			if (this.getFrame() >= this.endFrame) {
				// pickupTile is zeroed here so that a later death no longer restores the collected
				// tile.
				this.pickupTile = 0;
				GameScene.clearCell(this.pickupCell, this.pickupLayer);
				this.startIdle();
			} else {
				super.nextFrame();
			}
		}
		++this.frameCounter;
	}

	/**
	 * When the death segment ends, the loop blocks while the tune is started and releases the
	 * player once it finishes. It then respawns through update at the spawnPos left by
	 * checkBoundary, puts back an uncollected pickup tile and calls GameScene.loseLife.
	 */
	private void updateRespawn() {
		if (this.frameCounter > 0) {
			if (this.getFrame() >= this.endFrame) {
				// Wait for the death tune to finish
				while (MidiPlayer.isStarted()) {
					if (MidiPlayer.isFinished()) {
						MidiPlayer.pause();
						MidiPlayer.release();
						break;
					}
				}
				this.update();
				if (this.pickupTile != 0) {
					this.pickupLayer.setCell(this.pickupCell.x, this.pickupCell.y, this.pickupTile);
				}
				GameScene.loseLife();
			} else {
				super.nextFrame();
			}
		}
		++this.frameCounter;
	}

	/**
	 * STATE_NONE and STATE_LAND count as grounded, so moves and enemy checks work between moves
	 * and during the land animation.
	 */
	private static boolean isGrounded() {
		if (Squirrel.state != Squirrel.STATE_IDLE && Squirrel.state != Squirrel.STATE_NONE && Squirrel.state != Squirrel.STATE_LAND) {
			return false;
		}
		return true;
	}

	/**
	 * UP shares the mirrored sheet with LEFT, so both count as facing left.
	 */
	private static boolean isFacingLeft() {
		if (Squirrel.pose != Squirrel.POSE_LEFT && Squirrel.pose != Squirrel.POSE_UP) {
			return false;
		}
		return true;
	}

	/**
	 * An enemy-given velocity is kept while carried.
	 */
	private void resetVelocity() {
		if (!this.carried && !TileData.noVelocity.equals(this.velocity)) {
			this.velocity = TileData.noVelocity;
		}
	}

	/**
	 * Assumes columnX is ascending. Returns the last column starting at or before x, or -1 when x
	 * is before the first column or beyond the scene's getSceneWidth() value.
	 */
	private int columnAt(final int x) {
		int col = -1;
		// Example: columnX {0, 32, 64} with x 40 gives 1, and x -3 gives -1.
		for (int i = 0; i < this.columnX.length; ++i) {
			if (x >= this.columnX[i] && x <= GameUtils.getCurrentScreen().getScene().getSceneWidth()) {
				col = i;
			}
		}
		return col;
	}

	private int currentColumn() {
		return this.columnAt(this.lastPos.x);
	}

	/**
	 * Same search over rowY, bounded by getSceneHeight().
	 */
	private int rowAt(final int y) {
		int row = -1;
		for (int i = 0; i < this.rowY.length; ++i) {
			if (y >= this.rowY[i] && y <= GameUtils.getCurrentScreen().getScene().getSceneHeight()) {
				row = i;
			}
		}
		return row;
	}

	private int currentRow() {
		return this.rowAt(this.lastPos.y);
	}

	/**
	 * Like the other three can-move checks, this tests the neighbouring cell in every solid layer.
	 * A cell off the grid or any non-zero tile blocks the move, and with no solid layers the move
	 * is always allowed.
	 */
	private boolean canMoveRight() {
		for (int i = 0; i < this.solidLayers.length; ++i) {
			final int col = this.currentColumn() + 1;
			if (col >= this.solidLayers[i].getColumns()) {
				return false;
			}
			if (this.solidLayers[i].getCell(col, this.currentRow()) != 0) {
				return false;
			}
		}
		return true;
	}

	private boolean canMoveLeft() {
		for (int i = 0; i < this.solidLayers.length; ++i) {
			final int col = this.currentColumn() - 1;
			if (col <= -1) {
				return false;
			}
			if (this.solidLayers[i].getCell(col, this.currentRow()) != 0) {
				return false;
			}
		}
		return true;
	}

	private boolean canMoveDown() {
		for (int i = 0; i < this.solidLayers.length; ++i) {
			final int row = this.currentRow() + 1;
			if (row >= this.solidLayers[i].getRows()) {
				return false;
			}
			if (this.solidLayers[i].getCell(this.currentColumn(), row) != 0) {
				return false;
			}
		}
		return true;
	}

	private boolean canMoveUp() {
		for (int i = 0; i < this.solidLayers.length; ++i) {
			final int row = this.currentRow() - 1;
			if (row <= -1) {
				return false;
			}
			if (this.solidLayers[i].getCell(this.currentColumn(), row) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when any solid layer has a tile at the cell; the column is checked against each layer's
	 * width before reading it.
	 */
	private boolean isSolidCell(final int col, final int row) {
		for (int i = 0; i < this.solidLayers.length; ++i) {
			if (col < this.solidLayers[i].getColumns() && this.solidLayers[i].getCell(col, row) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every step, including the drift in updateJump, goes through this grid check. A refused step
	 * is dropped whole, not shortened.
	 */
	public final void move(final int xStep, final int yStep) {
		if (this.canMoveTo(xStep, yStep)) {
			super.move(xStep, yStep);
		}
	}

	/**
	 * Tests the squirrel's leading edge after the step, the reference pixel plus or minus 16 px,
	 * against the grid; solid tiles are not checked here. A zero offset tests the right or lower
	 * edge. Example: lastPos.x 20 and xOffset -8 test x -4, which lies before any column when
	 * columnX[0] is 0, so the step is refused.
	 */
	private boolean canMoveTo(final int xOffset, final int yOffset) {
		int row = -1;
		if (yOffset < 0) {
			row = this.rowAt(this.lastPos.y - Squirrel.referenceY + yOffset);
		} else {
			row = this.rowAt(this.lastPos.y + Squirrel.referenceY + yOffset);
		}
		int col = -1;
		if (xOffset < 0) {
			col = this.columnAt(this.lastPos.x - Squirrel.referenceX + xOffset);
		} else {
			col = this.columnAt(this.lastPos.x + Squirrel.referenceX + xOffset);
		}
		if (row == -1 || col == -1) {
			return false;
		}
		return true;
	}

	/**
	 * Empties the layers and enemies registered through the add methods; spawn, pose and state are
	 * left as they are.
	 */
	public final void clearLayers() {
		this.solidLayers = new TiledLayer[0];
		this.pickupLayers = new TiledLayer[0];
		this.hazardLayers = new TiledLayer[0];
		this.enemies = new Actor[0];
	}
}
