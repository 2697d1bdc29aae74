/*
 * Builds one playable level from the CountryMap tables. initLevel turns the base map's column and
 * row counts into pixel offsets and counts the pickups for the chosen difficulty. drawForeground
 * creates the tiled layers, and drawBackground uses the offsets and layers to place the player,
 * traps, enemies, a coin, emitters and particles. Every position in drawBackground comes from
 * widths and heights, so initLevel must run before it. stageClear runs the base behaviour and then
 * passes UiImages.stageNinoB to the screen's setCounter.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class CountryLevel extends GameScene {
	public final void initLevel() {
		currentName = "/music/country_level.mid";

		// Appends one offset per column of the base map, tileWidth times the column index; with a
		// tile width of 32, column 3 gets 96.
		for (int i = 0; i < CountryMap.gamemap[0].length; ++i) {
			widths = GameUtils.appendInt(widths, tileWidth * i);
		}

		for (int j = 0; j < CountryMap.gamemap.length; ++j) {
			heights = GameUtils.appendInt(heights, tileHeight * j);
		}

		// Reset first, because the loop below only increments.
		remainingCoins = 0;
		// Counts the non-zero cells of the same difficulty layout that drawForeground turns into
		// doorLayer, the player's pickup layer. The count therefore matches the pickups placed.
		final int[][] arr = CountryMap.doorLayout(difficulty);

		for (int k = 0; k < arr.length; ++k) {
			for (int l = 0; l < arr[k].length; ++l) {
				if (arr[k][l] != 0) {
					++remainingCoins;
				}
			}
		}
	}

	public final void drawBackground(final Image img) {
		// The start point and checkpoint are tile corners shifted by the squirrel's reference
		// offsets; returnLine takes a column edge for x and 0 for y.
		startPoint.x = widths[3] + Squirrel.referenceX;
		startPoint.y = heights[6] + Squirrel.referenceY;

		checkpoint.x = widths[10] + Squirrel.referenceX;
		checkpoint.y = heights[2] + Squirrel.referenceY;

		returnLine.x = widths[13];
		returnLine.y = 0;

		// The player is built from the start point and the same offset arrays the level uses.
		player = UiImages.getPlayer(startPoint, widths, heights);
		player.setVisible(true);

		// These layers and mapLayer are built in drawForeground, so drawForeground has to run
		// before this method.
		player.addSolidLayer(topLayer);
		player.addSolidLayer(backLayer);
		player.addHazardLayer(ceilingLayer);
		player.addPickupLayer(doorLayer);
		// ForestLevel sets KIND_EMPTY here, so this value is chosen per level.
		player.hazardDeathKind = TileData.KIND_SOLID;

		// speedMultiplier moves each of these speeds toward zero: with a modifier of 1, 6 becomes 5
		// and -6 becomes -5. Negative-speed sprites also get the layer width.
		addSprite(new Trap(new Point2(widths[1],
				heights[4] - Trap.collisionInset), 6 - speedMultiplier));

		addSprite(new Trap(new Point2(widths[10],
				heights[4] - Trap.collisionInset), 6 - speedMultiplier));

		addSprite(new Trap(new Point2(widths[5],
				heights[7] - Trap.collisionInset), -6 + speedMultiplier,
				mapLayer.getWidth()));

		addSprite(new Trap(new Point2(widths[15],
				heights[7] - Trap.collisionInset), -6 + speedMultiplier,
				mapLayer.getWidth()));

		addSprite(new Enemy(new Point2(widths[5], heights[3]),
				-7 + speedMultiplier, mapLayer.getWidth()));

		addSprite(new Enemy(new Point2(widths[15], heights[3]),
				-7 + speedMultiplier, mapLayer.getWidth()));

		addSprite(new Enemy(new Point2(widths[8], heights[5]),
				-7 + speedMultiplier, mapLayer.getWidth()));

		addSprite(new Enemy(new Point2(widths[18], heights[5]),
				-7 + speedMultiplier, mapLayer.getWidth()));

		addSprite(new Enemy(new Point2(widths[1], heights[8]),
				5 - speedMultiplier));

		addSprite(new Enemy(new Point2(widths[11], heights[8]),
				5 - speedMultiplier));

		// The coin sits half a frame in from the tile corner, and it also takes the difficulty and
		// the x offsets of columns 6 and 12.
		addSprite(new Coin(new Point2(widths[11] + Coin.halfFrameWidth,
				heights[6] + Coin.halfFrameHeight), difficulty, widths[6],
				widths[12]));

		// Emitter values grow with speedMultiplier instead, by 2 per step. With a modifier of 1, 10
		// becomes 12.
		addSprite(new AnimatedActor(new Point2(
				widths[0] + AnimatedActor.centerX,
				heights[2] + AnimatedActor.centerY),
				10 + speedMultiplier * 2));
		addSprite(new AnimatedActor(new Point2(
				widths[5] + AnimatedActor.centerX,
				heights[2] + AnimatedActor.centerY),
				20 + speedMultiplier * 2));
		addSprite(new AnimatedActor(new Point2(
				widths[17] + AnimatedActor.centerX,
				heights[2] + AnimatedActor.centerY),
				20 + speedMultiplier * 2));

		addSprite(player);

		addParticle(new SlidingSprite(img, new Point2(widths[1], heights[0]), 2));

		addParticle(new SlidingSprite(img, new Point2(widths[10], heights[0]), 2));
	}

	public final void drawForeground(final Image img) {
		layerManager = new LayerManager();
		// mapLayer uses CountryMap.gamemap, the same table whose dimensions initLevel measured,
		// with the same tile size, so its tiles line up with widths and heights.
		mapLayer = createTiledLayer(img, CountryMap.gamemap, tileWidth,
				tileHeight);
		// The layers alternate between the image passed in and the palette image from UiImages.
		decorLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.background, tileWidth, tileHeight);
		frontLayer = createTiledLayer(img, CountryMap.foreground, tileWidth,
				tileHeight);
		backLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.foreground2, tileWidth, tileHeight);
		topLayer = createTiledLayer(img, CountryMap.aboveForeground,
				tileWidth, tileHeight);
		ceilingLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.treeBase, tileWidth, tileHeight);
		doorLayer = createTiledLayer(img, CountryMap.doorLayout(difficulty),
				tileWidth, tileHeight);
		platformLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.wallLayout, tileWidth, tileHeight);
		groundLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.platformLayout, tileWidth, tileHeight);
	}

	public final void stageClear() {
		// The base stageClear runs before the counter is set.
		super.stageClear();
		GameUtils.getCurrentScreen().setCounter(UiImages.stageNinoB);
	}
}
