/*
 * A sprite that crosses the scene horizontally at a fixed speed. A velocity of zero or more starts
 * it just off the left edge, using copyImage and random back images. A negative velocity starts it
 * at startX, using baseImage and random front images. When it leaves the horizontal span from
 * minus the base image width to the scene width, nextFrame picks a new random image and puts it
 * back at its start position.
 */
package unnamed;

public final class Enemy extends PositionedSprite {
    public static int[] frameSequence =  new int[]{0};
    private boolean useFirstImage = true;
    
    public Enemy(Point2 startPoint, int velocityX) {
        super(ColorSwapImages.baseImage);
        init(startPoint, velocityX, 0);
    }
    
    public Enemy(Point2 startPoint, int velocityX, int startX) {
        super(ColorSwapImages.baseImage);
        init(startPoint, velocityX, startX);
    }
    
    private void init(Point2 startPoint, int velocityX, int startX) {
        spawnPos = startPoint;
        // Zero counts as rightward here, so a stationary enemy takes the copyImage branch.
        if (velocityX > -1) {
            setImage(ColorSwapImages.copyImage, ColorSwapImages.copyImage.getWidth(), ColorSwapImages.copyImage.getHeight());
            position = new Point2(-ColorSwapImages.baseImage.getWidth(), spawnPos.y);
            useFirstImage = false;
        } else {
            setImage(ColorSwapImages.baseImage, ColorSwapImages.baseImage.getWidth(), ColorSwapImages.baseImage.getHeight());
            position = new Point2(startX, spawnPos.y);
        }
        // frameIndex is reused as the left bound checked in nextFrame: one base-image width left
        // of zero.
        frameIndex = -ColorSwapImages.baseImage.getWidth();
        setFrameSequence(frameSequence);
        // The hit box starts 4 pixels in and 6 pixels down and is 38 by 28 pixels.
        defineCollisionRectangle(4, 6, 38, 28);
        active = true;
        velocity = new Point(velocityX, 0);
        update();
    }

    public final void update() {
        setStartPosition(spawnPos);
        pickRandomImage();
    }

    public final void nextFrame() {
        if(active) {
            applyVelocity(velocity);
            // Passing either bound makes the enemy reappear with a fresh look, rather than being
            // removed.
            if (lastPos.x < frameIndex || lastPos.x > GameUtils.getCurrentScreen().getScene().getSceneWidth()) {
                pickRandomImage();
                setStartPosition(position);
            }
        }
        super.nextFrame();
    }
    
    private void pickRandomImage() {
        if (useFirstImage) {
            setImage(ColorSwapImages.randomFrontImage(), ColorSwapImages.baseImage.getWidth(), ColorSwapImages.baseImage.getHeight());
        } else {
            setImage(ColorSwapImages.randomBackImage(), ColorSwapImages.copyImage.getWidth(), ColorSwapImages.copyImage.getHeight());
        }
    }
}
