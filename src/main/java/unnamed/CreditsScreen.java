/*
 * Shows the game credits as six pages of captions and entries. The step field picks the page to
 * draw and advances on each key press. A press while the last page is up replaces the scene with
 * the title screen. The constructor swaps the shared GameScreen top and bottom placards for the
 * transition pair before laying out the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
* Shows the names of the people who made this game, one page at a time.
* Captions and names are drawn by separate helpers.
*/
public final class CreditsScreen
	extends GameScreen
{
	/**
	 * Index of the page paintPage draws: 0 through 5, and any other value draws nothing.
	 */
	private short	step;
    /**
     * Both column X values are set to half the screen width, so captions and entries are told
     * apart only by the helper that draws them.
     */
    private int leftColumnX;
    private int rightColumnX;
    /**
     * Row Y is lineHeight*a + rowSpacing*b: bold rows step by the bold font height and plain rows
     * by the plain font height.
     */
    private int lineHeight;
    private int rowSpacing;

   /**
    * Constructor loads the transition placards and lays out the columns.
    */
	public CreditsScreen() {
		// The base constructor runs before the placard images are replaced.
		super();

		// Info placard sets.
		GameScreen.topImage = ImageUtils.loadImage( "/img/transition_top" +GameScreen.getImageSuffix() );
		// Both placards share the suffix from getImageSuffix, so they load as a matching pair.
		GameScreen.bottomImage = ImageUtils.loadImage( "/img/transition_bottom" +GameScreen.getImageSuffix() );
        
		this.step = 0;

		// Called once both placards are assigned and before the column and font measurements
		// below.
		initScreen();

        // Reads the width of the current screen, so one must already be set when this screen is
        // built.
        this.leftColumnX = GameUtils.getCurrentScreen().getWidth() /2;
        this.rightColumnX = GameUtils.getCurrentScreen().getWidth() /2;
        this.lineHeight = UiStyle.boldFont.getHeight();
        this.rowSpacing = UiStyle.plainFont.getHeight();
	}

	/**
	 * Draws the current credits page.
	 */
	public final void paintPage( Graphics g ) {
		// With a bold height of 14 and a plain height of 12, the page 0 row at lineHeight*3 +
		// rowSpacing*1 lands at y = 42 + 12 = 54.
		switch( step ) {
		case 0:
            drawCaption( g, leftColumnX,  lineHeight*1 +rowSpacing*0, "Developer:" );
            drawCaption( g, leftColumnX,  lineHeight*2 +rowSpacing*0, "Northgate Software Ltd." );
            drawCaption( g, leftColumnX,  lineHeight*3 +rowSpacing*1, "Lead Engineer:" );
            drawEntry  ( g, rightColumnX, lineHeight*3 +rowSpacing*2, "Alex Marlow" );
            drawCaption( g, leftColumnX,  lineHeight*4 +rowSpacing*3, "Engineer:" );
            drawEntry  ( g, rightColumnX, lineHeight*4 +rowSpacing*4, "Jordan Blake" );
            break;
		case 1:
            drawCaption( g, leftColumnX,  lineHeight*1 +rowSpacing*1, "Concept and Game Art:" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*2, "Bluepine Studio" );
            drawCaption( g, leftColumnX,  lineHeight*2 +rowSpacing*3, "Level Design" );
            drawCaption( g, leftColumnX,  lineHeight*2 +rowSpacing*4, "and Additional Art:" );
            drawEntry  ( g, rightColumnX, lineHeight*2 +rowSpacing*5, "Casey Hart" );
            drawCaption( g, leftColumnX,  lineHeight*3 +rowSpacing*6, "Infrastructure:" );
            drawEntry  ( g, rightColumnX, lineHeight*3 +rowSpacing*7, "Riley Quinn" );
            break;
		case 2:
            drawCaption( g, leftColumnX,  lineHeight*1 +rowSpacing*1, "Music:" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*2, "Taylor Reed" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*3, "music.example" );
            break;
		case 3:
            drawCaption( g, leftColumnX, lineHeight*1 +rowSpacing*0, "Special Thanks:" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*1, "Sam Carter" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*2, "Drew Ellis" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*3, "Jamie Lane" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*4, "Morgan Price" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*5, "Riley Quinn" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*6, "Avery Stone" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*7, "Cameron Wade" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*8, "Parker Ross" );
            break;
		case 4:
            drawCaption( g, leftColumnX, lineHeight*1 +rowSpacing*0, "Special Thanks:" );
            drawEntry  ( g, rightColumnX,  lineHeight*1 +rowSpacing*1, "Robin Hale" );
            drawEntry  ( g, rightColumnX,  lineHeight*1 +rowSpacing*2, "Dana Brooks" );
            drawEntry  ( g, rightColumnX,  lineHeight*1 +rowSpacing*3, "Logan Pierce" );
            drawEntry  ( g, rightColumnX,  lineHeight*1 +rowSpacing*4, "Hayden Cole" );
            drawEntry  ( g, rightColumnX,  lineHeight*1 +rowSpacing*5, "Reese Ward" );
            drawEntry  ( g, rightColumnX,  lineHeight*1 +rowSpacing*6, "Casey Hart" );
            drawEntry  ( g, rightColumnX,  lineHeight*1 +rowSpacing*7, "Skyler Grant" );
            break;
		case 5:
            drawCaption( g, leftColumnX, lineHeight*1 +rowSpacing*0, "Extra Special Thanks:" );
            drawEntry  ( g, rightColumnX, lineHeight*1 +rowSpacing*1, "Kendall Marlow" );
            drawEntry  ( g, rightColumnX, lineHeight*2 +rowSpacing*2, "We could not have" );
            drawEntry  ( g, rightColumnX, lineHeight*2 +rowSpacing*3, "done it without" );
            drawEntry  ( g, rightColumnX, lineHeight*2 +rowSpacing*4, "you" );
			break;
		}
			
	}

    // No per-frame work on this screen.
    public final void update( int keyStates ) {
	}

	/**
	 * The base screen handles the key first, and then the page logic below runs for every action,
	 * not just certain keys.
	 */
	public final void onKey( int actionID ) {
		super.onKey( actionID );

		// Each key press turns the page; after the last page, back to the title.
		if( step > 4 ) {
			// The test runs before the increment, so presses move step 0→1→…→5 and page 5 is
			// drawn. Only the next press, with step at 5, reaches this line.
			GameUtils.getCurrentScreen().setScene( new TitleScreen() );
		}
		// The increment also runs on the press that leaves, taking step to 6 after the title
		// screen has been set.
		step++;
	}

}
