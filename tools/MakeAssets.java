/*
 * Generates, under src/main/assets and src/main/res, every file the game reads at start. It draws
 * the images as single filled shapes, optionally with a centred word. It writes the menus as one
 * binary file plus the image-name list their indices point into, and the course as two record
 * files. It also writes the first-visit scripts in GBK, plus two tones as 16-bit mono PCM WAV.
 * main runs the five writers in a fixed order, but each writer stands alone; only menus depends on
 * MENU_IMAGES, through img, and every write goes through save or write, which create parent
 * folders.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Writes the game's assets: the menu file and its image list, placeholder images (one plain shape
 * each), the course data, the first-visit scripts and two generated tones.
 * Run from the project root: java tools/MakeAssets.java
 */
public class MakeAssets {
	/**
	 * Asset paths are resolved against this folder, relative to the working directory, so the tool
	 * must run from the project root.
	 */
	static final File ASSETS = new File("src/main/assets");
	static final File RES = new File("src/main/res");

	public static void main(String[] args) throws Exception {
		images();
		menus();
		course();
		scripts();
		sounds();
	}

	// ---------------------------------------------------------------- images

	/** The images the menus name, by their index in data/bin/bin_1.txt. */
	static final String[] MENU_IMAGES = { "pg.png", "pp.png", "bar.png", "tab.png", "tabp.png", "card.png",
			"cardp.png", "d41.png", "poet.png", "poetp.png", "key.png", "keyp.png", "stage.png", "slot.png", "buy.png",
			"buyp.png", "input.png", "box.png", "tgl.png", "tglp.png", "scene.png" };

	/**
	 * Returns a name's position in MENU_IMAGES, the number menus store instead of a file name;
	 * "card" gives 5. An unknown name throws, so a typo fails the run instead of writing a wrong
	 * index.
	 */
	static int img(String name) {
		for (int i = 0; i < MENU_IMAGES.length; i++) {
			if (MENU_IMAGES[i].equals(name + ".png")) {
				return i;
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * Every name in MENU_IMAGES is drawn here under data/g/, along with extra images the game
	 * loads by their own paths.
	 */
	static void images() throws IOException {
		String g = "data/g/";
		rect(g + "pg.png", 480, 800, 0x24463A, 0, null);
		rect(g + "pp.png", 360, 340, 0x5B3A29, 24, null);
		rect(g + "bar.png", 480, 50, 0x142820, 0, null);
		rect(g + "tab.png", 110, 70, 0xC8A050, 16, null);
		rect(g + "tabp.png", 110, 70, 0xF0DA9A, 16, null);
		rect(g + "card.png", 200, 60, 0xD9A441, 16, null);
		rect(g + "cardp.png", 200, 60, 0xF6D88C, 16, null);
		rect(g + "d41.png", 400, 100, 0xD9A441, 20, null);
		rect(g + "poet.png", 200, 240, 0xC98B4A, 20, null);
		rect(g + "poetp.png", 200, 240, 0xEBC08A, 20, null);
		rect(g + "key.png", 76, 76, 0xF3E3C3, 12, null);
		rect(g + "keyp.png", 76, 76, 0xC9A86A, 12, null);
		oval(g + "stage.png", 80, 80, 0x6E6E6E, null);
		rect(g + "slot.png", 200, 170, 0x3B5E50, 16, null);
		rect(g + "buy.png", 100, 50, 0xB03A2E, 12, "BUY");
		rect(g + "buyp.png", 100, 50, 0xE0786C, 12, "BUY");
		rect(g + "input.png", 440, 50, 0xF7EED8, 10, null);
		rect(g + "box.png", 440, 330, 0x17332A, 16, null);
		rect(g + "tgl.png", 100, 80, 0x5A4636, 12, null);
		rect(g + "tglp.png", 100, 80, 0x8A7052, 12, null);
		rect(g + "scene.png", 300, 200, 0x2B2B2B, 16, null);
		oval(g + "d37.png", 60, 60, 0xE8B923, "GO");
		oval(g + "d43.png", 30, 30, 0x3CB371, null);
		oval(g + "d16.png", 60, 60, 0x3CB371, "ON");
		oval(g + "d15.png", 60, 60, 0x8A8A8A, "OFF");
		rect(g + "d51.png", 280, 180, 0x2E8B57, 20, "WELL DONE");
		rect(g + "d52.png", 280, 180, 0xB22222, 20, "TIME UP");
		// The loop yields three corner and three centre frame pieces, numbered 7 to 9.
		for (int i = 7; i <= 9; i++) {
			oval(g + "frameCornerTp" + i + ".png", 20, 20, 0xFFD700, null);
			oval(g + "frameCenterTp" + i + ".png", 20, 20, 0xFFD700, null);
		}
		oval("yo/touch.png", 40, 40, 0xFFD700, null);
		rect("yo/dialog.png", 320, 200, 0x3A2458, 20, null);
		// The launcher icon goes to res, not assets, so it is written directly instead of through
		// write.
		File icon = new File(RES, "drawable/icon.png");
		icon.getParentFile().mkdirs();
		ImageIO.write(shape(48, 48, 0xC0392B, 10, false, null), "png", icon);
	}

	static void rect(String path, int w, int h, int rgb, int round, String word) throws IOException {
		write(path, shape(w, h, rgb, round, false, word));
	}

	static void oval(String path, int w, int h, int rgb, String word) throws IOException {
		write(path, shape(w, h, rgb, 0, true, word));
	}

	/**
	 * Draws on a transparent ARGB canvas, so an oval or rounded shape leaves clear corners.
	 */
	static BufferedImage shape(int w, int h, int rgb, int round, boolean oval, String word) {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(rgb));
		if (oval) {
			g.fillOval(0, 0, w, h);
		} else {
			// round serves as both arc width and height; 0 gives square corners.
			g.fillRoundRect(0, 0, w, h, round, round);
		}
		if (word != null) {
			g.setColor(Color.WHITE);
			// Font size is a third of the height, capped at 28: a 50-high buy button gets 16, a
			// 180-high box gets 28.
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(h / 3, 28)));
			FontMetrics fm = g.getFontMetrics();
			// Centres the word both ways. The baseline sits the ascent below the top of a text box
			// centred vertically; for h 50 and a font height of 20, the box starts at 15.
			g.drawString(word, (w - fm.stringWidth(word)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
		}
		g.dispose();
		return b;
	}

	static void write(String path, BufferedImage b) throws IOException {
		File f = new File(ASSETS, path);
		f.getParentFile().mkdirs();
		ImageIO.write(b, "png", f);
	}

	// ---------------------------------------------------------------- menus

	static final int CREAM = 0xF9E9CE;
	/**
	 * Unlike CREAM, this colour carries a full alpha byte.
	 */
	static final int BLACK = 0xFF000000;

	/** One menu: a count and its records, as MenuData.readMenu reads them. */
	static class Menu {
		/**
		 * Records collect here without the count, since the count is only known once the menu is
		 * complete; toBytes writes it in front.
		 */
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
		int count;

		/**
		 * Every record starts with the same 19 bytes: the type byte, left, top, width and height
		 * as ints, then id and link as single bytes. Ids and links above 127 would come back
		 * negative if read as signed bytes.
		 */
		void head(int type, int l, int t, int w, int h, int id, int link) throws IOException {
			count++;
			out.writeByte(type);
			out.writeInt(l);
			out.writeInt(t);
			out.writeInt(w);
			out.writeInt(h);
			out.writeByte(id);
			out.writeByte(link);
		}

		/**
		 * A length byte precedes the UTF-8 bytes; each Chinese character takes three, so "返回" is
		 * written as 6 followed by 6 bytes.
		 */
		void text(String s) throws IOException {
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			out.writeByte(b.length);
			out.write(b);
		}

		/** The root: a page (type 0) or a popup (type 1), id 0, linked to the form's tag. */
		Menu root(boolean popup, int l, int t, int w, int h, int tag, String bg) throws IOException {
			// a page is read one pixel higher than written
			head(popup ? 1 : 0, l, popup ? t : t + 1, w, h, 0, tag);
			// After the header come four -1 ints, a 0 and the background index.
			for (int i = 0; i < 4; i++) out.writeInt(-1);
			out.writeInt(0);
			out.writeInt(img(bg));
			out.writeByte(0);
			return this;
		}

		Menu cell(int l, int t, int w, int h, int id, int link, String bg) throws IOException {
			head(2, l, t, w, h, id, link);
			for (int i = 0; i < 4; i++) out.writeInt(-1);
			out.writeInt(0);
			out.writeInt(-1);
			// A null background is stored as -1.
			out.writeInt(bg == null ? -1 : img(bg));
			return this;
		}

		/** A pager showing one page at a time; its dots centred on dotX at dotY. */
		Menu grid(int l, int t, int w, int h, int id, int link, int dotX, int dotY) throws IOException {
			head(3, l, t, w, h, id, link);
			// The pager's fixed bytes and 0 come before the dot centre.
			out.writeByte(1);
			out.writeByte(0);
			out.writeByte(1);
			out.writeInt(0);
			out.writeInt(dotX);
			out.writeInt(dotY);
			return this;
		}

		Menu label(int l, int t, int w, int h, int id, int link, String s, int color, int align, String bg)
				throws IOException {
			// Label body: the text, the ARGB colour, an align byte, a 0 byte, a background index
			// or -1, four -1 ints and a closing 4.
			head(4, l, t, w, h, id, link);
			text(s);
			out.writeInt(color);
			out.writeByte(align);
			out.writeByte(0);
			out.writeInt(bg == null ? -1 : img(bg));
			for (int i = 0; i < 4; i++) out.writeInt(-1);
			out.writeInt(4);
			return this;
		}

		/** A card that sends action code with param (command type 0); its size is its image's. */
		Menu card(int l, int t, int id, int link, String title, int code, int param, int style, String image,
				String pressed) throws IOException {
			// Width and height are written as 0; the doc comment says the card takes its image's
			// size.
			head(5, l, t, 0, 0, id, link);
			text(title);
			out.writeInt(0);
			out.writeInt(code);
			out.writeInt(param);
			out.writeInt(BLACK);
			out.writeByte(style);
			out.writeInt(img(image));
			out.writeInt(-1);
			out.writeInt(-1);
			out.writeInt(img(pressed));
			out.writeInt(-1);
			out.writeInt(-1);
			return this;
		}

		Menu button(int l, int t, int w, int h, int id, int link, int code, int param, String image, String pressed)
				throws IOException {
			// A button keeps the head's size and stores command type 0, code, param, then normal
			// and pressed image indices.
			head(6, l, t, w, h, id, link);
			out.writeInt(0);
			out.writeInt(code);
			out.writeInt(param);
			out.writeInt(img(image));
			out.writeInt(img(pressed));
			return this;
		}

		/**
		 * Called twice per menu by menus, once to size offsets and once to write; both calls give
		 * the same bytes, because the records are not changed in between.
		 */
		byte[] toBytes() throws IOException {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			new DataOutputStream(all).writeInt(count);
			all.write(bytes.toByteArray());
			return all.toByteArray();
		}

		/** The status bars: level and ingots on top, then the level title and a spare label. */
		Menu status(int sx, int lv, int coins, int sj, int title, int spare) throws IOException {
			// Builds two strips: a 50-high bar holding two labels linked to sx, and a 46-high row
			// below holding two labels linked to sj.
			cell(0, 0, 480, 50, sx, 0, "bar");
			label(10, 10, 150, 34, lv, sx, "Lv:", CREAM, 0, null);
			label(300, 10, 170, 34, coins, sx, "元宝:", CREAM, 0, null);
			cell(0, 50, 480, 46, sj, 0, null);
			label(10, 56, 220, 34, title, sj, "", CREAM, 0, null);
			label(360, 56, 110, 34, spare, sj, "", CREAM, 0, null);
			return this;
		}

		/** The bottom bar: map, study, poets and home (codes 5, 6, 7, 8). */
		Menu tabs(int bar, int a1, int a2, int a3, int a4) throws IOException {
			cell(0, 722, 480, 78, bar, 0, "bar");
			String[] names = { "地图", "学堂", "诗人", "首页" };
			int[] ids = { a1, a2, a3, a4 };
			for (int i = 0; i < 4; i++) {
				// Tabs sit 118 apart from x 8 (8, 126, 244, 362) and send codes 5 to 8 in order.
				card(8 + i * 118, 726, ids[i], bar, names[i], 5 + i, 0, 0, "tab", "tabp");
			}
			return this;
		}
	}

	static void menus() throws IOException {
		// Menus are added in order, and each root tag is minus one more than its position: the
		// shop at 0 is -1 and home at 10 is -11.
		List<Menu> menus = new ArrayList<Menu>();
		Menu m;

		// 0 (-1) shop: six slots a page, each a label and a buy button (code 1, param = slot)
		m = new Menu().root(false, 0, 0, 480, 800, -1, "pg");
		m.label(20, 20, 240, 40, 1, 0, "元宝商店", CREAM, 0, null);
		m.card(270, 14, 4, 0, "返回", 2, 0, 0, "card", "cardp");
		m.grid(20, 96, 440, 560, 2, 0, 240, 676);
		m.cell(20, 96, 440, 560, 3, 2, null);
		int[][] slots = { { 5, 6, 7 }, { 33, 34, 35 }, { 36, 37, 38 }, { 39, 40, 41 }, { 45, 46, 47 }, { 48, 49, 50 } };
		for (int i = 0; i < 6; i++) {
			// Two columns 220 apart and rows 184 apart; slot 3 lands at x 250, y 288.
			int x = 30 + (i % 2) * 220, y = 104 + (i / 2) * 184;
			m.cell(x, y, 200, 170, slots[i][0], 3, "slot");
		}
		for (int i = 0; i < 6; i++) {
			int x = 30 + (i % 2) * 220, y = 104 + (i / 2) * 184;
			// The labels and buy buttons are written after all six slots and linked to their
			// slot's id; button param i tells the buy command which slot.
			m.label(x + 10, y + 24, 180, 40, slots[i][1], slots[i][0], "", CREAM, 4, null);
			m.button(x + 50, y + 100, 100, 50, slots[i][2], slots[i][0], 1, i, "buy", "buyp");
		}
		m.tabs(51, 52, 53, 54, 55);
		menus.add(m);

		// 1 (-2) lessons, sections and poems: four cards a page (code 3, param = slot), back (code 4)
		m = new Menu().root(false, 0, 0, 480, 800, -2, "pg").status(53, 56, 55, 57, 58, 59);
		m.grid(40, 104, 400, 470, 3, 0, 240, 592);
		m.cell(40, 104, 400, 470, 4, 3, null);
		for (int i = 0; i < 4; i++) {
			// The four cards stack 116 apart from y 110 and all link to the cell with id 4.
			m.card(40, 110 + i * 116, 5 + i, 4, "", 3, i, 0, "d41", "d41");
		}
		m.card(140, 630, 35, 0, "返回", 4, 0, 0, "card", "cardp");
		m.tabs(60, 61, 62, 63, 64);
		menus.add(m);

		// 2 (-3) stage map: ten stage buttons, children 0..9 of the map (code 9, param = index)
		m = new Menu().root(false, 0, 0, 480, 800, -3, "pg").status(75, 78, 77, 84, 85, 86);
		m.label(20, 100, 440, 34, 23, 0, "选择关卡", CREAM, 4, null);
		m.cell(0, 140, 480, 570, 3, 0, null);
		for (int i = 0; i < 10; i++) {
			// Stage i is at column i % 2 and row i / 2; stage 5 sits at x 310, y 370 and sends
			// code 9 with param 5.
			m.button(90 + (i % 2) * 220, 150 + (i / 2) * 110, 80, 80, 9 + i, 3, 9, i, "stage", "stage");
		}
		for (int i = 0; i < 10; i++) {
			m.label(60 + (i % 2) * 220, 230 + (i / 2) * 110, 140, 28, 27 + i, 3, "第" + (i + 1) + "关", CREAM, 4,
					null);
		}
		m.tabs(79, 80, 81, 82, 83);
		menus.add(m);

		// 3 (-4) help and about: the text box and a way back (code 4)
		m = new Menu().root(false, 0, 0, 480, 800, -4, "pg");
		m.label(20, 40, 440, 600, 2, 0, "", CREAM, 0, null);
		m.card(140, 680, 1, 0, "返回", 4, 0, 0, "card", "cardp");
		// Two back cards share one place under ids 1 and 3.
		m.card(140, 680, 3, 0, "返回", 4, 0, 0, "card", "cardp");
		menus.add(m);

		// 4 (-5) poem page: the poem, the challenge button (code 10) and back (code 4)
		m = new Menu().root(false, 0, 0, 480, 800, -5, "pg").status(35, 38, 37, 39, 40, 41);
		m.cell(20, 100, 440, 520, 2, 0, null);
		m.label(30, 110, 420, 480, 4, 2, "", CREAM, 4, null);
		m.label(30, 590, 420, 28, 8, 2, "", CREAM, 4, null);
		m.cell(20, 640, 440, 70, 5, 0, null);
		m.card(30, 648, 7, 5, "挑战", 10, 0, 0, "card", "cardp");
		m.card(250, 648, 6, 0, "返回", 4, 0, 0, "card", "cardp");
		m.tabs(42, 43, 44, 45, 46);
		menus.add(m);

		// 5 (-6) prompt: the text, confirm (code 11) and cancel (code 12)
		m = new Menu().root(true, 60, 230, 360, 340, -6, "pp");
		m.label(80, 250, 320, 160, 1, 0, "", CREAM, 1, null);
		m.card(140, 420, 2, 0, "确定", 11, 0, 0, "card", "cardp");
		m.card(140, 490, 3, 0, "取消", 12, 0, 0, "card", "cardp");
		menus.add(m);

		// 6 (-7) quiz: the text, the input line, fifteen letter cards (code 13, param 0..14), hint
		// (code 14) and leave (code 15)
		m = new Menu().root(false, 0, 0, 480, 800, -7, "pg").status(57, 60, 59, 61, 62, 63);
		m.cell(20, 100, 440, 330, 43, 0, "box");
		m.label(30, 110, 420, 310, 45, 43, "", CREAM, 4, null);
		m.label(30, 110, 420, 30, 46, 43, "", CREAM, 4, null);
		m.cell(20, 436, 440, 50, 28, 0, "input");
		m.label(30, 444, 420, 40, 29, 28, "", 0x402010, 1, null);
		m.cell(20, 492, 440, 250, 5, 0, null);
		for (int i = 0; i < 15; i++) {
			// Keys fill five columns 91 apart and three rows 84 apart, starting at y 492; key 14
			// sits at x 384, y 660.
			m.card(20 + (i % 5) * 91, 492 + (i / 5) * 84, 6 + i, 5, "", 13, i, 3, "key", "keyp");
		}
		m.card(20, 740, 64, 0, "提示", 14, 0, 0, "card", "cardp");
		m.card(260, 740, 65, 0, "离开", 15, 0, 0, "card", "cardp");
		menus.add(m);

		// 7 (-8) settings: sound toggle (code 17), confirm (code 16) and cancel (code 4)
		m = new Menu().root(true, 60, 230, 360, 340, -8, "pp");
		m.label(80, 250, 320, 40, 2, 0, "声音", CREAM, 4, null);
		m.button(190, 300, 100, 80, 3, 0, 17, 0, "tgl", "tglp");
		m.card(140, 420, 4, 0, "确定", 16, 0, 0, "card", "cardp");
		m.card(140, 490, 1, 0, "取消", 4, 0, 0, "card", "cardp");
		menus.add(m);

		// 8 (-9) poets: four cards a page (code 18, param = slot)
		m = new Menu().root(false, 0, 0, 480, 800, -9, "pg").status(27, 32, 43, 48, 49, 50);
		m.grid(30, 104, 420, 520, 8, 0, 240, 650);
		m.cell(30, 104, 420, 520, 9, 8, null);
		for (int i = 0; i < 4; i++) {
			m.card(30 + (i % 2) * 220, 110 + (i / 2) * 260, 10 + i, 9, "", 18, i, 0, "poet", "poetp");
		}
		m.tabs(36, 37, 38, 39, 40);
		menus.add(m);

		// 9 (-10) scene box: the image on a button that acts (code 19), and a text
		m = new Menu().root(true, 60, 230, 360, 340, -10, "pp");
		m.button(90, 250, 300, 200, 1, 0, 19, 0, "scene", "scene");
		m.label(80, 470, 320, 80, 2, 0, "", CREAM, 1, null);
		menus.add(m);

		// 10 (-11) home: start or continue (code 20), more games, settings, help, about, exit, shop
		m = new Menu().root(false, 0, 0, 480, 800, -11, "pg");
		m.label(20, 60, 440, 60, 2, 0, "学古诗", CREAM, 4, null);
		m.label(20, 740, 440, 40, 10, 0, "", CREAM, 4, null);
		String[] titles = { "更多游戏", "游戏设置", "游戏帮助", "关于游戏", "退出游戏" };
		for (int i = 0; i < 5; i++) {
			m.card(140, 250 + i * 80, 4 + i, 0, titles[i], 21 + i, 0, 0, "card", "cardp");
		}
		m.card(360, 14, 12, 0, "商店", 26, 0, 0, "tab", "tabp");
		// Continue and start share one place under ids 1 and 3.
		m.card(140, 160, 1, 0, "继续游戏", 20, 0, 0, "card", "cardp");
		m.card(140, 160, 3, 0, "开始游戏", 20, 0, 0, "card", "cardp");
		menus.add(m);

		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.writeInt(menus.size());
		// The header holds the count and one int offset per menu, so the first body starts at 4 +
		// 4 * 11 = 48; each next offset adds the previous menu's size.
		int offset = 4 + 4 * menus.size();
		for (Menu each : menus) {
			out.writeInt(offset);
			offset += each.toBytes().length;
		}
		for (Menu each : menus) {
			out.write(each.toBytes());
		}
		save("data/bin/bin_1.bin", file.toByteArray());
		// The list is joined with commas and ends with a trailing comma, in the order whose
		// positions img returns.
		save("data/bin/bin_1.txt", (String.join(",", MENU_IMAGES) + ",").getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- course

	/** title, poet, text; difficulties run 10..16 in turn. */
	static final String[][] POEMS = {
			{ "静夜思", "李白", "床前明月光，疑是地上霜。举头望明月，低头思故乡。" },
			{ "春晓", "孟浩然", "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。" },
			{ "登鹳雀楼", "王之涣", "白日依山尽，黄河入海流。欲穷千里目，更上一层楼。" },
			{ "咏鹅", "骆宾王", "鹅，鹅，鹅，曲项向天歌。白毛浮绿水，红掌拨清波。" },
			{ "悯农", "李绅", "锄禾日当午，汗滴禾下土。谁知盘中餐，粒粒皆辛苦。" },
			{ "江雪", "柳宗元", "千山鸟飞绝，万径人踪灭。孤舟蓑笠翁，独钓寒江雪。" },
			{ "相思", "王维", "红豆生南国，春来发几枝。愿君多采撷，此物最相思。" },
			{ "鹿柴", "王维", "空山不见人，但闻人语响。返景入深林，复照青苔上。" },
			{ "九月九日忆山东兄弟", "王维", "独在异乡为异客，每逢佳节倍思亲。遥知兄弟登高处，遍插茱萸少一人。" },
			{ "送元二使安西", "王维", "渭城朝雨浥轻尘，客舍青青柳色新。劝君更尽一杯酒，西出阳关无故人。" },
			{ "望庐山瀑布", "李白", "日照香炉生紫烟，遥看瀑布挂前川。飞流直下三千尺，疑是银河落九天。" },
			{ "早发白帝城", "李白", "朝辞白帝彩云间，千里江陵一日还。两岸猿声啼不住，轻舟已过万重山。" },
			{ "赠汪伦", "李白", "李白乘舟将欲行，忽闻岸上踏歌声。桃花潭水深千尺，不及汪伦送我情。" },
			{ "黄鹤楼送孟浩然之广陵", "李白", "故人西辞黄鹤楼，烟花三月下扬州。孤帆远影碧空尽，唯见长江天际流。" },
			{ "望天门山", "李白", "天门中断楚江开，碧水东流至此回。两岸青山相对出，孤帆一片日边来。" },
			{ "绝句", "杜甫", "两个黄鹂鸣翠柳，一行白鹭上青天。窗含西岭千秋雪，门泊东吴万里船。" },
			{ "春夜喜雨", "杜甫", "好雨知时节，当春乃发生。随风潜入夜，润物细无声。野径云俱黑，江船火独明。晓看红湿处，花重锦官城。" },
			{ "江畔独步寻花", "杜甫", "黄四娘家花满蹊，千朵万朵压枝低。留连戏蝶时时舞，自在娇莺恰恰啼。" },
			{ "春望", "杜甫", "国破山河在，城春草木深。感时花溅泪，恨别鸟惊心。烽火连三月，家书抵万金。白头搔更短，浑欲不胜簪。" },
			{ "游子吟", "孟郊", "慈母手中线，游子身上衣。临行密密缝，意恐迟迟归。谁言寸草心，报得三春晖。" },
			{ "长歌行", "汉乐府", "青青园中葵，朝露待日晞。阳春布德泽，万物生光辉。常恐秋节至，焜黄华叶衰。百川东到海，何时复西归？少壮不努力，老大徒伤悲！" },
			{ "忆江南", "白居易", "江南好，风景旧曾谙。日出江花红胜火，春来江水绿如蓝。能不忆江南？" },
			{ "池上", "白居易", "小娃撑小艇，偷采白莲回。不解藏踪迹，浮萍一道开。" },
			{ "暮江吟", "白居易", "一道残阳铺水中，半江瑟瑟半江红。可怜九月初三夜，露似真珠月似弓。" },
			{ "出塞", "王昌龄", "秦时明月汉时关，万里长征人未还。但使龙城飞将在，不教胡马度阴山。" },
			{ "芙蓉楼送辛渐", "王昌龄", "寒雨连江夜入吴，平明送客楚山孤。洛阳亲友如相问，一片冰心在玉壶。" },
			{ "凉州词", "王翰", "葡萄美酒夜光杯，欲饮琵琶马上催。醉卧沙场君莫笑，古来征战几人回？" },
			{ "枫桥夜泊", "张继", "月落乌啼霜满天，江枫渔火对愁眠。姑苏城外寒山寺，夜半钟声到客船。" },
			{ "清明", "杜牧", "清明时节雨纷纷，路上行人欲断魂。借问酒家何处有？牧童遥指杏花村。" },
			{ "山行", "杜牧", "远上寒山石径斜，白云生处有人家。停车坐爱枫林晚，霜叶红于二月花。" },
			{ "江南春", "杜牧", "千里莺啼绿映红，水村山郭酒旗风。南朝四百八十寺，多少楼台烟雨中。" },
			{ "登乐游原", "李商隐", "向晚意不适，驱车登古原。夕阳无限好，只是近黄昏。" },
			{ "寻隐者不遇", "贾岛", "松下问童子，言师采药去。只在此山中，云深不知处。" },
			{ "回乡偶书", "贺知章", "少小离家老大回，乡音无改鬓毛衰。儿童相见不相识，笑问客从何处来。" },
			{ "咏柳", "贺知章", "碧玉妆成一树高，万条垂下绿丝绦。不知细叶谁裁出，二月春风似剪刀。" },
			{ "饮湖上初晴后雨", "苏轼", "水光潋滟晴方好，山色空蒙雨亦奇。欲把西湖比西子，淡妆浓抹总相宜。" },
			{ "题西林壁", "苏轼", "横看成岭侧成峰，远近高低各不同。不识庐山真面目，只缘身在此山中。" },
			{ "惠崇春江晚景", "苏轼", "竹外桃花三两枝，春江水暖鸭先知。蒌蒿满地芦芽短，正是河豚欲上时。" },
			{ "泊船瓜洲", "王安石", "京口瓜洲一水间，钟山只隔数重山。春风又绿江南岸，明月何时照我还？" },
			{ "元日", "王安石", "爆竹声中一岁除，春风送暖入屠苏。千门万户曈曈日，总把新桃换旧符。" },
			{ "赋得古原草送别", "白居易", "离离原上草，一岁一枯荣。野火烧不尽，春风吹又生。远芳侵古道，晴翠接荒城。又送王孙去，萋萋满别情。" } };

	/** Poems of each lesson's sections, as ids 1..41: three lessons of three sections. */
	static final int[] SECTION_SIZES = { 5, 5, 5, 4, 4, 5, 4, 5, 4 };

	static void course() throws IOException {
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		// Both course files open with an int 1 before their records.
		out.writeInt(1);
		for (int i = 0; i < POEMS.length; i++) {
			// A poem record holds id, title, poet, text and difficulty; difficulty is 10 + i % 7,
			// so poems 1 and 8 both get 10 and poem 7 gets 16.
			record(out, String.valueOf(i + 1), POEMS[i][0], POEMS[i][1], POEMS[i][2], String.valueOf(10 + i % 7));
		}
		save("data/po_2.p", file.toByteArray());

		file = new ByteArrayOutputStream();
		out = new DataOutputStream(file);
		out.writeInt(1);
		int next = 1;
		for (int i = 0; i < SECTION_SIZES.length; i++) {
			StringBuilder ids = new StringBuilder();
			for (int j = 0; j < SECTION_SIZES[i]; j++) {
				// Ids run on across sections: the first section lists 1,2,3,4,5 and the fourth
				// 16,17,18,19. The sizes add up to 41, so every poem falls in exactly one section.
				ids.append(j == 0 ? "" : ",").append(next++);
			}
			// Three sections per lesson: index 4 becomes lesson 2, section 2.
			record(out, String.valueOf(i / 3 + 1), String.valueOf(i % 3 + 1), ids.toString());
		}
		save("data/po_1.p", file.toByteArray());
	}

	/**
	 * Fields go through writeUTF, each with a 2-byte length, into a buffer so the record can be
	 * prefixed with its total byte size; writeUTF("1") adds 3 bytes.
	 */
	static void record(DataOutputStream out, String... fields) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream b = new DataOutputStream(body);
		for (String f : fields) {
			b.writeUTF(f);
		}
		out.writeInt(body.size());
		out.write(body.toByteArray());
	}

	// ---------------------------------------------------------------- scripts

	static void scripts() throws IOException {
		// Written in GBK rather than UTF-8. Each script is one line: a comma-separated section, a
		// semicolon, a second section, then a newline.
		Charset gbk = Charset.forName("GBK");
		// one section each: the words and the control they point at, ended by pressing it
		save("yo/1_tc.txt", ("3,先生,0,3000,欢迎来学古诗！#点“开始游戏”开始学习。;"
				+ "1,ui,MENU_SYCT,other,CUSTOM_KSYX,0\n").getBytes(gbk));
		save("yo/3_tc.txt", ("3,先生,0,3000,这里是关卡地图。#学完课程就能闯关。;"
				+ "1,ui,MENU_DDTCT,other,CUSTOM_JRDT,0\n").getBytes(gbk));
		save("yo/7_tc.txt", ("3,先生,0,3000,这里是诗人书库。#点一位诗人读他的诗。;"
				+ "1,ui,MENU_SRCT,other,CUSTOM_SHIREN,0\n").getBytes(gbk));
	}

	// ---------------------------------------------------------------- sounds

	static void sounds() throws IOException {
		// the music: a slow loop of tones; the file keeps the name the code opens, and the player
		// reads the format (PCM WAV) from its content
		int rate = 8000;
		// Eight notes of half a second each, so 4 s at 8000 Hz holds 32000 samples and note i /
		// 4000 covers them exactly.
		double[] notes = { 262, 294, 330, 392, 440, 392, 330, 294 };
		short[] music = new short[rate * 4];
		for (int i = 0; i < music.length; i++) {
			double f = notes[i / (rate / 2)];
			int inNote = i % (rate / 2);
			// The fade is 1 until the last 400 samples of each note, then falls linearly: at 3800
			// samples into a note it is 0.5.
			double fade = Math.min(1.0, (rate / 2 - inNote) / 400.0);
			music[i] = (short) (3000 * fade * Math.sin(2 * Math.PI * f * i / rate));
		}
		save("yo/bg.mp3", wav(music, rate));
		// The click lasts rate / 20 = 400 samples (50 ms): a 1200 Hz tone that decays linearly
		// from 8000 to near 0.
		short[] click = new short[rate / 20];
		for (int i = 0; i < click.length; i++) {
			click[i] = (short) (8000 * (1 - i / (double) click.length) * Math.sin(2 * Math.PI * 1200 * i / rate));
		}
		File raw = new File(RES, "raw/kakaka.wav");
		raw.getParentFile().mkdirs();
		Files.write(raw.toPath(), wav(click, rate));
	}

	/**
	 * A 44-byte header precedes the data. The RIFF size is 36 plus the data bytes, and the 16-byte
	 * fmt chunk says PCM (1), mono (1), the rate, a byte rate of rate * 2, 2-byte frames and 16
	 * bits. Each sample follows as 2 bytes.
	 */
	static byte[] wav(short[] samples, int rate) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write("RIFF".getBytes(StandardCharsets.US_ASCII));
		le(b, 36 + samples.length * 2, 4);
		b.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		le(b, 16, 4);
		le(b, 1, 2);
		le(b, 1, 2);
		le(b, rate, 4);
		le(b, rate * 2, 4);
		le(b, 2, 2);
		le(b, 16, 2);
		b.write("data".getBytes(StandardCharsets.US_ASCII));
		le(b, samples.length * 2, 4);
		for (short s : samples) {
			le(b, s, 2);
		}
		return b.toByteArray();
	}

	/**
	 * Writes the n low bytes of v, least significant first. A negative short is sign-extended to
	 * an int, so -1 becomes FF FF.
	 */
	static void le(ByteArrayOutputStream b, int v, int n) {
		for (int i = 0; i < n; i++) {
			b.write((v >> (8 * i)) & 0xFF);
		}
	}

	/**
	 * Paths are relative to ASSETS; the stream overwrites any earlier file.
	 */
	static void save(String path, byte[] data) throws IOException {
		File f = new File(ASSETS, path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(data);
		}
	}
}
