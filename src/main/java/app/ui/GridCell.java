/*
 * A grid page whose copies each get their own cloned children.
 */
package app.ui;

import engine.graphics.core.Graphics;

import java.util.ArrayList;

public final class GridCell extends WidgetGroup implements Cloneable {

    @Override
    public final void draw(Graphics g) {
        super.draw(g);
    }

    @Override
    protected final Object clone() {
        GridCell copy;

        try {
            copy = (GridCell) super.clone();
            // The copy gets a list of its own holding a clone of each child in the same order, so
            // moving or removing children of one copy leaves the template untouched.
            copy.children = new ArrayList();

            for (int i = 0; i < this.children.size(); ++i) {
                copy.children.add((View) ((View) this.children.get(i)).clone());
            }

            return copy;
        } catch (CloneNotSupportedException e) {
            copy = null;
        }
        return copy;
    }

    public final ArrayList getChildren() {

        return this.children;
    }
}
