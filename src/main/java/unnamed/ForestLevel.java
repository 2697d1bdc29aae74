/*
 * Builds the forest level from the ForestMap tables in the same steps as CountryLevel. initLevel
 * computes pixel offsets and the pickup count, drawForeground creates the tiled layers and
 * registers two of them with tileAnimator, and drawBackground places the player, patrols, enemies
 * and coins. drawBackground builds its patrols from mapLayer before anything else, so
 * drawForeground has to run first.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class ForestLevel extends GameScene {
	public final void initLevel() {
		currentName = "/music/country_level.mid";

		// The offsets come from gamemap2, the same table mapLayer is built from.
		for (int i = 0; i < ForestMap.gamemap2[0].length; ++i) {
			widths = GameUtils.appendInt(widths, tileWidth * i);
		}

		for (int j = 0; j < ForestMap.gamemap2.length; ++j) {
			heights = GameUtils.appendInt(heights, tileHeight * j);
		}

		// Reset before counting the non-zero cells of this difficulty's door layout, which
		// doorLayer is also built from.
		remainingCoins = 0;
		final int[][] arr = ForestMap.doorLayout(difficulty);

		for (int k = 0; k < arr.length; ++k) {
			for (int l = 0; l < arr[k].length; ++l) {
				if (arr[k][l] != 0) {
					++remainingCoins;
				}
			}
		}
	}

	public final void drawForeground(final Image img) {
		// Each call starts with a new LayerManager before any layers are built.
		layerManager = new LayerManager();
		mapLayer = createTiledLayer(img, ForestMap.gamemap2, tileWidth,
				tileHeight);
		frontLayer = createTiledLayer(img, ForestMap.background2, tileWidth,
				tileHeight);
		ceilingLayer = createTiledLayer(img, ForestMap.aboveGround2,
				tileWidth, tileHeight);

		topLayer = createTiledLayer(img, ForestMap.aboveForeground2,
				tileWidth, tileHeight);

		decorLayer = createTiledLayer(img, ForestMap.foreground2, tileWidth,
				tileHeight);

		doorLayer = createTiledLayer(img, ForestMap.doorLayout(difficulty),
				tileWidth, tileHeight);

		// Only the base and above-ground layers get frame tables in tileAnimator.
		tileAnimator.addLayer(mapLayer, ForestMap.gamemap2,
				UiImages.bandRanges, UiImages.bandFrames);
		tileAnimator.addLayer(ceilingLayer, ForestMap.aboveGround2,
				UiImages.regionRanges, UiImages.regionFrames);
	}

	public final void drawBackground(final Image img) {
		// The first patrol keeps a fixed speed of -3. The others follow speedMultiplier like the
		// other sprites.
		final PatrolSprite[] arr = {
				new PatrolSprite(img, new Point2(widths[5],
						heights[7] - PatrolSprite.restingY), -3, 3,
						mapLayer.getWidth()),
				new PatrolSprite(img, new Point2(widths[1],
						heights[8] - PatrolSprite.restingY),
						5 - speedMultiplier, 3),
				new PatrolSprite(img, new Point2(widths[4],
						heights[11] - PatrolSprite.restingY),
						-6 + speedMultiplier, 3, mapLayer.getWidth()) };

		// The player starts at column 1, row 18, plus the squirrel reference offsets.
		startPoint.x = widths[1] + Squirrel.referenceX;
		startPoint.y = heights[18] + Squirrel.referenceY;

		checkpoint.x = widths[5] + Squirrel.referenceX;
		checkpoint.y = heights[9] + Squirrel.referenceY;

		// Unlike in CountryLevel, returnLine here takes a row edge for y and leaves x at 0.
		returnLine.x = 0;
		returnLine.y = heights[14];

		player = UiImages.getPlayer(startPoint, widths, heights);
		player.setVisible(true);

		player.addSolidLayer(topLayer);
		player.addSolidLayer(decorLayer);
		player.addHazardLayer(ceilingLayer);

		player.addPickupLayer(doorLayer);
		// This level uses KIND_EMPTY, where CountryLevel uses KIND_SOLID.
		player.hazardDeathKind = TileData.KIND_EMPTY;
		addSprite(new Trap(new Point2(widths[7],
				heights[15] - Trap.collisionInset), 6 - speedMultiplier));

		addSprite(new Enemy(new Point2(widths[6], heights[3]),
				-5 + speedMultiplier, mapLayer.getWidth()));

		addSprite(new Enemy(new Point2(widths[4], heights[4]),
				7 - speedMultiplier));

		addSprite(new Enemy(new Point2(widths[4], heights[14]),
				-7 + speedMultiplier, mapLayer.getWidth()));

		addSprite(new Enemy(new Point2(widths[8], heights[16]),
				-5 + speedMultiplier, mapLayer.getWidth()));

		addSprite(new Coin(new Point2(widths[8] + Coin.halfFrameWidth,
				heights[2] + Coin.halfFrameHeight), difficulty, widths[4],
				widths[9]));

		// A second coin appears only above difficulty 1, so lower settings place just one coin.
		if (difficulty > 1) {
			addSprite(new Coin(new Point2(widths[4] + Coin.halfFrameWidth,
					heights[5] + Coin.halfFrameHeight), difficulty, widths[1],
					widths[5]));
		}

		// The player is added before the patrols, which the loop below adds after it.
		addSprite(player);

		// Each patrol is both added as a sprite and registered with the player as an enemy it can ride.
		for (int i = 0; i < arr.length; ++i) {
			addSprite(arr[i]);
			player.addEnemy(arr[i]);
		}

		// Particles here take 1, where CountryLevel passes 2.
		addParticle(new SlidingSprite(img, new Point2(widths[1], heights[0]), 1));

		addParticle(new SlidingSprite(img, new Point2(widths[6], heights[0]), 1));
	}

	public final void stageClear() {
		super.stageClear();
		GameUtils.getCurrentScreen().setCounter(UiImages.stageCityA);
	}
}
