package unnamed;

import static org.junit.Assert.assertNotNull;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the game in-process in MicroEmulator, as its headless start does, and presses keys as a
 * player would. One emulator per JVM.
 */
public final class Emu {
	public static MIDlet midlet;

	public static void start(String midletClass) throws Exception {
		EmulatorContext context = new EmulatorContext() {
			private DisplayComponent displayComponent = new NoUiDisplayComponent();
			private InputMethod inputMethod = new J2SEInputMethod();
			private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return displayComponent;
			}

			public InputMethod getDeviceInputMethod() {
				return inputMethod;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fontManager;
			}

			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		Common common = new Common(context);
		List params = new ArrayList(Arrays.asList(new String[] { "--usesystemclassloader", "--rms", "memory",
				"--device", "device/awnutz-320x480.xml", midletClass }));
		common.initParams(params, new DeviceEntry("Default device", null,
				"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		common.initMIDlet(true);
		midlet = MIDletBridge.getCurrentMIDlet();
	}

	/** Starts behind the splash check and waits for the title menu to take keys. */
	public static void startGame() throws Exception {
		start(BehindSplashMIDlet.class.getName());
		waitFor("title screen", () -> GameUtils.getCurrentScreen() != null && scene() instanceof TitleScreen);
		sleep(800);
	}

	public static Screen scene() {
		return GameUtils.getCurrentScreen().getScene();
	}

	public static GameScene level() {
		return (GameScene) scene();
	}

	public static Squirrel player() {
		return level().player;
	}

	/** The player's cell as { column, row }. */
	public static int[] cell() {
		return new int[] { player().lastPos.x / GameScene.tileWidth, player().lastPos.y / GameScene.tileHeight };
	}

	/** Waits until the level is built and its "Ready?" countdown is over. */
	public static void waitForPlay(Class levelClass) {
		waitFor(levelClass.getSimpleName() + " in play", () -> levelClass.isInstance(scene())
				&& level().state == UiImages.statePlaying, 20000);
	}

	/** Waits for a death to end in a respawn with the given lives left, at "Ready?". */
	public static void waitForRespawn(int lives) {
		waitFor("respawn with " + lives + " lives", () -> GameScene.lives == lives
				&& level().state == UiImages.stateReady, 20000);
	}

	/** Moves the squirrel by one key press and waits for the move to end. */
	public static void move(int action) {
		press(action);
		waitFor("move to end", () -> Squirrel.state != Squirrel.STATE_MOVE);
	}

	/** Puts the squirrel in a cell, as a respawn does, with nothing carrying it. */
	public static void placeAt(int column, int row) {
		player().setStartPosition(new Point2(column * GameScene.tileWidth + Squirrel.referenceX,
				row * GameScene.tileHeight + Squirrel.referenceY));
	}

	/** Presses and releases a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE). */
	public static void press(int action) {
		int code = GameUtils.getCurrentScreen().getKeyCode(action);
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(code);
		sleep(80);
		display.keyReleased(code);
		if (MIDletBridge.getCurrentMIDlet() != midlet) {
			return;
		}
		// Waits for the event thread to have handled both.
		final boolean[] handled = { false };
		Display.getDisplay(midlet).callSerially(() -> handled[0] = true);
		waitFor("key handled", () -> handled[0]);
		sleep(40);
	}

	public interface Condition {
		boolean met();
	}

	public interface SpriteTest {
		boolean matches(Actor sprite);
	}

	/** Waits for a sprite of the level that passes the test; null if none comes in time. */
	public static Actor waitForSprite(SpriteTest test, long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			Actor[] sprites = GameScene.sprites;
			for (int i = 0; i < sprites.length; i++) {
				if (test.matches(sprites[i])) {
					return sprites[i];
				}
			}
			sleep(5);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	public static Actor waitForSprite(SpriteTest test) {
		Actor sprite = waitForSprite(test, 30000);
		assertNotNull("no such sprite", sprite);
		return sprite;
	}

	/** Waits for a non-empty cell in a layer and gives it as { column, row }. */
	public static int[] waitForCell(TiledLayer layer) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (int row = 0; row < layer.getRows(); row++) {
				for (int column = 0; column < layer.getColumns(); column++) {
					if (layer.getCell(column, row) != 0) {
						return new int[] { column, row };
					}
				}
			}
			sleep(10);
		}
		throw new AssertionError("no cell filled");
	}

	public static void waitFor(String what, Condition condition) {
		waitFor(what, condition, 10000);
	}

	public static void waitFor(String what, Condition condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(10);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
