/*
 * Holds one frame of an animation file: key lists that time playback, part groups that place image
 * regions, and the regions cut from one PNG sheet. The constructors read a frame record in file
 * order: keys, then sheet name, then parts, then image rectangles. Regions go into
 * AnimationCache's shared map under the sheet path plus index, and the sheet is disposed once cut.
 * drawParts and getPartPosition turn a part group into screen positions, combining the caller's
 * flips with each part's own.
 */
package app.animation;

import android.graphics.Point;

import com.game.GameCanvas;

import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;

import java.io.DataInputStream;

public final class AnimationFrame {

    public static String sPathPrefix;

    /**
     * One key list per key set; Animation.advance walks only partKeys[0].
     */
    public short[][] partKeys;
    public int duration;
    public int pivotX;
    public int tag;
    public byte[] rawData;
    public CachedBitmap[] images;
    /**
     * Each row is a part group with four shorts per part: image index, flip flags, x offset and y
     * offset.
     */
    public short[][] parts;
    public String path;
    public boolean mirrored = false;
    public CachedBitmap sheet;
    /**
     * Two bytes per key set, each the high byte of a short read after that set's keys.
     */
    public byte[] frameTimes;

    public AnimationFrame() {
    }

    public AnimationFrame(DataInputStream in) throws Exception {
        readKeys(in);
        String fileName = in.readUTF();
        path = "/ani" + (new StringBuffer().append(fileName).append(".png").toString());
        sheet = AnimationCache.getCachedImage(path);
        readParts(in);
        readImages(in);
    }

    /**
     * Reads the same record but with no sheet, so readImages takes the regions cached by an
     * earlier full load of the same path. Without such a load, the images are null.
     */
    public AnimationFrame(DataInputStream in, byte flag) throws Exception {
        readKeys(in);
        String fileName = in.readUTF();
        path = "/ani" + (new StringBuffer().append(fileName).append(".png").toString());
        sheet = null;
        readParts(in);
        readImages(in);
    }

    private int getFirstPartWidth() {
        int idx = parts[0][0] & 0xFFFF;
        return images[idx].getWidth();
    }

    /**
     * Each region is four ints, each cut to short. With a sheet, regions are cut and cached under
     * path plus index; for file name "/hero" the first is stored as "/ani/hero.png0".
     */
    private void readImages(DataInputStream in) throws Exception {
        int count = in.readInt();
        images = new CachedBitmap[count];
        for (int i = 0; i < count; i++) {
            short x = (short) in.readInt();
            short y = (short) in.readInt();
            short w = (short) in.readInt();
            short h = (short) in.readInt();
            if (sheet != null) {
                images[i] = CachedBitmap.createRegion(sheet, x, y, w, h);
                AnimationCache.sImageCache.put(path + i, images[i]);
            } else {
                // without a sheet, reuse the regions cached by an earlier load
                images[i] = (CachedBitmap) AnimationCache.sImageCache.get(path + i);
            }
        }
        // The sheet is disposed once all regions are cut. Its cache key is kept with a null value,
        // so getCachedImage later returns null for it instead of reloading.
        if (sheet != null) {
            sheet.dispose();
            sheet = null;
            AnimationCache.sImageCache.put(path, null);
        }
    }

    private int getFirstPartHeight() {
        int idx = parts[0][0] & 0xFFFF;
        return images[idx].getHeight();
    }

    /**
     * Layout: an unsigned byte count of groups; then, per group, two skipped bytes, an unsigned
     * byte part count and four unsigned shorts per part.
     */
    private void readParts(DataInputStream in) throws Exception {
        int partCount = in.readUnsignedByte();
        parts = new short[partCount][];
        for (int i = 0; i < partCount; i++) {
            in.skipBytes(2);
            int entryCount = in.readUnsignedByte();
            parts[i] = new short[entryCount * 4];
            for (int j = 0; j < entryCount * 4; j++) {
                parts[i][j] = (short) in.readUnsignedShort();
            }
        }
    }

    /**
     * Layout: an unsigned byte count of key sets; then, per set, one skipped byte, an unsigned
     * byte key count, keys as two bytes low first (05 then 0C gives 0x0C05), and two shorts.
     */
    private void readKeys(DataInputStream in) throws Exception {
        int keySetCount = in.readUnsignedByte();
        partKeys = new short[keySetCount][];
        frameTimes = new byte[keySetCount * 2];
        for (int i = 0; i < keySetCount; i++) {
            in.skipBytes(1);
            int numKeys = in.readUnsignedByte();
            partKeys[i] = new short[numKeys];
            for (int j = 0; j < numKeys; j++) {
                int lo = in.readUnsignedByte();
                int hi = in.readUnsignedByte();
                partKeys[i][j] = (short) (lo + (hi << 8));
            }
            frameTimes[i * 2] = (byte) (in.readShort() >> 8);
            frameTimes[i * 2 + 1] = (byte) (in.readShort() >> 8);
        }
    }

    private CachedBitmap[] getImages() {
        return images;
    }

    /**
     * Frees the sheet and regions and removes their cache entries, as Animation.release does for
     * each frame.
     */
    private void dispose() {
        if (sheet != null) {
            sheet.dispose();
        }
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                if (images[i] != null) {
                    images[i].dispose();
                }
            }
        }
        AnimationCache.sImageCache.remove(path);
        for (int i = 0; i < images.length; i++) {
            AnimationCache.sImageCache.remove(path + i);
        }
    }

    /**
     * Reads the same layout, with a mirrored flag between parts and images. The path gets "/ani"
     * but no ".png", and no sheet is loaded here, so readImages looks up cached regions.
     */
    private void readFrameV2(DataInputStream in) throws Exception {
        readKeys(in);
        path = in.readUTF();
        StringBuilder sb = new StringBuilder();
        sb.append("/ani").append(path);
        path = sb.toString();
        readParts(in);
        mirrored = in.readBoolean();
        readImages(in);
    }

    /**
     * Uses only the first part of group 0. Example: posX 100, x offset 10, width 30, flipX true
     * and the part flag clear give relX 90; the effective flip is true, so the result x is 60.
     */
    public final Point getPartPosition(int posX, int posY, boolean flipX, boolean flipY) {
        short[] entry = parts[0];
        int idx = entry[0] & 0xFFFF;
        int flags = entry[1] & 0xFFFF;
        short w = (short) images[idx].getWidth();
        short h = (short) images[idx].getHeight();
        boolean doFlipX = (flags & 1) != 0;
        boolean doFlipY = (flags & 2) != 0;
        boolean flipXEff = flipX ^ doFlipX;
        boolean flipYEff = flipY ^ doFlipY;
        int relX = flipX ? posX - entry[2] : posX + entry[2];
        int relY = flipY ? posY - entry[3] : posY + entry[3];
        if (flipXEff) {
            relX = relX - w;
        }
        if (flipYEff) {
            relY = relY - h;
        }
        return new Point(relX, relY);
    }

    /**
     * Draws every part of the given group; partGroup must be a valid row of parts.
     */
    public final void drawParts(Graphics g, int posX, int posY, boolean flipX, boolean flipY, int partGroup, float scale) {
        short[] entry = parts[partGroup];
        // each part takes four entries: image index, flip flags, x offset, y offset
        for (int i = 0; i < entry.length; i += 4) {
            int idx = 0xFFFF & entry[i];
            int flags = 0xFFFF & entry[i + 1];
            short w = (short) images[idx].getWidth();
            short h = (short) images[idx].getHeight();
            if (w <= 0 || h <= 0) {
                continue;
            }
            // A part's own flip bits are combined with the caller's by XOR, so a part flipped in
            // the file is drawn unflipped when the whole frame is flipped.
            boolean flipEff = (flags & 1) != 0 ^ flipX;
            boolean flipYEff = (flags & 2) != 0 ^ flipY;
            int relX = flipX ? posX - entry[i + 2] : posX + entry[i + 2];
            int relY = flipY ? posY - entry[i + 3] : posY + entry[i + 3];
            if (flipEff) {
                relX -= w;
            }
            if (flipYEff) {
                relY -= h;
            }
            // trans is 0 for no flip, 1 for vertical only, 2 for horizontal only and 3 for both.
            int trans = 0;
            if (flipEff) {
                trans = flipYEff ? 3 : 2;
            } else if (flipYEff) {
                trans = 1;
            }
            // Parts lying entirely left of 0, or starting at or past the screen width, are
            // skipped; there is no vertical cull.
            if (relX + w < 0 || relX >= GameCanvas.screenWidth) {
                continue;
            }
            if (trans == 0 && scale == 1.0f) {
                g.drawImage(images[idx], relX, relY, 20);
            } else if (trans != 0 && scale == 1.0f) {
                g.drawRegion(images[idx], images[idx].getWidth(), images[idx].getHeight(), trans, relX, relY, scale, scale);
            } else {
                // scaled parts are rendered into a 300x300 scratch image first
                int offX = 0;
                int offY = 0;
                // Offsets are rounded up to the next multiple of 100 so the part lands at
                // non-negative coordinates in the scratch image. Example: posX 100 and relX 60
                // give offX (40 / 100 + 1) * 100 = 100. The part goes at x 60 in the scratch, and
                // the scratch is drawn at 100 - 100 * scale.
                if (relX - posX > 0) {
                    offX = 0;
                } else {
                    offX = ((posX - relX) / 100 + 1) * 100;
                }
                if (relY - posY > 0) {
                    offY = 0;
                } else {
                    offY = ((posY - relY) / 100 + 1) * 100;
                }
                // A new scratch bitmap is created and disposed for each part drawn this way; if
                // creation returns null, the part is skipped.
                CachedBitmap tmp = CachedBitmap.create(300, 300);
                if (tmp != null) {
                    tmp.getGraphics().drawRegion(images[idx], images[idx].getWidth(), images[idx].getHeight(), trans, relX - posX + offX, relY - posY + offY, 1.0f, 1.0f);
                    g.drawScaled(tmp, 0, (int) (posX - offX * scale), (int) (posY - offY * scale), scale, scale);
                    tmp.dispose();
                }
            }
        }
    }
}
