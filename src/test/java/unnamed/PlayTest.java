/*
 * Plays level 1 through key presses from Emu, with every test run in name order against one
 * running game. Each test starts where the previous one left the squirrel, the lives and the
 * score, so renaming or reordering tests changes what they see. Lives fall from 3 to 0 over d and
 * e, f puts them back to 3, and h ends the game so that i starts a new one from the title.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Level 1 played by key presses: moving, a nut, deaths, a log, the pause menu and game over. The
 * tests share one running game, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

	/**
	 * Emu allows one emulator per JVM, so the game starts once for the whole class.
	 */
	@BeforeClass
	public static void startGame() throws Exception {
		Emu.startGame();
	}

	@Test
	public void a_newGameShowsLoadingThenLevelOneReadyThenPlay() {
		// FIRE on the title picks the selected item, which is New Game at start.
		Emu.press(Canvas.FIRE);
		Emu.waitFor("level 1", () -> Emu.scene() instanceof ForestLevel, 20000);
		assertEquals(1, GameUtils.getCurrentScreen().getCounter());
		assertEquals(UiImages.stateReady, Emu.level().state);
		Emu.waitForPlay(ForestLevel.class);
		assertEquals(7, GameScene.remainingCoins);
		assertArrayEquals(new int[] { 1, 18 }, Emu.cell());
	}

	@Test
	public void b_arrowKeysMoveOneCellTheirWayAndRockOrEdgeStops() {
		// Moving left is blocked by the rock and moving down by the map edge. Up, right, down and
		// left then form a loop that brings the squirrel back to (1, 18) for the next test.
		Emu.move(Canvas.LEFT);
		assertArrayEquals("rock at (0, 18)", new int[] { 1, 18 }, Emu.cell());
		Emu.move(Canvas.DOWN);
		assertArrayEquals("map edge", new int[] { 1, 18 }, Emu.cell());
		Emu.move(Canvas.UP);
		assertArrayEquals(new int[] { 1, 17 }, Emu.cell());
		Emu.move(Canvas.RIGHT);
		assertArrayEquals(new int[] { 2, 17 }, Emu.cell());
		Emu.move(Canvas.DOWN);
		assertArrayEquals(new int[] { 2, 18 }, Emu.cell());
		Emu.move(Canvas.LEFT);
		assertArrayEquals(new int[] { 1, 18 }, Emu.cell());
	}

	@Test
	public void c_collectingANutScoresFiftyAndCountsDown() {
		// The path runs (1, 18) to (1, 17), (2, 17) and (3, 17), where the nut is.
		Emu.move(Canvas.UP);
		Emu.move(Canvas.RIGHT);
		Emu.move(Canvas.RIGHT);
		Emu.waitFor("nut collected", () -> GameScene.remainingCoins == 6);
		assertEquals(50, GameScene.score);
		assertEquals(0, Emu.level().doorLayer.getCell(3, 17));
	}

	@Test
	public void d_trafficOrACoinKillsAndTheSquirrelRespawnsAtTheStart() {
		// The squirrel is on (3, 16) only until the death; after it, lives go from 3 to 2 and it
		// respawns at the level start.
		Emu.move(Canvas.UP);
		assertArrayEquals(new int[] { 3, 16 }, Emu.cell());
		Emu.waitForRespawn(2);
		assertArrayEquals(new int[] { 1, 18 }, Emu.cell());
		Emu.waitForPlay(ForestLevel.class);
		// A Coin patrols row 2 between columns 4 and 9.
		Emu.placeAt(7, 2);
		Emu.waitForRespawn(1);
		Emu.waitForPlay(ForestLevel.class);
	}

	@Test
	public void e_waterKillsAndPastTheCheckpointTheSquirrelRespawnsThere() {
		// With lives at 1, stepping up from (2, 8) into the water at (2, 7) costs the last spare
		// life. Because the squirrel is past the checkpoint, it comes back at (5, 9) instead of
		// the start.
		Emu.placeAt(2, 8);
		awayFromLogs(2, 7);
		Emu.move(Canvas.UP);
		Emu.waitForRespawn(0);
		assertArrayEquals("checkpoint", new int[] { 5, 9 }, Emu.cell());
		Emu.waitForPlay(ForestLevel.class);
	}

	@Test
	public void f_aLogCarriesTheSquirrelOverWaterThenOffItsEdge() {
		// Lives are raised so that the coming death does not end the game.
		GameScene.lives = 3;
		Emu.placeAt(6, 11);
		PatrolSprite log = logOnRow(10);
		// The log moves left; get on when it will still be under the cell as the move ends.
		Emu.waitFor("log under column 6", () -> log.lastPos.x >= 6 * 32 - 16 && log.lastPos.x <= 6 * 32, 20000);
		Emu.move(Canvas.UP);
		assertEquals(3, GameScene.lives);
		assertTrue(Emu.player().carried);
		int x = Emu.player().lastPos.x;
		// After 200 ms the squirrel has drifted left with the log, which later carries it off its
		// edge to a death that leaves 2 lives.
		Emu.sleep(200);
		assertTrue("carried left", Emu.player().lastPos.x < x);
		Emu.waitForRespawn(2);
		Emu.waitForPlay(ForestLevel.class);
	}

	@Test
	public void g_pauseMenuStopsSpritesTogglesMusicAndResumes() {
		// FIRE in play opens the pause menu. DOWN then FIRE toggles the music item, and UP then
		// FIRE resumes play, after which the first sprite moves again.
		Emu.press(Canvas.FIRE);
		assertEquals(UiImages.statePaused, Emu.level().state);
		Actor car = GameScene.sprites[0];
		int x = car.lastPos.x;
		Emu.sleep(300);
		assertEquals("sprites stop while paused", x, car.lastPos.x);
		boolean sound = Screen.soundEnabled;
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.FIRE);
		assertEquals(!sound, Screen.soundEnabled);
		Emu.press(Canvas.UP);
		Emu.press(Canvas.FIRE);
		assertEquals(UiImages.statePlaying, Emu.level().state);
		Emu.sleep(300);
		assertNotEquals(x, car.lastPos.x);
	}

	/**
	 * In name order this runs after g_pauseMenu..., since 'p' sorts before 'w'.
	 */
	@Test
	public void g_windowPauseStandsTheGameStillAndStartAppResumesIt() throws Exception {
		MIDletAccess access = MIDletBridge.getMIDletAccess(Emu.midlet);
		access.pauseApp();
		Emu.sleep(100);
		Actor car = GameScene.sprites[0];
		int x = car.lastPos.x;
		Emu.sleep(300);
		assertEquals("sprites stand still while paused", x, car.lastPos.x);
		// startApp runs on its own thread and is joined for at most 2 s, so a call that blocks
		// fails the assertion instead of hanging the run.
		Thread start = new Thread(() -> {
			try {
				access.startApp();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		start.start();
		start.join(2000);
		assertFalse("startApp returns", start.isAlive());
		Emu.placeAt(1, 18);
		Emu.move(Canvas.UP);
		Emu.sleep(300);
		// 300 ms after a single UP the squirrel is still only one cell up.
		assertArrayEquals("one cell a press", new int[] { 1, 17 }, Emu.cell());
	}

	@Test
	public void h_losingTheLastLifeIsGameOverAndAnyKeyReturnsToTheTitle() {
		// Lives at 0 make the water death end the game. Any key then returns to the title, which
		// resets lives to 3 and score to 0.
		GameScene.lives = 0;
		Emu.placeAt(2, 8);
		awayFromLogs(2, 7);
		Emu.move(Canvas.UP);
		Emu.waitFor("game over", () -> Emu.level().state == UiImages.stateGameOver);
		assertEquals(0, GameScene.lives);
		Emu.press(Canvas.LEFT);
		assertTrue(Emu.scene() instanceof TitleScreen);
		assertEquals(3, GameScene.lives);
		assertEquals(0, GameScene.score);
	}

	@Test
	public void i_quitInThePauseMenuDestroysTheMIDlet() {
		// Waits as startGame does before the title takes keys. Then FIRE starts a game, FIRE
		// pauses, two DOWNs reach the quit item and FIRE picks it.
		Emu.sleep(800);
		Emu.press(Canvas.FIRE);
		Emu.waitForPlay(ForestLevel.class);
		Emu.press(Canvas.FIRE);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.FIRE);
		Emu.waitFor("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != Emu.midlet);
	}

	/**
	 * A log belongs to a row when its y equals the row's bottom edge less restingY, e.g. row 10
	 * gives 352 - restingY. If no PatrolSprite matches, the test fails.
	 */
	private static PatrolSprite logOnRow(int row) {
		for (int i = 0; i < GameScene.sprites.length; i++) {
			if (GameScene.sprites[i] instanceof PatrolSprite
					&& GameScene.sprites[i].lastPos.y == (row + 1) * 32 - PatrolSprite.restingY) {
				return (PatrolSprite) GameScene.sprites[i];
			}
		}
		throw new AssertionError("no log carries row " + row);
	}

	/**
	 * For column 2 this waits until x > 164 or x < -136, so no log is there to catch the squirrel.
	 */
	private static void awayFromLogs(int column, int row) {
		PatrolSprite log = logOnRow(row);
		Emu.waitFor("no log near column " + column, () -> log.lastPos.x > column * 32 + 100
				|| log.lastPos.x < column * 32 - 200, 20000);
	}
}
