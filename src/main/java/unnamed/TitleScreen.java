package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
* Title screen with the main menu.
*/
public final class TitleScreen
	extends GameScreen
{
	//--Sample text used to size the menu boxes.
	private static char padChar = 'X';
	/**
	 * Eleven characters: the boxes are ten of them wide, plus one more as the left margin.
	 */
	private static String padText = "XXXXXXXXXXX";
	private static int padLength = padText.length();
	private static char[] padChars = padText.toCharArray();

	private short	frameCounter;
	private int		menuX;
	private int		menuY;
	private int		lineHeight;
	private short	selectedItem;

   /**
    * Constructor loads the title placards, starts the theme music and lays
    * out the menu.
    */
	public TitleScreen() {
		super();

		// Brightly colored placards.
		GameScreen.topImage = ImageUtils.loadImage( "/img/title_top" +GameScreen.getImageSuffix() );
		GameScreen.bottomImage = ImageUtils.loadImage( "/img/title_bottom" +GameScreen.getImageSuffix() );

		// Initialize music player.
		Screen.currentName = "/music/main_theme.mid";

		initScreen();
        
		this.frameCounter = 0;

		// With 8-pixel X glyphs, padWidth is 88 + 10 = 98, so menuX sits 98 pixels short of
		// getSceneWidth().
		int padWidth = UiStyle.boldFont.charsWidth( padChars, 0, padText.length() ) +10;
		this.menuX = getSceneWidth() -padWidth;
		this.menuY = GameScene.tileHeight * 6;  // Row 6.
        this.lineHeight = UiStyle.boldFont.getHeight();

        //-- First item selected.
        this.selectedItem = UiImages.slotZero;

		// Reloads only when nothing is playing or another file is loaded, so coming back from Help
		// or Credits keeps the theme running.
		if( !MidiPlayer.isStarted()
		||  !MidiPlayer.getCurrentFile().equals( Screen.currentName ) ) {
			MidiPlayer.load( Screen.currentName );
			MidiPlayer.setLoopCount( 999 );
			Screen.playSoundIfActive();
		}
	}

	/**
	 * Moves the selection up and down and acts on the chosen menu item.
	 */
	public final void onKey( int actionID ) {
		super.onKey( actionID );
		
		// paintPage() sets frameCounter to 20 after it first draws the menu, so keys are accepted
		// only once the menu is visible.
		if( frameCounter > 19 ) {  // Ignore keys until the menu has appeared.
			switch(actionID) {
			case Canvas.UP:
				if( selectedItem != UiImages.slotZero ) {
					selectedItem--;
				}
				break;

			case Canvas.DOWN:
				if( selectedItem != UiImages.slotFour ){
					selectedItem++;
				}
				break;

			case Canvas.FIRE:
				// These cases compare with 0 to 4 while paintPage() uses the slot constants, so
				// those constants must stay 0 to 4 in menu order.
				switch( selectedItem ) {
				case 0:
					Screen.rewindAudio();
					MidiPlayer.release();
            		// Audio is stopped and the player released before the loading screen takes
            		// over.
            		GameUtils.getCurrentScreen().setCounter( UiImages.stageCountryA );
					// Proceed to next screen.
					LoadingScreen loadingScreen = new LoadingScreen();
					GameUtils.getCurrentScreen().setScene( loadingScreen );
					// The loading screen is installed as the scene before gotoNextScene() is
					// called.
					LoadingScreen.gotoNextScene();
		    		break;
				case 1:
					GameUtils.getCurrentScreen().setScene( new HowToPlayScreen() );
		    		break;
				case 2:
					Screen.soundEnabled = !Screen.soundEnabled;
					if( Screen.soundEnabled ) {
						// Start music and sound.
						Screen.pauseAudio();
						Screen.playSoundIfActive();
					} else {
						// Stop music and sound.
						Screen.pauseAudio();
					}
					break;
				case 3:
					GameUtils.getCurrentScreen().setScene( new CreditsScreen() );
					break;
				case 4:
					MidiPlayer.release();
					GameUtils.getCurrentScreen().exitGame();
					break;
			    }
				break;

			}
	
		}
	}

    public final void update( int keyStates ) {
	}

	/**
	 * Once enough frames have passed, draws the five-item menu with the
	 * selected item highlighted.
	 */
	public final void paintPage( Graphics g ) {
		// Nothing is drawn for the first 15 frames. After that the counter is pinned to 20 each
		// frame, so the short never overflows.
		if( frameCounter > 14 ) {
			if( selectedItem == UiImages.slotZero ){
				 drawSelected( g, menuX, menuY, "New Game" );
			}
			else {
				 drawUnselected( g, menuX, menuY, "New Game" );
			}
			if( selectedItem == UiImages.slotOne ){
				drawSelected( g, menuX, menuY+ (lineHeight *1), "Help" );
			}
			else {
				drawUnselected( g, menuX, menuY+ (lineHeight *1), "Help" );
			}
			if( selectedItem == UiImages.slotTwo ) {
				 drawSelected( g, menuX, menuY+ (lineHeight *2),
							   (Screen.soundEnabled ? "Music On" : "Music Off") );
			}
			else {
				 drawUnselected( g, menuX, menuY+ (lineHeight *2),
								 (Screen.soundEnabled ? "Music On" : "Music Off") );
			}
			if( selectedItem == UiImages.slotThree ){
				 drawSelected( g, menuX, menuY+ (lineHeight *3), "Credits" );
			}
			else {
				 drawUnselected( g, menuX, menuY+ (lineHeight *3), "Credits" );
			}
			if( selectedItem == UiImages.slotFour ){
				 drawSelected( g, menuX, menuY+ (lineHeight *4), "Exit" );
			}
			else {
				 drawUnselected( g, menuX, menuY+ (lineHeight *4), "Exit" );
			}

			frameCounter = 20;
		}
		
		frameCounter++;
	}

	private static void drawSelected( Graphics g, final int x, final int y, final String text ) {
		//--Fill background.
		g.setColor( UiStyle.colorCream );
		g.setFont( UiStyle.boldFont );
		// The box starts one X-width left of the text and is ten X-widths wide and one font height
		// tall.
		g.fillRect( x-g.getFont().charWidth( padChar ), y,
					g.getFont().charsWidth( padChars, 0, padLength-1 ), g.getFont().getHeight() );

		//--Put border on background.
		g.setColor( UiStyle.colorBlack );
		g.drawRect( x-g.getFont().charWidth( padChar ), y,
					g.getFont().charsWidth( padChars, 0, padLength-1 ), g.getFont().getHeight() );

		//--Draw foreground text.
		g.setColor( UiStyle.colorGrey );
		g.drawString( text, x, y, UiStyle.cellWidth );
	}

	/**
	 * Same box as drawSelected() with the fill and text colours swapped.
	 */
	private static void drawUnselected( Graphics g, final int x, final int y, final String text ) {
		//--Fill background.
		g.setColor( UiStyle.colorGrey );
		g.setFont( UiStyle.boldFont );
		g.fillRect( x-g.getFont().charWidth( padChar ), y,
					g.getFont().charsWidth( padChars, 0, padLength-1 ), g.getFont().getHeight() );

		//--Put border on background.
		g.setColor( UiStyle.colorBlack );
		g.drawRect( x-g.getFont().charWidth( padChar ), y,
					g.getFont().charsWidth( padChars, 0, padLength-1 ), g.getFont().getHeight() );

		//--Draw foreground text.
		g.setColor( UiStyle.colorCream );
		g.drawString( text, x, y, UiStyle.cellWidth );
	}

}
