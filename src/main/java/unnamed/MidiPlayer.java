/*
 * Keeps one static MIDI Player. load opens a resource, releases any previous player, then creates,
 * prefetches and rewinds a new one; the other calls act on that player. A call that reaches
 * checkPlayer before a successful load throws RuntimeException. pause saves the media time that
 * resume seeks back to.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MidiPlayer {



	private static Player player;
	private static String currentFile;
	private static long savedTime = 0; // remember context between pause/resume
	private static boolean available = true;

	public static void load(String scene) {

		MidiPlayer.currentFile = scene;

		// fails early when no screen is set
		GameUtils.getCurrentScreen().getClass();
		InputStream is = MidiPlayer.class.getResourceAsStream(
				MidiPlayer.currentFile);

		try {

			// The old player is released and cleared before the new one is created, so a load that
			// fails below leaves player null.
			if (player != null) {
				release();
			}

			player = Manager.createPlayer(is, "audio/midi");

			player.prefetch();
			player.setMediaTime(0);

		} catch (IOException e) {
			throw new RuntimeException(
					"Failed to load midi file: " + scene);
		} catch (MediaException e) {
			System.err.println("Unable to play media '" + scene
					+ "': " + e.getMessage());
			// Once false, every later call except load, and release while a player is held,
			// returns early, since nothing shown sets it back.
			available = false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				// unlikely to occur, but log just in case
				System.err
						.println("Failed to close Midi input stream");
				e.printStackTrace();
			}
		}
	}

	public static void play() {
		if (!available) {
			return;
		}
		checkPlayer();

		try {
			player.start();
		} catch (MediaException e) {
			throw new RuntimeException("Media exception: "
					+ e.getMessage());
		}

	}

	/**
	 * load does not reset savedTime, so resuming after a new load seeks to the time last saved by
	 * pause.
	 */
	public static void resume() {
		// noop if Media Player isnt available
		if (!available) {
			return;
		}
		checkPlayer();

		try {
			player.setMediaTime(savedTime);
			player.start();
		} catch (MediaException e) {
			throw new RuntimeException("Media exception: "
					+ e.getMessage());
		}
	}

	public static void pause() {
		if (!available) {
			return;
		}
		checkPlayer();

		try {
			savedTime = player.getMediaTime();
			player.stop();
		} catch (MediaException e) {
			throw new RuntimeException("Media exception: "
					+ e.getMessage());
		}
	}

	public static void setLoopCount(int loops) {
		// noop if Media Player isnt available
		if (!available) {
			return;
		}
		checkPlayer();

		player.setLoopCount(loops);
	}

	public static void rewind() {
		if (!available) {
			return;
		}
		checkPlayer();

		try {
			player.setMediaTime(0);
		} catch (MediaException e) {
			throw new RuntimeException("Media exception: "
					+ e.getMessage());
		}
	}

	/**
	 * When available is true, pause stores the media time before the player is freed. With no
	 * player loaded and available true, checkPlayer throws.
	 */
	public static void release() {
		if (!available && player == null) {
			return;
		}
		checkPlayer();

		pause();
		player.deallocate();
		player.close();
		player = null;
	}

	public static boolean isStarted() {

		// Reports false, instead of throwing, when there is no player or after a media failure.
		if (player == null || !available) {
			return false;
		}

		if (player.getState() == Player.STARTED) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isFinished() {
		if (!available) {
			return false;
		}

		// Counts as finished once the media time reaches the duration the player reports.
		if (player.getMediaTime() >= player.getDuration()) {
			return true;
		} else {
			return false;
		}
	}

	public static String getCurrentFile() {

		return MidiPlayer.currentFile;
	}

	/**
	 * Shared guard, so that a missing player fails with a clear RuntimeException.
	 */
	private static void checkPlayer() {
		if (player == null) {
			throw new RuntimeException("Media Player is not set.");
		}
	}
}
