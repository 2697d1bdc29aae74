package unnamed;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * Negative grid ids mark animated tiles; -n uses row n of indexGrid as its inclusive frame range.
 */
public final class AnimatedTileLayer extends TileLayerBase {

	public final void initLayer(TiledLayer layer, int[][] tileGrid, int[][] indexGrid, int[] frames) {

		int[] initialSet = new int[0];
        for (int i = 0; i < tileGrid.length; i++) {
            int[] row = tileGrid[i];

            for (int j = 0; j < row.length; j++) {

                int tileId = row[j];
                // check the tile is an animated tile
                // (animated tiles are stored as negative ids)
                if (isNegative(tileId)) {
                    // Ids must first appear in order 1, 2, 3; a first id of 2 would create one
                    // tile and then index past initialSet.
                    tileId = (-tileId);

                    // create the animated tile the first time its id is seen
                    if (initialSet.length < tileId) {

                        // createAnimatedTile hands out -1, -2 and so on, matching the grid id for
                        // ids seen in order.
                        int newId = layer
                                .createAnimatedTile(frames[indexGrid[tileId][0]]);

                        initialSet = GameUtils.appendInt(initialSet, newId);
                    }

                    // Every occurrence shares one animated tile, so all its cells change frame
                    // together.
                    layer.setCell(j, i, initialSet[tileId - 1]);
                    layer.setAnimatedTile(initialSet[tileId - 1],
                            frames[indexGrid[tileId][0]]);
                }
            }
        }

		this.animatedTiles.put(layer, initialSet);
	}

	public final void update() {

		TiledLayer layer;
		int[][] indexGrid;
		int[] frames, states, initialSet;

		// for up to date animation, must iterate over every
		// tiled layer managed by this instance of this class
		for (int kk = 0; kk < this.tileLayers.size(); kk++) {
			layer = (TiledLayer) this.tileLayers
					.elementAt(kk);
			indexGrid = (int[][]) this.indexGrids
					.get(layer);
			frames = (int[]) this.frameLists.get(layer);
			states = (int[]) this.tileStates.get(layer);
			initialSet = (int[]) this.animatedTiles
					.get(layer);

			for (int i = 0; i < initialSet.length; i++) {
				// Turns the animated tile index back into the grid id, -1 into 1.
				int tileIndex = -initialSet[i];

				int firstFrame = indexGrid[tileIndex][0];
				int lastFrame = indexGrid[tileIndex][1];

				// advancing frame state
				if (states[tileIndex] < firstFrame
						|| states[tileIndex] > lastFrame) {
					// Counters start at 0 and wrap after lastFrame: a range of 3 to 5 shows frames
					// 3, 4, 5, 3 and so on.
					states[tileIndex] = firstFrame;
				}

				layer.setAnimatedTile(initialSet[i],
						frames[states[tileIndex]]);

				// Advances one frame per update call.
				states[tileIndex]++;
			}

		}
	}

}
