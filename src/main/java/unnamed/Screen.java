/*
 * Base type for game screens. Subclasses supply painting, a per-tick update and the scene size,
 * and may override key handling. Static helpers build tiled layers from id grids and drive the
 * MIDI player, gated by soundEnabled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

public abstract class Screen {
	public LayerManager layerManager;
	public int[] widths;
	public int[] heights;
	public static boolean soundEnabled = false;
	public static String currentName;

	public void onKey(int key) {}

	public abstract void paint(Graphics graphics);

	public abstract void update(int dt);

	public abstract int getSceneHeight();

	public abstract int getSceneWidth();

	/**
	 * Grid size comes from the first row and the row count, so an empty array throws. Shorter rows
	 * leave trailing cells at the layer's initial value, and longer rows fail in setCell. Ids for
	 * which TileLayerBase.isNegative holds become 0, which TiledLayer treats as an empty cell.
	 */
	public static TiledLayer createTiledLayer(Image source, int[][] tileIds, int tileWidth, int tileHeight) {
		final int width = tileIds[0].length;
		final int height = tileIds.length;
		final TiledLayer base = new TiledLayer(width, height, source, tileWidth, tileHeight);
		for (int y = 0; y < tileIds.length; y++) {
			for (int x = 0; x < tileIds[y].length; x++) {
				int value = tileIds[y][x];
				if (TileLayerBase.isNegative(value)) {
					value = 0;
				}
				base.setCell(x, y, value);
			}
		}
		return base;
	}

	public static void pauseAudio() {
		MidiPlayer.pause();
	}

	public static void rewindAudio() {
		MidiPlayer.rewind();
	}

	/**
	 * Acts only while soundEnabled is set and the player reports it has not started. Otherwise the
	 * call does nothing.
	 */
	public static void playSoundIfActive() {
		if (soundEnabled && !MidiPlayer.isStarted())
			MidiPlayer.play();
	}

	/**
	 * Same gate as playSoundIfActive, but continues the player through MidiPlayer.resume instead
	 * of starting it.
	 */
	public static void resumeSoundIfActive() {
		if (soundEnabled && !MidiPlayer.isStarted())
			MidiPlayer.resume();
	}
}
