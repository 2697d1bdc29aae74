package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Builds seven channel-swapped variants of one palette strip, one set facing each way.
 */
public final class ColorSwapImages
{
	public static Image baseImage;
	//--Mirrored copy of the base image.
	public static Image copyImage;
	static {
		baseImage = UiImages.createPaletteStrip();
		// Must run before the sprite arrays below, which read both images as they initialize.
		copyImage = Image.createImage(baseImage, 0, 0, baseImage.getWidth(), baseImage.getHeight(), Sprite.TRANS_MIRROR);
	}
	// Channel indices: 0 = red, 1 = green, 2 = blue.
	private static int channelRed = 0;
	private static int channelGreen = 1;
	private static int channelBlue = 2;

	/**
	 * Static fields initialize in textual order. The channel indices above must stay declared
	 * before these arrays, or every index would read 0.
	 */
	public static Image frontSprites[] = {
		recolor( baseImage, channelRed  , channelGreen, channelBlue ),
		recolor( baseImage, channelRed  , channelBlue , channelBlue ),
		recolor( baseImage, channelGreen, channelRed  , channelBlue ),
		recolor( baseImage, channelBlue , channelGreen, channelRed  ),
		recolor( baseImage, channelRed  , channelRed  , channelBlue ),
		recolor( baseImage, channelRed  , channelRed  , channelRed  ),
		recolor( baseImage, channelBlue , channelBlue , channelBlue ),
	};
	/**
	 * Same seven mappings as frontSprites, so index i in each array is the same colour variant.
	 */
	public static Image backSprites[] = {
		recolor( copyImage, channelRed  , channelGreen, channelBlue ),
		recolor( copyImage, channelRed  , channelBlue , channelBlue ),
		recolor( copyImage, channelGreen, channelRed  , channelBlue ),
		recolor( copyImage, channelBlue , channelGreen, channelRed  ),
		recolor( copyImage, channelRed  , channelRed  , channelBlue ),
		recolor( copyImage, channelRed  , channelRed  , channelRed  ),
		recolor( copyImage, channelBlue , channelBlue , channelBlue ),
	};

	public static Image randomFrontImage() {
		int n = GameUtils.randomInt( frontSprites.length );
		// The number drawn is used less one, so it must fall in 1..length.
		return frontSprites[n-1];
	}

	public static Image randomBackImage() {
		int n = GameUtils.randomInt( backSprites.length );
		return backSprites[n-1];
	}

	/**
	*
	* @param origImage The image to copy the RGB values from.
	* @param sourceColorRed channel index for the new red channel
	* @param sourceColorGreen channel index for the new green channel
	* @param sourceColorBlue channel index for the new blue channel
	* @return A new image built from the RGB values copied from <code>origImage</code>.
	*/
	private static Image recolor( Image origImage, int sourceColorRed, int sourceColorGreen, int sourceColorBlue  ) {
		int[] pixels = ImageUtils.getPixels( origImage );

		for( int i = 0; i < pixels.length; i++ ) {
			// Alpha is kept, and each output channel takes the chosen source channel. With red,
			// blue, blue, 0xFF102030 becomes 0xFF103030.
			pixels[i] = (((pixels[i] & 0xFF000000) >>> 24) << 24)
				+ (channelValue( pixels[i], sourceColorRed ) << 16)
				+ (channelValue( pixels[i], sourceColorGreen ) << 8)
				+ (channelValue( pixels[i], sourceColorBlue )  );
		}

		return Image.createRGBImage( pixels, origImage.getWidth(), origImage.getHeight(), true);
	}

	private static int channelValue( int originalPixel, int channel ) {
		int returnVal;
		switch( channel ) {
		case 0:
			returnVal = (originalPixel & 0x00FF0000) >>> 16;
			break;
		case 1:
			returnVal = (originalPixel & 0x0000FF00) >>> 8;
			break;
		case 2:
			returnVal = originalPixel & 0x000000FF;
			break;
		default:
			// Only 0, 1 and 2 are accepted as channel indices.
			throw new RuntimeException( "Invalid color selection." );
		}
		return returnVal;
	}

}
