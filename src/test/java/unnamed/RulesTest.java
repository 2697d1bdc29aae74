/*
 * Checks single rules directly on the game's own classes, outside of play. The emulator runs once
 * for the class so that images can be created and loaded and a current screen exists.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, each through the game's own classes, with the emulator running for
 * images and the current screen.
 */
public class RulesTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emu.startGame();
	}

	@Test
	public void digitsCountFromTheOnesPlaceAndRandomIntsRunFromOneToTheRange() {
		// digitAt counts places from the ones digit, so in 4731 place 1 is 1, place 2 is 3, place
		// 4 is 4, and place 5, past the last digit, gives 0.
		assertEquals(3, GameUtils.digitAt(2, 4731));
		assertEquals(1, GameUtils.digitAt(1, 4731));
		assertEquals(4, GameUtils.digitAt(4, 4731));
		assertEquals(0, GameUtils.digitAt(5, 4731));
		boolean one = false;
		boolean six = false;
		for (int i = 0; i < 2000; i++) {
			// Over 2000 draws every value must lie in 1 to 6, and both ends must turn up.
			int r = GameUtils.randomInt(6);
			assertTrue(r >= 1 && r <= 6);
			one |= r == 1;
			six |= r == 6;
		}
		assertTrue(one && six);
	}

	@Test
	public void theCameraCentresOnThePlayerWithinTheMap() {
		TiledLayer map = new TiledLayer(20, 20, Image.createImage(32, 32), 32, 32);
		Camera camera = new Camera(map, new Sprite(Image.createImage(32, 32)), 320, 448);
		// The map is 20 × 32 = 640 pixels each way and the view is 320 × 448. The 144 and 208
		// offsets match half the view less half the 32-pixel sprite. Points near the origin clamp
		// to 0, and far points clamp to 640 - 320 and 640 - 448. A 160-pixel map smaller than the
		// view stays at 0.
		camera.follow(new Point2(400, 400));
		assertEquals(400 - 144, camera.camera.x);
		assertEquals(400 - 208, camera.camera.y);
		camera.follow(new Point2(100, 100));
		assertEquals(0, camera.camera.x);
		assertEquals(0, camera.camera.y);
		camera.follow(new Point2(1000, 1000));
		assertEquals(640 - 320, camera.camera.x);
		assertEquals(640 - 448, camera.camera.y);
		Camera small = new Camera(new TiledLayer(5, 5, Image.createImage(32, 32), 32, 32),
				new Sprite(Image.createImage(32, 32)), 320, 448);
		small.follow(new Point2(150, 150));
		assertEquals(0, small.camera.x);
		assertEquals(0, small.camera.y);
	}

	@Test
	public void animatedTilesCycleThroughTheirOwnFrameRange() {
		TiledLayer layer = new TiledLayer(2, 1, UiImages.getPaletteImage(), 32, 32);
		AnimatedTileLayer animation = new AnimatedTileLayer();
		// Cells -1 and -2 are animated tiles. The expected results show each frame held for two
		// updates and each tile cycling through its own range: 4 to 6 for the first, 7 to 9 for
		// the second.
		animation.addLayer(layer, new int[][] { { -1, -2 } }, UiImages.regionRanges, UiImages.regionFrames);
		int[] first = new int[7];
		int[] second = new int[7];
		for (int i = 0; i < 7; i++) {
			animation.update();
			first[i] = layer.getAnimatedTile(layer.getCell(0, 0));
			second[i] = layer.getAnimatedTile(layer.getCell(1, 0));
		}
		assertArrayEquals(new int[] { 4, 4, 5, 5, 6, 6, 4 }, first);
		assertArrayEquals(new int[] { 7, 7, 8, 8, 9, 9, 7 }, second);
	}

	@Test
	public void aCoinTurnsAtEachEndOfItsRange() {
		// Over 200 frames the coin must come within 8 pixels of both 60 and 140 and never pass
		// either by more than 8.
		Coin coin = new Coin(new Point2(100, 16), 3, 60, 140);
		int min = 100;
		int max = 100;
		for (int i = 0; i < 200; i++) {
			coin.nextFrame();
			min = Math.min(min, coin.lastPos.x);
			max = Math.max(max, coin.lastPos.x);
		}
		assertTrue("reached the left end", min < 68);
		assertTrue("reached the right end", max > 132);
		assertTrue("turned back", min >= 60 - 8 && max <= 140 + 8);
	}

	@Test
	public void diggersDropOneBlockUntilItIsCollectedAndNoneOnASolidCell() {
		TiledLayer solid = new TiledLayer(10, 9, UiImages.getNutShopImage(), 32, 32);
		TiledLayer blocks = new TiledLayer(10, 9, UiImages.getNutShopImage(), 32, 32);
		// The three diggers are stunned in order. The first stands on the solid cell (7, 5) and
		// drops nothing, the second drops blockTile at (2, 5), and the third drops nothing because
		// a block is already down and uncollected.
		solid.setCell(7, 5, 1);
		Digger[] diggers = { new Digger(), new Digger(), new Digger() };
		int[][] cells = { { 7, 5 }, { 2, 5 }, { 4, 6 } };
		for (int i = 0; i < diggers.length; i++) {
			diggers[i].solidLayer = solid;
			diggers[i].blockLayer = blocks;
			diggers[i].buildEnabled = true;
			diggers[i].setStartPosition(new Point2(cells[i][0] * 32 + 16, cells[i][1] * 32 + 16));
			diggers[i].stunAndDrop();
			assertEquals(Digger.STATE_STUNNED, diggers[i].state);
		}
		assertEquals("none on the solid cell", 0, blocks.getCell(7, 5));
		assertEquals(MapData.blockTile, blocks.getCell(2, 5));
		assertEquals("only one block", 0, blocks.getCell(4, 6));
	}

	@Test
	public void aDiggerStopsAboveASolidCellOfTheColumnItIsMovedTo() {
		TiledLayer solid = new TiledLayer(10, 9, UiImages.getNutShopImage(), 32, 32);
		// Column 7 is solid from row 4 to row 8. Each of 20 moves there from (2, 0) must choose a
		// stop row above the last row.
		for (int row = 4; row < 9; row++) {
			solid.setCell(7, row, 1);
		}
		Digger digger = new Digger();
		digger.solidLayer = solid;
		for (int i = 0; i < 20; i++) {
			digger.setStartPosition(new Point2(2 * 32 + 16, 16));
			digger.moveTo(7 * 32 + 16, 0);
			assertTrue("stop row " + digger.targetRow, digger.targetRow < 8);
		}
	}

	@Test
	public void theShootersFrameStripPutsEachFramesOwnMirrorBesideIt() {
		// Frame i of the sheet's top row carries a stripe i + 1 pixels wide at its left edge.
		Image sheet = Image.createImage(320, 104);
		Graphics g = sheet.getGraphics();
		g.setColor(0xff0000);
		for (int i = 0; i < 6; i++) {
			g.fillRect(i * 32, 0, i + 1, 40);
		}
		// The expected results place each 32-pixel frame at x = 64i with its mirror in the next 32
		// columns. A stripe i + 1 wide at the frame's left edge therefore ends at the mirror's
		// right edge, 64i + 63. For frame 2 that means pixel 189 is red and pixel 188 is not.
		Image strip = UiImages.createFrameStrip(sheet);
		int[] inside = new int[1];
		int[] outside = new int[1];
		for (int i = 0; i < 6; i++) {
			int mirrorRight = i * 64 + 63;
			strip.getRGB(inside, 0, 1, mirrorRight - i, 20, 1, 1);
			strip.getRGB(outside, 0, 1, mirrorRight - i - 1, 20, 1, 1);
			assertEquals("mirror of frame " + i, 0xff0000, inside[0] & 0xffffff);
			assertNotEquals("mirror of frame " + i, 0xff0000, outside[0] & 0xffffff);
		}
	}

	@Test
	public void frameRangesIndexFramesTheirSheetsHold() {
		// The squirrel sheet holds 320/32 × 128/32 = 40 frames. The last squirrel and shooter
		// ranges end at length - 1, while the FRAME_JUMP range ends at length, and every flattened
		// index must fall inside its sheet.
		int[] squirrel = TileData.flattenTiles();
		assertArrayEquals(new int[] { 1, 12 }, TileData.getSegment(TileData.SEG_IDLE_RIGHT));
		assertEquals(squirrel.length - 1, TileData.getSegment(TileData.SEG_DEATH_SOLID_LEFT)[1]);
		assertInSheet(squirrel, 320 / 32 * (128 / 32));
		int[] actor = FrameTable.getFlatFrames();
		assertArrayEquals(new int[] { 2, 10 }, FrameTable.getFrameRange(FrameTable.FRAME_FALL));
		assertEquals(actor.length, FrameTable.getFrameRange(FrameTable.FRAME_JUMP)[1]);
		assertInSheet(actor, AnimatedActor.sheet.getHeight() / AnimatedActor.frameHeight);
		int[] shooter = TileIds.getFlatTileIds();
		assertArrayEquals(new int[] { 2, 14 }, TileIds.getTileRange(TileIds.SEQ_WALK));
		assertEquals(shooter.length - 1, TileIds.getTileRange(TileIds.SEQ_RETREAT)[1]);
		assertInSheet(shooter, (384 / Shooter.width) * (120 / Shooter.height));
	}

	/**
	 * A valid frame index lies in [0, frameCount).
	 */
	private static void assertInSheet(int[] frames, int frameCount) {
		for (int i = 0; i < frames.length; i++) {
			assertTrue(frames[i] + " of " + frameCount, frames[i] >= 0 && frames[i] < frameCount);
		}
	}
}
