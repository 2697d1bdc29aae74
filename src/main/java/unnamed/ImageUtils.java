/*
 * Loads images and rebuilds them from ARGB pixel arrays with alpha processing on. It can also turn
 * chosen colours into pixels with zero alpha.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageUtils {



	public static Image loadImage(String imageFileName) {

		try {
			Image i = Image.createImage(imageFileName);
			return Image.createRGBImage(getPixels(i), i.getWidth(),
					i.getHeight(), true);
		} catch (IOException e) {
			e.printStackTrace();
			// An image resource that is missing or can't be read is rethrown as an unchecked
			// exception that names the file.
			throw new RuntimeException("Failed to load ["
					+ imageFileName + "]: " + e.getMessage());
		}
	}

	/**
	 * Return an image's pixel values in ARGB format.
	 */
	public static int[] getPixels(Image i) {
		int[] pixels = new int[i.getWidth() * i.getHeight()];
		i.getRGB(pixels, 0, i.getWidth(), 0, 0, i.getWidth(), i
				.getHeight());
		return pixels;
	}

	/**
	 * The parameters come in the order end, then start. A pixel matches when red is in start..end
	 * and green and blue are in 0xF0..end, with alpha ignored. Each match becomes 0x00FFFFFF,
	 * whose alpha is zero.
	 */
	public static Image whitenRange(Image img, int end, int start) {

		int[] pixSet = getPixels(img);

		for(int i = 0; i < pixSet.length; i++) {
			// get individual RGB values
			int r = (pixSet[i] & 0x00FF0000) >>> 16;
			int g = (pixSet[i] & 0x0000FF00) >>> 8;
			int b = (pixSet[i] & 0x000000FF);
			
			// if all values in range, make the pixel white
			if (r >= start && r <= end && g >= 0xF0 && g <= end 
					&& b >= 0xF0 && b <= end) {
				pixSet[i] = 0x00FFFFFF;
			}
		}
		
		return Image.createRGBImage(pixSet, img.getWidth(), img.getHeight(), 
				true);
	}
	
	/**
	 * Only pixels exactly equal to UiStyle.colorBlue change, and they become 0xFF: blue with zero
	 * alpha.
	 */
	public static Image replaceBlue(Image img) {

		int[] pixSet = getPixels(img);

		for(int i=0; i < pixSet.length; i++) {
			if (pixSet[i] == UiStyle.colorBlue) {
				pixSet[i] = 0xFF;
			}
		}
		
		return Image.createRGBImage(pixSet, img.getWidth(), img.getHeight(), 
				true);
	}
	

}
