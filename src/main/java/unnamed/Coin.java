/*
 * Moves an actor back and forth along x between minX and maxX. It steps by a per-frame offset
 * table and swaps to a mirrored image at each end. The constructor sets velocity before calling
 * update, because applyFacing reads velocity.posX to choose the fast or slow step table. Each
 * active nextFrame first clamps the position and turns, then stepMovement plays one table entry.
 * facing is static, so a turn by any Coin changes the direction every Coin takes on its next
 * applyFacing.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Coin extends Actor {

    /**
     * Cut from the palette image at (0, 160), 192 by 32 pixels, which holds three 64-pixel frames.
     */
    public static Image spriteSheet = Image.createImage(UiImages.getPaletteImage(), 0, 160,
            192, 32, Sprite.TRANS_NONE);

    /**
     * The whole sheet mirrored horizontally, used while facing right; mirroring the full image
     * also reverses the order of the frame columns.
     */
    public static Image mirroredSheet = Image.createImage(spriteSheet,
    0, 0, spriteSheet.getWidth(), spriteSheet.getHeight(), Sprite.TRANS_MIRROR);

    public static int frameWidth = 64;
    public static int frameHeight = 32;
    public static int halfFrameWidth = frameWidth / 2;
    public static int halfFrameHeight = frameHeight / 2;

    public static short facingLeft = 0;
    public static short facingRight = 1;
    /**
     * -1 matches neither direction, so isFacingRight is false and a new Coin starts facing left.
     */
    public static short facing = -1;

    public int baseFrame;
    private int stepIndex = 0;
    public int[][] movementPattern = null;
    private int minX;
    private int maxX;

    public Coin(Point2 position, int speed, int minX, int maxX) {
        super(spriteSheet);
        init(position, speed, minX, maxX);
    }

    private void init(Point2 position, int speed, int minX, int maxX) {
        super.spawnPos = position;
        this.minX = minX;
        this.maxX = maxX;
        super.velocity = new Point(speed, 0);
        super.setImage(spriteSheet, frameWidth, frameHeight);
        super.setFrameSequence(DirectionTable.flatten());
        super.defineReferencePixel(halfFrameWidth, halfFrameHeight);
        update();
    }

    /**
     * Puts the Coin back at its spawn point. applyFacing then sets it active again.
     */
    public final void update() {
        super.active = false;
        super.setStartPosition(super.spawnPos);
        this.applyFacing();
    }

    public final void nextFrame() {
        if (super.active) {
            // turn around at the ends of the patrol range
            if (super.lastPos.x < this.minX) {
                this.move(this.minX - super.lastPos.x, 0);
                Coin.facing = Coin.facingRight;
                this.applyFacing();
            } else if (super.lastPos.x > this.maxX) {
                this.move(-(super.lastPos.x - this.maxX), 0);
                Coin.facing = Coin.facingLeft;
                this.applyFacing();
            }
            stepMovement();
        }
    }

    private void applyFacing() {
        if (isFacingRight()) {
            this.setFrames(DirectionTable.rangeOf(DirectionTable.stateRight));
            super.setImage(Coin.mirroredSheet, frameWidth, frameHeight);
            // A speed above 2 selects the full step table; 2 or less selects the slow one.
            if (super.velocity.posX > 2) {
                this.movementPattern = DirectionTable.stepRight;
            } else {
                this.movementPattern = DirectionTable.stepRightSlow;
            }
            // Facing right, the box starts 24 pixels in and is 40 by 20; facing left, it starts 10
            // pixels in and is 34 by 20.
            super.defineCollisionRectangle(24, 8, frameWidth - 24, frameHeight - 12);
        } else {
            this.setFrames(DirectionTable.rangeOf(DirectionTable.stateLeft));
            super.setImage(Coin.spriteSheet, frameWidth, frameHeight);
            if (super.velocity.posX > 2) {
                this.movementPattern = DirectionTable.stepLeft;
            } else {
                this.movementPattern = DirectionTable.stepLeftSlow;
            }
            super.defineCollisionRectangle(10, 8, frameWidth - 30, frameHeight - 12);
        }
        super.active = true;
    }

    private static boolean isFacingRight() {
        if (Coin.facing == Coin.facingRight) {
            return true;
        }
        return false;
    }

    private void setFrames(int[] frameSequence) {
        // Only the first entry of the sequence is used, as the frame each step cycle restarts
        // from.
        this.baseFrame = frameSequence[0];
        this.stepIndex = 0;
        super.setFrame(baseFrame);
    }

    private void stepMovement() {
        // Each entry is a {dx, dy} offset. After the last entry, one call moves nothing and shows
        // baseFrame, so a table of n steps takes n + 1 calls per cycle.
        if (this.stepIndex < this.movementPattern.length) {
            this.move(this.movementPattern[this.stepIndex][0], this.movementPattern[this.stepIndex][1]);
            this.stepIndex += 1;
            super.nextFrame();
        } else {
            this.stepIndex = 0;
            super.setFrame(this.baseFrame);
        }
    }
}
