/*
 * Turns a script asset at yo/<name>.txt into sections of steps. The file is read whole, decoded as
 * GBK and split into lines, and each line becomes one section. Each line is split on ';' into
 * steps. Each step is split on ',' into a type token, mapped by MenuEffects.parseType, and its
 * remaining string args. The result is a list of lists of StepData.
 */
package script;

import com.solberex.XWCActivity;

import java.io.InputStream;
import java.util.ArrayList;

// 解析脚本文件

public final class ScriptParser {
	private static ScriptParser instance;

	public static ScriptParser getInstance() {
		if (instance == null) {
			instance = new ScriptParser();
		}
		return instance;
	}

	public static ArrayList parseScript(String fileName) {
		ArrayList result = new ArrayList();
		// openAsset strips the "@/" prefix, leaving the asset path yo/<name>.txt.
		try (InputStream stream = openAsset("@/yo/" + fileName + ".txt")) {
			// The buffer is sized by available() and filled by a single read call.
			byte[] buf = new byte[stream.available()];
			stream.read(buf);
			String content = new String(buf, "GBK");
			String[] lines = content.split("\n");
			for (int i = 0; i < lines.length; i++) {
				// Removing '\r' makes CRLF files split the same way as LF files.
				lines[i] = lines[i].replace("\r", "");
				lines[i] = lines[i].trim();
				// 把每行按分号拆开
				String[] values = lines[i].split(";");
				// An empty line still yields one section holding a single step built from an empty
				// token with no args.
				ArrayList steps = new ArrayList();
				for (int j = 0; j < values.length; j++) {
					String[] valueData = values[j].split(",");
					int type = MenuEffects.parseType(valueData[0]);
					String[] args = new String[valueData.length - 1];
					System.arraycopy(valueData, 1, args, 0, valueData.length - 1);
					StepData data = new StepData(type, args);
					steps.add(data);
				}
				result.add(steps);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static InputStream openAsset(String path) {
		InputStream is = null;
		// A path containing '@' loses its first two characters; any other path loses only the
		// first. A failed open returns null.
		if (path.contains("@")) {
			path = path.substring(2);
			try {
				is = XWCActivity.instance.getResources().getAssets().open(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			path = path.substring(1);
			try {
				is = XWCActivity.instance.getResources().getAssets().open(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return is;
	}

	private static StepData parseStep(String str) {
		// This splits a step the same way parseScript does: "x,a,b" gives type parseType("x") and
		// args {"a","b"}.
		String[] values = str.split(",");
		int type = MenuEffects.parseType(values[0]);
		String[] args = new String[values.length - 1];
		System.arraycopy(values, 1, args, 0, values.length - 1);
		StepData data = new StepData(type, args);
		return data;
	}
}
