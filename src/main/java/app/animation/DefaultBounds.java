/*
 * Provides one lazily created shared box from (0, 0) to (120, 120), which Animation.initBounds
 * copies into an animation's bounds.
 */
package app.animation;

public final class DefaultBounds {

    private static DefaultBounds sInstance;

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public DefaultBounds() {
        left = 0;
        top = 0;
        right = 120;
        bottom = 120;
    }

    public static DefaultBounds getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultBounds();
        }
        return sInstance;
    }
}
