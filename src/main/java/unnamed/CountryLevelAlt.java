/*
 * Sets up the alternate level from LevelTilesAlt in the same order as CountryLevel2: initLevel
 * first, then drawForeground, then drawBackground. drawBackground reads mapLayer, topLayer,
 * spikeLayer, platformLayer and doorLayer, so it fails unless drawForeground has run. Several
 * layers take their tiles from the city palette image instead of the passed image. After clearing,
 * the screen counter moves to UiImages.stageNinoA.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Unlike CountryLevel2, this level registers no layers with tileAnimator and spawns no patrols.
 */
public final class CountryLevelAlt extends GameScene {

	public final void initLevel() {

		Screen.currentName = "/music/country_level.mid";

		int[][] arr2d = LevelTilesAlt.mapGrid;

		// init base width/height properties
		for (int j = 0; j < arr2d[0].length; j++) {

			// widths[j] is j * tileWidth and heights[i] is i * tileHeight, the top-left pixel of
			// each cell. These values land at index j and index i only if both arrays start empty.
			widths = GameUtils.appendInt(widths, j * tileWidth);
		}

		for (int i = 0; i < arr2d.length; i++) {

			heights = GameUtils.appendInt(heights, i
					* tileHeight);
		}

		// The count is reset, then gains one for each nonzero cell of the difficulty grid, which
		// drawForeground turns into doorLayer.
		GameScene.remainingCoins = 0;

		int[][] difLayer = LevelTilesAlt
				.getDifficultyGrid(GameScene.difficulty);

		for (int i = 0; i < difLayer.length; i++) {
			int[] row = difLayer[i];

			for (int j = 0; j < row.length; j++) {

				if (row[j] != 0) {
					GameScene.remainingCoins++;
				}
			}
		}

	}

	public final void drawBackground(Image resource) {

		GameScene.startPoint.x = widths[2]
				+ Squirrel.referenceX;
		GameScene.startPoint.y = heights[8]
				+ Squirrel.referenceY;

		GameScene.checkpoint.x = widths[11]
				+ Squirrel.referenceX;
		GameScene.checkpoint.y = heights[2]
				+ Squirrel.referenceY;

		// x is set here and y left at 0, the reverse of CountryLevel2.
		GameScene.returnLine.x = widths[5];
		GameScene.returnLine.y = 0;

		player = UiImages.getPlayer(
				GameScene.startPoint, widths, heights);
		player.setVisible(true);

		player.addSolidLayer(topLayer);
		// Here spikeLayer, built from the city palette, is the second solid layer in place of
		// CountryLevel2's groundLayer.
		player.addSolidLayer(spikeLayer);
		player.addHazardLayer(platformLayer);
		player.addPickupLayer(doorLayer);

		player.hazardDeathKind = TileData.KIND_SOLID;

		GameScene.addSprite(new Trap(new Point2(widths[1],
				heights[4] - Trap.collisionInset),
				6 - speedMultiplier));
		GameScene.addSprite(new Trap(new Point2(widths[10],
				heights[4] - Trap.collisionInset),
				6 - speedMultiplier));
		// Traps with a negative speed, like the negative-speed enemies below, also receive the map
		// width. With speedMultiplier 1, these two traps get -5 and the first two get 5.
		GameScene.addSprite(new Trap(new Point2(widths[5],
				heights[6] - Trap.collisionInset),
				-6 + speedMultiplier, mapLayer
						.getWidth()));
		GameScene.addSprite(new Trap(new Point2(widths[15],
				heights[6] - Trap.collisionInset),
				-6 + speedMultiplier, mapLayer
						.getWidth()));

		GameScene.addSprite(new Enemy(new Point2(widths[1],
				heights[3]), -7 + speedMultiplier,
				mapLayer.getWidth()));
		GameScene.addSprite(new Enemy(new Point2(widths[10],
				heights[3]), -7 + speedMultiplier,
				mapLayer.getWidth()));
		GameScene.addSprite(new Enemy(new Point2(widths[6],
				heights[7]), 5 - speedMultiplier));
		GameScene.addSprite(new Enemy(new Point2(widths[16],
				heights[7]), 5 - speedMultiplier));

		GameScene.addSprite(new Coin(
				new Point2(widths[17]
						+ Coin.halfFrameWidth,
						heights[5]
								+ Coin.halfFrameHeight),
				GameScene.difficulty, widths[11],
				widths[17]));
		GameScene.addSprite(new Coin(new Point2(widths[11]
				+ Coin.halfFrameWidth, heights[8]
				+ Coin.halfFrameHeight), GameScene.difficulty,
				widths[5], widths[12]));

		// Each position adds the centre constants, which is the point the actor defines as its
		// reference pixel. Hold times grow by two for each step of speedMultiplier, so with
		// speedMultiplier 1 the three actors wait 22, 12 and 22 idle ticks before jumping.
		GameScene.addSprite(new AnimatedActor(new Point2(
				widths[1] + AnimatedActor.centerX,
				heights[2] + AnimatedActor.centerY), 20 + (speedMultiplier * 2)));
		GameScene.addSprite(new AnimatedActor(new Point2(
				widths[7] + AnimatedActor.centerX,
				heights[2] + AnimatedActor.centerY), 10 + (speedMultiplier * 2)));
		GameScene.addSprite(new AnimatedActor(new Point2(
				widths[16] + AnimatedActor.centerX,
				heights[2] + AnimatedActor.centerY), 20 + (speedMultiplier * 2)));

		GameScene.addSprite(player);

		// All four sliding sprites share the one static region that SlidingSprite cuts from the
		// first image it receives.
		GameScene.addParticle(new SlidingSprite(resource,
				new Point2(widths[1], heights[0]), 1));
		GameScene.addParticle(new SlidingSprite(resource,
				new Point2(widths[6], heights[0]), 1));
		GameScene.addParticle(new SlidingSprite(resource,
				new Point2(widths[10], heights[0]), 1));
		GameScene.addParticle(new SlidingSprite(resource,
				new Point2(widths[15], heights[0]), 1));
	}

	public final void drawForeground(Image resource) {
		layerManager = new LayerManager();

		mapLayer = Screen.createTiledLayer(resource,
				LevelTilesAlt.mapGrid, tileWidth, tileHeight);
		// backLayer, spikeLayer, platformLayer, wallLayer and ceilingLayer use the city palette
		// image; the rest use the passed resource.
		backLayer = Screen.createTiledLayer(UiImages
				.getCityPaletteImage(),
				LevelTilesAlt.backGrid, tileWidth, tileHeight);
		frontLayer = Screen.createTiledLayer(resource,
				LevelTilesAlt.frontGrid, tileWidth, tileHeight);
		spikeLayer = Screen.createTiledLayer(UiImages
				.getCityPaletteImage(),
				LevelTilesAlt.spikeGrid, tileWidth, tileHeight);
		topLayer = Screen.createTiledLayer(resource,
				LevelTilesAlt.topGrid, tileWidth, tileHeight);
		platformLayer = Screen.createTiledLayer(UiImages
				.getCityPaletteImage(),
				LevelTilesAlt.platformGrid, tileWidth,
				tileHeight);
		doorLayer = Screen.createTiledLayer(resource,
				LevelTilesAlt
						.getDifficultyGrid(GameScene.difficulty),
				tileWidth, tileHeight);
		wallLayer = Screen.createTiledLayer(UiImages
				.getCityPaletteImage(),
				LevelTilesAlt.wallGrid, tileWidth, tileHeight);
		ceilingLayer = Screen.createTiledLayer(UiImages
				.getCityPaletteImage(),
				LevelTilesAlt.ceilingGrid, tileWidth,
				tileHeight);
	}

	public final void stageClear() {
		super.stageClear();
		GameUtils.getCurrentScreen().setCounter(UiImages.stageNinoA);
	}

}
