/*
 * Runs one level as a screen. Subclasses fill the layer fields and the static sprites and
 * particles arrays through initLevel, drawForeground and drawBackground; the constructor stacks
 * these in the layer manager and builds the camera and score bar. paint drives each frame: it
 * draws the scene, then, by state, times the Ready and Stage Cleared messages, advances actors and
 * collisions through update, or draws the pause menu or Game Over. Lives, score, remaining items
 * and the bonus counter are static and outlive any one scene; clearCell and loseLife change them
 * and call stageClear or gameOver on the current scene. Movement keys reach update(int), other
 * keys reach onKey.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.TiledLayer;

public abstract class GameScene extends Screen {

    public static int tileWidth = 32;
    public static int tileHeight = 32;
    /**
     * 8 pixels, a quarter of a tile, which makes jumpSpeed 16.
     */
    public static int moveStep = tileWidth / 4;
    public static int jumpSpeed = moveStep * 2;
    public static int firstBonusScore = 5000;
    public static int secondBonusScore = 15000;
    public static int stageBonus = 500;
    public static int pointsPerItem = 50;

    public static int lives = 3;
    public static int score = 0;
    /**
     * Counted down by clearCell; when it reaches zero, the stage is cleared.
     */
    public static int remainingCoins = 0;
    public static boolean bonusAwarded = false;
    /**
     * Points earned toward the next extra life, kept apart from score; checkBonus consumes it.
     */
    public static int nextBonusScore = 0;
    /**
     * The pause menu keeps this between 1 and 4, and updateSpeed maps it to speedMultiplier.
     */
    public static short difficulty = 1;

    public static int loadingPercent = 0;

    public static Point2 startPoint = new Point2(0, 0);
    public static Point2 checkpoint = new Point2(0, 0);
    public static Point2 returnLine = new Point2(0, 0);

    public Squirrel player;

    public TiledLayer mapLayer;
    public TiledLayer backLayer;
    public TiledLayer frontLayer;
    public TiledLayer decorLayer;
    public TiledLayer groundLayer;
    public TiledLayer topLayer;
    public TiledLayer spikeLayer;

    public TiledLayer wallLayer;
    public TiledLayer ceilingLayer;
    public TiledLayer platformLayer;
    public TiledLayer doorLayer;

    public TiledLayer hudLayer;

    public Camera camera;
    public TileLayerBase tileAnimator = new AnimatedTileLayer();

    public int mapWidth;
    public int mapHeight;
    /**
     * Top-left corner of the black fill in paint, one view size up and to the left of the screen
     * origin.
     */
    public Point2 cameraOrigin;

    public static Actor[] sprites;
    /**
     * Actors appended behind the decor layers and advanced each frame without any collision test
     * against the player.
     */
    public static Actor[] particles;

    public short state;
    public int speedMultiplier;

    private short stateCounter = 0;
    private static char cellChar = 'X';
    /**
     * Only its width in the bold font is used, to size the menu boxes and to offset the menu from
     * the screen centre.
     */
    private static String cellPattern = "XXXXXXXXXXX";
    private static int cellPatternLength = cellPattern.length();
    private static char[] cellChars = cellPattern.toCharArray();
    private int menuX;
    private int menuY;
    private int lineHeight;
    private short menuCursor;

    /**
     * The steps run in a fixed order. sprites and particles are emptied first, so initLevel and
     * the two draw calls can add actors to them. buildLayers must come after those steps, because
     * it only appends the actors present at that moment. The camera needs mapLayer and player, so
     * both must be assigned by then. loadingPercent rises from 10 to 100 as each step finishes.
     */
    public GameScene() {
        loadingPercent = 0;
        state = UiImages.stateReady;
        this.updateSpeed();
        this.lineHeight = UiStyle.boldFont.getHeight();
        // The pattern has 11 characters, so the width of 11 / 3 = 3 of them is taken off the
        // horizontal centre.
        this.menuX = GameUtils.getCurrentScreen().getWidth() / 2
                - UiStyle.boldFont.charsWidth(cellChars, 0, (cellPatternLength / 3));
        // The title row sits two lines above the centre, so the title and the first three items
        // run from two lines above the middle to one line below it.
        this.menuY = (GameUtils.getCurrentScreen().getHeight() / 2) - (this.lineHeight * 2);
        this.menuCursor = UiImages.levelZero;
        this.widths = new int[0];
        super.heights = new int[0];
        sprites = new Actor[0];
        particles = new Actor[0];
        loadingPercent = 10;
        this.initLevel();
        MidiPlayer.load(Screen.currentName);
        MidiPlayer.setLoopCount(999);
        loadingPercent = 25;
        drawForeground(UiImages.getPaletteImage());
        loadingPercent = 40;
        drawBackground(UiImages.getPaletteImage());
        loadingPercent = 60;
        this.buildLayers();
        loadingPercent = 80;
        this.hudLayer = Screen.createTiledLayer(UiImages.getScoreBarImage(), UiImages.digitIndex, tileWidth, tileHeight);
        int viewWidth = GameUtils.screenWidth;
        // The view height leaves room for the score bar, which is then placed at exactly this
        // height, along the bottom of the screen.
        int viewHeight = GameUtils.screenHeight - this.hudLayer.getHeight();
        this.camera = new Camera(this.mapLayer, this.player, viewWidth, viewHeight);
        this.camera.setCamera(0, 0);
        // Following the player once here gives the first Ready frame a view of the player before
        // play begins.
        this.camera.follow(this.player.lastPos);
        loadingPercent = 90;
        // mapWidth and mapHeight each add one view size, because the fill starting at cameraOrigin
        // begins one view size left of and above the origin.
        this.cameraOrigin = new Point2(-viewWidth, -viewHeight);
        this.mapWidth = this.mapLayer.getWidth() + viewWidth;
        this.mapHeight = this.mapLayer.getHeight() + viewHeight;
        this.hudLayer.setPosition(0, viewHeight);
        loadingPercent = 100;
    }

    /**
     * Difficulty 1 gives 2, 2 gives 1, and anything else, such as 3 or 4, gives 0.
     */
    public final void updateSpeed() {
        if (GameScene.difficulty == 1) {
            this.speedMultiplier = 2;
        } else if (GameScene.difficulty == 2) {
            this.speedMultiplier = 1;
        } else {
            this.speedMultiplier = 0;
        }
    }

    public abstract void initLevel();

    public final void paint(Graphics graphic) {
        graphic.setColor(UiStyle.colorBlack);
        // With no translation applied, this spans screen x from -viewWidth up to the map layer's
        // width, so the area behind the layers is painted black first.
        graphic.fillRect(cameraOrigin.x, cameraOrigin.y, mapWidth, mapHeight);
        super.layerManager.paint(graphic, 0 - this.camera.camera.x, 0 - this.camera.camera.y);
        this.hudLayer.paint(graphic);
        // Game logic advances only from here. update runs once per paint in the playing state, and
        // the ready and cleared states count frames inside their draw methods.
        if (this.state == UiImages.statePaused) {
            drawPauseMenu(graphic);
        } else if (this.state == UiImages.statePlaying) {
            update();
        } else if (this.state == UiImages.stateReady) {
            drawReady(graphic);
        } else if (this.state == UiImages.stateCleared) {
            drawStageClear(graphic);
        } else if (this.state == UiImages.stateGameOver) {
            drawGameOver(graphic);
        }
        // The digits go on after the state overlay, so neither a message nor the menu covers them.
        drawHud(graphic);

    }

    public final void checkBounds() {
        // returnLine.x <= 0 marks a level checked along y. Otherwise, with returnLine.y <= 0, the
        // level is checked along x, and with both positive nothing changes.
        if (returnLine.x <= 0) {
            // Once the checkpoint is the spawn point, dropping below returnLine.y (a larger y)
            // restores startPoint. Until then, rising above checkpoint.y adopts the checkpoint:
            // with checkpoint.y 400, a player at y 380 takes it.
            if (this.player.spawnPos.isSameAs(checkpoint)) {
                if (this.player.lastPos.y > returnLine.y) {
                    this.player.spawnPos = startPoint;
                    return;
                }
            } else if (this.player.lastPos.y < checkpoint.y) {
                this.player.spawnPos = checkpoint;
                return;

            }
        } else {
            if (returnLine.y <= 0) {
                if (this.player.spawnPos.isSameAs(checkpoint)) {
                    // The same rule along x: passing right of checkpoint.x adopts the checkpoint,
                    // and moving back left of returnLine.x restores startPoint.
                    if (this.player.lastPos.x < returnLine.x) {
                        this.player.spawnPos = startPoint;
                        return;
                    }
                } else if (this.player.lastPos.x > checkpoint.x) {
                    this.player.spawnPos = checkpoint;
                    return;
                }
            }
        }
    }

    public void update() {
        if (Squirrel.isDead() == false) {
            // Each sprite advances before it is tested, so the collision test uses its new
            // position.
            for (int i = 0; i < sprites.length; i += 1) {
                sprites[i].nextFrame();
                // A hit counts for any PositionedSprite or Coin, but for an AnimatedActor only
                // while it is in STATE_FALL. Passing false to collidesWith compares collision
                // rectangles rather than pixels.
                if (((sprites[i] instanceof PositionedSprite) || (sprites[i] instanceof Coin) || ((sprites[i] instanceof AnimatedActor))) &&
                        sprites[i].collidesWith(this.player, false) &&
                        (((sprites[i] instanceof AnimatedActor)) && ((AnimatedActor) sprites[i]).state == AnimatedActor.STATE_FALL
                                || (sprites[i] instanceof PositionedSprite) || sprites[i] instanceof Coin)) {
                    this.player.deathKind = TileData.KIND_PLATFORM;
                    // checkBounds runs before die, so the spawn point is chosen from where the
                    // player was hit.
                    checkBounds();
                    this.player.die();
                }
            }
            for (int i = 0; i < particles.length; i += 1) {
                particles[i].nextFrame();
            }
            tileAnimator.update();
        } else {
            // While the player is dead only the player animates; once its death ends,
            // respawnPlayer resets every actor and returns to Ready.
            this.player.nextFrame();
            if (Squirrel.isDead() == false) {
                this.respawnPlayer();
            }
        }
        // The camera holds still while the player is neither active nor carried.
        if (this.player.active || this.player.carried) {
            this.camera.follow(this.player.lastPos);
        }
    }

    private void drawStageClear(Graphics g) {
        g.setColor(UiStyle.colorUnset);
        g.setFont(UiStyle.boldFont);

        // stateCounter counts paint calls since stageClear reset it: calls 0 to 19 show the
        // message, and later calls move on to the next scene.
        if (stateCounter < 20) {
            g.drawString("Stage Cleared!", GameUtils.getCurrentScreen().getWidth() / 2,
                    GameUtils.getCurrentScreen().getHeight() / 2, UiStyle.cellHeight);
        } else if (stateCounter > 19) {
            // The paint call waits for the tune only when sound is enabled; otherwise the next
            // scene loads at once.
            if (Screen.soundEnabled) {
                // wait for the stage clear tune to finish
                while (MidiPlayer.isStarted() && !MidiPlayer.isFinished());
            }
            // The loading screen becomes the current scene before gotoNextScene is called.
            LoadingScreen loading = new LoadingScreen();
            GameUtils.getCurrentScreen().setScene(loading);
            LoadingScreen.gotoNextScene();
        }

        stateCounter += 1;
    }

    private void drawGameOver(Graphics g) {
        // Non-player sprites and particles keep moving behind the message, but without the
        // collision checks that update makes.
        for (int i = 0; i < sprites.length; i += 1) {
            if (!(sprites[i] instanceof Squirrel)) {
                sprites[i].nextFrame();
            }
        }
        for (int i = 0; i < particles.length; i += 1) {
            particles[i].nextFrame();
        }
        tileAnimator.update();
        g.setColor(UiStyle.colorUnset);
        g.setFont(UiStyle.boldFont);

        g.drawString("Game Over", GameUtils.getCurrentScreen().getWidth() / 2,
                GameUtils.getCurrentScreen().getHeight() / 2, UiStyle.cellHeight);
    }

    private void drawReady(Graphics g) {
        g.setColor(UiStyle.colorUnset);
        g.setFont(UiStyle.boldFont);

        // Calls 0 to 19 show Ready?, calls 20 to 29 show Start!, and call 30 starts play. The
        // constructor and respawnPlayer both begin the count at 0.
        if (stateCounter < 20) {

            Screen.playSoundIfActive();
            g.drawString("Ready?", GameUtils.getCurrentScreen().getWidth() / 2,
                    GameUtils.getCurrentScreen().getHeight() / 2, UiStyle.cellHeight);
        } else if (stateCounter < 30) {
            g.drawString("Start!", GameUtils.getCurrentScreen().getWidth() / 2,
                    GameUtils.getCurrentScreen().getHeight() / 2, UiStyle.cellHeight);

        } else if (stateCounter > 29) {
            this.state = UiImages.statePlaying;
        }
        stateCounter += 1;
    }

    /**
     * Lives are drawn as one digit image for the whole value, while items and score are split into
     * positions with digitAt.
     */
    private void drawHud(Graphics graphic) {
        // lives
        graphic.drawImage(UiImages.getDigitImage(GameScene.lives), 53,
                GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);

        // remaining items
        graphic.drawImage(UiImages.getDigitImage(GameUtils.digitAt(1, GameScene.remainingCoins)), 140,
                GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);
        // Each position sits 15 pixels left of the one before and is drawn only once the value
        // reaches it: 7 draws one digit at x 140, and 12 draws two, at 140 and 125.
        if (GameScene.remainingCoins > 9) {
            graphic.drawImage(UiImages.getDigitImage(GameUtils.digitAt(2, GameScene.remainingCoins)), 125,
                    GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);
        }

        // score
        graphic.drawImage(UiImages.getDigitImage(GameUtils.digitAt(1, GameScene.score)), 300,
                GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);
        // Score shows up to five positions, from x 300 down to 240; 1234 draws four, at 300, 285,
        // 270 and 255.
        if (GameScene.score > 9) {
            graphic.drawImage(UiImages.getDigitImage(GameUtils.digitAt(2, GameScene.score)), 285,
                    GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);
            if (GameScene.score > 99) {
                graphic.drawImage(UiImages.getDigitImage(GameUtils.digitAt(3, GameScene.score)), 270,
                        GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);
                if (GameScene.score > 999) {
                    graphic.drawImage(UiImages.getDigitImage(GameUtils.digitAt(4, GameScene.score)), 255,
                            GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);
                    if (GameScene.score > 9999) {
                        graphic.drawImage(UiImages.getDigitImage(GameUtils.digitAt(5, GameScene.score)), 240,
                                GameUtils.screenHeight - hudLayer.getHeight(), UiStyle.cellWidth);
                    }
                }
            }
        }

    }

    public final void update(int keyStates) {
        if (this.state == UiImages.statePlaying) {
            // The switch matches the whole key state, so two keys held together match no case and
            // the player stays still.
            switch (keyStates) {
                case GameCanvas.UP_PRESSED:
                    this.player.climbUp();
                    break;
                case GameCanvas.LEFT_PRESSED:
                    this.player.jumpLeft();
                    break;
                case GameCanvas.RIGHT_PRESSED:
                    this.player.jumpRight();
                    break;
                case GameCanvas.DOWN_PRESSED:
                    this.player.climbDown();
                    break;
            }
        }
    }

    /**
     * In the pause menu, keys move the cursor or act on the chosen item. On the game-over screen
     * any key returns to the title. Otherwise only FIRE does anything: it calls openPauseMenu,
     * which opens the pause menu when the game is being played.
     */
    public final void onKey(int key) {
        super.onKey(key);
        if (this.state == UiImages.statePaused) {
            switch (key) {
                case GameCanvas.LEFT:
                    // Difficulty changes only while the cursor is on levelThree, and only within 1
                    // to 4.
                    if (GameScene.difficulty > 1 && menuCursor == UiImages.levelThree) {
                        GameScene.difficulty--;
                    }
                    break;
                case GameCanvas.RIGHT:
                    if (GameScene.difficulty < 4 && menuCursor == UiImages.levelThree) {
                        GameScene.difficulty++;
                    }
                    break;
                case GameCanvas.UP:
                    // UP stops at levelZero, and DOWN stops when the cursor is on levelTwo.
                    if (menuCursor != UiImages.levelZero) {
                        menuCursor--;
                    }
                    break;
                case GameCanvas.DOWN:
                    if (menuCursor != UiImages.levelTwo) {
                        menuCursor++;
                    }
                    break;
                case GameCanvas.FIRE:
                    if (menuCursor == UiImages.levelZero) {
                        this.resumeGame();
                    } else if (menuCursor == UiImages.levelOne) {
                        // Turning music on rewinds the track rather than resuming it where it
                        // stopped.
                        Screen.soundEnabled = !Screen.soundEnabled;
                        if (Screen.soundEnabled) {
                            Screen.rewindAudio();
                        } else {
                            Screen.pauseAudio();
                        }
                    } else if (menuCursor == UiImages.levelTwo) {
                        GameUtils.getCurrentScreen().exitGame();
                    } else if (menuCursor == UiImages.levelFour) {
                        // Each level entry sets the screen's counter to its stage and builds a new
                        // scene; levelSix and levelNine both build GameLevel, differing only in
                        // the counter.
                        GameUtils.getCurrentScreen().setCounter(UiImages.stageCountryA);
                        GameUtils.getCurrentScreen().setScene(new ForestLevel());
                    } else if (menuCursor == UiImages.levelFive) {
                        GameUtils.getCurrentScreen().setCounter(UiImages.stageCityA);
                        GameUtils.getCurrentScreen().setScene(new CountryLevelAlt());
                    } else if (menuCursor == UiImages.levelSix) {
                        GameUtils.getCurrentScreen().setCounter(UiImages.stageNinoA);
                        GameUtils.getCurrentScreen().setScene(new GameLevel());
                    } else if (menuCursor == UiImages.levelSeven) {
                        GameUtils.getCurrentScreen().setCounter(UiImages.stageCountryB);
                        GameUtils.getCurrentScreen().setScene(new CountryLevel2());
                    } else if (menuCursor == UiImages.levelEight) {
                        GameUtils.getCurrentScreen().setCounter(UiImages.stageCityB);
                        GameUtils.getCurrentScreen().setScene(new CountryLevel());
                    } else if (menuCursor == UiImages.levelNine) {
                        GameUtils.getCurrentScreen().setCounter(UiImages.stageNinoB);
                        GameUtils.getCurrentScreen().setScene(new GameLevel());
                    }

                    break;
            }
        } else if (this.state == UiImages.stateGameOver) {
            // Any key here resets the shared lives, score and bonus state, because these statics
            // outlive the scene, and then returns to the title.
            GameScene.lives = 3;
            GameScene.score = 0;
            GameScene.remainingCoins = 0;
            GameScene.nextBonusScore = 0;
            GameScene.bonusAwarded = false;

            GameUtils.getCurrentScreen().setCounter(UiImages.stageCountryA);
            GameUtils.getCurrentScreen().setScene(new TitleScreen());
        } else {
            if (GameCanvas.FIRE == key) {
                this.openPauseMenu();
            }
        }
    }

    public void respawnPlayer() {
        // A game-over state is kept, so a death that ended the game does not replay Ready.
        if (this.state != UiImages.stateGameOver) {
            this.state = UiImages.stateReady;
        }
        Screen.rewindAudio();
        this.stateCounter = 0;
        for (int i = 0; i < sprites.length; i += 1) {
            // Each actor's update resets it; for a Coin, this returns it to its spawn point and
            // reapplies the shared facing.
            sprites[i].update();
        }
        for (int i = 0; i < particles.length; i += 1) {
            particles[i].update();
        }
        // The camera follows spawnPos, the place the player reappears, rather than lastPos, where
        // the player died.
        this.camera.follow(this.player.spawnPos);
    }

    public final int getSceneHeight() {
        return this.mapLayer.getHeight();
    }

    public final int getSceneWidth() {
        return this.mapLayer.getWidth();
    }

    public abstract void drawBackground(Image imgs);

    public abstract void drawForeground(Image imgs);

    public final void buildLayers() {
        // LayerManager draws earlier layers in front of later ones. groundLayer is therefore
        // frontmost, sprites sit behind it, particles sit behind the decor, and mapLayer lies at
        // the very back.
        this.appendLayer(this.groundLayer);
        for (int i = 0; i < sprites.length; i += 1) {
            this.appendLayer(sprites[i]);
        }
        this.appendLayer(this.ceilingLayer);
        this.appendLayer(this.wallLayer);
        this.appendLayer(this.doorLayer);
        this.appendLayer(this.platformLayer);
        this.appendLayer(this.spikeLayer);
        this.appendLayer(this.topLayer);
        this.appendLayer(this.frontLayer);
        this.appendLayer(this.decorLayer);
        for (int i = 0; i < particles.length; i += 1) {
            this.appendLayer(particles[i]);
        }
        this.appendLayer(this.backLayer);
        this.appendLayer(this.mapLayer);
    }

    private void appendLayer(Layer layer) {
        // Any layer a subclass left null is skipped.
        if (layer != null) {
            super.layerManager.append(layer);
        }
    }

    public static void addSprite(Actor sprite) {
        sprites = GameUtils.appendActor(sprites, sprite);
    }

    public static void addParticle(Actor particle) {
        particles = GameUtils.appendActor(particles, particle);
    }

    public static void clearCell(Point2 position, TiledLayer layer) {
        // Tile index 0 is an empty TiledLayer cell, so the item disappears. Each item adds 50
        // points to both score and the bonus counter.
        layer.setCell(position.x, position.y, 0);
        GameScene.remainingCoins -= 1;
        GameScene.score += GameScene.pointsPerItem;
        GameScene.nextBonusScore += GameScene.pointsPerItem;
        checkBonus();
        // The last item triggers stageClear on the current scene, which must be a GameScene for
        // the cast to work.
        if (GameScene.remainingCoins == 0) {
            ((GameScene) GameUtils.getCurrentScreen().getScene()).stageClear();
        }
    }

    public static void loseLife() {
        // Play continues at 0 lives; only dropping below 0 ends the game. From 3 lives, losses
        // leave 2, 1 and 0, and the fourth loss calls gameOver.
        lives -= 1;
        if (lives < 0) {
            lives = 0;
            ((GameScene) GameUtils.getCurrentScreen().getScene()).gameOver();
        } else {
            MidiPlayer.load(Screen.currentName);
            MidiPlayer.setLoopCount(999);
            Screen.playSoundIfActive();
        }
    }

    /**
     * The pause menu opens only from the playing state. The cursor returns to the first item and
     * every sprite is deactivated. pauseAudio is called whatever the state.
     */
    public final void openPauseMenu() {
        if (this.state == UiImages.statePlaying) {
            this.state = UiImages.statePaused;
            this.menuCursor = UiImages.levelZero;
            for (int i = 0; i < sprites.length; i += 1) {
                sprites[i].deactivate();
            }

        }
        Screen.pauseAudio();
    }

    public final void resumeGame() {
        // Only a paused game resumes, and this reactivates the sprites that openPauseMenu
        // deactivated.
        if (this.state == UiImages.statePaused) {
            Screen.resumeSoundIfActive();
            this.state = UiImages.statePlaying;
            for (int i = 0; i < sprites.length; i += 1) {
                sprites[i].activate();
            }
        }
    }

    public final void gameOver() {
        // This changes Screen.currentName as well as the loaded track, and both the constructor
        // and loseLife load whatever name it holds.
        Screen.currentName = "/music/game_over.mid";
        MidiPlayer.load(Screen.currentName);
        this.state = UiImages.stateGameOver;
        this.player.setVisible(false);
        this.player.resetState();
        // Every non-player sprite is activated so drawGameOver can keep it moving behind the
        // message.
        for (int i = 0; i < sprites.length; i += 1) {
            if (!(sprites[i] instanceof Squirrel)) {
                sprites[i].activate();
            }
        }
        if (Screen.soundEnabled) {
            MidiPlayer.play();
        }
    }

    public void stageClear() {
        Screen.currentName = "/music/stage_clear.mid";
        MidiPlayer.load(Screen.currentName);
        if (Screen.soundEnabled) {
            MidiPlayer.play();
        }
        this.state = UiImages.stateCleared;
        // Resets the counter that drawStageClear uses to time its message.
        this.stateCounter = 0;
        // The bonus is 500 plus 500 per remaining life: with 2 lives, 1500 goes to both score and
        // the bonus counter.
        GameScene.score += GameScene.stageBonus + (GameScene.stageBonus * GameScene.lives);
        GameScene.nextBonusScore += GameScene.stageBonus + (GameScene.stageBonus * GameScene.lives);
        checkBonus();
        this.player.startIdle();
    }

    /**
     * Extra lives come from points counted in nextBonusScore, not from the total score. The first
     * life is at 5000 and every later one at 15000. When a threshold is passed, the counter
     * keeps what went past it: a score of 5050 leaves 50 toward the next 15000.
     */
    private static void checkBonus() {
        if (GameScene.bonusAwarded) {
            // Only one life is given per call: a counter of 31000 becomes 16000 and waits for a
            // later call.
            if (GameScene.nextBonusScore >= GameScene.secondBonusScore) {
                GameScene.nextBonusScore -= GameScene.secondBonusScore;
                GameScene.lives += 1;
            }
        } else if (GameScene.nextBonusScore >= GameScene.firstBonusScore) {
            GameScene.nextBonusScore = GameScene.score % GameScene.firstBonusScore;
            GameScene.lives += 1;
            GameScene.bonusAwarded = true;
        }
    }

    private void drawPauseMenu(Graphics graphic) {
        drawTitleItem(graphic, this.menuX, this.menuY, "Paused");
        if (this.menuCursor == UiImages.levelZero) {
            drawSelectedItem(graphic, menuX, menuY + (lineHeight * 1), "Resume");
        } else {
            drawItem(graphic, menuX, menuY + (lineHeight * 1), "Resume");
        }
        if (this.menuCursor == UiImages.levelOne) {
            drawSelectedItem(graphic, menuX, menuY + (lineHeight * 2),
                    Screen.soundEnabled ? "Music On" : "Music Off");
        } else {
            drawItem(graphic, menuX, menuY + (lineHeight * 2), Screen.soundEnabled ? "Music On" : "Music Off");
        }
        if (this.menuCursor == UiImages.levelTwo) {
            drawSelectedItem(graphic, menuX, menuY + (lineHeight * 3), "Quit");
        } else {
            drawItem(graphic, menuX, menuY + (lineHeight * 3), "Quit");
        }
        // Cursor values above levelTwo add one highlighted fourth row whose label depends on the
        // value; 3 shows the current difficulty, and 4 to 9 name a stage.
        if (this.menuCursor > UiImages.levelTwo) {
            switch (this.menuCursor) {
                case 3:
                    drawSelectedItem(graphic, menuX, menuY + (lineHeight * 4), "Difficulty " + GameScene.difficulty);
                    break;
                case 4:
                    drawSelectedItem(graphic, menuX, menuY + (lineHeight * 4), "Cntry A");
                    break;
                case 5:
                    drawSelectedItem(graphic, menuX, menuY + (lineHeight * 4), "City A");
                    break;
                case 6:
                    drawSelectedItem(graphic, menuX, menuY + (lineHeight * 4), "Nino A");
                    break;
                case 7:
                    drawSelectedItem(graphic, menuX, menuY + (lineHeight * 4), "Cntry B");
                    break;
                case 8:
                    drawSelectedItem(graphic, menuX, menuY + (lineHeight * 4), "City B");
                    break;
                case 9:
                    drawSelectedItem(graphic, menuX, menuY + (lineHeight * 4), "Nino B");
                    break;
            }
        }
    }

    /**
     * The box starts one 'X' width left of the text and is ten 'X' widths wide and one font height
     * tall. The selected item is a cream box with grey text.
     */
    private static void drawSelectedItem(Graphics currentGraphics, int x, int y, String text) {
        currentGraphics.setColor(UiStyle.colorCream);
        currentGraphics.setFont(UiStyle.boldFont);
        currentGraphics.fillRect(
                x - currentGraphics.getFont().charWidth(cellChar),
                y,
                currentGraphics.getFont().charsWidth(cellChars, 0, cellPatternLength - 1),
                currentGraphics.getFont().getHeight());
        currentGraphics.setColor(UiStyle.colorBlack);
        currentGraphics.drawRect(
                x - currentGraphics.getFont().charWidth(cellChar),
                y,
                currentGraphics.getFont().charsWidth(cellChars, 0, cellPatternLength - 1),
                currentGraphics.getFont().getHeight());
        currentGraphics.setColor( UiStyle.colorGrey);
        currentGraphics.drawString(text, x, y, UiStyle.cellWidth);
    }

    /**
     * The same box as the selected item with the colours swapped: a grey box with cream text.
     */
    private static void drawItem(Graphics currentGraphics, int x, int y, String text) {
        currentGraphics.setColor(UiStyle.colorGrey);
        currentGraphics.setFont(UiStyle.boldFont);
        currentGraphics.fillRect(
                x - currentGraphics.getFont().charWidth(cellChar),
                y,
                currentGraphics.getFont().charsWidth(cellChars, 0, cellPatternLength - 1),
                currentGraphics.getFont().getHeight());
        currentGraphics.setColor(UiStyle.colorBlack);
        currentGraphics.drawRect(
                x - currentGraphics.getFont().charWidth(cellChar),
                y,
                currentGraphics.getFont().charsWidth(cellChars, 0, cellPatternLength - 1),
                currentGraphics.getFont().getHeight());
        currentGraphics.setColor(UiStyle.colorCream);
        currentGraphics.drawString(text, x, y, UiStyle.cellWidth);
    }

    /**
     * The same box as a menu item, with white text for the heading.
     */
    private static void drawTitleItem(Graphics currentGraphics, int x, int y, String text) {
        currentGraphics.setColor(UiStyle.colorGrey);
        currentGraphics.setFont(UiStyle.boldFont);
        currentGraphics.fillRect(
                x - currentGraphics.getFont().charWidth(cellChar),
                y,
                currentGraphics.getFont().charsWidth(cellChars, 0, cellPatternLength - 1),
                currentGraphics.getFont().getHeight());
        currentGraphics.setColor(UiStyle.colorBlack);
        currentGraphics.drawRect(
                x - currentGraphics.getFont().charWidth(cellChar),
                y,
                currentGraphics.getFont().charsWidth(cellChars, 0, cellPatternLength - 1),
                currentGraphics.getFont().getHeight());
        currentGraphics.setColor(UiStyle.colorWhite);
        currentGraphics.drawString(text, x, y, UiStyle.cellWidth);
    }

}
