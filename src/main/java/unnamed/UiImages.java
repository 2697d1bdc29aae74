/*
 * Builds interface images by loading the palette, city palette, score bar and nut shop sheets and
 * copying fixed pixel regions onto new mutable images. Some regions are mirrored, and most results
 * pass through ImageUtils before being returned. Digit images are built once and cached in a
 * static array. A single Squirrel is kept and reused by getPlayer. Static short codes name states,
 * stages, slots and levels, and the int tables pair index ranges with frame numbers.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiImages {
	
	/**
	 * State codes run 0 to 4. Stage codes run 1 to 6, as an A and a B set of the same three names.
	 */
	public static short statePlaying = 0;
	public static short stateReady = 1;
	public static short stateCleared = 2;
	public static short stateGameOver = 3;
	public static short statePaused = 4;
	public static short stageCountryA = 1;
	public static short stageCityA = 2;
	public static short stageNinoA = 3;
	public static short stageCountryB = 4;
	public static short stageCityB = 5;
	public static short stageNinoB = 6;
	public static short slotZero = 0;
	public static short slotOne = 1;
	public static short slotTwo = 2;
	public static short slotThree = 3;
	public static short slotFour = 4;
	public static short levelZero = 0;
	public static short levelOne = 1;
	public static short levelTwo = 2;
	public static short levelThree = 3;
	public static short levelFour = 4;
	public static short levelFive = 5;
	public static short levelSix = 6;
	public static short levelSeven = 7;
	public static short levelEight = 8;
	public static short levelNine = 9;
	/**
	 * Shared instance handed out by getPlayer; null until its first call.
	 */
	private static Squirrel player;
	/**
	 * Each row is a start and end index pair into bandFrames; row 1 spans indices 0 to 5, which
	 * are all six entries.
	 */
	public static int[][] bandRanges = new int[][]{
		{0, 0},
		{0, 5}};
	public static int[] bandFrames = new int[]{
		41, 41, 42, 42, 43, 43};
	/**
	 * Row 1 covers regionFrames indices 0 to 5 and row 2 covers 6 to 11, splitting its twelve
	 * entries into two halves.
	 */
	public static int[][] regionRanges = new int[][]{
		{0, 0},
		{0, 5},
		{6, 11}};
	public static int[] regionFrames = new int[]{
		4, 4,
		5, 5,
		6, 6,
		7, 7,
		8, 8,
		9, 9};
	/**
	 * Filled on the first call to getDigitImage and kept from then on.
	 */
	private static Image[] digitImages = null;
	public static int[][] digitIndex = new int[][]{
		{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}};

	/**
	 * Copies the 44 by 32 region with its top-left at (160, 32) of the palette sheet.
	 */
	public static Image createPaletteStrip() {
		return Image.createImage(getPaletteImage(), 160, 32, 44, 32, 0);
	}

	public static Image getNutShopImage() {
		return ImageUtils.loadImage("/img/nutshop.png");
	}

	/**
	 * Fills a 384 by 120 canvas with UiStyle.colorBlue. The top row then gets six 32 by 40 frames
	 * from the sheet's top edge. Frame k comes from source x 32k and is drawn at 64k, with its
	 * mirror (transform 2, Sprite.TRANS_MIRROR) at 64k + 32. For example, frame 3 comes from x 96,
	 * lands at 192, and its mirror lands at 224.
	 */
	public static Image createFrameStrip(Image nutShopSpriteSheet) {
		Image localPaletteStrip = Image.createImage(384, 120);
		Graphics localGraphics = localPaletteStrip.getGraphics();
		localGraphics.setColor(UiStyle.colorBlue);
		localGraphics.fillRect(0, 0, localPaletteStrip.getWidth(), localPaletteStrip.getHeight());

		Image localImage;
		Image localFlipped;
		localImage = Image.createImage(nutShopSpriteSheet, 0, 0, 32, 40, 0);
		Image localFirstFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 0, 0, UiStyle.cellWidth);
		localGraphics.drawImage(localFirstFlipped, 32, 0, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 32, 0, 32, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 64, 0, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 96, 0, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 64, 0, 32, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 128, 0, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 160, 0, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 96, 0, 32, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 192, 0, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 224, 0, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 128, 0, 32, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 256, 0, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 288, 0, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 160, 0, 32, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 320, 0, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 352, 0, UiStyle.cellWidth);

		// Five 64 by 40 pieces go to x 0, 64, 128, 192 and 256 at y 40, each with its mirrored
		// copy directly below at y 80. These rows stop at x 320, so their last 64 columns keep the
		// blue fill.
		localImage = Image.createImage(nutShopSpriteSheet, 128, 64, 64, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 0, 40, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 0, 80, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 256, 0, 64, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 64, 40, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 64, 80, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 192, 0, 64, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 128, 40, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 128, 80, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 0, 64, 64, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 192, 40, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 192, 80, UiStyle.cellWidth);

		localImage = Image.createImage(nutShopSpriteSheet, 64, 64, 64, 40, 0);
		localFlipped = Image.createImage(localImage, 0, 0, localImage.getWidth(), localImage.getHeight(), 2);
		localGraphics.drawImage(localImage, 256, 40, UiStyle.cellWidth);
		localGraphics.drawImage(localFlipped, 256, 80, UiStyle.cellWidth);

		// Uncovered areas still hold the UiStyle.colorBlue fill when the canvas reaches
		// ImageUtils.replaceBlue.
		return ImageUtils.replaceBlue(localPaletteStrip);
	}

	/**
	 * Two 32-wide pieces of height Trap.collisionInset sit side by side at the top. The 64 by 32
	 * piece starts at y = Trap.collisionInset, so it lies directly under them whatever that value
	 * is.
	 */
	public static Image createSmallIcon() {
		Image localPaletteStrip = Image.createImage(64, 40);
		Graphics localGraphics = localPaletteStrip.getGraphics();

		localGraphics.drawRegion(getPaletteImage(), 288, 56, 32, Trap.collisionInset, 0, 0, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(getPaletteImage(), 0, 88, 32, Trap.collisionInset, 0, 32, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(getPaletteImage(), 224, 32, 64, 32, 0, 0, Trap.collisionInset, UiStyle.cellWidth);

		return ImageUtils.whitenRange(localPaletteStrip, 0xff, 0xf0);
	}

	/**
	 * Pieces land on a grid of 32-pixel cells at (0,0), (32,0), (0,32), (32,32) and (64,32). The
	 * piece at (32,0) is 50 wide, so it also reaches into the third column's top cell.
	 */
	public static Image createSpriteSheet() {
		Image localImage;
		Graphics localGraphics = (localImage = Image.createImage(80, 64)).getGraphics();

		localGraphics.drawRegion(getPaletteImage(), 96, 64, 32, 32, 0, 32, 32, UiStyle.cellWidth);
		localGraphics.drawRegion(getPaletteImage(), 128, 64, 50, 32, 0, 32, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(getPaletteImage(), 32, 64, 32, 32, 0, 0, 32, UiStyle.cellWidth);
		localGraphics.drawRegion(getPaletteImage(), 64, 64, 32, 32, 0, 0, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(getPaletteImage(), 192, 64, 32, 32, 0, 64, 32, UiStyle.cellWidth);

		return ImageUtils.whitenRange(localImage, 0xff, 0xf0);
	}

	/**
	 * A 46 by 22 piece goes at the top-left. Directly below it at y 22 come a 14 by 8 piece at x 0
	 * and a 32 by 8 piece at x 14, making a row as wide as the piece above. Drawing reaches only y
	 * 30 of the 64-high canvas.
	 */
	public static Image createHudIcon() {
		Image localPaletteStrip;
		Graphics localGraphics = (localPaletteStrip = Image.createImage(64, 64)).getGraphics();
		Image localImage = getCityPaletteImage();

		localGraphics.drawRegion(localImage, 18, 41, 46, 22, 0, 0, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(localImage, 64, 32, 32, 8, 0, 14, 22, UiStyle.cellWidth);
		localGraphics.drawRegion(localImage, 0, 55, 14, 8, 0, 0, 22, UiStyle.cellWidth);

		return ImageUtils.whitenRange(localPaletteStrip, 0xff, 0xf0);
	}

	/**
	 * The 70 by 26 canvas keeps only the first 26 rows of the 70 by 32 strip taken from y 6. The
	 * 32 by 32 overlay drawn at (45, -4) loses its top 4 rows and its last 2.
	 */
	public static Image createBarLeft() {
		Image localPaletteStrip;
		Graphics localGraphics = (localPaletteStrip = Image.createImage(70, 26)).getGraphics();
		Image localImage = getScoreBarImage();

		localGraphics.drawRegion(localImage, 0, 6, 70, 32, 0, 0, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(localImage, 64, 32, 32, 32, 0, 45, -4, UiStyle.cellWidth);

		return localPaletteStrip;
	}

	/**
	 * Same layout as createBarLeft, but the strip comes from x 75 and the overlay from x 128
	 * instead of x 0 and x 64.
	 */
	public static Image createBarRight() {
		Image localPaletteStrip;
		Graphics localGraphics = (localPaletteStrip = Image.createImage(70, 26)).getGraphics();
		Image localImage = getScoreBarImage();

		localGraphics.drawRegion(localImage, 75, 6, 70, 32, 0, 0, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(localImage, 128, 32, 32, 32, 0, 45, -4, UiStyle.cellWidth);

		return localPaletteStrip;
	}

	/**
	 * The 320 by 64 band at y 32 of the city palette is cropped first, so the source coordinates
	 * below are relative to it: (224, 32) here is (224, 64) on the full sheet. Its 32-pixel tiles
	 * fill a 3-column by 6-row grid row by row. Some source tiles, such as (256, 32), appear in
	 * several cells.
	 */
	public static Image createTileSheet() {
		Image localTile = Image.createImage(getCityPaletteImage(), 0, 32, 320, 64, 0);
		Image localPaletteStrip;
		Graphics localGraphics = (localPaletteStrip = Image.createImage(96, 192)).getGraphics();
		localGraphics.drawRegion(localTile, 224, 32, 32, 32, 0, 0, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 96, 0, 32, 32, 0, 32, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 224, 32, 32, 32, 0, 64, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 256, 32, 32, 32, 0, 0, 32, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 256, 0, 32, 32, 0, 32, 32, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 256, 32, 32, 32, 0, 64, 32, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 256, 32, 32, 32, 0, 0, 64, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 288, 0, 32, 32, 0, 32, 64, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 256, 32, 32, 32, 0, 64, 64, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 0, 32, 32, 32, 0, 0, 96, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 256, 0, 32, 32, 0, 32, 96, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 96, 32, 32, 32, 0, 64, 96, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 32, 32, 32, 32, 0, 0, 128, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 288, 0, 32, 32, 0, 32, 128, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 128, 32, 32, 32, 0, 64, 128, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 64, 32, 32, 32, 0, 0, 160, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 288, 0, 32, 32, 0, 32, 160, UiStyle.cellWidth);
		localGraphics.drawRegion(localTile, 160, 32, 32, 32, 0, 64, 160, UiStyle.cellWidth);

		return ImageUtils.whitenRange(localPaletteStrip, 0xff, 0xf0);
	}

	public static Image getDigitImage(int digitIndex) {
		// The first call builds all ten images. Each starts as the 15 by 32 rightmost strip from
		// cropScoreBarPart. A 15 by 19 glyph, read from y 39 at the x listed for that digit, is
		// then drawn on it at (7, 16).
		if (digitImages == null) {
			digitImages = new Image[10];
			digitImages[0] = cropScoreBarPart(15, 32);
			digitImages[0].getGraphics().drawRegion(getScoreBarImage(), 8, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[1] = cropScoreBarPart(15, 32);
			digitImages[1].getGraphics().drawRegion(getScoreBarImage(), 41, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[2] = cropScoreBarPart(15, 32);
			digitImages[2].getGraphics().drawRegion(getScoreBarImage(), 72, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[3] = cropScoreBarPart(15, 32);
			digitImages[3].getGraphics().drawRegion(getScoreBarImage(), 104, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[4] = cropScoreBarPart(15, 32);
			digitImages[4].getGraphics().drawRegion(getScoreBarImage(), 136, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[5] = cropScoreBarPart(15, 32);
			digitImages[5].getGraphics().drawRegion(getScoreBarImage(), 169, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[6] = cropScoreBarPart(15, 32);
			digitImages[6].getGraphics().drawRegion(getScoreBarImage(), 201, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[7] = cropScoreBarPart(15, 32);
			digitImages[7].getGraphics().drawRegion(getScoreBarImage(), 233, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[8] = cropScoreBarPart(15, 32);
			digitImages[8].getGraphics().drawRegion(getScoreBarImage(), 265, 39, 15, 19, 0, 7, 16, UiStyle.margin);

			digitImages[9] = cropScoreBarPart(15, 32);
			digitImages[9].getGraphics().drawRegion(getScoreBarImage(), 298, 39, 15, 19, 0, 7, 16, UiStyle.margin);
		}
		// Out-of-range indexes are clamped: 12 gives the image at index 9, and -1 gives the one at
		// index 0.
		return digitIndex >= digitImages.length ? digitImages[digitImages.length - 1] : (digitIndex < 0 ? digitImages[0] : digitImages[digitIndex]);
	}

	/**
	 * Stacks two 128 by 32 strips of the nut shop sheet: the one at (192, 64) on top and the one
	 * at (128, 128) below.
	 */
	public static Image createBanner() {
		Image localImage = getNutShopImage();
		Image localPaletteStrip;
		Graphics localGraphics;
		(localGraphics = (localPaletteStrip = Image.createImage(128, 64)).getGraphics()).drawRegion(localImage, 192, 64, 128, 32, 0, 0, 0, UiStyle.cellWidth);
		localGraphics.drawRegion(localImage, 128, 128, 128, 32, 0, 0, 32, UiStyle.cellWidth);

		return ImageUtils.whitenRange(localPaletteStrip, 0xff, 0xf0);
	}

	/**
	 * Takes the top height rows and the rightmost width columns of the score bar image. If the
	 * image were 320 wide, a width of 15 would start the copy at x 305.
	 */
	private static Image cropScoreBarPart(int width, int height) {
		Image localPaletteStrip;
		Graphics localGraphics;
		(localGraphics = (localPaletteStrip = Image.createImage(width, height)).getGraphics()).drawRegion(getScoreBarImage(), getScoreBarImage().getWidth() - width, 0, width, height, 0, 0, 0, UiStyle.cellWidth);
		return localPaletteStrip;
	}

	/**
	 * The first call constructs the Squirrel. Later calls reuse it: they store the new spawn point
	 * and offset arrays by reference, and only then call clearLayers and update, so those calls
	 * see the new values. Every caller shares this one instance.
	 */
	public static Squirrel getPlayer(Point2 spawn, int[] columnOffsets, int[] rowOffsets) {
		if (player == null) player = new Squirrel(spawn, columnOffsets, rowOffsets);
		else {
			player.spawnPos = spawn;
			player.columnX = columnOffsets;
			player.rowY = rowOffsets;
			player.clearLayers();
			player.update();
		}
		return player;
	}

	/**
	 * Each call goes through ImageUtils.loadImage, and the digit and crop builders call it
	 * repeatedly.
	 */
	public static Image getScoreBarImage() {
		return ImageUtils.loadImage("/img/scorebar.png");
	}

	public static Image getCityPaletteImage() {
		return ImageUtils.loadImage("/img/bgCityPalette.png");
	}

	public static Image getPaletteImage() {
		return ImageUtils.loadImage("/img/bgPalette.png");
	}
}
