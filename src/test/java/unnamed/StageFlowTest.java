/*
 * Clears stages in one running game, with every test run in name order, each starting where the
 * previous one left the level, lives and score. Levels follow as ForestLevel 1, CountryLevelAlt 2,
 * GameLevel 3, CountryLevel2 4, CountryLevel 5, GameLevel 6, then ForestLevel 1 again at
 * difficulty 2. Some tests call stageClear directly to skip ahead.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Clearing stages: the bonus, the order of the six levels, the Nino level's diggers and bonus
 * lives. The tests share one running game, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StageFlowTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emu.startGame();
		// FIRE picks New Game, so test a starts at (1, 18) in level 1.
		Emu.press(Canvas.FIRE);
		Emu.waitForPlay(ForestLevel.class);
	}

	@Test
	public void a_theLastNutClearsTheStageWithItsBonusThenLevelTwoLoads() {
		// With one nut left, the nut at (3, 17) clears the stage. The expected score is its 50
		// plus bonuses of 2000.
		GameScene.remainingCoins = 1;
		Emu.move(Canvas.UP);
		Emu.move(Canvas.RIGHT);
		Emu.move(Canvas.RIGHT);
		Emu.waitFor("stage cleared", () -> Emu.level().state == UiImages.stateCleared);
		assertEquals(0, GameScene.remainingCoins);
		assertEquals(50 + 500 + 500 * 3, GameScene.score);
		Emu.waitForPlay(CountryLevelAlt.class);
		assertEquals(2, GameUtils.getCurrentScreen().getCounter());
		assertEquals(6, GameScene.remainingCoins);
	}

	@Test
	public void b_aDroppingActorKillsOnlyAsItFalls() {
		int lives = GameScene.lives;
		// The first drops over columns 1 to 3 of row 2.
		AnimatedActor actor = (AnimatedActor) Emu.waitForSprite(s -> s instanceof AnimatedActor);
		Emu.waitFor("actor idle", () -> actor.state == AnimatedActor.STATE_IDLE);
		Emu.placeAt(2, 2);
		Emu.sleep(100);
		assertEquals("idle does not kill", lives, GameScene.lives);
		Emu.waitFor("actor falls", () -> actor.state == AnimatedActor.STATE_FALL);
		Emu.waitForRespawn(lives - 1);
		Emu.waitForPlay(CountryLevelAlt.class);
		// Clearing directly skips the rest of level 2 and moves on to level 3.
		Emu.level().stageClear();
		Emu.waitForPlay(GameLevel.class);
		assertEquals(3, GameUtils.getCurrentScreen().getCounter());
	}

	@Test
	public void c_aDiggerHittingTheSquirrelKillsIt() {
		assertEquals(5, GameScene.remainingCoins);
		Digger digger = (Digger) Emu.waitForSprite(s -> s instanceof Digger && ((Digger) s).state == Digger.STATE_SHOWN
				&& s.lastPos.y < 40);
		int lives = GameScene.lives;
		// The squirrel goes to row 4 of the digger's column while the digger is shown near the
		// top.
		Emu.placeAt(digger.lastPos.x / 32, 4);
		Emu.waitForRespawn(lives - 1);
		Emu.waitForPlay(GameLevel.class);
	}

	@Test
	public void d_aStunnedDiggerDropsANutThatTheSquirrelCollects() {
		int score = GameScene.score;
		// Plenty of lives let repeated digger deaths go on without ending the game.
		GameScene.lives = 20;
		// A digger may get the squirrel first; a respawn clears the nut, and the next one is tried.
		for (int tries = 0; GameScene.remainingCoins == 5; tries++) {
			assertTrue("no nut collected", tries < 30);
			int[] nut = Emu.waitForCell(Emu.level().doorLayer);
			// With 0 ms the sprite search checks once, so this polls until no visible digger is
			// within one column of the nut.
			Emu.waitFor("no digger near the nut", () -> Emu.waitForSprite(s -> s instanceof Digger
					&& ((Digger) s).state != Digger.STATE_HIDDEN && Math.abs(s.lastPos.x / 32 - nut[0]) < 2, 0) == null, 20000);
			Emu.placeAt(nut[0], nut[1] + 1);
			Emu.move(Canvas.UP);
			Emu.waitFor("pickup to end", () -> Squirrel.state != Squirrel.STATE_PICKUP);
			Emu.waitFor("back in play", () -> !Squirrel.isDead() && Emu.level().state == UiImages.statePlaying, 20000);
		}
		assertEquals(4, GameScene.remainingCoins);
		assertEquals(score + 50, GameScene.score);
	}

	@Test
	public void e_theLevelsFollowInTurnThenLevelOneComesBackOneHarder() {
		// Starting from level 3, four clears reach levels 4, 5, 6 and then 1, at which point the
		// difficulty has risen to 2 with 9 nuts.
		Class[] levels = { CountryLevel2.class, CountryLevel.class, GameLevel.class, ForestLevel.class };
		int[] counters = { 4, 5, 6, 1 };
		for (int i = 0; i < levels.length; i++) {
			Emu.level().stageClear();
			Emu.waitForPlay(levels[i]);
			assertEquals(counters[i], GameUtils.getCurrentScreen().getCounter());
		}
		assertEquals(2, GameScene.difficulty);
		assertEquals("more nuts at difficulty 2", 9, GameScene.remainingCoins);
	}

	@Test
	public void f_aBonusLifeComesAt5000PointsThenEvery15000() {
		int lives = GameScene.lives;
		// Both thresholds are set so that the next 50-point nut gives a life. The route (3, 18),
		// five cells right to (8, 18) and then up reaches the second nut.
		GameScene.score = 4950;
		GameScene.nextBonusScore = 4950;
		GameScene.bonusAwarded = false;
		Emu.move(Canvas.UP);
		Emu.move(Canvas.RIGHT);
		Emu.move(Canvas.RIGHT);
		Emu.waitFor("nut at (3, 17)", () -> GameScene.score == 5000);
		assertEquals(lives + 1, GameScene.lives);
		GameScene.nextBonusScore = 14950;
		Emu.move(Canvas.DOWN);
		for (int i = 0; i < 5; i++) {
			Emu.move(Canvas.RIGHT);
		}
		Emu.move(Canvas.UP);
		Emu.waitFor("nut at (8, 17)", () -> GameScene.score == 5050);
		assertEquals(lives + 2, GameScene.lives);
	}
}
