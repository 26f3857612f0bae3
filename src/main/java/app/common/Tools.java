package app.common;

import android.content.Context;

import com.solberex.XWCActivity;

import app.model.Progress;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;

public final class Tools {
	private static final String SAVE_FILE = "progress.sav";
	private static final Random random = new Random();

	/**
	 * Opens a file of assets/: "@/data/x" and "/data/x" both open "data/x". Returns null when the
	 * file is missing.
	 */
	public static InputStream openAssetStream(Context context, String path) {
		path = path.contains("@") ? path.substring(2) : path.substring(1);
		try {
			return context.getAssets().open(path);
		} catch (Exception e) {
			return null;
		}
	}

	/** k distinct random values of [0, n), k <= n. */
	public static int[] randomIndices(int n, int k) {
		int[] all = new int[n];
		for (int i = 0; i < n; i++) {
			all[i] = i;
		}
		for (int i = 0; i < k; i++) {
			int j = i + random.nextInt(n - i);
			int t = all[i];
			all[i] = all[j];
			all[j] = t;
		}
		int[] picked = new int[k];
		System.arraycopy(all, 0, picked, 0, k);
		return picked;
	}

	public static boolean contains(int v, int[] a) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] == v) {
				return true;
			}
		}
		return false;
	}

	public static void writeSaveData(Progress progress) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					XWCActivity.instance.openFileOutput(SAVE_FILE, Context.MODE_PRIVATE));
			out.writeObject(progress);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The saved progress, or a new one when nothing was saved. */
	public static Progress readSaveData() {
		try {
			ObjectInputStream in = new ObjectInputStream(XWCActivity.instance.openFileInput(SAVE_FILE));
			Progress progress = (Progress) in.readObject();
			in.close();
			return progress;
		} catch (Exception e) {
			return new Progress();
		}
	}
}
