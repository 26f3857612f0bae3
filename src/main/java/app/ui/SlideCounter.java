/*
 * Draws a horizontal progress bar with an optional "current/total" label. A leftImage cap sits at
 * each end, and the track is stretched between them. For a non-zero count, a thumb image is drawn
 * at the left and again at a position proportional to currentCount / totalCount, with the marker
 * stretched over the same length. draw only paints when leftImage is set, while drawCounter
 * repeats the same drawing without that check.
 */
package app.ui;

import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Font;
import engine.graphics.core.Graphics;

public final class SlideCounter extends ImageWidget {

    /**
     * End cap drawn at the left and, through drawRegion, at the right; its width sets how much of
     * width the track fills.
     */
    public CachedBitmap leftImage = null;
    public CachedBitmap trackImage = null;
    public CachedBitmap thumbImage = null;
    public CachedBitmap markerImage = null;
    /**
     * Counts shown by the bar and the label; a currentCount of 0 leaves out the thumbs and marker
     * but still labels 0/total.
     */
    public int totalCount = 1;
    public int currentCount = 1;
    /**
     * When false, only the bar is drawn.
     */
    public boolean showLabel = true;


    /**
     * Paints the bar without the visibility and leftImage checks of draw, so every image must be
     * set.
     */
    private void drawCounter(Graphics g) {
        g.drawImage(this.leftImage, this.left, this.top, 0);
        g.drawRegion(this.leftImage, this.leftImage.getWidth(), this.leftImage.getHeight(), 2, this.left + this.width - this.leftImage.getWidth(), this.top);
        g.drawScaled(this.trackImage, 0, this.left + this.leftImage.getWidth(), this.top, (float) (this.width - this.leftImage.getWidth() * 2) / this.trackImage.getWidth(), 1.0F);
        int current = this.currentCount;
        int total = this.totalCount;
        if (current != 0) {
            // A full or overfull counter is drawn as a complete bar
            if (current >= total) {
                current = 1;
                total = 1;
            }

            // Reached only when current is negative and total is 0; it keeps the divisions below
            // off zero.
            if (total == 0) {
                total = 1;
            }

            g.drawImage(this.thumbImage, this.left, this.top + this.leftImage.getHeight() / 2 - this.thumbImage.getHeight() / 2, 0);
            // The second thumb's x uses integer math: with width 200, thumb width 10, current 3
            // and total 4, it sits at left + 10 + 180 * 3 / 4 = left + 145.
            g.drawRegion(this.thumbImage, this.thumbImage.getWidth(), this.thumbImage.getHeight(), 2, this.left + this.thumbImage.getWidth() + (this.width - this.thumbImage.getWidth() * 2) * current / total, this.top + this.leftImage.getHeight() / 2 - this.thumbImage.getHeight() / 2);
            g.drawScaled(this.markerImage, 0, this.left + this.thumbImage.getWidth(), this.top + this.trackImage.getHeight() / 2 - this.markerImage.getHeight() / 2, (this.width - this.thumbImage.getWidth() * 2) * current / ((float) this.markerImage.getWidth() * total), 1.0F);
        }

        if (this.showLabel) {
            String label = new StringBuilder(String.valueOf(this.currentCount)).append("/").append(this.totalCount).toString();
            g.setColor(16777215);
            g.setFont(Font.getFont(64));
            // The label is centred horizontally on the bar and vertically on half the marker
            // image's height.
            g.drawString(label, this.left + this.width / 2 - g.getFont().stringWidth(label) / 2, this.top + this.markerImage.getHeight() / 2 - g.getFont().getHeight() / 2, 0);
            g.setColor(0);
        }
    }


    @Override
    public final void draw(Graphics g) {
        super.draw(g);
        if (this.visible) {

            // Nothing beyond the base widget is drawn until leftImage is set; trackImage,
            // thumbImage and markerImage are then used without checks.
            if (this.leftImage != null) {
                g.drawImage(this.leftImage, this.left, this.top, 0);
                g.drawRegion(this.leftImage, this.leftImage.getWidth(), this.leftImage.getHeight(), 2, this.left + this.width - this.leftImage.getWidth(), this.top);
                // The track is scaled horizontally to fill the width between the caps: width 200
                // with 10-pixel caps and a 20-pixel track gives a scale of 9.0.
                g.drawScaled(this.trackImage, 0, this.left + this.leftImage.getWidth(), this.top, (float) (this.width - this.leftImage.getWidth() * 2) / this.trackImage.getWidth(), 1.0F);
                int current = this.currentCount;
                int total = this.totalCount;
                if (current != 0) {
                    // A full or overfull counter becomes 1/1 here, so the bar is drawn complete;
                    // the label still shows the real counts.
                    if (current >= total) {
                        current = 1;
                        total = 1;
                    }

                    if (total == 0) {
                        total = 1;
                    }

                    g.drawImage(this.thumbImage, this.left, this.top + this.leftImage.getHeight() / 2 - this.thumbImage.getHeight() / 2, 0);
                    g.drawRegion(this.thumbImage, this.thumbImage.getWidth(), this.thumbImage.getHeight(), 2, this.left + this.thumbImage.getWidth() + (this.width - this.thumbImage.getWidth() * 2) * current / total, this.top + this.leftImage.getHeight() / 2 - this.thumbImage.getHeight() / 2);
                    // The marker scale uses float division, so its drawn width matches the thumb
                    // span. With the numbers at drawCounter and a 5-pixel marker, the scale is 540
                    // / 20 = 27, or 135 pixels.
                    g.drawScaled(this.markerImage, 0, this.left + this.thumbImage.getWidth(), this.top + this.trackImage.getHeight() / 2 - this.markerImage.getHeight() / 2, (this.width - this.thumbImage.getWidth() * 2) * current / ((float) this.markerImage.getWidth() * total), 1.0F);
                }

                if (this.showLabel) {
                    String label = new StringBuilder(String.valueOf(this.currentCount)).append("/").append(this.totalCount).toString();
                    g.setColor(16777215);
                    g.setFont(Font.getFont(64));
                    g.drawString(label, this.left + this.width / 2 - g.getFont().stringWidth(label) / 2, this.top + this.markerImage.getHeight() / 2 - g.getFont().getHeight() / 2, 0);
                    g.setColor(0);
                }
            }
        }
    }
}
