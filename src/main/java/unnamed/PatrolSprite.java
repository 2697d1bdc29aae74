package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PatrolSprite
	extends Actor
{
	public static int[] frameSequence = { 0, };
	public static int restingY = 17;
	public int startX = 0;

	public static Image shuttleImage;

	//--Where the sprite is put back once it leaves the screen.
	public Point2 patrolEnd;

	//--Constructor.
	public PatrolSprite( Image img, Point2 startPos, int startVelX, int spriteWidth ) {
		super( img );
		this.setup( img, startPos, startVelX, spriteWidth, 0 );
	}

	//--Constructor: ending X is only used when moving left.
	public PatrolSprite( Image img, Point2 startPos, int startVelX, int spriteWidth, int endX ) {
		super( img );
		this.setup( img, startPos, startVelX, spriteWidth, endX );
	}

	private void setup(  Image img, Point2 startPos, int startVelX, int spriteWidth, int endX  ) {
		super.spawnPos = startPos;

		// Create sprite image.
		if( PatrolSprite.shuttleImage == null ){
			// Cut once from the first image passed in. Later instances share it, whatever image
			// they are given.
			PatrolSprite.shuttleImage = Image.createImage(img, 128, 128, 96, 32, Sprite.TRANS_NONE);
		}

		// Zero or rightward velocity wraps to just off the left edge. Leftward velocity wraps to
		// endX.
		if( startVelX > -1 ){
			this.patrolEnd = new Point2( -PatrolSprite.shuttleImage.getWidth(), super.spawnPos.y );
		}
		else{
			this.patrolEnd = new Point2( endX, super.spawnPos.y );
		}
		this.startX = -PatrolSprite.shuttleImage.getWidth();

		this.setFrameSequence( frameSequence );
		this.setImage( shuttleImage, shuttleImage.getWidth(), shuttleImage.getHeight() );
		// Collision box spans spriteWidth blocks of 32 pixels.
		this.defineCollisionRectangle( 0, 6, 32*spriteWidth, 14 );

		super.velocity = new Point( startVelX, 0 );
		// Places the sprite at spawnPos and marks it active.
		update();
	}

	public void update() {
		super.active = true;
		this.setStartPosition( super.spawnPos );
	}

	public void nextFrame() {
		if( super.active ) {
			// Passing getSceneWidth(), or moving left of startX (one image width off the left
			// edge), sends the sprite to patrolEnd.
			this.applyVelocity( super.velocity );

			// Off screen? Move to the patrol end.
			if( super.lastPos.x < this.startX
			||  super.lastPos.x > GameUtils.getCurrentScreen().getScene().getSceneWidth() ){
				setStartPosition( patrolEnd );
			}
		}
		
		super.nextFrame();
	}
}
