/*
 * Starts the real MIDlet, which has no splash resource, and checks that its splash check destroys
 * it before any launch is counted or any screen is set.
 */
package unnamed;

import static org.junit.Assert.*;

import com.ir.awnutz.AwNutzMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class RealStartTest {

	@Test
	public void withoutTheSplashResourceTheSplashCheckDestroysTheMIDlet() throws Exception {
		Emu.start(AwNutzMIDlet.class.getName());
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof AwNutzMIDlet);
		assertEquals(0, AwNutzMIDlet.launchCount);
		assertNull("the game never started", GameUtils.getCurrentScreen());
	}
}
