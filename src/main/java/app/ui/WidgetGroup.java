/*
 * Holds child views in list order and forwards each event, move and offset to them after handling
 * it itself. draw paints the background, an optional centred image, then either a stretched border
 * or a flat fill, and finally the children. findById and isSameAs search the group first, then its
 * children depth-first. collectButtons feeds DragLayer's shared target list from nested groups and
 * grid cells.
 */
package app.ui;

import android.graphics.Rect;

import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;
import com.game.Point2;

import java.util.ArrayList;

public class WidgetGroup extends View {
    /**
     * List order is both paint order and search order: later children paint over earlier ones, and
     * earlier ones win lookups.
     */
    public ArrayList children;
    public CachedBitmap backgroundImage;
    public CachedBitmap borderImage;
    public CachedBitmap cornerImage;
    public CachedBitmap edgeImage;
    public CachedBitmap fillImage;
    public int fillColor;
    public int gapX;
    public int gapY;
    public boolean showCenter;
    public boolean selectable;
    public CachedBitmap centerImage;

    private int pendingIndex;

    public WidgetGroup() {
        super();
        this.children = new ArrayList();
        this.selectable = false;
        this.borderImage = null;
        this.cornerImage = null;
        this.edgeImage = null;
        this.fillImage = null;
        this.showCenter = false;
        this.fillColor = 0;
        this.gapX = 2;
        this.gapY = 2;
        this.pendingIndex = -1;
    }

    public final void addChild(View child) {
        this.children.add(child);
    }

    @Override
    public final View findById(int id) {
        // Returns the group's own match when there is one, otherwise the first hit in a
        // depth-first walk of the children, or null when nothing matches.
        View found = super.findById(id);
        if(found == null) {
            for(int i = 0; i < this.children.size(); ++i) {
                found = ((View)this.children.get(i)).findById(id);
                if(found != null) {
                    return found;
                }
            }
            return null;
        }
        return found;
    }

    @Override
    public final boolean isSameAs(View other) {
        boolean same = false;
        // True when the group itself or any descendant matches, because child groups recurse in
        // the same way.
        if(!super.isSameAs(other)) {
            for(int i = 0; i < this.children.size(); ++i) {
                View child = (View)this.children.get(i);
                if(child.isSameAs(other)) {
                    same = true;
                    break;
                }
            }
        } else {
            same = true;
        }

        return same;
    }

    @Override
    public void draw(Graphics g) {
        if(this.backgroundImage != null) {
            g.drawImage(this.backgroundImage, this.left, this.top, 0);
        }

        if(this.showCenter && this.centerImage != null) {
            // Integer halves are used, so a 100-wide group at left 0 places a 20-wide image at x
            // 40.
            g.drawImage(this.centerImage, this.left + this.width / 2 - this.centerImage.getWidth() / 2, this.top + this.height / 2 - this.centerImage.getHeight() / 2, 0);
        }

        if(this.borderImage != null) {
            this.drawBorder(g);
        } else {
            // With no border image the whole bounds are filled with the colour in fillColor instead.
            g.setColor(this.fillColor);
            g.fillRect(this.left, this.top, this.width, this.height);
            g.restore();
        }

        // Children are painted last so they cover the background and border.
        for(int i = 0; i < this.children.size(); ++i) {
            ((View)this.children.get(i)).draw(g);
        }

    }

    @Override
    public final void onTouch(Point2 point) {
        // Unlike onScroll, touches reach every child with no bounds test.
        super.onTouch(point);

        for(int i = 0; i < this.children.size(); ++i) {
            View child = (View)this.children.get(i);
            child.onTouch(point);
        }

    }

    @Override
    public final void moveBy(int dx, int dy) {
        // Every child moves by the same delta, so layout inside the group is kept.
        this.left += dx;
        this.top += dy;

        for(int i = 0; i < this.children.size(); ++i) {
            View child = (View)this.children.get(i);
            child.moveBy(dx, dy);
        }

    }

    @Override
    public final void layout() {
    }

    @Override
    public final void onScroll(Point2 point, Point2 previous, float dx, float dy) {
        // The bounds test gates the children too, so a scroll starting outside the group reaches
        // no child, even one placed outside the group.
        if((new Rect(this.left, this.top, this.left + this.width, this.top + this.height)).contains(point.getX(), point.getY())) {
            super.onScroll(point, previous, dx, dy);

            for(int i = 0; i < this.children.size(); ++i) {
                View child = (View)this.children.get(i);
                child.onScroll(point, previous, dx, dy);
            }
        }

    }

    @Override
    public final void onPress(Point2 point) {
        super.onPress(point);

        for(int i = 0; i < this.children.size(); ++i) {
            View child = (View)this.children.get(i);
            child.onPress(point);
        }

    }

    @Override
    public final void onScrollEnd(Point2 point, Point2 previous, float dx, float dy) {
        // Not gated by bounds, so every child receives the scroll end wherever the scroll began.
        super.onScrollEnd(point, previous, dx, dy);

        for(int i = 0; i < this.children.size(); ++i) {
            View child = (View)this.children.get(i);
            child.onScrollEnd(point, previous, dx, dy);
        }

    }

    @Override
    public final void setOffset(int dx, int dy) {
        super.setOffset(dx, dy);

        for(int i = 0; i < this.children.size(); ++i) {
            View child = (View)this.children.get(i);
            child.setOffset(dx, dy);
        }

    }

    /**
     * Only direct children are checked; buttons inside nested groups are not seen.
     */
    private boolean hasPressedButton() {
        boolean pressed = false;

        for(int i = 0; i < this.children.size(); ++i) {
            View child = (View)this.children.get(i);
            if(child instanceof Button && ((Button)child).pressed) {
                pressed = true;
                break;
            }
        }

        return pressed;
    }

    // Collects every button in this subtree into the drag layer's target list.
    public final void collectButtons() {
        // Buttons are appended in pre-order, with a nested group's buttons before later siblings,
        // which sets the priority of DragLayer.endDrag's first-match choice.
        for(int i = 0; i < this.children.size(); ++i) {
            View child = (View)this.children.get(i);
            if(child instanceof Button) {
                DragLayer.targets.add((Button)child);
            } else if(child instanceof WidgetGroup) {
                ((WidgetGroup)child).collectButtons();
            } else if(child instanceof PagedGrid) {
                // Each row's own length is used, so rows may differ in size.
                for(int row = 0; row < ((PagedGrid)child).cells.length; ++row) {
                    for(int col = 0; col < ((PagedGrid)child).cells[row].length; ++col) {
                        ((PagedGrid)child).cells[row][col].collectButtons();
                    }
                }
            }
        }

    }

    private void removeChild(View child){
        children.remove(child);
    }

    /**
     * Children are copied before removal so that index shifts cannot skip any; a start at or past
     * the size removes nothing.
     */
    private void removeChildrenFrom(int start){
        int size = children.size();
        ArrayList removed = new ArrayList();
        for(int i = start; i < size; ++i){
            removed.add(children.get(i));
        }
        for(int i = 0; i < removed.size(); ++i){
            View child = (View)removed.get(i);
            // Removal by object drops the first equal entry, so a view that also sits before start
            // loses that earlier entry.
            children.remove(child);
        }
    }

    private boolean containsChild(View child){
        return children.contains(child);
    }

    /**
     * Same placement as draw's centre step, but not gated by showCenter.
     */
    private void drawCenter(Graphics g){
        if(this.centerImage != null) {
            int centerX = this.left + this.width / 2 - this.centerImage.getWidth() / 2;
            int centerY = this.top + this.height / 2 - this.centerImage.getHeight() / 2;
            g.drawImage(this.centerImage, centerX, centerY, 0);
        }
    }

    /**
     * Needs cornerImage, edgeImage and fillImage whenever borderImage is set, because all of them
     * are sized here. The method fills a rounded rectangle and stretches edge and fill pieces,
     * then draws the border and corner pieces last so they cover the ends of those strips.
     */
    private void drawBorder(Graphics g){
        g.setColor(this.fillColor);
        int borderX = this.left;
        int borderY = this.top;
        int borderWidth = this.width;
        int borderHeight = this.height;
        int cornerDim = this.cornerImage.getWidth();
        this.cornerImage.getHeight();
        g.fillRoundRect(borderX, borderY, borderWidth, borderHeight, cornerDim);
        g.restore();
        g.setMode(0);
        // Width 100, border width 10 and fill height 20 give (100 - 20) / 20 = 4.0.
        float fillScale = (float)(this.width - this.borderImage.getWidth() * 2) / (float)this.fillImage.getHeight();
        float bottomScale = (float)(this.width - this.cornerImage.getWidth() * 2) / (float)this.edgeImage.getHeight();
        // The side strips span from below the top border piece to above the bottom corner: height
        // 80, border height 10, corner height 12 and edge height 4 give 14.5.
        float sideScale = (float)(this.height - this.borderImage.getHeight() - this.cornerImage.getHeight()) / (float)this.edgeImage.getHeight();
        g.drawScaled(this.edgeImage, 0, this.left, this.top + this.borderImage.getHeight(), 1.0F, sideScale);
        g.drawScaled(this.edgeImage, 2, this.left + this.width - this.edgeImage.getWidth(), this.top + this.borderImage.getHeight(), 1.0F, sideScale);
        g.drawScaled(this.fillImage, 5, this.borderImage.getWidth() + this.left, this.top, fillScale, 1.0F);
        g.drawScaled(this.edgeImage, 7, this.cornerImage.getWidth() + this.left, this.top + this.height - this.edgeImage.getWidth(), bottomScale, 1.0F);
        g.drawRegion(this.borderImage, this.borderImage.getWidth(), this.borderImage.getHeight(), 0, this.left, this.top);
        g.drawRegion(this.borderImage, this.borderImage.getWidth(), this.borderImage.getHeight(), 2, this.left + this.width - this.borderImage.getWidth(), this.top);
        g.drawRegion(this.cornerImage, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 3, this.left + this.width - this.cornerImage.getWidth(), this.top + this.height - this.cornerImage.getHeight());
        g.drawRegion(this.cornerImage, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 1, this.left, this.top + this.height - this.cornerImage.getHeight());
    }
}
