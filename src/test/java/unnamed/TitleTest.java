/*
 * Drives the title menu and the screens it leads to by key presses, in one running game with every
 * test run in name order. Each test starts on whatever screen and menu item the previous one left.
 * turnPages checks that help and credits turn one page per RIGHT press and return to the title
 * after the sixth.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The title menu and the screens it leads to, by key presses. The tests share one running game,
 * in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emu.startGame();
	}

	@Test
	public void a_titleShowsItsMenuWithTheThemeLoaded() {
		// Checks that the title has loaded the main theme file.
		assertEquals("/music/main_theme.mid", MidiPlayer.getCurrentFile());
		Image frame = Image.createImage(GameUtils.screenWidth, GameUtils.screenHeight);
		Emu.scene().paint(frame.getGraphics());
		// The selected "New Game" box is cream, left of the text, at row 6.
		int x = Emu.scene().getSceneWidth() - UiStyle.boldFont.stringWidth("XXXXXXXXXXX") - 10
				- UiStyle.boldFont.charWidth('X') / 2;
		int[] pixel = new int[1];
		frame.getRGB(pixel, 0, 1, x, GameScene.tileHeight * 6 + 3, 1, 1);
		assertEquals(UiStyle.colorCream & 0xffffff, pixel[0] & 0xffffff);
	}

	@Test
	public void b_upStopsAtTheTopDownMovesAndFirePicksHelp() {
		Emu.press(Canvas.UP);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.FIRE);
		assertTrue(Emu.scene() instanceof HowToPlayScreen);
	}

	@Test
	public void c_helpTurnsOnePagePerKeyAndReturnsAfterTheSixth() {
		// Half a second with no key must leave the first help page showing.
		Emu.sleep(500);
		assertTrue("no paging without keys", Emu.scene() instanceof HowToPlayScreen);
		turnPages(HowToPlayScreen.class);
	}

	@Test
	public void d_creditsTurnOnePagePerKeyAndReturnAfterTheSixth() {
		// Waits as startGame does after the title appears, before the title takes keys.
		Emu.sleep(800);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.FIRE);
		turnPages(CreditsScreen.class);
	}

	@Test
	public void e_musicOnStartsThePlayerAndMusicOffStopsIt() {
		Emu.sleep(800);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.FIRE);
		assertTrue(Screen.soundEnabled);
		assertTrue(MidiPlayer.isStarted());
		// A second FIRE on the same item turns the music back off and stops the player.
		Emu.press(Canvas.FIRE);
		assertFalse(Screen.soundEnabled);
		assertFalse(MidiPlayer.isStarted());
	}

	@Test
	public void f_exitDestroysTheMIDlet() {
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.DOWN);
		Emu.press(Canvas.FIRE);
		Emu.waitFor("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != Emu.midlet);
	}

	private static void turnPages(Class pages) {
		// Presses 1 to 5 stay on the pages, and the sixth press returns to the title.
		for (int page = 1; page < 6; page++) {
			Emu.press(Canvas.RIGHT);
			assertTrue("page " + page, pages.isInstance(Emu.scene()));
		}
		Emu.press(Canvas.RIGHT);
		assertTrue(Emu.scene() instanceof TitleScreen);
	}
}
