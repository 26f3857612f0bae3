/*
 * Defines the base of every widget: its rectangle from left, top, width and height, its touch and
 * visibility flags, and the default touch handling that subclasses call first. Two statics are
 * shared by all views. focusedView is set by onPress to the view under the press, and activeCount
 * is reset to 0 on a touch up inside a view. Subclasses supply moving, drawing and layout.
 */
package app.ui;

import android.graphics.Rect;
import app.menu.MenuManager;
import com.game.Point2;
import engine.graphics.core.Graphics;

public abstract class View implements Cloneable {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_MOVE = 2;
    /**
     * Read by hitsFocused, and by Card, which only draws hover art for the focused view.
     */
    public static View focusedView = null;
    public static int activeCount;
    public int id;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public boolean touchable;
    public boolean visible;
    public boolean hovered;
    public String tooltip;
    public String layer;
    public int left;
    public int top;
    /** The negative tag of the page or popup this view belongs to. */
    public int formTag;
    /** 0 for a page's view, 1 for a popup's: the form that its actions go to. */
    public int formSlot;
    /** The id of the group this view sits in, or a root's own negative tag. */
    public int link;

    public View() {
        this.touchable = true;
        this.visible = true;
        this.hovered = false;
        this.tooltip = null;
        this.layer = "ui";
    }

    public static boolean hitsFocused(Point2 touch) {
        return focusedView != null && focusedView.touchable && focusedView.getBounds().contains(touch.getX(), touch.getY());
    }

    private static void reset() {
    }

    private static void clearState() {
    }

    /**
     * Returns a new Rect on each call. Android's contains excludes the right and bottom edges and
     * returns false for a zero width or height.
     */
    public final Rect getBounds() {
        return new Rect(this.left, this.top, this.left + this.width, this.top + this.height);
    }

    public abstract void moveBy(int dx, int dy);

    public abstract void draw(Graphics g);

    public abstract void layout();

    /**
     * A base view matches only its own id.
     */
    public View findById(int targetId) {
        return this.id != targetId ? null : this;
    }

    public void onTouch(Point2 point) {
        // Inside a touchable view, down and move set hovered unless MenuManager.inputLocked is
        // set, and up clears it. Any touch outside, or on an untouchable view, clears hovered.
        if (this.touchable && getBounds().contains(point.getX(), point.getY())) {
            switch (point.getAction()) {
                case TOUCH_DOWN:
                case TOUCH_MOVE:
                    if (!MenuManager.inputLocked) {
                        this.hovered = true;
                        return;
                    }
                    return;
                case TOUCH_UP:
                    this.hovered = false;
                    activeCount = 0;
                    return;
                default:
                    return;
            }
        }
        this.hovered = false;
    }

    public void onPress(Point2 point) {
        // Focus follows the press position even when the view is not touchable.
        if (new Rect(this.left, this.top, this.left + this.width, this.top + this.height).contains(point.getX(), point.getY())) {
            focusedView = this;
        }
    }

    public void onScroll(Point2 from, Point2 to, float deltaX, float deltaY) {
        if (!new Rect(this.left, this.top, this.left + this.width, this.top + this.height).contains(from.getX(), from.getY())) {
        }
    }

    public void onScrollEnd(Point2 from, Point2 to, float deltaX, float deltaY) {
    }

    public boolean isSameAs(View other) {
        return this == other;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Shallow copy through Object.clone; implementing Cloneable keeps it from throwing.
        return super.clone();
    }
}
