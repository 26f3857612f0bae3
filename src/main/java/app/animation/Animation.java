/*
 * Holds one playable sprite animation. The constructor reads a binary "/ani" file into
 * AnimationFrame objects. Each instance then tracks which frame and which key within it is
 * showing, where it sits on screen and how it is flipped. advance() is called once per tick: it
 * walks the current frame's first key list and picks the part group that draw() or drawScaled()
 * hands to AnimationFrame.drawParts. setFrame() switches frames and restarts the key walk.
 * duplicate() makes copies that share the loaded frames, and release() frees their bitmaps and the
 * matching AnimationCache entries.
 */
package app.animation;

import android.graphics.Rect;

import engine.graphics.core.Graphics;
import app.common.Tools;

import com.solberex.XWCActivity;

import java.io.DataInputStream;
import java.io.IOException;

public final class Animation {

    public static final int HIT_RANGE_X = 200;
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    public static Animation sInstance;
    public static int sLoadCount = 0;
    public static int sCounter = 0;

    /**
     * Filled in the static block: entries 1 to 5 hold their own index, entry 6 holds 12 and entry
     * 0 stays 0.
     */
    private static final int[] FRAME_INDEX_TABLE;
    private static final int[] SMALL_INDEX_TABLE;

    /**
     * Number of frame records given by the file header; loadFrames sizes frames from it.
     */
    int frameCount;
    public int speedX = 10;
    public int speedY = 10;

    /**
     * Index into frames of the frame being shown; draw, getWidth and advance all read
     * frames[frameIndex], so it must point at a loaded entry.
     */
    public int frameIndex;
    public int previousFrameIndex;
    /**
     * Position within frames[frameIndex].partKeys[0]; advance moves it forward one key at a time.
     */
    public int keyIndex;
    /**
     * Part group passed to drawParts, taken from the low 10 bits of the current key.
     */
    public int subFrame;
    /**
     * Ticks since the key last changed, compared against the current key's delay in advance.
     */
    public int elapsed;
    public boolean looping = true;
    /**
     * Set once the key walk runs past the last key; cleared by setFrame and reset.
     */
    public boolean finished;
    /**
     * True only on the tick advance lands on the last key, because advance clears it at the start
     * of every call.
     */
    public boolean atEnd;
    public int baseX;
    public int baseY;
    public int baseZ;
    public int anchorX;
    public boolean flipX;
    public boolean flipY;
    public boolean enabled = true;
    public boolean deleted;
    public boolean visible = true;
    public boolean hidden;
    public boolean suspended = false;
    public int posX;
    public int posY;
    public int targetX;
    public int targetY;
    public boolean reversed = false;
    public int spareJ;
    public int spareK;
    /**
     * Shared by every duplicate, so releasing one copy's frames affects all copies that use the
     * same array.
     */
    public AnimationFrame[] frames;
    /**
     * Empty until initBounds replaces it with a four-value box copied from DefaultBounds.
     */
    public int[] bounds = new int[0];
    public int[] extents = new int[4];
    public int[] extras = new int[0];
    public boolean dirty = false;
    public boolean drawable = true;
    public boolean updatable = true;
    public int mode = MODE_NONE;
    public int childCount;
    public short animId;
    public Animation[] children;
    public int previousFrame;
    public short flags;
    public String resName;
    public int resIndex;

    static {
        int[] frameTable = new int[7];
        frameTable[1] = 1;
        frameTable[2] = 2;
        frameTable[3] = 3;
        frameTable[4] = 4;
        frameTable[5] = 5;
        frameTable[6] = 12;
        FRAME_INDEX_TABLE = frameTable;

        int[] smallTable = new int[2];
        smallTable[1] = 1;
        SMALL_INDEX_TABLE = smallTable;
    }

    public Animation() {
    }

    /**
     * A load error is printed rather than thrown, so frames may be null or only partly filled
     * afterwards.
     */
    public Animation(String path, int id) {
        try {
            this.resName = path;
            this.resIndex = id;
            loadFrames(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        deleted = false;
    }

    /**
     * Scans from the last child back, so the highest-index child with that id wins. With
     * requireVisible, children marked deleted are passed over. Returns null when nothing matches.
     */
    private Animation findChild(int animId, boolean requireVisible) {
        Animation result = null;
        for (int i = childCount - 1; i >= 0; i--) {
            if (children[i] == null || children[i].animId != animId) {
                continue;
            }
            if (requireVisible && children[i].deleted) {
                continue;
            }
            result = children[i];
            break;
        }
        return result;
    }

    /**
     * Builds the same copy as duplicate(): frames is shared, the three int arrays get fresh copies
     * and frameIndex starts at 0. Fields such as targetX, targetY, mode and children keep their
     * defaults.
     */
    private static Animation copyAnimation(Animation src) {
        Animation copy = new Animation();
        copy.animId = src.animId;
        copy.frames = src.frames;
        copy.frameIndex = 0;
        copy.previousFrameIndex = src.previousFrameIndex;
        copy.keyIndex = src.keyIndex;
        copy.subFrame = src.subFrame;
        copy.elapsed = src.elapsed;
        copy.looping = src.looping;
        copy.finished = src.finished;
        copy.atEnd = src.atEnd;
        copy.baseX = src.baseX;
        copy.baseY = src.baseY;
        copy.baseZ = src.baseZ;
        copy.flipX = src.flipX;
        copy.flipY = src.flipY;
        copy.enabled = src.enabled;
        copy.deleted = src.deleted;
        copy.visible = src.visible;
        copy.hidden = src.hidden;
        copy.suspended = src.suspended;
        copy.posX = src.posX;
        copy.posY = src.posY;
        copy.speedX = src.speedX;
        copy.speedY = src.speedY;
        copy.reversed = src.reversed;
        copy.bounds = new int[src.bounds.length];
        System.arraycopy(src.bounds, 0, copy.bounds, 0, src.bounds.length);
        copy.extents = new int[src.extents.length];
        System.arraycopy(src.extents, 0, copy.extents, 0, src.extents.length);
        copy.extras = new int[src.extras.length];
        System.arraycopy(src.extras, 0, copy.extras, 0, src.extras.length);
        copy.resName = src.resName;
        copy.resIndex = src.resIndex;
        return copy;
    }

    /**
     * Same as draw, but shifted by dx, dy without changing posX or posY.
     */
    private void drawFrame(Graphics g, int dx, int dy) {
        frames[frameIndex].drawParts(g, posX + dx, posY + dy, flipX, flipY, subFrame, 1.0f);
    }

    /**
     * Path example: "run" becomes "/ani/run.bin", and "/run" also becomes "/ani/run.bin", since
     * only a missing slash is added.
     */
    private void loadFrames(String name) throws IOException {
        StringBuffer sb = new StringBuffer();
        if (!name.startsWith("/")) {
            sb.append("/ani/");
        } else {
            sb.append("/ani");
        }
        sb.append(name).append(".bin");

        DataInputStream dis = new DataInputStream(Tools.openAssetStream(XWCActivity.instance, sb.toString()));
        frameCount = dis.readInt();

        int[] expectedFrames = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            expectedFrames[i] = i;
        }

        frames = new AnimationFrame[frameCount];
        for (int i = 0; i < frameCount; i++) {
            // Each frame record is preceded by four bytes that are skipped unread.
            dis.skip(4);
            // Listed indexes get a full load that cuts their images from the sheet. Other indexes
            // are read only to move the stream past them, and their slot stays null.
            if (Tools.contains(i, expectedFrames)) {
                try {
                    frames[i] = new AnimationFrame(dis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // read past the frame data without keeping it
                try {
                    new AnimationFrame(dis, (byte) 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                frames[i] = null;
            }
            // Stops after the frame whose index equals the table's last entry, so no bytes after
            // that record are read.
            if (i >= expectedFrames[expectedFrames.length - 1]) {
                break;
            }
        }
        dis.close();
    }

    /**
     * Box centred on posX with the width of the first image, running from one image height above
     * posY to 5 pixels below it. Rect.contains excludes the right and bottom edges.
     */
    private boolean hitTestXY(int x, int y) {
        int left = posX - getWidth() / 2;
        int top = posY - getHeight();
        int width = getWidth();
        int bottom = posY + 5;
        Rect r = new Rect(left, top, left + width, bottom);
        return r.contains(x, y);
    }

    /**
     * Tests a point against a 200 by 1200 box whose left is posX - 100 and whose top is posY -
     * 600, shifted by offX, offY. Unlike Rect, both edges count as inside.
     */
    private boolean isInHitBox(int x, int y, int offX, int offY) {
        return x >= (posX - 100) + offX && x <= (posX - 100) + offX + 200
                && y >= getBoxTop() + offY && y <= getBoxTop() + offY + 1200;
    }

    /**
     * Same box test, but the box belongs to other and the point tested is this animation's
     * position.
     */
    private boolean overlapsOther(Animation other, int offX, int offY) {
        return posX >= (other.posX - 100) + offX && posX <= (other.posX - 100) + offX + 200
                && posY >= other.getBoxTop() + offY && posY <= other.getBoxTop() + offY + 1200;
    }

    /**
     * Tests a point against a 40 by 40 box centred on posX, posY, shifted by offX, offY, with
     * edges included.
     */
    private boolean isInTouchBox(int x, int y, int offX, int offY) {
        return x >= (posX - 20) + offX && x <= (posX - 20) + offX + 40
                && y >= (posY - 20) + offY && y <= (posY - 20) + offY + 40;
    }

    private boolean touchesOther(Animation other, int offX, int offY) {
        return posX >= (other.posX - 20) + offX && posX <= (other.posX - 20) + offX + 40
                && posY >= (other.posY - 20) + offY && posY <= (other.posY - 20) + offY + 40;
    }

    /**
     * Like hitTestXY, but with a caller-given size and a bottom edge 25 pixels below posY.
     */
    private boolean isInRectAt(int x, int y, int w, int h) {
        int left = posX - w / 2;
        int top = posY - h;
        int bottom = posY + 25;
        Rect r = new Rect(left, top, left + w, bottom);
        return r.contains(x, y);
    }

    /**
     * Replaces bounds with a new four-element array holding left, top, right, bottom from the
     * shared DefaultBounds box.
     */
    private void initBounds() {
        bounds = new int[4];
        bounds[0] = DefaultBounds.getInstance().left;
        bounds[1] = DefaultBounds.getInstance().top;
        bounds[2] = DefaultBounds.getInstance().right;
        bounds[3] = DefaultBounds.getInstance().bottom;
    }

    /**
     * These getters give the same box numbers that the hit tests above write out directly.
     */
    private int getBoxLeft() {
        return posX - 100;
    }

    private int getBoxTop() {
        return posY - 600;
    }

    private static int getBoxWidth() {
        return 200;
    }

    private static int getBoxHeight() {
        return 1200;
    }

    private static int getTouchWidth() {
        return 40;
    }

    private static int getTouchHeight() {
        return 40;
    }

    private int getTouchLeft() {
        return posX - 20;
    }

    private int getTouchTop() {
        return posY - 20;
    }

    /**
     * Restarts the key walk without changing frameIndex or elapsed.
     */
    private void reset() {
        subFrame = 0;
        keyIndex = 0;
        finished = false;
        atEnd = false;
    }

    private int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Steps each axis by its speed toward the target, then snaps onto the target once within one
     * step. Example: posX 95, targetX 100, speedX 10 gives 105, and since 5 <= 10, posX becomes
     * 100. When already on target, the else branch steps away and the snap brings it back.
     */
    private void moveTowardTarget() {
        if (posX - targetX < 0) {
            posX += speedX;
        } else {
            posX -= speedX;
        }
        if (posY - targetY < 0) {
            posY += speedY;
        } else {
            posY -= speedY;
        }
        if (Math.abs(posX - targetX) <= Math.abs(speedX)) {
            posX = targetX;
        }
        if (Math.abs(posY - targetY) <= Math.abs(speedY)) {
            posY = targetY;
        }
    }

    /**
     * Only partKeys[0] is walked. The current key's delay must be reached before moving on; a key
     * of 0x0C05 waits 3072 >> 10 = 3 ticks. The next key's low 10 bits then become subFrame, and
     * elapsed restarts at 0.
     */
    public final void advance() {
        atEnd = false;
        elapsed++;
        // a key holds its delay above bit 10 and its part group in the low 10 bits
        if (frames[frameIndex] == null || frameIndex >= frames.length
                || keyIndex >= frames[frameIndex].partKeys[0].length
                || (frames[frameIndex].partKeys[0][keyIndex] & 0xFFFF) >> 10 > elapsed) {
            return;
        }
        keyIndex++;
        if (keyIndex == frames[frameIndex].partKeys[0].length - 1) {
            atEnd = true;
        }
        // Past the end, looping restarts at key 0; otherwise the walk stays on the last key.
        // Either way, finished stays true.
        if (keyIndex >= frames[frameIndex].partKeys[0].length) {
            finished = true;
            if (looping) {
                keyIndex = 0;
            } else {
                keyIndex--;
            }
        }
        subFrame = frames[frameIndex].partKeys[0][keyIndex] & 0x3FF;
        elapsed = 0;
    }

    /**
     * Calling with the current frame does nothing, so it can be called every tick without
     * restarting the animation. elapsed is not cleared.
     */
    public final void setFrame(int frame) {
        if (frameIndex != frame) {
            previousFrameIndex = frameIndex;
            frameIndex = frame;
            subFrame = 0;
            keyIndex = 0;
            finished = false;
            atEnd = false;
        }
    }

    /**
     * Draws the current part group at posX, posY at full size.
     */
    public final void draw(Graphics g) {
        frames[frameIndex].drawParts(g, posX, posY, flipX, flipY, subFrame, 1.0f);
    }

    public final void drawScaled(Graphics g, float scale) {
        frames[frameIndex].drawParts(g, posX, posY, flipX, flipY, subFrame, scale);
    }

    /**
     * Returns a copy for a new on-screen object. frames is shared, the int arrays are copied, and
     * frameIndex is reset to 0, while key, timing and position are kept. targetX, targetY, mode,
     * children and childCount are left at their defaults.
     */
    public final Animation duplicate() {
        Animation copy = new Animation();
        copy.animId = animId;
        copy.frames = frames;
        copy.frameIndex = 0;
        copy.previousFrameIndex = previousFrameIndex;
        copy.keyIndex = keyIndex;
        copy.subFrame = subFrame;
        copy.elapsed = elapsed;
        copy.looping = looping;
        copy.finished = finished;
        copy.atEnd = atEnd;
        copy.baseX = baseX;
        copy.baseY = baseY;
        copy.baseZ = baseZ;
        copy.flipX = flipX;
        copy.flipY = flipY;
        copy.enabled = enabled;
        copy.deleted = deleted;
        copy.visible = visible;
        copy.hidden = hidden;
        copy.suspended = suspended;
        copy.posX = posX;
        copy.posY = posY;
        copy.speedX = speedX;
        copy.speedY = speedY;
        copy.reversed = reversed;
        copy.bounds = new int[bounds.length];
        System.arraycopy(bounds, 0, copy.bounds, 0, bounds.length);
        copy.extents = new int[extents.length];
        System.arraycopy(extents, 0, copy.extents, 0, extents.length);
        copy.extras = new int[extras.length];
        System.arraycopy(extras, 0, copy.extras, 0, extras.length);
        copy.resName = resName;
        copy.resIndex = resIndex;
        return copy;
    }

    /**
     * Size of the first image of part group 0 in the current frame, not of the whole drawn group.
     */
    public final int getWidth() {
        AnimationFrame frame = frames[frameIndex];
        int imgIdx = frame.parts[0][0] & 0xFFFF;
        return frame.images[imgIdx].getWidth();
    }

    public final int getHeight() {
        AnimationFrame frame = frames[frameIndex];
        int imgIdx = frame.parts[0][0] & 0xFFFF;
        return frame.images[imgIdx].getHeight();
    }

    /**
     * Top-left corner of part group 0's first part after flipping, as computed by getPartPosition.
     */
    public final int getAnchorX() {
        return frames[frameIndex].getPartPosition(posX + 0, posY + 0, flipX, flipY).x;
    }

    public final int getAnchorY() {
        return frames[frameIndex].getPartPosition(posX + 0, posY + 0, flipX, flipY).y;
    }

    /**
     * Disposes each loaded frame's sheet and cut images, and drops their cache entries keyed by
     * path and by path plus image index. Because frames are shared, calling this on any duplicate
     * frees them for all copies.
     */
    public final void release() {
        if (frames == null) {
            return;
        }
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == null) {
                continue;
            }
            AnimationFrame frame = frames[i];
            if (frame.sheet != null) {
                frame.sheet.dispose();
            }
            if (frame.images != null) {
                for (int j = 0; j < frame.images.length; j++) {
                    if (frame.images[j] != null) {
                        frame.images[j].dispose();
                    }
                }
            }
            AnimationCache.sImageCache.remove(frame.path);
            for (int j = 0; j < frame.images.length; j++) {
                AnimationCache.sImageCache.remove(frame.path + j);
            }
        }
    }
}
