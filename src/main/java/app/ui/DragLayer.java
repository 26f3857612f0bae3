/*
 * Handles drag-and-drop over a widget group. startDrag records the source button, the image and
 * the pointer position. draw paints the group, then the image at twice its size centred on that
 * position. endDrag runs when the source view is released: it gathers the subtree's buttons into
 * the shared target list and keeps the first one the enlarged image touches.
 */
package app.ui;

import app.animation.Animation;
import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;

import java.util.ArrayList;

public final class DragLayer extends WidgetGroup {
    public int dragX;
    public int dragY;
    public CachedBitmap dragImage;
    public Button dropTarget;
    /**
     * Static, so one list is shared by every DragLayer and filled by collectButtons() on any group.
     */
    public static ArrayList targets = new ArrayList();
    public Animation dragSprite;
    public Button sourceWidget;

    private Animation getDragSprite() {
        return this.dragSprite;
    }

    @Override
    public final void draw(Graphics g) {
        super.draw(g);
        if(this.dragImage != null) {
            g.setColor(-2030043136);
            // Shifting by one width and height and scaling by 2 centres the image, so a 16x16
            // image at (100, 100) covers 84 to 116 on both axes.
            g.drawScaled(this.dragImage, 0, this.dragX - this.dragImage.getWidth(), this.dragY - this.dragImage.getHeight(), 2.0F, 2.0F);
            g.restore();
        }

        if(this.dragSprite != null) {
            this.dragSprite.draw(g);
            // The sprite steps one frame per draw call, after the current frame is shown.
            this.dragSprite.advance();
        }

    }

    public final void startDrag(CachedBitmap image, int x, int y, Button source) {
        this.sourceWidget = source;
        this.dragImage = image;
        this.dragX = x;
        this.dragY = y;
    }

    /**
     * Restarts at frame 0 and centres the sprite on (x, y), less its anchor: size 20x10 with
     * anchor (2, 1) at (100, 50) gives posX 88 and posY 44.
     */
    private void positionSprite(Animation sprite, int x, int y) {
        this.dragSprite = sprite;
        this.dragSprite.setFrame(0);
        int anchorX = sprite.getAnchorX();
        int anchorY = sprite.getAnchorY();
        this.dragSprite.posX = x - sprite.getWidth() / 2 - anchorX;
        this.dragSprite.posY = y - sprite.getHeight() / 2 - anchorY;
    }

    // Picks the first button overlapping the dragged image as the drop target.
    public final void endDrag(View view) {
        // Releases from any other view, or after the image is cleared, change nothing.
        if(view == this.sourceWidget && this.dragImage != null) {
            this.dropTarget = null;
            // The list is replaced because collectButtons() only appends.
            this.targets = new ArrayList();
            this.collectButtons();

            for(int i = 0; i < this.targets.size(); ++i) {
                Button target = (Button)this.targets.get(i);
                int dropLeft = this.dragX - this.dragImage.getWidth();
                int dropTop = this.dragY - this.dragImage.getHeight();
                int dropWidth = this.dragImage.getWidth() * 2;
                int dropHeight = this.dragImage.getHeight() * 2;
                boolean overlaps;
                // Edges are inclusive, so a rectangle spanning 40 to 60 matches a button whose
                // left is 60.
                if(dropLeft <= target.left + target.width && dropTop <= target.top + target.height && dropLeft + dropWidth >= target.left && dropTop + dropHeight >= target.top) {
                    overlaps = true;
                } else {
                    overlaps = false;
                }

                if(overlaps) {
                    this.dropTarget = target;
                    break;
                }
            }

            // The drag ends here, and the source is kept only when a target was found.
            this.dragImage = null;
            if(this.dropTarget == null) {
                this.sourceWidget = null;
            }

        }
    }
}
