/*
 * A hazard sprite that moves horizontally and wraps back to its start position once it leaves the
 * span from minus its width to the scene width. A velocity of zero or more starts it just off the
 * left edge with the plain image. A negative velocity starts it at startX with the mirrored image.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Trap extends PositionedSprite {
    public static int collisionInset = 8;
    public static Image bodyImage = UiImages.createSmallIcon();
    /**
     * Built once when the class loads, by mirroring bodyImage horizontally.
     */
    public static Image mirroredImage = Image.createImage(bodyImage, 0, 0, bodyImage.getWidth(), bodyImage.getHeight(), Sprite.TRANS_MIRROR);
    
    public Trap(Point2 startPoint, int velocityX) {
        super(bodyImage);
        init(startPoint, velocityX, 0);
    }

    public Trap(Point2 startPoint, int velocityX, int startX) {
        super(bodyImage);
        init(startPoint, velocityX, startX);
    }
    
    private void init(Point2 startPoint, int velocityX, int startX) {
        spawnPos = startPoint;
        if (velocityX > -1) {
            position = new Point2(-bodyImage.getWidth(), spawnPos.y);
        } else {
            position = new Point2(startX, spawnPos.y);
            setImage(mirroredImage, mirroredImage.getWidth(), mirroredImage.getHeight());
        }
        // The hit box is 4 pixels in from the left and collisionInset pixels down, and trimmed to
        // match. For example, a 24 by 16 image gives a box at (4, 8) of 18 by 8.
        defineCollisionRectangle(4, collisionInset, getWidth() - 6, getHeight() - collisionInset);
        // frameIndex holds the left bound checked in nextFrame: one sprite width left of zero.
        frameIndex = -getWidth();
        active = true;
        velocity = new Point(velocityX, 0);
        update();
    }
    
    public final void update() {
        setStartPosition(spawnPos);
    }
    
    public final void nextFrame() {
        if (active) {
            applyVelocity(velocity);
            if (lastPos.x < frameIndex || lastPos.x > GameUtils.getCurrentScreen().getScene().getSceneWidth()) {
                setStartPosition(position);
            }
        }
        super.nextFrame();
    }
}
