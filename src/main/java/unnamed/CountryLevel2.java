/*
 * Builds a level from LevelTiles. initLevel fills the pixel offset of each column and row and
 * counts pickups, and drawForeground creates the tiled layers. drawBackground places the player
 * and every sprite at those offsets. drawBackground reads widths, heights, mapLayer and the
 * collision layers, so both other methods must run first.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class CountryLevel2 extends GameScene {

	public final void initLevel() {

		Screen.currentName = "/music/country_level.mid";

		int[][] arr2d = LevelTiles.mapGrid;

		// init base width/height properties
		for (int j = 0; j < arr2d[0].length; j++) {

			// Column j starts at j * tileWidth, so widths[3] is the left edge of the fourth
			// column. The loop reads the length of row 0, so the map needs at least one row.
			widths = GameUtils.appendInt(widths,
					j * tileWidth);
		}

		for (int i = 0; i < arr2d.length; i++) {

			heights = GameUtils.appendInt(heights,
					i * tileHeight);
		}

		// Each nonzero cell of the difficulty grid counts as one pickup. drawForeground turns this
		// same grid into doorLayer, the player's pickup layer.
		GameScene.remainingCoins = 0;

		int[][] difLayer = LevelTiles.getDifficultyGrid
				(GameScene.difficulty);

		for (int i = 0; i < difLayer.length; i++) {
			int[] row = difLayer[i];

			for (int j = 0; j < row.length; j++) {

				if (row[j] != 0) {
					GameScene.remainingCoins++;
				}
			}
		}
	}

	public final void drawForeground(Image resource) {

		layerManager = new LayerManager();

		mapLayer = Screen.createTiledLayer(resource,
				LevelTiles.mapGrid,
				tileWidth, tileHeight);

		frontLayer = Screen.createTiledLayer(resource,
				LevelTiles.frontGrid,
				tileWidth, tileHeight);

		topLayer = Screen.createTiledLayer(resource,
				LevelTiles.topGrid,
				tileWidth, tileHeight);

		groundLayer = Screen.createTiledLayer(resource,
				LevelTiles.groundGrid,
				tileWidth, tileHeight);

		platformLayer = Screen.createTiledLayer(resource,
				LevelTiles.platformGrid,
				tileWidth, tileHeight);

		doorLayer = Screen.createTiledLayer(resource,
				LevelTiles.getDifficultyGrid
						(GameScene.difficulty),
				tileWidth, tileHeight);

		// Only mapLayer and platformLayer get animation data, each with its own range and frame
		// tables.
		tileAnimator.addLayer(
				mapLayer, LevelTiles.mapGrid,
				UiImages.bandRanges,
				UiImages.bandFrames);

		tileAnimator.
				addLayer(platformLayer,
						LevelTiles.platformGrid,
                        UiImages.regionRanges,
                        UiImages.regionFrames);
	}

	public final void drawBackground(Image resource) {

		// Patrol speeds get smaller as speedMultiplier grows: with speedMultiplier 1 they are 3,
		// -1, 5 and -4. Only the patrols with a negative speed are also given the map width.
		PatrolSprite[] patrol = new PatrolSprite[] {
				new PatrolSprite(resource,
						new Point2(
								widths[3],
								heights[7]
										- PatrolSprite.restingY),
						4 - speedMultiplier,
						3),
				new PatrolSprite(resource,
						new Point2(
								widths[5],
								heights[13]
										- PatrolSprite.restingY),
						-2 + speedMultiplier,
						3,
						mapLayer.getWidth()),
				new PatrolSprite(resource,
						new Point2(
								widths[1],
								heights[14]
										- PatrolSprite.restingY),
						6 - speedMultiplier,
						3),
				new PatrolSprite(resource,
						new Point2(
								widths[4],
								heights[15]
										- PatrolSprite.restingY),
						-5 + speedMultiplier,
						3,
						mapLayer.getWidth()) };

		// Set before getPlayer, which reads this point.
		GameScene.startPoint.x = widths[5]
				+ Squirrel.referenceX;
		GameScene.startPoint.y = heights[18]
				+ Squirrel.referenceY;

		GameScene.checkpoint.x = widths[5]
				+ Squirrel.referenceX;
		GameScene.checkpoint.y = heights[7]
				+ Squirrel.referenceY;

		// Unlike the start point and the checkpoint, the return line sets y to the top of row 11
		// and leaves x at 0.
		GameScene.returnLine.x = 0;
		GameScene.returnLine.y = heights[11];

		player = UiImages.getPlayer(GameScene.startPoint,
				widths,
				heights);
		player.setVisible(true);

		player.addSolidLayer(topLayer);
		player.addSolidLayer(groundLayer);
		player.addHazardLayer(platformLayer);
		player.addPickupLayer(doorLayer);

		player.hazardDeathKind = TileData.KIND_EMPTY;

		GameScene.addSprite(new Trap(new Point2(
				widths[7],
				heights[3] - Trap.collisionInset),
				6 - speedMultiplier));
		GameScene.addSprite(new Trap(new Point2(
				widths[9],
				heights[10] - Trap.collisionInset),
				6 - speedMultiplier));

		// speedMultiplier is added to negative enemy speeds and subtracted from positive ones.
		// Only the enemies with a negative speed also get the map width.
		GameScene.addSprite(new Enemy(
				new Point2(
						widths[6],
						heights[2]),
				-5 + speedMultiplier,
				mapLayer.getWidth()));
		GameScene.addSprite(new Enemy(
				new Point2(
						widths[4],
						heights[4]),
				-7 + speedMultiplier,
				mapLayer.getWidth()));
		GameScene.addSprite(new Enemy(
				new Point2(
						widths[0],
						heights[8]),
				7 - speedMultiplier));
		GameScene.addSprite(new Enemy(
				new Point2(
						widths[8],
						heights[9]),
				-5 + speedMultiplier,
				mapLayer.getWidth()));
		GameScene.addSprite(new Enemy(
				new Point2(
						widths[2],
						heights[11]),
				-4 + speedMultiplier,
				mapLayer.getWidth()));

		// Each coin sits half a frame in from its cell corner, and it also takes the difficulty
		// and two column offsets.
		GameScene.addSprite(new Coin(
				new Point2(
						widths[8]
								+ Coin.halfFrameWidth,
						heights[17]
								+ Coin.halfFrameHeight),
				GameScene.difficulty,
				widths[3],
				widths[9]));
		GameScene.addSprite(new Coin(
				new Point2(
						widths[3]
								+ Coin.halfFrameWidth,
						heights[16]
								+ Coin.halfFrameHeight),
				GameScene.difficulty,
				widths[1],
				widths[5]));

		GameScene.addSprite(player);

		// Patrols are the only sprites also registered through player.addEnemy. Traps and enemies
		// are only added to the scene.
		for (int i = 0; i < patrol.length; i++) {
            GameScene.addSprite(patrol[i]);
            player.addEnemy(patrol[i]);
		}

		GameScene.addParticle(
				new SlidingSprite(resource, new Point2(
						widths[1],
						heights[0]), 1));
		GameScene.addParticle(
				new SlidingSprite(resource, new Point2(
						widths[6],
						heights[0]), 1));
	}

	public final void stageClear() {
		super.stageClear();
		GameUtils.getCurrentScreen().setCounter(UiImages.stageCityB);
	}

}
