package com.ir.awnutz;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class AwNutzMIDlet extends MIDlet {
	public static int launchCount = 0;

	public void startApp() throws MIDletStateChangeException {
		// launchCount is static and only ever rises, so the splash runs on the first startApp
		// only. Later calls, such as after a pause, go straight to showDisplay.
		if (launchCount == 0) {
			new unnamed.SplashScreen(this).start2();
			launchCount++;
		} else {
			showDisplay();
		}
	}

	public void pauseApp() {
		// The game stands still while paused; startApp runs its loop again. During the splash
		// there is no game view yet.
		if (unnamed.GameUtils.getCurrentScreen() != null) {
			unnamed.GameUtils.getCurrentScreen().stop();
		}
		super.notifyPaused();
	}

	public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {

	}

	public final void quit() {
		notifyDestroyed();
	}

	// TITLE SCREEN
	public void init() {
		unnamed.GameUtils.setCurrentScreen(new unnamed.GameView(this));
		unnamed.GameUtils.screenWidth = unnamed.GameUtils.getCurrentScreen()
				.getWidth();
		unnamed.GameUtils.screenHeight = unnamed.GameUtils.getCurrentScreen()
				.getHeight();

		unnamed.GameUtils.getCurrentScreen()
				.setScene(new unnamed.TitleScreen());

	}

	/**
	 * Assets are loaded again on every call, including each resume. The game loop runs on a
	 * thread of its own, so this returns.
	 */
	public void showDisplay() throws MIDletStateChangeException {

		unnamed.GameAssets.load();

		Display.getDisplay(this).setCurrent(unnamed.GameUtils.getCurrentScreen());

		unnamed.GameUtils.getCurrentScreen().start();
	}

	public void restart() {

		init();
	}

	public void resume() throws MIDletStateChangeException {

		showDisplay();
	}

}
