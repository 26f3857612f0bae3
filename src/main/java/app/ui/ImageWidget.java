/*
 * Shows one bitmap with its top-left corner at the widget's position. It skips drawing when the
 * widget is hidden, has no image or lies fully off screen, and passes scrolls on only when they
 * start inside its bounds.
 */
package app.ui;

import android.graphics.Rect;

import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;
import com.game.GameCanvas;
import com.game.Point2;

public class ImageWidget extends View {
    public CachedBitmap image;

    public ImageWidget() {
        super();
        this.image = null;
    }

    private int getImageWidth() {
        // With no image, the widget's own size is used.
        return this.image != null ? this.image.getWidth() : this.width;
    }

    private int getImageHeight() {
        return this.image != null ? this.image.getHeight() : this.height;
    }

    @Override
    public final void layout() {
    }

    @Override
    public void draw(Graphics g) {
        // The cull uses the image's size, not the widget's, and its edges are inclusive: an image
        // whose right edge is exactly 0 is still drawn.
        if(this.visible && this.image != null && this.left <= GameCanvas.screenWidth && this.top <= GameCanvas.screenHeight && this.left + this.image.getWidth() >= 0 && this.top + this.image.getHeight() >= 0) {
            g.drawImage(this.image, this.left, this.top, 0);
        }

    }

    /**
     * Uses the same on-screen test as draw but ignores visible.
     */
    private void drawImage(Graphics g){
        if(left <= GameCanvas.screenWidth && top <= GameCanvas.screenHeight){
            int transform = 0;
            if(left + image.getWidth() >= 0 && top + image.getHeight() >= 0){
                g.drawImage(image, left, top, transform);
            }
        }
    }

    @Override
    public final void moveBy(int dx, int dy) {
        // Moves the widget by (dx, dy), matching WidgetGroup.moveBy.
        this.left += dx;
        this.top += dy;
    }

    @Override
    public void onScroll(Point2 point, Point2 previous, float dx, float dy) {
        // Android's Rect.contains includes left and top but excludes right and bottom, so with
        // left 10 and width 20, x 29 hits and x 30 misses.
        if((new Rect(this.left, this.top, this.left + this.width, this.top + this.height)).contains(point.getX(), point.getY())) {
            super.onScroll(point, previous, dx, dy);
        }

    }

    @Override
    public void onPress(Point2 point) {
        super.onPress(point);
    }
}
