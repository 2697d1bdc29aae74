package unnamed;

import com.ir.awnutz.AwNutzMIDlet;

import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Test-scope start behind the splash check: does what SplashScreen.launch() does once the splash
 * has run, on a thread of its own, since resume() runs the game loop and does not return.
 */
public class BehindSplashMIDlet extends AwNutzMIDlet {
	public void startApp() {
		launchCount++;
		new Thread(new Runnable() {
			public void run() {
				restart();
				try {
					resume();
				} catch (MIDletStateChangeException e) {
					throw new RuntimeException(e);
				}
			}
		}).start();
	}
}
