package unnamed;

import com.ir.awnutz.AwNutzMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDletStateChangeException;

/**
* The game's canvas: runs the main loop and hands key presses to the current
* scene.
*/
public final class GameView
	extends GameCanvas
	implements Runnable {

	private boolean running;
	// The thread of the current loop; a loop on any other thread ends after its pass.
	private volatile Thread loop;
	private AwNutzMIDlet midlet;
    private Screen scene;

    private int counter;

    //--Milliseconds to sleep between frames of the main loop.
	public static int frameDelayMs = 20;

	public GameView( AwNutzMIDlet parent ) {
		// Passing false keeps key events flowing to keyPressed().
		super( false );
		midlet = parent;
	}

	/**
	 * Main game loop: update, draw, flush and sleep
	 */
	public void run() {
		// A scene must be set before this thread starts, since the loop calls it with no null
		// check.
		running = true;
		Graphics g = getGraphics();
		while ( running && loop == Thread.currentThread() ){
			scene.update( getKeyStates() );
			drawScene( g );
			flushGraphics();
			try {
				// At 20 ms this allows at most 50 passes a second, fewer once each frame's own
				// work is counted.
				Thread.sleep( frameDelayMs );
			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupt ends the loop rather than being retried.
				running = false;
			}
		}
	}

	/** Draw screen content depending on current scene */
    private void drawScene( Graphics g ) {
		scene.paint( g );
	}

	/** Runs the main loop on a thread of its own, in place of any loop still running. */
	public void start() {
		loop = new Thread( this );
		loop.start();
	}

	/** Ends the main loop after its current pass, as on a pause. */
	public void stop() {
		loop = null;
	}

	public void keyPressed( int keyCode ) {
		// Scenes receive game actions such as Canvas.UP, not raw key codes.
		scene.onKey( getGameAction(keyCode) );
	}

	public Screen getScene() {
		return scene;
	}

	/**
	 * Sets the current scene (i.e. View) to be executed.
	 * @param scene
	 */
	public void setScene( Screen scene) {
		this.scene = scene;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter( int counter ) {
		this.counter = counter;
	}


	public void exitGame() {
		// The loop stops after its current pass.
		running = false;
		try{
			midlet.destroyApp(true);
			midlet.quit();
		} catch( MIDletStateChangeException e ) {
			e.printStackTrace();
			throw new RuntimeException( "Failed to exit game: " +e.getMessage() );
		}
     }
}
