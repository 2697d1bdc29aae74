/*
 * Registers tiled layers for animation. addLayer appends each layer to a Vector in order and
 * stores its grids, its frame list and a zeroed state array in Hashtables keyed by the layer. It
 * then calls initLayer. AnimatedTileLayer puts its created tile ids into animatedTiles there and
 * reads every map again in update.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.game.TiledLayer;

public abstract class TileLayerBase {

	public Vector tileLayers = new Vector();
	public Hashtable tileGrids = new Hashtable();
	public Hashtable indexGrids = new Hashtable();
	public Hashtable frameLists = new Hashtable();
	public Hashtable animatedTiles = new Hashtable();
	public Hashtable tileStates = new Hashtable();

	public final void addLayer(TiledLayer layer, int[][] tileGrid,
			int[][] indexGrid, int[] frames) {

		// save references for later
		tileLayers.addElement(layer);
		tileGrids.put(layer, tileGrid);
		indexGrids.put(layer, indexGrid);
		frameLists.put(layer, frames);
		// set animation state
		this.tileStates.put(layer, GameUtils.zeroArray(indexGrid.length));

		// defined by subclasses
		this.initLayer(layer, tileGrid, indexGrid, frames);
	}

	public abstract void initLayer(TiledLayer layer, int[][] tileGrid,
			int[][] indexGrid, int[] frames);

	public abstract void update();
	
	public static boolean isNegative(int number) {
		
		if (number < 0) {
			return true;
		} else {
			return false;
		}
	}

}
