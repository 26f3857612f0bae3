/*
 * Implements a touchable image widget that layers extra content over what ImageWidget draws: a
 * hover overlay, a centered icon with '#'-separated captions, a text line that can be cut with
 * '...' and given a blinking cursor, a row of colored labels with a badge, and an Animation. Each
 * draw call reads the touch state that onTouch keeps in pressed, pressTime, touchX and touchY. A
 * pressable button that has been held hands its icon to the active page as a drag instead of
 * drawing it in place. After drawing, the button reports its rectangle to the script's current
 * TouchStep when that step's ids match its own.
 */
package app.ui;

import android.graphics.Rect;
import app.animation.Animation;
import app.menu.MenuManager;
import com.game.Point2;
import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Font;
import engine.graphics.core.Graphics;
import script.ScriptManager;
import script.TouchStep;

public final class Button extends ImageWidget {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_SELECTED = 2;
    public static final int STATE_DISABLED = 3;
    public static final int STATE_FOCUSED = 4;
    /**
     * Values for textAlign that draw places. Value 1 has no case there, so it and any other value
     * draw the text at (0, 0).
     */
    public static final int TEXT_ALIGN_LEFT = 0;
    public static final int TEXT_ALIGN_CENTER = 2;
    private static final int DEFAULT_WIDTH = 100;
    private static final int BLINK_INTERVAL = 500;
    /**
     * Set by onTouch once a pressable button has been held. While true, draw hands the icon to the
     * active page's drag instead of drawing it.
     */
    public boolean pressed;
    /**
     * Latest touch position while pressed; passed to startDrag as the drag point.
     */
    public int touchX;
    public int touchY;
    /**
     * Anchor of the drawer's start frame. It is subtracted from the centered drawer position in
     * draw.
     */
    public int contentOffset;
    public int contentYOffset;
    /**
     * Only pressable buttons enter the pressed state and are released on touch up.
     */
    public boolean pressable;
    /**
     * commandType, commandCode and commandParam, together with formTag, are the ids that a
     * TouchStep is matched against.
     */
    public int commandCode;
    public int commandParam;
    /**
     * Selects the cut-with-'...' text path in draw. That path also draws the cursor and always
     * places the text at left/top.
     */
    public boolean wrapText;
    /**
     * Toggled by draw at most once per 500 ms while text is drawn through the wrapText path; while
     * true, a '|' is appended to the text.
     */
    public boolean cursorVisible;
    /**
     * Drawn centered on the widget image while hovered.
     */
    public CachedBitmap overlay;
    public int commandType;
    private CachedBitmap icon;
    private CachedBitmap[] frames;
    private String text;
    private String subText;
    private Font textPaint;
    private Animation drawer;
    private String[] labels;
    private int[] labelColors;
    private CachedBitmap badge;
    private float animationScale;
    private boolean active;
    private int textAlign;
    private int textColor;
    /**
     * Caption placement, 0 to 4; the anchors are described in draw.
     */
    private int iconGravity;
    /**
     * Time of the last cursor toggle. It starts at 0, so the first draw toggles the cursor at
     * once.
     */
    private long lastBlinkTime;
    private int labelColor;
    /**
     * Time of a touch down inside the button, or 0 when no press is pending.
     */
    private long pressTime;
    private int savedWidth;
    private int savedHeight;

    public Button() {
        this.pressed = false;
        this.pressable = false;
        this.wrapText = false;
        this.cursorVisible = false;
        this.iconGravity = 0;
        this.textAlign = 0;
        this.labelColor = 16777215;
        this.animationScale = 1.0f;
        this.active = false;
    }

    /**
     * Returns title unchanged when it is narrower than the button. Otherwise it keeps the longest
     * prefix whose summed character widths fit in the width minus the width of '...', then appends
     * '...'. Example: width 100, '...' 12 px wide and 10 px characters give a bound of 88. The
     * ninth character brings the sum to 90, so eight characters (80 px) are kept and the result is
     * 92 px wide.
     */
    private String ellipsize(String title, Graphics g) {
        int bound = g.stringWidth("...");
        int rightBound = this.width - bound;
        bound = g.stringWidth(title);
        if (bound < this.width) {
            return title;
        }
        int strWid = 0;
        int index = 0;
        for (int i = 0; i < title.length(); i++) {
            strWid += g.stringWidth(new StringBuilder(String.valueOf(title.charAt(i))).toString());
            if (strWid > rightBound) {
                break;
            }
            // index starts at 0, so the first character is kept even when it alone passes the
            // bound.
            index = i;
        }
        return new StringBuilder(String.valueOf(title.substring(0, index + 1))).append("...").toString();
    }

    private void setAnimationScale(float scale) {
        this.animationScale = scale;
    }

    /**
     * Selects startFrame before reading the anchor, so contentOffset and contentYOffset come from
     * that frame.
     */
    private void setDrawer(Animation anim, int startFrame) {
        this.drawer = anim;
        anim.setFrame(startFrame);
        this.contentOffset = anim.getAnchorX();
        this.contentYOffset = anim.getAnchorY();
    }

    private boolean isPressed() {
        return this.pressed;
    }

    private void setText(String text) {
        this.text = text;
    }

    /**
     * position becomes iconGravity. A null font falls back to Font.getDefault().
     */
    private void setSubText(String text, int position, int color, Font font) {
        this.subText = text;
        this.iconGravity = position;
        this.labelColor = color;
        this.textPaint = font == null ? Font.getDefault() : font;
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Copies the values, so later changes to the caller's array are not seen. draw indexes this
     * array in step with labels.
     */
    private void setLabelColors(int... labelColors) {
        this.labelColors = new int[labelColors.length];
        for (int l = 0; l < labelColors.length; l++) {
            this.labelColors[l] = labelColors[l];
        }
    }

    private void setFrames(CachedBitmap[] frames) {
        this.frames = frames;
    }

    /**
     * Copied in the same way as the colors. draw skips null entries.
     */
    private void setLabels(String... labels) {
        this.labels = new String[labels.length];
        for (int l = 0; l < labels.length; l++) {
            this.labels[l] = labels[l];
        }
    }

    /**
     * Edges are inclusive, so rectangles that only touch count: a button at left 0 with width 10
     * meets a rectangle starting at x 10.
     */
    private boolean intersects(int x, int y, int width, int height) {
        return x <= this.left + this.width && y <= this.top + this.height && x + width >= this.left && y + height >= this.top;
    }

    private void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    /**
     * Draws each '#'-separated caption line, placed against the icon size by iconGravity, then
     * resets the font to the default. icon must be set whenever subText is.
     */
    private void drawSubText(Graphics g) {
        if (this.subText != null) {
            String[] subTexts = this.subText.split("#");
            for (int i = 0; i < subTexts.length; i++) {
                g.setFont(this.textPaint);
                int x = 0;
                int y = 0;
                Font font = g.getFont();
                int subWidth = font.stringWidth(subTexts[i]);
                int subHeight = font.getHeight();
                switch (this.iconGravity) {
                    case 0:
                        x = this.left + (this.icon.getWidth() - subWidth);
                        y = this.top + (this.icon.getHeight() - subHeight);
                        break;
                    case 1:
                        x = this.left + ((this.icon.getWidth() / 2) - (subWidth / 2));
                        y = this.top + this.icon.getHeight();
                        break;
                    case 2:
                        x = this.left;
                        y = this.top + ((this.icon.getHeight() / 2) - (subHeight / 2));
                        break;
                    case 3:
                        x = this.left + ((this.icon.getWidth() / 2) - (subWidth / 2));
                        y = this.top + (((this.icon.getHeight() * 2) / 3) - (subHeight / 2));
                        break;
                    case 4:
                        x = this.left + ((this.icon.getWidth() / 2) - (subWidth / 2));
                        y = this.top + (this.icon.getHeight() - subHeight);
                        break;
                }
                g.setColor(this.labelColor);
                // Line i is pushed down i line heights, so 'A#B' draws B one line below A.
                g.drawString(subTexts[i], x, y + (g.getLineHeight() * i), 0);
            }
            g.setFont(Font.getDefault());
        }
    }

    // Draws the text, cut to the width with "...", and a cursor that blinks every 500 ms.
    private void drawText(Graphics g) {
        String text = this.text;
        int wid = g.stringWidth("...");
        int rightBound = this.width - wid;
        wid = g.stringWidth(text);
        if (wid >= this.width) {
            int strWid = 0;
            int index = 0;
            for (int i = 0; i < text.length(); i++) {
                strWid += g.stringWidth(new StringBuilder(String.valueOf(text.charAt(i))).toString());
                if (strWid > rightBound) {
                    break;
                }
                index = i;
            }
            text = new StringBuilder(String.valueOf(text.substring(0, index + 1))).append("...").toString();
        }
        if (this.cursorVisible) {
            text = new StringBuilder(String.valueOf(text)).append("|").toString();
        }
        g.drawString(text, this.left, this.top, 0);
        // The toggle comes after drawing, so the cursor state just drawn stays on screen until the
        // interval passes.
        if (System.currentTimeMillis() - this.lastBlinkTime > 500) {
            this.cursorVisible = !this.cursorVisible;
            this.lastBlinkTime = System.currentTimeMillis();
        }
    }

    private void clearLabels() {
        this.labels = null;
        this.labelColors = null;
    }

    private void setBadge(CachedBitmap badge) {
        this.badge = badge;
    }

    private String getSubText() {
        return this.subText;
    }

    private Animation getDrawer() {
        return this.drawer;
    }

    private CachedBitmap getIcon() {
        return this.icon;
    }

    private CachedBitmap getBadge() {
        return this.badge;
    }

    private int getTextAlign() {
        return this.textAlign;
    }

    private int getTextColor() {
        return this.textColor;
    }

    private void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    private float getAnimationScale() {
        return this.animationScale;
    }

    @Override
    public final void draw(Graphics g) {
        // ImageWidget draws the base image first; everything below is layered on top of it.
        super.draw(g);
        if (this.visible) {
            // The overlay is centered on the widget image, so image must be set when overlay is.
            if (this.hovered && this.overlay != null) {
                g.drawImage(this.overlay, (this.left + (this.image.getWidth() / 2)) - (this.overlay.getWidth() / 2), (this.top + (this.image.getHeight() / 2)) - (this.overlay.getHeight() / 2), 0);
            }
            // While pressed, the icon follows the finger as the page's drag, so it is not drawn in
            // place.
            if (this.pressed) {
                MenuManager.instance.getActivePage().startDrag(this.icon, this.touchX, this.touchY, this);
            } else {
                // Once the button is released, the page is told to end any drag of this button,
                // and then the icon is drawn in place.
                if (MenuManager.instance.getActivePage() != null) {
                    MenuManager.instance.getActivePage().endDrag(this);
                }
                if (this.icon != null) {
                    try {
                        // Centers the icon on the image, or on the button's own size when there is
                        // no image. A 100x60 button with a 40x20 icon and no image draws the icon
                        // 30 px right of left and 20 px below top.
                        int xoff = this.left + ((this.image != null ? this.image.getWidth() : this.width) / 2) - (this.icon.getWidth() / 2);
                        int yoff = this.top + ((this.image != null ? this.image.getHeight() : this.height) / 2) - (this.icon.getHeight() / 2);
                        g.drawImage(this.icon, xoff, yoff, 0);
                        if (this.subText != null) {
                            String[] subTexts = this.subText.split("#");
                            for (int i = 0; i < subTexts.length; i++) {
                                g.setFont(this.textPaint);
                                Font font = g.getFont();
                                int offset = font.stringWidth(subTexts[i]);
                                int textHeight = font.getHeight();
                                int x = 0;
                                int y = 0;
                                // Anchors are taken from left/top and the icon size. 0 aligns the
                                // caption to the icon's bottom-right, 1 centers it under the icon,
                                // 2 puts it at the left edge centered vertically, 3 centers it at
                                // two thirds of the icon height, and 4 centers it along the icon's
                                // bottom, inside the icon. Any other value leaves x and y at 0.
                                // Example for 1: a 40 px icon and a 24 px caption give x = left +
                                // 8.
                                switch (this.iconGravity) {
                                    case 0:
                                        x = this.left + (this.icon.getWidth() - offset);
                                        y = this.top + (this.icon.getHeight() - textHeight);
                                        break;
                                    case 1:
                                        x = this.left + ((this.icon.getWidth() / 2) - (offset / 2));
                                        y = this.top + this.icon.getHeight();
                                        break;
                                    case 2:
                                        x = this.left;
                                        y = this.top + ((this.icon.getHeight() / 2) - (textHeight / 2));
                                        break;
                                    case 3:
                                        x = this.left + ((this.icon.getWidth() / 2) - (offset / 2));
                                        y = this.top + (((this.icon.getHeight() * 2) / 3) - (textHeight / 2));
                                        break;
                                    case 4:
                                        x = this.left + ((this.icon.getWidth() / 2) - (offset / 2));
                                        y = this.top + (this.icon.getHeight() - textHeight);
                                        break;
                                }
                                g.setColor(this.labelColor);
                                g.drawString(subTexts[i], x, y + (g.getLineHeight() * i), 0);
                            }
                            g.setFont(Font.getDefault());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (this.text != null) {
                int xoff = 0;
                int yoff = 0;
                // Only values 0 and 2 set a position. Centering uses the current font height: a
                // height of 60 and a font height of 20 give top + 20.
                switch (this.textAlign) {
                    case TEXT_ALIGN_LEFT:
                        xoff = this.left;
                        yoff = this.top;
                        break;
                    case TEXT_ALIGN_CENTER:
                        xoff = this.left;
                        yoff = this.top + (this.height / 2) - (g.getFont().getHeight() / 2);
                        break;
                }
                g.setColor(this.textColor);
                // This path ignores textAlign and draws at left/top. It applies the same cut as
                // ellipsize and then adds the cursor.
                if (this.wrapText) {
                    String text = this.text;
                    int wid = g.stringWidth("...");
                    int rightBound = this.width - wid;
                    wid = g.stringWidth(text);
                    if (wid >= this.width) {
                        int strWid = 0;
                        int index = 0;
                        for (int i = 0; i < text.length(); i++) {
                            strWid += g.stringWidth(new StringBuilder(String.valueOf(text.charAt(i))).toString());
                            if (strWid > rightBound) {
                                break;
                            }
                            index = i;
                        }
                        text = new StringBuilder(String.valueOf(text.substring(0, index + 1))).append("...").toString();
                    }
                    if (this.cursorVisible) {
                        text = new StringBuilder(String.valueOf(text)).append("|").toString();
                    }
                    g.drawString(text, this.left, this.top, 0);
                    // The cursor toggles once more than 500 ms have passed since the last toggle.
                    if (System.currentTimeMillis() - this.lastBlinkTime > 500) {
                        this.cursorVisible = !this.cursorVisible;
                        this.lastBlinkTime = System.currentTimeMillis();
                    }
                } else {
                    g.drawString(this.text, xoff, yoff, 0);
                }
            }
            // Labels run left to right from left + 14, top + 5, each starting where the previous
            // one ended. Null entries take no space.
            if (this.labels != null) {
                Font font = g.getFont();
                int xoff = 0;
                try {
                    for (int i = 0; i < this.labels.length; i++) {
                        if (this.labels[i] != null) {
                            // labelColors is read at the same index, so a shorter colors array
                            // throws. The catch below then stops the remaining labels.
                            g.setColor(this.labelColors[i]);
                            g.drawString(this.labels[i], (this.left + xoff) + 14, this.top + 5, 0);
                            font = g.getFont();
                            if (font == null) {
                                font = Font.getDefault();
                            }
                            xoff += g.getFont().stringWidth(this.labels[i]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The badge is drawn only when there are labels. Its right edge sits at left + 5,
                // and it is vertically centered on top + 7 plus half the font height.
                if (this.badge != null && font != null) {
                    g.drawImage(this.badge, (this.left + 5) - this.badge.getWidth(), ((this.top + 7) + (g.getFont().getHeight() / 2)) - (this.badge.getHeight() / 2), 0);
                }
            }
            if (this.drawer != null) {
                // Centers the drawer in the button, then subtracts the anchor read in setDrawer.
                this.drawer.posX = (this.left + ((this.width / 2) - (this.drawer.getWidth() / 2))) - this.contentOffset;
                this.drawer.posY = (this.top + ((this.height / 2) - (this.drawer.getHeight() / 2))) - this.contentYOffset;
                this.drawer.drawScaled(g, this.animationScale);
                // Advances one step per draw call, so playback speed follows the frame rate.
                this.drawer.advance();
            }
        }
        // Runs even when the button is hidden, so a matching step still gets the rectangle.
        TouchStep step = ScriptManager.getInstance().getTouchStep();
        if (step != null && step.matches(this.formTag, this.commandType, this.commandCode, this.commandParam)) {
            step.setBounds(new Rect(this.left, this.top, this.left + this.width, this.top + this.height));
        }
    }

    public final void setFrame(CachedBitmap icon) {
        this.icon = icon;
    }

    @Override
    public final void onTouch(Point2 point) {
        super.onTouch(point);
        switch (point.getAction()) {
            case TOUCH_DOWN:
                // A down outside the button, or one while already pressed, clears pressTime so
                // that a later move cannot start a press.
                if (!getBounds().contains(point.getX(), point.getY()) || this.pressed) {
                    this.pressTime = 0;
                    return;
                } else {
                    this.pressTime = System.currentTimeMillis();
                    return;
                }
            case TOUCH_UP:
                // Only pressable buttons can be pressed, so only they need releasing here.
                if (this.pressable) {
                    this.pressed = false;
                    this.pressTime = 0;
                    return;
                }
                return;
            case TOUCH_MOVE:
                // A drag starts once the touch has been held for 100 ms inside the button.
                if (this.pressable && this.pressTime != 0 && System.currentTimeMillis() - this.pressTime >= 100 && !this.pressed && getBounds().contains(point.getX(), point.getY())) {
                    this.pressed = true;
                }
                // While pressed, each move updates the drag point that draw reads.
                if (this.pressed) {
                    this.touchX = point.getX();
                    this.touchY = point.getY();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final boolean isActive() {
        return this.active;
    }
}
