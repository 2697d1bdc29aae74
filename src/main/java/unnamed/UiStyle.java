/*
 * Shared layout sizes, ARGB colour constants and three system fonts created when the class loads.
 * colorUnset is -1, with every bit set, which as ARGB equals opaque white. ImageUtils.replaceBlue
 * matches colorBlue exactly, opaque alpha byte included.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/*
 * Integer hex representation of a color:
 * upper byte is transparency mask
 */
public final class UiStyle {



	public static int cellWidth = 20;
    public static int cellHeight = 17;
	public static int margin = 3;

	public static int colorBlack = 0;
	public static int colorWhite = 0x00ffffff;
	public static int colorBlue = 0xff0000ff;
	public static int colorRed = 0x00ff0000;
	
	public static int colorUnset = -1;
	public static int colorCream = 0xffffe77f;
	public static int colorGrey = 0xff807299;
	public static int colorDarkBlue = 0xff350099;

	public static Font boldFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_BOLD, Font.SIZE_LARGE);

	public static Font boldSmallFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public static Font plainFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_LARGE);
        

}
