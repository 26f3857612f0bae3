package engine.graphics.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.solberex.XWCActivity;

import app.common.Tools;

import java.io.InputStream;

/**
 * A bitmap loaded from the APK assets or made in memory.
 */
public final class CachedBitmap {
	final Bitmap bitmap;

	private CachedBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** A PNG under assets/, named "/dir/file.png"; null when it is missing. */
	public static CachedBitmap load(String path) {
		InputStream in = Tools.openAssetStream(XWCActivity.instance, path);
		if (in == null) {
			return null;
		}
		Bitmap b = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b == null ? null : new CachedBitmap(b);
	}

	/** A transparent bitmap to draw into. */
	public static CachedBitmap create(int w, int h) {
		return new CachedBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	public static CachedBitmap createRegion(CachedBitmap src, int x, int y, int w, int h) {
		return new CachedBitmap(Bitmap.createBitmap(src.bitmap, x, y, w, h));
	}

	public final Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap));
	}

	public final int getWidth() {
		return bitmap.getWidth();
	}

	public final int getHeight() {
		return bitmap.getHeight();
	}

	public final void dispose() {
		bitmap.recycle();
	}
}
