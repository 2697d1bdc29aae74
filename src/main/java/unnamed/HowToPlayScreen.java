/*
 * Shows a paged help screen. The constructor swaps in transition images shared through
 * GameScreen's static fields and derives layout steps from the bold and plain font heights. It
 * also builds every icon, either from whole images or from 32-pixel regions of the tile, city and
 * squirrel sheets. paintPage draws the page the counter selects, placing text and icons at
 * multiples of those font heights, and onKey advances the counter. The text on the scoring pages
 * is built from GameScene's constants, so it follows any change to them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Six help pages, numbered 0 to 5. Each key press turns one page and hands back to the title
 * screen after the last page.
 */
public final class HowToPlayScreen extends GameScreen {
	/**
	 * Runs from 0 to 6; at 6, after the final key press, paintPage matches no case and draws
	 * nothing.
	 */
	private short page;
	private int centerX;
	/**
	 * Each A step is the bold font height and each B step the plain one, so the layout grows with
	 * the fonts rather than with the screen.
	 */
	private int rowStepA;
	private int rowStepB;
	private int colStepA;
	private int colStepB;
	private Image squirrelSheet;
	private Image squirrelFrame;
	private Image citySheet;
	private Image tileSheet;
	private Image keySheet;
	private Image nutIcon;
	private Image lifeIcon;
	private Image hazardSpike;
	private Image hazardBee;
	private Image hazardRock;
	private Image obstacleLog;
	private Image obstacleStump;
	private Image obstacleRock1;
	private Image obstacleRock2;
	private Image obstacleRock3;
	private Image obstacleBranch;
	private Image obstacleVine;
	private Image hazardFire;
	private Image hazardBird;

	public HowToPlayScreen() {
		// These fields are static on GameScreen, so loading them here replaces whatever a previous
		// screen set.
		GameScreen.topImage = ImageUtils
				.loadImage("/img/transition_top" + GameScreen.getImageSuffix());
		GameScreen.bottomImage = ImageUtils
				.loadImage("/img/transition_bottom" + GameScreen.getImageSuffix());
		page = 0;
		this.initScreen();
		// A current screen must already exist; half its width is the x that each centered line
		// uses.
		centerX = GameUtils.getCurrentScreen().getWidth() / 2;
		rowStepA = UiStyle.boldFont.getHeight();
		rowStepB = UiStyle.plainFont.getHeight();
		colStepA = UiStyle.boldFont.getHeight();
		colStepB = UiStyle.plainFont.getHeight();
		tileSheet = UiImages.getPaletteImage();
		citySheet = UiImages.getCityPaletteImage();
		squirrelSheet = ImageUtils.loadImage("/img/squirrel.png");
		// createImage copies the 32 by 32 region at x 32, y 0 of the sheet with no transform,
		// which is the second cell of its top row.
		squirrelFrame = Image.createImage(squirrelSheet, 32, 0, 32, 32, 0);
		// Like most of the regions below, this is a single 32 by 32 cell taken from a larger
		// palette.
		keySheet = Image.createImage(citySheet, 96, 128, 32, 32, 0);
		nutIcon = UiImages.createBarLeft();
		lifeIcon = UiImages.createBarRight();
		hazardSpike = ColorSwapImages.frontSprites[0];
		hazardBee = UiImages.createSmallIcon();
		hazardRock = UiImages.createHudIcon();
		// This region is 50 pixels wide, wider than the 32-pixel cells around it.
		obstacleLog = Image.createImage(citySheet, 0, 160, 50, 32, 0);
		obstacleStump = Image.createImage(UiImages.getNutShopImage(), 224, 63,
				32, 32, 0);
		obstacleRock1 = Image.createImage(tileSheet, 256, 32, 32, 32, 0);
		obstacleRock2 = UiImages.createSpriteSheet();
		obstacleRock3 = Image.createImage(tileSheet, 96, 32, 32, 32, 0);
		obstacleBranch = Image.createImage(tileSheet, 128, 32, 32, 32, 0);
		obstacleVine = Image.createImage(citySheet, 64, 0, 32, 32, 0);
		hazardFire = Image.createImage(citySheet, 32, 0, 32, 32, 0);
		hazardBird = Image.createImage(citySheet, 32, 96, 32, 32, 0);
	}

	/**
	 * Pages 0 to 4 place everything with rowY and colX; page 5 uses fixed pixel heights for its
	 * images.
	 */
	public final void paintPage(final Graphics g) {
		switch (page) {
		case 0:
			GameScreen.drawCentered(g, centerX, rowY(1, 0, 0),
					"How to Play Aw Nutz!");
			// Each page repeats the title and its own "(n of 6)" counter, then draws a heading on
			// row 4.
			GameScreen.drawCentered(g, centerX, rowY(2, 0, 0), "(1 of 6)");
			g.drawImage(keySheet, colX(2, 0, 0), rowY(6, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(squirrelFrame, colX(2, 0, 0), rowY(9, 0, 0),
					UiStyle.cellWidth);
			GameScreen.drawCentered(g, centerX, rowY(4, 0, 0), "Goal:");
			GameScreen.drawText(g, colX(5, 0, 0), rowY(6, 0, 0),
					"Collect nuts to");
			GameScreen.drawText(g, colX(5, 0, 0), rowY(7, 0, 0),
					"complete each level");
			GameScreen.drawText(g, colX(5, 0, 0), rowY(9, 0, 0),
					"Use arrow keys");
			GameScreen.drawText(g, colX(5, 0, 0), rowY(10, 0, 0),
					"to move Skitters");
			break;

		case 1:
			GameScreen.drawCentered(g, centerX, rowY(1, 0, 0),
					"How to Play Aw Nutz!");
			GameScreen.drawCentered(g, centerX, rowY(2, 0, 0), "(2 of 6)");
			g.drawImage(nutIcon, colX(1, 0, 0), rowY(7, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(lifeIcon, colX(1, 0, 0), rowY(9, 0, 0),
					UiStyle.cellWidth);
			GameScreen.drawCentered(g, centerX, rowY(4, 0, 0), "Score Bar:");
			GameScreen.drawText(g, colX(5, 0, 0), rowY(7, 0, 0),
					" : number of lives left");
			GameScreen.drawText(g, colX(5, 0, 0), rowY(9, 0, 0),
					" : number of nuts left");
			break;

		case 2:
			GameScreen.drawCentered(g, centerX, rowY(1, 0, 0),
					"How to Play Aw Nutz!");
			GameScreen.drawCentered(g, centerX, rowY(2, 0, 0), "(3 of 6)");
			g.drawImage(keySheet, colX(1, 0, 0), rowY(6, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(keySheet, colX(1, 0, 0), rowY(8, 0, 0),
					UiStyle.cellWidth);
			GameScreen.drawCentered(g, centerX, rowY(4, 0, 0), "Score:");
			// The point values are read from GameScene at paint time, so the help text matches the
			// scoring constants.
			GameScreen.drawText(g, colX(3, 0, 0), rowY(6, 0, 0), " Nuts are worth "
					+ GameScene.pointsPerItem + " points.");
			GameScreen.drawText(g, colX(3, 0, 0), rowY(8, 0, 0),
					" Completing a stage is worth " + GameScene.stageBonus);
			GameScreen.drawText(g, colX(3, 0, 0), rowY(9, 0, 0),
					" points plus " + GameScene.stageBonus
							+ " points for every life.");
			break;

		case 3:
			GameScreen.drawCentered(g, centerX, rowY(1, 0, 0),
					"How to Play Aw Nutz!");
			GameScreen.drawCentered(g, centerX, rowY(2, 0, 0), "(4 of 6)");
			g.drawImage(keySheet, colX(1, 0, 0), rowY(6, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(keySheet, colX(1, 0, 0), rowY(9, 0, 0),
					UiStyle.cellWidth);
			GameScreen.drawCentered(g, centerX, rowY(4, 0, 0), "Bonus Lives:");
			GameScreen.drawText(g, colX(3, 0, 0), rowY(6, 0, 0),
					" Skitters gains an extra life");
			GameScreen.drawText(g, colX(3, 0, 0), rowY(7, 0, 0),
					" the first " + GameScene.firstBonusScore + " points.");
			GameScreen.drawText(g, colX(3, 0, 0), rowY(9, 0, 0),
					" Skitters gains an extra life");
			GameScreen.drawText(g, colX(3, 0, 0), rowY(10, 0, 0),
					" every " + GameScene.secondBonusScore
							+ " points after that.");
			break;

		case 4:
			GameScreen.drawCentered(g, centerX, rowY(1, 0, 0),
					"How to Play Aw Nutz!");
			GameScreen.drawCentered(g, centerX, rowY(2, 0, 0), "(5 of 6)");
			GameScreen.drawCentered(g, centerX, rowY(4, 0, 0),
					"Avoid these hazards:");
			g.drawImage(hazardSpike, colX(1, 0, 0), rowY(6, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(hazardBee, colX(5, 0, 0), rowY(6, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(obstacleLog, colX(9, 0, 0), rowY(6, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(obstacleRock1, colX(1, 0, 0), rowY(11, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(obstacleStump, colX(5, 0, 0), rowY(11, 0, 0),
					UiStyle.cellWidth);
			g.drawImage(hazardRock, colX(9, 0, 0), rowY(11, 0, 0),
					UiStyle.cellWidth);
			break;

		case 5:
			GameScreen.drawCentered(g, centerX, rowY(1, 0, 0),
					"How to Play Aw Nutz!");
			GameScreen.drawCentered(g, centerX, rowY(2, 0, 0), "(6 of 6)");
			GameScreen.drawCentered(g, centerX, rowY(4, 0, 0),
					"Traverse these obstacles:");
			// These y values are in pixels, so this page's images do not move with the font size
			// as the other pages do.
			g.drawImage(obstacleRock3, colX(2, 0, 0), 110, UiStyle.cellWidth);
			g.drawImage(obstacleBranch, colX(6, 0, 0), 110, UiStyle.cellWidth);
			g.drawImage(obstacleVine, colX(10, 0, 0), 110, UiStyle.cellWidth);
			// colX(0, 0, 0) is 0, so this image sits against the left edge.
			g.drawImage(obstacleRock2, colX(0, 0, 0), 180, UiStyle.cellWidth);
			g.drawImage(hazardFire, colX(6, 0, 0), 200, UiStyle.cellWidth);
			g.drawImage(hazardBird, colX(10, 0, 0), 200, UiStyle.cellWidth);
			break;
		}
	}

	// Vertical position measured in bold and plain font line heights.
	private int rowY(final int lines, final int o1, final int o2) {
		// With a bold height of 14, rowY(6, 0, 0) is 84; every call here passes 0 for both extra
		// counts, so the plain height never adds anything.
		return rowStepA * lines + rowStepB * o1 + rowStepB * o2;
	}

	// Horizontal position measured in bold and plain font line heights.
	private int colX(final int cell, final int o1, final int o2) {
		return colStepA * cell + colStepB * o1 + colStepB * o2;
	}

	/**
	 * Ignores which screen came before.
	 */
	public final void onShow(final int previousScreen) {
		return;
	}

	/**
	 * The key does not affect paging; each press advances exactly one page.
	 */
	public final void onKey(final int key) {
		// Base key handling runs before the page changes.
		super.onKey(key);

		// Page 5 stays up until the next key press. That press sets the title scene and still
		// increments page to 6.
		if (page > 4) {
			GameUtils.getCurrentScreen().setScene(new TitleScreen());
		}
		++page;
	}
}
