/*
 * A level scene that builds its tile layers, places the player and a Shooter, and steps the
 * sprites each tick. drawBackground reads topLayer and doorLayer, so drawForeground must run
 * before it. The Shooter's shots share topLayer as their solid layer and doorLayer as their block
 * layer, so blocks they drop end up in doorLayer. Respawning clears doorLayer, and stageClear
 * picks the next stage counter.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLevel extends GameScene {
    
    public Image levelImage;

    public final void initLevel() {
        Screen.currentName = "/music/nino_level.mid";
        levelImage = UiImages.getNutShopImage();
        // Builds pixel offsets per column and per row. For example, column 4 gives 128 with
        // 32-pixel tiles. Values are appended, so calling this again would extend the arrays.
        for (int i = 0; i < MapData.mapGrid[0].length; i++) {
            widths = GameUtils.appendInt(widths, tileWidth * i);
        }
		for (int i = 0; i < MapData.mapGrid.length; i++) {
            heights = GameUtils.appendInt(heights, tileHeight * i);
        }
		remainingCoins = difficulty * 5;
    }
    
    public final void respawnPlayer() {
        super.respawnPlayer();
        // Sets every doorLayer cell to 0, which removes any blocks left by the shots.
        for (int i = 0; i < doorLayer.getColumns(); i++) {
            for (int j = 0; j < doorLayer.getRows(); j++) {
                doorLayer.setCell(i, j, 0);
            }
        }
    }
    
    public final void drawBackground(Image image) {
        // The player starts at column 4, row 7, plus its reference offset; the Shooter below sits
        // at column 4, row 0.
        player = UiImages.getPlayer(new Point2(widths[4] + Squirrel.referenceX, heights[7] + Squirrel.referenceY), widths, heights);
        player.setVisible(true);
        player.addSolidLayer(topLayer);
        player.addPickupLayer(doorLayer);
        Shooter shooter = new Shooter(levelImage, new Point2(widths[4]+ Shooter.referenceX, heights[0] + Shooter.referenceY), difficulty * 5);
        for (int i = 0; i < shooter.shots.length; i++) {
            shooter.shots[i].solidLayer = topLayer;
            shooter.shots[i].blockLayer = doorLayer;
            addSprite(shooter.shots[i]);
        }
        addSprite(shooter);
        addSprite(player);
    }
    
    public final void drawForeground(Image image) {
        layerManager = new LayerManager();
        mapLayer = Screen.createTiledLayer(levelImage, MapData.mapGrid, tileWidth, tileHeight);
        topLayer = Screen.createTiledLayer(levelImage, MapData.topGrid, tileWidth, tileHeight);
        wallLayer = Screen.createTiledLayer(levelImage, MapData.wallGrid, tileWidth, tileHeight);
        doorLayer = Screen.createTiledLayer(levelImage, MapData.doorGrid, tileWidth, tileHeight);
    }

    public final void update() {
        if (!Squirrel.isDead()) {
            for (int i = 0; i < sprites.length; i++) {
                sprites[i].nextFrame();
                if(sprites[i] instanceof Digger) {
                    // Touching a Digger stuns it, which may drop a block, and kills the player
                    // with the platform death kind.
                    if (sprites[i].collidesWith(player, false)) {
                        ((Digger)sprites[i]).stunAndDrop();
                        player.deathKind = TileData.KIND_PLATFORM;
                        player.die();
                    }
                }
            }
            for (int i = 0; i < particles.length; i++) {
                particles[i].nextFrame();
            }
            tileAnimator.update();
        } else {
            player.nextFrame();
            if (!Squirrel.isDead()) {
                respawnPlayer();
            }
        }
        if (player.active) {
            camera.follow(player.lastPos);
        }
    }
    
    public final void stageClear() {
        super.stageClear();
        // Raises difficulty by one, up to a maximum of 4, after the stageNinoB stage; any other
        // stage moves on to stageCountryB.
        if(GameUtils.getCurrentScreen().getCounter() == UiImages.stageNinoB) {
            if (difficulty < 4) {
                difficulty++;
            }
            GameUtils.getCurrentScreen().setCounter(UiImages.stageCountryA);
        } else {
           GameUtils.getCurrentScreen().setCounter(UiImages.stageCountryB); 
        }
    }
}
