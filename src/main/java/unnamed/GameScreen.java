/*
 * Draws a menu or info screen from two static placard images and the subclass's own text.
 * initScreen builds a LayerManager with the top placard at the origin and the bottom one flush
 * with the bottom edge, so topImage and bottomImage must be assigned before it runs. paint clears
 * to black, paints both placards, then calls the paintPage hook that subclasses override. The
 * static draw helpers set the font and colour on the given Graphics and then draw.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * A menu or info screen: a top and a bottom placard with text drawn over them.
 */
public abstract class GameScreen extends Screen {
	/**
	 * Shared by every GameScreen; initScreen reads both, so they must be set before it is called.
	 */
	public static Image topImage;
	public static Image bottomImage;

	public static String getImageSuffix() {
		return ".png";
	}

	/**
	 * Puts the top placard at the top edge and the bottom placard at the bottom edge of the
	 * canvas.
	 */
	public void initScreen() {
		layerManager = new LayerManager();
		Sprite top = new Sprite(topImage);
		Sprite bottom = new Sprite(bottomImage);
		// The placard's top edge sits at the screen height less its own height, e.g. 480 - 64 =
		// 416 for a 64-pixel placard.
		bottom.setPosition(0, GameUtils.screenHeight - bottomImage.getHeight());
		layerManager.append(top);
		layerManager.append(bottom);
	}

	public void paint(Graphics g) {
		g.setColor(UiStyle.colorBlack);
		g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		// Comes after the black fill so the placards cover it, and before paintPage so the page
		// text lands on top.
		layerManager.paint(g, 0, 0);
		paintPage(g);
	}

	public void paintPage(Graphics g) {
	}

	public void update(int dt) {
	}

	public int getSceneWidth() {
		return GameUtils.screenWidth;
	}

	public int getSceneHeight() {
		return GameUtils.screenHeight;
	}

	public static void drawCentered(Graphics g, int x, int y, String text) {
		drawString(g, x, y, text, UiStyle.boldFont, UiStyle.colorCream, UiStyle.cellHeight);
	}

	public static void drawText(Graphics g, int x, int y, String text) {
		drawString(g, x, y, text, UiStyle.plainFont, UiStyle.colorWhite, UiStyle.cellWidth);
	}

	public static void drawCaption(Graphics g, int x, int y, String text) {
		drawString(g, x, y, text, UiStyle.boldFont, UiStyle.colorCream, UiStyle.cellHeight);
	}

	public static void drawEntry(Graphics g, int x, int y, String text) {
		drawString(g, x, y, text, UiStyle.plainFont, UiStyle.colorWhite, UiStyle.cellHeight);
	}

	/**
	 * Font and colour stay set on the Graphics after the call, and the last argument is passed to
	 * drawString as its anchor.
	 */
	private static void drawString(Graphics g, int x, int y, String text, Font font, int color, int anchor) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
