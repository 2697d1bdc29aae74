package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class CountryLevel extends GameScene {
	public final void initLevel() {
		currentName = "/music/country_level.mid";

		// One pixel offset per map column and one per row. With tileWidth 32, widths[3] is 96.
		for (int i = 0; i < CountryMap.gamemap[0].length; ++i) {
			widths = GameUtils.appendInt(widths, tileWidth * i);
		}

		for (int j = 0; j < CountryMap.gamemap.length; ++j) {
			heights = GameUtils.appendInt(heights, tileHeight * j);
		}

		remainingCoins = 0;
		// Counts the non-zero cells of the same difficulty layout that drawForeground turns into
		// treeLayer, the player's pickup layer. The count therefore matches the pickups placed.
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
		// Reads widths up to index 18 and heights up to index 8. The map needs at least 19 columns
		// and 9 rows, and initLevel must already have filled both arrays.
		zeroVelocity.x = widths[3] + Squirrel.offsetX;
		zeroVelocity.y = heights[6] + Squirrel.offsetY;

		threshold.x = widths[10] + Squirrel.offsetX;
		threshold.y = heights[2] + Squirrel.offsetY;

		onair.x = widths[13];
		onair.y = 0;

		player = UiImages.getGameState(zeroVelocity, widths, heights);
		player.setVisible(true);

		// These layers and baseBackLayer are built in drawForeground, so drawForeground has to run
		// before this method.
		player.addSolidLayer(topLayer);
		player.addSolidLayer(backLayer);
		player.addHazardLayer(ceilingLayer);
		player.addPickupLayer(treeLayer);
		player.defaultDirection = TileData.KIND_SOLID;

		// speedModifier moves each of these speeds toward zero: with a modifier of 1, 6 becomes 5
		// and -6 becomes -5. Negative-speed sprites also get the layer width.
		addSprite(new Shuttle(new Point2(widths[1],
				heights[4] - Shuttle.posX), 6 - speedModifier));

		addSprite(new Shuttle(new Point2(widths[10],
				heights[4] - Shuttle.posX), 6 - speedModifier));

		addSprite(new Shuttle(new Point2(widths[5],
				heights[7] - Shuttle.posX), -6 + speedModifier,
				baseBackLayer.getWidth()));

		addSprite(new Shuttle(new Point2(widths[15],
				heights[7] - Shuttle.posX), -6 + speedModifier,
				baseBackLayer.getWidth()));

		addSprite(new BouncingItem(new Point2(widths[5], heights[3]),
				-7 + speedModifier, baseBackLayer.getWidth()));

		addSprite(new BouncingItem(new Point2(widths[15], heights[3]),
				-7 + speedModifier, baseBackLayer.getWidth()));

		addSprite(new BouncingItem(new Point2(widths[8], heights[5]),
				-7 + speedModifier, baseBackLayer.getWidth()));

		addSprite(new BouncingItem(new Point2(widths[18], heights[5]),
				-7 + speedModifier, baseBackLayer.getWidth()));

		addSprite(new BouncingItem(new Point2(widths[1], heights[8]),
				5 - speedModifier));

		addSprite(new BouncingItem(new Point2(widths[11], heights[8]),
				5 - speedModifier));

		addSprite(new Nut(new Point2(widths[11] + Nut.halfFrameWidth,
				heights[6] + Nut.halfFrameHeight), difficulty, widths[6],
				widths[12]));

		// Emitter values grow with speedModifier instead, by 2 per step. With a modifier of 1, 10
		// becomes 12.
		addSprite(new ParticleEmitter(new Point2(
				widths[0] + ParticleEmitter.offsetwidth,
				heights[2] + ParticleEmitter.offsetheight),
				10 + speedModifier * 2));
		addSprite(new ParticleEmitter(new Point2(
				widths[5] + ParticleEmitter.offsetwidth,
				heights[2] + ParticleEmitter.offsetheight),
				20 + speedModifier * 2));
		addSprite(new ParticleEmitter(new Point2(
				widths[17] + ParticleEmitter.offsetwidth,
				heights[2] + ParticleEmitter.offsetheight),
				20 + speedModifier * 2));

		addSprite(player);

		addAcornFactory(new Acorn(img, new Point2(widths[1], heights[0]), 2));

		addAcornFactory(new Acorn(img, new Point2(widths[10], heights[0]), 2));
	}

	public final void drawForeground(final Image img) {
		layerManager = new LayerManager();
		baseBackLayer = createTiledLayer(img, CountryMap.gamemap, tileWidth,
				tileHeight);
		foreBackLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.background, tileWidth, tileHeight);
		frontLayer = createTiledLayer(img, CountryMap.foreground, tileWidth,
				tileHeight);
		backLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.foreground2, tileWidth, tileHeight);
		topLayer = createTiledLayer(img, CountryMap.aboveForeground,
				tileWidth, tileHeight);
		ceilingLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.treeBase, tileWidth, tileHeight);
		treeLayer = createTiledLayer(img, CountryMap.doorLayout(difficulty),
				tileWidth, tileHeight);
		platformLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.wallLayout, tileWidth, tileHeight);
		groundLayer = createTiledLayer(UiImages.getPaletteImage(),
				CountryMap.platformLayout, tileWidth, tileHeight);
	}

	public final void stageClear() {
		super.stageClear();
		GameUtils.getCurrentScreen().setScene(UiImages.dirForward);
	}
}
