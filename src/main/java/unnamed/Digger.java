/*
 * A falling hazard sprite that stays hidden until moveTo places it at a point and picks a random
 * target row. While it is shown and active, nextFrame moves it 10 pixels down per tick until its
 * row is one above that target. It then calls stunAndDrop, which can leave a block tile in
 * blockLayer. mapRows and mapColumns are static, so they are computed once and shared by all
 * diggers. solidLayer and blockLayer must be assigned before moveTo or stunAndDrop run, because
 * both read them.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class Digger extends Actor {
    public static Image spriteImage = UiImages.createBanner();

    public static Point fallVelocity = new Point(0, 10);
    public static int tileWidth = 32;
    public static int tileHeight = 32;
    public static int halfTileWidth = tileWidth / 2;
    public static int halfTileHeight = tileHeight / 2;
    public boolean buildEnabled = false;
	public int targetRow;
	private int frameCounter = 0;
    public TiledLayer solidLayer;
    public TiledLayer blockLayer;

    /**
     * Lowest row a target can be drawn from before the cap of 8 is applied.
     */
    private int baseRow = 4;
    /**
     * Zero until the first moveTo reads the scene size; shared by every Digger.
     */
    private static int mapRows = 0;
    private static int mapColumns = 0;
    public int startFrame;
    public int endFrame;
    
    public static short STATE_HIDDEN = 0;
	public static short STATE_SHOWN = 1;
    public static short STATE_STUNNED = 2;    
	public short state = STATE_HIDDEN;
    
    public Digger() {
        super(spriteImage, tileWidth, tileHeight);
        spawnPos = new Point2(0, 0);
        setFrameSequence(FrameIndexTable.flatten());
        defineReferencePixel(halfTileWidth, halfTileHeight);
        update();
    }

    /**
     * Sends the sprite back to spawnPos and hides it, which also resets its frame range and
     * counter.
     */
    public final void update() {
        setStartPosition(spawnPos);
        hide();
    }
    
    private void hide() {
        state = STATE_HIDDEN;
        active = false;
        setVisible(false);
        setFrameRange(FrameIndexTable.rangeOf(FrameIndexTable.stateHidden));
    }
    
    private void show() {
        state = STATE_SHOWN;
        active = true;
        setVisible(true);
        setFrameRange(FrameIndexTable.rangeOf(FrameIndexTable.stateShown));
    }
    
    private void stun() {
        state = STATE_STUNNED;
        // Clearing active stops the falling in nextFrame, but the sprite stays visible until its
        // stunned frames run out.
        active = false;
        setFrameRange(FrameIndexTable.rangeOf(FrameIndexTable.stateStunned));
    }

    public final void moveTo(int x, int y) {
        if (mapRows == 0 && mapColumns == 0) {
            Screen screen = GameUtils.getCurrentScreen().getScene();
            mapRows = screen.getSceneHeight() / tileHeight;
            mapColumns = screen.getSceneHeight();
        }
        // Adds baseRow to a random value bounded by mapRows - baseRow. For example, a 320-pixel
        // scene gives mapRows 10, so the bound is 6; the result is then capped at row 8.
        targetRow = GameUtils.randomInt(mapRows - baseRow) + baseRow;
        if (targetRow > 8) {
            targetRow = 8;
        }
		// The column of the new x is clamped to 0..9 so getCell stays in range.
		int column = x / tileWidth;
        if (column < 0) {
            column = 0;
        } else if (column > 9) {
            column = 9;
        }
        // If the target cell is solid, the target moves up one row; the row above is not checked
        // again.
        if (solidLayer.getCell(column, targetRow) != 0) {
			targetRow--;
		}
        lastPos.x = x;
        lastPos.y = y;
        // The new position is written into lastPos first because nextFrame and stunAndDrop derive
        // the current cell from lastPos.
        setStartPosition(lastPos);
        show();
    }

    public final void stunAndDrop() {
        stun();
        // A block is placed only when blockLayer holds no non-zero cell anywhere, so at most one
        // such block exists at a time.
        if (buildEnabled && !hasBlocks()) {
            int row = lastPos.y / tileHeight;
            int column = lastPos.x / tileWidth;
            // Clamps to the last column and row so that setCell stays inside the layer for
            // positions past the right or bottom edge.
            if (column >= solidLayer.getColumns()) {
                column = solidLayer.getColumns() - 1;
            }
            if (row >= solidLayer.getRows()) {
                row = solidLayer.getRows() - 1;
            }
			if (solidLayer.getCell(column, row) == 0) {
				blockLayer.setCell(column, row, MapData.blockTile);
            }
        }
    }
    
    /**
     * Scans the whole grid and returns on the first non-empty cell; an all-empty layer yields
     * false.
     */
    private boolean hasBlocks() {
        for (int column = 0; column < blockLayer.getColumns(); column++) {
            for (int row = 0; row < blockLayer.getRows(); row++) {
                if (blockLayer.getCell(column, row) != 0) {
					return true;
                }
            }
		}
        return false;
	}

    public final void nextFrame() {
        if (state != STATE_HIDDEN) {        
            // Skips the tick right after setFrameRange, since setFrameRange resets frameCounter to
            // 0.
            if (frameCounter > 0) {
                // At the end of the range, a shown sprite restarts its shown frames and a stunned
                // one hides. For example, with targetRow 6 it stops falling once lastPos.y reaches
                // 160 (160 / 32 = 5).
                if (getFrame() >= endFrame - 1) {
                            if (state == STATE_SHOWN) {
                                show();
                }
                    else {
                        hide();
                    }
                } else {
                    if (active) {
                        int row = lastPos.y / tileHeight;
                        // Stops one row above targetRow. Each tick otherwise adds fallVelocity
                        // (0,10): 10 pixels down.
                        if (row >= targetRow - 1) {
                            stunAndDrop();
                        } else {
                            applyVelocity(fallVelocity);
                        }
                    }                
                    super.nextFrame();
                }
            }
            frameCounter++;
        }
    }
    
    /**
     * frameRange holds a start index and an end index. The end index is stored and compared
     * against in nextFrame.
     */
    private void setFrameRange(int[] frameRange) {
        startFrame = frameRange[0];
        endFrame = frameRange[1];
        frameCounter = 0;
        setFrame(startFrame);
    }
}
