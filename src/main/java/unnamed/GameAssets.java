package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the squirrel sheet and its mirrored copy (the whole sheet flipped horizontally), which the
 * squirrel reads on every move.
 */
public final class GameAssets {

	public static void load() {
		Squirrel.squirrelImage = ImageUtils.loadImage("/img/squirrel.png");
		Squirrel.mirroredImage = Image.createImage(Squirrel.squirrelImage, 0, 0,
				Squirrel.squirrelImage.getWidth(), Squirrel.squirrelImage.getHeight(), Sprite.TRANS_MIRROR);
	}
}
