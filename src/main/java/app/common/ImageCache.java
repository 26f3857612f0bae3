package app.common;

import engine.graphics.core.CachedBitmap;

import java.util.HashMap;

/**
 * Images of the assets, each loaded once by its path.
 */
public final class ImageCache {
	private static ImageCache instance;
	private final HashMap<String, CachedBitmap> images = new HashMap<String, CachedBitmap>();

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** null when the file is missing. */
	public final CachedBitmap getImage(String path) {
		if (!images.containsKey(path)) {
			images.put(path, CachedBitmap.load(path));
		}
		return images.get(path);
	}
}
