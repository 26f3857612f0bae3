/*
 * Shows pages of widgets that the user swipes horizontally, with a row of dots marking the current
 * page. Each cell is a clone of a template GridCell, and the first index of cells is the page:
 * rebuildCells lays the pages side by side, one cell width apart. onScroll records the drag and
 * queues horizontal deltas. The next draw applies those deltas to every cell. Then, when
 * MenuManager.lastTouchType is 1 and no snap is running, draw picks the new page and snapToPage
 * moves cells[0][0] towards offsetX minus pageIndex times the cell width over several frames.
 * Touches, presses, id searches and identity checks go only to the cells of the visible pages.
 */
package app.ui;

import android.graphics.Rect;

import app.menu.MenuManager;
import com.game.GameCanvas;
import com.game.Point2;
import engine.graphics.core.Font;
import engine.graphics.core.Graphics;

import java.util.ArrayList;

public final class PagedGrid extends ImageWidget {

    /**
     * Indexed [page][column]. The page index runs horizontally, and the second index stacks cells
     * vertically within a page (see rebuildCells).
     */
    public GridCell[][] cells;
    /**
     * How many pages from pageIndex on are drawn, searched and receive input when no drag is in
     * progress; it also caps pageIndex at rowCount - visibleCount during swipes.
     */
    public int visibleCount;
    /**
     * Number of pages; set through setRowCount, which rebuilds the cells.
     */
    public int rowCount;
    public int columnCount;
    /**
     * First visible page; swipes keep it between 0 and rowCount - visibleCount, while setPageIndex
     * stores any value as given.
     */
    public int pageIndex;
    private GridCell template;
    /**
     * True while snapToPage is easing the cells towards the chosen page; the page decision in draw
     * only runs while it is false.
     */
    public boolean scrolling = false;
    /**
     * Screen x where the current drag began and where it is now; both 0 means no drag, which
     * onTouch requires before forwarding touches.
     */
    private int dragEnd;
    private int dragStart;
    public int offset = 0;
    /**
     * Pixels the cells move per frame during a snap; its sign follows the distance still to go.
     */
    private int snapOffset;
    /**
     * Reference x for the page dots; dotY is the y they are drawn at.
     */
    public int leftMargin;
    public int dotY;
    /**
     * Size passed to fillCircle for each dot, and the gap used when spacing neighbouring dots.
     */
    private int dotSize = 3;
    private int dotGap = 4;
    /**
     * RGB colours for the dots of the other pages and of the current page.
     */
    private static final int inactiveColor = 0x8B8989;
    private static final int activeColor = 0xFFFFFF;
    /**
     * Horizontal scroll distances received since the last draw; draw sums them, moves every cell
     * once, then starts a new list.
     */
    private ArrayList dragDeltas = new ArrayList();
    private static final int spacing = 3;
    /**
     * Added to every cell id, so ids from rebuildCells start at this value.
     */
    private static final int idBase = 1000;
    /**
     * Text drawn when the grid has no pages.
     */
    private String emptyMessage = "";

    private void setEmptyMessage(String emptyMessage) {

        this.emptyMessage = emptyMessage;
    }

    private void setScrolling(boolean scrolling) {

        this.scrolling = scrolling;
    }

    /**
     * Same frame logic as draw, but when no drag is in progress only the first-column cell of the
     * current page is drawn.
     */
    private void drawPage(Graphics g) {

        if (dragDeltas.size() != 0) {
            float total = 0.0F;

            int i;
            for (i = 0; i < this.dragDeltas.size(); ++i) {
                total += ((Float) this.dragDeltas.get(i)).floatValue();
            }

            for (i = 0; i < this.rowCount; ++i) {
                for (int column = 0; column < this.columnCount; ++column) {
                    if (this.cells[i][column] != null) {
                        this.cells[i][column].moveBy(-((int) total), 0);
                    }
                }
            }

            this.dragDeltas = new ArrayList();
        }

        if (MenuManager.lastTouchType == 1 && !this.scrolling) {
            if (this.dragEnd - this.dragStart >= this.width / 3) {
                if (this.pageIndex > 0) {
                    --this.pageIndex;
                }
            } else if (this.dragEnd - this.dragStart <= -this.width / 3 && this.pageIndex < this.rowCount - this.visibleCount) {
                ++this.pageIndex;
            }

            this.scrolling = true;
            this.dragStart = 0;
            this.dragEnd = 0;
            this.dragDeltas = new ArrayList();
            this.snapOffset = (this.cells[0][0].left - (this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width)) / 3;
            if (this.snapOffset == 0) {
                this.snapOffset = this.cells[0][0].left - (this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width);
            }
        }

        if (this.scrolling) {
            if (this.cells[0][0].left != this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width) {
                this.snapToPage();
            }
        }

        g.setClip(this.left, 0, this.width, GameCanvas.screenHeight);
        if (this.dragStart == this.dragEnd) {
            this.cells[this.pageIndex][0].draw(g);
        } else {
            for (int row = 0; row < this.rowCount; ++row) {
                for (int column = 0; column < this.columnCount; ++column) {
                    if (this.cells[row][column] != null) {
                        this.cells[row][column].draw(g);
                    }
                }
            }
        }

        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        this.drawDots(g);
    }

    /**
     * Without a template nothing happens and cells keeps its old value. Example with cellWidth 200
     * and cellHeight 50: page 2, column 1 is moved by (400, 50) from the template's position, and
     * that spot is stored as its offset, the home position that paging measures from.
     */
    private void rebuildCells() {

        if (this.template != null) {
            int cellWidth = this.template.width;
            int cellHeight = this.template.height;
            this.cells = new GridCell[this.rowCount][this.columnCount];

            for (int row = 0; row < this.rowCount; ++row) {
                for (int column = 0; column < this.columnCount; ++column) {
                    GridCell cell = (GridCell) this.template.clone();
                    // Example with visibleCount 1, columnCount 1 and rowCount 3: the quotient 1 *
                    // 1 / 3 is 0, so the ids are 1000, 1001 and 1002. The division is only reached
                    // when rowCount is above 0, because otherwise the loop body does not run.
                    cell.id = this.visibleCount * column + row + this.visibleCount * this.columnCount / this.rowCount + idBase;
                    cell.moveBy(row * cellWidth, column * cellHeight);
                    cell.setOffset(cell.left, cell.top);
                    this.cells[row][column] = cell;
                }
            }
        }
    }

    private void drawDots(Graphics g) {

        // Centre the row of page indicator dots on leftMargin
        int x = this.leftMargin - ((this.rowCount / 2 * 2 * this.dotSize + (this.rowCount / 2 - 1) * this.dotGap + this.dotGap / 2));
        // For an odd page count, x moves left by another dotSize + dotGap / 2. Example with
        // rowCount 3, dotSize 3 and dotGap 4: the bracket above is 6 + 0 + 2 = 8, and this line
        // adds 5, so x = leftMargin - 13. The dots then sit at leftMargin - 13, - 3 and + 7, 10
        // pixels apart.
        x -= this.rowCount % 2 * (this.dotSize + this.dotGap / 2);

        for (int page = 0; page < this.rowCount; ++page) {
            if (page == this.pageIndex) {
                g.setColor(activeColor);
            } else {
                g.setColor(inactiveColor);
            }

            g.fillCircle(x + (this.dotGap + this.dotSize * 2) * page, this.dotY, this.dotSize);
        }
    }

    /**
     * Every change of the page count discards and re-clones all cells, so children removed from
     * the old cells are back in the new ones.
     */
    private void setRowCount(int rowCount) {

        this.rowCount = rowCount;
        this.rebuildCells();
    }

    /**
     * Applies the queued scroll deltas in one move. The float sum is truncated to int before
     * negating, so a total of 7.8 moves every cell 7 pixels left.
     */
    private void flushDrag() {

        float total = 0.0F;

        int i;
        for (i = 0; i < this.dragDeltas.size(); ++i) {
            total += ((Float) this.dragDeltas.get(i)).floatValue();
        }

        for (i = 0; i < this.rowCount; ++i) {
            for (int column = 0; column < this.columnCount; ++column) {
                if (this.cells[i][column] != null) {
                    this.cells[i][column].moveBy(-((int) total), 0);
                }
            }
        }

        this.dragDeltas = new ArrayList();
    }

    /**
     * The swipe threshold is a third of the widget width. With width 300, a drag of +100 or more
     * goes back one page, -100 or less goes forward one page, and anything shorter keeps the page
     * and only snaps back.
     */
    private void finishDrag() {

        if (this.dragEnd - this.dragStart >= this.width / 3) {
            if (this.pageIndex > 0) {
                --this.pageIndex;
            }
        } else if (this.dragEnd - this.dragStart <= -this.width / 3 && this.pageIndex < this.rowCount - this.visibleCount) {
            ++this.pageIndex;
        }

        this.scrolling = true;
        this.dragStart = 0;
        this.dragEnd = 0;
        this.dragDeltas = new ArrayList();
        // Snap back to the page in about three steps
        this.snapOffset = (this.cells[0][0].left - (this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width)) / 3;
        if (this.snapOffset == 0) {
            this.snapOffset = this.cells[0][0].left - (this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width);
        }
    }

    /**
     * Advances one page, no further than rowCount - visibleCount; no cells move here.
     */
    private void nextPage() {

        if (this.pageIndex < this.rowCount - this.visibleCount) {
            ++this.pageIndex;
        }
    }

    /**
     * Steps back one page, stopping at 0; no cells move here.
     */
    private void previousPage() {

        if (this.pageIndex > 0) {
            --this.pageIndex;
        }
    }

    /**
     * remaining is how far cells[0][0] still sits from its target, offsetX - pageIndex * width.
     * Each call moves all cells by snapOffset; once the remainder is no larger than a step, the
     * last move covers exactly the remainder and scrolling ends. Example: a remaining distance of
     * 100 gives steps of 33, leaving 67, 34 and 1, then a final move of 1.
     */
    private void snapToPage() {

        int remaining = this.cells[0][0].left - (this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width);
        if (Math.abs(remaining) <= Math.abs(this.snapOffset)) {
            this.snapOffset = remaining;
            this.scrolling = false;
        }

        for (int row = 0; row < this.rowCount; ++row) {
            for (int column = 0; column < this.columnCount; ++column) {
                if (this.cells[row][column] != null) {
                    this.cells[row][column].moveBy(-this.snapOffset, 0);
                }
            }
        }

    }

    // True while a button in any cell is held down or the active page shows an overlay
    private boolean isInputBlocked() {
        if (this.cells.length > 0) {
            for (int row = 0; row < this.cells.length; ++row) {
                for (int column = 0; column < this.cells[row].length; ++column) {
                    WidgetGroup cell = this.cells[row][column];
                    if (this.cells[row][column] != null) {
                        boolean pressed = false;
                        for (int i = 0; i < cell.children.size(); ++i) {
                            View child = (View) cell.children.get(i);
                            if (child instanceof Button && ((Button) child).pressed) {
                                pressed = true;
                                break;
                            }
                        }

                        if (pressed || MenuManager.instance.getActivePage().dragImage != null) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the first-column cell of the current page; needs at least one page.
     */
    private GridCell currentCell() {
        return this.cells[this.pageIndex][0];
    }


    @Override
    public final View findById(int id) {
        // The grid's own tree is searched first; cells are searched only when that finds nothing.
        View found = super.findById(id);
        if (found == null) {
            // Only the visible pages are searched, pageIndex up to pageIndex + visibleCount - 1,
            // as far as the grid has pages.
            for (int row = this.pageIndex; row < this.pageIndex + this.visibleCount && row < this.cells.length; ++row) {
                for (int column = 0; column < this.cells[row].length; ++column) {
                    found = this.cells[row][column].findById(id);
                    if (found != null) {
                        return found;
                    }
                }
            }

            return null;
        } else {
            return found;
        }
    }


    /**
     * Each frame first applies queued drag movement, may then pick a page and start a snap,
     * advances any running snap by one step, draws the cells clipped to the grid and finally draws
     * the dots unclipped.
     */
    @Override
    public final void draw(Graphics g) {
        super.draw(g);
        if (this.visible) {
            // An empty grid, for example after setItemCount(0), shows emptyMessage centred
            // instead of pages.
            if (this.cells.length == 0) {
                g.setFont(Font.getDefault());
                g.setColor(16776960);
                g.drawString(this.emptyMessage, this.left + this.width / 2, this.top + this.height / 2, 1);
            } else {
                // Queued drag deltas are applied in one move; see flushDrag for the rounding.
                if (this.dragDeltas.size() != 0) {
                    float total = 0.0F;

                    int i;
                    for (i = 0; i < this.dragDeltas.size(); ++i) {
                        total += ((Float) this.dragDeltas.get(i)).floatValue();
                    }

                    for (i = 0; i < this.rowCount; ++i) {
                        for (int column = 0; column < this.columnCount; ++column) {
                            if (this.cells[i][column] != null) {
                                this.cells[i][column].moveBy(-((int) total), 0);
                            }
                        }
                    }

                    this.dragDeltas = new ArrayList();
                }

                // When MenuManager.lastTouchType is 1 and no snap is running, the drag becomes a
                // page choice. A swipe of at least a third of the width changes the page by one,
                // within 0 to rowCount - visibleCount; the drag state is then cleared and a snap
                // begins.
                if (MenuManager.lastTouchType == 1 && !this.scrolling) {
                    if (this.dragEnd - this.dragStart >= this.width / 3) {
                        if (this.pageIndex > 0) {
                            --this.pageIndex;
                        }
                    } else if (this.dragEnd - this.dragStart <= -this.width / 3 && this.pageIndex < this.rowCount - this.visibleCount) {
                        ++this.pageIndex;
                    }

                    this.scrolling = true;
                    this.dragStart = 0;
                    this.dragEnd = 0;
                    this.dragDeltas = new ArrayList();
                    // The step is a third of the distance to the target. When that rounds to 0,
                    // for distances of -2 to 2, the full distance is used so the snap still ends.
                    this.snapOffset = (this.cells[0][0].left - (this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width)) / 3;
                    if (this.snapOffset == 0) {
                        this.snapOffset = this.cells[0][0].left - (this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width);
                    }
                }

                // Runs only while the first cell is off target, one step per frame.
                if (this.scrolling) {
                    if (this.cells[0][0].left != this.cells[0][0].offsetX - this.pageIndex * this.cells[0][0].width) {
                        this.snapToPage();
                    }
                }

                // Clipping to the grid's horizontal extent over the whole screen height keeps
                // pages slid beside the grid hidden.
                g.setClip(this.left, 0, this.width, GameCanvas.screenHeight);
                // When no drag is in progress only the visible pages are drawn. During a drag every
                // page is drawn so neighbours slide into view.
                if (this.dragStart == this.dragEnd) {
                    for (int row = this.pageIndex; row < this.pageIndex + this.visibleCount && row < this.rowCount; ++row) {
                        for (int column = 0; column < this.columnCount; ++column) {
                            if (this.cells[row][column] != null) {
                                this.cells[row][column].draw(g);
                            }
                        }
                    }
                } else {
                    for (int row = 0; row < this.rowCount; ++row) {
                        for (int column = 0; column < this.columnCount; ++column) {
                            if (this.cells[row][column] != null) {
                                this.cells[row][column].draw(g);
                            }
                        }
                    }
                }

                // The clip is reset to the full screen so the dots, which may lie outside the
                // grid, are drawn.
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                this.drawDots(g);
            }
        }
    }


    @Override
    public final void onTouch(Point2 point) {
        super.onTouch(point);
        // Cells only get the touch when no drag is recorded, so a touch arriving while dragStart
        // or dragEnd is set reaches no cell. The loop expects pageIndex + visibleCount to be at
        // most the page count.
        if (this.cells.length > 0) {
            if (this.dragStart == 0 && this.dragEnd == 0) {
                for (int row = this.pageIndex; row < this.pageIndex + this.visibleCount; ++row) {
                    for (int column = 0; column < this.cells[row].length; ++column) {
                        if (this.cells[row][column] != null) {
                            this.cells[row][column].onTouch(point);
                        }
                    }
                }

            }
        }
    }


    @Override
    public final void onScroll(Point2 start, Point2 current, float distanceX, float distanceY) {
        super.onScroll(start, current, distanceX, distanceY);
        // The grid takes the gesture when deltas are already queued. With View.activeCount not 2,
        // it also takes it when View.activeCount is non-zero or the movement is at least as
        // horizontal as vertical. Otherwise the scroll goes to the cells of the visible pages.
        if (this.dragDeltas != null && this.dragDeltas.size() != 0 || (View.activeCount != 0 || !(Math.abs(distanceX) < Math.abs(distanceY))) && View.activeCount != 2) {
            if (this.cells.length > 0) {
                if (this.isInputBlocked()) {
                    return;
                }

                // Gestures that began outside the grid's bounds are ignored, so a swipe starting
                // elsewhere cannot drag the pages.
                if (!(new Rect(this.left, this.top, this.left + this.width, this.top + this.height)).contains(start.getX(), start.getY())) {
                    return;
                }

                // Records the drag positions, queues the x distance for the next draw and stops
                // any snap. Setting View.activeCount to 1 makes the condition above true for the
                // following scroll events, so they stay with the grid.
                this.dragStart = start.getX();
                this.dragEnd = current.getX();
                this.dragDeltas.add(Float.valueOf(distanceX));
                this.scrolling = false;
                View.activeCount = 1;
                MenuManager.inputLocked = true;
                // The focused view loses its hover so no widget stays highlighted while the pages
                // move.
                if (View.focusedView != null) {
                    View.focusedView.hovered = false;
                    View.focusedView = null;
                }
            }
        } else if (this.cells.length > 0) {
            for (int row = this.pageIndex; row < this.pageIndex + this.visibleCount; ++row) {
                for (int column = 0; column < this.cells[row].length; ++column) {
                    if (this.cells[row][column] != null) {
                        this.cells[row][column].onScroll(start, current, distanceX, distanceY);
                    }
                }
            }

            MenuManager.inputLocked = true;
            if (View.focusedView != null) {
                View.focusedView.hovered = false;
                View.focusedView = null;
            }
        }

        // After either branch, a focused view that does not contain the gesture's start point
        // loses focus.
        if (View.focusedView != null) {
            if (!View.focusedView.getBounds().contains(start.getX(), start.getY())) {
                View.focusedView.hovered = false;
                View.focusedView = null;
            }
        }

    }


    /**
     * Setting the template re-clones all cells at the current page and column counts.
     */
    public final void setTemplate(GridCell template) {
        this.template = template;
        this.rebuildCells();
    }


    @Override
    public final boolean isSameAs(View other) {
        // Also true when any cell on the visible pages matches other.
        if (!super.isSameAs(other)) {
            for (int row = this.pageIndex; row < this.pageIndex + this.visibleCount && row < this.cells.length; ++row) {
                for (int column = 0; column < this.cells[row].length; ++column) {
                    if (this.cells[row][column] != null) {
                        if (this.cells[row][column].isSameAs(other)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final GridCell[][] getCells() {

        return this.cells;
    }

    public final int getPageIndex() {

        return this.pageIndex;
    }


    /**
     * Jumps without animation: every cell moves by the distance between cells[0][0].left and its
     * target, offsetX - width * index. Example with offsetX 20, width 200, left 20 and index 2:
     * the distance is 400, so the cells move 400 left and cells[0][0].left becomes -380.
     */
    public final void setPageIndex(int index) {

        this.pageIndex = index;
        int distance = this.cells[0][0].left - (this.cells[0][0].offsetX - this.cells[0][0].width * index);

        for (int row = 0; row < this.rowCount; ++row) {
            for (int column = 0; column < this.columnCount; ++column) {
                if (this.cells[row][column] != null) {
                    this.cells[row][column].moveBy(-distance, 0);
                }
            }
        }

    }


    @Override
    public final void onPress(Point2 point) {
        // Presses go to every cell on the visible pages, whether or not a drag is recorded.
        super.onPress(point);
        if (this.cells.length > 0) {
            for (int row = this.pageIndex; row < this.pageIndex + this.visibleCount; ++row) {
                for (int column = 0; column < this.cells[row].length; ++column) {
                    if (this.cells[row][column] != null) {
                        this.cells[row][column].onPress(point);
                    }
                }
            }

        }
    }


    @Override
    public final void onScrollEnd(Point2 start, Point2 current, float distanceX, float distanceY) {
        // Clearing scrolling stops any running snap. The next draw with MenuManager.lastTouchType
        // 1 then makes the page decision.
        this.scrolling = false;
    }

    // Four items per page; surplus children of the last page are removed
    public final void setItemCount(int count) {
        // Pages are count / 4 rounded up: count 10 gives 3 pages, and the last page keeps children
        // 0 and 1 and drops the rest.
        int pages = (count / 4 + (count % 4 == 0 ? 0 : 1));
        this.setRowCount(pages);
        if (count != 0) {
            // Needs a template so that setRowCount created cells. With count 0 there are no pages
            // and draw shows emptyMessage instead.
            WidgetGroup lastPage = this.cells[pages - 1][0];
            if (count % 4 != 0) {
                int size = lastPage.children.size();
                // Surplus children are gathered first and removed afterwards, so the removals do
                // not shift the indices still being read.
                ArrayList surplus = new ArrayList();

                int i;
                for (i = count % 4; i < size; ++i) {
                    surplus.add((View) lastPage.children.get(i));
                }

                for (i = 0; i < surplus.size(); ++i) {
                    View child = (View) surplus.get(i);
                    lastPage.children.remove(child);
                }
            }

            this.setPageIndex(0);
        }
    }

    /**
     * Like setItemCount(count), but with perPage items per page and without removing any children.
     * For example, count 7 with perPage 3 gives 3 pages. perPage must not be 0, or the division
     * throws ArithmeticException.
     */
    public final void setItemCount(int count, int perPage) {
        int pages = (count / perPage + (count % perPage == 0 ? 0 : 1));
        this.setRowCount(pages);
        if (count != 0) {
            this.setPageIndex(0);
        }
    }
}
