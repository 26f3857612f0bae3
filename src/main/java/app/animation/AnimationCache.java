/*
 * Keeps one loaded template Animation per name and hands out duplicates of it. Frames and images
 * are therefore read once per name, while each caller gets its own playback state. A process-wide
 * bitmap map, keyed by image path and by path plus region index, is shared with AnimationFrame,
 * which fills and reads it while loading, and with Animation.release, which removes entries.
 */
package app.animation;

import engine.graphics.core.CachedBitmap;
import app.common.Tools;

import com.solberex.XWCActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;

public final class AnimationCache {

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    /**
     * Values are CachedBitmap or null. A key stored with null still counts as present, so
     * getCachedImage returns null for it without loading again.
     */
    public static HashMap sImageCache;
    public static int sHits;
    public static int sMisses;

    private static AnimationCache sInstance;

    private Hashtable animations = new Hashtable();

    private AnimationCache() {
    }

    /**
     * flipX sets FLAG_TWO and flipY sets FLAG_ONE; both give 3, neither gives 0.
     */
    private static int packFlags(boolean flipX, boolean flipY) {
        if (flipX) {
            return flipY ? FLAG_TWO | FLAG_ONE : FLAG_TWO;
        }
        return flipY ? FLAG_ONE : 0;
    }

    public static AnimationCache getInstance() {
        if (sInstance == null) {
            sInstance = new AnimationCache();
        }
        return sInstance;
    }

    /**
     * Loads on the first request and caches the result; later calls return the same bitmap object.
     */
    public static CachedBitmap getCachedImage(String path) {
        if (!sImageCache.containsKey(path)) {
            CachedBitmap image = loadImageFile(path);
            sImageCache.put(path, image);
        }
        return (CachedBitmap) sImageCache.get(path);
    }

    /**
     * Releases every stored template's bitmaps, then replaces both maps with empty ones, so later
     * requests read from files again.
     */
    private void clearAll() {
        for (Object key : animations.keySet()) {
            if (animations.get(key) != null) {
                ((Animation) animations.get(key)).release();
            }
        }
        sImageCache = new HashMap();
        animations = new Hashtable();
    }

    private boolean hasAnimation(String name) {
        return animations.containsKey(name);
    }

    private void removeAnimation(String name) {
        if (animations.containsKey(name)) {
            ((Animation) animations.get(name)).release();
            animations.remove(name);
        }
    }

    private static CachedBitmap loadCachedImage(String path) {
        if (!sImageCache.containsKey(path)) {
            CachedBitmap img = loadImageFile(path);
            sImageCache.put(path, img);
        }
        return (CachedBitmap) sImageCache.get(path);
    }

    /**
     * Load errors are printed and turn into a null result.
     */
    private static CachedBitmap loadImageFile(String path) {
        try {
            CachedBitmap image = null;
            try {
                image = CachedBitmap.load(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * The first vararg, if any, becomes the template's resIndex; flags given for an already cached
     * name are ignored. Each call returns a duplicate, so the caller can change its state without
     * touching the template, though frames are shared.
     */
    public final Animation getAnimation(String animId, int... flags) {
        int flag = 0;
        // fall back to animation "95" when the requested file is missing
        InputStream probe = Tools.openAssetStream(XWCActivity.instance, "/ani/" + animId + ".bin");
        if (probe == null) {
            animId = "95";
        } else {
            try {
                probe.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (flags != null && flags.length != 0) {
            flag = flags[0];
        }
        if (!animations.containsKey(animId)) {
            animations.put(animId, new Animation(animId, flag));
        }
        return ((Animation) animations.get(animId)).duplicate();
    }
}
