/*
 * Drives a sprite from a shared sheet through a loop of idle, jump and fall. The constructor sets
 * FrameTable's flattened frames as the frame sequence before update(), because that call is what
 * fills the ranges that startIdle reads. Each state change stores a sequence's start and exclusive
 * end and resets ticks. nextFrame steps through that range and switches state at its end.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AnimatedActor extends Actor {



	public static Image sheet = UiImages.createTileSheet();
	public static int frameWidth = 96;
	public static int frameHeight = 32;
	// tie animation to these points
	public static int centerX = frameWidth / 2;
	public static int centerY = frameHeight / 2;
	public int firstFrame, lastFrame;
	private int ticks = 0;
	public int holdTicks = 10;
	public static short STATE_NONE = 0;
	public static short STATE_IDLE = 1;
	public static short STATE_JUMP = 2;
	public static short STATE_FALL = 3;
	public short state = STATE_NONE;

	public AnimatedActor(Point2 pos2, int ticks) {
		super(AnimatedActor.sheet, frameWidth, frameHeight);
		this.holdTicks = ticks;
		this.spawnPos = pos2;
		this.setFrameSequence(FrameTable.getFlatFrames());

		this.defineReferencePixel(centerX, centerY);

		update();
	}

	public final void update() {
		this.setStartPosition(spawnPos);
		startIdle();
	}

	private void setFrameRange(int[] arr) {
		firstFrame = arr[0];
		lastFrame = arr[1];
		setFrame(firstFrame);
	}

	/**
	 * Ticks count the calls since the last state change, and the first call after a change only
	 * counts. Idle is a single frame, so with holdTicks 10 the jump starts on the call where ticks
	 * has reached 11.
	 */
	public final void nextFrame() {
		if (this.state != STATE_NONE) {
			if (ticks > 0) {
				if (this.getFrame() >= (lastFrame - 1)) {
					// end of the current sequence; switch state
					switch (this.state) {
					case 1: // idle; jump once held long enough
						if (ticks > holdTicks) {
							startJump();
						}
						break;
					case 2: // jump; fall
						startFall();
						break;
					default:
						startIdle();
						break;
					}
				} else {
					super.nextFrame();
				}
			}

			ticks++;
		}
	}

	private void startFall() {
		state = STATE_FALL;
		ticks = 0;
		setFrameRange(FrameTable.getFrameRange(FrameTable.FRAME_FALL));
	}

	private void startJump() {
		state = STATE_JUMP;
		ticks = 0;
		setFrameRange(FrameTable.getFrameRange(FrameTable.FRAME_JUMP));
	}

	private void startIdle() {
		state = STATE_IDLE;
		ticks = 0;
		setFrameRange(FrameTable.getFrameRange(FrameTable.FRAME_IDLE));
	}

}
