package unnamed;

import com.ir.awnutz.AwNutzMIDlet;

import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Test-scope start behind the splash check: on the first startApp it does what
 * SplashScreen.launch() does once the splash has run, on a thread of its own as the splash does.
 * Later calls, such as after a pause, are AwNutzMIDlet's own.
 */
public class BehindSplashMIDlet extends AwNutzMIDlet {
	public void startApp() throws MIDletStateChangeException {
		if (launchCount > 0) {
			super.startApp();
			return;
		}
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
