/*
 * Implements a titled card on top of ImageWidget's base drawing. It adds either a frame image or a
 * cap-and-stretch strip sized to the title, hover art while the card is the focused view, an
 * optional check mark, a dark backdrop when the card cannot be touched, and the title text.
 * titleStyle selects the font before anything measures text, so the widths and heights used for
 * placement match the font the title is drawn in. The order in draw is fixed: prefix, hover art,
 * check mark, backdrop, then title.
 */
package app.ui;

import android.graphics.Rect;
import app.common.ImageCache;
import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Font;
import engine.graphics.core.Graphics;
import script.ScriptManager;
import script.TouchStep;

public final class Card extends ImageWidget {
    public int commandType;
    public int commandCode;
    public int commandParam;
    /**
     * When a title starts with 'author', those six characters are stripped before it is drawn.
     */
    public String title;
    public int titleColor;
    /**
     * Font choice: 0, 2 and 3 each map to a font, and any other value keeps the current font.
     */
    public int titleStyle;
    public boolean tinted;
    /**
     * When false, hover art is never drawn.
     */
    public boolean showHover;
    public CachedBitmap hoverIcon;
    public CachedBitmap selectedIcon;
    public CachedBitmap background;
    public CachedBitmap frame;
    public CachedBitmap prefixIcon;
    public CachedBitmap hoverOverlay;
    private CachedBitmap checkIcon;
    /**
     * Set only by showCheck; no method here clears it.
     */
    private boolean iconShown;

    public Card() {
        this.commandType = 0;
        this.commandCode = 0;
        this.title = null;
        this.titleColor = -16777216;
        this.titleStyle = 0;
        this.tinted = false;
        this.iconShown = false;
        this.showHover = true;
    }

    // Draws the image centered on the frame, or else a left cap with a stretched middle sized to the title.
    private void drawPrefix(Graphics g, CachedBitmap image, CachedBitmap leftCap, CachedBitmap middle) {
        if (image != null) {
            // image is centered on the frame's size, so frame must be set even when image is
            // selectedIcon.
            g.drawImage(image, (this.left + (this.frame.getWidth() / 2)) - (image.getWidth() / 2), (this.top + (this.frame.getHeight() / 2)) - (image.getHeight() / 2), 0);
            return;
        }
        Font font = g.getFont();
        g.setColor(0);
        g.drawImage(leftCap, this.left, this.top, 0);
        // The right cap goes just past the title width. The middle is stretched horizontally by
        // titleWidth / middleWidth: a 120 px title over an 8 px middle scales it 15 times, so it
        // fills exactly the gap between the caps.
        g.drawRegion(leftCap, leftCap.getWidth(), leftCap.getHeight(), 2, this.left + font.stringWidth(this.title) + leftCap.getWidth(), this.top);
        g.drawScaled(middle, 0, this.left + leftCap.getWidth(), this.top, ((float) font.stringWidth(this.title)) / ((float) middle.getWidth()), 1.0f);
    }

    private void setFrame(CachedBitmap frame) {
        this.frame = frame;
    }

    private void drawCheck(Graphics g) {
        g.drawImage(this.checkIcon, (this.left + this.width) - this.checkIcon.getWidth(), this.top, 0);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    private String getTitle() {
        return this.title;
    }

    private CachedBitmap getFrame() {
        return this.frame;
    }

    private void setSelectedIcon(CachedBitmap icon) {
        this.selectedIcon = icon;
    }

    private CachedBitmap getSelectedIcon() {
        return this.selectedIcon;
    }

    private boolean isIconShown() {
        return this.iconShown;
    }

    /**
     * Uses the same style-to-font mapping that draw applies inline.
     */
    private void setTitleFont(Graphics g) {
        switch (this.titleStyle) {
            case 0:
                g.setFont(Font.getFont(0));
                break;
            case 2:
                g.setFont(Font.getFont(64));
                break;
            case 3:
                g.setFont(Font.getFont(16));
                break;
        }
    }

    /**
     * Uses the same title placement that draw performs inline.
     */
    private void drawTitle(Graphics g) {
        int x = 0;
        int y = 0;
        // A height of 0 is filled from the background height, so background must be set in that
        // case.
        if (this.height == 0) {
            this.height = this.background.getHeight();
        }
        g.setColor(this.titleColor);
        switch (this.titleStyle) {
            case 0:
                g.setFont(Font.getFont(0));
                break;
            case 2:
                g.setFont(Font.getFont(64));
                break;
            case 3:
                g.setFont(Font.getFont(16));
                break;
        }
        Font font = g.getFont();
        // Titles prefixed with "author" are drawn without the prefix near the bottom.
        if (this.title.startsWith("author")) {
            if (this.frame != null) {
                // Centered on the frame, two font lines above its bottom. With only prefixIcon,
                // the title starts after the icon; with neither, it is drawn at left/top.
                x = (this.frame.getWidth() / 2) - (font.stringWidth(this.title.substring(6)) / 2);
                y = this.frame.getHeight() - (font.getHeight() * 2);
            } else if (this.prefixIcon != null) {
                x = this.prefixIcon.getWidth();
                y = this.background.getHeight() - (font.getHeight() * 2);
            }
            g.drawString(this.title.substring(6), this.left + x, this.top + y, 0);
            return;
        }
        if (this.frame != null) {
            x = (this.frame.getWidth() / 2) - (font.stringWidth(this.title) / 2);
            y = (this.frame.getHeight() / 2) - ((font.getHeight() + 5) / 2);
        } else if (this.prefixIcon != null) {
            x = this.prefixIcon.getWidth();
            y = (this.background.getHeight() / 2) - ((font.getHeight() + 5) / 2);
        }
        g.drawString(this.title, this.left + x, this.top + y, 0);
    }

    /**
     * Hides the card and stops it taking touch; show turns both back on.
     */
    public final void hide() {
        this.visible = false;
        this.touchable = false;
    }

    @Override
    public final void draw(Graphics g) {
        if (this.visible) {
            super.draw(g);
            switch (this.titleStyle) {
                case 0:
                    g.setFont(Font.getFont(0));
                    break;
                case 2:
                    g.setFont(Font.getFont(64));
                    break;
                case 3:
                    g.setFont(Font.getFont(16));
                    break;
            }
            // When frame is set, it is drawn centered. Otherwise prefixIcon serves as the caps and
            // background as the stretched middle.
            if (this.prefixIcon != null || this.frame != null) {
                drawPrefix(g, this.frame, this.prefixIcon, this.background);
            }
            if (this.showHover) {
                if (this.hovered && (this.selectedIcon != null || this.hoverOverlay != null)) {
                    // selectedIcon is drawn centered on the frame; without it, hoverIcon and
                    // hoverOverlay form the cap-and-stretch strip.
                    if (View.focusedView == this) {
                        drawPrefix(g, this.selectedIcon, this.hoverIcon, this.hoverOverlay);
                    }
                }
            }
            // The check sits in the card's top-right corner.
            if (this.iconShown) {
                g.drawImage(this.checkIcon, (this.left + this.width) - this.checkIcon.getWidth(), this.top, 0);
            }
            // Disabled cards without a frame get a translucent dark backdrop.
            if (!this.touchable && this.frame == null) {
                Font font = g.getFont();
                g.setColor(-2030043136);
                int textWidth = font.stringWidth(this.title);
                // The width covers the title plus twice the prefix icon width: a 30 px icon and a
                // 100 px title give 160 px. The height is the background height, with a corner
                // radius of 10.
                g.fillRoundRect(this.left, this.top, (this.prefixIcon == null ? 0 : this.prefixIcon.getWidth() * 2) + textWidth, this.background.getHeight(), 10);
                g.restore();
            }
            if (this.title != null) {
                // A zero height is filled from the background before the TouchStep below reads it.
                if (this.height == 0) {
                    this.height = this.background.getHeight();
                }
                g.setColor(this.titleColor);
                switch (this.titleStyle) {
                    case 0:
                        g.setFont(Font.getFont(0));
                        break;
                    case 2:
                        g.setFont(Font.getFont(64));
                        break;
                    case 3:
                        g.setFont(Font.getFont(16));
                        break;
                }
                Font font = g.getFont();
                if (this.title.startsWith("author")) {
                    int x = 0;
                    int y = 0;
                    if (this.frame != null) {
                        x = (this.frame.getWidth() / 2) - (font.stringWidth(this.title.substring(6)) / 2);
                        y = this.frame.getHeight() - (font.getHeight() * 2);
                    } else if (this.prefixIcon != null) {
                        x = this.prefixIcon.getWidth();
                        y = this.background.getHeight() - (font.getHeight() * 2);
                    }
                    g.drawString(this.title.substring(6), this.left + x, this.top + y, 0);
                } else {
                    int x = 0;
                    int y = 0;
                    // Centered in the frame and raised by half of 5 extra px: a 200x60 frame, an
                    // 80 px title and a 20 px font give x 60 and y 30 - 12 = 18.
                    if (this.frame != null) {
                        x = (this.frame.getWidth() / 2) - (font.stringWidth(this.title) / 2);
                        y = (this.frame.getHeight() / 2) - ((font.getHeight() + 5) / 2);
                    } else if (this.prefixIcon != null) {
                        x = this.prefixIcon.getWidth();
                        y = (this.background.getHeight() / 2) - ((font.getHeight() + 5) / 2);
                    }
                    g.drawString(this.title, this.left + x, this.top + y, 0);
                }
            }
        }
        // When the step's ids match formTag, commandType, commandCode and commandParam, it receives the card
        // rectangle, even for an invisible card.
        TouchStep step = ScriptManager.getInstance().getTouchStep();
        if (step != null && step.matches(this.formTag, this.commandType, this.commandCode, this.commandParam)) {
            step.setBounds(new Rect(this.left, this.top, this.left + this.width, this.top + this.height));
        }
    }

    public final void showCheck() {
        // The check image is loaded once and kept for later calls.
        if (this.checkIcon == null) {
            this.checkIcon = ImageCache.getInstance().getImage("/data/g/d43.png");
        }
        this.iconShown = true;
    }

    /**
     * Sets the frame, the selected icon and the font style together.
     */
    public final void setIcons(CachedBitmap frame, CachedBitmap selectedIcon, int titleStyle) {
        this.frame = frame;
        this.selectedIcon = selectedIcon;
        this.titleStyle = titleStyle;
    }

    public final void show() {
        this.visible = true;
        this.touchable = true;
    }
}
