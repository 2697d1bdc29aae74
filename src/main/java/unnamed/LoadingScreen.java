/*
 * A screen shown while a scene loads. It draws a grey, black-bordered box with a "loading...[N%]"
 * label taken from GameScene.loadingPercent. The constructor loads the top and bottom images and
 * centres the label position once from the current screen size. gotoNextScene maps the current
 * screen counter to a new level scene.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends GameScreen {

    private int lineHeight;
    private static char padChar = 'X';
    private static String padText = "XXXXXXXXXXXXXXX";
    private int textX;
    private int textY;

    public LoadingScreen() {
        topImage = ImageUtils.loadImage(new StringBuffer().append("/img/cutscene_top").append(getImageSuffix()).toString());
        bottomImage = ImageUtils.loadImage(new StringBuffer().append("/img/cutscene_bottom").append(getImageSuffix()).toString());
        lineHeight = UiStyle.boldFont.getHeight();
        // Moves left from the centre by the width of 5 pad characters (15 / 3), so the label
        // starts roughly centred.
        textX = GameUtils.getCurrentScreen().getWidth() / 2 - UiStyle.boldFont.charsWidth(padText.toCharArray(), 0, padText.length() / 3);
        // Places the label two font lines above the vertical centre.
        textY = GameUtils.getCurrentScreen().getHeight() / 2 - (lineHeight * 2);
        initScreen();
    }

    public final void update(int deltaTime) {
    }

    public final void paintPage(Graphics g) {
        g.setColor(UiStyle.colorUnset);
        g.setFont(UiStyle.boldFont);
        drawLabel(g, textX, textY, new StringBuffer().append("loading...[").append(GameScene.loadingPercent).append("%]").toString());
    }

    private static void drawLabel(Graphics g, int x, int y, String text) {
        g.setColor(UiStyle.colorGrey);
        g.setFont(UiStyle.boldFont);
        // The box starts one pad-character width left of x and is as wide as 14 pad characters and
        // one line tall. The border on the next line uses the same size.
        g.fillRect(x - g.getFont().charWidth(padChar), y, g.getFont().charsWidth(padText.toCharArray(), 0, padText.length() - 1), g.getFont().getHeight());
        g.setColor(UiStyle.colorBlack);
        g.drawRect(x - g.getFont().charWidth(padChar), y, g.getFont().charsWidth(padText.toCharArray(), 0, padText.length() - 1), g.getFont().getHeight());
        g.setColor(UiStyle.colorWhite);
        g.drawString(text, x, y, UiStyle.cellWidth);
    }

    public static void gotoNextScene() {
        // Counters 3 and 6 both open GameLevel. Any counter outside 1 to 6 falls back to
        // ForestLevel, just like counter 1.
        switch (GameUtils.getCurrentScreen().getCounter()) {
            case 1:
                GameUtils.getCurrentScreen().setScene(new ForestLevel());
                break;
            case 2:
                GameUtils.getCurrentScreen().setScene(new CountryLevelAlt());
                break;
            case 3:
                GameUtils.getCurrentScreen().setScene(new GameLevel());
                break;
            case 4:
                GameUtils.getCurrentScreen().setScene(new CountryLevel2());
                break;
            case 5:
                GameUtils.getCurrentScreen().setScene(new CountryLevel());
                break;
            case 6:
                GameUtils.getCurrentScreen().setScene(new GameLevel());
                break;
            default:
                GameUtils.getCurrentScreen().setScene(new ForestLevel());
                break;
        }
    }
}
